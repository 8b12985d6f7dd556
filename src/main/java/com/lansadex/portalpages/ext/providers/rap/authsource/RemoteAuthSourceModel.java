package com.lansadex.portalpages.ext.providers.rap.authsource;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.authsource.AuthSourceEditorAS;
import com.lansadex.portalpages.admin.editors.authsource.AuthSourceModel;
import com.lansadex.portalpages.admin.editors.common.setjob.SetJobModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.portalpages.admin.editors.xui.XUIHelperModel;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.portaluiinfrastructure.statichelpers.AppDataObject;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTAuthSource;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTState;
import com.lansadex.server.IPTWebService;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.server.xui.IService;
import com.lansadex.server.xui.IServiceManager;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

/**
 * The AuthSource RemoteAuthSource as editor. 
 */
public class RemoteAuthSourceModel extends AuthSourceModel
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Providers"),"com.lansadex.portalpages.ext.providers.rap.authsource.RemoteAuthSourceModel");
	// ************************************************************
	// IXPObject Interface methods
	
	/**
	 * ClassTypeDescriptor name for this class
	 */
	public static final String STR_MVC_CLASS_NAME = "RemoteAuthSource";

	/**
	 * Stays 0 until CheckEditorAccessAndStart gets past the -1 check. DoTaskBeforeStore writes
	 * this value into the auth source.
	 */
	private int m_intWebServiceID = 0;
	/**
	 * Taken from the "webServiceID" form field, and -1 when that field is absent.
	 */
	private int m_nCreatorID = -1;
	public static final int PMODE_INVALID = -1;
	public static final int PMODE_CREATE = 0;
	public static final int PMODE_EDIT = 1;
	/**
	 * PMODE_EDIT is 1, while GetEditorType() uses 2 for edit, so the two numberings must not be
	 * mixed.
	 */
	private int m_nPMode = PMODE_INVALID;

	/**
	 *	General creator
	 */
	public Object Create()
	{  return new RemoteAuthSourceModel();  }

	/**
	 * Checks access and start Editor
	 */
	public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
	{	
		super.CheckEditorAccessAndStart(_htFormData);
		

		// Do the editor specific stuff:
		// 1) Set the ProviderCLSID into the authSource
		IPTAuthSource ptAuthSource = (IPTAuthSource) m_ptObject;
	
		ClassTypeDescManager ptObjDescMgr = PTConfigHelper.GetPTClassTypeDescrManager();

		ptAuthSource.SetProviderCLSID(ptObjDescMgr.GetRegisteredProvInfoGivenEnglishName("RAP").GetProviderCLSID() );
	
		// 2) Get the webServiceID from the Querystring	
		int intWebServiceID = -1;
		// Edit (type 2) reads the id stored on the auth source; create reads it from the form
		// data.
		if (2 == GetEditorType())
		{
			intWebServiceID = ptAuthSource.GetWebServiceID();	
		}
		else
			intWebServiceID = GetWebServiceIDFromQS(_htFormData);
		
		// check to see if the webservice is disable, if it is disabled, do not allow to edit it
		IPTObjectManager wsOM = m_Session.GetWebServices();
		IPTWebService ws = (IPTWebService)wsOM.Open( intWebServiceID, false );
		// A disabled web service blocks both create and edit. The service's own disabled message
		// replaces the default text.
		if (ws!=null && ws.GetEnabled()==false)
		{
			String strDisabledMsg = m_asOwner.GetString(2505, "ptmsgs_portaladminmsgs");
			if(null != ws){
				strDisabledMsg = ws.GetDisabledMessage(); 
			}
			LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Providers"),
									   "RemoteAuthSourceModel::CheckEditorAccessAndStart",
									   null,false, UIErrorLevel.SERIOUS, strDisabledMsg);
			return false;
		}
	
		try 
		{
			// -1 means no id was found. On create, GetWebServiceIDFromQS has already raised a UI
			// error in that case.
			if (-1 == intWebServiceID)
			{
				//if we can't get the web service then we can't do anything with this AuthSource
				return(false);
			}
		
			m_intWebServiceID = intWebServiceID;
	
			///////////////////////////////////////////////
			// XUI STUFF
			///////////////////////////////////////////////
			// Get the xui settings from the auth src object
			// The settings are the keys values pairs used to auth. with the back end datastore
			IXPPropertyBag pbagSettings;
			// Edit starts from the stored provider info; create starts from an empty bag and
			// stamps the web service id onto the new auth source.
			if (2 == GetEditorType())	//edit
			{
				pbagSettings = ptAuthSource.GetProviderInfo();
			}
			else	//Create
			{
				// Set the webserviceid into the authsource, since we have shared the code path between create and 
				// edit, this seems pretty innocous to set into the authsource.
				ptAuthSource.SetWebServiceID(m_intWebServiceID);
				// create an empty prop bag which eventually will hold the auth settings
				pbagSettings = PortalObjectsFactory.CreatePropertyBag();
			}
		
			 // get the xui service from the service manager
			IServiceManager xuiManager = (IServiceManager)m_Session.OpenGlobalObject(252,false);
			try
			{		
				// If XUI initialization fails, the error is shown and the editor does not start.
				xuiManager.Initialize("XUI.xsl");
			}
			catch (Exception e) 
			{
				LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Providers"),
										   "RemoteAuthSourceModel::CheckEditorAccessAndStart",
										   e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(12,"ptmsgs_provUIRAP"));
				return false;
			}
			
			IPTState objAppDataObject = AppDataObject.GetAppDataObject(0, 0, PTConfigHelper.GetApplicationBaseURL(m_asOwner), m_asOwner);
			// call the function to get an xui service, the function wants a string array
			// of all the boolean feature flags that they are looking for in the service
			// for the webservice.  The only one that we are looking for is the auth one.
			// also get a reference to the app object
			IService objService = (IService)xuiManager.OpenXUIService(m_Session,objAppDataObject , 
	                                                          new String[]{"lansadex-com:rap:auth"},
															  null, /* no additional typeinfo */ intWebServiceID ,
															  90);
			
			// With no service, InitXUIClasses is never called, so no XUI pages, views or menu
			// links are registered.
			if (null != objService)
			{
				
				XUIHelperModel myXUIHelperModel = (XUIHelperModel)m_asOwner.GetModel("XUIHelper");
				myXUIHelperModel.InitializeXUIHelperModel(pbagSettings, objService);
				// Now with the knowledge of the number of pages required by the XUI service, inform our
				// editor of what we have
				((RemoteAuthSourceEditorAS)m_asOwner).InitXUIClasses(objService.GetPageCount());
			}
		
			onPossibleChangeOfSyncMode(-1);

		} 
		catch (Exception e)
		{
			// One specific PTException error code gets message 22. Every other failure gets
			// message 11, and both stop the editor from starting.
			if ((e instanceof PTException) && (-2147201116 == ((PTException)e).GetErrorCode())) 
			{
				LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Providers"),
										   "RemoteAuthSourceModel::CheckEditorAccessAndStart",
										   e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(22,"ptmsgs_provUIRAP"));
			}
			else
			{
				LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Providers"),
										   "RemoteAuthSourceModel::CheckEditorAccessAndStart",
										   e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(11,"ptmsgs_provUIRAP"));
		
			}
			return false;
		}
	
		

		return true;

	}
	

	/**
	 * Writes the web service id, the cross auth source membership flag
	 * and the XUI settings into the auth source before it is stored.
	 */
	public void DoTaskBeforeStore()
	{
		super.DoTaskBeforeStore();
		
		try
		{
			// ***************** save the web service id and import cross member boolean *************** //
			IPTAuthSource ptAS = (IPTAuthSource) m_ptObject;
			ptAS.SetWebServiceID(m_intWebServiceID);
			ptAS.SetImportCrossASMembers(ImportCrossASMemberships());
	
			// ***************************** do the xui thing ************************************ //
			IXPPropertyBag pbXUISettings = null;
			// get the propertybag object for the xui settings
			XUIHelperModel myXUIModel = (XUIHelperModel)m_asOwner.GetModel("XUIHelper");
			// Without a helper model, an empty bag is used so that the retry count and category
			// are still stored.
			if (null != myXUIModel)
			{
				pbXUISettings = myXUIModel.GetFinalXUISettings();
			}
			else
			{
				pbXUISettings = PortalObjectsFactory.CreatePropertyBag();
			}
			// Putting in a key value pair for the number of retries
			pbXUISettings.Write("RAP_RETRY_COUNT",2);
			// These keys are written after the XUI settings are collected and go into the same bag
			// as provider info.
			pbXUISettings.Write("RAP_AUTH_CATEGORY",super.GetAuthSourceCategory());
	
			//************************************ SET THE PROVIDER INFORMATION ***********************//
			
			IPTWebService ptWS = (IPTWebService)m_Session.GetWebServices().Open(m_intWebServiceID,false);
	
			// Provider info is replaced by this bag as a whole. Any exception in this method marks
			// the model invalid instead of propagating.
			ptAS.SetProviderInfo(pbXUISettings);
			
		}//end try
		catch(Exception e)
		{
			SetInvalid(e.getMessage());
		}
		return;
	}
	
	// ************************************************************
	// IXPPortalComponent Interface methods
	
	/**
	 * Get this item's name
	 */
	public String GetName()
	{
		return(STR_MVC_CLASS_NAME);
	}
	// ************************************************************
	// IXPModel Interface methods
	
	public void DoTaskOnStartEditor(XPHashtable _htFormData)
	{
		// The order vector holds indices 0 to n-1 of the mapped groups, so three groups give [0,
		// 1, 2]. groups must have at least one row.
		Object [][] groups = mappedGroups(0);
		m_groupsOrder.Clear();
		
		// initialize the ordering vector to the natural order of the groups
		for (int i=0; i< groups[0].length; i++) 
			m_groupsOrder.Add(new Integer(i));
	
		IPTAuthSource ptAS = (IPTAuthSource)GetObject();
		XPDateTime dtc = ptAS.GetCreated();
		XPDateTime dtm = ptAS.GetLastModified();
		// True only when both timestamps match to the millisecond.
		m_sameTimeCreatedAndModified = dtc.GetTimeInMilliSeconds() == dtm.GetTimeInMilliSeconds();
		
		if ( 2 == GetEditorType() ) 
		{	
			// In edit mode the main page is no longer mandatory, so any page can be opened first.
			m_nPMode = PMODE_EDIT;
	
			// allow any page to be selected for edit 
			((EditorAS)m_asOwner).GetLeftMenu().SetMandatoryPage(false, ((AuthSourceEditorAS)m_asOwner).GetPageNameMain() /* MAIN */);
	
			//since we're in Edit Mode, m_sCategory is equal to the cat of the auth src.
			m_sCategory = ptAS.GetPrefixString();
			// A null prefix is stored as an empty category.
			if (m_sCategory == null)
				m_sCategory = "";
		}
		else
		{	
			m_nPMode = PMODE_CREATE;
			
			// If we are creating an authentication source, we shouldn't allow
			// access to the migration tab.  So disable the migration tab then.
			((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");
			
			//we're in Create mode so the category starts empty
			m_sCategory = "";
			
			// The disabled group folder is created only when a new auth source is being created.
			CreateDisabledGroupFolder(ptAS);
			
		}
	
		((SetJobModel)m_asOwner.GetModel("SetJob")).DoTaskOnStartSetJob(m_ptObject, m_Session, GetEditorType());
		
		// Initialize the web service selector with this auth source
		((AuthSourceSelectWebServiceModel) m_asOwner.GetModel("SelectWSModel")).InitPModel(ptAS);
		
		m_bImportCrossASMemberships = ptAS.GetImportCrossASMembers();
		return;
	
	}
	
	public Object[][] GetPartnerQueryFilter()
	{
		return null;
	}
	
	private int GetWebServiceIDFromQS(XPHashtable _htFormData)
	{
			int nWebServiceID = -1;
			// A missing field or an unparsable value both raise a UI error and return -1.
			if (!_htFormData.ContainsKey("webServiceID"))
			{
					LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Providers"),
											   "RemoteAuthSourceModel::GetWebServiceIDFromQS",
											   null, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(16,"ptmsgs_provUIRAP"));
			}
			else 
			{
				String[] data = (String[])_htFormData.GetElement("webServiceID");
				try
				{
					// Only the first submitted value is used.
					nWebServiceID = XPConvert.ToInteger(data[0]);
				}
				catch(Exception e)
				{
					LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Providers"),
											   "RemoteAuthSourceModel::GetWebServiceIDFromQS",
											   e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(16,"ptmsgs_provUIRAP"));
				}
			}
			return nWebServiceID;
	}
	
	// ************************* PortalObjects methods ********************************** //
	
	/**
	 * Loads data from query string
	 * @param _htFormData The hashtable of http form data that we want to
	 *					pull our needed values from
	 */
	public void SetMemberVariablesFromQS(XPHashtable _htFormData)
	{
		super.SetMemberVariablesFromQS(_htFormData);
		// This reads the same form field as GetWebServiceIDFromQS, with -1 as the default.
		m_nCreatorID = WSModelHelper.GetFormElementInt(_htFormData, "webServiceID", -1);
	}
	
	public int GetPMode()
	{
		return m_nPMode;
	}
	
	/**
	* Return the creator ID
	* @return the created id
	*/
	public int GetCreatorID()
	{
		return m_nCreatorID;
	}
	
	/**
	 * Does a simple save of the data
	 * @param _htFormData the hashtable of form data from the page
	 */
	public int SavePage(String _sPageName, XPHashtable _htFormData)
	{
		int nPageStatus = super.SavePage(_sPageName, _htFormData);
	
	 //*************************************** handle the xui pages ****************************
	 
		if (1 == nPageStatus)
		{
			nPageStatus = ((XUIHelperModel)m_asOwner.GetModel("XUIHelper")).SaveSection(_htFormData);
	
			if (2 == nPageStatus) // an invalid entry is entered
			{
				UIError myError = new UIError(UIErrorLevel.SERIOUS, 
										UIErrorScope.CURRENT_USER, 
										null, //inputname
										m_asOwner.GetString(2635, "ptmsgs_portaladminmsgs"), //errmessage
										m_asOwner.GetString(2635, "ptmsgs_portaladminmsgs")); //errmessage
				UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
			}
			
		}
	 
	//********************************** end of xui pages ******************************* 
	
	 return nPageStatus;
	} //end SavePage



}
