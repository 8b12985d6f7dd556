/*
 * Builds the lockbox editor activity space. Init registers the lockbox editor model along with the
 * localized-names, object-property, keywords and migration-history models, and their views,
 * controls and pages. It then opens the main settings page and builds a submenu that links that
 * page and the migration-history page. GetEditorTitle reads the editor type from the model named
 * in m_strModelName to pick a new or edit title. SetCurrentPage wraps the base call to choose a
 * help topic by page name.
 */
package com.lansadex.portalpages.admin.editors.lockbox;

import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.portaluiinfrastructure.editor.commonpages.localizednames.LocNamesPopUpDP;
import com.lansadex.portaluiinfrastructure.editor.commonpages.migrationhistory.MigrationHistoryPluginDP;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;

public class LockboxEditorAS extends PTEditorAS
{
	// string constants 
	public final static String STR_MVC_CLASS_NAME = "LockboxEditor";
	/**
	 * Storage name for the keywords model; the keywords view and list control look that model up
	 * by this name rather than by "Keywords".
	 */
	public final static String STR_MVC_STORAGE_NAME_KEYWORDS = "ObjectKeywordsObjEditor";

	public LockboxEditorAS()
	{
	}
	
    // create an empty object, called by framework
    public Object Create()
    {
        return new LockboxEditorAS();
    }
    
    public String GetEditorTitle()
    {
    	// get the model
    	EditorModel model = (EditorModel)GetModel(m_strModelName);	
    	int nEditorType = model.GetEditorType();
    	
    	// 1: creating a new object
    	if (1 == nEditorType)
    	{
    		return GetString(2907/*STR_SP_NEW_LOCKBOX*/, "ptmsgs_portaladminmsgs");
		}
    	else
    	{		
    		return GetString(2908/*STR_SP_EDIT_LOCKBOX*/, "ptmsgs_portaladminmsgs");        
        }
    }
    
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
	public String GetRepostControlName(){
		return "LockboxEditorRepost";
	}
	
    public void Init()
    {
    	// Set before super.Init(), then read back just after it to fetch this editor's model, and
    	// again by GetEditorTitle.
    	m_strModelName = "LockboxEditorModel";

		super.Init();
    	
		IModel myModel = GetModel(m_strModelName);
    	
		RegisterControl("LockboxEditorRepost", myModel);
		
		// localized names model/views/controls
		RegisterModel("LocNames");
		RegisterView("LocNames", GetModel("LocNames"));
		RegisterView("LocNamesPrimaryName", GetModel("LocNames"));
		RegisterView("LocNamesPopUp", GetModel("LocNames"));
		RegisterControl("LocNamesRepost", GetModel("LocNames"));
		
		// obj prop model/views/controls
		RegisterModel("ObjProp");
		RegisterView("ObjPropEdit", GetModel("ObjProp"));
		RegisterControl("ExpList", GetModel("ObjProp"));
		
		// keyword model/views/controls
		RegisterModel("Keywords", STR_MVC_STORAGE_NAME_KEYWORDS);
		RegisterView("Keywords", STR_MVC_STORAGE_NAME_KEYWORDS, GetModel(STR_MVC_STORAGE_NAME_KEYWORDS));
		// A second "ExpList" control, this one registered under the keywords storage name and
		// bound to the keywords model instead of ObjProp.
		RegisterControl("ExpList", STR_MVC_STORAGE_NAME_KEYWORDS, GetModel(STR_MVC_STORAGE_NAME_KEYWORDS));
		RegisterView("LockboxEditorPropertiesView", myModel);
		
        LockboxEditorLocNamesDP dpLocNames = new LockboxEditorLocNamesDP();
        // The page also runs the "ValidateNamesAndDesc" validation function.
        dpLocNames.AddToValidationFunction("ValidateNamesAndDesc");
		RegisterPage(dpLocNames);
		
		RegisterPage(new LocNamesPopUpDP());
		
		// Migration History Plugin
		{
			RegisterModel("MigrationHistoryPlugin");
			RegisterView("MigrationHistory", GetModel("MigrationHistoryPlugin"));
			RegisterPage(new MigrationHistoryPluginDP());
		}
				
		// Goes through the override below, so the starting page also gets the main-settings help
		// topic.
		SetCurrentPage(GetPage("LockboxEditorLocNames"));

		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(1905, "ptmsgs_portaladminmsgs"));
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "LockboxEditorLocNames");
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "MigrationHistoryPlugin");
    }
    
	/**
	 * adds the DisplayPage information to the parent AS, sets the help topic for most pages
	 * @param page the page to set as current and display.
	 */
	public void SetCurrentPage(IDisplayPage page) 
	{
		// Base handling runs first; pages other than the two named below, such as the
		// localized-names pop-up, get no help topic from this method.
		super.SetCurrentPage(page);			

		// get page name
		String sPageName = page.GetName();
		
		// migration history plug-in page
		if("MigrationHistoryPlugin".equals(sPageName))
		{
			SetHelpTopic("PT_MigrationHistoryandStatus");
		}
		// main settings page
		else if("LockboxEditorLocNames".equals(sPageName))
		{
			SetHelpTopic("PT_CredentialVaultManager_LockboxMainSettings");
		}
	}//end SetCurrentPage
}
