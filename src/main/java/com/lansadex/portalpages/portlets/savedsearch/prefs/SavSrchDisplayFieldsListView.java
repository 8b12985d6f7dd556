package com.lansadex.portalpages.portlets.savedsearch.prefs;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.ISelectPTObjectModelRO;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectView;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;

/**
 * View for the SavSrchDisplayFieldList.
 * Overwrites SelectPTObjectView to add the radiobuttons for setting the
 * item orientaton.
 * 
 * @see com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectView
 *
 */	
public class SavSrchDisplayFieldsListView extends SelectPTObjectView
{
	/**
	 * String that contains the name of the MVC class.  
	 */
	public static final String STR_MVC_CLASS_NAME = "SQDisplayFields"; //$NON-NLS-1$

	/**
	 * Base name for the orientation radio inputs.
	 */
	public static final String HTMLINPUT_ORIENTATION = "in_ra_Orientation"; //$NON-NLS-1$

	
	/**
	 * {@inheritDoc}
	 */
	public Object Create()
	{
		return new SavSrchDisplayFieldsListView();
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
	public HTMLScript DisplayJavascript()
	{
		HTMLScript myScript = super.DisplayJavascript();
		
		//Javascript to Set Orientation
		XPStringBuilder sb = new XPStringBuilder(300);
		// The generated function stores the clicked row in the hidden row-index field before
		// posting, so the server knows which row's orientation changed.
		sb.Append("function "+((IExpListModelRO)m_model).GetUniqueString("SetOrientation")+"(varRowIndex)\n");
		sb.Append("{\n");
		sb.Append("  document.mainform."+((IExpListModelRO)m_model).GetUniqueString("in_hi_RowIndex")+".value= varRowIndex;\n");
		sb.Append("  postToSelf('"+((IExpListModelRO)m_model).GetUniqueInt(36)+"');\n");
		sb.Append("}\n");
		
		myScript.AddInnerHTMLString(sb.ToString());
		return myScript;
	}	
	
	/**
	 * {@inheritDoc}
	 */
	public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
	{
		HTMLElementCollection result = new HTMLElementCollection();

		result.AddInnerHTMLElement(GetHTMLForNameColumn(_saData, _nRowIndex));

		//The orientation radio buttons are only shown if there are at least 2 items
		result.AddInnerHTMLElement(GetHTMLForOrientationRadio(_nRowIndex));

		if (((ISelectPTObjectModelRO)m_model).GetEnableMoveRowActions())
		{
			result.AddInnerHTMLElement(super.GetHTMLForMoveRowActions(_nRowIndex));
		}

		return result;
	}
	
	/**
	 * 
	 * @param _nRowIndex the current RowIndex
	 * @return HTMLTableCell - the table cell that contains HTML for the radio button orientation
	 */
	private HTMLTableCell GetHTMLForOrientationRadio(int _nRowIndex)
	{
		// A cell is returned even when it is left empty, so every row has the same number of
		// cells. With fewer than 2 items it holds only a trailing non-breaking space.
		HTMLTableCell myCell = new HTMLTableCell();
		// only show this cell if there are at least 2 items
		if (1 < ((IExpListModelRO)m_model).GetReadOnlyItems().GetCount())
		{
			myCell.SetAlign("right"); //$NON-NLS-1$
			myCell.SetVAlign("middle"); //$NON-NLS-1$
			myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
			myCell.SetNoWrap(true);
	
			myCell.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$
			
			// Both radios use the same per-row name, so they form one group that posts a single
			// value, "c" or "r", under the key the model reads.
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, ((IExpListModelRO)m_model).GetUniqueString(HTMLINPUT_ORIENTATION+_nRowIndex), ""); //$NON-NLS-1$
			// This is checked exactly when the row radio below is not, so one option in each pair
			// is always selected.
			myInput.SetChecked(!((ISavSrchDisplayFieldsListModelRO)m_model).IsOrientationRow(_nRowIndex));
			myInput.SetValue(SavSrchDisplayFieldsListModel.ORIENTATION_COL);			
			// Clicking either option posts the form straight away through SetOrientation.
			myInput.SetOnClick(((IExpListModelRO)m_model).GetUniqueString("SetOrientation") + "('" + _nRowIndex + "')"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			myCell.AddInnerHTMLElement(myInput);
			
			HTMLSpan mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.FORM_RADIO);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(66, "ptmsgs_portletsmsgs")); //$NON-NLS-1$
			
			myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, ((IExpListModelRO)m_model).GetUniqueString(HTMLINPUT_ORIENTATION+_nRowIndex), ""); //$NON-NLS-1$
			myInput.SetChecked(((ISavSrchDisplayFieldsListModelRO)m_model).IsOrientationRow(_nRowIndex));
			myInput.SetValue(SavSrchDisplayFieldsListModel.ORIENTATION_ROW);			
			myInput.SetOnClick(((IExpListModelRO)m_model).GetUniqueString("SetOrientation") + "('" + _nRowIndex + "')"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			myCell.AddInnerHTMLElement(myInput);
			
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.FORM_RADIO);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(67, "ptmsgs_portletsmsgs")); //$NON-NLS-1$
		
			myCell.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$
			myCell.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$
			myCell.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$
		}
		myCell.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$
		
		return myCell;
	}
}
