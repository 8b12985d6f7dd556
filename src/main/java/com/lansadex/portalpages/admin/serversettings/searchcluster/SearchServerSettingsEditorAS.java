package com.lansadex.portalpages.admin.serversettings.searchcluster;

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

/**
 * Admin-only editor for search server settings. The indexing status pages are added only when the
 * Search config holds a non-blank IndexingStatus value.
 */
public class  SearchServerSettingsEditorAS extends PTEditorAS
{
	private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent("Portal_Admin"), SearchServerSettingsEditorAS.class.getName());
	
	public static final String STR_MVC_CLASS_NAME = "SearchServerSettingsEditor";
	private static final String sClassName = SearchServerSettingsEditorAS.class.getName();
	/**
	 * This is static, so the config is read once per class load and the result is shared by every
	 * instance this class creates.
	 */
	private static boolean _isInitialized = false;
    // for indexing status display
    private static String SPECIAL_VAL_NAME = "IndexingStatus";     
    private static boolean _showIndexingStatus = false;
    
	
	/**
	 * Constructs an editor activity space
	 */
	public Object Create()
	{
		return new SearchServerSettingsEditorAS();
	}
	
	/**
	 * Gets the title of the editor.
	 * @return The title of the editor.
	 */
	public String GetEditorTitle() {
		return GetString(152, "ptmsgs_portalcommonmsgs");		
	}
	
	/**
	 * Gets the name of the editor.
	 * @return The name of the editor.
	 */
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Gets the name of the "self-posting" control used by this editor.
	 * @return The name of the control.
	 */
	public String GetRepostControlName() {
		return STR_MVC_CLASS_NAME+"Repost";
	}
	
	/**
	*	Check if the current user has access to see this Page when submitted via get
	*	@param strPage the page on this activity space to compare to
	*	@param strControl the control on this activity space to compare to
	*	@param bSameSpace set to true if you want to force this page to check from the same activity space only
	*/
	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
	{
		boolean bInAdminGroup = LansadexHelpers.CheckCurrentUserIsAdmin((IPTSession)GetUserSession());
		// only administrators may access this editor
		
		if (!bInAdminGroup)
			return false;
		
		return super.CheckBasicAccess(strPage, strControl, bSameSpace);
	}

	/**
	 * Initializes the Model/View/Page (MVP) needs of the activity space.
	 */
	public void Init() 
	{
		// The config is loaded before any page is registered, because _showIndexingStatus decides
		// below which pages and menu links exist.
		if (!_isInitialized)
        {
            loadConfig();
        }
		// sets the model name, which must be used by the View and any other classes in this activity space
		m_strModelName = STR_MVC_CLASS_NAME;
		// creates the Model
		super.Init();
		// gets the newly created Model for future use
		IModel myModel = GetModel(m_strModelName);
		
		// registers the Pages
		RegisterPage(new SearchServerSettingsEditorDP());
        RegisterPage(new SearchServerSettingsPopUpDP());
		
		// registers the Views
		RegisterView(SearchServerSettingsEditorDP.STR_MVC_CLASS_NAME, myModel);
		RegisterView("SearchServerSettingsPopUp", myModel);
		
		// registers the Control
		RegisterControl(SearchServerSettingsEditorRepostControl.STR_MVC_CLASS_NAME, myModel);
		
		// this line only needs to be used for Editor ASs
		String sEditorCategory = GetString(153, "ptmsgs_portalcommonmsgs");	
						
		// The main settings page is the page shown first.
		SetCurrentPage(SearchServerSettingsEditorDP.STR_MVC_CLASS_NAME);

	    int nMenuOneID = m_mEditorMenu.StartNewSubMenu(sEditorCategory);
	    	    
	    m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, SearchServerSettingsEditorDP.STR_MVC_CLASS_NAME);
	    
        // indexing status pages are only shown when configured
        if (_showIndexingStatus)
        {
            RegisterPage(new com.lansadex.portalpages.admin.serversettings.search.IndexingStatusDP());
            RegisterPage(new IndexingStatusPopUpDP());
            RegisterView("IndexingStatusView", myModel);
            RegisterView("IndexingStatusPopUp", myModel);
            // This uses the same "IndexingStatus" page name that SetCurrentPage maps to its help
            // topic.
            m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "IndexingStatus");
        }
	     
	    /* For Tips Model */
		TipsModel tm = (TipsModel)GetModel("TipsModel");
		if(tm!=null)
		{
			// A failure while building the tip is logged and does not stop Init.
			try
			{
				tm.SetGeneratingClass(sClassName);
                
                int iTitleId = 132;
                int iTipId = 133;
                int iSecondaryTipId = 134;
                
                tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));
                HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
				tm.SetTip(e);
                String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");
                // a secondary tip marked as not present is skipped
                if (!"none_do_not_translate".equals(sSecondary)){
                    e = new HTMLGenericElement(sSecondary);
                    tm.SetSecondarTip(e);
                }
			} 
            catch (Exception ex)
            {
                log.Error(ex, "Couldn't generate tip.");
			}
		}
	}
	
	@Override
	public void SetCurrentPage(IDisplayPage page) {
		// Picks a help topic from the page name. Page names other than these three set no topic
		// here.
		super.SetCurrentPage(page);
		String sPageName=page.GetName();
		if(SearchServerSettingsEditorDP.STR_MVC_CLASS_NAME.equals(sPageName))
			SetHelpTopic("PT_SearchServerManager_MainSettings");
        else if("IndexingStatus".equals(sPageName))
            SetHelpTopic("PT_SearchServerManager_IndexingStatus");
        else if("SearchServerSettingsPopUp".equals(sPageName))
            SetHelpTopic("PT_SearchServerStatus");
		
	}

    private static void loadConfig(){
        // The flag is set before the read, so a failed read is not retried. In that case
        // _showIndexingStatus stays false and the indexing status pages stay hidden.
        _isInitialized=true;
        try
        {
            // parse the indexing status display flag
            IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
            PTConfigVarPack vpPTConfig = (PTConfigVarPack)application.GetVarPackManager().GetVariablePackage("ConfigVarPack");
            
			// Errors from the value lookup are caught here. Errors from getting the application or
			// var pack are caught by the outer catch. Both are only logged.
			try{
                String categoryName=null;
                categoryName = vpPTConfig.GetConfigValueAsString("Search", SPECIAL_VAL_NAME, "value");
                // if it's null or empty, then do not show this stuff
                if (categoryName != null && !categoryName.trim().equals("")){
                   _showIndexingStatus = true;
                }
            }
            catch(Exception e)
            {
                log.Error(e, "Trouble parsing Indexing Status flag.");
            }	
        }
        catch (Exception e)
        {
            log.Error(e, "Trouble parsing Indexing Status info: " + e.getMessage());
        }
    }

}
