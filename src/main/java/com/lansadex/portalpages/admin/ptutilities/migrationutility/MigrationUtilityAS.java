/*
 * Builds the portal admin editor that exports or imports portal resource packages, with the mode
 * held in m_intMode deciding which pages, models, views and controls get registered. Init sets up
 * the mode-specific pages, the shared status and result popups, the tips panel and the start page.
 * InitXUIClasses then adds one view per XUI helper model, builds the settings and resources menus,
 * and creates one XUIDP page per service page. SetCurrentPage relies on the page list that
 * InitXUIClasses fills, so it looks up help topics only for XUI pages registered there.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.xui.XUIDP;
import com.lansadex.portalpages.admin.editors.xui.XUIHelperModel;
import com.lansadex.portalpages.admin.ptutilities.migrationutility.exp.MigrationAddExistingPackageDP;
import com.lansadex.portalpages.admin.ptutilities.migrationutility.exp.MigrationExportMainDP;
import com.lansadex.portalpages.admin.ptutilities.migrationutility.exp.MigrationExportPortalResourcesDP;
import com.lansadex.portalpages.admin.ptutilities.migrationutility.imp.MigrationDependenciesDP;
import com.lansadex.portalpages.admin.ptutilities.migrationutility.imp.MigrationDependencyListModel;
import com.lansadex.portalpages.admin.ptutilities.migrationutility.imp.MigrationImportMainDP;
import com.lansadex.portalpages.admin.ptutilities.migrationutility.imp.MigrationImportPortalResourcesDP;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class MigrationUtilityAS extends PTEditorAS
{
	private static OpenLogger log = (OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.migrationutility.MigrationUtilityAS"));
	public static final String STR_MVC_CLASS_NAME = "MigrationUtility";
    private static final String sClassName = "com.lansadex.portalpages.admin.ptutilities.migrationutility.MigrationUtilityAS";
	
    /**
     * Holds the same control name that GetRepostControlName returns and that Init passes to
     * RegisterControl.
     */
    public static final String strStorageRepostControl = "MigrationRepostControl";
	
	public static final int MODE_EXPORT = 0;
	public static final int MODE_IMPORT = 1;

	private XPArrayList m_alXUIPages;

	/**
	 * Left at its default of zero (MODE_EXPORT) unless a subclass sets it before calling Init, so
	 * this class used directly builds the export editor.
	 */
	protected int m_intMode;
	
	private int m_intSettingsMenuID;
	private int m_intResourcesMenuID;
	
	public Object Create()
	{
		return (new MigrationUtilityAS());
	}

	public String GetEditorTitle()
	{
		return GetString(2771, "ptmsgs_portaladminmsgs");
	}
	
	public String GetName()
	{
		return "MigrationUtility";
	}
	
	public String GetRepostControlName()
	{
		return "MigrationRepostControl";
	}	
	
	/**
	 * Non-admin users are rejected here, before the base access check is even consulted.
	 */
	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
	{
		//Make sure that the user is admin
		if(!LansadexHelpers.CheckCurrentUserIsAdmin((IPTSession)GetUserSession()))
			return false;
		
		return super.CheckBasicAccess(strPage, strControl, bSameSpace);
	}	
	
	public void Init()
	{
		IModel myModel;
		if (m_intMode == MODE_IMPORT)
		{
			// The model name is chosen before super.Init() and then used to fetch the editor model
			// that the repost control, settings views and popups bind to.
			m_strModelName = "MigrationUtilityImportModel";
	        super.Init();
	        
	        myModel = this.GetModel(this.m_strModelName);
	        
	        RegisterControl("MigrationImportRepostControl", "MigrationRepostControl", myModel);
	        
			//Import Main
	        RegisterPage(new MigrationImportMainDP());
	        RegisterView("ImportSettingsView", myModel);
			// The load-package model is kept in storage "STOR_LoadPackage" and its view is bound
			// to the model fetched back from that key.
			RegisterModel("MigrationLoadPackageModel", "STOR_LoadPackage");
			RegisterView("MigrationLoadPackageView", GetModel("STOR_LoadPackage"));

			//Dependencies
			RegisterModel("MigrationDependencyList");
			// The dependency list model is shared by its view and its repost control, so both
			// reflect the same list.
			MigrationDependencyListModel listModel = (MigrationDependencyListModel)GetModel("MigrationDependencyList");
			RegisterView("MigrationDependencyList", listModel);
			RegisterControl("MigrationDependencyListRepostControl", listModel);
	        RegisterPage(new MigrationDependenciesDP());
	        
	        //PortalResources
	        RegisterModel("MigrationSelectForImportModel", "STOR_SelectForImport");
	        IModel mySelectForImportModel = GetModel("STOR_SelectForImport"); 
	        MigrationImportPortalResourcesDP portalResourcesDP = new MigrationImportPortalResourcesDP();
	        RegisterPage(portalResourcesDP);
	        RegisterView("MigrationSelectForImportView", "STOR_SelectForImport", mySelectForImportModel);
	        RegisterControl("ExpList", "STOR_SelectForImport", mySelectForImportModel);
		}
		else
		{
			m_strModelName = "MigrationUtilityExportModel";
	        super.Init();
	        
	        myModel = this.GetModel(this.m_strModelName);
	        
	        RegisterControl("MigrationExportRepostControl", "MigrationRepostControl", myModel);
	        
			//Export Main
	        RegisterPage(new MigrationExportMainDP());
	        RegisterView("MigrationGeneralInfoView", "MigrationGeneralInfoView", myModel);
	        RegisterView("ExportSettingsView", "ExportSettingsView", myModel);
	        
			//Add existing (upload)
			RegisterModel("MigrationLoadPackageModel", "STOR_LoadPackage");
			MigrationAddExistingPackageDP uploadDP = new MigrationAddExistingPackageDP();
			RegisterPage(uploadDP);
			RegisterView("MigrationLoadPackageView", GetModel("STOR_LoadPackage"));

	        
	        //PortalResources
	        RegisterModel("MigrationSelectForExportModel", "STOR_SelectForExport");
	        IModel mySelectForExportModel = GetModel("STOR_SelectForExport"); 
	        MigrationExportPortalResourcesDP portalResourcesDP = new MigrationExportPortalResourcesDP();
	        RegisterPage(portalResourcesDP);
	        RegisterView("MigrationSelectForExportView", "STOR_SelectForExport", mySelectForExportModel);
	        RegisterControl("MigrationSelectForExportRepostControl", "STOR_SelectForExport", mySelectForExportModel);
		}
		
        
        //Status and result popups
        RegisterPage(new MigrationStatusPopupDP());
        RegisterView("MigrationStatusPopup", myModel);

        RegisterPage(new MigrationResultPopupDP());
        RegisterView("MigrationResultPopup", myModel);
		
        // A missing tips model skips the tip entirely; any exception while building it is logged
        // and Init goes on to choose the start page.
        TipsModel tm = (TipsModel)GetModel("TipsModel");
        if(tm!=null)
        {
        	try
        	{
		        String strGeneratingClass = "com.lansadex.portalpages.admin.ptutilities.migrationutility.MigrationUtilityAS";
		        tm.SetGeneratingClass(strGeneratingClass);
		        int iTitleId = 111;
		        int iTipId = 112;
		        int iSecondaryTipId = 113;
		        tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));
		        HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
		        tm.SetTip(e);
		        String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips"); 
		        // A secondary tip string equal to this marker means no secondary tip, so nothing
		        // is set.
		        if(!"none_do_not_translate".equals(sSecondary))
		        {
			        e = new HTMLGenericElement(sSecondary);
			        tm.SetSecondarTip(e);
		        }
        	}
        	catch(Exception ex)
        	{
        		log.Error(ex, "Couldn't generate tip.");
        	}
        }
        
        // Import opens on the package settings page, while export opens on the resource selection
        // page.
        if (m_intMode == MODE_IMPORT)
        	SetCurrentPage("MigrationImportMain");
        else
        	SetCurrentPage("MigrationExportPortalResources");
    }
	
	/* Does any necessary initialization for the XUI pages	 */
    public void InitXUIClasses(XPHashtable _htPageCounts, int _intNumServices)
    {
    
	    // The first service's view keeps the bare name "XUI" and later ones get their index, so
	    // three services give views XUI, XUI1 and XUI2, bound to models XUIHelper0, XUIHelper1 and
	    // XUIHelper2.
	    if (_intNumServices > 0)
	    {
	        //Register a view for each XUI helper model.
	        for (int indService = 0; indService < _intNumServices; indService++)
	        {
	            if (indService == 0)
	                RegisterView("XUI", "XUI", this.GetModel("XUIHelper" + indService));
	            else
	                RegisterView("XUI", "XUI" + indService, this.GetModel("XUIHelper" + indService));
	        }			
	    }        
	
    	boolean mandatory = 1 ==((EditorModel)GetModel(this.m_strModelName)).GetEditorType();
    	
    	//Setup the Menu
    	//SettingsMenu
    	m_intSettingsMenuID = m_mEditorMenu.StartNewSubMenu(
    			GetString(478, "ptmsgs_portalbrowsingmsgs"));
    	
        if (m_intMode == MODE_IMPORT)
        {
        	m_mEditorMenu.AddLinkToSubMenu(
        				m_intSettingsMenuID, "MigrationImportMain");
        	
    		//The missing dependencies menu item is hidden on start
        	m_mEditorMenu.AddLinkToSubMenu(
        				0, "MigrationDependencies");
        	// The dependencies link goes into submenu 0 rather than the settings submenu and
        	// starts hidden.
        	m_mEditorMenu.HideLink(true, "MigrationDependencies");
        	
	    	//The resources menu is hidden on start
    		m_intResourcesMenuID = m_mEditorMenu.StartNewSubMenu(
    				GetString(2772, "ptmsgs_portaladminmsgs"));
    		//Portal Resources
        	m_mEditorMenu.AddLinkToSubMenu(
        			MigrationUtilityAS.this.m_intResourcesMenuID, "MigrationImportPortalResources");	
        	// The whole resources submenu, including the XUI pages added below, starts hidden in
        	// import mode.
        	m_mEditorMenu.HideSubMenu(true, MigrationUtilityAS.this.m_intResourcesMenuID);
            // m_alXUIPages is created only here, and SetCurrentPage walks it whenever an XUI page
            // is shown.
            m_alXUIPages = new XPArrayList();
	        for (int indService = 0; indService < _intNumServices; indService++)
	        {
	        	// Page counts are keyed by the service index; a count of 2 for service 0 creates
	        	// XUIDP(0,1) and XUIDP(0,2), and a count of zero or less creates none.
	        	Object o = _htPageCounts.GetElement(new Integer(indService));
	        	int nPages = XPConvert.ToInteger(o);
	        	for (int indPage = 1; indPage <= nPages; indPage++)
	        	{
	        		XUIDP myXuiPage = new XUIDP(indService, indPage);
	        		this.RegisterPage(myXuiPage, myXuiPage.GetName());
	        		m_mEditorMenu.AddLinkToSubMenu(MigrationUtilityAS.this.m_intResourcesMenuID, myXuiPage.GetName());
	        		// Each XUI page is registered under its own name, linked into the resources
	        		// submenu, given the client-side validation function and kept in m_alXUIPages
	        		// for later help lookups.
	        		myXuiPage.AddToValidationFunction("ValidateThisPageOnTheClient");
	        		m_alXUIPages.Add(myXuiPage);
	        	}
	        }
        }
        else
        {
        	m_mEditorMenu.AddLinkToSubMenu(
        				m_intSettingsMenuID, "MigrationExportMain");
    		// In export mode the resources submenu is visible and lists the upload page and
    		// resource selection page ahead of the XUI pages.
    		m_intResourcesMenuID = m_mEditorMenu.StartNewSubMenu(
    				GetString(2772, "ptmsgs_portaladminmsgs"));
    		
    		//Existing (upload)
        	m_mEditorMenu.AddLinkToSubMenu(
        			m_intResourcesMenuID, "MigrationAddExistingPackage");
    		//Portal Resources
        	m_mEditorMenu.AddLinkToSubMenu(
        			m_intResourcesMenuID, "MigrationExportPortalResources");
            m_alXUIPages = new XPArrayList();
	        for (int indService = 0; indService < _intNumServices; indService++)
	        {
	    		int nPages = XPConvert.ToInteger(_htPageCounts.GetElement(new Integer(indService)));
	    		for (int indPage = 1; indPage <= nPages; indPage++)
	    		{
	    			XUIDP myXuiPage = new XUIDP(indService, indPage);
	    			RegisterPage(myXuiPage, myXuiPage.GetName());
	    			m_mEditorMenu.AddLinkToSubMenu(MigrationUtilityAS.this.m_intResourcesMenuID, myXuiPage.GetName());
	    			myXuiPage.AddToValidationFunction("ValidateThisPageOnTheClient");
	    			m_alXUIPages.Add(myXuiPage);
	    		}
	    	}
        }
	}
    
    public void SetCurrentPage(IDisplayPage page)
    {
    	super.SetCurrentPage(page);
        String sPageName = page.GetName();
        
        // Only names beginning with "XUI" get a help topic from an XUI helper model; other pages
        // keep whatever the base class set.
        if (sPageName.indexOf("XUI", 0) == 0)
        {
            int indUnderscoreIndex = sPageName.indexOf("_");
            XUIHelperModel myXUIHelperModel;
            // The service index sits between the "XUI" prefix and the first underscore, so a page
            // named "XUI2_5" uses model "XUIHelper2", while a name with no underscore falls back
            // to "XUIHelper0".
            if (indUnderscoreIndex > 0)
            {
                String strService = sPageName.substring(sPageName.indexOf("XUI") + 3, indUnderscoreIndex);
                myXUIHelperModel = (XUIHelperModel)GetModel("XUIHelper" + strService);
            }
            else
                myXUIHelperModel = (XUIHelperModel)GetModel("XUIHelper0");

            // The help file name comes from the helper model, keyed by the page ID of the listed
            // XUIDP whose name matches the current page.
            for (int i = 0; i < m_alXUIPages.GetSize(); i++)
            {
                XUIDP myXuiPage = (XUIDP)m_alXUIPages.GetElement(i);
                if (myXuiPage.GetName().equals(sPageName))
                   {
                    SetHelpTopic(myXUIHelperModel.GetHelpFileName(myXuiPage.GetPageID()));
                }
            }
        }
    }

    /**
     * Both submenu IDs are assigned in InitXUIClasses and read as zero before it runs.
     */
    public int GetSettingsSubMenuID()
    {
    	return m_intSettingsMenuID;
    }

    public int GetResourcesSubMenuID()
    {
    	return m_intResourcesMenuID;
    }    
}
