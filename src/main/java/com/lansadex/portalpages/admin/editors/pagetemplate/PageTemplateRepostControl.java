/*
 * Handles reposts for the page template editor. Each action goes to the base control first, then
 * with the same form data to the "PageLayout" and "DefaultPageName" controls.
 */
package com.lansadex.portalpages.admin.editors.pagetemplate;

import com.lansadex.portalpages.common.editpage.PageLayoutControl;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;
import com.lansadex.portaluiinfrastructure.editor.commonpages.localizednames.LocNamesRepostControl;

public class PageTemplateRepostControl extends ObjEditorRepostControl
{
	public static final String STR_MVC_CLASS_NAME = "PageTemplateRepost";

	public static final int POSTTOSELF_ACTION_PAGETEMPLATE1 = 10;
	
	public Object Create()
	{
		return new PageTemplateRepostControl();
	}
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	protected void PerformAction(int _nAction)
	{
		// The base handling runs before the two sub-controls, and the layout control acts before
		// the page-name control.
		super.PerformAction(_nAction);
		((PageLayoutControl)m_asOwner.GetControl("PageLayout")).PerformRepostAction(_nAction, m_htFormData);
		((LocNamesRepostControl)m_asOwner.GetControl("DefaultPageName")).PerformRepostAction(_nAction, m_htFormData);
	}
}
