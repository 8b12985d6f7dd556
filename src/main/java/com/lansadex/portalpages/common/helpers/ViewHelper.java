/*
 * Builds the HTML element trees for portal pages: tables, rows and cells holding labels, text,
 * icons, images, text inputs, password boxes, text areas, radio buttons, checkboxes, buttons and
 * opener links, plus a JavaScript validation fragment and typed reads from a query result. The
 * Add* methods create an element, attach it to the parent they are given and return it, so callers
 * can keep adding content; AddCell sets the defaults every cell starts with, and AddSpanToCell
 * wraps content in a text-styled span. The AddSimple* row builders keep one order: AddRow, then
 * AddLeftMargin to place the left margin and work out how many columns are left, then the middle
 * cells spanning that count, then AddRightMargin, so rows built for the same nColCount line up.
 * Most display text is HTML-encoded before it is inserted, and the class holds no state beyond its
 * constants.
 */
package com.lansadex.portalpages.common.helpers;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.server.IPTAdminCatalog;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;
import com.lansadex.xpshared.htmlconstructs.PTDurationCombo;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLB;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;
import com.lansadex.xpshared.htmlelements.HTMLTextArea;

public class ViewHelper {

	// constant for an encoded space
	public static final String SPACE = "&nbsp;";
	public static final int INPUTSIZE_PREFIXED = 40;
	/**
	 * Inputs without a prefix label get the 23 columns the prefix would have used, so they are 63
	 * wide instead of 40.
	 */
	public static final int INPUTSIZE_NONPREFIXED = INPUTSIZE_PREFIXED + 23;
	public static final int TEXTAREA_COLUMNS = 50;
	public static final int TEXTAREA_ROWS = 4; 
	/**
	 * Edit box cells and the default small input use the short limit, while AddSimpleEditBox uses
	 * the long one.
	 */
	public static final int INPUTMAXLENGTH_SHORT = 255;
	public static final int INPUTMAXLENGTH_LONG = 511;

	
	/**
	 * Base for every cell builder here: the cell is attached to the row first, then set to
	 * no-wrap, text style, top alignment and height 3. A null colspan makes the cell auto-fit;
	 * otherwise the string is used as the colspan as given.
	 */
	public static HTMLTableCell AddCell(HTMLTableRow myRow, String colspan) {
		HTMLTableCell resultCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(resultCell);
		resultCell.SetNoWrap(true);
		resultCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		resultCell.SetVAlign("top");
		if(null == colspan) {
			resultCell.SetAutoFit(true);
		} else {
			resultCell.SetColSpan(colspan);
		}
		resultCell.SetHeight("3");
		return resultCell;
	}
	
	/**
	 * The input here is always INPUTSIZE_PREFIXED wide and uses input type code 10, with the short
	 * max length from the four-argument MakeSmallInput.
	 */
	public static HTMLTableCell AddEditBoxCell(HTMLTableRow myRow, String colspan, String sDefaultValue, String sHTMLID) {
		HTMLTableCell myCell = AddCell(myRow, colspan);
		myCell.SetNoWrap(true);
		HTMLSpan mySpan = AddSpanToCell(myCell);
		mySpan.AddInnerHTMLElement(MakeSmallInput(INPUTSIZE_PREFIXED, sDefaultValue, sHTMLID, 10));
		return myCell;
	}
	
	public static HTMLTableCell AddEditBoxCell(HTMLTableRow myRow, 
			String colspan, String sDefaultValue, String sHTMLID, int width) {
		return AddEditBoxCell(myRow, colspan, sDefaultValue, sHTMLID, width, false, null);
	}
	
	/**
	 * The only edit box cell overload that can disable the input or pass sFormID through to
	 * MakeSmallInput.
	 */
	public static HTMLTableCell AddEditBoxCell(HTMLTableRow myRow, String colspan, 
			String sDefaultValue, String sHTMLID, int width, boolean bIsInputDisabled, String sFormID) {
		HTMLTableCell myCell = AddCell(myRow, colspan);
		myCell.SetNoWrap(true);
		HTMLSpan mySpan = AddSpanToCell(myCell);
		mySpan.AddInnerHTMLElement(MakeSmallInput(width, sDefaultValue,
				sHTMLID, 10, bIsInputDisabled,
				sFormID, INPUTMAXLENGTH_SHORT));
		return myCell;
	}
	
