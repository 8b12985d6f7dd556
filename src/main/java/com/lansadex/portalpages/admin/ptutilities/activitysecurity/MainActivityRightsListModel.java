package com.lansadex.portalpages.admin.ptutilities.activitysecurity;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.ptutilities.customactivity.CustomActivityEditorAS;
import com.lansadex.portalpages.admin.ptutilities.customactivity.CustomActivityModel;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/*
 * The Main Activity Rights List Model is responsible for maintaining the values 
 * (which are stored using a growable sort array wrapper)
 * 
 *	Note: this class  extends the ExpandableListModel class, so
 *		all of the methods available to that class
 *		are available on this object as well.
 */

public class MainActivityRightsListModel extends ExpListModel implements IMainActivityRightsListModelRO
{
	//Unique strings that identify this model
	//Name of this model
	public static final String STR_MVC_CLASS_NAME = "ActivityRightsList";
	//The following keys store the property for activity information
	public static final String ACTIVITY_NAME = "activityName";
	/**
	 * These keys, together with ACTIVITY_NAME, are the control argument names GetEditObjectURL
	 * sends to CustomActivityEditor to prefill it.
	 */
	public static final String ACTIVITY_DESC = "activityDesc";
	public static final String ACTIVITY_URI = "activityURI";
	public static final String ACTIVITY_ID = "activityID";
	public static final String ACTIVITY_ROW = "activityRow";
	public static final String ACTIVITY_DELEGATE = "activityDelegate";
	
	//Number of columns in the explist row.
	public static final int EXPLIST_COL_MAX = 5;

	
	//Constants for the "columns" in the expanded list.
	public static final int EXPLIST_COL_ID = 1;
	/**
	 * Column 0 holds each row's unique index from m_nNextIndex, and data columns 1 to 4 follow it.
	 * EXPLIST_COL_MAX of 5 therefore covers indexes 0 to 4.
	 */
	public static final int EXPLIST_COL_NAME = 2;
	public static final int EXPLIST_COL_DESCRIPTION = 3;
	public static final int EXPLIST_COL_URI = 4;
	
		
	//=======================================================
	//		Constants used with sorted array wrapper
	//=======================================================

		public static final int EXPLIST_SORTEDARRAY_PROPID_INPUTTEXT = 1;

		//=======================================================
		//		Member variables for the ExpandableList
		//			Used to override methods from the super class
		//=======================================================

		// 	Icon image used to represent a row in the expanded list.
		protected PTImageType m_imgRowIcon;
		
		//The default value that shows up when a row is first added
		protected String m_sDefaultValue = "";
		
		//The list of rows that are to be deleted.
		//Set by the DeleteRowsOnRepost
		protected int[] m_aRowsToDelete = null;
		
		////////////////////////////////////////////////////////////////////////////
		///////////////////////////// BEGIN MVC METHODS ///////////////////////////

		public Object Create()
		{
			return new MainActivityRightsListModel();
		}

		public String GetName()
		{
			return STR_MVC_CLASS_NAME;
		}

		//=======================================================
		//		DELETE METHODS
		//=======================================================
		public void DeleteRowsOnRepost(XPHashtable _htFormData)
		{
			//Disallow the changes on this field if it is read only.
			if(!m_bIsReadOnly)
			{
				//--- Try to Remove the rows indicated as being deleted.
				String sDataKey = GetUniqueString("in_cb_DelRow");	//Variable that identifies rows to delete
				// Rows are only removed when the posted form contains the delete checkbox key.
				boolean bOKToDelete = _htFormData.ContainsKey(sDataKey);
				if(bOKToDelete)
				{
					//Get the array of indicies form the current form data that represent
					//the row into the sa that we need to get rid of.
					//and remove those rows.
					int[] aRowsToDel = super.GetArrayOfObjToDelete(_htFormData);
					
					// With an empty list, nothing is removed and m_aRowsToDelete keeps its
					// previous value.
					if((m_saData.GetCount() > 0))
					{
						// Create a array that holds the ids that need to be deleted.
						m_aRowsToDelete = new int[aRowsToDel.length];
						for (int i = 0 ; i < aRowsToDel.length; i++ )
						{
							// The IDs are read before RemoveRows runs, while aRowsToDel still
							// points at the rows being removed.
							m_aRowsToDelete[i] = XPConvert.ToInteger(m_saData.GetItem(aRowsToDel[i],EXPLIST_COL_ID));
						}
						
						m_saData.RemoveRows(aRowsToDel);	
					}	
				}
			}
		}
		//=======================================================
		//		ADD / SAVE METHODS
		//=======================================================

