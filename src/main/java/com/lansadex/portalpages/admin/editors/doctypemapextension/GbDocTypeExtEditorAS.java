/*
 * Sets up the document type extension editor. Init sets the model name, runs the base set-up, and
 * registers the main page with two client validation functions. It also registers the view and
 * repost control for that model. The extension list model is registered with its view and ExpList
 * control under one storage key, and the menu gets one submenu linking to the main page. The help
 * topic changes when the main page becomes current.
 */
package com.lansadex.portalpages.admin.editors.doctypemapextension;

import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public class GbDocTypeExtEditorAS extends ObjEditorAS
{
	public static final String STR_MVC_CLASS_NAME = "GbDocTypeExtEditor";
	/**
	 * Storage key shared with GbDocTypeExtDP, which looks up the list view under the same name.
	 */
	public static final String strStorageGbDocTypeExtList = "GbDocTypeExtListStorage";
	public static final String strStorageGbDocTypePopUp = "GbDocTypePopUpStorage";
	
	public Object Create()
	{
		return new GbDocTypeExtEditorAS();
	}
	
	public String GetEditorTitle()
	{
		return GetString(337, "ptmsgs_portaladminmsgs");		
	}
	
	public String GetName()
	{
		return GbDocTypeExtEditorAS.STR_MVC_CLASS_NAME;
	}
	
	public String GetRepostControlName()
	{
		return "GbDocTypeExtRepost";
	}
	
	public void Init()
	{
		// Assigned before super.Init(), which runs with it already set; the model is then fetched
		// back under this same name.
		m_strModelName = "GbDocTypeExtModel";
		super.Init();
		IModel myModel = GetModel(m_strModelName);
		
		GbDocTypeExtDP mainDP = new GbDocTypeExtDP();
		RegisterPage(mainDP);
		mainDP.AddToValidationFunction("CheckBlankExtension");
		mainDP.AddToValidationFunction("VerifySelect");
		
		RegisterView("GbDocTypeExt", myModel);
		RegisterControl("GbDocTypeExtRepost", myModel);
		
		SetCurrentPage(GbDocTypeExtDP.STR_MVC_CLASS_NAME);
		
		// The list model is registered before its view and control, which are both given the
		// instance fetched here.
		RegisterModel(GbDocTypeExtListModel.STR_MVC_CLASS_NAME, GbDocTypeExtEditorAS.strStorageGbDocTypeExtList);
		IModel myGbDocTypeExtListModel = GetModel(GbDocTypeExtEditorAS.strStorageGbDocTypeExtList);
		RegisterView("GbDocTypeExtList", GbDocTypeExtEditorAS.strStorageGbDocTypeExtList,myGbDocTypeExtListModel);
		RegisterControl("ExpList", GbDocTypeExtEditorAS.strStorageGbDocTypeExtList, myGbDocTypeExtListModel);
	
		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(339, "ptmsgs_portaladminmsgs"));
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, GbDocTypeExtDP.STR_MVC_CLASS_NAME);
		

	}
	
	/**
	 * Only the main page sets a help topic here; other pages keep whatever the base SetCurrentPage
	 * leaves.
	 */
	public void SetCurrentPage(IDisplayPage page)
	{
		super.SetCurrentPage(page);
		
		String sPageName = page.GetName();
		
		if(GbDocTypeExtDP.STR_MVC_CLASS_NAME.equals(sPageName))
			SetHelpTopic("PT_CreateExtension_MainSettings");
	}
	
}
