package com.lansadex.portalpages.admin.ptutilities.migrationutility.exp;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.ptutilities.migrationutility.PTMigrationTask;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.server.IPTAdminCatalog;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTCatalog;
import com.lansadex.server.IPTFolder;
import com.lansadex.server.IPTLocalizable;
import com.lansadex.server.IPTMigrationElement;
import com.lansadex.server.IPTMigrationManager;
import com.lansadex.server.IPTMigrationProvider;
import com.lansadex.server.IPTSession;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.server.impl.core.Global;
import com.lansadex.server.impl.core.PTBasePersist;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;

/**
 * Exports the selected rows of m_saData into a migration package, then asks each Migration Web
 * Service for its part. Status values: 1 in progress, 2 completed, 3 failed, 4 cancelling.
 */
public class PTExportMigrationTask extends PTMigrationTask
{
	private static final String OUR_NAME = "PTExportMigrationTask";
	
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.migrationutility.exp.PTExportMigrationTask");
	
	// CONSTANTS
	public static final String PACKAGE_NAME = "Package_Name";
	public static final String PACKAGE_DESCRIPTION = "Package_Description";
	public static final String PUBLISHER_NAME = "Publisher_Name";
	
	// MEMBERS
	private PTGrowableSortedArrayWrapper	m_saData;
	private String							m_strName;
	private String							m_strDescription;
	private String							m_strPublisher;
	private int								m_nContentExports;
	private XPArrayList						m_xpalStrMigrated;

	/**
	 * Kept parallel with exportedObjectIDsAsIntObj; entry i of both lists is one exported object,
	 * and every MWS receives them as paired arrays.
	 */
	private XPArrayList						exportedClassIDsAsIntObj; // stored as Integer objects
	private XPArrayList						exportedObjectIDsAsIntObj; // stored as Integer objects
	
	/**
	 * Maps UUID to exported element for the whole task, so an object reached again through another
	 * folder or dependency is not exported twice.
	 */
	protected XPHashtable					m_xphtUUIDs;
	protected IPTSession					m_ptSession;
	
	/**
	 * Set through SetMWSPropBags before run; null or empty skips the remote MWS stage entirely.
	 */
	protected XPHashtable					m_htMWSPropBags;
	
	// Export parent folders when export of dependencies is requested
	private boolean exportParentFolders = false;
	
	// MWS messages
	private XPArrayList mwsMessages = null;
	
	/** constructor */
	public PTExportMigrationTask(IPTMigrationManager _MigrationManager, IPTSession _ptSession, PTGrowableSortedArrayWrapper _saData, String _strName, String _strDescription, String _strPublisher, boolean exportParentFoldersWhenExportDeps)
	{
		// call super constructor
		super(_MigrationManager);
		
		// initialize members
		m_ptSession = _ptSession;
		m_saData = _saData;
		m_strName = _strName;
		m_strDescription = _strDescription;
		m_strPublisher = _strPublisher;
		m_nContentExports = 0;
		m_xpalStrMigrated = new XPArrayList();
		m_xphtUUIDs = new XPHashtable();

		exportedClassIDsAsIntObj = new XPArrayList();
		exportedObjectIDsAsIntObj = new XPArrayList();
		
		exportParentFolders = exportParentFoldersWhenExportDeps;
		
		mwsMessages = new XPArrayList();
	}

