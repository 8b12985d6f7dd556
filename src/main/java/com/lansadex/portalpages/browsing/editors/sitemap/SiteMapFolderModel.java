package com.lansadex.portalpages.browsing.editors.sitemap;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin.SiteMapFolderPlugInModel;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSiteMapFolder;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.form.ClosePopUpDP;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * The data model for editing Site Map Organizers objects. 
 *
 */
public class SiteMapFolderModel extends ObjEditorModel implements ISiteMapFolderRO
{

//////////////////////////////////////////////////////////////////////////////
// Constants
//////////////////////////////////////////////////////////////////////////////

	/** A string constant containing the MVC class name of this model */
	public static final String STR_MVC_CLASS_NAME = "SiteMapFolder";
	/**  A querystring value specifying an existing Site Map Organizers id to use as parent in the Editor */		
	public static final String	QS_PARENTFOLDERID	 			= "ParentFolderID";		
	/**  A querystring value specifying whether to edit the name or the security */	
	public static final String	QS_NAMEORSECURITY	 			= "EditType";		
	/**  A querystring value specifying whether the editor was opened from the SiteMap or not */	
	public static final String	QS_STARTEDINSITEMAP	 			= "StartedInSiteMap";		
	/**  A querystring value specifying whether the editor was opened for editing localized names from the main portal navigation */	
	public static final String	QS_LOCALIZEDNAME	 			= "LocalizeNamePage";	
	/** Integer value for specifying the Name/Description page  */
	public static final int        EDIT_TYPE_NAME_DESC = 0;
	/** Integer value for specifying Edit Security Page */
	public static final int        EDIT_TYPE_SECURITY  = 1;
	/** Integer value for specifying there is no parent  */
	public static final int        NO_PARENT = -1;
	
//////////////////////////////////////////////////////////////////////////////
// Private member variables
//////////////////////////////////////////////////////////////////////////////


	/** The logger for this class */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.sitemap.SiteMapFolderModel");
	/** The Site Map Organizer INavItem objects parent (if the current object is not a top level Site Map Folder) */
  	private IPTSiteMapFolder				m_ptParentFolder;
  	/** boolean that tracks whether the folder was started in SiteMap mode or in Nav Links Mode */
  	private boolean m_bStartedInSiteMap = false;  	
  	/** boolean indicating whether localized name editing was started from the main portal navigation page.*/
  	private boolean m_bFromSubportalNav = false;  	  	
  	/** holds the id of NameOrSecurity editor type */
  	private int m_nNameOrSecurity = NO_PARENT;  
  	/** If this editor is embedded inside another folder, store the ID of that folder */
  	private int m_nParentSiteMapFolderID = NO_PARENT;

//////////////////////////////////////////////////////////////////////////////
// Constructors and core methods
//////////////////////////////////////////////////////////////////////////////

	/** 
	 * Returns a new instance of this model.
	 * 
	 * @return a new instance of this model.
	 */
	public Object Create()
	{
		return new SiteMapFolderModel();
	}

	/**
	 * In the case of a new SiteMap Folder in site map mode,
	 * when the editor is canceled, delete the SiteMap Folder
	 */
	public void DeleteFolderOnCancel()
	{
		if (this.GetEditorType() == 1) {
			IPTServerContext objSC = (IPTServerContext) m_ptObject.GetInterfaces("IPTServerContext");
			int nObjectID = objSC.GetObjectID();
			IPTObjectManager objOM = m_Session.GetSiteMapFolders();
			objOM.Delete(nObjectID);
		}
	}

    /**
     * Stores the newly created object for the first time, placing it in
     * admin folder 2, and releases its lock.
     */	
    public void DoInitialStore(){		
		m_ptObject.SetAdminFolderID (2);
	    IPTServerContext objSC = (IPTServerContext) m_ptObject.GetInterfaces("IPTServerContext");		    
	    objSC.Store();
	    objSC.UnlockObject();      
	}

	/**
	 * Initializes the Site Map Plugin and adjusts the left menu links
	 * for the current editor type.
	 * @param _htFormData the form data from the original request.
	 */
	@Override
	public void DoTaskOnStartEditor(XPHashtable _htFormData) {
		this.InitializeSiteMapPlugIn();
		if(2 == this.GetEditorType()){
			((EditorAS) m_asOwner).GetLeftMenu().HideLink(m_bFromSubportalNav, "ObjectSecurity");
		} else if (1 == this.GetEditorType()) {
			if(NO_PARENT == m_nParentSiteMapFolderID){
				//internal store
				DoInitialStore();			
			}			
		}
		if(2 != this.GetEditorType()){
		   	((EditorAS) m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");
		 }	
	}

	/**
	 * Initializes the Site Map Plugin.
	 */
	public void InitializeSiteMapPlugIn(){
		
		SiteMapFolderPlugInModel mySiteMapFolderModel = (SiteMapFolderPlugInModel)m_asOwner.GetModel("SiteMapFolderPlugIn");
		try {	
			mySiteMapFolderModel.InitializePlugIn((IPTSiteMapFolder)m_ptObject);
		} catch(Exception e) {
			log.Error("SiteMapFolderModel::InitializeSiteMapPlugIn " + m_asOwner.GetString(1457, "ptmsgs_portalbrowsingmsgs")+ e);		
			//report to user	
			UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, 
			null,m_asOwner.GetString(1457, "ptmsgs_portalbrowsingmsgs"),"");
			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
		}			
	}

