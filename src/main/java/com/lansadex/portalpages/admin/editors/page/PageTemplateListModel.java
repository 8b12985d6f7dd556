package com.lansadex.portalpages.admin.editors.page;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.expandablelist.template.TemplateListModel;
import com.lansadex.server.IPTSession;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class PageTemplateListModel extends TemplateListModel
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.page.PageTemplateListModel"); 
	public static final String STR_MVC_CLASS_NAME = "PageTemplateList";

	/**
	 * NAME:		InitializePageTemplateList
	 * PUPOSE:		Initializes this class
	 * PARAMETERS:	IPTSession _session - to get the session Id
	 * 				int _nPageTemplateID - to get the pages template ID
	 * 				boolean bInheritPageTemplate - to get whether this page inherits its template
	 * 				int _nListKey - the list key
	 * RETURNS:		nothing
	*/
	//Initialization functions
	public void InitializePageTemplateList(IPTSession _Session, int _nPageTemplateID, boolean bInheritPageTemplate, int _nListKey)
	{
		// The list type 56, the title string and the icon are fixed here. Callers supply only the
		// template ID, the inherit flag and the list key.
		InitializeTemplateList(_Session, 56, _nPageTemplateID, bInheritPageTemplate, m_asOwner.GetString(1816, "ptmsgs_portalbrowsingmsgs") ,PTImageType.ICON_COMMUNITY_TEMPLATE, _nListKey);
		// The list only displays the template. Rows cannot be edited, and AddRowsOnRepost adds
		// none.
		SetIsListReadOnly(true);
	}

	//This is for the local nav list
	//adds no rows on repost
	public void AddRowsOnRepost(XPHashtable _htFormData) {}

	/**
	 * Each call returns a new, uninitialized model.
	 */
	public Object Create()
	{
		return new PageTemplateListModel();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
}
