package com.lansadex.portalpages.ext.providers.www.crawler;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portalpages.admin.editors.crawler.CrawlerEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;

/**
 * This is the editor for the www crawler
 */
public class WWWCrawlerEditorAS extends CrawlerEditorAS 
{
    /**
     * Constant activity space name
     */
    public static final String STR_MVC_CLASS_NAME = "WWWCrawlerEditor";
    
	/**
	 * Model Storage Specifier for the excluded pages list
	 */
	public static final String STR_MVC_STORAGE_NAME_EXCLUDED_PAGES = "ExcludedPagesWWWCrawler";
	
	/**
	 * Model Storage Specifier for the included pages list
	 */
    public static final String STR_MVC_STORAGE_NAME_INCLUDED_PAGES= "IncludedPagesWWWCrawler";
	
    public Object Create() 
    {
        return new WWWCrawlerEditorAS();
    }

    /**
     * Gets the editor title name based on the creation or edit mode
     */
    public String GetEditorTitle() 
    {
        // Editor type 1 gets the fixed creation title; any other type gets a title formatted with
        // the object's name.
        if(1 == ((EditorModel)GetModel(m_strModelName)).GetEditorType())
            return GetString(174, "ptmsgs_provUIWWW");
        else
            return XPResourceManager.FormatMessage(GetString(51, "ptmsgs_provUIWWW"), 
                    		   				  GetObjectName());
    }

    /**
     * Gets the name of this application page
     */
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

	
	/**
	 * returns the control name for reposting the application page
	 */
	public String GetRepostControlName(){
		// Must match the name the repost control is registered under in Init.
		return "WWWCrawlerRepost";
	}
    
	/**
	 * Initializes an application page
	 */
	public void Init() 
    {
        //setting model name
        m_strModelName = "WWWCrawler";
        
		// Runs after m_strModelName is set and before the model is fetched by that same name on
		// the next line.
		super.Init();
        
		IModel myModel = ((EditorModel) GetModel("WWWCrawler"));
		
		// pages
		MainDP myMainDP = new MainDP();
		RegisterPage(myMainDP);
		myMainDP.AddToValidationFunction("CheckURL");
        RegisterPage(new WebPageExcDP());
		RegisterPage(new TargetSettingsDP());

		// views, all sharing the editor model
        RegisterView("CrLocation", myModel);
        // Views are registered by name and all share the one editor model; the last two names come
        // from the views' own constants so they stay in step with GetName.
        RegisterView("CrExcludedPageSettings", myModel);
        RegisterView(SettingsView.STR_MVC_CLASS_NAME, myModel);
        RegisterView(TargetSettingsView.STR_MVC_CLASS_NAME, myModel);
        
        // common crawler classes
        RegisterCommonCrawlerClasses(myModel);
        
        // repost control
        RegisterControl("WWWCrawlerRepost", myModel);

        // The editor opens on the page named WWWCrMain; SetCurrentPage below and the menu use the
        // same name.
        SetCurrentPage("WWWCrMain");
        
        // growable lists for the excluded and included pages
        RegisterModel(
                "GrowableList",
                STR_MVC_STORAGE_NAME_EXCLUDED_PAGES);
        // Each growable list model is registered before the view and control that fetch it with
        // GetModel.
        RegisterView(
                "GrowableList",
                STR_MVC_STORAGE_NAME_EXCLUDED_PAGES,
                GetModel(STR_MVC_STORAGE_NAME_EXCLUDED_PAGES));
        
        RegisterControl(
                "ExpList",
                STR_MVC_STORAGE_NAME_EXCLUDED_PAGES,
                GetModel(STR_MVC_STORAGE_NAME_EXCLUDED_PAGES));
        
        RegisterModel(
                "GrowableList",
                STR_MVC_STORAGE_NAME_INCLUDED_PAGES);
         RegisterView(
                "GrowableList",
                STR_MVC_STORAGE_NAME_INCLUDED_PAGES,
                GetModel(STR_MVC_STORAGE_NAME_INCLUDED_PAGES));
        
        RegisterControl(
                "ExpList",
                STR_MVC_STORAGE_NAME_INCLUDED_PAGES,
                GetModel(STR_MVC_STORAGE_NAME_INCLUDED_PAGES));    

		//-----------------------------------------------------------------------
		// Build the editor menu
		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(52, "ptmsgs_provUIWWW"));
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "WWWCrMain");	
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "CrWebPageExc"); 
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, TargetSettingsDP.STR_MVC_CLASS_NAME);	 
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "CrLinkSettings");	
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "CrDocType");	
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "CrAdvSettings");
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "SetJob");	
        int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(154, "ptmsgs_provUIWWW"));
        m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "LocNames");
		// permission tab
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "ObjectSecurity");
        // migration history tab
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin");
	}

	/**
	 * Sets the current page and selects the help topic that matches it.
	 * 
	 * @param thePage the page to display
	 */
	public void SetCurrentPage(IDisplayPage thePage){
		
		// The base class switches the page first; pages not named here keep whatever help topic
		// was set before.
		super.SetCurrentPage(thePage);
		// Add the appropriate ID depending on the page displayed.
		String sPageName = thePage.GetName();
		// Comparing from the literal means a null page name falls through without an exception.
		if ("WWWCrMain".equals(sPageName)) {
			SetHelpTopic("PT_Crawler_Web_MainSettings");
		} else if ("CrWebPageExc".equals(sPageName)) {
			SetHelpTopic("PT_Crawler_Web_WebPageExclusions");
		} else if (TargetSettingsDP.STR_MVC_CLASS_NAME.equals(sPageName)) {
			SetHelpTopic("PT_Crawler_Web_TargetSettings");
		}
	}   
}
