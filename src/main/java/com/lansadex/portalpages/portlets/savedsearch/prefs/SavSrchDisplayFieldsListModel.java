package com.lansadex.portalpages.portlets.savedsearch.prefs;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.portaluiinfrastructure.tree.TreeAS;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Overrides SelectPTObjectModel, Adds Orientation column to the list.
 * Provides data to be displayed in the SavSrchDisplayFieldsList.
 * 
 * @see com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel
 * @see com.lansadex.portalpages.portlets.savedsearch.prefs.ISavSrchDisplayFieldsListModelRO
 *
 */	
public class SavSrchDisplayFieldsListModel extends SelectPTObjectModel implements ISavSrchDisplayFieldsListModelRO
{
	/**
	 * Logger.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Portlets"), "com.lansadex.portalpages.portlets.savedsearch.prefs.SavSrchDisplayFieldsListModel");
	
	/**
	 * String that contains the name of the MVC class.  
	 */
	public static final String STR_MVC_CLASS_NAME = "SQDisplayFields"; //$NON-NLS-1$
	
	/** The total number of columns in the expandable list. */
	public static final int EXPLIST_COL_MAX = 5;
	
	/** The column that contains the row orientation (row or column). */
	public static final int EXPLIST_COL_ORIENTATION = 4;
	
	/** Constant for row items. */
	public static final String ORIENTATION_ROW = "r"; //$NON-NLS-1$
	
	/** Constant for column items. */
	public static final String ORIENTATION_COL = "c"; //$NON-NLS-1$
	    
	/**
	 * {@inheritDoc}
	 */
	public Object Create()
	{
		return new SavSrchDisplayFieldsListModel();
	}

