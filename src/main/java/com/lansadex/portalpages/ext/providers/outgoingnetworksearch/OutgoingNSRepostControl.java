/*
 * Handles reposts for the outgoing network search editor: after the base editor processes an
 * action, the same action and form data go to the SelectGroupNameAlias list control.
 */
package com.lansadex.portalpages.ext.providers.outgoingnetworksearch;

import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

public class OutgoingNSRepostControl extends ObjEditorRepostControl {

	public static final String STR_MVC_CLASS_NAME = "OutgoingNSRepost";
	public Object Create() {
		return new OutgoingNSRepostControl();
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	protected void PerformAction(int _nAction) {
		super.PerformAction(_nAction);
		ExpListControl myListControl = (ExpListControl)m_asOwner.GetControl("SelectGroupNameAlias");
		myListControl.PerformRepostAction(_nAction,m_htFormData);		
	}
}