	/** runs the export task */
	@Override
	public void run()
	{		
		// initialize status (1 = in progress)
		m_intStatus = 1;
		log.Info("Migration Task in progress.");
		
		try {
			// loop through SearchIDs and ClassIDs
			for (int indObj = 0; indObj < m_saData.GetCount(); indObj++) {
				// Row columns used: 1 class ID, 2 object ID, 4 export folder contents, 5 export
				// dependencies.
				int nClassID = XPConvert.ToInteger(m_saData.GetItem(indObj, 1));
				int nObjectID = XPConvert.ToInteger(m_saData.GetItem(indObj, 2));
				boolean bDependencies = XPConvert.ToBoolean(m_saData.GetItem(indObj, 5));
				// The object itself is exported before its folder contents, and a cancel stops
				// before the contents are walked.
				ExportObject(nClassID, nObjectID, bDependencies);
				
				// 4 = cancelling
				if (m_intStatus == 4) {
					log.Info("Migration Task cancelled.");
					// A cancel returns before WriteExportPackage, so EndExport never runs and no
					// object is marked migrated.
					return;
				}

				// Check if folder and contents are to be exported
				boolean bFolderContents = XPConvert.ToBoolean(m_saData.GetItem(indObj, 4));
				if (bFolderContents) {
					// Contents are only walked for class 20 (admin folder) and 17 (directory
					// folder); the flag is ignored for other classes.
					if (nClassID == 20) {
						IPTAdminCatalog adminCatalog = m_ptSession.GetAdminCatalog();
						IPTAdminFolder adminFolder = adminCatalog.OpenAdminFolder(nObjectID, false);
						ExportAdminFolderContents(adminCatalog,adminFolder, bDependencies);
					}
					else if (nClassID == 17) {
						IPTCatalog dirCatalog = m_ptSession.GetCatalog();
						IPTFolder dirFolder = dirCatalog.OpenFolder(nObjectID, false);
						ExportDirectoryFolderContents(dirCatalog, dirFolder, bDependencies);
					}
				}
			}			
			
			// Write the xml file
			WriteExportPackage();

			// 4 = cancelling; the package was not finished
			if (m_intStatus == 4) {
				return;
			}

			// Set status (3 = failed, 2 = completed)
			if (m_intStatus != 3) {
				log.Info("Migration Task completed.");
				m_intStatus = 2;
			}
			else {
				log.Error("Migration Task failed.");
			}
		}
		catch (Exception e) {
			m_intStatus = 3;
			log.Error(e, OUR_NAME + "::WriteExportPackage Unknown error writing export package.");
		}
	}
	
	/**
	 * The parent-folder option is only written when both the per-row dependency flag and the
	 * task-wide flag are set. If saving it fails, the empty bag is still returned and the export
	 * goes on without parent folders.
	 */
	private IXPPropertyBag CreateMigrationConfigBag(boolean exportDependencies){
		IXPPropertyBag migrationConfigBag = PortalObjectsFactory.CreatePropertyBag();
		if (exportDependencies && exportParentFolders){
			try {
				PTBasePersist.PXINT_SAVE(migrationConfigBag , "PTMIGRATION_EXPORT_PARENT_FOLDERS", XPConvert.ToInteger(exportParentFolders));				
			} catch (Exception anyException) {
				log.Error(anyException, Global.ReplaceTokens("{0}.CreateMigrationConfigBag failed to save export parent folders option. Parent folders will not be exported.", OUR_NAME));
			}
		}
		return migrationConfigBag;
	}
	
	/**
	 * All four collections must be updated together; the ID lists feed the MWS export and
	 * m_xpalStrMigrated feeds the final migrated-status update.
	 */
	private void TrackExportedObject(IPTMigrationElement ptME, String uuid, int classID, int objectID) {
		m_xpalStrMigrated.Add(uuid);
		m_xphtUUIDs.PutElement(uuid, ptME);
		exportedClassIDsAsIntObj.Add(new Integer(classID));
		exportedObjectIDsAsIntObj.Add(new Integer(objectID));
	}
	
