package com.lansadex.portalpages.admin.editors.property;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.expandablelist.multicolumnlist.IMultiColumnListModelRO;
import com.lansadex.uiinfrastructure.expandablelist.multicolumnlist.MultiColumnListModel;

/**
 * Multi-column list of pick tree columns. The pick type decides whether the rows can be edited.
 */
public class PickTreeColumnsListModel extends MultiColumnListModel implements IMultiColumnListModelRO {
	
	/****************************************************************************************
	 *	Name which can be used to identify the MVC object.
	 ****************************************************************************************/
	public static final String STR_MVC_CLASS_NAME = "PickTreeColumnsList";
	
	/****************************************************************************************
	 *	Create
	 *	Returns a new instance of the current class.
	 *	@param none
	 *	@return Returns a new instance of the current class.
	 ****************************************************************************************/ 
	public Object Create() {return new PickTreeColumnsListModel();}
	public String GetName() {return STR_MVC_CLASS_NAME;}
	
	public void SetPickType(int _nPickType)
	{
		m_nPickType = _nPickType;
		// Type 2 makes the list read-only and type 3 makes it editable. Any other type leaves the
		// read-only flag unchanged.
		switch(m_nPickType)
		{
			case 2:
				SetIsListReadOnly(true);			
				break;
			
			case 3:
				SetIsListReadOnly(false);			
				break;
			default:
				break;
		}
	}
	
	/**
	 * Starts at 4, which matches neither case, so the read-only flag keeps the parent's setting
	 * until SetPickType gets 2 or 3.
	 */
	protected int m_nPickType = 4;

	
	/******************************************************************************
	 *
	 *            Method:  ClearColumns()
	 *
	 *       Description:  Called to clear the columns list and add a row with the
	 *						default values.
	 *
	 *      Return Value:  None
	 *
	 ******************************************************************************/
	public void ClearColumns()
	{
		// ClearColumns always leaves exactly one row, so the list is never empty afterwards.
		m_saData.ClearArray();

		// Add a row with the default values.
		Object[][] arrDefault = new String[2][1];

		// m_arrDefaultValue must hold at least two entries; both go into the one new row.
		arrDefault[0][0] = m_arrDefaultValue[0];
		arrDefault[1][0] = m_arrDefaultValue[1];
		AddRowsToList(arrDefault);
	}

	protected int SaveRow(PTGrowableSortedArrayWrapper _saData, int _nRowIndex, XPHashtable _htFormData)
	{
		int nStatus = 1;
		XPStringBuilder sb = new XPStringBuilder(100);
		sb.Append("in_tx_Item");
		for(int i = 1; i<= m_intNumColumns; i++)
		{
			String sDataKey = GetUniqueString(sb.ToString() + i) + _nRowIndex;
			String[] aDataValue = (String[])_htFormData.GetElement(sDataKey);
			// A column with no submitted field is skipped with no error.
			if ( (null != aDataValue) && (0 != aDataValue.length) ) 
			{
				String strValue = aDataValue[0];
				// An empty value keeps the old cell and raises an error. The loop goes on, so
				// every empty column in the row is reported.
				if(null != strValue && 0 != strValue.length())
				{
					_saData.SetItem(_nRowIndex,i,strValue);
				}
				else
				{
					String strColumnName;
					// Column 1 uses its own label in the message; every other column shares the
					// second label.
					if(1 == i)
					{
						strColumnName = m_asOwner.GetString(676, "ptmsgs_portaladminmsgs");
					}
					else
					{
						strColumnName = m_asOwner.GetString(678, "ptmsgs_portaladminmsgs");
					}
					// Rows are reported 1-based, e.g. index 0 appears as row 1.
					String strErrorMsg = XPResourceManager.FormatMessage(m_asOwner.GetString(2515, "ptmsgs_portaladminmsgs"),strColumnName, XPConvert.ToString(_nRowIndex+1));
					// Create error to display to the user
					UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, 
											strErrorMsg, strErrorMsg);
					UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
	
					nStatus = 2;
				}
			}
		}
		// Returns 1 only if no submitted column in the row was empty.
		return nStatus;
	} // end protected int SaveRow(PTGrowableSortedArrayWrapper _saData, int _nRowIndex, XPHashtable _htFormData)
}
