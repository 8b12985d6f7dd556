package com.lansadex.portalpages.admin.editors.portlet;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Base activity space for the portlet editors. Init wires the pages, four sub-models with their
 * views, the header, the repost control and the menu around the "Portlet" model.
 */
public abstract class PortletEditorAS extends ObjEditorAS {
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
			"com.lansadex.portalpages.admin.editors.portlet.PortletEditorAS");
	
    public static final String STR_MVC_CLASS_NAME = "PortletEditor"; //$NON-NLS-1$
    
    //--------------------------------------------------------------------------//
    // 			STRING CONSTANTS
    //--------------------------------------------------------------------------//
    // -------------------------------------------------------
    // Storage Page Keys and Page Names
    // -------------------------------------------------------
    // Here we will store all of our Keys given the PMode we are going to be in
    public static final String Storage_PChooseSelectionView = "STOR_PChooseSelectionView";
    /**
     * These keys serve both as model and view registration keys and as the entries returned by
     * GetOrderedViewList. PPluginDP looks views up by them, so a renamed key must stay consistent
     * everywhere.
     */
    public static final String Storage_PSelectTemplateView = "STOR_PSelectTemplateView";
    public static final String Storage_PortletSettingsView = "STOR_PortletSettingsView";
    public static final String Storage_SelectWebServiceView = "STOR_SelectWebServiceView";
    public static final String Storage_SetAdminPrefsView =  "STOR_PortletSetAdminPrefsView";

    // ---------------------------------------------
    // Other
    // ---------------------------------------------
    public static final String GATEWAY_SUBSPACE = "PEASGatewaySubSpace";
    public static final String WSTREE_SUBSPACE = "WSTreeSubSpace";
    public static final String PTTREE_SUBSPACE = "PTTreeSubSpace";

    // --------------------------------------------
    // EditorAS + models & views Key names
    // --------------------------------------------
    public static final String PEDITORSUBSPACEKEY_PREFIX = "SomePortletSubSpace"; //$NON-NLS-1$

    //--------------------------------------------------------------------------//
    // 			METHODS       
    //--------------------------------------------------------------------------//

    public HTMLScriptCollection DisplayCommonJavaScript()
    {   
        // add javascript
    	HTMLScriptCollection scripts = super.DisplayCommonJavaScript();
    	
    	// opennewwindow.js is added after the parent's common scripts.
    	HTMLScript script = new HTMLScript("text/javascript");
    	script.SetSrc(ConfigHelper.GetPortalImageServerJavaScriptURL(this)+ "opennewwindow.js");
    	
    	scripts.AddInnerHTMLElement(script);

        return scripts;
    }

    public String GetDependenciesViewName()
    {
        return PortletDependenciesView.STR_MVC_CLASS_NAME;
    }


	public String GetEditorTitle()
	{
		// editor type 1 is the create mode
		if( 1 == ((EditorModel) GetModel(m_strModelName)).GetEditorType() )
		{
            return GetString(607, "ptmsgs_portaladminmsgs");
        }
        else
        {
            return XPResourceManager.FormatMessage(GetString(2613, "ptmsgs_portaladminmsgs"), GetObjectName());
        }
    }


    public PTConstruct GetSubBanner()
    {
        PTConstruct mySubBanner = null;
        
		mySubBanner = UIConstructFactory.GetConstruct(PTBannerType.BANNER_ACTION_BAR);
		PortletModel modelPortlet = (PortletModel) GetModel("Portlet");
		// The send-to-others button is added to the action bar each time a sub banner is built.
		modelPortlet.AddSendToOthersButtonToHelpBanner( mySubBanner );
		
		return mySubBanner;
    }


    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public String GetRepostControlName()
    {
        return "PortletRepost";
    }

    /**
     * m_strModelName is set before super.Init; GetModel below and GetEditorTitle look the model up
     * by it. For each sub-model the order is fixed: RegisterModel binds a model class to the
     * storage key first, then RegisterView fetches that model via GetModel(key), and only then is
     * the key handed to the PortletModel. Registering a view before its model would pass it
     * whatever GetModel returns for an unregistered key.
     */
    public void Init()
    {
    	//Set the model name
    	m_strModelName = "Portlet";
    	
        super.Init();

        // The cast requires super.Init to have made a PortletModel available under "Portlet";
        // every later step uses this instance.
        PortletModel myModel = (PortletModel)GetModel(m_strModelName);

		//register the DPs
        // --------------------------------------------------------------------------//
        // M A I N P A G E
        // --------------------------------------------------------------------------//
		RegisterPage(new MainDP());
        // Pages are registered with the activity space and, by name, with the model. MainDP's name
        // comes from its constant, while PreCreateDP's is written as a literal.
        myModel.RegisterPPage(MainDP.STR_MVC_CLASS_NAME);
        
        RegisterPage(new PreCreateDP());
        myModel.RegisterPPage("PortletPreCreate");

        // ----  REGISTER D E P E N D E N C I E S    P A G E ---- //
        RegisterView(PortletDependenciesView.STR_MVC_CLASS_NAME, myModel);
        
        // --------------------------------------------------------------------------//
        // S E L E C T   W E B S E R V I C E   S U B - V I E W  
        // --------------------------------------------------------------------------//
        // Register our Model, SubModel and View
        // 1. Register Key for Model and SubModel
        RegisterModel("SelectWebServiceModel", Storage_SelectWebServiceView); //$NON-NLS-1$

        // Register the SubView Key with the ViewFactory
        RegisterView("PortletSelectWebServiceView", Storage_SelectWebServiceView, GetModel(Storage_SelectWebServiceView)); //$NON-NLS-1$

        // Register the Master Model and SubModel -- Then SubModel with
        // the Master Model so we can access it
        myModel.RegisterPSubModel(Storage_SelectWebServiceView);
        // --------------------------------------------------------------------------//
        // P O R T L E T   S E T T I N G S   S U B - V I E W
        // --------------------------------------------------------------------------//
        // Register our Model, SubModel and View
        // 1. Register Key for Model and SubModel
        RegisterModel("PortletSettingsModel", Storage_PortletSettingsView); //$NON-NLS-1$

        // Register the SubView Key with the ViewFactory
        RegisterView("PortletSettingsView", Storage_PortletSettingsView, GetModel(Storage_PortletSettingsView)); //$NON-NLS-1$

        // Register the Master Model and SubModel -- Then SubModel with
        // the Master Model so we can access it
        myModel.RegisterPSubModel(Storage_PortletSettingsView);
        
        // --------------------------------------------------------------------------//
        // C H O O S E   S E L E C T I O N    S U B - V I E W  
        // --------------------------------------------------------------------------//
        // Register our Model, SubModel and View
        // 1. Register Key for Model and SubModel
        RegisterModel("PortletChooseSelectionModel", Storage_PChooseSelectionView); //$NON-NLS-1$
        
        // Register the SubView Key with the ViewFactory
        RegisterView("PChooseSelectionView", Storage_PChooseSelectionView, GetModel(Storage_PChooseSelectionView)); //$NON-NLS-1$
        
        // Register the Master Model and SubModel -- Then SubModel with
        // the Master Model so we can access it
        myModel.RegisterPSubModel(Storage_PChooseSelectionView);
        // --------------------------------------------------------------------------//
        // S E L E C T   T E M P L A T E   S U B - V I E W  
        // --------------------------------------------------------------------------//
        // Register our Model, SubModel and View
        // 1. Register Key for Model and SubModel
        RegisterModel("PSelectTemplateModel", Storage_PSelectTemplateView); //$NON-NLS-1$
        
        // Register the SubView Key with the ViewFactory
        RegisterView("PSelectTemplateView", Storage_PSelectTemplateView, GetModel(Storage_PSelectTemplateView)); //$NON-NLS-1$
        
        // Register the Master Model and SubModel -- Then SubModel with
        // the Master Model so we can access it
        myModel.RegisterPSubModel(Storage_PSelectTemplateView);
        // ---------------------------------------------------------------------------//
        // OTHER
        // ---------------------------------------------------------------------------//
        // --------------------------------------
        // Editor Header
        // --------------------------------------
        RegisterView("PortletEditorHeader", myModel);

        // Instantiate/Register Our Repost Control
        RegisterControl("PortletRepost", myModel);

        // set the default page
        SetCurrentPage(MainDP.STR_MVC_CLASS_NAME);

        // start the menu at position 0 - the first page in the PE Flow
        int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(609, "ptmsgs_portaladminmsgs"));
        // Menu entries refer to pages by name. PortletPreCreate is listed first, yet the default
        // page set above is MainDP.
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "PortletPreCreate");
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, MainDP.STR_MVC_CLASS_NAME);
        
        // add the common security pages
        int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(1855, "ptmsgs_portaladminmsgs"));
        // The second group lists common pages by name; "ObjectSecurity" also selects the security
        // help topic in SetCurrentPage.
        m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID,"LocNames");
        m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID,"ObjectSecurity");
        m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID,"MigrationHistoryPlugin");

        // PortTempPortletEditorAS reaches this through super.Init and then replaces the tip with
        // its own.
        TipsModel tm = (TipsModel) GetModel("TipsModel");
		if (tm != null)
		{
			try
			{
				tm.SetGeneratingClass(PortletEditorAS.class.getName());
				int iTitleId = 48;
				int iTipId = 49;
				int iSecondaryTipId = 50;

				tm.SetTipTitle( GetString(iTitleId, "ptmsgs_tips" ) );

				HTMLGenericElement e;
				e = new HTMLGenericElement( GetString(iTipId, "ptmsgs_tips" ) );
				tm.SetTip(e);

				String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips" );
				// This sentinel string means no secondary tip exists; only another value is shown.
				if ( ! "none_do_not_translate".equals(sSecondary) )
				{
					e = new HTMLGenericElement( sSecondary );
					tm.SetSecondarTip(e);
				}
			}
			catch (Exception ex)
			{
				// Tip failures are only logged, so the editor still opens without a tip.
				log.Error(ex,"Couldn't generate tip.");
			}
		}
    }

    /**
     * page must not be null, because GetName is called outside the try.
     */
    public void SetCurrentPage(IDisplayPage page)
    {
        super.SetCurrentPage(page);
        // The ObjectSecurity topic is set first; if the page is also a PPluginDP, its own topic
        // replaces it.
        if ( "ObjectSecurity".equals(page.GetName()) )
        {
            SetHelpTopic("PT_Portlet_Security");
        }

        // The cast doubles as the type test. A page that is not a PPluginDP throws here, which is
        // logged at debug level and leaves the topic set above, or the previous one, in place. An
        // exception from GetPluginHelpTopic is handled the same way.
        try
        {
            PPluginDP ppluginPage = (PPluginDP) page;

            // ask the page for the local help
            SetHelpTopic(ppluginPage.GetPluginHelpTopic());
        }
        catch ( Exception e )
        {
            log.Debug(e,"Couldn't get help from PluginPage - this page is likely not a PPluginDP.");
        }
    }
}
