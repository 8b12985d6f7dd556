/*
 * Sets up the site map portlet preferences editor. Init registers three models with their views,
 * controls and pages under fixed names that the page, model and repost control later look up. The
 * main preferences model backs the main view and the repost control. The sorted links model backs
 * the link list view and its control, with its add button disabled. The folder plug-in model backs
 * the folder and web link views and the plug-in control. Init then opens the main page and builds
 * a one-entry editor menu that points at it.
 */
package com.lansadex.portalpages.portlets.sitemap.prefs;

import com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin.SiteMapCreateWebLinkDP;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public class SiteMapPortletPrefsEditorAS extends PTEditorAS
{
	public static final String STR_MVC_CLASS_NAME = "SiteMapPortletPrefs";

	public SiteMapPortletPrefsEditorAS()
	{
	}

	public Object Create()
	{
		return new SiteMapPortletPrefsEditorAS();
	}

	public String GetEditorTitle()
	{
		return GetString(572, "ptmsgs_portalcommonmsgs");
	}

	public String GetName()
	{
		return "SiteMapPortletPrefs";
	}

	public String GetRepostControlName()
	{
		return "SiteMapPortletPrefsRepost";
	}

	public void Init()
	{
		// Set before the base Init runs, since the main model is fetched by this same name
		// straight after it.
		m_strModelName = "SiteMapPortletPrefs";
		super.Init();
		IModel myModel = GetModel("SiteMapPortletPrefs");
		RegisterModel("SiteMapPortletPrefsSortedLinks");
		IModel mySortedModel = GetModel("SiteMapPortletPrefsSortedLinks");
		((SiteMapPortletPrefsSortedLinksModel)mySortedModel).DisableAddButton();
		SiteMapPortletPrefsDP siteMapPortletPrefsDP = new SiteMapPortletPrefsDP();
		// The main page carries these two named validation functions.
		siteMapPortletPrefsDP.AddToValidationFunction("ValidateNumLinks");
		siteMapPortletPrefsDP.AddToValidationFunction("ValidatePortletName");
		RegisterPage(siteMapPortletPrefsDP);
		RegisterView("SiteMapPortletPrefs", myModel);
		RegisterView("SiteMapPortletPrefsLinkListView", mySortedModel);
		RegisterControl("SiteMapPortletPrefsRepost", myModel);
		RegisterControl("SiteMapPortletPrefsSortedLinks", mySortedModel);
		RegisterModel("SiteMapFolderPlugInModel");
		IModel mySiteMapPluginModel = GetModel("SiteMapFolderPlugInModel");
		RegisterPage(new SiteMapCreateWebLinkDP());
		RegisterView("SiteMapFolderPlugInView", mySiteMapPluginModel);
		RegisterView("SiteMapCreateWebLinkView", mySiteMapPluginModel);
		RegisterControl("SiteMapFolderPlugInControl", mySiteMapPluginModel);
		SetCurrentPage("SiteMapPortletPrefs");
		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(571, "ptmsgs_portalcommonmsgs"));
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "SiteMapPortletPrefs");
	}

	/**
	 * Besides switching pages, the main preferences page selects its own help topic; other pages
	 * set no topic here.
	 */
	public void SetCurrentPage(IDisplayPage page)
	{
		super.SetCurrentPage(page);
		String sPageName = page.GetName();
		if ("SiteMapPortletPrefs".equals(sPageName))
			SetHelpTopic("PT_CommunityKnowledgeDirectory_EditFolders");
	}
}