	/**
	 * {@inheritDoc}
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * {@inheritDoc}
	 */
	public void InitializeReadOnlySelectPTObject(String _sSectionTitle, String _sSectionSubTitle, int[] _arrObjectClassIDs, int _nListKey)
	{
		// Each row describes one displayed column, and its first element is the data column shown
		// there: 3 is the name or location text, 4 is the orientation. The orientation column gets
		// an empty header.
		Object[][] arrExpListColInfo = new Object[2][5];
		arrExpListColInfo[0][0] = new Integer(3);
		arrExpListColInfo[0][1] = _sSectionSubTitle;
		arrExpListColInfo[0][2] = "100%"; //$NON-NLS-1$
		arrExpListColInfo[0][3] = "1"; //$NON-NLS-1$
		arrExpListColInfo[0][4] = Boolean.TRUE;
		arrExpListColInfo[1][0] = new Integer(EXPLIST_COL_ORIENTATION);
		arrExpListColInfo[1][1] = ""; //$NON-NLS-1$
		arrExpListColInfo[1][2] = "100%"; //$NON-NLS-1$
		arrExpListColInfo[1][3] = "1"; //$NON-NLS-1$
		arrExpListColInfo[1][4] = Boolean.FALSE;
	
		m_arrObjectClassIDs = _arrObjectClassIDs;
		
		super.InitializeReadOnlyExpandableList(_sSectionTitle, arrExpListColInfo, _nListKey);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void InitializeSelectPTObject(String _sSectionTitle, String _sSectionSubTitle, PTImageType _imgAddIcon, String _sAddLabel, int[] _arrObjectClassIDs, int _nListKey)
	{
		Object[][] arrExpListColInfo = new Object[2][5];
		arrExpListColInfo[0][0] = new Integer(3);
		arrExpListColInfo[0][1] = _sSectionSubTitle;
		arrExpListColInfo[0][2] = "100%"; //$NON-NLS-1$
		arrExpListColInfo[0][3] = "1"; //$NON-NLS-1$
		arrExpListColInfo[0][4] = Boolean.TRUE;
		arrExpListColInfo[1][0] = new Integer(EXPLIST_COL_ORIENTATION);
		arrExpListColInfo[1][1] = ""; //$NON-NLS-1$
		arrExpListColInfo[1][2] = "100%"; //$NON-NLS-1$
		arrExpListColInfo[1][3] = "1"; //$NON-NLS-1$
		arrExpListColInfo[1][4] = Boolean.FALSE;
		
		m_arrObjectClassIDs = _arrObjectClassIDs;	
		
		super.InitializeExpandableList(_sSectionTitle, arrExpListColInfo, _imgAddIcon, _sAddLabel, _nListKey);
	}

	/**
	 * {@inheritDoc}
	 */
	public void InitializeSortedArray(PTGrowableSortedArrayWrapper _saData)
	{
		// Row layout, matching the rows built in AddRowsOnRepost: 0 list index, 1 class id, 2
		// object id, 3 display text, 4 orientation ("r" or "c").
		int[] arrColumns = new int[EXPLIST_COL_MAX];
		arrColumns[0] = 0;
		arrColumns[1] = 1;
		arrColumns[2] = 2;
		arrColumns[3] = 3;
		arrColumns[4] = EXPLIST_COL_ORIENTATION;

		// sort ascending by the display value column
		int[][] arrSort = new int[1][2];
		arrSort[0][0] = 3;
		arrSort[0][1] = 1;

		_saData.Initialize(arrColumns, null, arrSort, true, 50);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void AddRowsOnRepost(XPHashtable _htFormData)
	{
		// A read-only list ignores tree selections, so its rows never change on repost.
		if (false == m_bIsReadOnly)
		{
			// save any tree changes that may have been made before adding more rows
			SaveTreeID(_htFormData);
		
			// If the tree subspace does not exist, the current rows are left as they are.
			TreeAS asTree = (TreeAS)m_asOwner.GetSubSpace(GetUniqueString("SelectPTObjectTree")); //$NON-NLS-1$
			if (null != asTree)
			{
				ITreeModelRO myTree = (ITreeModelRO) asTree.GetModel("TreeModel"); //$NON-NLS-1$
				XPArrayList mySelected = myTree.GetSelectedItems();
		
				// The mapping is taken from the current rows before they are cleared below. This
				// lets an item that is still selected keep its index and orientation.
				Object[][] arrIndexMapping = CreateIndexMapping(GetItems());

				Object[][] oNewRows = new Object[mySelected.GetSize()][EXPLIST_COL_MAX];
				for (int i=0; i<mySelected.GetSize(); i++)
				{
					int nClassID = ((TreeLeafNode)mySelected.GetElement(i)).m_nClassID;
					int nObjectID = ((TreeLeafNode)mySelected.GetElement(i)).m_nObjectID;
					// -1 means the selected tree item is not yet in the list.
					int nIndex = GetIndex(arrIndexMapping, nClassID, nObjectID);
					
					//if it is a new Row set its default orientation to column
					String sOrientation;
					if (-1 == nIndex) 
					{
						// New items take the next free index, and the counter only moves forward,
						// so an index is not handed out twice.
						nIndex = m_nNextIndex;
						m_nNextIndex++;
						sOrientation = ORIENTATION_COL;
					}
					else
					{
						try
						{
							// If the stored orientation cannot be read, the row falls back to
							// column, the same default as a new item.
							sOrientation = XPConvert.ToString(super.GetItems().GetItem(nIndex, EXPLIST_COL_ORIENTATION));
						}
						catch (Exception e)
						{
							sOrientation = ORIENTATION_COL;
						}
					}
					
					oNewRows[i][0] = new Integer(nIndex);
					oNewRows[i][1] = new Integer(nClassID);
					oNewRows[i][2] = new Integer(nObjectID);
					oNewRows[i][EXPLIST_COL_ORIENTATION] = sOrientation;
					if (17 == nClassID)
					{
						// special case for class 17: display the location
						oNewRows[i][3] = ((TreeLeafNode)mySelected.GetElement(i)).m_strLocation;
					}
					else
					{
						// normal display name
						oNewRows[i][3] = ((TreeLeafNode)mySelected.GetElement(i)).GetName();
					}
				}
				
				// clear existing rows
				super.GetItems().ClearArray();
				// add our new rows
				super.GetItems().AddRows(oNewRows);
			}
		}
	}
	
	/**
	 * {@inheritDoc}
	 */	
	public void ModifyRow(XPHashtable _htFormData)
	{
		// Any failure, including a missing radio value for the row, is logged rather than thrown.
		// The row then keeps its previous orientation.
		int nRowIndex = GetRowIndex(_htFormData);
		try
		{
			super.GetItems().SetItem(nRowIndex, EXPLIST_COL_ORIENTATION, GetOrientation(_htFormData, nRowIndex));
		}
		catch (Exception e)
		{
			log.Error("SavSrchDisplayFieldsListModel::ModifyRow An exception occured when trying to modify the row: " + nRowIndex + ". " + e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean IsOrientationRow(int _iRowIndex)
	{
		// Any value other than "r", ignoring case, counts as column.
		String sOrientaton = (String)super.GetItems().GetItem(_iRowIndex, EXPLIST_COL_ORIENTATION);
		return XPStringUtility.EqualsIgnoreCase(sOrientaton, ORIENTATION_ROW);
	}
	
		/**
		 * @param _htFormData please see {@link com.lansadex.xpshared.portalframework.client.AbstractHTTPRequestView#GetFormFields}
		 * @param _nRowIndex the current RowIndex
		 * @return String - Constant for the orientaion
		 */
		private String GetOrientation(XPHashtable _htFormData, int _nRowIndex)
		{
			// This key must match the radio name the view writes: in_ra_Orientation plus the row
			// index, passed through GetUniqueString. Both radios share that name, so only the
			// first posted value is used.
			String sDataKey = GetUniqueString("in_ra_Orientation" + _nRowIndex); //$NON-NLS-1$
			String[] aDataValue = (String[])_htFormData.GetElement(sDataKey);
			return aDataValue[0];
		}
}
