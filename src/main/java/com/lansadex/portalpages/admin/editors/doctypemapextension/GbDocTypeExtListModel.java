/*
 * Holds the rows of an expandable list of document type extensions in a sorted array. Each row
 * holds an index, a text value and a doc type ID. AddRowsToList appends rows from strings with
 * increasing indexes. SaveRow copies edited text from form fields named by a unique prefix plus
 * the row index. On repost, a row holding the default value is appended only when no existing row
 * already has that value.
 */
package com.lansadex.portalpages.admin.editors.doctypemapextension;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class GbDocTypeExtListModel extends ExpListModel implements IGbDocTypeExtListModelRO
{
	public static final String STR_MVC_CLASS_NAME = "GbDocTypeExtList";
	/**
	 * Row arrays have three slots: 0 holds the index, 1 the text, 2 the doc type ID.
	 */
	public static final int EXPLIST_COL_MAX = 3;
	public static final int EXPLIST_COL_DOCTYPENAME = 1;
	public static final int EXPLIST_COL_DOCTYPEID = 2;
	
	/**
	 * SaveRow writes to column 1, the same column as EXPLIST_COL_DOCTYPENAME.
	 */
	public static final int EXPLIST_SORTEDARRAY_PROPID_INPUTTEXT = 1;
	
	protected PTImageType m_imgRowIcon;
	
	protected String m_sDefaultValue = "";
	protected String m_strSecondAddLabel = "";
	
	public void AddRow(Object[] _oRow)
	{
		super.GetItems().AddRow(_oRow);
	}
	
	/**
	 * Scans column 1 for the default value. With default "" and rows "a" and "", nothing is added.
	 * With rows "a" and "b", one "" row is appended.
	 */
	public void AddRowsOnRepost(XPHashtable _htFormData)
	{
		boolean bCanAddNewRow = true;
		for (int i = 0; i < m_saData.GetCount(); i++)
		{
			if ( m_sDefaultValue.equals(m_saData.GetItem(i, 1)))
			{
				bCanAddNewRow = false;
				break;
			}
		}
		if ( bCanAddNewRow)
			AddRowsToList(new String [] {m_sDefaultValue});
	}
	
	public void AddRowsToList(String[] _aData)
	{
		for ( int i = 0; i < _aData.length; i++ )
		{
			Object [] oRow = new Object[EXPLIST_COL_MAX];
			// m_nNextIndex grows on every added row, so indexes stay unique within this model.
			oRow[0] = new Integer(m_nNextIndex);	m_nNextIndex++;
			// Column 2, the doc type ID, stays null for rows added here.
			oRow[1] = _aData[i];
			
			super.GetItems().AddRow(oRow);	
		}
	}
	
	public Object Create()
	{
		return new GbDocTypeExtListModel();
	}
	
	public void DoTaskOnComeBackFromSubEditor()
	{
	}
	
	public ASURL GetASURLToProperty(String _sSubSpaceKey, String _strDefaultSpace)
	{
		if (null == _sSubSpaceKey)
		{
			// A null key falls back to the default space, so the default space is used both as the
			// space and as the key.
			_sSubSpaceKey = _strDefaultSpace;
		}
		return ((EditorAS) m_asOwner).GoToSubEditor(_strDefaultSpace, _sSubSpaceKey, 1, "classID",XPConvert.ToString(37));
	}
	
	
	public String GetDocTypeFromRowIndex(int _nRowIndex)
	{
		return XPConvert.ToString( super.GetItems().GetItem(_nRowIndex,EXPLIST_COL_DOCTYPEID) );
	}
	
	/**
	 * Returns column 1 of every row in the array's current order; an empty list gives an empty
	 * array.
	 */
	public String[] GetListValues()
	{
		String [] aListValues = new String[m_saData.GetCount()];
		for ( int i = 0; i < m_saData.GetCount(); i++ )
			aListValues[i] = (String)(m_saData.GetItem(i,1));
			
		return aListValues;
	}
	public String GetName()
	{
		return GbDocTypeExtListModel.STR_MVC_CLASS_NAME;
	}
	
	public PTImageType GetRowIcon()
	{
		return m_imgRowIcon;
	}
	
	public String GetSecondAddLabel()
	{
		return m_strSecondAddLabel;
	}
	
	
	public void InitializeGbDocTypeExtList(String _sSectionTitle,String _sSectionSubTitle1,PTImageType _imgAddIcon, String _sAddLabel,int _nListKey)
	{
		// One column only, headed by the section subtitle and spanning the full width.
		Object [][] arrExpListColInfo = new Object[1][5];
		arrExpListColInfo[0][0] = new Integer(1);
		arrExpListColInfo[0][1] = _sSectionSubTitle1;
		arrExpListColInfo[0][2] = "100%";
		arrExpListColInfo[0][3] = "2";
		arrExpListColInfo[0][4] = Boolean.FALSE;
		
		super.InitializeExpandableList(_sSectionTitle, arrExpListColInfo, _imgAddIcon, _sAddLabel, _nListKey);
	}
	
	public void InitializeSortedArray(PTGrowableSortedArrayWrapper _saData)
	{
		int[] arrColumns = { 0, EXPLIST_COL_DOCTYPENAME, EXPLIST_COL_DOCTYPEID };
		int[][] arrSort = new int[1][2];
		arrSort[0][0] = 0;
		// The sort spec names the text column, so rows are kept ordered by their text value.
		arrSort[0][1] = EXPLIST_COL_DOCTYPENAME;
		_saData.Initialize(arrColumns, null, arrSort, true);
	}
	
	public void SetDefaultObjects(Object[][] _arrRows)
	{
		super.GetItems().AddRows(_arrRows);
	}
	
	public void SetDefaultValue(String _sDefaultValue)
	{
		m_sDefaultValue = _sDefaultValue;
	}
	
	public void SetRowIcon(PTImageType _imgRowIcon)
	{
		m_imgRowIcon = _imgRowIcon;
	}
	public void SetSecondAddLabel(String _strSecondAddLabel)
	{
		m_strSecondAddLabel = _strSecondAddLabel;
	}
	
	protected int SaveRow(PTGrowableSortedArrayWrapper _saData, int _nRowIndex, XPHashtable _htFormData)
	{
		//get my inputtext.
		String sDataKey = GetUniqueString("in_tx_Item") + _nRowIndex;
		// Example key: the unique form of "in_tx_Item" followed by 4 for row 4. Only the first
		// submitted value is kept, and a missing or empty entry leaves the row unchanged.
		if (_htFormData.ContainsKey(sDataKey)) {
			String[] aDataValue = (String[]) _htFormData.GetElement(sDataKey);
			if (null != aDataValue && 0 != aDataValue.length) {
				_saData.SetItem(_nRowIndex, EXPLIST_SORTEDARRAY_PROPID_INPUTTEXT, aDataValue[0]);
			}
		}
		return 1;
	}
}
