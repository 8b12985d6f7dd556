/*
 * Builds a summary table of related resources for the current directory folder, with one block per
 * category ID the model lists. For each category, Display asks the model for a query result and
 * for whether the user holds the self-select expert right on the folder. It then adds, in order: a
 * title row; up to three item links, plus a more link when the category holds more; for category
 * 74 with that right and no items, a banner with an add-me link instead; and finally a spacer row.
 * Init must run first to supply the model and the owning activity space. Errors are logged rather
 * than thrown, so Display returns whatever rows were built up to that point.
 */
package com.lansadex.portalpages.browsing.directory.browse_D;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.portalpages.browsing.directory.IDirModelRO;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class DirRelatedResourcesView_D implements IView {
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Browsing"),
			"com.lansadex.portalpages.browsing.directory.browse_D.DirRelatedResourcesView_D");

	// //////////////////////////////////////////////////
	// Static Members
	// //////////////////////////////////////////////////
	public static final String STR_MVC_CLASS_NAME = "DirRelatedResourcesView_D";

	/**
	 * Maximum number of items shown per category. With a count of 5, three links appear, followed
	 * by the more link.
	 */
	private static final int RELATED_RESOURCE_DISPLAY_LIMIT = 3;

	// //////////////////////////////////////////////
	// Private Members
	// //////////////////////////////////////////////
	private AActivitySpace m_asOwner;
	private IDirModelRO m_asModel;

	// //////////////////////////////////////////////////
	// IView methods
	// //////////////////////////////////////////////////

	public Object Create() {
		return new DirRelatedResourcesView_D();
	}

	/**
	 * Returns the table in every case. A null list of category IDs yields an empty table, and an
	 * exception midway leaves only the rows built before it.
	 */
	public HTMLElement Display() {

		HTMLTable mainTable = new HTMLTable();
		mainTable.SetBorder("0");
		mainTable.SetWidth("100%");
		mainTable.SetCellPadding("0");
		mainTable.SetCellSpacing("0");
		mainTable.SetSummary(m_asOwner.GetString(1186,
				"ptmsgs_portalbrowsingmsgs"));

		try {
			// //////////////////////////////////////////////
			// Do the display
			// ///////////////////////////////////////////////
			int[] arrRelatedResourceIDs = m_asModel.GetRelatedResourceIDs();
			if (null == arrRelatedResourceIDs) {
				return mainTable;
			}
			for (int i = 0; i < arrRelatedResourceIDs.length; i++) {
				int nRRCategoryID = arrRelatedResourceIDs[i];

				IASQueryResult asqr = m_asModel
						.GetRelatedResource(nRRCategoryID);
				// Stays 0 unless the category has a query result. It then holds the result count,
				// which is later capped at the display limit.
				int nNumRRToDisplay = 0;
				boolean bHasSelfSelectExpertRightOnFolder = m_asModel
						.HasSelfSelectExpertRightOnThisFolder();

				// Only category 74 can show the self-select banner. Later checks combine this flag
				// with the folder right and with whether the user is already a related expert.
				boolean bRelatedExperts = (arrRelatedResourceIDs[i] == 74);
				boolean bIsRelatedExpert = m_asModel.IsRelatedExpert();
				boolean bShowMore = false;
				// A category is processed when it has a query result, or when it is category 74
				// and the user holds the self-select right even with no result.
				if ((null != asqr)
						|| ((true == bHasSelfSelectExpertRightOnFolder) && (true == bRelatedExperts))) {
					if (null == asqr) {
						nNumRRToDisplay = 0;
					} else {
						nNumRRToDisplay = asqr.GetCount();
					}

					// The title row is drawn when there are items, or when all three hold:
					// category 74, right held, and user not yet a related expert.
					boolean bDisplaySelfSelectBanner = (true == bRelatedExperts)
							&& (true == bHasSelfSelectExpertRightOnFolder)
							&& (false == bIsRelatedExpert);

					if ((nNumRRToDisplay != 0) || (bDisplaySelfSelectBanner)) {
						// A failure while building the title is logged and skipped, so this
						// category's item rows are still attempted.
						try {

							String strCategoryTitle = m_asModel
									.GetRelatedResourceString(arrRelatedResourceIDs[i]);

							// Add area for Related Resources title
							HTMLTableRow myRow = new HTMLTableRow();
							mainTable.AddInnerHTMLElement(myRow);

							// Display box for category title
							HTMLTableCell myCell = new HTMLTableCell();
							myCell.SetWidth("100%");
							myRow.AddInnerHTMLElement(myCell);

							HTMLTable sectionTable = new HTMLTable();
							sectionTable.SetBorder("0");
							sectionTable.SetWidth("100%");
							sectionTable.SetCellPadding("0");
							sectionTable.SetCellSpacing("0");
							// The summary joins the localized prefix and the category title with a
							// non-breaking space entity.
							sectionTable.SetSummary(m_asOwner.GetString(1185,
									"ptmsgs_portalbrowsingmsgs")
									+ "&nbsp;"
									+ strCategoryTitle);

							myCell.AddInnerHTMLElement(sectionTable);

							myRow = new HTMLTableRow();
							sectionTable.AddInnerHTMLElement(myRow);
							myRow.SetStyleClass(PTStyleClass.DIR_HEADER_BG);

							myCell = new HTMLTableCell();
							myRow.AddInnerHTMLElement(myCell);

							myCell.SetWidth("100%");
							myCell.SetHeight("20");
							myCell.SetStyleClass(PTStyleClass.DIR_HEADER);
							myCell.AddInnerHTMLString(strCategoryTitle);
						} catch (HTMLException he) {
							log.Error(
									he,
									"DirRelatedResourcesView_D::DirRelatedResourcesView_D::Display The following error occured when trying to display the HTML: "
											+ he.getMessage());
						}
					}
					// Capping here is what triggers the more link. For example, a count of 7
					// becomes 3, with bShowMore set.
					if (nNumRRToDisplay > RELATED_RESOURCE_DISPLAY_LIMIT) {
						nNumRRToDisplay = RELATED_RESOURCE_DISPLAY_LIMIT;
						bShowMore = true;
					}
				}

				// Entering this branch implies asqr is non-null, because a positive count only
				// comes from asqr.GetCount().
				if (0 < nNumRRToDisplay) {

					HTMLTableRow myRow = new HTMLTableRow();
					mainTable.AddInnerHTMLElement(myRow);

					// Display a box for the items of this category
					HTMLTableCell myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement(myCell);

					HTMLTable sectionTable = new HTMLTable();
					sectionTable.SetBorder("0");
					sectionTable.SetWidth("100%");
					sectionTable.SetCellPadding("0");
					sectionTable.SetCellSpacing("0");
					sectionTable.SetSummary(m_asOwner.GetString(1187,
							"ptmsgs_portalbrowsingmsgs"));

					myCell.AddInnerHTMLElement(sectionTable);

					for (int j = 0; j < nNumRRToDisplay; j++) {
						// Field 16 of each result row is read as the display text, and field 1 is
						// converted to the object ID.
						String strValue = (String) asqr.GetFields(j, 16);
						int nObjectID = XPConvert.ToInteger(asqr.GetFields(j,
								1));

						myRow = new HTMLTableRow();
						sectionTable.AddInnerHTMLElement(myRow);

						myRow.SetStyleClass(PTStyleClass.OBJECT_TEXT);

						myCell = new HTMLTableCell();
						myRow.AddInnerHTMLElement(myCell);
						myCell.SetHeight("20");

						// Display the name of the item
						String strURL = "";
						// Uses the same category-to-object-type mapping as
						// DirRelatedResourcesMoreView_D. Other categories leave strURL empty.
						switch (nRRCategoryID) {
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
							strURL = PTOpenerLinks.GetOpenerURLOpenObjID(
									1, nObjectID,
									2, m_asOwner);
							break;
						default:
							// The category is not supported
							break;
						}

						HTMLAnchor myAnchor = new HTMLAnchor(strURL);
						String sEncValue = XPHttpUtility.HtmlEncode(strValue);
						myAnchor.AddInnerHTMLString(sEncValue);
						myAnchor.SetTitle(sEncValue);

						myCell.AddInnerHTMLElement(myAnchor);

					}
					// The more link reposts through the DirRepost control of the Dir space. It
					// names the DirRelatedResourcesMoreDP_D display page and passes the category
					// ID as the rrCategory argument.
					if (bShowMore) {
						myRow = new HTMLTableRow();
						sectionTable.AddInnerHTMLElement(myRow);

						myRow.SetStyleClass(PTStyleClass.OBJECT_TEXT);

						myCell = new HTMLTableCell();
						myRow.AddInnerHTMLElement(myCell);
						myCell.SetHeight("20");
						myCell.SetAlign("right");
						ASURL myURL = new ASURL(m_asOwner);
						myURL.SetLinkGetSpaceIfCached(
								"Dir",
								m_asOwner);
						myURL
								.SetDisplayPage("DirRelatedResourcesMoreDP_D");
						myURL.SetControl("DirRepost");
						myURL.AddControlArgument(
								"rrCategory",
								nRRCategoryID);

						HTMLAnchor myAnchor = new HTMLAnchor(myURL
								.GetURLAsString());

						myAnchor.SetTitle(m_asOwner.GetString(66,
								"ptmsgs_portalbrowsingmsgs"));
						myAnchor.AddInnerHTMLString(m_asOwner.GetString(66,
								"ptmsgs_portalbrowsingmsgs"));

						myCell.AddInnerHTMLElement(myAnchor);
					}
				} else if ((74 == nRRCategoryID)
						&& bHasSelfSelectExpertRightOnFolder) {
					{
						// Reached when a category shows no items but is category 74 and the user
						// holds the self-select right. Unlike the title check, this branch does
						// not consult IsRelatedExpert.
						HTMLTableRow myRow = new HTMLTableRow();
						mainTable.AddInnerHTMLElement(myRow);

						// Display the banner
						HTMLTableCell myCell = new HTMLTableCell();
						myRow.AddInnerHTMLElement(myCell);

						HTMLTable sectionTable = new HTMLTable();
						sectionTable.SetBorder("0");
						sectionTable.SetWidth("100%");
						sectionTable.SetCellPadding("0");
						sectionTable.SetCellSpacing("0");

						myCell.AddInnerHTMLElement(sectionTable);

						myRow = new HTMLTableRow();
						sectionTable.AddInnerHTMLElement(myRow);

						myRow.SetStyleClass(PTStyleClass.MENU_TEXT);

						myCell = new HTMLTableCell();
						myRow.AddInnerHTMLElement(myCell);
						myCell.SetHeight("20");

						myCell
								.AddInnerHTMLString(m_asOwner
										.GetString(
												1217,
												"ptmsgs_portalbrowsingmsgs"));

						myRow = new HTMLTableRow();
						sectionTable.AddInnerHTMLElement(myRow);

						myRow.SetStyleClass(PTStyleClass.MENU_TEXT);

						myCell = new HTMLTableCell();
						myRow.AddInnerHTMLElement(myCell);
						myCell.SetHeight("20");

						ASURL myURL = new ASURL(m_asOwner);
						myURL.SetLinkGetSpaceIfCached(
								"Dir",
								m_asOwner);
						myURL.SetControl("DirRepost");
						// The control argument is added with a name only and no value.
						myURL.AddControlArgument("addMeExpert");

						HTMLAnchor myAnchor = new HTMLAnchor(myURL
								.GetURLAsString());

						myAnchor.SetTitle(m_asOwner.GetString(1172,
								"ptmsgs_portalbrowsingmsgs"));
						myAnchor.AddInnerHTMLString(m_asOwner.GetString(1172,
								"ptmsgs_portalbrowsingmsgs"));

						myCell.AddInnerHTMLElement(myAnchor);
					}
				}

				// Show the spacer at the end of each row
				{
					// Every listed category ID gets a spacer row, even one that drew nothing else.
					HTMLTableRow myRow = new HTMLTableRow();

					mainTable.AddInnerHTMLElement(myRow);

					HTMLTableCell myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement(myCell);

					myCell.AddInnerHTMLElement(DirConstants.CreateSpacerTable(1,
							225));
				}
			}

		} catch (Exception e) {
			// Any exception ends the loop. It is logged, and the partly built table is returned
			// instead of the exception propagating.
			log.Error(e,
					"DirRelatedResourcesView_D::Display" + " Exception: "
							+ e.getMessage());
		}
		return mainTable;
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
