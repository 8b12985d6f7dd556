package com.lansadex.portalpages.admin.ptutilities.migrationutility;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.xui.XUIHelperModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.portaluiinfrastructure.statichelpers.AppDataObject;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.server.IPTMigrationElement;
import com.lansadex.server.IPTMigrationManager;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTState;
import com.lansadex.server.PT_MIGRATION_CLASSES;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.server.xui.IService;
import com.lansadex.server.xui.IServiceManager;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

/**
 * This class provides the Migration Utility EditorModel. It holds the
 * IPTMigrationManager used for the migration and sets up the XUI services
 * of the Migration Web Services.
 */
public class MigrationUtilityModel extends EditorModel implements IMigrationUtilityModelRO {

	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
                "com.lansadex.portalpages.admin.ptutilities.migrationutility.MigrationUtilityModel");
	
	
	public static final String STR_MVC_CLASS_NAME = "MigrationUtilityModel";
	
	/**
	 * This is the name in the SCI settings for the REMOTEDATA map. The name is prefixed
	 * with MWS since this data is relevant to the MWS options for migration. The value is
	 * a comma separated string of REMOTEDATA keys and types, e.g. key1=type1,key2=type2
	 */
	public static final String MWS_REMOTEDATA_SCI_KEY = "MWS_REMOTEDATA";
	public static final String MWS_REMOTEDATA_DELIMITER = ",";
	public static final String MWS_REMOTEDATA_TYPE_ASSIGNMENT = "=";
	
	
	protected IPTMigrationManager m_ptMigrationManager = null;
	protected IPTSession m_ptSession = null;


	protected XPHashtable m_xphtAllObjects;		// CLASSID->XPArrayList of all objects in current import package.
	protected PTMigrationTask m_objMigrationTask;
	
	//XUI Related Members
	protected XPArrayList m_alMWSIDs = new XPArrayList();	
	/** This hashtable holds the PropertyBags of the XUI settings. */
	protected XPHashtable /**of IXPPropertyBag*/m_htPropBags;
	
	/** Remote data keys mapped to their remote data types, collected from the
	 * migration manager and added to the MWS SCI settings.
	 */
	private XPHashtable remoteDataMap = new XPHashtable();
	
	/** PropertyBags of the SCI settings, one per MWS */
	private XPArrayList mwsSCIPropertyBags = new XPArrayList();
	
	
	/**
	 * Each init replaces the session and migration manager and starts with no cached package
	 * objects and no task. remoteDataMap and mwsSCIPropertyBags are not reset here, so they keep
	 * whatever earlier calls added.
	 */
	public void Init(AActivitySpace asOwner) {
		super.Init(asOwner);
		m_ptSession = (IPTSession)m_asOwner.GetUserSession();
		m_ptMigrationManager = (IPTMigrationManager)m_ptSession.OpenGlobalObject(56, false);

		m_xphtAllObjects = null;
		m_objMigrationTask = null;
		//XPArray for holding internal MWS IDs
		m_alMWSIDs = new XPArrayList();
		m_htPropBags = new XPHashtable();
	}
	
	
	public Object Create(){
		return (new MigrationUtilityModel());
	}
	
	public String GetName(){
		return STR_MVC_CLASS_NAME;
	}
	
	/**
	 * Custom permission check for editing an object; access is always granted.
	 */
	public boolean CheckEditorAccessAndStart(XPHashtable htParams){
		//default behavior
		return true;
	}

	
	public void Finish(){
	}
	
	public void DoTaskBeforeStore()
	{
		super.DoTaskBeforeStore();
	}

	/**
	 * The ID list is emptied when XUI start-up fails in StartXUIServicesSafely, so a failed start
	 * reads as having no MWS pages.
	 */
	public boolean HasObjectsForMigration() {
		// determine whether mws pages were defined
		int numMWSPages = 0;
		if (null != m_alMWSIDs) {
			numMWSPages = m_alMWSIDs.GetSize();
		}
		return (numMWSPages > 0 );
	}
	
	/**
	 * Saves each XUI helper section in service order ("XUIHelper0", "XUIHelper1", ...). With no
	 * MWS IDs the page is reported valid (1).
	 */
	public int SavePage(String sPageName, XPHashtable htFormData)
	{
		int nPageStatus = 1; // Valid

		for (int indService = 0; indService < m_alMWSIDs.GetSize(); indService++)
		{
			// Once a section returns anything but 1, the later sections are not saved and that
			// status is returned.
			if (1 == nPageStatus)
			{
				// Helper names must match those registered by index in StartXUIServices.
				nPageStatus = ((XUIHelperModel)(m_asOwner.GetModel("XUIHelper" + indService))).SaveSection(htFormData);

				if(2 == nPageStatus)
				{
					//create uierror
					UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null, 
							m_asOwner.GetString(2635, "ptmsgs_portaladminmsgs"),
							m_asOwner.GetString(2635, "ptmsgs_portaladminmsgs"));
					// A status of 2 raises a single error for the current user and stops saving
					// further sections.
					UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
					return nPageStatus;
				}
			}
		}
		return nPageStatus;
	}
	
	/**
	 * Acquires a new migration manager. This clears all cached objects
	 * (ie. XPArrayList's of CLASSID->[ object, ...]).
	 */
	public void ResetMigrationManager(){
		//acquire a new manager
		m_ptMigrationManager = (IPTMigrationManager)m_ptSession.OpenGlobalObject(56, false);

		//clear our cache
		m_xphtAllObjects = null;		
	}
	
	/**
	 * Returns the current migration manager.
	 * 
	 * @return IPTMigrationManager
	 */
	public IPTMigrationManager GetMigrationManager(){
		return(m_ptMigrationManager);
	}
	
	
	/**
	 * Returns all the objects in a package regardless of type.
	 * 
	 * @return XPArrayList[]
	 */
	public XPArrayList[] GetAllObjectsInPackage(){
		// One list per supported class, in SUPPORTED_CLASSES order. Result index i matches
		// SUPPORTED_CLASSES[i], not the CLASSID value.
		int nNumCLASSIDS = PT_MIGRATION_CLASSES.SUPPORTED_CLASSES.length;
		XPArrayList[] xparResult = new XPArrayList[nNumCLASSIDS];

		for (int ncCLASSID=0; ncCLASSID < nNumCLASSIDS; ncCLASSID++){
			int nCLASSIDCurrent = PT_MIGRATION_CLASSES.SUPPORTED_CLASSES[ncCLASSID];
			xparResult[ncCLASSID] = GetAllObjectsInPackage(nCLASSIDCurrent);
		}
		
		return(xparResult);
	}


	/**
	 * Returns all objects of the given class contained within the package that was loaded.
	 * 
	 * @param nCLASSID
	 * @return XPArrayList
	 */
	public XPArrayList GetAllObjectsInPackage(int nCLASSID){
		// The cache is created lazily. ResetMigrationManager sets it to null so the next call
		// re-reads from the new manager.
		if ( null == m_xphtAllObjects ){
			m_xphtAllObjects = new XPHashtable();
		}
		
		// Lists are cached per CLASSID and the same instance is returned on later calls, so
		// changing a returned list changes the cache. A class with no objects caches an empty
		// list.
		if(m_xphtAllObjects.ContainsKey(new Integer(nCLASSID))){
			return (XPArrayList)m_xphtAllObjects.GetElement(new Integer(nCLASSID));
		}

		XPArrayList xparResult = new XPArrayList();
		int ncObjects = this.GetMigrationManager().GetObjectCount(nCLASSID);
		for (int nIndex = 0; nIndex < ncObjects; nIndex++){
			// This will return one object of the class type having the specified class id.
			IPTMigrationElement ptME = this.GetMigrationManager().RetrieveObjectFromImportPackage(nIndex, nCLASSID);
			xparResult.Add(ptME);
		}
		
		m_xphtAllObjects.PutElement(new Integer(nCLASSID), xparResult);
		
		return xparResult;
	}	
	
	
	/**
	 * Load a package and refresh model from the package data.
	 * 
	 * @param _htFormData
	 */
	public void DoLoadPackage(XPHashtable _htFormData

	){
		//grab a local model to handle load
		MigrationLoadPackageModel lpModel = (MigrationLoadPackageModel)m_asOwner.GetModel("STOR_LoadPackage");
		
		//allow the model to load the package
		lpModel.LoadPackage(_htFormData);
		
		//if any MWS PropertyBags of the SCI settings were created,
		//add the REMOTEDATA from the migration manager to each SCI settings
		//in case MWS components need access to this setting
		if (mwsSCIPropertyBags != null && !mwsSCIPropertyBags.IsEmpty()) {
			// The value is built once and written to every MWS SCI bag. The bags are only
			// collected in StartXUIServices, so nothing is written unless XUI services were
			// started before the load.
			String mwsRemoteDataSCIValue = GetMWSRemoteDataAsSCIValue();
			IXPEnumerator propBagEnumer = mwsSCIPropertyBags.GetEnumerator();
			while (propBagEnumer.MoveNext()) {
				IXPPropertyBag sciPropertyBag = (IXPPropertyBag)propBagEnumer.GetCurrent();
				AddMWSRemoteDataToSCISettings(sciPropertyBag, mwsRemoteDataSCIValue);
			}	
		}
	}
	
	
	/**
	 * Cancel the migration.
	 *
	 */
	public void CancelMigration(){
		// Requires a task to have been assigned. Init sets m_objMigrationTask to null, so calling
		// this before that throws.
		m_objMigrationTask.Cancel();
	}
	
	
	/**
	 * Returns the current state of the migration.
	 * 
	 * @return int
	 */
	public int GetMigrationStatus(){
		// Same precondition as CancelMigration. The value is one of the PTMigrationTask status
		// constants.
		return(m_objMigrationTask.GetStatus());
	}
	
	
	/**
	 * Returns an array containing the IDs of all the XUI Web Service
	 * definitions found.
	 * 
	 * @return XPArrayList
	 */
	protected XPArrayList GetXUIServices(){
		//get a reference to the web services manager
		IPTObjectManager wsManager = m_ptSession.GetWebServices();
		
		//the object wrapper for running the query
		PTObjectManagerQueryWrapper omqw = new PTObjectManagerQueryWrapper(wsManager);
		
		//the query filter: column 0 selects the XUI web service type, column 1 the second condition
		Object/*IPTQueryFilter[]*/ ptqf[][] = new Object[3][2];
		
		ptqf[0][0] = new Integer (65536);
		ptqf[1][0] = new Integer (1);
		ptqf[2][0] = "{EE53E757-C9E2-4ea5-87B6-21CB12F3E741}";
		
		ptqf[0][1] = new Integer(1048576);
		ptqf[1][1] = new Integer(1);
		ptqf[2][1] = new Integer(1);
		
		//run the query
		omqw.Query(1, -1, null, ptqf);
		
		// Field 1 of each result row is taken as the MWS ID. The order of this list fixes the
		// XUIHelper index used everywhere else.
		XPArrayList alWSIDs = new XPArrayList(omqw.GetCount());
		
		for (int i=0; i<omqw.GetCount(); i++){
			alWSIDs.Add(omqw.GetFields(i, 1));
		}
		
		return alWSIDs;
	}
	
	
	/**
	 * Merges into remoteDataMap rather than replacing it. Keys from earlier managers stay, and a
	 * repeated key takes the latest type.
	 */
	private void AddRemoteDataMapFromLatestMigrationManager() {
		XPHashtable newRemoteDataMap = m_ptMigrationManager.GetMWSRemoteData();
		if (newRemoteDataMap != null) {
			IXPEnumerator remoteDataKeys = newRemoteDataMap.GetKeys();
			while (remoteDataKeys.MoveNext()) {
				String remoteData = (String)remoteDataKeys.GetCurrent();
				String mwsType = (String)newRemoteDataMap.GetElement(remoteData);
				remoteDataMap.PutElement(remoteData, mwsType);
			}
		}
	}
	
	
	/**
	 * This method returns the remote data from the migration manager
	 * as a string formatted for the MWS SCI settings.
	 */
	private String GetMWSRemoteDataAsSCIValue() {
		// Builds "key=type" pairs joined by commas. For example, keys a and b with types x and y
		// give "a=x,b=y".
		XPStringBuilder mwsRemoteDataSCIValue = new XPStringBuilder();
		try {
			// make sure we have the latest remote data before adding it
			AddRemoteDataMapFromLatestMigrationManager();
			IXPEnumerator remoteDataKeys = remoteDataMap.GetKeys();
			while (remoteDataKeys.MoveNext()) {
				if (mwsRemoteDataSCIValue.GetLength() > 0) {
					// add the delimiter as needed between entries
					mwsRemoteDataSCIValue.Append(MWS_REMOTEDATA_DELIMITER);
				}
				
				String remoteData = (String)remoteDataKeys.GetCurrent();
				if (remoteData != null && remoteData.length() > 0) {
					String mwsType = (String)remoteDataMap.GetElement(remoteData);
					mwsRemoteDataSCIValue.Append(remoteData);
					mwsRemoteDataSCIValue.Append(MWS_REMOTEDATA_TYPE_ASSIGNMENT);
					mwsRemoteDataSCIValue.Append(mwsType);
				}
				else {
					log.Debug("MigrationUtilityModel.GetMWSRemoteDataAsSCIValue skipped adding empty REMOTEDATA to the MWS SCI settings.");
				}
			}
		}
		catch (Exception anyException) {
			// Log the error but do not prevent migration from proceeding except for Collab and PP items.  
			log.Error("MigrationUtilityModel.GetMWSRemoteDataAsSCIValue failed to retrieve MWS REMOTEDATA UUIDs (zip file names). Collaboration or Publisher resources may not display properly.");
		}
		
		// If an exception occurs partway, the pairs built before it are still returned. The result
		// is an empty string when there is no remote data.
		return mwsRemoteDataSCIValue.ToString();
	}
	
	
	/**
	 * Writes under MWS_REMOTEDATA_SCI_KEY. A null bag or an empty value means no write. Write
	 * errors are logged, not thrown, so migration goes on.
	 */
	private void AddMWSRemoteDataToSCISettings(IXPPropertyBag sciSettings, String mwsRemoteDataSCIValue) {
		if (sciSettings == null) {
			log.Warn("MigrationUtilityModel.AddMWSRemoteDataToSCISettings was called with a null property bag of SCI settings.");
			return;
		}
		if (mwsRemoteDataSCIValue == null || mwsRemoteDataSCIValue.length() == 0) {
			log.Debug("MigrationUtilityModel.AddMWSRemoteDataToSCISettings was called with an empty mwsRemoteDataSCIValue. The MWS_REMOTEDATA will not be added to SCI settings.");
			return;
		}
		try {
			sciSettings.Write(MWS_REMOTEDATA_SCI_KEY, mwsRemoteDataSCIValue);
		}
		catch (Exception anyException) {
			// Log the error but do not prevent migration from proceeding except for Collab and PP items.  
			log.Error("MigrationUtilityModel.AddMWSRemoteDataToSCISettings failed to add MWS REMOTEDATA UUIDs (zip file names). Collaboration or Publisher resources may not display properly.");
		}
	}
	
	// Starts the XUI services without failing when XUI initialization fails
	protected void StartXUIServicesSafely(String _strXUIEditorType) {
		// Clearing the IDs makes HasObjectsForMigration false and SavePage skip all sections. SCI
		// bags and registered helpers from the failed attempt are left in place.
		if(! StartXUIServices(_strXUIEditorType) ) {
			//swallow error because migration should still work w/o XUI. Collab/publisher will not happen.
			log.Error("MigrationUtilityModelFailed to initialize SCI (XUI) services for Migration Web Services. Collaboration and Publisher migration are unavailable until this problem is repaired.");
			m_alMWSIDs = new XPArrayList();
		}
	}
	
	
	/**
	 * Logs the cause with a resource text and shows a fixed English message to the current user.
	 */
	private void RaiseXUIInitializationError(Exception cause) {
		XPStringBuilder sb = new XPStringBuilder(100);
		sb.Append(m_asOwner.GetString(4, "ptmsgs_provUIMWS")).Append(cause);
		log.Error(cause, "MigrationUtilityModel::CheckEditorAccessAndStart " + sb.ToString());
		String errorMessage = "At least one remote migration web service could not be contacted." +
			"  Base portal items can still be migrated although Collaboration and " +
			"Publisher items will not be included in the migration. " +
			"Please consult the portal logs for details.";
		UIError myError = new UIError(UIErrorLevel.SERIOUS,
				UIErrorScope.CURRENT_USER , null,
				errorMessage,
				errorMessage);
		UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
	}

	
	/**
	 * Returns false if any step fails. InitXUIClasses still runs after a caught failure, with
	 * empty page counts and a size of 0. Bags are appended to mwsSCIPropertyBags, so repeated
	 * calls accumulate them.
	 */
	protected boolean StartXUIServices(String _strXUIEditorType){
		// This invocation of GetXUIServices <i>must</i> precede InitXUIClasses
		boolean success = true;
		XPHashtable /*<Integer nXUIServiceIndex>*/ htPageCounts = new XPHashtable();		
		try {
			m_alMWSIDs = GetXUIServices();
			log.Info("Found " + m_alMWSIDs.GetSize() + " Migration XUI Pages.");
			// The XUI manager is only opened when at least one MWS was found.
			if (m_alMWSIDs.GetSize() > 0) {
				IServiceManager xuiManager = (IServiceManager)m_ptSession.OpenGlobalObject(252, false);
				try {
					xuiManager.Initialize("XUI.xsl");
				}
				catch (Exception e) {
					log.Error(e, "MigrationUtilityModel::CheckEditorAccessAndStart " + m_asOwner.GetString(3, "ptmsgs_provUIMWS"));
					UIError myError = new UIError(UIErrorLevel.SERIOUS,
							UIErrorScope.CURRENT_USER, null, 
							m_asOwner.GetString(3, "ptmsgs_provUIMWS"),
							m_asOwner.GetString(3, "ptmsgs_provUIMWS"));
					UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
					// This early return skips InitXUIClasses and leaves the found IDs in
					// m_alMWSIDs. StartXUIServicesSafely clears them afterwards.
					return false;
				}
				IPTState objAppDataObject = AppDataObject.GetAppDataObject(0, 0, PTConfigHelper.GetApplicationBaseURL(m_asOwner), m_asOwner);
				for (int indXUI = 0; indXUI < m_alMWSIDs.GetSize(); indXUI++) {
					// First we create a property bag to hold settings for the SCI/XUI control
					IXPPropertyBag pbagSettings = PortalObjectsFactory.CreatePropertyBag();
					// The bag is added before its service opens, so a later failure still leaves
					// it in the list.
					mwsSCIPropertyBags.Add(pbagSettings); // collect so we can add MWS info to the SCI settings later
					// Opens the XUI service of this MWS
					IService xuiService = (IService)xuiManager.OpenXUIService(m_ptSession, objAppDataObject, new String[]{_strXUIEditorType}, null, XPConvert.ToInteger(m_alMWSIDs.GetElement(indXUI)), 90);
					m_asOwner.RegisterModel("XUIHelper", "XUIHelper" + indXUI);
					((XUIHelperModel)(m_asOwner.GetModel("XUIHelper" + indXUI))).InitializeXUIHelperModel(pbagSettings, xuiService);
					((XUIHelperModel)(m_asOwner.GetModel("XUIHelper" + indXUI))).SetServiceIndex(indXUI);
					//keep track of how many pages are in each service
					int nPageCount = xuiService.GetPageCount();
					// Keyed by service index. For example, two services with 3 and 1 pages give
					// {0→3, 1→1}.
					htPageCounts.PutElement(new Integer(indXUI), new Integer(nPageCount));
					log.Info("Successfully initialized XUI Service: " + xuiService.GetURI());
				}
			}
		}
		catch (Exception e) {
			// something bad happened. Raise error and exit gracefully
			RaiseXUIInitializationError(e);
			success = false;
			// Clearing both keeps the counts consistent with the size of 0 passed to
			// InitXUIClasses.
			m_alMWSIDs = new XPArrayList(); // in case earlier MWS's initialized and later ones didn't
			htPageCounts = new XPHashtable();
		}
		
		try {
			// Used to query AS for the number of pages per XUI service instance. Initialize anyway.
			((MigrationUtilityAS) m_asOwner).InitXUIClasses(htPageCounts, m_alMWSIDs.GetSize());          
		}
		catch (Exception e) {
			// Avoids raising a second UI error when one was already raised for the earlier
			// failure.
			if (success) {
				RaiseXUIInitializationError(e);
			}
			else {
				log.Error(e, "MigrationUtilityModel failed to InitXUIClasses");
			}
			success = false;
		}
		return success;
	}
}
