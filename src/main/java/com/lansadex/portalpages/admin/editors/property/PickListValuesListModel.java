package com.lansadex.portalpages.admin.editors.property;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.editor.commonpages.objectproperties.ObjPropModel;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.expandablelist.growablelist.GrowableListModel;
import com.lansadex.uiinfrastructure.expandablelist.growablelist.IGrowableListModelRO;

/**
 * Growable list of picklist values. Each saved value is checked against the current property type.
 */
public class PickListValuesListModel extends GrowableListModel implements IGrowableListModelRO
{
	/****************************************************************************************
	 *	Name which can be used to identify the MVC object.
	 ****************************************************************************************/
	public static final String STR_MVC_CLASS_NAME = "PickListValuesList";

	/****************************************************************************************
	 *	Create
	 *	Returns a new instance of the current class.
	 *	@param none
	 *	@return Returns a new instance of the current class.
	 ****************************************************************************************/ 
	public Object Create() {return new PickListValuesListModel();}
	
	/****************************************************************************************
	 *	GetName
	 *	Returns the name of the model.
	 *	@param none
	 *	@return Returns the name of the model.
	 ****************************************************************************************/ 
	public String GetName() {return STR_MVC_CLASS_NAME;}

	/******************************************************************************
	 *
	 *            Method:  ResetPickList
	 *
	 *       Description:  Wipes out all current elements of the list, and changes
	 *						the property type, which may change how list items
	 *						are verified.
	 *
	 ******************************************************************************/
	public void ResetPickList(int _nPropType)
	{
		//Wipe out all current data in the growable list collection
		m_nPropType = _nPropType;
		// The type is set before the list is cleared, so saves after a reset check values against
		// the new type.
		m_saData.ClearArray();
	}

	/**
	 * Stays 0 until ResetPickList is called, and values are checked as type 0 until then.
	 */
	private int m_nPropType = 0;
	
	/******************************************************************************
	 *
	 *            Method:  SaveRow()
	 *
	 *       Description:  Saves the data in the row.  
	 *
	 *			  _saData:  The array list data to save the data in.
	 *		   _nRowIndex:  The Item ID to process.
	 *          _htFormData:  The data being passed in from the form.
	 *
	 *      Return Value:  Returns an int.
	 *						1 - Success
	 *						2 - Validation/syntax failed
	 *
	 ******************************************************************************/
	protected int SaveRow(PTGrowableSortedArrayWrapper _saData, int _nRowIndex, XPHashtable _htFormData)
	{
		// The key is the GetUniqueString result followed by the row index, e.g. row 3 appends "3".
		String sDataKey = GetUniqueString("in_tx_Item")+ _nRowIndex;
		// A missing key or an empty array leaves the row untouched and still counts as success.
		if ( _htFormData.ContainsKey(sDataKey) ) {
			String[] aDataValue = (String[])_htFormData.GetElement(sDataKey);
			if ( (null != aDataValue) && (0 != aDataValue.length) ) {
				// Only the first submitted value for the key is used.
				String strValue = aDataValue[0];
				// The value is stored before its syntax is checked, so a value that fails stays in
				// the row while the error is shown.
				try
				{
					// Set the string value
					_saData.SetItem(_nRowIndex,1,strValue);
					// Check the syntax of the specific type
					ObjPropModel.GetPropValueFromString(strValue, m_nPropType);
				}
				catch(Exception e)
				{
					// The localized text is followed directly by the raw value, with no separator
					// added.
					String strErrorMsg = m_asOwner.GetString(1864, "ptmsgs_portaladminmsgs") + strValue;
					UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, 
											strErrorMsg, strErrorMsg);
					UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
					// A failed check returns 2 right away, without a second error for this row.
					return 2;
				}				
			} // end if value OK
		}

		return 1;
	} // end protected int SaveRow(PTGrowableSortedArrayWrapper _saData, int _nRowIndex, XPHashtable _htFormData)	

} // end class PickListValuesListModel
