/*
 * Handles portlet editor post-backs. PerformAction lets the base repost control process every
 * action first. On the change-tab code it then saves the posted form data as the PortletMain page
 * of the "Portlet" model and clears this sub-session's UI errors. Other codes, including the
 * web-service-chosen constant, get no extra handling here.
 */
package com.lansadex.portalpages.admin.editors.portlet;

import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;

public class PortletRepostControl extends ObjEditorRepostControl
{
	public static final String STR_MVC_CLASS_NAME = "PortletRepost";

	public static final int POSTTOSELF_ACTION_WEB_SERVICE_CHOSEN = 10;
	public static final int POSTTOSELF_ACTION_CHANGE_TAB = 11;

	public Object Create()
	{
		return new PortletRepostControl();
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	@Override
	protected void PerformAction(int nAction)
	{
		super.PerformAction(nAction);
		switch (nAction)
		{
			case POSTTOSELF_ACTION_CHANGE_TAB:
				PortletModel pMod = (PortletModel)super.m_asOwner.GetModel("Portlet");
				pMod.SavePage("PortletMain", m_htFormData);
				UIErrorHandler.ClearErrors(m_asOwner.GetSubSession(), m_asOwner.GetApplication());
				break;
			default:
				break;
		}
	}
}
