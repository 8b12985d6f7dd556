/*
 * Builds the final page of the card submission, confirming which card was submitted and into which
 * folder. After Init stores the directory model and owning activity space, Display nests a section
 * table inside a one-column outer table, and an inner table inside that, to hold a header, a
 * message, the card's name, the folder path, a closing message and a button bar. The card name and
 * folder come from the model's current card ID and current folder ID. DirSubmitDoneDP_D fetches
 * this view by its STR_MVC_CLASS_NAME and places its Display output on the page.
 */
package com.lansadex.portalpages.browsing.editors.directory.submit_D;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.portalpages.browsing.directory.IDirModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * The "Done" View is displayed on the last screen of the Submission wizard. It essentially just displays a success message.
 */
public class DirSubmitDoneView_D implements IView
{
	/**
	 * Display writes to this shared logger only when building the HTML throws an HTMLException.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.directory.submit_D.DirSubmitDoneView_D");

	/**
	 * DirSubmitDoneDP_D passes this constant to GetView to find this view, so it must match what
	 * GetName returns.
	 */
	public static final String STR_MVC_CLASS_NAME = "DirSubmitDoneView_D";
	public static final String HTMLBUTTON_EDITOR_DONE = "in_bu_Done";

	/**
	 * Both fields are null until Init runs, and Display reads them inside its try block.
	 */
	private AActivitySpace m_asOwner;
	private IDirModelRO m_asModel;

	/**
	 * Creates a new instance for the factory.
	 */
	public Object Create()
	{
		// The new instance is uninitialised; Init must be called on it before Display.
		return new DirSubmitDoneView_D();
	}

	/**
	 * Only the outer table goes into the result collection. Everything else hangs off it as nested
	 * tables, so the order of adding rows decides the on-screen order.
	 */
	public HTMLElement Display()
	{
		//Collection of things to display, the Display method will return this collection to the DP
		HTMLElementCollection result = new HTMLElementCollection();

		//Constructing a basic 2D grid with just one object: a table
		HTMLTable mainTable = new HTMLTable();
		mainTable.SetBorder("0");
		mainTable.SetWidth("100%");
		mainTable.SetCellPadding("0");
		mainTable.SetCellSpacing("0");

		// The outer table is added to the result before the try block, which holds the code that
		// can fail.
		result.AddInnerHTMLElement(mainTable);

		try
		{
			HTMLTableRow myRow = new HTMLTableRow();
			mainTable.AddInnerHTMLElement(myRow);
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);

			HTMLTable sectionTable = new HTMLTable();
			sectionTable.SetBorder("0");
			sectionTable.SetWidth("100%");
			sectionTable.SetCellPadding("5");
			sectionTable.SetCellSpacing("0");

			myCell.AddInnerHTMLElement(sectionTable);

			//Blank Row
			mainTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(1, 5));

