/*
 * Renders the chooser's rows as HTML from the read-only model. A committed row shows its name in
 * bold, HTML-encoded, while the pending row shows a select of unused properties, followed by
 * move-row actions when the model enables them. The form names emitted here are what the model
 * reads back on repost: delete checkboxes named by GetUniqueString("in_cb_DelRow") carry row
 * indexes, and the select posts under HTMLINPUT_SELECT_NEW_PROP.
 */
package com.lansadex.portalpages.common.browsingpropchooser;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPSortedDictionary;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.ExpListView;
import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class PropChooserView extends ExpListView
{
    public static final String STR_MVC_CLASS_NAME = "PropChooser";

    //INTERNALS
    private PTStyleClass rowStyleClass;

    public Object Create()
    {
        return new PropChooserView();
    }

    public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData,
            int _nRowIndex)
    {
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(GetHTMLForName(_saData, _nRowIndex));
        if (((IExpListModelRO) m_model).GetEnableMoveRowActions())
            result.AddInnerHTMLElement(super.GetHTMLForMoveRowActions(_nRowIndex));

        return result;
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    /**
     * The checkbox value is the row index as a string, which GetRowsToDelete parses back to choose
     * rows; its name is the key that DeleteRowsOnRepost looks for.
     */
    protected HTMLTableCell GetHTMLForCheckBox(int _nRowIndex)
    {
    	IPropChooserModelRO iECPModel = (IPropChooserModelRO) m_model;
    	
    	HTMLTableCell myCell = new HTMLTableCell();
    	myCell.SetWidth("20");
    	myCell.SetHeight("30");
    	myCell.SetAlign("center");
    	myCell.SetVAlign("middle");
    	myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
    	
    	HTMLInput myInput = new HTMLInput(
    	HTMLInputTypes.CHECKBOX_TYPE, iECPModel.GetUniqueString("in_cb_DelRow"),
    	iECPModel.GetDeleteIconAlt());
    	myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
    	myInput.SetValue(XPConvert.ToString(_nRowIndex));
    	myCell.AddInnerHTMLElement(myInput);
    	return myCell;    	
    }



    /**
     * The row status decides the content. The pending row gets the select and ignores its empty
     * name. Any other row shows its name encoded, so markup in a property name is not interpreted.
     */
    protected HTMLTableCell GetHTMLForName(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
    {
    	IPropChooserModelRO iECPModel = (IPropChooserModelRO) m_model;
		HTMLTableCell myCell = new HTMLTableCell();
		myCell.SetWidth("100%");
		myCell.SetHeight("30");

		myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		
		String strName = iECPModel.GetRowName(_nRowIndex);

		int nStatus = iECPModel.GetRowStatus(_nRowIndex);
		if (PropChooserModel.COL_STATUS_ADDED_NEW == nStatus)
		{
			myCell.AddInnerHTMLElement(GetUnusedPropertiesHTMLSelect());
		}
		else
		{
			myCell.AddInnerHTMLString("<B>"+ XPHttpUtility.HtmlEncode(strName)+"</B>");
		}    	

		return myCell;
    }


    public static final String HTMLINPUT_SELECT_NEW_PROP = "in_se_NewProperty";
    public static final String HTMLINPUT_SELECT_NEW_PROP_TAGID = "NewPropTagID";

    /**
     * Walks the pool's key and value enumerations in step. Each option's value is the property ID
     * that SaveRow parses, and its text is the encoded name. The option whose ID equals the
     * model's pending pick is preselected, so a repost keeps the choice made.
     */
    protected HTMLSelect GetUnusedPropertiesHTMLSelect()
    {
        IPropChooserModelRO iECPModel = (IPropChooserModelRO) m_model;

        HTMLSelect mySelect = new HTMLSelect(HTMLINPUT_SELECT_NEW_PROP, HTMLINPUT_SELECT_NEW_PROP_TAGID);

        XPSortedDictionary xpUnusedProperties = iECPModel.GetUnusedProperties();
        IXPEnumerator xpEnum = xpUnusedProperties.GetElements();
        IXPEnumerator xpKeys = xpUnusedProperties.GetKeys();

        int nNewlySelectedPropertyID  = iECPModel.GetNewlySelectedPropertyID();
        
        // add each unused property to the select control
        while (xpEnum.MoveNext() && xpKeys.MoveNext())
        {
        	String strPropName = (String) xpKeys.GetCurrent();
        	int nPropID = XPConvert.ToInteger(xpEnum.GetCurrent());
            HTMLOption optionVal = new HTMLOption(XPConvert.ToString(nPropID));
            if (nNewlySelectedPropertyID == nPropID)
            {
            	// restore the selection from a reposted select box
            	optionVal.SetSelected(true);
            }
            mySelect.AddInnerHTMLElement(optionVal);
            optionVal.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strPropName));
        }

        return mySelect;    	
    }

	/**
	 * rowStyleClass persists across calls and starts null, so the first row becomes
	 * LIST_ITEM_ONE_BG. The style flips only when this row's ID differs from the last visible
	 * row's, and with no last visible row it is compared with 0. If the previous row is passed as
	 * last visible, IDs 12, 12, 7 get ONE, ONE, TWO.
	 */
	protected void SetRowStyle(HTMLTableRow _myRow, int _nRowIndex, int _nLastVisibleRow) 
	{    
		IPropChooserModelRO iOPModel = (IPropChooserModelRO) m_model;
		
		int nPropertyID = iOPModel.GetRowPropertyID(_nRowIndex);
        int nLastVisiblePropertyID = 0;
		
        // invalid index, always invert style
        if (-1 != _nLastVisibleRow) nLastVisiblePropertyID = iOPModel.GetRowPropertyID(_nLastVisibleRow);
               
		if (nPropertyID != nLastVisiblePropertyID)
		{
			if (PTStyleClass.LIST_ITEM_ONE_BG == rowStyleClass)
	        {
			    rowStyleClass= PTStyleClass.LIST_ITEM_TWO_BG;
	        }
			else
			{
			    rowStyleClass=PTStyleClass.LIST_ITEM_ONE_BG;               
			}
		}

		_myRow.SetStyleClass(rowStyleClass);
	}    
}
