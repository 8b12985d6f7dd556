/*
 * Renders the display preferences section of the audit query page: a two-option sort choice and a
 * results-per-page text box, both prefilled from the read-only audit manager model. Display builds
 * one table of three rows under a localized header. The first row carries the section label, the
 * second is indented beneath it, and the third holds the page size input. Rendering failures are
 * logged and rethrown as an XPException with a localized message.
 */
package com.lansadex.portalpages.admin.serversettings.auditmanager;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class DisplayPrefsView extends EditorView
{
	private static OpenLogger log =
			 OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
					 "com.lansadex.portalpages.admin.serversettings.auditmanager.DisplayPrefsView");
	public static final String STR_MVC_CLASS_NAME = "DisplayPrefsView";
	//INPUT IDS
	public static final String HTMLRADIO_SORTTYPE = "in_ra_SortType";
	public static final String HTMLINPUT_RESULTSPERPAGE = "in_tx_ResultsPerPage";

	/**
	 * Sort type values compared against the model's GetSortType; their string forms become the
	 * radio values.
	 */
	public static int iNewestFirst = 0;
	public static int iOldestFirst = 1;

	public Object Create()
	{
		return new DisplayPrefsView();
	}

	public HTMLElement Display()
	{
	    try {
            HTMLElementCollection result   = new HTMLElementCollection();
            HTMLTable myTable = new HTMLTable();
            //add header
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1385, "ptmsgs_portaladminmsgs")));

    		HTMLTableRow myRow;
    		HTMLTableCell myCell;
    		HTMLSpan mySpan;
    		HTMLInput myInput;
			//Add table for display preferences
			result.AddInnerHTMLElement(myTable);
			myTable.SetBorder("1");
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");

			//add sort options
			//row 1 - sort newest first
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			myCell.SetWidth("20%");
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(1387, "ptmsgs_portaladminmsgs"));

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			// The same localized string is passed to the constructor and also shown as the visible
			// label after the radio.
			myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_SORTTYPE, m_asOwner.GetString(1388, "ptmsgs_portaladminmsgs"));
			myInput.SetStyleClass(PTStyleClass.FORM_RADIO);
			myInput.SetValue(XPConvert.ToString(iNewestFirst));
			// The radio is checked only when the model's sort type equals iNewestFirst. If the
			// model holds any value other than the two constants, neither radio is checked.
			if (((IAuditManagerModelRO)m_model).GetSortType() == iNewestFirst) {
				myInput.SetChecked(true);
			}
			mySpan.AddInnerHTMLElement(myInput);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(1388, "ptmsgs_portaladminmsgs"));

			//row 2 - sort oldest first
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			//empty cell for indentation
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);

			myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_SORTTYPE, m_asOwner.GetString(1389, "ptmsgs_portaladminmsgs"));
			myInput.SetStyleClass(PTStyleClass.FORM_RADIO);
			myInput.SetValue(XPConvert.ToString(iOldestFirst));
			if (((IAuditManagerModelRO)m_model).GetSortType() == iOldestFirst) {
				myInput.SetChecked(true);
			}
			mySpan.AddInnerHTMLElement(myInput);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(1389, "ptmsgs_portaladminmsgs"));

			//row 3 - results per page
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(1390, "ptmsgs_portaladminmsgs"));
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);
			// Prefilled with the model's current page size; the browser limits entry to four
			// characters, so the largest value that fits is 9999.
			myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_RESULTSPERPAGE, "");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			myInput.SetValue("" + ((IAuditManagerModelRO)m_model).GetResultsPerPage() + "");
			myInput.SetMaxLength(4);
			myInput.SetSize(4);

            return result;
        } catch (Exception e) {
            // Any failure while building is logged and wrapped in an XPException with a localized
            // message.
            log.Error(e, "DisplayPrefsView::Display The following error occured when trying to display the HTML: " + e.getMessage() );
            throw new XPException(m_asOwner.GetString(1386, "ptmsgs_portaladminmsgs"), e);
        }
	}

	//helper method
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

}