	private IPTMigrationElement ExportObject(int _nClassID, int _nObjectID, boolean _bExportDependencies) 
	{
		// export item			
		IXPPropertyBag migrationConfigBag = CreateMigrationConfigBag(_bExportDependencies);
		// Returns the element even on cancel; callers must check m_intStatus themselves.
		IPTMigrationElement ptME = m_MigrationManager.ExportObject(_nClassID, _nObjectID, migrationConfigBag);
		
		// store uuid
		String strUUID = ptME.GetUUID();
		
		// store object in package unless it already exists in package 		
		if (!m_MigrationManager.ObjectExistsInPackage(strUUID)) {
			m_MigrationManager.StoreObjectInExportPackage(ptME);
			TrackExportedObject(ptME, strUUID, _nClassID, _nObjectID);			
		}
		// Log progress
		String strObjectName = ptME.GetName();
		log.Info("Migrated object: " + strObjectName + "; classID=" + _nClassID + "; objectID=" + _nObjectID);
		
		// check for cancel	
		if (m_intStatus == 4) {
			log.Info("Migration Task cancelled.");
			return (ptME);
		}
		
		// create DependencyBundle object using IPTMigrationElement
		DependencyBundle db = new DependencyBundle(ptME, _nObjectID);

		// process dependent objects under this object
		ExportDependentObjects(ptME, _bExportDependencies, db);
		
		// check for cancel
		if (m_intStatus == 4) {
			log.Info("Migration Task cancelled.");
			return (ptME);
		}
		
		return (ptME);
	}
	
	/**
	 * Null or empty input gives an empty array. A conversion failure also gives an empty array, so
	 * the MWS then receives no IDs for that list.
	 */
	private int[] GetIntArrayFromIntegerObjects(XPArrayList integerObjects) {
		int[] emptyArray = {};
		if (integerObjects == null || integerObjects.IsEmpty()) {
			return emptyArray;
		}
		int[] rval = null;
		
		try {
			rval = new int[integerObjects.GetSize()];
			IXPEnumerator enumer = integerObjects.GetEnumerator();
			int index = 0;
			
			while (enumer.MoveNext()) {
				Integer intAsObj = (Integer)enumer.GetCurrent();
				rval[index] = XPConvert.ToInteger(intAsObj);
				index++;
			}
			
			return rval;
		} catch (Exception anyException) {
			log.Error(anyException, "PTExportMigrationTask Error while converting object/class IDs to int[]. Collaboration/Content/Studio resources will not be properly exported for this MWS.");
			
			return emptyArray;
		}
	}
	
	public void WriteExportPackage() 
	{
		// write values to package
		m_MigrationManager.WriteUserDataItemToPackage(PACKAGE_NAME, m_strName);
		m_MigrationManager.WriteUserDataItemToPackage(PACKAGE_DESCRIPTION, m_strDescription);
		m_MigrationManager.WriteUserDataItemToPackage(PUBLISHER_NAME, m_strPublisher);

		if (m_htMWSPropBags != null && !m_htMWSPropBags.IsEmpty()) {
			
			// iterate over MWS propBags
			int[] exportedClassIDs = GetIntArrayFromIntegerObjects(exportedClassIDsAsIntObj);
			int[] exportedObjectIDs = GetIntArrayFromIntegerObjects(exportedObjectIDsAsIntObj);
			// Only reachable when one conversion failed; the mismatched arrays are still sent.
			if (exportedClassIDs.length != exportedObjectIDs.length) {
				log.Error(Global.ReplaceTokens("PTExportMigrationTaskThe quantity of exported class IDs {0} does not match the quantity of object IDs {1}. This is an internal error and may cause unexpected behavior in the remote MWS.", exportedClassIDs.length, exportedObjectIDs.length));
			}
			
			log.Info("Beginning remote export from " + m_htMWSPropBags.GetSize() + " Migration Web Services");
			
			IXPEnumerator enumKeys = m_htMWSPropBags.GetKeys();
			while (enumKeys.MoveNext()) {
				Object currWSID = enumKeys.GetCurrent();
				
				String mwsName = GetMWSName(currWSID);
				String mwsLogMessagePrefix = Global.ReplaceTokens("Migration Web Service \"{0}\" (objectID={1}) ", mwsName, currWSID);
				
				IXPPropertyBag currPropBag = (IXPPropertyBag) m_htMWSPropBags.GetElement(currWSID);
				
				IPTMigrationProvider migProvider = m_MigrationManager.GetProvider(XPConvert.ToInteger(currWSID));
					
				try {
					
					// Pass all exported classIDs/objectIDs to the MWS export
					String strPackageData = migProvider.ExportPackage(currPropBag, exportedClassIDs, exportedObjectIDs);
					
					log.Info(mwsLogMessagePrefix + "returned package data: " + strPackageData);
					
					m_MigrationManager.WriteMWSDataItemToPackage(XPConvert.ToInteger(currWSID), strPackageData);
					log.Info("Successfully exported resources from Migration Web Service ID " + XPConvert.ToInteger(currWSID));
					
					// Add MWS message
					AddMWSMessage(mwsName, strPackageData);
					
				} catch (Exception anyException) {
					log.Error(anyException, OUR_NAME + ".WriteExportPackage received an error from " + mwsLogMessagePrefix);
				}
				
				if (m_intStatus == 4) {
					log.Info("Migration Task cancelled.");
					// Returning here skips EndExport and the migrated-status update, like a cancel
					// in run.
					return;
				}
			} // end while loop
		}
		
		// Flush the buffer and finish writing.
		m_MigrationManager.EndExport();

		// update the status of all the migrated objects
		m_MigrationManager.BulkSetMigratedStatusByUUID(m_xpalStrMigrated.ToArray()); 		
	}

