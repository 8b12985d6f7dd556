/*
 * Sets up the activity space for the custom activity editor. Init registers the main model, a
 * selection model with its list view and control, the main page with two validation functions, the
 * settings view, the repost control and a migration history page. It then builds a left menu that
 * links to both pages. The editor title depends on the editor type in the main model, and the help
 * topic depends on which page becomes current.
 */
package com.lansadex.portalpages.admin.ptutilities.customactivity;

import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.portaluiinfrastructure.editor.commonpages.migrationhistory.MigrationHistoryPluginDP;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;

public class CustomActivityEditorAS extends PTEditorAS
{
	public static final String STR_MVC_CLASS_NAME = "CustomActivityEditor";
	/**
	 * Storage name shared by the selection model, its list view and its control. CustomActivityDP
	 * looks up the list view by this same string.
	 */
	public static final String strStorageSelectPTObject = "SelectUserPTObject";

	//constructor
	public CustomActivityEditorAS()
	{
		super();
	}

	public Object Create()
	{
		return new CustomActivityEditorAS();
	}

	public String GetEditorTitle()
	{
		// An editor type of 1 selects message 1459. Any other value selects 1460.
		if(1 == ((EditorModel)GetModel(m_strModelName)).GetEditorType())
			return GetString(1459, "ptmsgs_portaladminmsgs");
		else
			return GetString(1460, "ptmsgs_portaladminmsgs");
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public String GetRepostControlName()
	{
		return "CustomRepost";
	}

	public void Init()
	{
		// Set before super.Init(). The model fetched under this name right afterwards is the one
		// that the settings view and the repost control are registered against.
		m_strModelName = "CustomActivityModel";
		super.Init();

		IModel myModel = GetModel(m_strModelName);

	    // The selection model must be registered before it is fetched, because the list view and
	    // control below are bound to the instance returned by GetModel.
	    RegisterModel("SelectPTObject", strStorageSelectPTObject);
	    IModel mySelectPTObjectModel = GetModel(strStorageSelectPTObject);

		RegisterView(CustomActivityListView.STR_MVC_CLASS_NAME, strStorageSelectPTObject, mySelectPTObjectModel);
		RegisterControl("ExpList", strStorageSelectPTObject, mySelectPTObjectModel);

		CustomActivityDP mainDP = new CustomActivityDP();
		RegisterPage(mainDP);
		// Names of the validation functions that this page runs before posting.
		mainDP.AddToValidationFunction("CheckName");
		mainDP.AddToValidationFunction("CheckURI");

		RegisterView("CustomInfo", myModel);
		RegisterControl("CustomRepost", myModel);

		// set the current page
		SetCurrentPage(mainDP.GetName());
		
	    RegisterModel("MigrationHistoryPlugin");
	    RegisterView("MigrationHistory", GetModel("MigrationHistoryPlugin"));
	    
		RegisterPage(new MigrationHistoryPluginDP());

		// Set up the left menu.
		//Main
		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(1461, "ptmsgs_portaladminmsgs"));
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, CustomActivityDP.STR_MVC_CLASS_NAME);
	    // Add Migration History page
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "MigrationHistoryPlugin");
		
	}

	/**
	 * Runs the base page switch first. The main-settings help topic is set only when the new page
	 * is named CustomMain; for any other page this method sets no topic.
	 */
	public void SetCurrentPage(IDisplayPage page)
	{
		super.SetCurrentPage(page);
		String sPageName = page.GetName();
		if (CustomActivityDP.STR_MVC_CLASS_NAME.equals(sPageName))
			SetHelpTopic("PT_PortalActivity_MainSettings");
	}

}