		public void AddRowsOnRepost(XPHashtable _htFormData)
		{
			// Only one placeholder row may exist. A row is added only when no row's ID column
			// already equals m_sDefaultValue.
			boolean bCanAddNewRow = true;
			//Need to go through all rows and make sure we don't add other
			//	rows with the current default value
			for(int i=0; i< m_saData.GetCount(); i++)
			{
				//If we found a row that has the default value
				//	- cannot add
				if(m_sDefaultValue.equals(m_saData.GetItem(i,EXPLIST_COL_ID)))
				{
					bCanAddNewRow = false;
					break;
				}
			}
			
			if(bCanAddNewRow)
			{
				// The new row's ID column holds m_sDefaultValue, which is exactly what the check
				// above looks for.
				this.AddRowsToList(new String[]{m_sDefaultValue});
			}
		}
		
		//===============================================
		//	ADDROWSTOLIST
		//	Used to add rows to the UI.  RIGHT NOW THIS IS NOT A TREE
		//	STRUCTURE.
		//===============================================
		public void AddRowsToList(String _aData[])
		{
				//Go through and add start adding the rows.
				for(int i=0; i < _aData.length; i++)
				{
					Object[] oRow = new Object[EXPLIST_COL_MAX];
					// Column 0 gets the next unique index and column 1 gets the data. Columns 2 to
					// 4 stay null.
					oRow[0] = new Integer(m_nNextIndex);
					//Add unique index on each line
					m_nNextIndex++;
					oRow[1] = _aData[i];
					
					super.GetItems().AddRow(oRow);
					
				}
		}
		
		//=======================================================
		//		SAVE ROW METHODS
		//=======================================================		 
		//Saves the row off into the sorted array.
		protected int SaveRow(PTGrowableSortedArrayWrapper _saData, int _nRowIndex, XPHashtable _htFormData)
		{
			//Core fields we're saving
			String sDataKey = GetUniqueString("in_tx_Item") + _nRowIndex;
			// The form key is the unique item prefix plus the row index, for example
			// GetUniqueString("in_tx_Item") + "3" for row 3.
			if (_htFormData.ContainsKey(sDataKey))
			{
				String aDataValue[] = ((String[])_htFormData.GetElement(sDataKey));
				//If we found a value on the data key, store it.
				if((null != aDataValue) && 
				   (0 != aDataValue.length))
				{
					//Set the value
					_saData.SetItem(_nRowIndex, EXPLIST_COL_ID, aDataValue[0]);
				}
			}
			// Always returns 1, whether or not a value was stored.
			return 1;
		}

		
		////////////////////////////////////////////////////////////////////////////
		///////////////////////////// END MVC METHODS /////////////////////////////

		////////////////////////////////////////////////////////////////////////////
		////////////////////// BEGIN INITIALIZATION METHODS /////////////////////

		public void InitializeSortedArray( PTGrowableSortedArrayWrapper _saData)
		{
			// Column 0 is listed alongside the four data columns, so the unique row index is kept
			// with each row.
			int[] arrColumns = { 0, EXPLIST_COL_ID , EXPLIST_COL_NAME, EXPLIST_COL_DESCRIPTION, EXPLIST_COL_URI};
			int[][] arrSort = new int [1][2];
			arrSort [0][0] = EXPLIST_COL_NAME;
			arrSort [0][1] = EXPLIST_COL_ID;
			_saData.Initialize(arrColumns, null, arrSort, true)	;
		}