	@Override
	public XPArrayList GetMWSMessages() {
		// Never returns null.
		if (mwsMessages == null) {
			return new XPArrayList();
		} else {
			return mwsMessages;
		}
	}
	
	/**
	 * Returns "" when the lookup fails, so logging and AddMWSMessage still work with an unnamed
	 * service.
	 */
	private String GetMWSName(Object webServiceIDAsObject) {
		String mwsName = "";
		
		try {
			int mwsObjectID = XPConvert.ToInteger(webServiceIDAsObject);
			IPTLocalizable mwsAsLocalizable = (IPTLocalizable) m_ptSession.GetObjectManagers(47).Open(mwsObjectID, false); // open read only
			mwsName = mwsAsLocalizable.GetLocalizedName();
		} catch (Exception anyException) {
			log.Warn(anyException, "PTExportMigrationTask failed to determine Migration Web Service name.");
		}
		
		return mwsName;
	}
	
	private void AddMWSMessage(String mwsName, String returnValueFromExport) {
		// Add MWS messages to array
		if (mwsName != null && returnValueFromExport != null) {
			String returnValueTrimmed = XPStringUtility.Trim(returnValueFromExport);
			if (returnValueTrimmed != null && returnValueTrimmed.length() != 0) {
				mwsMessages.Add("" + mwsName + " : " + returnValueTrimmed + ".zip");
			}
		}
	}
	
