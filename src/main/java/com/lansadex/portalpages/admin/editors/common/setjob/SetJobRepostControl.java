/*
 * Handles form reposts for the SetJob editor. The change-owner action first updates the model, and
 * then every action, change-owner included, is passed on to the control registered as
 * SelectJobObjectEditor.
 */
package com.lansadex.portalpages.admin.editors.common.setjob;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.editor.EditorHelperRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

public class SetJobRepostControl extends EditorHelperRepostControl
{
	public static final String STR_MVC_CLASS_NAME = "SetJob";

	// Actions
	public static final int POSTTOSELF_ACTION_CHANGE_OWNER = 20;

	public Object Create() {
		return new SetJobRepostControl();
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}
	
	@Override
	public void PerformRepostAction(int _nAction, XPHashtable _htFormData)
	{
		switch(_nAction) {
			case POSTTOSELF_ACTION_CHANGE_OWNER:
				((SetJobModel)m_model).ChangeOwner();
				break;
		}

		((ExpListControl)m_asOwner.GetControl("SelectJobObjectEditor")).PerformRepostAction(_nAction, _htFormData);
	}
}