		//-------------------------------------------------
		//	This method initializes the expandable list
		//	that shows the activity rights.
		//-------------------------------------------------
		public void InitializeActivityRightsList(String _sSectionTitle,
                String _sSectionSubTitle,
				PTImageType _imgAddIcon,
				String _sAddLabel,
				int _nListKey)
		{
        
			//Create rows to initilize the expaded list.
			Object[][] arrExpListColInfo = new Object[1][EXPLIST_COL_MAX];
			arrExpListColInfo[0][0] = new Integer(1);
            arrExpListColInfo[0][1] = _sSectionSubTitle;
			arrExpListColInfo[0][2] = "100%";
			arrExpListColInfo[0][3] = "2";
			arrExpListColInfo[0][4] = Boolean.FALSE;

			//Call on the super classes method to inialize this ui
			super.InitializeExpandableList(_sSectionTitle,
					arrExpListColInfo,
					_imgAddIcon,
					_sAddLabel,
					_nListKey);
		}
		
		//===============================================
		//	GetRowIcon
		//	Purpose: Returns the image that is used to
		//		represent a row in an expanded list.
		//===============================================
		public PTImageType GetRowIcon()
		{
			return m_imgRowIcon;
		}
		
		////////////////////////////////////////////////////////////////////////////
		////////////////////// END INITIALIZATION METHODS /////////////////////

		////////////////////////////////////////////////////////////////////////////
		////////////////////// BEGIN CUSTOM METHODS //////////////////////////
		
		//===============================================
		// SETDEFAULTVALUE
		//	Purpose: Sets the value that is put into
		//		a newly added row.
		//===============================================
		public void SetDefaultValue(String _sDefaultValue)
		{
			m_sDefaultValue = _sDefaultValue;
		}

		
		//=======================================================
		//		SETTERS
		//=======================================================
		
		//===============================================
		//	SETDEFAULTOBJS
		//
		//	Purpose:  Puts default objects into the list.
		//===============================================
		public void SetDefaultObjects(Object[][] _arrRows)
		{
			super.GetItems().AddRows(_arrRows);
		}
		
		//===============================================
		//	SETICONIMAGE
		//	Purpose: Sets the icon that is used to 
		//		represent a row in the expanded list.
		//===============================================
		public void SetRowIcon(PTImageType _imgRowIcon)
		{
			m_imgRowIcon = _imgRowIcon;
		}
		//=======================================================
		//		GETTERS
		//=======================================================
		
		//===============================================
		//	GETLISTVALUES
		//	Purpose: Returns the value of the first data
		//		column for each of the rows. 
		//===============================================
		public String[] GetListValues()
		{
			// Gives one entry per row in the array's current order. An empty list gives an empty
			// array.
			String aListValues[] = new String[m_saData.GetCount()];
			
			for(int i=0; i< m_saData.GetCount(); i++)
			{
				aListValues[i] = (null == m_saData.GetItem(i,EXPLIST_COL_ID)) ? null : m_saData.GetItem(i,EXPLIST_COL_ID).toString();
			}
			return aListValues;
		}	
		
		//	GETROWSTODELETE
		// 	Purpose:  Indicates which objects have been removed from the list.
		//		these objects need to be deleted.
		public int[] GetRowsToDelete()
		{
			// Null until DeleteRowsOnRepost removes rows. The array holds activity IDs, not row
			// positions.
			return m_aRowsToDelete;
		}
		
