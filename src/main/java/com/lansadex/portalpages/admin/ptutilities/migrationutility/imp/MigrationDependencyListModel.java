/*
 * Finds the dependencies of objects in an import package that are neither inside the package nor
 * mapped through the migration profile, and shows them as a read-only expandable list with one row
 * per missing UUID. LoadObjectsAndDependencies fills two tables: missing UUID to a
 * CPTMigrationDependency that collects its dependents, and dependent UUID to element. The list
 * rows are then built from the first table. DoOpenDependencyTree stores the chosen row in
 * m_nEditRowIndex and returns a picker URL, and DoEditDependency later reads the picker subspace
 * keyed by that index, writes the pick into the row and applies the mapping to every dependent.
 * Init must run first, since it fetches the main model and creates the tables.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility.imp;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.IPTMigrationElement;
import com.lansadex.server.IPTMigrationManager;
import com.lansadex.server.PT_MIGRATION_CLASSES;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.uiinfrastructure.tree.ATreeAS;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;

public class MigrationDependencyListModel extends ExpListModel implements IMigrationDependencyListModelRO
{
	private final static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), MigrationDependencyListModel.class.getName());
	
	public static final String STR_MVC_CLASS_NAME = "MigrationDependencyList";
	/**
	 * Column indices into each sorted-array row; EXPLIST_COL_MAX is the row width of 5, used both
	 * for the column array and for each row built in LoadObjectsAndDependencies.
	 */
	public static final int EXPLIST_COL_CLASSID 			= 0;
	public static final int EXPLIST_COL_UUID 				= 1;
	public static final int EXPLIST_COL_NAME 				= 2;
	public static final int EXPLIST_COL_NEW_UUID 			= 3;
	public static final int EXPLIST_COL_NEW_NAME 			= 4;
	public static final int EXPLIST_COL_MAX 				= 5;

	/**
	 * The row index is appended to this prefix, so each edited row gets its own picker subspace,
	 * e.g. "SelectDependencyTree3" for row 3.
	 */
	public static final String SUBSPACE_KEY_SELECTDEPENDENCYTREE = "SelectDependencyTree";

	// backing store for stored objects -- initialized in ClearPackage()
	protected XPHashtable m_htAllMissingDependencies;
	/**
	 * Keyed by the UUID of a package element that still has at least one unresolved required
	 * dependency; UnresolvedDependenciesExist is true only while this table is non-empty.
	 */
	protected XPHashtable m_htObjectsWithMissingDependencies;
	/**
	 * One list per entry of SUPPORTED_CLASSES in the same index order, holding every retrieved
	 * element, resolved or not.
	 */
	protected XPArrayList[] m_xparObjectsInPackage;
	private MigrationUtilityImportModel			m_mainModel;
	/**
	 * Set by DoOpenDependencyTree and read by DoEditDependency and the tree URL builders to build
	 * the per-row subspace key and input field name.
	 */
	private int				m_nEditRowIndex;	 // used for remembering the id of the entity being edited
	
	
	@Override
	public void Init(AActivitySpace _parent)
	{
		super.Init(_parent);
		// The owner is cast to EditorAS, and the model registered under its model name must be a
		// MigrationUtilityImportModel, or the cast throws.
		m_mainModel = (MigrationUtilityImportModel)m_asOwner.GetModel(((EditorAS)m_asOwner).m_strModelName);
		// ClearPackage is called only here, so the tables are null until Init has run.
		ClearPackage();
	}

	private void ClearPackage()
	{
		// Sized to SUPPORTED_CLASSES so that index indClass in LoadObjectsAndDependencies
		// addresses the list for the same class.
		int nNumClasses = PT_MIGRATION_CLASSES.SUPPORTED_CLASSES.length;
		m_xparObjectsInPackage = new XPArrayList[nNumClasses];
		for (int i = 0; i < nNumClasses; i++)
		{
			m_xparObjectsInPackage[i] = new XPArrayList();
		}

		m_htAllMissingDependencies = new XPHashtable();
		m_htObjectsWithMissingDependencies = new XPHashtable();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public void InitializeDependencies()
	{
		// Three displayed columns with five settings each; the percentage strings are widths that
		// add up to 100%.
		Object[][] arrExpListColInfo = new Object[3][5];

		arrExpListColInfo[0][0] = new Integer(2);
		arrExpListColInfo[0][1] = m_asOwner.GetString(2776, "ptmsgs_portaladminmsgs");
		arrExpListColInfo[0][2] = "45%";
		arrExpListColInfo[0][3] = "2";
		// Only the first column's last setting varies, and it is true only under the STANDARD
		// access style.
		if (m_asOwner.GetAccessStyle() == AccessStyles.STANDARD)
		{
			arrExpListColInfo[0][4] = Boolean.TRUE;
		}
		else
		{
			arrExpListColInfo[0][4] = Boolean.FALSE;
		}

		arrExpListColInfo[1][0] = new Integer(1);
		arrExpListColInfo[1][1] = m_asOwner.GetString(2777, "ptmsgs_portaladminmsgs");
		arrExpListColInfo[1][2] = "45%";
		arrExpListColInfo[1][3] = "1";
		arrExpListColInfo[1][4] = Boolean.FALSE;

		arrExpListColInfo[2][0] = new Integer(1);
		arrExpListColInfo[2][1] = m_asOwner.GetString(2778, "ptmsgs_portaladminmsgs");
		arrExpListColInfo[2][2] = "10%";
		arrExpListColInfo[2][3] = "1";
		arrExpListColInfo[2][4] = Boolean.FALSE;

		super.InitializeReadOnlyExpandableList(m_asOwner.GetString(2765, "ptmsgs_portaladminmsgs"), arrExpListColInfo, 1);
		SetEmptyListMessages(m_asOwner.GetString(2779, "ptmsgs_portaladminmsgs"), "");
	}

	/**
	 * Nothing is restored from form data on repost; rows come only from
	 * LoadObjectsAndDependencies.
	 */
	public void AddRowsOnRepost(XPHashtable _htFormData)
	{
		
	}

	public void InitializeSortedArray(PTGrowableSortedArrayWrapper _saData)
	{
		// The order must match the row layout built in LoadObjectsAndDependencies: class ID, old
		// UUID, name, new UUID, new name.
		int[] arrColumns = new int[EXPLIST_COL_MAX];
		arrColumns[0] = EXPLIST_COL_CLASSID;
		arrColumns[1] = EXPLIST_COL_UUID;
		arrColumns[2] = EXPLIST_COL_NAME;
		arrColumns[3] = EXPLIST_COL_NEW_UUID;
		arrColumns[4] = EXPLIST_COL_NEW_NAME;

		// Multiple calls to addRows() with unsorted sets will cause inconsistent sort order
		// Initially sort by the name column
		int[][] arrSort = new int[1][2];
		arrSort[0][0] = EXPLIST_COL_NAME;
		arrSort[0][1] = 1;
		_saData.Initialize(arrColumns, null, arrSort, true);
	}

	protected int SaveRow(PTGrowableSortedArrayWrapper _saData, int _nRowIndex, XPHashtable _htFormData)
	{
		// Returns 1 without touching the row or the form data; edits reach rows through
		// DoEditDependency instead.
		return 1;
	}

	public Object Create()
	{
		return new MigrationDependencyListModel();
	}
	
	private boolean IsOptionalDependency(int dependencyTypeBitMask)
	{
		// A dependency is optional if any of bits 4, 8 or 0x10 is set; e.g. mask 0x12 has 0x10 set
		// and is optional, while mask 3 has none of them and is required.
		if (0 == (dependencyTypeBitMask & 8) && 0 == (dependencyTypeBitMask & 0x10) && 0 == (dependencyTypeBitMask & 4)) {
			return false;
		}
		return true;
	}

	/**
	 * The CheckDependencies result is read as parallel rows: row 0 type masks, row 1 UUIDs, row 2
	 * names, row 3 class IDs, with one column per dependency.
	 */
	public void LoadObjectsAndDependencies()
	{
		IPTMigrationManager migrationMgr = m_mainModel.GetMigrationManager();
		String strSourcePortalUUID = migrationMgr.GetPackageSourcePortalUUID();

		// iterate objects and exports in the import package
		for (int indClass = 0; indClass < PT_MIGRATION_CLASSES.SUPPORTED_CLASSES.length; indClass++)
		{
			// Load all objects for each requested class
			int nNumObjects = migrationMgr.GetObjectCount(PT_MIGRATION_CLASSES.SUPPORTED_CLASSES[indClass]);

			for (int indObject = 0; indObject < nNumObjects; indObject++)
			{
				IPTMigrationElement ptME = migrationMgr.RetrieveObjectFromImportPackage(indObject, PT_MIGRATION_CLASSES.SUPPORTED_CLASSES[indClass]);
				
				// store these objects in case they all can't be resolved at first, and a
				// later object adds elements to the mapping context
				m_xparObjectsInPackage[indClass].Add(ptME);
				try
				{
					Object o = ptME.CheckDependencies();
					// If every required dependency is already inside the package, or only optional
					// ones are absent, nothing is looked up or recorded for this object.
					if ((null != o) && !AllMissingDependenciesExistInPackage((Object[][])o))
					{
						// Try to apply the requested dependency mapping
						Object[][] arMissingDependencies = (Object[][])o;
						// The dependency count comes from row 0, and the other three rows are
						// indexed with the same column numbers.
						int nNumMissingDependencies = arMissingDependencies[0].length;
						for (int indDependency = 0; indDependency < nNumMissingDependencies; indDependency++)
						{
							String strUUID = (String)arMissingDependencies[1][indDependency];
							if (!migrationMgr.ObjectExistsInPackage(strUUID))
							{
								// Optional dependencies (type bits 4, 8 or 0x10) are not required to be resolved
								int nDependencyType = XPConvert.ToInteger(arMissingDependencies[0][indDependency]);						
								if (!IsOptionalDependency(nDependencyType))
								{
									try
									{
										// Only an exception from the lookup or from applying the
										// mapping marks the dependency missing; a lookup that
										// returns normally counts as resolved.
										String strMappedUUID = migrationMgr.LookupMappingInProfile(strSourcePortalUUID, strUUID);
										ptME.ApplyDependencyMapping(strUUID, strMappedUUID);
									}
									catch (Exception e)
									{
										// Each missing UUID gets one shared entry, whose class ID
										// and name come from the first dependent that reported it.
										CPTMigrationDependency cptmd = (CPTMigrationDependency)m_htAllMissingDependencies.GetElement(strUUID);
										{
											if (null == cptmd)
											{
												int nClassID = XPConvert.ToInteger(arMissingDependencies[3][indDependency]);
												String strName = XPConvert.ToString(arMissingDependencies[2][indDependency]);
												cptmd = new CPTMigrationDependency(strUUID, nClassID, strName);
												m_htAllMissingDependencies.PutElement(strUUID, cptmd);
											}
										}
										cptmd.AddResolvableObject(ptME);
										// A dependent lacking several dependencies is still stored
										// only once in this table.
										if(null == m_htObjectsWithMissingDependencies.GetElement(ptME.GetUUID()))
										{
											m_htObjectsWithMissingDependencies.PutElement(ptME.GetUUID(), ptME);
										}
									}
								}
							}								
						}					
					}
				}
				catch(Exception e)
				{
					// Covers failures of CheckDependencies and of the array casts; the element
					// stays in m_xparObjectsInPackage and anything recorded before the failure is
					// kept.
					log.Error("Error in importing class " + PT_MIGRATION_CLASSES.SUPPORTED_CLASSES[indClass] + 
							" with UUID " + ptME.GetUUID() + " ('" + ptME.GetName() + "')");
				}

				ptME = null;
			}
		}

		// Now add all missing dependency entries to the table
		Object[][] aRowsToAdd = new Object[m_htAllMissingDependencies.GetSize()][5];
		IXPEnumerator enumDepend = m_htAllMissingDependencies.GetKeys();
		int indRows = 0;
		while (enumDepend.MoveNext())
		{
			Object key = enumDepend.GetCurrent();
			CPTMigrationDependency cptmd = (CPTMigrationDependency)m_htAllMissingDependencies.GetElement(key);
			aRowsToAdd[indRows][0] = new Integer(cptmd.GetClassID());
			aRowsToAdd[indRows][1] = cptmd.GetUUID();
			aRowsToAdd[indRows][2] = cptmd.GetName();
			aRowsToAdd[indRows][3] = null;
			aRowsToAdd[indRows][4] = null;
			indRows++;
		}

		// Existing rows are dropped first so the list shows only what the table now holds.
		m_saData.ClearArray();
		m_saData.AddRows(aRowsToAdd);
	}

	/**
	 * Returns true when each dependency is either inside the package or optional, and stops at the
	 * first required one that is absent; e.g. types [0, 8] with neither UUID in the package
	 * returns false at the first entry.
	 */
	private boolean AllMissingDependenciesExistInPackage(Object[][] arMissingDependencies)
	{
		// With zero dependencies the loop never runs and the result is true.
		int nDependencies = arMissingDependencies[0].length;
		boolean bResolved = true;
		for (int i = 0; i < nDependencies && bResolved; i++)
		{
			String strUUID = (String)arMissingDependencies[1][i];
			if (!m_mainModel.GetMigrationManager().ObjectExistsInPackage(strUUID))
			{
				// Optional dependencies (type bits 4, 8 or 0x10) do not block resolution
				int nDependencyType = XPConvert.ToInteger(arMissingDependencies[0][i]);						
				if (!IsOptionalDependency(nDependencyType))
				{
					bResolved = false;
				}					
			}
		}
		return bResolved;
	}

	public boolean UnresolvedDependenciesExist()
	{
		return !(m_htObjectsWithMissingDependencies.IsEmpty());
	}

	public void DoEditDependency(XPHashtable _htFormData)
	{
		// Does nothing if no picker was opened for the remembered row or if nothing was selected;
		// only the first selected item is used.
		if(m_asOwner.GetSubSpaceExists(SUBSPACE_KEY_SELECTDEPENDENCYTREE + m_nEditRowIndex))
		{
			ATreeAS asTree = (ATreeAS)m_asOwner.GetSubSpace(SUBSPACE_KEY_SELECTDEPENDENCYTREE + m_nEditRowIndex);
			ITreeModelRO myTree = (ITreeModelRO)asTree.GetModel("TreeModel");
			XPArrayList mySelectedItems = myTree.GetSelectedItems();
			if (0 < mySelectedItems.GetSize())
			{
				String strObjectName = ((TreeLeafNode)mySelectedItems.GetElement(0)).GetName();
				int nObjectID = ((TreeLeafNode)mySelectedItems.GetElement(0)).m_nObjectID;
				int nClassID = ((TreeLeafNode)mySelectedItems.GetElement(0)).m_nClassID;

				IPTMigrationManager migMgr = m_mainModel.GetMigrationManager();
				// Converts the picker's class and object ID pair to the UUID that becomes the
				// mapping target.
				String strNewUUID = migMgr.ObjectIDToUUID(nClassID,nObjectID);
				m_saData.SetItem(m_nEditRowIndex, EXPLIST_COL_NEW_NAME, strObjectName);
				m_saData.SetItem(m_nEditRowIndex, EXPLIST_COL_NEW_UUID, strNewUUID);

				// Now make the mapping available in the import model
				// This entry will always be in the missing dependencies list, but cant guarantee the objects that use it are
				String strOldUUID = XPConvert.ToString(m_saData.GetItem(m_nEditRowIndex, EXPLIST_COL_UUID));
				CPTMigrationDependency cptmd = (CPTMigrationDependency) m_htAllMissingDependencies.GetElement(strOldUUID);
				// Applies the mapping to every dependent and removes the ones that are now
				// resolved from m_htObjectsWithMissingDependencies; the row and its table entry
				// remain.
				UpdateMissingDependencyList(cptmd, strNewUUID);
			}
		}
	}

	public ASURL DoOpenDependencyTree(XPHashtable _htFormData)
	{
		ASURL myNewTree = null;
		// The row index arrives in a hidden field whose name is made unique by GetUniqueString; if
		// it is absent or empty, null is returned and m_nEditRowIndex keeps its old value.
		String sDataKey = GetUniqueString("in_hi_RowIndex");
		if (_htFormData.ContainsKey(sDataKey))
		{
			String [] aDataValue = (String [])_htFormData.GetElement(sDataKey);
			if (null != aDataValue && aDataValue.length > 0)
			{
				m_nEditRowIndex = XPConvert.ToInteger(aDataValue[0]);

				int nClassID = XPConvert.ToInteger(m_saData.GetItem(m_nEditRowIndex, EXPLIST_COL_CLASSID));
				// A row that was already edited has a new UUID, which is turned back into an
				// object ID so the picker opens with it selected; untouched rows give null and no
				// preselection.
				String strUUID = XPConvert.ToString(m_saData.GetItem(m_nEditRowIndex, EXPLIST_COL_NEW_UUID));

				// Trying to save a table lookup by pre-populating the selection -- this is the unique object key
				String strObjID = null;
				if(strUUID != null)
				{
					Object[] arObjID = m_mainModel.GetMigrationManager().UUIDToObjectID(strUUID);
					if(arObjID != null)
					{
						// Element 1 of the UUIDToObjectID result is used as the object ID.
						strObjID = XPConvert.ToString(arObjID[1]);
					}
				}
				
				// classes 17 and 18 are selected from the directory tree
				if((nClassID != 18) && (nClassID != 17))
					myNewTree = GetAdminObjTreeURL(nClassID, strObjID);
				else
					myNewTree = GetDirectoryTreeURL(nClassID, strObjID);
			}
		}
		return myNewTree;
	}
	
	private ASURL GetAdminObjTreeURL(int nClassID, String strObjID)
	{
		// For class 60 this ASURL is replaced by the credential-vault picker, which ignores
		// strObjID.
		ASURL myNewTree = new ASURL(m_asOwner); 

		if (nClassID == 60)
		{
			myNewTree = GetLockboxTreeURL();
		}
		else
		{
			myNewTree.SetLinkCreateNewSpace("Tree", m_asOwner);
			myNewTree.SetSubSpaceKey(SUBSPACE_KEY_SELECTDEPENDENCYTREE + m_nEditRowIndex);

			myNewTree.SetControl("StartTree");
			myNewTree.AddControlArgument("Input",  "in_hi_DependencyTreeSpaceID" + m_nEditRowIndex);
			myNewTree.AddControlArgument("RootID", XPConvert.ToString(1));
			myNewTree.AddControlArgument("Multi", XPConvert.ToString(false));
			myNewTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
			myNewTree.AddControlArgument("Form", "mainform");
			myNewTree.AddControlArgument("Submit", GetUniqueString("OnReturnFromDependencyTree"));
			myNewTree.AddControlArgument("Access", 15);
			myNewTree.AddControlArgument("Title", m_asOwner.GetString(2792, "ptmsgs_portaladminmsgs"));
			myNewTree.AddControlArgument("SubTitle", m_asOwner.GetString(2793, "ptmsgs_portaladminmsgs"));

			int nCommunityMode = 3;
			myNewTree.AddControlArgument("CommunityMode", nCommunityMode);
			myNewTree.AddControlArgument("Class", nClassID);

			if(strObjID != null)
				myNewTree.AddControlArgument("Select", nClassID + "," + strObjID);

			// Class 20 gets SelectMd 1; every other class reaching this branch gets 2.
			if(nClassID == 20)
				myNewTree.AddControlArgument("SelectMd", 1);
			else
				myNewTree.AddControlArgument("SelectMd", 2);

			// Class 3 also gets a Hide argument of "3,1".
			if (nClassID == 3) {
				myNewTree.AddControlArgument("Hide", nClassID + "," + 1);
			}
		}
		return myNewTree;
	}

	// For including directory objects in dependency tree.
	private ASURL GetDirectoryTreeURL(int nClassID, String strObjID)
	{
		ASURL myNewTree = new ASURL(m_asOwner); 

		myNewTree.SetLinkCreateNewSpace("Tree", m_asOwner);
		myNewTree.SetSubSpaceKey(SUBSPACE_KEY_SELECTDEPENDENCYTREE + m_nEditRowIndex);

		myNewTree.SetControl("StartTree");
		myNewTree.AddControlArgument("RootID", XPConvert.ToString(1));
		myNewTree.AddControlArgument("Multi", XPConvert.ToString(false));
		myNewTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));

		myNewTree.AddControlArgument("Form", "mainform");
		myNewTree.AddControlArgument("Submit", GetUniqueString("OnReturnFromDependencyTree"));
		myNewTree.AddControlArgument("Access", 15);
		myNewTree.AddControlArgument("Title", m_asOwner.GetString(2794, "ptmsgs_portaladminmsgs"));
		myNewTree.AddControlArgument("SubTitle", m_asOwner.GetString(2795, "ptmsgs_portaladminmsgs"));

		int nDirectoryMode = 2;
		
		myNewTree.AddControlArgument("DirMode", nDirectoryMode);
		myNewTree.AddControlArgument("Class", nClassID);
		if(strObjID != null)
			myNewTree.AddControlArgument("Select", XPConvert.ToString(nClassID) + "," + strObjID);

		// Only classes 17 and 18 reach this builder from DoOpenDependencyTree, so 17 gets SelectMd
		// 1 and 18 gets 2.
		if (nClassID == 17)
		{
			myNewTree.AddControlArgument("SelectMd", 1);			
		}
		else
		{
			myNewTree.AddControlArgument("SelectMd", 2);
		}
		
		// The input field name carries the row index, as in the other two builders.
		myNewTree.AddControlArgument("Input",  "in_hi_DependencyTreeSpaceID" + m_nEditRowIndex);
		return myNewTree;
	}
	
	/**
	 * Uses the same per-row subspace key as the other pickers, so DoEditDependency finds it
	 * regardless of the picker type.
	 */
	private ASURL GetLockboxTreeURL()
	{
		ASURL newCredentialVaultTree = new ASURL(m_asOwner);
		newCredentialVaultTree.SetLinkCreateNewSpace("CredVaultTree", m_asOwner);
		newCredentialVaultTree.SetSubSpaceKey(SUBSPACE_KEY_SELECTDEPENDENCYTREE + m_nEditRowIndex);
		newCredentialVaultTree.SetControl("CredVaultStartTree");
		newCredentialVaultTree.AddControlArgument("Multi", XPConvert.ToString(false));
		newCredentialVaultTree.AddControlArgument("SelectMd", XPConvert.ToString(2));
		newCredentialVaultTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));

		newCredentialVaultTree.AddControlArgument("Form", "mainform");
		newCredentialVaultTree.AddControlArgument("Input",  "in_hi_DependencyTreeSpaceID" + m_nEditRowIndex);
		newCredentialVaultTree.AddControlArgument("Submit", GetUniqueString("OnReturnFromDependencyTree"));
		newCredentialVaultTree.AddControlArgument("ShowRoot", XPConvert.ToString(false));
		newCredentialVaultTree.AddControlArgument("Title", m_asOwner.GetString(2875, "ptmsgs_portaladminmsgs"));
		newCredentialVaultTree.AddControlArgument("SubTitle", m_asOwner.GetString(2877, "ptmsgs_portaladminmsgs"));

		return newCredentialVaultTree;
	}

	/**
	 * Row indices are collected during the scan and removed in one RemoveRows call afterwards, so
	 * removals cannot shift the rows still being read; e.g. if only rows 1 and 4 had this object
	 * as their last dependent, [1, 4] is removed.
	 */
	public void RemoveAllUnresolvedDependenciesForObject(String _strUUID)
	{
		// First remove all entries from the dependency table where the deleted object is the only remaining dependent
		XPArrayList xpalRowsToRemove = new XPArrayList();
		for (int indDep = 0; indDep < m_saData.GetCount(); indDep++)
		{
			String strMissingUUID = XPConvert.ToString(m_saData.GetItem(indDep, EXPLIST_COL_UUID));
			CPTMigrationDependency cptmd = (CPTMigrationDependency)m_htAllMissingDependencies.GetElement(strMissingUUID);
			// Assumes every row's UUID has a table entry; this method keeps the two in step by
			// removing both together.
			if (null != cptmd.GetResolvableObject(_strUUID))
			{
				cptmd.RemoveResolvableObject(_strUUID);
				if (cptmd.GetResolvableObjectCount() == 0) {
					m_htAllMissingDependencies.RemoveElement(strMissingUUID);
					xpalRowsToRemove.Add(new Integer(indDep));
				}
			}
		}
		
		// Now actually remove any rows that no longer exist
		int[] arIntRows = new int[xpalRowsToRemove.GetSize()];
		for (int indRemove = 0; indRemove < xpalRowsToRemove.GetSize(); indRemove++)
		{
			arIntRows[indRemove] = XPConvert.ToInteger(xpalRowsToRemove.GetElement(indRemove));
		}
		m_saData.RemoveRows(arIntRows);

		// Remove this object from the list of objects with unresolved dependencies
		m_htObjectsWithMissingDependencies.RemoveElement(_strUUID);
	}

	public CPTMigrationDependency GetUnresolvedDependency(int _intRowIndex)
	{
		// Maps a row to its table entry through the old UUID column; null if that UUID has no
		// entry.
		String _strUUID = XPConvert.ToString(m_saData.GetItem(_intRowIndex, EXPLIST_COL_UUID));
		return (CPTMigrationDependency)m_htAllMissingDependencies.GetElement(_strUUID);
	}

	public void UpdateMissingDependencyList(CPTMigrationDependency cptmd, String strMappedUUID)
	{
		// Applies one missing UUID's mapping to each of its dependents and rechecks each one; the
		// entry and its dependent list are left unchanged.
		XPHashtable xphtDependents = cptmd.GetAllResolvableObjects();
		IXPEnumerator enumKeys = xphtDependents.GetKeys();
		while(enumKeys.MoveNext())
		{
			IPTMigrationElement ptME = (IPTMigrationElement)xphtDependents.GetElement(enumKeys.GetCurrent());
			ptME.ApplyDependencyMapping(cptmd.GetUUID(), strMappedUUID);
			MarkReadyToImportIfResolved(ptME);
		}
	}
	
	//Mark this object to be imported if all of its dependencies have been resolved
	public void MarkReadyToImportIfResolved(IPTMigrationElement ptME)
	{
		Object o = ptME.CheckDependencies();
		// This is the same test used during loading; a null result or only optional or in-package
		// dependencies counts as resolved.
		if ((null == o) || AllMissingDependenciesExistInPackage((Object[][])o))
		{
			m_htObjectsWithMissingDependencies.RemoveElement(ptME.GetUUID());
		}
	}

	public XPHashtable GetAllUnresolvedDependencies()
	{
		// Returns the model's own table, so changes made by callers affect the list state.
		return m_htAllMissingDependencies;
	}
}