	// Filter out all dependencies that will never be exported
	private boolean isDependencyExcludedFromExport(String elementUUID) {
		// A null UUID is not excluded here; it is left to the later lookup.
		if (elementUUID == null) {
			return false;
		}
		
		// SSO intrinsic UUID
		if ("{SSO-INTRINSIC-UUID}".equals(elementUUID)) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * A type with bit 8 or 0x40 set is skipped even when all dependencies are requested.
	 */
	private boolean isDependencyExcludedFromExport(int dependencyType) {
		if ((8 & dependencyType) != 0) {
			return true;
		}
		if ((0x40 & dependencyType) != 0) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Bit 0x20 marks a dependency that is exported even when only exportable dependencies are
	 * requested.
	 */
	private boolean isExportableDependency(int dependencyType) {
		if ((0x20 & dependencyType) != 0) {
			return true;
		}
		
		return false;
	}
	
	/** exports the dependencies of the given element, recursing into their dependencies */
	public void ExportDependentObjects(IPTMigrationElement ptME, boolean bExportAllDependencies, DependencyBundle dbOrig)
	{
		// get the dependencies for this object
		Object o = ptME.GetDependencies();
		if (null == o) {
			return;
		}

		// create an array that will hold the dependencies
		Object[][] arDependencies = (Object[][]) o;
		int nDependencies = arDependencies[0].length;
		// Dependencies inherit this comment, and since each exported dependency gets it set before
		// recursing, it passes down the whole tree.
		String strOriginalMigrationComment = ptME.GetMigrationComment(); 

		// loop through all dependencies
		for (int i = 0; i < nDependencies; i++)
		{
			int nDependencyType = XPConvert.ToInteger(arDependencies[0][i]);
			String strUUID = XPConvert.ToString(arDependencies[1][i]);

			// Exclusions are checked before the all-dependencies flag, so they always win.
			if (isDependencyExcludedFromExport(nDependencyType) || isDependencyExcludedFromExport(strUUID)) {
				continue;
			}
			
			// export only portable dependencies if not exporting all dependencies
			if (bExportAllDependencies || isExportableDependency(nDependencyType)) {
				// check if this dependency was already exported for a different object
				IPTMigrationElement ptMEDependency = (IPTMigrationElement) m_xphtUUIDs.GetElement(strUUID);

				// continue if not exported
				if (null == ptMEDependency) {
					// get object's objectID and classID
					int nClassID = 0; 
					// -1 marks that the UUID was never resolved, so the error log can report only
					// the UUID.
					int nObjectID = -1;
					
					try {
						Object[] arObject = m_MigrationManager.UUIDToObjectID(strUUID);
						nClassID = XPConvert.ToInteger(arObject[0]);
						nObjectID = XPConvert.ToInteger(arObject[1]);

						// Skip non-migratable objects
						if (IsNonMigratableObject(nClassID, nObjectID)) {
							continue;
						}
						
						// export the dependency
						ptMEDependency = m_MigrationManager.ExportObject(nClassID, nObjectID, PortalObjectsFactory.CreatePropertyBag());
						// dependency should have same migration comments as originally selected object
						ptMEDependency.SetMigrationComment(strOriginalMigrationComment);
						
						// store object in package
						m_MigrationManager.StoreObjectInExportPackage(ptMEDependency);
						TrackExportedObject(ptMEDependency, strUUID, nClassID, nObjectID);
					} catch (Exception e) {
						ptMEDependency = null;
						
						// Report dependency's objectID and classID if known
						if (nObjectID < 0) {
							log.Error("Error in exporting dependency with UUID " + strUUID);
						} else {
							log.Error("Error in exporting dependent classID " + nClassID + " with ID " + nObjectID);
						}
					}

				} // end if it was not exported

				// check for cancel
				if (m_intStatus == 4) {
					log.Info("Migration Task cancelled.");
					return;
				}

				// recurse if the dependency is not null and is not yet part of the dependency bundle
				if ((null != ptMEDependency) && (!dbOrig.DependencyExistsInBundle(strUUID))) {
					
					// add it into the dependencybundle
					dbOrig.AddDependentObject(ptMEDependency);
					
					// make the recursive call
					ExportDependentObjects(ptMEDependency,bExportAllDependencies, dbOrig);
				}
			} // end is portable object
		} // end for loop
	}

	/** exports the objects and subfolders of an admin folder */
	public void ExportAdminFolderContents(IPTAdminCatalog ptAC, IPTAdminFolder ptAF, boolean bExportAllDependencies)
	{
		// loop through the leaves of the folder
		IASQueryResult queryLeaves = new ASQueryResultWrapper(ptAF.QueryObjects(false));
		int nLeaves = queryLeaves.GetCount();
		for (int indLeaf = 0; indLeaf < nLeaves; indLeaf++) {
			// Query columns here: 2 is the class ID, 1 the object ID.
			int nClassID = XPConvert.ToInteger(queryLeaves.GetFields(indLeaf, 2));
			int nObjectID = XPConvert.ToInteger(queryLeaves.GetFields(indLeaf, 1));
			String strUUID = m_MigrationManager.ObjectIDToUUID(nClassID, nObjectID);

			// check if leaf was already exported
			IPTMigrationElement ptME = (IPTMigrationElement) m_xphtUUIDs.GetElement(strUUID);

			// continue if not exported
			if (null == ptME) {
				ptME = ExportObject(nClassID, nObjectID, bExportAllDependencies);
				
				if (m_intStatus == 4) {
					log.Info("Migration Task cancelled.");
					return;
				}
			}
		}

		// query the subfolders
		IASQueryResult queryFolders = new ASQueryResultWrapper(ptAF.QuerySubfolders(1, 0, 
			16, -1, -1, null));
		int nFolders = queryFolders.GetCount();
		if (nFolders == 0) {
			return;
		}
		
		// loop through each subfolder
		for (int indFolder = 0; indFolder < nFolders; indFolder++) {
			int nFolderID = XPConvert.ToInteger(queryFolders.GetFields(indFolder, 1));
			// Each subfolder is exported before its contents are walked; recursion depth equals
			// folder depth.
			ExportObject(20, nFolderID, bExportAllDependencies);
			
			if (m_intStatus == 4) {
				log.Info("Migration Task cancelled.");
				return;
			}
			
			IPTAdminFolder childFolder = ptAC.OpenAdminFolder(nFolderID, false);
			ExportAdminFolderContents(ptAC,childFolder, bExportAllDependencies);
		} // end for loop
	}

	/** exports the cards and subfolders of a directory folder */
	public void ExportDirectoryFolderContents(IPTCatalog ptCatalog, IPTFolder ptFolder, boolean bExportAllDependencies)
	{
		// query the cards
		IASQueryResult queryCards = new ASQueryResultWrapper(ptFolder.QueryCards(1, 
				true, 1, -1, -1, null));
		int nCards = queryCards.GetCount();

		// loop through each card
		for (int indCard = 0; indCard < nCards; indCard++) {
			// check if card was already exported
			int nObjectID = XPConvert.ToInteger(queryCards.GetFields(indCard, 1));
			// Cards are always looked up and exported as class 18.
			String strUUID = m_MigrationManager.ObjectIDToUUID(18, nObjectID);
			IPTMigrationElement ptME = (IPTMigrationElement) m_xphtUUIDs.GetElement(strUUID);

			// continue if not exported
			if (null == ptME) {
				ptME = ExportObject(18, nObjectID, bExportAllDependencies);
				
				if (m_intStatus == 4) {
					log.Info("Migration Task cancelled.");
					return;
				}				
			}
		}

		// query the subfolders
		IASQueryResult queryFolders = new ASQueryResultWrapper(ptFolder.QuerySubfolders(1, 
				0, 1, -1, -1, null));
		int nFolders = queryFolders.GetCount();
		if (nFolders == 0) {
			return;
		}

		// loop through each subfolder
		for (int indFolder = 0; indFolder < nFolders; indFolder++) {
			int nFolderID = XPConvert.ToInteger(queryFolders.GetFields(indFolder, 1));
			ExportObject(17, nFolderID, bExportAllDependencies);

			if (m_intStatus == 4) {
				log.Info("Migration Task cancelled.");
				return;
			}				
			IPTFolder childFolder = ptCatalog.OpenFolder(nFolderID, false);
			ExportDirectoryFolderContents(ptCatalog, childFolder, bExportAllDependencies);
		} // end for loop
	}
	
	/** is non-migratable object */
	public static boolean IsNonMigratableObject(int nClassID, int nObjectID)
	{
		boolean bRet = false;

		switch (nClassID)
		{
		case 2:
			if (51 == nObjectID)
			{
				bRet = true;
			}
			break;
		case 6:
			if (nObjectID <= 99)
			{
				bRet = true;
			}
			break;
		case 17:	// built-in directory folders
			if ((1 == nObjectID) || (2 == nObjectID))
			{
				bRet = true;
			}
			break;
		case 20:	// built-in admin folders
			if ((1 == nObjectID) || (2 == nObjectID))
			{
				bRet = true;
			}
			break;
		case 36:
			if (nObjectID >= 51 && nObjectID <= 99)
			{
				bRet = true;
			}
			break;
		default:
			break;
		}

		return(bRet);
	}
	
	// MWS PropBags
	public void SetMWSPropBags(XPHashtable _htMWSPropBags) {
		m_htMWSPropBags = _htMWSPropBags;
		
	}
}
