/*
 * Routes each post-back action of the community template editor to three handlers in turn: the
 * base control, the SelectPageTemplate list control and the HeaderAndFooterRepost control, each
 * given the same form data.
 */
package com.lansadex.portalpages.admin.editors.communitytemplate;

import com.lansadex.portalpages.browsing.editors.community.HeaderAndFooterRepostControl;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

public class CommunityTemplateRepostControl extends ObjEditorRepostControl
{
	public static final String STR_MVC_CLASS_NAME = "CommTempRepost";
	public static final int POSTTOSELF_ACTION_COMMUNITYTEMPLATE1 = 10;

	public Object Create()
	{
		return new CommunityTemplateRepostControl();
	}

	public String GetName()
	{
		return "CommTempRepost";
	}

	protected void PerformAction(int _nAction)
	{
		super.PerformAction(_nAction);
		((ExpListControl) m_asOwner.GetControl("SelectPageTemplate"))
				.PerformRepostAction(_nAction, m_htFormData);

		// The switch has only a default case, so every action also reaches the header and footer
		// control.
		switch (_nAction)
		{
		default:
			((HeaderAndFooterRepostControl) m_asOwner
					.GetControl("HeaderAndFooterRepost")).PerformRepostAction(
					_nAction, m_htFormData);
		}
	}
}
