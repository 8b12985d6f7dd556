/*
 * After the base editor handling, forwards each action except 2 to one sub-control. The property
 * map list control gets it when the current page is MainDP, and the community repost control gets
 * it on any other page.
 */
package com.lansadex.portalpages.admin.editors.userprofilemanager;

import com.lansadex.portalpages.admin.ptutilities.userinfopropmap.MainDP;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

public class UsrProfMgrRepostControl extends EditorRepostControl {
	public static final String STR_MVC_CLASS_NAME = "UserProfileManagerRepost";

	public Object Create() {
		return new UsrProfMgrRepostControl();
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	protected void PerformAction(int _nAction) {
		super.PerformAction(_nAction);
		IDisplayPage page = m_asOwner.GetCurrentPage();

		// re-post to the current plugin in the tab control
		if ((page instanceof MainDP) && (2 != _nAction)) {
			((ExpListControl) m_asOwner.GetControl("UserInfoPropMapList")).PerformRepostAction(_nAction, m_htFormData);
		} else {
			// For example, action 2 on a community page runs only the base handling above.
			if(2 != _nAction) {
				UsrProfCommRepostControl commControl = (UsrProfCommRepostControl) m_asOwner.GetControl(UsrProfCommRepostControl.STR_MVC_CLASS_NAME);			
				// Passes this control's form data over first, so the community control acts on the
				// current post.
				commControl.InitializeArguments(m_htFormData);
				commControl.PublicPerformAction(_nAction);
			}
		}
	}

}
