/*
 * Sets up the search server settings editor for portal administrators. Init loads a config flag
 * once per class, sets the model name and runs the base setup. It then registers display pages,
 * views, the repost control, a menu and tips, all against one model. The indexing status pages,
 * views and menu link are added only when the "Search" config category holds a non-blank
 * "IndexingStatus" value, and that result is kept in static fields shared by every instance.
 * CheckBasicAccess rejects non-admin users before the base check runs, and SetCurrentPage picks a
 * help topic from the name of the page being shown.
 */
package com.lansadex.portalpages.admin.serversettings.search;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.application.varpacks.PTConfigVarPack;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class SearchServerSettingsEditorAS extends PTEditorAS
{

    static private OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),"com.lansadex.portalpages.admin.serversettings.search.SearchServerSettingsEditorAS");

    //***********************
    // private data
    //***********************
    public static final String STR_MVC_CLASS_NAME = "SearchServerSettingsEditor";
    /**
     * Passed to the tips model as the generating class, so it is kept equal to this class's full
     * name.
     */
    private static final String sClassName = "com.lansadex.portalpages.admin.serversettings.search.SearchServerSettingsEditorAS";

    
    //The following code just handles the possible error case of not specifying an "Indexing Status"
    //entry in the Portal config.
    private static boolean _isInitialized = false;
    /**
     * Config key read under the "Search" category to decide whether the indexing status pages
     * appear.
     */
    private static String SPECIAL_VAL_NAME = "IndexingStatus";
    /**
     * Stays false unless loadConfig reads a non-blank value, so a missing entry or a failed read
     * hides the indexing status pages.
     */
    private static boolean _showIndexingStatus = false;
    
    
    
    //***********************
    // public functions
    //***********************

     public Object Create()
     {
         return new SearchServerSettingsEditorAS();
     }

     public String GetEditorTitle()
     {
          return this.GetString(152,"ptmsgs_portalcommonmsgs");
     }

     public String GetName()
     {
          return "SearchServerSettingsEditor";
     }

     public String GetRepostControlName()
     {
          return "SearchServerSettingsEditorRepost";

     }

	@Override
	public boolean CheckBasicAccess(String strPage, String strControl,
			boolean bSameSpace) {
        // Admin membership is checked first, so a non-admin is refused for every page and control
        // without consulting the base rules.
        boolean bInAdminGroup = LansadexHelpers.CheckCurrentUserIsAdmin((IPTSession)GetUserSession());
		if(!bInAdminGroup)
			return false;
		return super.CheckBasicAccess(strPage, strControl, bSameSpace);
	}

    public void Init()
    {
        //******************************
        // load in the config once to find out
        // whether the indexing status pages are shown
        //******************************
        if(!this._isInitialized)
        {
        	// The flag is static, so only the first Init in the class reads the config and later
        	// instances reuse the stored result.
        	loadConfig();
        }
        
        //******************************
        // set the AS model name
        //******************************
        this.m_strModelName = STR_MVC_CLASS_NAME;

        // m_strModelName is assigned before the base Init runs, and the same name then fetches the
        // model that every view and the repost control below share.
        super.Init();

        //******************************
        // get the model
        //******************************
        IModel myModel = GetModel(m_strModelName);

        //******************************
        // Register the Display page
        //******************************
        RegisterPage(new SearchServerSettingsEditorDP());
        // The pop-up page gets the same model as the main editor page, so both display the same
        // settings state.
        RegisterPage(new SearchServerSettingsPopUpDP());

        //******************************
        // Register the View
        //******************************
        RegisterView("SearchServerSettingsEditor", myModel);
        RegisterView("SearchServerSettingsPopUp", myModel);

        //******************************
        // Register the Control
        //******************************
        RegisterControl("SearchServerSettingsEditorRepost", myModel);

        //******************************
        // set the current page
        //******************************
        SetCurrentPage("SearchServerSettingsEditor");

        //******************************
        // set up the menu
        //******************************
        int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(153,"ptmsgs_portalcommonmsgs"));
        // The sub-menu always links to the main editor page, and the indexing status link is
        // appended to it only when the flag is set.
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "SearchServerSettingsEditor" ); 
        
        if(this._showIndexingStatus)
        {
            RegisterPage(new IndexingStatusDP());
            RegisterPage(new IndexingStatusPopUpDP());
            RegisterView("IndexingStatusView", myModel);
            RegisterView("IndexingStatusPopUp", myModel);
            m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "IndexingStatus" );
        }
        
       // set up the tips
        TipsModel tm = (TipsModel) GetModel("TipsModel");
        // Without a tips model the tip setup is skipped, and the rest of Init has already run.
        if(tm != null)
        {
            try{
	            tm.SetGeneratingClass(sClassName);

	            // Message ids looked up in the "ptmsgs_tips" bundle for the tip title, main tip
	            // and secondary tip.
	            int iTitleId = 132;
	            int iTipId = 133;
	            int iSecondaryTipId = 134;

	            tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));

	            HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
	            tm.SetTip(e);

	            String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");
	            // A secondary tip whose text is exactly this sentinel is not set, so only a real
	            // secondary message is shown.
	            if(!"none_do_not_translate".equals(sSecondary))
	            {
		            e = new HTMLGenericElement(sSecondary);
		            tm.SetSecondarTip(e);
	            }
            }catch(Exception ex)
            {
                // Errors while building tips are logged and swallowed, so the editor still opens
                // without tips.
                log.Error(ex, "Couldn't generate tip.");
            }
        }
    }
    
    
    public void SetCurrentPage(IDisplayPage page)
    {
    	super.SetCurrentPage(page);

    	String sPageName = page.GetName();
    	// For example, the page named "SearchServerSettingsEditor" gets the main-settings help
    	// topic; a page whose name matches none of these three leaves the help topic unchanged.
    	if(SearchServerSettingsEditorAS.STR_MVC_CLASS_NAME.equals(sPageName))
    	{
    		SetHelpTopic("PT_SearchServerManager_MainSettings");
    	}
    	else if("IndexingStatus".equals(sPageName))
    	{
    		SetHelpTopic("PT_SearchServerManager_IndexingStatus");
    	}
    	else if("SearchServerSettingsPopUp".equals(sPageName))
    	{
    		SetHelpTopic("PT_SearchServerStatus");
    	}
    }
    
    
	/**
	 * _isInitialized is set before the lookup, so a failed read is never retried and the indexing
	 * pages stay hidden.
	 */
	private static void loadConfig()
	{
		//if there isn't a config var, only the search server page is shown.
		_isInitialized = true;
		
		try
        {
			IApplication application = ApplicationManager
					.GetInstance().GetApplication(
							AppConstants.MAIN_APPLICATION_NAME.ToString());
			PTConfigVarPack vpPTConfig = (PTConfigVarPack) application
					.GetVarPackManager().GetVariablePackage("ConfigVarPack");

			
			
			try
			{
				String categoryName = vpPTConfig.GetConfigValueAsString("Search", SPECIAL_VAL_NAME, "value");
				// For example, "  " trims to "" and leaves the flag false, while any non-blank
				// text turns the indexing status pages on.
				if(categoryName != null && !categoryName.trim().equals(""))
				{
					_showIndexingStatus = true;
				}
			}catch(Exception e)
			{
				// This covers failures while reading the value itself; the outer catch covers
				// failures while finding the application or its config variable pack.
				log.Error(e, "Trouble parsing Indexing Status flag.");				
			}
		} catch (Exception e) {
	         log.Error(e, "Trouble parsing Indexing Status info: "+e.getMessage());
		}
	}

	
    	
}
