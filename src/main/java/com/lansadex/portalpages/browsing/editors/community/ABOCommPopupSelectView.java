/*
 * Builds the body of a community popup as an HTML table: a title row, three text rows (the last
 * one bold) and a centred row of two buttons, all drawn from message resources. The two buttons
 * differ only in their click handlers, which call the page-side script function applyOnOpener with
 * true or false. Display assembles the table, Create returns a fresh instance for the view
 * factory, and GetName supplies the name under which the community editor registers this view.
 */
package com.lansadex.portalpages.browsing.editors.community;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.securitymatrix.ABOPopupSelectView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLB;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Contextual warnings for select popup
 *
 */
public class ABOCommPopupSelectView extends ABOPopupSelectView
{
	/**
	 * One logger is shared by all instances; it is used only when Display catches an
	 * HTMLException.
	 */
	private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.community.ABOCommPopupSelectView" ) ;
    public static final String STR_MVC_CLASS_NAME = "ABOCommPopupSelectView" ;

	/**
	 * Display the view
	 * @return HTML snippet
	 */
	public HTMLElement Display()
	{
		// The table is added to the result before it is filled, so a failure part-way through
		// still returns the rows built up to that point.
		HTMLElement result = new HTMLElementCollection();
		try
		{
			HTMLTable myTable = new HTMLTable();
			result.AddInnerHTMLElement(myTable);
			myTable.SetBorder("0");
			myTable.SetWidth("100%");
			myTable.SetStyleClass(PTStyleClass.DIALOGUE_BG);
			myTable.SetCellPadding("0");
			// Zero padding with a spacing of 10 sets the gap between rows by cell spacing alone.
			myTable.SetCellSpacing("10");
			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			HTMLTableCell myCell = new HTMLTableCell();
			myCell.SetColSpan("2");
			myRow.AddInnerHTMLElement(myCell);
			HTMLSpan mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.ALERT_DIALOG_TITLE);
			// Each row's text comes from the owner activity space's string lookup by message id
			// and message file, so the wording is localized.
			mySpan.AddInnerHTMLString(m_asOwner.GetString(1712, "ptmsgs_portalbrowsingmsgs"));
			// Second row
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myCell.SetColSpan("2");
			myRow.AddInnerHTMLElement(myCell);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(1713, "ptmsgs_portalbrowsingmsgs"));
			// Third row.
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myCell.SetColSpan("2");
			myRow.AddInnerHTMLElement(myCell);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(1714, "ptmsgs_portalbrowsingmsgs"));
			// The same HTMLBr object is appended twice after the third row's text.
			HTMLBr myBr = new HTMLBr();
			mySpan.AddInnerHTMLElement(myBr);
			mySpan.AddInnerHTMLElement(myBr);		
			// Fourth row.
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myCell.SetColSpan("2");
			myRow.AddInnerHTMLElement(myCell);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
			HTMLB myBold = new HTMLB();
			mySpan.AddInnerHTMLElement(myBold);
			myBold.AddInnerHTMLString(m_asOwner.GetString(1715, "ptmsgs_portalbrowsingmsgs"));
			// Fifth row.
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myCell.SetColSpan("2");
			myCell.SetAlign("center");
			myRow.AddInnerHTMLElement(myCell);
			// Both buttons use the name "in_bu_Apply", so only the argument passed to
			// applyOnOpener tells them apart; "return false" stops the button's default browser
			// action.
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_Apply", "");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetValue(m_asOwner.GetString(2547, "ptmsgs_portaladminmsgs"));
			myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
			myInput.SetOnClick("applyOnOpener(true); return false;");
			// A non-breaking space keeps the two buttons from touching in the centred cell.
			myCell.AddInnerHTMLString("&nbsp;"); 
			myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_Apply", "");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetValue(m_asOwner.GetString(2628, "ptmsgs_portaladminmsgs"));
			myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
			myInput.SetOnClick("applyOnOpener(false); return false;");
			// Sixth row.
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myCell.SetColSpan("2");
			myCell.SetAlign("center");
			// The last row holds only an empty centred cell 5 high, which adds space below the
			// buttons.
			myCell.SetHeight("5");
			myRow.AddInnerHTMLElement(myCell);
		} 
		catch (HTMLException he)
		{
			// The error is logged and not rethrown, so callers always get an element back,
			// possibly with a partial table.
			log.Error(he, "Unable to create warnings: " + he.getMessage());
		}
		return result;
	}
	/**
	 * Return the View.	
	 * @return Object
	 */
	public Object Create()
	{
		// The factory calls this to get a separate view object each time.
		return new ABOCommPopupSelectView() ;
	}
	/**
	 * Get the Name of the view, for the factory
	 * @return String
	 */
	public String GetName()
	{
		// This must match the name the editor passes to SetViewName and RegisterView for the popup
		// select page.
		return STR_MVC_CLASS_NAME ;
	}
}