	/**
	 * Whether the folder has a parent.
	 * 
	 * @return true if folder has a parent.
	 */
	public boolean FolderHasParent() {
		return NO_PARENT != m_nParentSiteMapFolderID;
	}
 

//////////////////////////////////////////////////////////////////////////////
// Implemented abstract methods
//////////////////////////////////////////////////////////////////////////////

	/** 
	 * Gets the querystring value for the name of this model.
	 * 
	 * @return the querystring value for the name of this model.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Gets the <i>Redirect</i> object to use as a redirect after the editor finishes.
	 * Overrides the editor so that the pop-up is closed properly.
	 *  
	 * @return Redirect - the Redirect object to use to redirect after the edit operation
	 * completes.
	 */
	@Override
	public Redirect GetRedirectAfterFinish() {
		// if we didn't start in the popup, return normal finish redirect
		if (NO_PARENT == m_nParentSiteMapFolderID && NO_PARENT == m_nNameOrSecurity) {
			return super.GetRedirectAfterFinish();
		}
			
		// start in the pop-up, so close it now.
		Redirect redirect = new Redirect();
		 
		// Set the page to simply close the popup
		ClosePopUpDP closePopup = (ClosePopUpDP)m_asOwner.GetPage("ClosePopUp");
		
		// Create the javascript to call the window.opener
		HTMLScript script = new HTMLScript("text/javascript");
		try {
			script.AddInnerHTMLString("window.opener.postToSelf(1);");
		} catch (HTMLException he) {
			log.Error(he, he.getMessage());
		}
			
		// Now set the script
		closePopup.SetScript(script);

		// Set the redirect
		redirect.SetLinkGetCachedSpace(m_asOwner);	
		redirect.SetDisplayPage("ClosePopUp");
		redirect.SetControl("SiteMapFolderCheckAccess");	
		return redirect;
	}

	/** The links added, changed or removed on the links page are stored with the folder. */
	@Override
	public void DoTaskAfterStore() {
		((SiteMapFolderPlugInModel)m_asOwner.GetModel("SiteMapFolderPlugIn")).StoreLinks();
	}

	/**
	 * Gets whether it folder was started in SiteMap mode or not.
	 * 
	 * @return true if started in siteMap mode.
	 */
	public boolean GetStartedInSiteMap(){
		return m_bStartedInSiteMap;
	}
		
	/**
	 * Saves the information from the form the the model.
	 * 
	 * Overridden here to provide section specific save. 
	 *  
	 * @param _sPageName the name of the page being saved
	 * @param _htFormData the form element name/value pairs retrieved from the request
	 * @return the status (OK, FIELD_ERROR, etc) of the save operation
	 */
	@Override
	public int SavePage(String _sPageName, XPHashtable _htFormData) {
		int nPageStatus = super.SavePage(_sPageName, _htFormData);
		if (_sPageName.equals("SiteMapFolderEditLinks")) {
			int nLinksStatus = this.SaveEditLinkPage(_htFormData);
			if (1 != nLinksStatus) {
				nPageStatus = nLinksStatus;
			}
		}
		return nPageStatus;
	}
		
