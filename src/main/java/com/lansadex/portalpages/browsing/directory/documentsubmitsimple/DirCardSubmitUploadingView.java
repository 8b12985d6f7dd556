/*
 * Renders the "uploading" stage of the simple document submit: a banner header, a progress icon
 * with its message, and an inline script that posts the page back to itself at once. Init stores
 * the owning activity space, and Display needs it for every localised string, so Init must be
 * called before Display. Display nests tables inside an element collection and appends the script
 * after the layout. An HTMLException raised while building is logged and rethrown as XPException.
 * The submit page's PageDisplay selects this view by the name in STR_MVC_CLASS_NAME when the
 * card-submit mode is 2.
 */
package com.lansadex.portalpages.browsing.directory.documentsubmitsimple;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLH1;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class DirCardSubmitUploadingView
	implements IView
{
	/**
	 * A single logger is shared by all instances; it is used only for HTMLException failures in
	 * Display.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),
			"com.lansadex.portalpages.browsing.directory.documentsubmitsimple.DirCardSubmitUploadingView");

	/**
	 * The lookup name the submit page uses for card-submit mode 2, so the two strings must match.
	 */
	public static final String STR_MVC_CLASS_NAME = "DirCardSubmitUpload";

	public static final String HTMLFORM_SUBMITCARD = "SubmitCardUploading";

	/**
	 * Set only by Init and null until then. If Display is called first, the first GetString call
	 * throws a NullPointerException, which the HTMLException handler does not catch.
	 */
	AActivitySpace m_asOwner;

	public Object Create()
	{
		// Returns a new, uninitialised instance; Init has to be called on it before it can
		// display.
		return new DirCardSubmitUploadingView();
	}

	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();

		// The outer table holds the banner row, a spacer row, and then the content row, in that
		// order.
		HTMLTable mainTable = new HTMLTable();
		mainTable.SetBorder("0");
		mainTable.SetWidth("100%");
		mainTable.SetCellPadding("0");
		mainTable.SetCellSpacing("0");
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

				// The banner row uses the header background, and its cell is fixed at 30 high
				// around the localised H1 title (84).
				myRow = new HTMLTableRow();
				sectionTable.AddInnerHTMLElement(myRow);
				myRow.SetStyleClass(PTStyleClass.BAN_HEADER_BG);
				myCell = new HTMLTableCell();
				myRow.AddInnerHTMLElement(myCell);
				HTMLH1 headerH1 = new HTMLH1();
				myCell.AddInnerHTMLElement(headerH1);
				myCell.SetHeight("30");
				headerH1.AddInnerHTMLString(m_asOwner.GetString(84, "ptmsgs_portalbrowsingmsgs"));
				headerH1.SetStyleClass(PTStyleClass.BAN_HEADER);

				// The spacer separates the banner row from the content row in the outer table.
				mainTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(1, 5));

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

				HTMLTable innerTable = new HTMLTable();
				innerTable.SetBorder("0");
				innerTable.SetWidth("100%");
				innerTable.SetCellPadding("2");
				innerTable.SetCellSpacing("2");
				myCell.AddInnerHTMLElement(innerTable);

				// This spacer goes into sectionTable after the row that holds innerTable, so it
				// sits below the progress content.
				sectionTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(2, 5));

				myRow = new HTMLTableRow();
				innerTable.AddInnerHTMLElement(myRow);
				myCell = new HTMLTableCell();
				myRow.AddInnerHTMLElement(myCell);
				myCell.SetAlign("center");
				// The cast expects ICON_PROGRESS to produce an HTMLImg. Any other element type
				// raises a ClassCastException, which the HTMLException handler below does not
				// catch.
				HTMLImg mySendDocImg = (HTMLImg) PTImageType.ICON_PROGRESS.GetHTMLElement();
				mySendDocImg.SetAlt(m_asOwner.GetString(1473, "ptmsgs_portalbrowsingmsgs"));
				myCell.AddInnerHTMLElement(mySendDocImg);

				myRow = new HTMLTableRow();
				innerTable.AddInnerHTMLElement(myRow);
				myCell = new HTMLTableCell();
				myRow.AddInnerHTMLElement(myCell);
				myCell.SetAlign("center");
				myCell.SetStyleClass(PTStyleClass.OBJECT_HEADER);
				myCell.AddInnerHTMLString(m_asOwner.GetString(1473, "ptmsgs_portalbrowsingmsgs"));

				// A spacer row closes innerTable below the progress message.
				innerTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(1, 100));

				// Post the upload back to the page right away
				HTMLScript myScript = new HTMLScript("text/javascript");
				// The script is added after the table in the collection, so the progress content
				// is already on the page when the browser runs the postback.
				myScript.AddInnerHTMLString("postToSelf(24);\n");
				result.AddInnerHTMLElement(myScript);

				return result;
			} catch(HTMLException he)
			{
				// The failure is logged with message 1474, then rethrown with message 93. The
				// original HTMLException stays attached as the cause, so the caller gets no
				// partial layout.
				log.Error(he, m_asOwner.GetString(1474, "ptmsgs_portalbrowsingmsgs"));
				throw new XPException(m_asOwner.GetString(93, "ptmsgs_portalbrowsingmsgs"), he);
			}
	}

	public HTMLScript DisplayJavascript()
	{
		// Always null. The postback script is emitted inline by Display, and the submit page
		// requests view script only in mode 1.
		return null;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public void Init(IModelRO model, AActivitySpace parent)
	{
		// Only the activity space is kept; the model argument is ignored, and Display reads
		// nothing from it.
		m_asOwner = parent;
	}
}