	public static HTMLTableCell AddEmptyCell(HTMLTableRow myRow, String colspan) {
		HTMLTableCell resultCell = AddCell(myRow, colspan);
		// Two non-breaking spaces give the cell content, so the cell is not empty and still takes
		// up room when the table is drawn.
		resultCell.AddInnerHTMLString(SPACE + SPACE);
		return resultCell;
	}
	
	/**
	 * The row holds a single empty cell, so colspan should cover the table's full width for the
	 * gap to reach across it.
	 */
	public static HTMLTableRow AddEmptyRow(HTMLTable myTable, String colspan) {
		HTMLTableRow resultRow = AddRow(myTable);
		resultRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		AddEmptyCell(resultRow, colspan);
		return resultRow;
	}

	public static HTMLTableCell AddIconCell(HTMLTableRow myRow, String colspan, 
			int nCLASSID, String strProviderCLSID, String _strLangID) {
		HTMLTableCell resultCell = AddCell(myRow, colspan);
		resultCell.SetVAlign("center");
		resultCell.SetWidth("20");
		HTMLSpan mySpan = AddSpanToCell(resultCell);
		// A class ID of zero or less has no icon to look up, so a single space keeps the cell
		// filled. Unlike AddTypeCell, any failure in the provider or icon lookup is not caught
		// here.
		if (0 < nCLASSID ) {
			ClassTypeDescManager ptClassTypeDescManager = PTConfigHelper.GetPTClassTypeDescrManager();
			String strProvEnglishName = ptClassTypeDescManager.GetProviderEnglishNameGivenCLSID(strProviderCLSID);

			HTMLImg myImage = ptClassTypeDescManager.GetDefaultIconForClassType(nCLASSID, _strLangID, strProvEnglishName);
			mySpan.AddInnerHTMLElement(myImage);
		} else {
			mySpan.AddInnerHTMLString(SPACE);
		}
		return resultCell;
	}

	public static HTMLTableCell AddTypeCell(HTMLTableRow myRow, String colspan, 
			int nCLASSID, String strProviderCLSID, String _strLangID) {
		HTMLTableCell resultCell = AddCell(myRow, colspan);
		HTMLSpan mySpan = AddSpanToCell(resultCell);
		ClassTypeDescManager ptClassTypeDescManager = PTConfigHelper.GetPTClassTypeDescrManager();
		String strProvEnglishName = "";
		String strType = "";
		// If the provider-name lookup or the three-argument name lookup throws, the name is read
		// again without the provider name; an exception from that fallback is passed to the
		// caller.
		try {
			strProvEnglishName = ptClassTypeDescManager.GetProviderEnglishNameGivenCLSID(strProviderCLSID);
			strType = ptClassTypeDescManager.GetClassTypeLocalizedName(nCLASSID, _strLangID, strProvEnglishName);
		}
		catch (Exception e) {
			strType = ptClassTypeDescManager.GetClassTypeLocalizedName(nCLASSID, _strLangID);
		}
		mySpan.AddInnerHTMLEncodedString(strType); 
		return resultCell;
	}

	public static HTMLTableCell AddIndentCell(HTMLTableRow myRow, String colspan) {
		HTMLTableCell resultCell = AddEmptyCell(myRow, colspan);
		resultCell.SetWidth("30");
		return resultCell;
	}

