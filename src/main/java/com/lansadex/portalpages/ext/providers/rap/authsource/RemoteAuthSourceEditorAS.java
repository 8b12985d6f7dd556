package com.lansadex.portalpages.ext.providers.rap.authsource;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.authsource.AuthSourceEditorAS;
import com.lansadex.portalpages.admin.editors.xui.XUIDP;
import com.lansadex.portalpages.admin.editors.xui.XUIHelperModel;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.editor.EditorModel;

/**
 * The AuthSource RemoteAuthSource as editor. 
 */
public class RemoteAuthSourceEditorAS extends AuthSourceEditorAS
{
	private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent("Portal_Providers"), "com.lansadex.portalpages.ext.providers.rap.authsource.RemoteAuthSourceEditorAS");
	
	// ************** IXPObject methods ************** //
	/**
	 * The MVC class name for this class
	 */
	public static final String STR_MVC_CLASS_NAME  = "RAPAuthSourceEditor";
	
	/**
	 * Basic editor support for IXPComponent.
	 */
	public Object Create()
	{  return new RemoteAuthSourceEditorAS();  }
	
	// ************** Strings ************** //
	
	/**
	 * Gets the title for the editor
	 * @return the editor title
	 */
	public String GetEditorTitle()
	{
		EditorModel myModel = (EditorModel) GetModel(m_strModelName);
		// Editor type 1 is create mode: it shows a fixed title, while any other type shows the
		// edit header formatted with the object's name.
		if (myModel.GetEditorType() == 1)
		{
			return GetString(20, "ptmsgs_provUIRAP");
		}
		else
		{
			// Localized edit page header
			return XPResourceManager.FormatMessage( GetString(21, "ptmsgs_provUIRAP"), GetObjectName() );

		}
	}
	

	// ********************************* IXPPortalComponent methods ************************** //
	
	/**
	 * Get the name for this class
	 * @return The name for this class
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	// ************************* PortalObjects methods ********************************** //
	
	/** Publically available model values for the various sections
	 *  of this editor.
	 */
	public static final String WSTREE_SUBSPACE = "WSTreeSubSpace";
	public static final String strSelectWSModel = "SelectWSModel";
	
	/**
	 * Stays null until InitXUIClasses runs. The model calls that only when an XUI service opens,
	 * so SetCurrentPage's XUI branch depends on that having happened.
	 */
	private XPArrayList m_alXUIPages;
	// Methods with editor specific strings for managing pages & views

	/**
	 * Get the editor specific name for page 2
	 * @return the page's name
	 */
	public String GetPageName2() { return("RemoteAuthSource2DP"); }

	/**
	 * Get the editor specific name for page 3
	 * @return the page's name
	 */
	public String GetPageName3() { return("RemoteAuthSource3DP"); }

	/**
	 * Get the editor specific name for page 4
	 * @return the page's name
	 */
	public String GetPageName4() { return("RemoteAuthSource4DP"); }

	/**
	 * Get the editor specific name for the main page of the editor
	 * @return the page's name
	 */
	public String GetPageNameMain() { return("RemoteAuthSourceMainDP"); }

	/**
	 * Get the editor specific name for the control
	 * @return the control's name
	 */
	public String GetRepostControlName() { return("RemoteAuthSourceRepostControl"); }

	/**
	 * Get the editor specific name for the view of page 2
	 *
	 */
	public String GetViewName2() { return ("XUI"); }

	/**
	 * Get the editor specific name for the view of page 3
	 *
	 */
	public String GetViewName3() { return ("RemoteAuthSource3View"); }

	/**
	 * Get the editor specific name for the view of page 4
	 *
	 */
	public String GetViewName4() { return ("RemoteAuthSource4View"); }

	/**
	 * Get the editor specific name for the view of the main page
	 *
	 */
	public String GetViewNameMain() { return ("RemoteAuthSourceMainView"); }



	// Register the database access modules and Pages in the Init method.
	/**
	 * Does initialization work for AuthSource Editor.
	 */
	public void Init()
	{
		//registration of the models, views, pages, services, etc. should be done here.
		m_strModelName = RemoteAuthSourceModel.STR_MVC_CLASS_NAME;

		// Call ASEditor's Init method
		super.Init();

		// Register the web service selector model and view before the page classes
		RegisterModel("AuthSourceSelectWebServiceModel", strSelectWSModel);
		// The cast and the view registration both need the model registered just above under
		// strSelectWSModel, so these steps must stay in this order.
		AuthSourceSelectWebServiceModel wsModel = (AuthSourceSelectWebServiceModel)GetModel(strSelectWSModel);
		RegisterView("AuthSourceSelectWebServiceView",wsModel);
		
		// Register the XUI helper model
		RegisterModel("XUIHelper");

		// Register pages for controls
		RegisterControl(GetRepostControlName(), GetModel(m_strModelName));
		
        
		// Register the property pages
		RegisterPage(new RemoteAuthSourceMainDP());
        // No page 2 is registered here. Its view name is "XUI", which InitXUIClasses registers
        // once the XUI page count is known.
        RegisterPage(new RemoteAuthSource3DP());
		RegisterPage(new RemoteAuthSource4DP());

		// Register the appropriate views
        RegisterView(GetViewNameMain(), GetModel(m_strModelName));
		RegisterView(GetViewName3(), GetModel(m_strModelName));
		RegisterView(GetViewName4(), GetModel(m_strModelName));
		
		// set the current page
		SetCurrentPage(GetPageNameMain());
	}

	/**
	 * Initialize the parts of this editor that are determined by the
	 * number of XUI pages.
	 * 
	 * @param	_nPageCount The number of XUI pages to register with
	 *		this editor.  
	 */
	public void InitXUIClasses(int _nPageCount) 
	{
		// This looks up the same model as m_strModelName, because Init sets that field to
		// RemoteAuthSourceModel.STR_MVC_CLASS_NAME.
		EditorModel myModel = (EditorModel)GetModel(RemoteAuthSourceModel.STR_MVC_CLASS_NAME);
		
		// Register the main XUI view
		if (_nPageCount > 0)
			RegisterView("XUI", GetModel("XUIHelper"));
		
		// Determine if this is a mandatory page
		boolean mandatory = ((EditorModel)GetModel(m_strModelName)).GetEditorType() == 1;
		
		// Setup the nav menu
		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(192,"ptmsgs_portaladminmsgs"));
		// The main page is mandatory only in create mode (editor type 1).
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, GetPageNameMain(), mandatory);
		
		// Create the needed XUI pages
		m_alXUIPages = new XPArrayList();
		// XUI pages are numbered from 1 up to the count. SetCurrentPage maps list index i back to
		// number i+1 for the help file, so page 3 sits at index 2.
		for (int i=1; i<=_nPageCount; i++)
		{
			// Create an XUI page
			XUIDP myXuiPage = new XUIDP(i);
			
			// Register it with the editor
			RegisterPage(myXuiPage, myXuiPage.GetName());
			
			// Add the page to the editor's menu
			if (1 == myModel.GetEditorType()) 
			{	// For create, all 'XUI' pages must be mandatory so they can
				// be visited and creation can not happen unless the user has 
				// viewed the XUI pages.
				m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, myXuiPage.GetName(),true);
			}
			else
			{	// For edit, these pages are optional.
				m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, myXuiPage.GetName());
			}
			
			// Register the name of the page's validation function in the base page
			myXuiPage.AddToValidationFunction("ValidateThisPageOnTheClient");
			
			// Add to our master list on the editor
			m_alXUIPages.Add(myXuiPage);	
		}
		// The fixed pages always follow the XUI pages in the first submenu. A count of zero leaves
		// only the main page before them.
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, GetPageName3());
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, GetPageName4());
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "SetJob");
		int nMenuThreeID = m_mEditorMenu.StartNewSubMenu(GetString(10,"ptmsgs_provUIRAP"));
		// Properties and Names page comes first
		m_mEditorMenu.AddLinkToSubMenu(nMenuThreeID, "LocNames");
		m_mEditorMenu.AddLinkToSubMenu(nMenuThreeID, "ObjectSecurity");
		// Migration History option
		m_mEditorMenu.AddLinkToSubMenu(nMenuThreeID, "MigrationHistoryPlugin");
	}

	/**
	 * Returning false keeps the main view from ever showing the templates section, even in create
	 * mode.
	 */
	public boolean WantTemplatesSection()
	{
		return false;
	}

    /**
     * Extend SetCurrentPage to enable the setting
     * of help files for the various pages.
     * @param page The page being made the current page.
     */
    public void SetCurrentPage(IDisplayPage page)
    {
        // allow base class to handle
        super.SetCurrentPage(page);
        // page must not be null, since its name is read before the try block.
        String sPageName = page.GetName();
 	 	XUIHelperModel myXUIHelperModel = (XUIHelperModel)GetModel("XUIHelper");
        
        try
        {
            // Failures while looking up the help topic are logged, not thrown.
    		if ("MigrationHistoryPlugin".equals(sPageName))
	    		SetHelpTopic("PT_MigrationHistoryandStatus");
            else if ("ObjectSecurity".equals(sPageName))
                SetHelpTopic("PT_Security");        
		    else if ("LocNames".equals(sPageName))
		    	SetHelpTopic("PT_PropertiesandNames"); 
    		else if ("SetJob".equals(sPageName))
	    		SetHelpTopic("PT_SetJob");
			else if (GetPageNameMain().equals(sPageName)) 
		    	SetHelpTopic("PT_AuthenticationSource_Remote_MainSettings");
		    else if (GetPageName2().equals(sPageName)) 
		    	SetHelpTopic("PT_AuthenticationSource_Remote_NT_RemoteNTAgentConfiguration");
		    else if (GetPageName3().equals(sPageName)) 
		    	SetHelpTopic("PT_AuthenticationSource_Synchronization");
		    else if (GetPageName4().equals(sPageName)) 
		    	SetHelpTopic("PT_AuthenticationSource_FullySynchronizedGroups");
		   	else
		   	{
		   		// It was none of the above pages so it must be an XUI page,
				// iterate through them and set the help file if a match
				// can be found
		   		for (int i=0; i<m_alXUIPages.GetSize(); i++)
				{
					XUIDP myXuiPage = (XUIDP)m_alXUIPages.GetElement(i);
		   			if (myXuiPage.GetName().equals(sPageName))
		   			{
		   				// If two XUI pages share a name, the later match sets the topic last.
		   				SetHelpTopic(myXUIHelperModel.GetHelpFileName(i+1)); // i+1 because numbering goes from 1-n not 0-n
		   			}
				}
			}
		}
		catch (Exception e)
		{
			// Log an error
			log.Error(e,"An exception happened when trying to set help topic on XUI pages.");
		}
    }
}
