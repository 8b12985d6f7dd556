/*
 * Builds the HTML for the full list of related resources in one category of the current directory
 * folder. Display reads these values from the model that Init stored: the category ID, that
 * category's item rows, the current folder ID and the folder name. It then stacks four sections,
 * separated by spacer rows: a back link to the folder, a section title, the folder name, and a
 * striped table of item links with descriptions. Init must run before Display, because Display
 * needs the model for its data and the owning activity space for URLs and message strings. Create
 * returns a fresh, uninitialized instance, and DisplayJavascript adds no script.
 */
package com.lansadex.portalpages.browsing.directory.browse_D;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.portalpages.browsing.directory.IDirModelRO;
import com.lansadex.portalpages.common.folder.IFolderModelRO;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class DirRelatedResourcesMoreView_D implements IView {
	/**
	 * Shared logger for the class; only Display uses it, when building the HTML fails.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Browsing"),
			"com.lansadex.portalpages.browsing.directory.browse_D.DirRelatedResourcesMoreView_D");

	/**
	 * GetName returns this value as the view's identifier.
	 */
	public static final String STR_MVC_CLASS_NAME = "DirRelatedResourcesMoreView_D";

	public static final String HTMLBUTTON_EDITOR_OKAY = "in_bu_Okay";

	/**
	 * Set by Init. Supplies message strings by number from the browsing message bundle, and is
	 * passed to every opener URL builder.
	 */
	private AActivitySpace m_asOwner;
	/**
	 * Set by Init. Display also casts this to IFolderModelRO, so the model handed in must
	 * implement both interfaces.
	 */
	private IDirModelRO m_asModel;

	// ///////////////////////////////////////////////
	// IView methods
	public Object Create() {
		// Returns a new view with no model or owner; Init must be called on it before Display.
		return new DirRelatedResourcesMoreView_D();
	}

	/**
	 * Builds the whole page body inside one collection, bracketed by begin and end HTML comments.
	 * An HTMLException is logged and rethrown as an XPException, so the caller gets either the
	 * complete markup or an exception, never a partial tree.
	 */
	public HTMLElement Display() {
		HTMLElementCollection result = new HTMLElementCollection();
		try {
			HTMLComment myComment = new HTMLComment(
					"Begin: Display DirRelatedResourcesMoreView_D");
			result.AddInnerHTMLElement(myComment);
			HTMLTable mainTable = new HTMLTable();
			mainTable.SetBorder("0");
			mainTable.SetWidth("100%");
			mainTable.SetCellPadding("0");
			mainTable.SetCellSpacing("0");
			mainTable.SetSummary(m_asOwner.GetString(1181,
					"ptmsgs_portalbrowsingmsgs"));

			// Get the Category
			int nCategoryID = m_asModel.GetRRCategory();
			// Get the list of Related Resources
			Object[][] arRRMoreInfo = m_asModel
					.GetMoreRelatedResources(nCategoryID);
			// Link back to the current folder
			HTMLTableRow myRow = new HTMLTableRow();
			mainTable.AddInnerHTMLElement(myRow);

			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);

			// The back link uses the same opener helper as the item links below, with the current
			// folder ID as the object ID.
			int nFolderID = m_asModel.GetCurrentFolderID();
			String strURL = PTOpenerLinks.GetOpenerURLOpenObjID(
					17, nFolderID,
					2, m_asOwner);

			HTMLAnchor myAnchor = new HTMLAnchor(strURL);
			myAnchor.AddInnerHTMLString(m_asOwner.GetString(59,
					"ptmsgs_portalbrowsingmsgs"));
			myAnchor.SetTitle(m_asOwner.GetString(59,
					"ptmsgs_portalbrowsingmsgs"));

			myCell.SetStyleClass(PTStyleClass.OBJECT_HEADER);
			myCell.AddInnerHTMLElement(myAnchor);

			// Spacer rows of the same size separate each stacked section of the outer table.
			mainTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(1, 5));

			// Add area for Related Resources title
			myRow = new HTMLTableRow();
			mainTable.AddInnerHTMLElement(myRow);
			// The outer table joins the result here, and the rows for the later sections are still
			// appended to it after this point.
			result.AddInnerHTMLElement(mainTable);

			// Display box for title
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);

			HTMLTable sectionTable = new HTMLTable();
			sectionTable.SetBorder("0");
			sectionTable.SetWidth("100%");
			sectionTable.SetCellPadding("5");
			sectionTable.SetCellSpacing("0");
			sectionTable.SetSummary(m_asOwner.GetString(1180,
					"ptmsgs_portalbrowsingmsgs"));

			myCell.AddInnerHTMLElement(sectionTable);

			myRow = new HTMLTableRow();
			sectionTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.DIR_HEADER_BG);

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);

			HTMLSpan mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			myCell.SetHeight("30");
			mySpan.SetStyleClass(PTStyleClass.DIR_HEADER);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(61,
					"ptmsgs_portalbrowsingmsgs"));

			// Final area for table spacing
			mainTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(1, 5));

			// Add area for the folder name
			myRow = new HTMLTableRow();
			mainTable.AddInnerHTMLElement(myRow);

			// Display box for the folder name
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);

			sectionTable = new HTMLTable();
			sectionTable.SetBorder("0");
			sectionTable.SetWidth("100%");
			sectionTable.SetCellPadding("5");
			sectionTable.SetCellSpacing("0");
			sectionTable.SetSummary(m_asOwner.GetString(1182,
					"ptmsgs_portalbrowsingmsgs"));

			myCell.AddInnerHTMLElement(sectionTable);

			myRow = new HTMLTableRow();
			sectionTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);

			// This cast throws ClassCastException unless the model passed to Init also implements
			// IFolderModelRO.
			String strFolderName = ((IFolderModelRO) m_asModel)
					.GetCurrentFolderName();

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);

			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);

			mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);

			// Text that comes from the model (folder name, category name, item names and
			// descriptions) is HTML-encoded before insertion. The localized message strings are
			// inserted as given.
			mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strFolderName));

			// Final area for table spacing
			mainTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(1, 5));

			// Add area for Related Resources
			myRow = new HTMLTableRow();
			mainTable.AddInnerHTMLElement(myRow);

			// Display box for Related Resources
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);

			sectionTable = new HTMLTable();
			sectionTable.SetBorder("0");
			sectionTable.SetWidth("100%");
			sectionTable.SetCellPadding("0");
			sectionTable.SetCellSpacing("5");
			sectionTable.SetSummary(m_asOwner.GetString(1184,
					"ptmsgs_portalbrowsingmsgs"));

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
			innerTable.SetSummary(m_asOwner.GetString(1183,
					"ptmsgs_portalbrowsingmsgs"));

			myCell.AddInnerHTMLElement(innerTable);

			// Create a table header and add the category title
			String strCategoryName = m_asModel
					.GetRelatedResourceString(nCategoryID);

			myRow = new HTMLTableRow();
			myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
			innerTable.AddInnerHTMLElement(myRow);

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);

			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);

			mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);

			mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strCategoryName));

			// Row backgrounds alternate. bOdd starts false, so the first item gets
			// LIST_ITEM_TWO_BG, the second LIST_ITEM_ONE_BG, the third TWO again, and so on.
			boolean bOdd = false;
			// arRRMoreInfo must be non-null. An empty array leaves only the category header row in
			// the inner table.
			int nNumRRs = arRRMoreInfo.length;

			for (int i = 0; i < nNumRRs; i++) {
				// Each array row is read by position: column 0 is converted to the object ID,
				// column 1 is the display name and column 2 the description. Both text columns
				// must hold Strings or the cast fails.
				int nObjectID = XPConvert
						.ToInteger(arRRMoreInfo[i][0]);
				String strName = (String) arRRMoreInfo[i][1];
				String strDescription = (String) arRRMoreInfo[i][2];

				myRow = new HTMLTableRow();
				innerTable.AddInnerHTMLElement(myRow);

				if (bOdd)
					myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
				else
					myRow.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);

				myCell = new HTMLTableCell();
				myRow.AddInnerHTMLElement(myCell);
				mySpan = new HTMLSpan();
				myCell.AddInnerHTMLElement(mySpan);
				mySpan.SetStyleClass(PTStyleClass.LIST_SUBTITLE);

				// Display the name of the item
				strURL = "";
				// The category ID chooses the object type passed to the opener, so every item on
				// the page links to the same type. The mapping matches the one in
				// DirRelatedResourcesView_D. For categories other than 71 to 75, strURL keeps its
				// empty initial value.
				switch (nCategoryID) {
				case 71:
					strURL = PTOpenerLinks.GetOpenerURLOpenObjID(
							512, nObjectID,
							2, m_asOwner);
					break;
				case 72:
					strURL = PTOpenerLinks.GetOpenerURLOpenObjID(
							17, nObjectID,
							2, m_asOwner);
					break;
				case 73:
					strURL = PTOpenerLinks.GetOpenerURLOpenObjID(
							43, nObjectID,
							2, m_asOwner);
					break;
				case 74:
				case 75:
					// user
					strURL = PTOpenerLinks.GetOpenerURLOpenObjID(
							1, nObjectID,
							2, m_asOwner);
					break;
				default:
					// The category is not supported
					break;
				}

				myAnchor = new HTMLAnchor(strURL);
				myAnchor.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strName));
				myAnchor.SetTitle(XPHttpUtility.HtmlEncode(strName));
				mySpan.AddInnerHTMLElement(myAnchor);

				// Display the description on a new line
				myCell.AddInnerHTMLElement(new HTMLBr());

				mySpan = new HTMLSpan();
				myCell.AddInnerHTMLElement(mySpan);

				mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);

				// Escape the description
				mySpan.AddInnerHTMLString(XPHttpUtility
						.HtmlEncode(strDescription));

				// Flipping after each row produces the alternating backgrounds described above.
				bOdd = !bOdd;
			}
			myComment = new HTMLComment(
					"End: Display DirRelatedResourcesMoreView_D");
			result.AddInnerHTMLElement(myComment);
			return result;
		} catch (HTMLException he) {
			log.Error(
					he,
					"DirRelatedResourcesMoreView_D::MainView::Display The following error occured when trying to display the HTML: "
							+ he.getMessage());
			// The localized message becomes the XPException text, and the HTMLException is kept as
			// its cause.
			throw new XPException(m_asOwner.GetString(65,
					"ptmsgs_portalbrowsingmsgs"), he);
		}
	}

	public HTMLScript DisplayJavascript() {
		// This view contributes no page script.
		return null;
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Must run before Display. The cast fails if the model is not an IDirModelRO.
	 */
	public void Init(IModelRO model, AActivitySpace parent) {
		// Store the model and the owning activity space
		m_asModel = (IDirModelRO) model;
		m_asOwner = parent;
	}
}