	public static HTMLTableCell AddLabelCell(HTMLTableRow myRow, String colspan, String strText) {
		HTMLTableCell myCell = AddCell(myRow, colspan);
		myCell.SetNoWrap(true);
		HTMLSpan mySpan = AddSpanToCell(myCell);
		myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		// Only the label text is encoded. The SPACE entity is appended afterwards, because
		// encoding it would turn its '&' into "&amp;" and show the entity literally.
		mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strText)+SPACE);
		return myCell;
	}


	public static HTMLTableCell AddLabelAndTextCell(
			HTMLTableRow myRow, String colspan, String strLabel,
			String strText) {
		HTMLTableCell myCell = AddLabelCell(myRow, colspan, strLabel);
		// AddLabelCell turns wrapping off, so it is turned back on here to let the longer text
		// wrap.
		myCell.SetNoWrap(false);
		// A null or empty text adds nothing, so the cell then looks just like a plain label cell.
		if (null != strText && strText.length() > 0) {
			HTMLSpan mySpan = AddSpanToCell(myCell);
			mySpan.AddInnerHTMLElement(new HTMLBr());
			mySpan.AddInnerHTMLEncodedString(strText);
		}
		return myCell;
	}

	/**
	 * Same as AddLabelCell except that the cell and span keep the plain text style instead of the
	 * subtitle style.
	 */
	public static HTMLTableCell AddSubLabelCell(HTMLTableRow myRow, String colspan, String strText) {
		HTMLTableCell myCell = AddCell(myRow, colspan);
		myCell.SetNoWrap(true);
		HTMLSpan mySpan = AddSpanToCell(myCell);
		mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strText)+SPACE);
		return myCell;
	}

	public static HTMLTableCell AddImageCell(HTMLTableRow myRow, String colspan, AActivitySpace asOwner, PTImageType imgType) {
		HTMLTableCell myCell = AddCell(myRow, colspan);
		myCell.SetAlign("middle");
		HTMLImg htmlImg = null;
		// The construct's element is cast to HTMLImg, so an image type whose construct yields
		// another element type ends in a ClassCastException.
		htmlImg = (HTMLImg)UIConstructFactory.GetConstruct( imgType, true, asOwner ).GetHTMLElement();
		htmlImg.SetAlign("absmiddle");
		htmlImg.SetBorder("0");
		myCell.AddInnerHTMLElement(htmlImg);
		return myCell;
	}


	/**
	 * Adds the left margin and returns the colspan left for the middle cells, which with
	 * AddRightMargin fills nColCount columns. For 5: one empty cell here, 5 - 2 = 3, then one less
	 * for the spacer = 2, and AddRightMargin adds the spacer and an empty cell, so 1 + 2 + 2 = 5.
	 * For 3 or 4: one margin cell on each side and 1 or 2 in the middle. Below 3 no margins are
	 * added and nColCount is returned unchanged.
	 */
	public static int AddLeftMargin(HTMLTableRow myRow, int nColCount) {
		int nMiddleColumns = nColCount;
		if (nColCount >= 3) {
			AddEmptyCell(myRow, "1");
			nMiddleColumns = nColCount - 2;
		}
		if (nColCount >= 5) {
			nMiddleColumns--;
		}
		return nMiddleColumns;
	}
	
	/**
	 * Same layout as the edit box cell but with input type code 6 instead of 10.
	 */
	public static HTMLTableCell AddPasswordBoxCell(HTMLTableRow myRow, String colspan, String sDefaultValue, String sHTMLID) {
		HTMLTableCell myCell = AddCell(myRow, colspan);
		myCell.SetNoWrap(true);
		HTMLSpan mySpan = AddSpanToCell(myCell);
		mySpan.AddInnerHTMLElement(MakeSmallInput(INPUTSIZE_PREFIXED, sDefaultValue, sHTMLID, 6));
		return myCell;
	}
	
	public static HTMLTableCell AddPasswordBoxCell(HTMLTableRow myRow, String colspan, 
			String sDefaultValue, String sHTMLID, int width) {
		HTMLTableCell myCell = AddCell(myRow, colspan);
		myCell.SetNoWrap(true);
		HTMLSpan mySpan = AddSpanToCell(myCell);
		mySpan.AddInnerHTMLElement(MakeSmallInput(width, sDefaultValue, sHTMLID, 6));
		return myCell;
	}

	/**
	 * Must match AddLeftMargin for the same nColCount: the spacer, 100% wide, is added from 5
	 * columns up and absorbs any extra width, then the closing empty cell from 3 up.
	 */
	public static void AddRightMargin(HTMLTableRow myRow, int nColCount) {
		if (nColCount >= 5) {
			AddSpacerCell(myRow, "1");
		}
		if (nColCount >= 3) {
			AddEmptyCell(myRow, "1");
		}
	}

	public static HTMLTableRow AddRow(HTMLTable myTable) {
		HTMLTableRow resultRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(resultRow);
		return resultRow;
	}	


	public static void AddSimpleDurationCombo( HTMLTable myTable, int nColCount, String strLabel, 
		String strHTMLTimeoutInput, String strHTMLTimeoutUnitsSelect, PTDuration ptdIn, AActivitySpace asOwner ) {
		HTMLTableRow myRow = AddRow(myTable);
		int nMiddleColumns = AddLeftMargin(myRow, nColCount);

		// The label always takes one column, and the combo goes into a second cell spanning the
		// rest of the middle columns.
		HTMLTableCell myCell = AddLabelCell(myRow, "1", strLabel);
		//now add combobox cell
		if (nMiddleColumns > 1) {
			myCell = AddCell(myRow, XPConvert.ToString( nMiddleColumns-1));
			myCell.SetAlign("left");
		}

		// now add the duration combo
		myCell.AddInnerHTMLElement(PTDurationCombo.GetDurationCombo(strHTMLTimeoutInput, strHTMLTimeoutUnitsSelect,
			ptdIn.GetSupportedUnitsMask(),
			XPConvert.ToString(ptdIn.GetDurationInBestUnits()), 
			ptdIn.GetBestDurationUnit(), asOwner));
		
		AddRightMargin(myRow, nColCount);
		return;
	}


	/**
	 * Adds one edit box to the given table creating the needed cells 
	 * @param myTable
	 * @param nColCount
	 * @param strPrefix
	 * @param sDefaultValue
	 * @param sHTMLID
	 */
	public static void AddSimpleEditBox(HTMLTable myTable, int nColCount, String strLabel, 
			String strPrefix, String sDefaultValue, String sHTMLID) {
		HTMLTableCell myCell = null;
		// A null or blank label adds no label row, so only the input row is built.
		if(null != strLabel 
				&& strLabel.trim().length() > 0) {
			AddSimpleLabel(myTable, nColCount, strLabel);
		}
		
		HTMLTableRow myRow = AddRow(myTable);
		int nMiddleColumns = AddLeftMargin(myRow, nColCount);
		int nInputSize = INPUTSIZE_PREFIXED;
		// With a prefix, the sub-label cell spans the middle columns and the input is added to
		// that same cell after the prefix text; without one, a plain cell is used and the input is
		// made wider to use the room the prefix would have taken.
		if(null != strPrefix 
				&& strPrefix.trim().length() > 0 ) {
			myCell = AddSubLabelCell(myRow, XPConvert.ToString( nMiddleColumns), strPrefix);
		} else {
			nInputSize = INPUTSIZE_NONPREFIXED;
			myCell = AddCell(myRow, XPConvert.ToString( nMiddleColumns));			
		}
		
		myCell.AddInnerHTMLElement(MakeSmallInput(nInputSize, sDefaultValue, sHTMLID, 10, false, null, INPUTMAXLENGTH_LONG));

		AddRightMargin(myRow, nColCount);
		return;
	}

	public static void AddSimpleLabel(HTMLTable myTable, int nColCount, String strLabel) {
		HTMLTableRow myRow = AddRow(myTable);
		int nMiddleColumns = AddLeftMargin(myRow, nColCount);

		AddLabelCell(myRow, XPConvert.ToString( nMiddleColumns), strLabel);

		AddRightMargin(myRow, nColCount);
		return;
	}

	public static void AddSimpleNameValue(HTMLTable myTable, int nColCount, String strLabel,
			String sDefaultValue, String strLang) {
		HTMLTableRow myRow = AddRow(myTable);
		int nMiddleColumns = AddLeftMargin(myRow, nColCount);

		AddLabelCell(myRow, "1", strLabel);

		// The label takes one middle column and the text gets the rest, but never less than one.
		// For nColCount 4: the middle is 2, so the label gets 1 and the text 1; for 3 the middle
		// is 1 and the text colspan is raised from 0 to 1.
		int nRemainingColumns = nMiddleColumns - 1;
		if (nRemainingColumns <= 0) {
			nRemainingColumns = 1;
		}
		AddTextCell(myRow, XPConvert.ToString(nRemainingColumns), sDefaultValue);

		AddRightMargin(myRow, nColCount);
		return;
	}

	public static HTMLTableRow AddSimpleRadio(HTMLTable myTable, int nColCount, String strLabel, 
			String strHTMLID, String strValue, boolean bChecked, String strOnChange) {
		return AddSimpleRadioCheckbox(myTable, nColCount, strLabel, strHTMLID, strValue, bChecked, strOnChange, true);
	}


	public static HTMLTableRow AddSimpleCheckbox(HTMLTable myTable, int nColCount, String strLabel, 
			String strHTMLID, String strValue, boolean bChecked, String strOnChange) {
		return AddSimpleRadioCheckbox(myTable, nColCount, strLabel, strHTMLID, strValue, bChecked, strOnChange, false);
	}

	private static HTMLTableRow AddSimpleRadioCheckbox(HTMLTable myTable, int nColCount, String strLabel, 
			String strHTMLID, String strValue, boolean bChecked, String strOnChange, boolean bRadioCheckbox) {
		// A negative nColCount is a flag for no indent: its absolute value is used as the column
		// count and the indent cell is skipped.
		boolean disableIndentCell = false;
		if ( 0 > nColCount ) {
			nColCount = -1*nColCount;
			disableIndentCell = true;
		}

		HTMLTableRow myRow = AddRow(myTable);
		int nMiddleColumns = AddLeftMargin(myRow, nColCount);
		// The indent is only added when more than two middle columns are left, so the control
		// keeps at least two. For nColCount 6: the middle is 6 - 2 - 1 = 3, the indent takes 1 and
		// the control spans 2; for 5 the middle is 2 and no indent is added.
		if (nMiddleColumns > 2 && !disableIndentCell ) {
			AddIndentCell(myRow, "1");
			nMiddleColumns = nMiddleColumns - 1;
		}

		HTMLTableCell myCell = AddCell(myRow, XPConvert.ToString( nMiddleColumns));
		HTMLSpan mySpan = AddSpanToCell(myCell);
		mySpan.AddInnerHTMLElement(MakeSimpleRadioCheck(strLabel, strHTMLID, strValue, bChecked, strOnChange, bRadioCheckbox));

		AddRightMargin(myRow, nColCount);
		return myRow;
	}
	
	/**
	 * The value is set on the input after it is built, and the constructor's third argument is
	 * left empty.
	 */
	public static HTMLElement MakeHiddenInput( String strHTMLID, String strvalue ){
		HTMLInput myInput = new HTMLInput( HTMLInputTypes.HIDDEN_TYPE, strHTMLID, "" );
		myInput.SetValue( strvalue );
		return myInput;
	}
	
	public static HTMLElement MakeSimpleRadio(String strLabel, String strHTMLID, 
			String strValue, boolean bChecked, String strOnChange) {
		return MakeSimpleRadioCheck(strLabel, strHTMLID, strValue, bChecked, strOnChange, true);
	}
	
	public static HTMLElement MakeSimpleCheckbox(String strLabel, String strHTMLID, 
			String strValue, boolean bChecked, String strOnChange) {
		return MakeSimpleRadioCheck(strLabel, strHTMLID, strValue, bChecked, strOnChange, false);
	}
	
	private static HTMLElement MakeSimpleRadioCheck(String strLabel, String strHTMLID, 
			String strValue, boolean bChecked, String strOnChange, boolean bRadioCheckbox) {
		HTMLElementCollection result = new HTMLElementCollection();
		HTMLInput myInput;
		// Radio buttons and checkboxes share one builder; both get the radio form style class.
		if(bRadioCheckbox) {
			myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, strHTMLID, "");
		} else {
			myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, strHTMLID, "");
		}
		result.AddInnerHTMLElement(myInput);
		myInput.SetStyleClass(PTStyleClass.FORM_RADIO);
		myInput.SetValue(strValue);
		myInput.SetChecked(bChecked);
		// An empty handler is treated like null, so the three-argument AddSimpleRadio overload,
		// which passes "", adds no click handler.
		if( null != strOnChange && strOnChange.length() > 0 ){
			myInput.SetOnClick(strOnChange);
		}
		// The label is added as encoded text right after the input, in the same collection, with
		// no element wrapping or binding it.
		result.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strLabel));
		return result;
	}

	public static HTMLTableRow AddSimpleRadio(HTMLTable myTable, int nColCount, String strLabel, 
			String strHTMLID, String strValue, boolean bChecked) {
		return AddSimpleRadio(myTable, nColCount, strLabel, strHTMLID, strValue, bChecked, "");
	}
	

	public static void AddSimpleTableHeader(HTMLTable myTable,
			String[] arsHeaders) throws Exception {
		// One header cell is made for each string; an empty array gives a header row with no
		// cells.
		HTMLTableRow myRow = AddRow(myTable);
		myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
		for(int nHeaderIndex = 0; nHeaderIndex < arsHeaders.length ; nHeaderIndex++) {
			HTMLTableCell myCell = AddCell(myRow, "1");
			myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			HTMLSpan mySpan = AddSpanToCell(myCell);
			HTMLB myB = new HTMLB();
			mySpan.AddInnerHTMLElement(myB);
			myB.AddInnerHTMLString(XPHttpUtility.HtmlEncode(arsHeaders[nHeaderIndex])+SPACE);
			// The last header cell is set to 100% width so it takes up the rest of the row and the
			// earlier headers stay only as wide as their text.
			if (nHeaderIndex == (arsHeaders.length -1)) {
				myCell.SetWidth("100%");
			}
		}
	}


	public static HTMLTableCell AddSpacerCell(HTMLTableRow myRow, String colspan) {
		HTMLTableCell resultCell = AddEmptyCell(myRow, colspan);
		resultCell.SetWidth("100%");
		return resultCell;
	}

	public static HTMLSpan AddSpanToCell(HTMLTableCell myCell) {
		HTMLSpan resultSpan = new HTMLSpan();
		myCell.AddInnerHTMLElement(resultSpan);
		resultSpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		return resultSpan;
	}


	public static HTMLTable AddTable(HTMLElementCollection result) {
		HTMLTable myTable = MakeTable();
		result.AddInnerHTMLElement(myTable);
		return myTable;
	}
	
	/**
	 * Differs from AddTable only by the table it adds: list tables have padding and spacing 3 and
	 * the second list-item background, while plain tables have padding 1, spacing 0 and the
	 * content background.
	 */
	public static HTMLTable AddListTable(HTMLElementCollection result) {
		HTMLTable myTable = MakeListTable();
		result.AddInnerHTMLElement(myTable);
		return myTable;
	}

	public static HTMLTable MakeTable() {
		HTMLTable myTable = new HTMLTable();
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellPadding("1");
		myTable.SetCellSpacing("0");
		myTable.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		return myTable;
	}
	
	public static HTMLTable MakeListTable() {
		HTMLTable myTable = new HTMLTable();
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellPadding("3");
		myTable.SetCellSpacing("3");
		myTable.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
		return myTable;
	}
	
	public static HTMLTableCell AddTextAreaCell(HTMLTableRow myRow, String colspan, String sDefaultValue, String sHTMLID) {
		HTMLTableCell myCell = AddCell(myRow, colspan);
		myCell.SetNoWrap(true);
		HTMLSpan mySpan = AddSpanToCell(myCell);
		mySpan.AddInnerHTMLElement(MakeTextArea(TEXTAREA_COLUMNS, TEXTAREA_ROWS, sDefaultValue, sHTMLID));
		return myCell;
	}
	
	/**
	 * Wrapping is allowed and the cell is 100% wide, so long values stay inside the row width
	 * instead of stretching it; the text is encoded.
	 */
	public static HTMLTableCell AddTextCell(HTMLTableRow myRow, String colspan, String strText) {
		HTMLTableCell myCell = AddCell(myRow, colspan);
		myCell.SetNoWrap(false);
		myCell.SetWidth("100%");
		HTMLSpan mySpan = AddSpanToCell(myCell);
		mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strText));
		return myCell;
	}
	
	

	
	/**
	 * Opens the admin folder with the given ID through the session's admin catalog and returns its
	 * path; nothing here catches an error from the open.
	 */
	public static String GetAdminFolderPath(IPTSession ptSession, int nAdminFolderID) {
		IPTAdminCatalog ptAFCatalog = ptSession.GetAdminCatalog();
		IPTAdminFolder ptAFParent = ptAFCatalog.OpenAdminFolder(nAdminFolderID, false);
		return ptAFParent.GetPath();
	}
	
	/**
	 * Reads the field at the given row and property ID and converts it with XPConvert; the string
	 * variant below reads the same field.
	 */
	public static int GetQRValueAsInt(IASQueryResult ptQR, int nRowIndex, int nPropID) {
		return XPConvert.ToInteger(ptQR.GetFields(nRowIndex, nPropID));
	}
	
	public static String GetQRValueAsString(IASQueryResult ptQR, int nRowIndex, int nPropID) {
		return XPConvert.ToString(ptQR.GetFields(nRowIndex, nPropID));
	}
	
	public static HTMLElement MakeCreateObjectLink(int nCLASSID, String strProviderCLSID, int nFolderID,
		                                              String strLink, AActivitySpace asOwner, String strArgs, boolean bCloseWindowOnExit) {
		HTMLAnchor myAnchor = new HTMLAnchor("#");
		
		String strURL = "";
		// A non-empty provider CLSID picks the extended create URL, which needs the provider's
		// English name; a null or empty one uses the plain create URL. Both use the owner's parent
		// space name and ID.
		if (null != strProviderCLSID && 0 < strProviderCLSID.length()) {
			ClassTypeDescManager ptClassTypeDescManager = PTConfigHelper.GetPTClassTypeDescrManager();
			String strProvEnglishName = ptClassTypeDescManager.GetProviderEnglishNameGivenCLSID(strProviderCLSID);
			strURL = PTOpenerLinks.GetOpenerURLCreateExt(nCLASSID, nFolderID, strProvEnglishName, -1, -1, asOwner, asOwner.GetParentSpaceName(), asOwner.GetParentSpaceID(), null);
		} else {
			strURL = PTOpenerLinks.GetOpenerURLCreate( nCLASSID, nFolderID, asOwner, asOwner.GetParentSpaceName(), asOwner.GetParentSpaceID() , null);
		}
		// The URL is made to end with '&' and a leading '&' is cut from strArgs so the two do not
		// double the separator. For example, "a?x=1" with "&y=2" gives "a?x=1&y=2".
		if( null != strArgs ) {
			strURL = XPStringUtility.ForceEndsWith( strURL, "&" );
			if (strArgs.startsWith("&")) {
				strArgs = strArgs.substring(1);
			}
			strURL = strURL + strArgs;
		}
		
		// The click handler points the opener window at the create URL, closes this window if
		// asked, and returns false so the anchor's own href is not followed.
		XPStringBuilder sb = new XPStringBuilder(200);
		sb.Append("window.opener.document.location = '");
		sb.Append(strURL + "';");
		if(bCloseWindowOnExit) {
			sb.Append("window.close();");
		}
		sb.Append(" return false;");
		myAnchor.SetHRef("");
		myAnchor.SetOnClick(sb.ToString());
		myAnchor.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strLink));
		return myAnchor;
	}
	
	/**
	 * Without an explicit HTML ID, the button's ID and name are set to "in_bu_NULL".
	 */
	public static HTMLElement MakeSimpleButton(String strText, String strOnClick) {
		return MakeComplexValueButton(strText, 
					PTStyleClass.OBJECT_TEXT, PTStyleClass.FORM_BTN_TEXT, strOnClick, "in_bu_NULL");
	}
	
	
	public static HTMLElement MakeSimpleButton(String strText,
			String strOnClick, String strHTML) {
		return MakeComplexValueButton(strText, 
				PTStyleClass.OBJECT_TEXT, PTStyleClass.FORM_BTN_TEXT, strOnClick, strHTML);
	}
	
	/**
	 * Sets the cell to the second list-item background when bRowColor is true and to the first
	 * otherwise; callers flip the flag per row to alternate colors.
	 */
	public static void SetRowColor(HTMLTableCell myCell, boolean bRowColor) {
		if(bRowColor) {
			myCell.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
		} else {
			myCell.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
		}
	}
	
	/**
	 * Returns an if block, not a whole function: it alerts strError and returns false when the
	 * named form input's value is not a positive integer. It has to be placed inside a function
	 * whose result decides the submit.
	 */
	public static String ValidateNumericInputJS(String strFormName, String strInputName, String strError) {
		XPStringBuilder sb = new XPStringBuilder(300);
		// The configured version prefix for "jsutil" is put in front of PTNumberUtil so the call
		// names the copy of the script that the page includes.
		String strJSUtilVersionPrefix = ConfigHelper.GetJSIncluderVersionPrefix("jsutil");

		sb.Append(" \tif ( !" + strJSUtilVersionPrefix + "PTNumberUtil.isPositiveInteger(document.").Append(strFormName).Append("."+strInputName+".value) )\n");
		sb.Append( "\t\t{\n" );			
		// Only the error text is escaped for JavaScript; the form and input names are inserted as
		// given.
		sb.Append(" \t\talert('").Append(JSHelper.escapeJS(strError)).Append("');\n");
		sb.Append(" \t\treturn false;\n");
		sb.Append( "\t\t}\n" );
		return sb.ToString();
	}
	
	/*
	 * Helper method to make complex value buttons: a span wrapping a button type input
	 * that shows sValue as its title.
	 * @param sValue
	 * @param outterSpanStyle, the style that applies to the outer span
	 * @param titleSpanStyle, the style that applies to the button input
	 * @param strOnClick
	 * @param strHTML, the id and name of the button input
	 */
	private static HTMLElement MakeComplexValueButton(String sValue, 
			PTStyleClass outterSpanStyle, PTStyleClass titleSpanStyle, 
			String strOnClick, String strHTML) {
		HTMLElementCollection result = new HTMLElementCollection();
		HTMLSpan mySpan = new HTMLSpan();
		result.AddInnerHTMLElement(mySpan);
		// The HTML comments around the span name the button by its value, so they mark where each
		// button starts and ends in the page source.
		mySpan.SetPreComment("begin " + sValue + " button");
		mySpan.SetPostComment("end " + sValue + " button");
		mySpan.SetStyleClass(outterSpanStyle);
		
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, strHTML, "");
		myInput.SetName(strHTML);
		mySpan.AddInnerHTMLElement(myInput);
		if (null != strOnClick) {
			myInput.SetOnClick(strOnClick);
		}
		// The value and the style class are only set when sValue is given, so a null value leaves
		// the input without a style class even if titleSpanStyle is set.
		if (sValue != null) {
			myInput.SetValue(sValue);
			if (titleSpanStyle != null) {
				myInput.SetStyleClass(titleSpanStyle);
			}
		}
		
		return result;
	}
	
	private static HTMLElement MakeSmallInput(int nInputSize, String sDefaultValue,
			 String sHTMLID, int nInputType) {
		return MakeSmallInput(nInputSize, sDefaultValue,
					sHTMLID, nInputType, false, null, INPUTMAXLENGTH_SHORT);		
	}
	
	/**
	 * Builds the input inside a text-styled span with its type code, max length, size, disabled
	 * state and value, and returns the span.
	 */
	private static HTMLElement MakeSmallInput(int nInputSize, String sDefaultValue,
			String sHTMLID, int nInputType, boolean bInputIsDisabled, String sFormID, int nInputMaxLength) {
		HTMLSpan mySpan = new HTMLSpan();
		mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		
		HTMLInput myInput = new HTMLInput(nInputType, sHTMLID, "");
		mySpan.AddInnerHTMLElement(myInput);
		myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
		myInput.SetMaxLength(nInputMaxLength);		
		// set the size of the input box
		myInput.SetSize(nInputSize);
		// When sFormID is given it is passed to SetID on the input after sHTMLID was passed to the
		// constructor.
		if (sFormID != null) {
			myInput.SetID(sFormID);
		}
		myInput.SetDisabled(bInputIsDisabled);
		myInput.SetValue(sDefaultValue);
		return mySpan;
	}
	
	private static HTMLElement MakeTextArea(int nColumns, int nRows, String sDefaultValue,
			 String sHTMLID) {
		HTMLSpan mySpan = new HTMLSpan();
		mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		// The column and row counts are passed to the text area as strings.
		HTMLTextArea myTextArea = new HTMLTextArea(XPConvert.ToString(nColumns), XPConvert.ToString(nRows));
		// Only the name is set from sHTMLID, not an ID, so the form field is posted under that
		// name.
		myTextArea.SetName(sHTMLID);
		myTextArea.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
		mySpan.AddInnerHTMLElement(myTextArea);
		// A text area's default value is its inner text, so it is encoded before it is added as
		// the element's content.
		myTextArea.AddInnerHTMLString(XPHttpUtility.HtmlEncode(sDefaultValue));
		return mySpan;
	}
}
