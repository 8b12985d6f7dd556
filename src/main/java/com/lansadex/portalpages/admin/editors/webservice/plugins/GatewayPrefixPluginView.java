package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portalpages.common.helpers.ModelHelper;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.multicolumnlist.IMultiColumnListModelRO;
import com.lansadex.uiinfrastructure.expandablelist.multicolumnlist.MultiColumnListView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;

/**
 *  GatewayPrefixPluginView provides the multicolumnlist need for the
 *  "Handled URL Prefixes" and "Refresh URL Prefixes" sections.
 *
 */
public class GatewayPrefixPluginView extends MultiColumnListView
{

	/** Our class name */
	public static final String STR_MVC_CLASS_NAME = "GatewayPrefixPluginView";
	/**
	 * Base names of the row inputs. They must match the keys the model passes to SetFormDataKeys,
	 * including their exact case.
	 */
	public static final String HTMLINPUT_URL = "in_tx_Item0";
	public static final String HTMLCHECKBOX_REFRESH = "in_cb_item1";

	/**
	 * Column indexes into the row array wrapper. They differ from the model's 0-based COLUMN_URL
	 * and COLUMN_REFRESH_FLAG, so don't copy values between the two classes.
	 */
	private static final int COLUMN_URL = 1;
	private static final int COLUMN_REFRESH_FLAG = 2;

	public Object Create()
	{
		return new GatewayPrefixPluginView();
	}

	/**
	 * Returns html form a specific row of the Multi column browse list.
	 *
	 * @param _saData
	 *            arraywrapper containing all the data.
	 * @param _nRowIndex
	 *            index for the row to return the HTML for.
	 * @return contents full of the HTML for the row.
	 */
	public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
	{
		HTMLElementCollection result = new HTMLElementCollection();

		/*
		 * ----------------------------------------------- Column 1 contains the Prefix URL -----------------------------------------------
		 */
		HTMLTableCell myCell = new HTMLTableCell();
		result.AddInnerHTMLElement(myCell);
		myCell.SetWidth("100%");
		myCell.SetHeight("30");
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
		myCell.SetNoWrap(true);

		// Spacer
		myCell.AddInnerHTMLString("&nbsp;");

		// get the base remote server URL
		String strBaseURL = ((IGatewayPrefixPluginModelRO)this.m_model).GetBaseURL();		
		// Read separately only to decide whether the remote base URL is shown in front of the
		// input.
		String strURL = XPConvert.ToString(_saData.GetItem(_nRowIndex, COLUMN_URL));
		int nInputSize = 80;
		
		//If on a remote server and the entry is not already a full URL, show the remote base URL
		if(0 < strBaseURL.length() && !ModelHelper.CheckIsURLString(strURL)) {
			// The base URL is inserted as raw HTML, so it is encoded first. The input shrinks from
			// 80 to 60 characters to leave room for the prefix text.
			myCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strBaseURL) + "&nbsp;");
			nInputSize = 60;
		}
		
		// cast to the correct model (instead of the base model)
		IMultiColumnListModelRO modelMCL = (IMultiColumnListModelRO)this.m_model;
		
		// Input name is the list's unique form key plus the row index; for row 3 it is the unique
		// URL key followed by "3".
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, modelMCL.GetUniqueString(GatewayPrefixPluginView.HTMLINPUT_URL) + _nRowIndex, "");
		myCell.AddInnerHTMLElement(myInput);
		myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
		myInput.SetValue(XPConvert.ToString(_saData.GetItem(_nRowIndex, GatewayPrefixPluginView.COLUMN_URL)));
		// Caps entry length in the browser only. Values longer than 100 characters that are
		// already stored are still shown.
		myInput.SetMaxLength("100");
		myInput.SetSize(XPConvert.ToString(nInputSize));

		/*
		 * ----------------------------------------------- Checkbox column indicating whether URL should be refreshed -----------------------------------------------
		 */
		myCell = new HTMLTableCell();
		result.AddInnerHTMLElement(myCell);
		myCell.SetWidth("100%");
		myCell.SetHeight("30");
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
		myCell.SetNoWrap(true);
		myCell.SetAlign("center");
		myCell.SetVAlign("middle");

		// If this row is to be refreshed, we need to display a checked checkbox
		myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, modelMCL.GetUniqueString(GatewayPrefixPluginView.HTMLCHECKBOX_REFRESH) + _nRowIndex, "");
		myCell.AddInnerHTMLElement(myInput);
		myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		// When checked, the box posts "1", and the model treats any non-empty flag as a refresh
		// prefix.
		myInput.SetValue("1");
		String strChecked = XPConvert.ToString(_saData.GetItem(_nRowIndex, GatewayPrefixPluginView.COLUMN_REFRESH_FLAG));
		// An empty flag renders unchecked; any other value renders checked.
		myInput.SetChecked(!"".equals(strChecked));

		return result;
	}

	/**
	 * Returns the name of the view
	 *
	 * @return view name
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
}