	/** 
	 * Override parent method so that we can do additional work when the editor is loaded.
	 * 
	 * <ol>
	 * <li> Check if editor should open to any particular page.
	 * <li> If necessary, hide any editor left menu links
	 * <li> Run the default editor access check.
	 * </ol>
	 * 
	 * @param _htFormData the form data from the original request.
	 * @return  boolean true if the user can access the editor as it is requested,
	 * 			false otherwise
	 */
	@Override
	protected boolean CheckEditorAccess(XPHashtable _htFormData)
	{

		//Always editing "Names_Desc" in a popup from the site map
		String[] values = (String[])_htFormData.GetElement(QS_PARENTFOLDERID);
		if(values != null){
			m_nParentSiteMapFolderID = XPConvert.ToInteger(values[0]);
			((EditorAS) m_asOwner).SetCurrentPage("LocNames");
			((EditorAS) m_asOwner).GetLeftMenu().HideLink(true, "SiteMapFolderEditLinks");
		}
			

		//Determine whether we're editing Name/Desc or Security, and display/hide accordingly. 
		values = (String[])_htFormData.GetElement(QS_NAMEORSECURITY);
		if(values != null){
			m_nNameOrSecurity = XPConvert.ToInteger(values[0]);
		}
		
		if (m_nNameOrSecurity == EDIT_TYPE_NAME_DESC) {
			((EditorAS) m_asOwner).SetCurrentPage("LocNames");
			((EditorAS) m_asOwner).GetLeftMenu().HideLink(true, "SiteMapFolderEditLinks");
			((EditorAS) m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");
			((EditorAS) m_asOwner).GetLeftMenu().HideSubMenu(true, ((SiteMapFolderEditorAS)m_asOwner).m_nMenuGeneralID);
		} else if (m_nNameOrSecurity == EDIT_TYPE_SECURITY) {
			((EditorAS) m_asOwner).SetCurrentPage("ObjectSecurity");
			((EditorAS) m_asOwner).GetLeftMenu().HideLink(true, "LocNames");
			((EditorAS) m_asOwner).GetLeftMenu().HideLink(true, "SiteMapFolderEditLinks");
		}

		
		values = (String[])_htFormData.GetElement(QS_STARTEDINSITEMAP);
		if(values != null){
			SetStartedInSiteMap(true);
		}		
		
		values = (String[])_htFormData.GetElement(QS_LOCALIZEDNAME);
		if(values != null){
			m_bFromSubportalNav = true;
		}		
		
		
		//For a new folder with a parent, open the parent and check access on it
		if(1 == m_nEditorType && NO_PARENT != m_nParentSiteMapFolderID){
			IPTObjectManager ptOM = m_Session.GetSiteMapFolders();
			m_ptParentFolder = (IPTSiteMapFolder)ptOM.Open(m_nParentSiteMapFolderID, false);
			return(ptOM.IsObjectAccessible(m_nParentSiteMapFolderID, m_Session.GetSessionInfo().
							GetCurrentUserID(), 7));
		} else {
			return super.CheckEditorAccess(_htFormData);
		}

	}
		
	/** 
	 * This method should initialize the PTObject and open it if editor is 
	 * being called as OBJ_EDIT and create a new object if editor is being 
	 * called as OBJ_NEW.
	 * At this point in time we know that the models object id is a valid object.	
	 * 
	 * @param _htFormData the form data from the original request.
	 */
	@Override
	protected void InitPTObject(XPHashtable _htFormData)
	{	if (-1 == m_nObjectID && 1 == this.GetEditorType()) 
		{
			if (NO_PARENT == m_nParentSiteMapFolderID) {
				// Create new top-level folder
				m_ptObject = (IPTObject)m_Session.GetObjectManagers(m_nClassID).Create(m_nFolderID);
				m_ptObject.SetName(m_asOwner.GetString(1443, "ptmsgs_portalbrowsingmsgs"));
			} else {
				// Create a new child folder under the selected Site Map Folder	
				try {
					m_ptObject = m_ptParentFolder.CreateSubfolder(m_asOwner.GetString(548, "ptmsgs_portalbrowsingmsgs"), m_asOwner.GetString(549, "ptmsgs_portalbrowsingmsgs"));
				} catch (Exception e) {
					//we couldn't create the object, abort the operation, and log the error. 
					log.Error(e, "Unable to create child folder in parent.  Either parent could not be opened, or child creation failed: " +e.getMessage());
				}
			}
		} else if (2 == this.GetEditorType()){
			try {
				m_ptObject = (IPTObject) m_Session.GetObjectManagers(m_nClassID).Open(m_nObjectID, false);
			} catch (Exception e) {
				//we couldn't open the object, abort the operation, and log the error. 
				log.Error(e, "Unable to open Navigation Links Folder: " +e.getMessage());
			} 
		} //end if new/else
		
		if (null == m_ptObject) {
			return;
		}
		IPTServerContext objSC = (IPTServerContext) m_ptObject.GetInterfaces("IPTServerContext");
		m_nObjectID = objSC.GetObjectID();
	}
		

//////////////////////////////////////////////////////////////////////////////
// Page specific custom save methods
//////////////////////////////////////////////////////////////////////////////
		
	/**
	 * Save the edit links page.
	 * 
	 * @param _htFormData the form data from the request.
	 * @return Integer.  the status after the save.
	 */
	protected int SaveEditLinkPage(XPHashtable _htFormData)
	{
		int nPageStatus = 1;
		try {
			((SiteMapFolderPlugInModel)m_asOwner.GetModel("SiteMapFolderPlugIn")).SaveSection(_htFormData);			
			m_ptObject = ((SiteMapFolderPlugInModel)m_asOwner.GetModel("SiteMapFolderPlugIn")).GetPTObject();
		}catch (Exception e) {
			log.Error("SiteMapFolderModel::SaveEditLinkPage " + m_asOwner.GetString(1458, "ptmsgs_portalbrowsingmsgs") + e);
			//report to user	
	 		UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER,
	 		 null, m_asOwner.GetString(1458, "ptmsgs_portalbrowsingmsgs") + e, "");
	 		UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
	 		nPageStatus = 2;
		}
		return (nPageStatus);
	}

	/**
	 * Private setter to set whether editor initiated in siteMap mode.
	 * @param _bStartedInSiteMap true if the editor was started in siteMap mode.
	 */
	private void SetStartedInSiteMap(boolean _bStartedInSiteMap) {
		m_bStartedInSiteMap = _bStartedInSiteMap;
	}


}//end class