		////////////////////////////////////////////////////////////////////////////
		///////////////////////////// BEGIN MVC METHODS ////////////////////////////
		public void DoTaskOnComeBackFromSubEditor()
		{
			String strSubEditorASName = "CustomActivityEditor";
			// This only runs when a CustomActivityEditor sub space exists.
			if (m_asOwner.GetSubSpaceExists(strSubEditorASName))
			{
				CustomActivityEditorAS myCustActivityEditorAS = (CustomActivityEditorAS)m_asOwner.GetSubSpace(strSubEditorASName);
				CustomActivityModel myCustActivityModel = (CustomActivityModel)myCustActivityEditorAS.GetModel(myCustActivityEditorAS.m_strModelName);
				
				//If the activity was created or saved, add it to the GUI
				if (myCustActivityModel.GetValidStore())
				{
					// A new activity becomes a new row. An edited activity is updated in place at
					// the row reported by the sub editor's model.
					if (myCustActivityModel.GetIsNewActivity())
					{
						Object[] oNewRow = new Object[EXPLIST_COL_MAX];
						oNewRow[0] = new Integer(m_nNextIndex);
						m_nNextIndex++;
						oNewRow[EXPLIST_COL_ID] = new Integer(myCustActivityModel.GetActivityID());
						oNewRow[EXPLIST_COL_NAME] = myCustActivityModel.GetActivityName();
						oNewRow[EXPLIST_COL_DESCRIPTION] = myCustActivityModel.GetActivityDescription();
						oNewRow[EXPLIST_COL_URI] = myCustActivityModel.GetActivityURI();
						super.GetItems().AddRow(oNewRow);
					}
					else
					{
						// nRow must still address the edited row, since only name, description and
						// URI are overwritten there.
						int nRow = myCustActivityModel.GetRow();
						super.GetItems().SetItem(nRow, EXPLIST_COL_DESCRIPTION, myCustActivityModel.GetActivityDescription());
						super.GetItems().SetItem(nRow, EXPLIST_COL_URI, myCustActivityModel.GetActivityURI());		
						super.GetItems().SetItem(nRow, EXPLIST_COL_NAME, myCustActivityModel.GetActivityName());
					}
					//Now delete the sub editor.
					m_asOwner.DeleteSubSpace(strSubEditorASName);
				}
				
				//Reset all values in the associated model.
				// Has to be done in all cases.
				myCustActivityModel.ResetInputs();
			}
		}	   
		
		public ASURL GetEditObjectURL(int _nObjectID, String _strObjectName, String _strObjectDesc, String _strObjectURI, int _nRow, boolean _bDelegateRight)
		{
			//Get a URL to the custom activity editor.
			ASURL myURL = new ASURL(m_asOwner);
			//Default is create a new page.
			String sEditorASName = "CustomActivityEditor";
			// Always creates a new CustomActivityEditor space, started with the string form of
			// editorType 2.
			myURL.SetLinkCreateNewSpace(sEditorASName, m_asOwner);
			myURL.SetControl("EditorStart");
			myURL.AddControlArgument("editorType", XPConvert.ToString(2));
			// The sub space key equals the editor name, which is the name
			// DoTaskOnComeBackFromSubEditor later looks up.
			myURL.SetSubSpaceKey(sEditorASName);

			//The following args are custom set, so that the editor can be prefilled
			myURL.AddControlArgument(ACTIVITY_ID, _nObjectID);
			myURL.AddControlArgument(ACTIVITY_NAME,_strObjectName);
			myURL.AddControlArgument(ACTIVITY_DESC,_strObjectDesc);	
			myURL.AddControlArgument(ACTIVITY_URI,_strObjectURI);
			myURL.AddControlArgument(ACTIVITY_ROW,_nRow);
			myURL.AddControlArgument(ACTIVITY_DELEGATE, _bDelegateRight);
			
			return myURL;
		}
		   
		/**
		 * This method gets a URL to the required property.
		 * @return URL to the required property/capability.
		 */
		public ASURL GetASURLToProperty(String _sSubSpaceKey)
		{
			String sEditorASName = "CustomActivityEditor";
		 	// A null key falls back to the editor name, matching the sub space name
		 	// DoTaskOnComeBackFromSubEditor checks for.
		 	if (null == _sSubSpaceKey)
		 	{
		 		_sSubSpaceKey = sEditorASName;
		 	}
			
			return ((EditorAS)m_asOwner).GoToSubEditor(sEditorASName, _sSubSpaceKey, 1, "classID", XPConvert.ToString(36));
		}
}