			// The content goes in the outer table's second row, below the spacer row added just
			// above.
			myRow = new HTMLTableRow();
			mainTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);

			sectionTable = new HTMLTable();
			sectionTable.SetBorder("0");
			sectionTable.SetWidth("100%");
			sectionTable.SetCellPadding("0");
			sectionTable.SetCellSpacing("5");

			myCell.AddInnerHTMLElement(sectionTable);

			myRow = new HTMLTableRow();
			sectionTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);

			// Rows in this inner table either span both columns with one cell, or use a 10-wide
			// &nbsp; cell followed by a content cell, which indents the card and folder lines.
			HTMLTable innerTable = new HTMLTable();
			innerTable.SetBorder("0");
			innerTable.SetWidth("100%");
			innerTable.SetCellPadding("2");
			innerTable.SetCellSpacing("2");

			myCell.AddInnerHTMLElement(innerTable);

			// This spacer is added to the section table after the row holding the inner table, so
			// it renders below all of the inner content.
			sectionTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(2, 5));

			myRow = new HTMLTableRow();
			innerTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myCell.SetColSpan("2");
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_HEADER);
			myCell.AddInnerHTMLString(m_asOwner.GetString(1795, "ptmsgs_portalbrowsingmsgs"));

			myRow = new HTMLTableRow();
			innerTable.AddInnerHTMLElement(myRow);

			myCell = new HTMLTableCell();
			myCell.SetColSpan("2");
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.AddInnerHTMLString(m_asOwner.GetString(1476, "ptmsgs_portalbrowsingmsgs"));

			// To get the item ID
			int nParentFolderID = m_asModel.GetCurrentFolderID();
			// The card name is looked up by the model's current card ID, so the model must still
			// hold the submitted card when this page is shown.
			int nSubmittedCardID = m_asModel.GetCardID();

			String strCardName = m_asModel.GetCardName(nSubmittedCardID);
			// Long words are broken up so the name can wrap, and the text is HTML-encoded, which
			// is why the plain AddInnerHTMLString is used for it below.
			String strFittedAndEncodedCardName = DirConstants.BreakUpLongWordsInStringAndHTMLEncode(strCardName);

			myRow = new HTMLTableRow();
			innerTable.AddInnerHTMLElement(myRow);

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("10");
			myCell.AddInnerHTMLString("&nbsp;");

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			// The line reads as the localized label, a non-breaking space and then the encoded
			// card name.
			myCell.AddInnerHTMLString(m_asOwner.GetString(1200, "ptmsgs_portalbrowsingmsgs"));
			myCell.AddInnerHTMLString("&nbsp;");
			myCell.AddInnerHTMLString(strFittedAndEncodedCardName);

			myRow = new HTMLTableRow();
			innerTable.AddInnerHTMLElement(myRow);

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("10");
			myCell.AddInnerHTMLString("&nbsp;");

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.AddInnerHTMLString(m_asOwner.GetString(1201, "ptmsgs_portalbrowsingmsgs"));
			myCell.AddInnerHTMLString("&nbsp;");
			// The folder path is not encoded beforehand, so it goes through the encoding variant
			// of the add method.
			myCell.AddInnerHTMLEncodedString(m_asModel.GetFolderPath(nParentFolderID));

			myRow = new HTMLTableRow();
			innerTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myCell.SetColSpan("2");
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.AddInnerHTMLString(m_asOwner.GetString(1477, "ptmsgs_portalbrowsingmsgs"));

			innerTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(1, 10));

			//Button row
			myRow = new HTMLTableRow();
			// The button bar spans both columns, is centered, is 40 high and uses the banner
			// background.
			innerTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.BAN_HEADER_BG);

			myCell = new HTMLTableCell();
			myCell.SetColSpan("2");
			myCell.SetAlign("center");
			myCell.SetHeight("40");
			myRow.AddInnerHTMLElement(myCell);

			// These submit field names are the same ones the card entry view uses, so the post
			// handler for each step tells the buttons apart by name.
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.SUBMIT_TYPE, "in_su_508PostToSelf_37", "");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetValue(m_asOwner.GetString(1483, "ptmsgs_portalbrowsingmsgs"));
			myInput.SetAccessKey(m_asOwner.GetString(38, "ptmsgs_portal508quickkeymsgs"));
			myInput.SetTitle(m_asOwner.GetString(39, "ptmsgs_portal508quickkeymsgs"));
			myInput.SetStyleClass(PTStyleClass.OBJECT_BTN_TEXT);

			// The &nbsp; goes between the two buttons only.
			myCell.AddInnerHTMLString("&nbsp;");
			myInput = new HTMLInput(HTMLInputTypes.SUBMIT_TYPE, "in_su_508PostToSelf_28", "");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetValue(m_asOwner.GetString(81, "ptmsgs_portalbrowsingmsgs"));
			myInput.SetAccessKey(m_asOwner.GetString(26, "ptmsgs_portal508quickkeymsgs"));
			myInput.SetTitle(m_asOwner.GetString(28, "ptmsgs_portal508quickkeymsgs"));
			myInput.SetStyleClass(PTStyleClass.OBJECT_BTN_TEXT);

			//Blank Row
			innerTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(1, 10));

			//Blank Row
			innerTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(1, 40));
		}
		catch (HTMLException he)
		{
			// The same localized string prefixes the log entry and becomes the XPException
			// message. The HTMLException is kept as its cause.
			log.Error(he, m_asOwner.GetString(1479, "ptmsgs_portalbrowsingmsgs") + he.getMessage());
			throw new XPException(m_asOwner.GetString(1479, "ptmsgs_portalbrowsingmsgs"), he);
		}
		return result;
	}

	public HTMLScript DisplayJavascript()
	{
		// This view adds no client script, so callers get null.
		return null;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public void Init(IModelRO model, AActivitySpace parent)
	{
		// The model passed in must be an IDirModelRO, or the cast throws ClassCastException.
		m_asModel = (IDirModelRO)model;
		m_asOwner = parent;
	}
}
