package com.lansadex.portalpages.admin.ptutilities.migrationutility.exp;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.ptutilities.migrationutility.IMigrationUtilityModelRO;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.portaluiinfrastructure.tree.TreeAS;
import com.lansadex.server.IPTMigrationElement;
import com.lansadex.server.IPTMigrationManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.PT_MIGRATION_CLASSES;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.tree.ITreeModel;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Export-selection list model. Each row holds 9 columns: 0 row index, 1 class ID, 2 object ID, 3
 * name, 4 folder contents flag, 5 dependencies flag, 6 type (TYPE_*), 7 submitted by, 8
 * description.
 */
public class MigrationSelectForExportModel extends SelectPTObjectModel
{
			private final static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),"com.lansadex.portalpages.admin.ptutilities.migrationutility.exp.MigrationSelectForExportModel");

			public final static String STR_MVC_CLASS_NAME = "MigrationSelectForExportModel";

			/**
			 * Row array length. The EXPLIST_COL_* values and literal indexes 0-3 must stay below
			 * it.
			 */
			public final static int EXPLIST_COL_MAX = 9;			

			public final static int EXPLIST_COL_FOLDER_CONTENTS = 4;
			public final static int EXPLIST_COL_DEPENDENCIES = 5;
			public final static int EXPLIST_COL_TYPE = 6;
			public final static int EXPLIST_COL_SUBMITTED_BY = 7;
			public final static int EXPLIST_COL_DESCRIPTION = 8;

			public final static String ICON_COLUMN_WIDTH = "20";
			public final static String NAME_COLUMN_WIDTH = "60%";
			public final static String SUBMITTED_BY_COLUMN_WIDTH = "10%";			
			public final static String CONTENTS_COLUMN_WIDTH = "15%";
			public final static String DEPENDENCIES_COLUMN_WIDTH = "15%";

			/**
			 * Tracks every object already in the list, keyed "classID,objectID" (class 3, object
			 * 17 gives "3,17") with the name as value. Every add path checks it, so an object is
			 * never listed twice.
			 */
			protected XPHashtable m_htObjsToMigrate;
			protected String m_sAdminTreeSpaceID = "";
			protected String m_sDirTreeSpaceID = "";
			protected String m_sGlobalTreeSpaceID = "";
			protected String m_sCurrentUser = "";

			public static final int TYPE_ADMIN_OBJ = 0;
			public static final int TYPE_DIRECTORY = 1;
			public static final int TYPE_GLOBAL = 2;

			public static final String SUBSPACE_KEY_ADMINTREE = "AdminObjTree";
			public static final String SUBSPACE_KEY_DIRTREE = "DirTree";
			public static final String SUBSPACE_KEY_GLOBALTREE="GlobalObjTree";

			public MigrationSelectForExportModel()
			{
				m_treeLeafType = 3;
				
				//create an array to store the object IDs
				m_htObjsToMigrate = new XPHashtable();
			}

			/**
	* Creates the Model
	*/
	public Object Create()
	{
		return new MigrationSelectForExportModel();
	}

	/**
	* Returns the name of the MVC component as it appears at the top of the admin checker
	*/
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public String GetTreeMultiSelect()
	{
		//show the tree control with multiple selections enabled
		return XPConvert.ToString(true);
	}

			public String GetTreeTitle()
			{
				return m_asOwner.GetString(479, "ptmsgs_portalbrowsingmsgs");
			}

			/**
	* Handles initial load for selectforexport.  Initializes the expandable list.  
	*/
	public void InitSFE(IPTSession ptSession)
	{
		// Get the current user name for the submitted-by column
		m_sCurrentUser = ((IPTSession)m_asOwner.GetUserSession()).GetSessionInfo().GetCurrentUserName();

		//initialize the Expandable list for the SelectPTObjectToEdit list 
		InitializeSelectForExport(m_asOwner.GetString(480, "ptmsgs_portalbrowsingmsgs"), m_asOwner.GetString(481, "ptmsgs_portalbrowsingmsgs"), PTImageType.ACTION_ADD, m_asOwner.GetString(482, "ptmsgs_portalbrowsingmsgs"), PT_MIGRATION_CLASSES.SUPPORTED_CLASSES, 999);
		SetEmptyListMessages(m_asOwner.GetString(483, "ptmsgs_portalbrowsingmsgs"),m_asOwner.GetString(1894, "ptmsgs_portalbrowsingmsgs"));

		//set access level
		SetAccessLevel(7);
		
		//we want to use a Resource icon color
		SetAddIcon(PTImageType.ICON_RESOURCE);

	}

	/**
	* Initialize the items in the expandable list that are common to SelectForExport.
	*/

	public void InitializeSelectForExport(String _sSectionTitle, String _sSectionSubTitle,
									PTImageType _imgAddIcon, String _sAddLabel,
									int[] _arrObjectClassIDs,
									int _nListKey)
	{
		// One entry per visible column: data column index, header text, width, a string flag and a
		// boolean. The name column shows data column 3.
		Object[][] arrExpListColInfo = new Object[4][5];

		arrExpListColInfo[0][0] = new Integer(3);
		arrExpListColInfo[0][1] = _sSectionSubTitle;
		arrExpListColInfo[0][2] = NAME_COLUMN_WIDTH;
		arrExpListColInfo[0][3] = "2";
		arrExpListColInfo[0][4] = Boolean.TRUE;
		
		arrExpListColInfo[1][0] = new Integer(EXPLIST_COL_SUBMITTED_BY);
		arrExpListColInfo[1][1] = m_asOwner.GetString(26, "ptmsgs_infrastructure");
		arrExpListColInfo[1][2] = SUBMITTED_BY_COLUMN_WIDTH;
		arrExpListColInfo[1][3] = "1";
		arrExpListColInfo[1][4] = Boolean.FALSE;

		arrExpListColInfo[2][0] = new Integer(EXPLIST_COL_FOLDER_CONTENTS);
		arrExpListColInfo[2][1] = m_asOwner.GetString(2790, "ptmsgs_portaladminmsgs");
		arrExpListColInfo[2][2] = CONTENTS_COLUMN_WIDTH;
		arrExpListColInfo[2][3] = "1";
		arrExpListColInfo[2][4] = Boolean.FALSE;

		arrExpListColInfo[3][0] = new Integer(EXPLIST_COL_DEPENDENCIES);
		arrExpListColInfo[3][1] = m_asOwner.GetString(2791, "ptmsgs_portaladminmsgs");
		arrExpListColInfo[3][2] = DEPENDENCIES_COLUMN_WIDTH;
		arrExpListColInfo[3][3] = "1";
		arrExpListColInfo[3][4] = Boolean.FALSE;
		
		//save ClassIDs to the model for use in add picker
		m_arrObjectClassIDs = _arrObjectClassIDs;

		//call generic initialization for the expandable list.
		super.InitializeExpandableList(_sSectionTitle, arrExpListColInfo, _imgAddIcon, _sAddLabel, _nListKey);
		
	}//end InitializeSelectForExport

	/**
	* Sets up the columns, sorting and page size of the datastore.
	*/

			public void InitializeSortedArray(PTGrowableSortedArrayWrapper _saData)
			{
				//column data columns
				int[] arrColumns = new int[]{0, 1, 2, 3, EXPLIST_COL_FOLDER_CONTENTS, EXPLIST_COL_DEPENDENCIES, EXPLIST_COL_TYPE, EXPLIST_COL_SUBMITTED_BY, EXPLIST_COL_DESCRIPTION};

				//no initial data
				Object[][] arrData = null;

				//sort the list alphabetically, then by subsort column
				int[][] arrSort = new int[2][2];
				arrSort[0][0] = 1;
				arrSort[0][1] = 1;
				arrSort[1][0] = 3;
				arrSort[1][1] = 1;

				int nPageSize = 50;

				//initialize the datastore
				_saData.Initialize(arrColumns, arrData, arrSort, true, nPageSize);

			}

			/**
			 * Adds every object of the package held by the main model. Rows added here leave
			 * column 0 unset.
			 */
			public void LoadResources()
			{
				IMigrationUtilityModelRO mainModel = (IMigrationUtilityModelRO) m_asOwner.GetModel (((EditorAS) m_asOwner).m_strModelName);
			
				//get all objects from the package and add them to the list view
					// All objects from the package will be populated in each class ID
					// row.
					XPArrayList[] alResources = mainModel.GetAllObjectsInPackage();
					
					IPTMigrationManager migMgr = mainModel.GetMigrationManager();

					for (int indClass = 0; indClass < alResources.length; ++indClass){
										
						XPArrayList xpalClassObjs = alResources[indClass];
						// The package arrays are matched to SUPPORTED_CLASSES by position. They
						// must follow the same order and be no longer, or the lookup throws.
						int nClassID = PT_MIGRATION_CLASSES.SUPPORTED_CLASSES[indClass]; 
						
						for (int indObj = 0; indObj < xpalClassObjs.GetSize(); ++indObj){						
							IPTMigrationElement ptME = (IPTMigrationElement) xpalClassObjs.GetElement(indObj);				
							int nObjectID = migMgr.ResolveObject(ptME, true);
							// An object ID of 0 means the element did not resolve; it is logged
							// below and gets no row.
							if (nObjectID != 0)
							{
								String strUniqueString = nClassID + "," + nObjectID;

								if (null != m_htObjsToMigrate.GetElement(strUniqueString))
								{
									log.Debug(ptME.GetName() + " already added to package. Skipping...");
								}
								else
								{		
									// The key is recorded before the class 519 check. Such an
									// element counts as added and blocks duplicates, yet never
									// gets a row.
									m_htObjsToMigrate.PutElement(strUniqueString,
																ptME.GetName());	
								
									// skip elements of class 519 at topic position 0; they get no row
									if (ptME.GetClassID() == 519 && ptME.ReadSimpleElementAsInt("TOPICPOS") == 0)
									{
										continue;											
									}
									
									//row is composed of:  row number (to be used in SNAPSHOT), and then [classID, objectID, Name, folderContentsState(evt. boolean), 
									//                     dependencyState, typeflag, submitted by, Description]  
									
									Object[] aRowToAdd = new Object[9];

									//set classID
									aRowToAdd[1] = new Integer(nClassID);

									//set objectID
									aRowToAdd[2] = new Integer(nObjectID);

									//set name
									aRowToAdd[3] = ptME.GetName();

									//set folderContentsState
									aRowToAdd[4] = new Boolean(false);

									//set dependencyState
									aRowToAdd[5] = new Boolean(false);

									//set type
									if (IsAdminObject(nClassID))
										aRowToAdd[6] = new Integer(TYPE_ADMIN_OBJ);
									else if (IsDirObject(nClassID))
										aRowToAdd[6] = new Integer(TYPE_DIRECTORY);
									else
										aRowToAdd[6] = new Integer(TYPE_GLOBAL);

									//set submitted by.  For manually added objects we always set it to the currently logged on person who added it
									aRowToAdd[7] = m_sCurrentUser;
									
									//get description
									String strDesc = "";
									// A failing description lookup must not stop the load, so the
									// row falls back to an empty description.
									try{									
										strDesc = ptME.GetDescription();
									}catch (Exception e){
										strDesc = "";
									}
									aRowToAdd[8] = strDesc;
									
									//add row
									GetItems().AddRow(aRowToAdd);
									
									log.Info("Found object to add to export package: " + ptME.GetName());

								}//else
							}//end if (nObjectID != 0)
							else
							{
								log.Warn("Could not find object to add to export package: " + ptME.GetName() + ". Skipping...");
							}

						}//end obj for loop						
					}//end class for loop
									
			}

			//ovrerloads for saving the generic items
			public int SaveSection(XPHashtable _htFormData)
			{
				// The base save runs first. The loop below then clears both flags on every row,
				// because unchecked boxes are not posted. Only the row indexes sent in the form
				// end up true.
				int nValid = super.SaveSection(_htFormData);

				// Before we save we must reset all the check box state indicating selections
				// for various export options.  If save successful, we should have a list of new 
				// selections already valid for the model.

				for (int indRow = 0; indRow < GetItems().GetCount(); indRow++)
				{
					//set to false the states for both checkboxes
					GetItems().SetItem(indRow, EXPLIST_COL_FOLDER_CONTENTS, new Boolean(false));
					GetItems().SetItem(indRow, EXPLIST_COL_DEPENDENCIES, new Boolean(false));
				}			
				
				// Now persist its state to the datastore
				String sDataKey = "";
				String[] aDataValue = null;
				int intRow = 0;

				// Process Folder Contents check box values to the datastore
				sDataKey = GetUniqueString("in_cb_FolderContents");
				if (_htFormData.ContainsKey(sDataKey))
				{
					aDataValue = (String[]) _htFormData.GetElement(sDataKey);
					if ((null != aDataValue) && (0 != aDataValue.length))
					{
						// Each posted value is a row position, so ["0","2"] marks rows 0 and 2.
						for (int indValue = 0; indValue < aDataValue.length; indValue++)
						{
							// This represents the row index
							intRow = XPConvert.ToInteger(aDataValue[indValue]);
							// Set the check box state in the row for the Folder Contents column
							GetItems().SetItem(intRow, EXPLIST_COL_FOLDER_CONTENTS, new Boolean(true));
						}
					}
				
				}

				// Process Dependencies check box values to the datastore
				sDataKey = GetUniqueString("in_cb_Dependencies");
				if (_htFormData.ContainsKey(sDataKey))
				{
					aDataValue = (String[]) _htFormData.GetElement(sDataKey);
					if ((null != aDataValue) && (0 != aDataValue.length))
					{
						// Same handling as folder contents: posted values are row positions.
						for (int indValue = 0; indValue < aDataValue.length; indValue++)
						{
							// This represents the row index
							intRow = XPConvert.ToInteger(aDataValue[indValue]);
							// Set the check box state in the row for the Dependencies column
							GetItems().SetItem(intRow, EXPLIST_COL_DEPENDENCIES, new Boolean(true));
						}
					}
				
				}
				
				return nValid;
			}

			/**
			 * SaveRow stores data from the form in the model.
			 * @param _saData modeled data thet maps the information in the expandable lists
			 * @param _nRowIndex is index of the row to be edited.
			 * @param _htFormData is a hashtable that represents data submitted by the form.  Use GetUniqueString from ModelBase.
			 * @return an integer status.
			*/

			protected int SaveRow(PTGrowableSortedArrayWrapper _saData, int _nRowIndex, XPHashtable _htFormData)
			{
				//folder contents and type checkbox is already saved; this is basically a no op.

				//we don't add items through an edit form.
				return 1;
			}

			/**
			 * Returns the tree for the key, or null when the key is null or no subspace exists
			 * under its unique name. Callers skip that tree.
			 */
			private TreeAS SafeGetSubSpace(String subSpaceKey)
			{
				if(subSpaceKey == null)
					return null;

				//Add unique string to the key
				String uniqueString = GetUniqueString(subSpaceKey);

				//return tree AS
				TreeAS asTree = null;

				if (m_asOwner.GetSubSpaceExists(uniqueString))
				{
					asTree = (TreeAS)m_asOwner.GetSubSpace(uniqueString);
				}

				return asTree;
			}

	/**
	* Adds the items selected in the trees to the list on repost.
	*/
	public void AddRowsOnRepost(XPHashtable _htFormData)
	{
		if (!m_bIsReadOnly)
		{
			//save the tree space IDs from the form
			SaveTreeID(_htFormData);

			// Each tree adds its selections with its own type. A tree missing on this page is
			// skipped.
			AddTreeSelectionToList(SUBSPACE_KEY_ADMINTREE,TYPE_ADMIN_OBJ);			
			AddTreeSelectionToList(SUBSPACE_KEY_DIRTREE,TYPE_DIRECTORY);			
			AddTreeSelectionToList(SUBSPACE_KEY_GLOBALTREE,TYPE_GLOBAL);						

		}
	}

			/**
			 * Copies the tree's current selection into the list. Objects already listed are left
			 * as they are by AddRowToList.
			 */
			private void AddTreeSelectionToList(String subspaceTreeKey, int objectType)
			{
				TreeAS asTree = SafeGetSubSpace(subspaceTreeKey);
				if(asTree==null)
				{
					return;			
				}
				
				ITreeModelRO myTree = (ITreeModelRO)asTree.GetModel("TreeModel");
				
				// Added selected items in the tree	
				XPArrayList mySelected = myTree.GetSelectedItems();
				//Map for matching class and object IDs with row index.
				Object [][] arrIndexMapping = CreateIndexMapping(GetItems());
				
				for (int i = 0; i< mySelected.GetSize(); i++)
				{					
					int nClassID = ((TreeLeafNode)mySelected.GetElement(i)).m_nClassID;
					int nObjectID = ((TreeLeafNode)mySelected.GetElement(i)).m_nObjectID;
					
					// A listed object keeps its row index. A new one takes m_nNextIndex, which
					// advances only in that case.
					int nIndex = GetIndex(arrIndexMapping, nClassID, nObjectID);

					//if this is a new row
					if (-1 == nIndex) 
					{
						//get the Index number for it from the NextIndex value in the model
						nIndex = m_nNextIndex;
						++m_nNextIndex;
					}

					// Tree rows leave the description column unset.
					Object[] oNewRow = new Object[9];
					// set row index
					oNewRow[0] =  new Integer(nIndex);
					// Class type 
					oNewRow[1] =  new Integer(nClassID);
					// Object type
					oNewRow[2] =  new Integer(nObjectID);
					// Name
					oNewRow[3] = ((TreeLeafNode)mySelected.GetElement(i)).GetName();
					// Folder content selected
					oNewRow[4] = new Boolean(false);
					// Dependency selected
					oNewRow[5] = new Boolean(false);
					// Set type to the tree's object type
					oNewRow[6] = new Integer(objectType);
					// Set to current user  
					oNewRow[7] = m_sCurrentUser;

					//Adding to list and table
					AddRowToList(oNewRow,nClassID,nObjectID);
				}			
			}
			
			/**
			 * Adds the row only when the class/object pair is not yet tracked. A duplicate is
			 * dropped, with no log.
			 */
			private void AddRowToList(Object[] rowObjectArray, int classID, int objectID)
			{										
				String strUniqueString = classID + "," + objectID;

				if (!m_htObjsToMigrate.ContainsKey(strUniqueString))
				{
					m_htObjsToMigrate.PutElement(strUniqueString,
												rowObjectArray[3]);	
					GetItems().AddRow(rowObjectArray);				
				}
				
			}//end AddRowToList

			/**
			 * The selection is also cleared in all three trees. Otherwise the next AddRowsOnRepost
			 * would add the deleted object again from a still-selected tree.
			 */
			private void RemoveRowFromList(int classID, int objectID)
			{										
			
				String strUniqueString = classID + "," + objectID;
				m_htObjsToMigrate.RemoveElement(strUniqueString);

				RemoveItemFromTreeSelection(SUBSPACE_KEY_ADMINTREE,classID,objectID);
				RemoveItemFromTreeSelection(SUBSPACE_KEY_DIRTREE,classID,objectID);
				RemoveItemFromTreeSelection(SUBSPACE_KEY_GLOBALTREE,classID,objectID);
			}

			private void RemoveItemFromTreeSelection(String subspaceTreeKey, int classID, int objectID)
			{
				TreeAS asTree = SafeGetSubSpace(subspaceTreeKey);
				if (null != asTree) {
					ITreeModel myTree = (ITreeModel)asTree.GetModel("TreeModel");
					myTree.RemoveFromSelection(classID, objectID);
				}			
			}
			

			/**
	* Removes the rows checked for deletion on repost.
	*/
	public void DeleteRowsOnRepost(XPHashtable _htFormData)
	{
		if (!m_bIsReadOnly)
		{
			//get which ones wre deleted
			String sDataKey = GetUniqueString("in_cb_DelRow");
			if (_htFormData.ContainsKey(sDataKey))
			{
				// The posted values are row positions. IDs are read for all of them before
				// RemoveRows, since removing rows would shift the positions.
				int[] aRowsToDelete = GetArrayOfObjToDelete(_htFormData);

				//delete rows from db
				if (GetItems().GetCount() > 0)
				{
					//loop thru the rows we need to delete to make sure that they are in the expList w/ no errs.
					for (int indRow = 0; indRow < aRowsToDelete.length; ++indRow)
					{
						// Get the row attributes
						int nClassID = XPConvert.ToInteger(GetItems().GetItem(aRowsToDelete[indRow], 1));
						int nObjectID = XPConvert.ToInteger(GetItems().GetItem(aRowsToDelete[indRow], 2));
						
						// Remove from the tracked objects and the tree selections
						RemoveRowFromList(nClassID,nObjectID);
						
					}
					//only after we are sure that everything is going to work do we actually delete
					GetItems().RemoveRows(aRowsToDelete);
				}
				
				
			}
		}
	}//end method definition
	

	/**
* Adds all approved objects to the export list.
*
*/
	public void AddAllApproved()
	{
		// get the mig manager
		IMigrationUtilityModelRO mainModel = (IMigrationUtilityModelRO) m_asOwner.GetModel (((EditorAS) m_asOwner).m_strModelName);
		IPTMigrationManager migMgr = mainModel.GetMigrationManager();

		//  first find out what we have for approved things
		  
		IPTQueryResult ptQRCount =
					 migMgr.QueryObjectsByStatusCount(
						 2,
						 null);					    

		// New row indexes continue from the model's next index.
		int nRowIndex = m_nNextIndex;

		// The count result has one row per class.
		for (int indClass = 0; indClass < ptQRCount.RowCount(); ++indClass){
			int nClassID = ptQRCount.ItemAsInt(indClass, 2);
			int nNumObjects = ptQRCount.ItemAsInt(indClass, 4096);
			// Classes with no objects are not queried.
			if (nNumObjects > 0){

					IPTQueryResult ptQR = 
						migMgr.QueryObjectsByStatus(
							nClassID,
							2,
							0,
							-1,
							null);
						for (int indObj = 0; indObj < ptQR.RowCount(); ++indObj){
							int nObjectID = ptQR.ItemAsInt(indObj, 1);	
							String strName = ptQR.ItemAsString(indObj, 16);				
							String strSubmittedBy = ptQR.ItemAsString(indObj, 131072);
							
							//now to check for dups.......							
							String strUniqueString = nClassID + "," + nObjectID;
			
							// Objects already listed, by any path, are skipped.
							if (null != m_htObjsToMigrate.GetElement(strUniqueString))
							{
								log.Debug(strName + " already added to package. Skipping...");
							}
							else
							{		
								m_htObjsToMigrate.PutElement(strUniqueString,
															strName);	
									
								// The description column is left unset for these rows.
								Object[] aRowToAdd = new Object[EXPLIST_COL_MAX];

									//set row ID
									aRowToAdd[0] = new Integer(nRowIndex);								

									//set classID
									aRowToAdd[1] = new Integer(nClassID);

									//set objectID
									aRowToAdd[2] = new Integer(nObjectID);

									//set name 
									aRowToAdd[3] = strName;

									//set folderContentsState
									aRowToAdd[EXPLIST_COL_FOLDER_CONTENTS] = new Boolean(false); 

									//set dependencyState
									aRowToAdd[EXPLIST_COL_DEPENDENCIES] = new Boolean(false);
						
									//set type
									if (IsAdminObject(nClassID))
										aRowToAdd[EXPLIST_COL_TYPE] = new Integer(TYPE_ADMIN_OBJ);	
									else if (IsDirObject(nClassID))
										aRowToAdd[EXPLIST_COL_TYPE] = new Integer(TYPE_DIRECTORY);
									else
										aRowToAdd[EXPLIST_COL_TYPE] = new Integer(TYPE_GLOBAL);

									//set submitted by
									aRowToAdd[EXPLIST_COL_SUBMITTED_BY] = strSubmittedBy;									



									// add it..

									GetItems().AddRow(aRowToAdd);

									// Advances only when a row was actually added, so indexes stay
									// consecutive.
									++nRowIndex;
									m_nNextIndex = nRowIndex;
									
									log.Info("Adding " + strName + ", ObjectID " + nObjectID);
						}//first else

					}//end object for loop

			}//end if object greater than 0
		}//end class for loop
				
	}//end Method Def

	/**
	 * True only for class IDs 6, 520 and 0.
	 */
	private boolean IsExcludedAdminObjectClassID(int migrationClassID)
	{
		if ((migrationClassID != 6) &&
		 (migrationClassID != 520) &&
		 (migrationClassID != 0))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	

	/**
	 * Comma list of admin classes, excluded ones dropped, with no stray commas. Classes [1,6,3]
	 * give "1,3". The result is empty when no class remains.
	 */
	public String GetAdminObjectClassIDs()
	{
		String sClassIDs = "";
		for (int i = 0; i < PT_MIGRATION_CLASSES.ADMIN_OBJ_CLASSES.length; i++)
		{
			int migrationClassID = PT_MIGRATION_CLASSES.ADMIN_OBJ_CLASSES[i];

			// append the class ID unless it is excluded
			if (!IsExcludedAdminObjectClassID(migrationClassID))
			{
				if (0 != sClassIDs.length())
					sClassIDs += ",";

				sClassIDs += XPConvert.ToString(migrationClassID);
			}
		}
		return sClassIDs;
	}
	/**
	 * Comma list of every KD class. [4,5] gives "4,5", and an empty array gives "".
	 */
	public String GetDirectoryClassIDs()
	{
		String sClassIDs = "";
		for (int i = 0; i < PT_MIGRATION_CLASSES.KD_CLASSES.length; i++)
		{

			if (0 != sClassIDs.length())
				sClassIDs += ",";

			sClassIDs += XPConvert.ToString(PT_MIGRATION_CLASSES.KD_CLASSES[i]);

		}

		return sClassIDs;
	}

	/**
	 * Each tree space ID is taken from the form only while still empty. The first posted value is
	 * kept for the model's lifetime.
	 */
	protected void SaveTreeID(XPHashtable _htFormData)
	{

		super.SaveTreeID(_htFormData);

		if("".equals(m_sAdminTreeSpaceID))
		{
			String sDataKey = GetUniqueString("in_hi_AdminTreeSpaceID");
			if (_htFormData.ContainsKey(sDataKey))
			{
				String[] data = (String[]) _htFormData.GetElement(sDataKey);
				if ((null != data) && (0 != data.length))
				{
					m_sAdminTreeSpaceID = data[0];
				}
			}
		}

		if("".equals(m_sDirTreeSpaceID))
		{
			String sDataKey = GetUniqueString("in_hi_DirTreeSpaceID");
			if (_htFormData.ContainsKey(sDataKey))
			{
				String[] data = (String[]) _htFormData.GetElement(sDataKey);
				if ((null != data) && (0 != data.length))
				{
					m_sDirTreeSpaceID = data[0];
				}
			}			
		}

		if("".equals(m_sGlobalTreeSpaceID))
		{
			String sDataKey = GetUniqueString("in_hi_GlobalTreeSpaceID");
			if (_htFormData.ContainsKey(sDataKey))
			{
				String[] data = (String[]) _htFormData.GetElement(sDataKey);
				if ((null != data) && (0 != data.length))
				{
					m_sGlobalTreeSpaceID = data[0];
				}
			}			
		}
	}

	public String GetAdminTreeSpaceID()
	{
		return m_sAdminTreeSpaceID;
	}

	public String GetDirectoryTreeSpaceID()
	{
		return m_sDirTreeSpaceID;
	}

	public String GetGlobalTreeSpaceID()
	{
		return m_sGlobalTreeSpaceID;
	}

	/**
	 * Any class that is neither directory nor global counts as admin, including IDs found in no
	 * list.
	 */
	public boolean IsAdminObject(int _intClassID)
	{
		if (IsDirObject(_intClassID))
			return false;

		if (IsGlobalObject(_intClassID))
			return false;	
		
		return true;
	}

	public boolean IsDirObject(int _intClassID)
	{
		boolean bInDir = false;
		for(int indClass = 0; indClass < PT_MIGRATION_CLASSES.KD_CLASSES.length; ++indClass)
		{
			if(_intClassID == PT_MIGRATION_CLASSES.KD_CLASSES[indClass])
			{
				bInDir = true;
				break;
			}
		}
		if (bInDir)
			return true;

		return false;

	}
		
	/**
	 * True only for class IDs 0, 6 and 519.
	 */
	public boolean IsGlobalObject(int _intClassID)
	{
		switch (_intClassID)
		{
		case 0:
		case 6:
		case 519:
			return true;
		default:
			return false;
		}
	}
}
