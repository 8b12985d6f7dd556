/*
 * Builds the HTML summary block shown above a page of search results: the drill-down breadcrumb
 * trail, the restrictions the search applied (object types, communities, folders, portlets,
 * projects, language, query text, property constraints), spelling suggestions, the result count
 * and any execution warning. DisplaySearchView is the entry point; it logs the results, then calls
 * each private Display* helper in turn, and each helper appends rows to a shared table or cell and
 * reports whether it rendered anything. All helpers read the inherited _model and m_asOwner, and
 * isBannerSearch also reads _pageMode, which SetPageModeHelper should set before display. The
 * public static helpers take the model and owner as arguments, so they work without a view
 * instance.
 */
package com.lansadex.portalpages.browsing.search.results;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portaluiinfrastructure.application.varpacks.PTSearchLocaleVarPack;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.search.BreadcrumbControl;
import com.lansadex.portaluiinfrastructure.search.IBaseSearchResultModelRO;
import com.lansadex.portaluiinfrastructure.search.ISearchResultModelRO;
import com.lansadex.portaluiinfrastructure.search.SearchExecutionWarning;
import com.lansadex.portaluiinfrastructure.search.SearchResultModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class SearchSummaryView extends SearchResultView {
	public static final String STR_MVC_CLASS_NAME = "SearchSummary";

	/**
	 * Stays null until SetPageModeHelper is called; isBannerSearch treats null as "not a banner
	 * search", so type and language restrictions are then still shown.
	 */
	protected SearchPageModeHelper _pageMode = null;

	public SearchSummaryView() {
		super();
	}

	public void SetPageModeHelper(SearchPageModeHelper pageMode) {
		_pageMode = pageMode;
	}

	/**
	 * Returns a new, unconfigured view; its _pageMode is null until SetPageModeHelper is called on
	 * it.
	 */
	public Object Create() {
		return new SearchSummaryView();
	}

	public HTMLElement DisplaySearchView() {
		// Logging runs before any rendering, so the event is recorded even when this method later
		// returns null.
		LogSearchResultsEvent();
	
		// Tracks whether any part was rendered; if none was, the method returns null instead of an
		// empty table.
		boolean displayedAnythingInThisView = false;

		// table
		HTMLTable table = new HTMLTable();
		table.SetCellSpacing("0");
		table.SetCellPadding("5");
		table.SetWidth("100%");
		table.SetSummary(m_asOwner.GetString(1397, "ptmsgs_portalbrowsingmsgs"));

		// table row/cell
		HTMLTableRow row = null;
		HTMLTableCell cell = null;
		// Cell height grows in steps of 25: it starts at 25, gains 25 when breadcrumbs render and
		// 25 more for a warning, so breadcrumbs plus a warning give 75.
		int height = 25;

		row = new HTMLTableRow();
		table.AddInnerHTMLElement(row);
		row.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

		cell = new HTMLTableCell();
		row.AddInnerHTMLElement(cell);
		cell.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);

		// DisplayBreadcrumbs returns the height it added, which is 0 when it rendered nothing.
		int heightToAdd = DisplayBreadcrumbs(cell);
		if (heightToAdd > 0) {
			height += heightToAdd;
			displayedAnythingInThisView = true;
		}

		// second row
		boolean displayedAnythingOnSecondRow = false;
		// The heading text, line break and inner table are collected off-page and attached to the
		// cell only if at least one restriction line renders; otherwise the heading is dropped
		// too.
		HTMLElementCollection secondRow = new HTMLElementCollection();
		secondRow.AddInnerHTMLString(m_asOwner.GetString(850,
				"ptmsgs_portalbrowsingmsgs"));
		secondRow.AddInnerHTMLElement(new HTMLBr());

		HTMLTable srTable = new HTMLTable();
		secondRow.AddInnerHTMLElement(srTable);
		srTable.SetCellSpacing("5");
		srTable.SetCellPadding("0");
		srTable.SetWidth("100%");
		srTable.SetSummary(m_asOwner.GetString(1398,
				"ptmsgs_portalbrowsingmsgs"));

		// The order of these calls is the order of the rows in srTable.
		if (DisplayTypeRestrictions(srTable))
			displayedAnythingOnSecondRow = true;

		if (DisplayCommunityRestrictions(srTable))
			displayedAnythingOnSecondRow = true;

		if (DisplayAdminAndDocFolderRestrictions(srTable))
			displayedAnythingOnSecondRow = true;

		if (DisplayPortletRestrictions(srTable))
			displayedAnythingOnSecondRow = true;

		if (DisplayCollabProjectRestrictions(srTable))
			displayedAnythingOnSecondRow = true;

		if (DisplayLanguageRestriction(srTable))
			displayedAnythingOnSecondRow = true;

		// The flag gathered so far is passed in because, in a basic search, the text row appears
		// only when another restriction is already listed. This call must come before
		// DisplayPropertyContraints, because the AND/OR it may append joins the text to the
		// constraint rows below it.
		if (DisplayTextRestriction(srTable, displayedAnythingOnSecondRow))
			displayedAnythingOnSecondRow = true;

		if (DisplayPropertyContraints(srTable))
			displayedAnythingOnSecondRow = true;

		if (displayedAnythingOnSecondRow) {
			cell.AddInnerHTMLElement(secondRow);
			cell.AddInnerHTMLElement(new HTMLBr());
			displayedAnythingInThisView = true;
		}

		// Spelling suggestions go below the restrictions and above the result count.
		if (DisplaySpellCorrections(cell))
			displayedAnythingInThisView = true;

		// When is508() holds, the count is left out; in that mode, with nothing else rendered, the
		// view returns null.
		if (!is508()) {
			ShowNumberOfResults(m_asOwner, cell, _model);
			displayedAnythingInThisView = true;
		}

		SearchExecutionWarning warning = _model.GetWarning();
		if (null != warning) {
			cell.AddInnerHTMLElement(new HTMLBr());
			cell.AddInnerHTMLElement(new HTMLBr());
			displayedAnythingInThisView = true;

			// for the warning, increase the height
			height += 25;
			// The warning is cast to XPException for its message, so any warning the model returns
			// must be an XPException or this throws ClassCastException.
			cell.AddInnerHTMLString(((XPException) warning).GetMessage());
		}

		// The height is set even when nothing was rendered, but in that case the table is
		// discarded.
		cell.SetHeight(XPConvert.ToString(height));

		if (!displayedAnythingInThisView) {
			return null;
		}

		return table;
	}

	private int DisplayBreadcrumbs(HTMLTableCell cell) {
		// Breadcrumbs appear only below the top level (depth 2 or more) and never when is508()
		// holds. For depth 4: key 1 is the root link, keys 2 and 3 are middle links, and label 4
		// is plain text.
		if (1 >= _model.GetDrilldownDepth() || is508()) {
			return 0;
		}

		// first breadcrumb -- root node
		String strCategoryLabel;
		String firstCrumbMouseOver = null;

		// The root label comes from message 871 with the encoded search string when there is one,
		// else 874 for advanced searches, else 873. Only the search-string case also gets a hover
		// title.
		if (null != _model.GetSearchString()) {
			String searchString = XPHttpUtility.HtmlEncode(_model
					.GetSearchString());

			strCategoryLabel = XPResourceManager.FormatMessage(m_asOwner
					.GetString(871,
					"ptmsgs_portalbrowsingmsgs"),
					searchString);

			firstCrumbMouseOver = XPResourceManager.FormatMessage(m_asOwner
					.GetString(1750,
							"ptmsgs_portalbrowsingmsgs"),
					searchString);
		} else if (_model.isAdvancedSearch())
			strCategoryLabel = m_asOwner.GetString(874,
					"ptmsgs_portalbrowsingmsgs");
		else
			strCategoryLabel = m_asOwner.GetString(873,
					"ptmsgs_portalbrowsingmsgs");

		HTMLElement breadcrumbLink = BreadcrumbControl.makeURL(_model,
				m_asOwner, strCategoryLabel, _model.GetBreadcrumbKey(1));

		if (null != firstCrumbMouseOver)
			breadcrumbLink.SetTitle(firstCrumbMouseOver);

		cell.AddInnerHTMLElement(breadcrumbLink);

		// any middle breadcrumbs
		int depth = _model.GetDrilldownDepth();

		// Middle crumbs run from 2 to depth-1, so depth 2 renders none and goes straight from the
		// root to the current node.
		for (int j = 2; j <= depth - 1; j++) {
			cell.AddInnerHTMLString(" : ");

			String categoryLabel = XPHttpUtility.HtmlEncode(_model
					.GetBreadcrumbLabel(j));

			String linkText = XPResourceManager.FormatMessage(m_asOwner
					.GetString(872,
					"ptmsgs_portalbrowsingmsgs"), categoryLabel);
			breadcrumbLink = BreadcrumbControl.makeURL(_model, m_asOwner,
					linkText, _model.GetBreadcrumbKey(j));
			
			breadcrumbLink
					.SetTitle(XPResourceManager
							.FormatMessage(
									m_asOwner
											.GetString(1751,
													"ptmsgs_portalbrowsingmsgs"),
									categoryLabel));
			cell.AddInnerHTMLElement(breadcrumbLink);
		}

		// last breadcrumb -- current node
		strCategoryLabel = XPHttpUtility.HtmlEncode(_model
				.GetBreadcrumbLabel(depth));

		String lastStep = XPResourceManager.FormatMessage(m_asOwner.GetString(
				872, "ptmsgs_portalbrowsingmsgs"),
				strCategoryLabel);
		cell.AddInnerHTMLString(" : ");
		cell.AddInnerHTMLString(lastStep);

		cell.AddInnerHTMLElement(new HTMLBr());
		cell.AddInnerHTMLElement(new HTMLBr());

		// A fixed 25 is added to the cell height whenever a trail is drawn, whatever its length.
		return 25;
	}

	private boolean DisplayPropertyContraints(HTMLTable srTable) {
		// Renders only for advanced searches that the model can summarize and that have at least
		// one constraint. The row has three cells: an indent, a nowrap label and a full-width cell
		// for the constraints.
		if (_model.isAdvancedSearch() && !_model.IsASTooComplexToSummarize()
				&& _model.GetASNumPropertyConstraints() > 0) {
			int numConstraints = _model.GetASNumPropertyConstraints();

			HTMLTableRow srRow = new HTMLTableRow();
			srRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			srTable.AddInnerHTMLElement(srRow);

			HTMLTableCell srCell = new HTMLTableCell();
			srCell.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
			srCell.AddInnerHTMLString("&nbsp;&nbsp;&nbsp;&nbsp;");
			srRow.AddInnerHTMLElement(srCell);

			srCell = new HTMLTableCell();
			srCell.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
			srCell.SetNoWrap(true);
			srRow.AddInnerHTMLElement(srCell);
			srCell.SetVAlign("top");
			srCell.SetNoWrap(true);

			// Message 861 is the singular label and 862 the plural.
			if (1 == numConstraints)
				srCell.AddInnerHTMLString(m_asOwner.GetString(861,
						"ptmsgs_portalbrowsingmsgs"));
			else
				srCell.AddInnerHTMLString(m_asOwner.GetString(862,
						"ptmsgs_portalbrowsingmsgs"));

			// 508 - invisible data point after the text
			if (is508())
				srCell.AddInnerHTMLElement(MakeHiddenTextInSpan(".",
						PTStyleClass.D_HIDDEN_LTGRAY_TEXT));
			else
				srCell.AddInnerHTMLString("&nbsp;&nbsp;");

			srCell = new HTMLTableCell();
			srCell.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
			srRow.AddInnerHTMLElement(srCell);
			srCell.SetWidth("100%");

			// The single-constraint branch matches one pass of the loop below with j = 0, minus
			// the joining operator.
			if (1 == numConstraints) {
				// Property names and values are HTML-encoded, but the operator string is inserted
				// as it comes from the model.
				srCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(_model
						.GetASConstraintProperty(0)));
				srCell.AddInnerHTMLString(" ");
				srCell.AddInnerHTMLString(_model.GetASConstraintOperator(0));

				String cValue = _model.GetASConstraintValue(0);

				// A null or empty value leaves the clause as "property operator" with no bold
				// value part.
				if (null != cValue && cValue.length() > 0) {
					srCell.AddInnerHTMLString(" <b>");

					// The hidden quote spans, used only when is508() holds, surround the value so
					// the quoting is present without being visible.
					if (is508()) {
						srCell.AddInnerHTMLElement(MakeHiddenTextInSpan(
								"&quot;", PTStyleClass.D_HIDDEN_LTGRAY_TEXT));
					}

					srCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(cValue));

					if (is508()) {
						srCell.AddInnerHTMLElement(MakeHiddenTextInSpan(
								"&quot;", PTStyleClass.D_HIDDEN_LTGRAY_TEXT));
					}

					srCell.AddInnerHTMLString("</b>");
				}

			} else {
				for (int j = 0; j < numConstraints; j++) {
					srCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(_model
							.GetASConstraintProperty(j)));
					srCell.AddInnerHTMLString(" ");
					srCell.AddInnerHTMLString(_model.GetASConstraintOperator(j));

					String cValue = _model.GetASConstraintValue(j);

					if (null != cValue && cValue.length() > 0) {
						srCell.AddInnerHTMLString(" <b>");

						if (is508()) {
							srCell.AddInnerHTMLElement(MakeHiddenTextInSpan(
									"&quot;",
									PTStyleClass.D_HIDDEN_LTGRAY_TEXT));
						}

						srCell.AddInnerHTMLString(XPHttpUtility
								.HtmlEncode(cValue));

						if (is508()) {
							srCell.AddInnerHTMLElement(MakeHiddenTextInSpan(
									"&quot;",
									PTStyleClass.D_HIDDEN_LTGRAY_TEXT));
						}

						srCell.AddInnerHTMLString("</b>");
					}

					// A joiner goes between clauses but not after the last, so three constraints
					// get two joiners. GetASPropertyClauseOperator true picks 863, false picks
					// 864, the same ids the text row uses for its top-level joiner.
					if (j < numConstraints - 1) {
						if (_model.GetASPropertyClauseOperator())
							srCell.AddInnerHTMLString(m_asOwner.GetString(863,
									"ptmsgs_portalbrowsingmsgs"));
						else
							srCell.AddInnerHTMLString(m_asOwner.GetString(864,
									"ptmsgs_portalbrowsingmsgs"));

						srCell.AddInnerHTMLElement(new HTMLBr());
					}
				}
			}
			
			return true;
		}

		return false;
	}

	private boolean DisplayTextRestriction(HTMLTable srTable,
			boolean displayedAnythingOnSecondRow) {
		// Condition: (advanced search OR some restriction already shown) AND (basic search OR
		// advanced search not too complex). A basic search with nothing else listed, or an
		// advanced search the model cannot summarize, shows no text row.
		if ((_model.isAdvancedSearch() || displayedAnythingOnSecondRow)
				&& (!_model.isAdvancedSearch() || !_model
						.IsASTooComplexToSummarize())) {
			String searchString = _model.GetSearchString();

			// A null or empty search string yields no row, and false is returned even when the
			// condition above held.
			if (null != searchString && searchString.length() > 0) {
				HTMLTableRow srRow = new HTMLTableRow();
				srRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
				srTable.AddInnerHTMLElement(srRow);

				HTMLTableCell srCell = new HTMLTableCell();
				srCell.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
				srCell.AddInnerHTMLString("&nbsp;&nbsp;&nbsp;&nbsp;");
				srRow.AddInnerHTMLElement(srCell);

				srCell = new HTMLTableCell();
				srCell.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
				srCell.SetNoWrap(true);
				srRow.AddInnerHTMLElement(srCell);
				srCell.AddInnerHTMLString(m_asOwner.GetString(860,
						"ptmsgs_portalbrowsingmsgs"));

				// 508 - invisible data point after the text
				if (is508())
					srCell.AddInnerHTMLElement(MakeHiddenTextInSpan(".",
							PTStyleClass.D_HIDDEN_LTGRAY_TEXT));
				else
					srCell.AddInnerHTMLString("&nbsp;&nbsp;");

				// One extra &nbsp; is appended after the label in both modes, unlike the other
				// restriction rows.
				srCell.AddInnerHTMLString("&nbsp;");

				srCell = new HTMLTableCell();
				srCell.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
				srRow.AddInnerHTMLElement(srCell);
				srCell.SetWidth("100%");
				srCell.AddInnerHTMLString("<b>");

				if (is508()) {
					srCell.AddInnerHTMLElement(MakeHiddenTextInSpan("&quot;",
							PTStyleClass.D_HIDDEN_LTGRAY_TEXT));
				}

				srCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(searchString));

				if (is508()) {
					srCell.AddInnerHTMLElement(MakeHiddenTextInSpan("&quot;",
							PTStyleClass.D_HIDDEN_LTGRAY_TEXT));
				}

				srCell.AddInnerHTMLString("</b>");

				// output the AND/OR joining the text and the property constraints
				if (_model.isAdvancedSearch()
						&& _model.GetASNumPropertyConstraints() > 0) {
					boolean isAnd = _model.GetASTopLevelOperator();

					if (isAnd)
						srCell.AddInnerHTMLString(m_asOwner.GetString(863,
								"ptmsgs_portalbrowsingmsgs"));
					else
						srCell.AddInnerHTMLString(m_asOwner.GetString(864,
								"ptmsgs_portalbrowsingmsgs"));
				}

				// for 508 where AND/OR is NOT output, add the invisible data
				// point
				else if (is508())
					srCell.AddInnerHTMLElement(MakeHiddenTextInSpan(".",
							PTStyleClass.D_HIDDEN_LTGRAY_TEXT));

				return true;
			}
		}

		return false;
	}

	private boolean DisplayLanguageRestriction(HTMLTable srTable) {
		String language = _model.GetLanguageRestriction();

		// Skipped for banner searches; the model's language value is a code that is turned into a
		// display name below.
		if (!isBannerSearch() && null != language && 0 < language.length()) {
			// The language name table comes from the main application's PTSearchLocaleVarPack,
			// found through ApplicationManager.
			IApplication application = ApplicationManager.GetInstance()
					.GetApplication(
							AppConstants.MAIN_APPLICATION_NAME.ToString());
			PTSearchLocaleVarPack langVP = ((PTSearchLocaleVarPack) application
					.GetVarPackManager().GetVariablePackage(
							"PTSearchLocaleVarPack"));
			String currUserLocale = null;
			currUserLocale = PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(m_asOwner).GetLanguage();
			// The name is looked up in the user's locale language, cut to its first two
			// characters, so that language must have at least two characters.
			language = langVP.GetLanguageNameForCode(language,
					currUserLocale.substring(0, 2));

			// If the lookup gives no name, no row is added and false is returned.
			if (null != language && 0 < language.length()) {
				HTMLTableRow srRow = new HTMLTableRow();
				srRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
				srTable.AddInnerHTMLElement(srRow);

				HTMLTableCell srCell = new HTMLTableCell();
				srCell.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
				srCell.AddInnerHTMLString("&nbsp;&nbsp;&nbsp;&nbsp;");
				srRow.AddInnerHTMLElement(srCell);

				srCell = new HTMLTableCell();
				srCell.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
				srCell.SetNoWrap(true);
				srRow.AddInnerHTMLElement(srCell);
				srCell.AddInnerHTMLString(m_asOwner.GetString(859,
						"ptmsgs_portalbrowsingmsgs"));

				srCell = new HTMLTableCell();
				srCell.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
				srRow.AddInnerHTMLElement(srCell);
				srCell.SetWidth("100%");
				srCell.AddInnerHTMLString(language);

				return true;
			}
		}

		return false;
	}

	private boolean DisplayCollabProjectRestrictions(HTMLTable srTable) {
		// Project IDs are listed as their decimal numbers rather than names, and the title is
		// message 1829 whatever the count.
		int[] projectIDs = _model.GetCollabProjectRestrictions();

		if (projectIDs != null && projectIDs.length > 0) {
			XPArrayList projects = new XPArrayList();
			for (int j = 0; j < projectIDs.length; j++) {
				projects.Add(XPConvert.ToString(projectIDs[j]));
			}

			DisplayRestrictionsLine(
					srTable,
					projects,
					1829);

			return true;
		}

		return false;
	}

	private boolean DisplayPortletRestrictions(HTMLTable srTable) {
		// Each portlet ID is turned into a name by the model; the title is message 1667 whatever
		// the count.
		int[] portletIDs = _model.GetPortletRestrictions();

		if (portletIDs != null && portletIDs.length > 0) {
			XPArrayList portlets = new XPArrayList();
			for (int j = 0; j < portletIDs.length; j++) {
				portlets.Add(_model.GetPortletNameForID(portletIDs[j]));
			}

			DisplayRestrictionsLine(
					srTable,
					portlets,
					1667);

			return true;
		}

		return false;
	}

	private boolean DisplayAdminAndDocFolderRestrictions(HTMLTable srTable) {
		// Both folder kinds share one line: admin folders first, looked up with true, then
		// document folders with false.
		int[] aFolderIDs = _model.GetAdminFolderRestrictions();
		int[] dFolderIDs = _model.GetDocFolderRestrictions();

		if ((aFolderIDs != null && aFolderIDs.length > 0)
				|| (dFolderIDs != null && dFolderIDs.length > 0)) {
			XPArrayList folders = new XPArrayList();

			if (aFolderIDs != null && aFolderIDs.length > 0) {
				for (int j = 0; j < aFolderIDs.length; j++)
					folders.Add(_model.GetFolderNameForID(aFolderIDs[j], true));
			}

			if (dFolderIDs != null && dFolderIDs.length > 0) {
				for (int j = 0; j < dFolderIDs.length; j++)
					folders.Add(_model.GetFolderNameForID(dFolderIDs[j], false));
			}

			if (folders.GetSize() > 0) {
				int idLineTitle;

				// The title depends on count and the subfolder flag: one folder gives 857 with
				// subfolders or 855 without, and several give 858 or 856.
				if (folders.GetSize() == 1) {
					if (_model.GetIncludeSubfolders()) {
						idLineTitle = 857;
					} else {
						idLineTitle = 855;
					}
				} else {
					if (_model.GetIncludeSubfolders()) {
						idLineTitle = 858;
					} else {
						idLineTitle = 856;
					}
				}

				DisplayRestrictionsLine(srTable, folders, idLineTitle);

				return true;
			}
		}

		return false;
	}

	private boolean DisplayCommunityRestrictions(HTMLTable srTable) {
		int[] communityIDs = _model.GetCommunityRestrictions();

		// Each community ID is turned into a name; message 853 is the title for one, 854 for
		// several.
		if (communityIDs != null && communityIDs.length > 0) {
			XPArrayList communities = new XPArrayList();
			for (int j = 0; j < communityIDs.length; j++) {
				communities.Add(_model.GetCommunityNameForID(communityIDs[j]));
			}

			int idLineTitle;

			if (communities.GetSize() == 1)
				idLineTitle = 853;
			else
				idLineTitle = 854;

			DisplayRestrictionsLine(srTable, communities, idLineTitle);

			return true;
		}

		return false;
	}

	private boolean DisplayTypeRestrictions(HTMLTable srTable) {
		// Banner searches never list type restrictions. The list comes from
		// GetObjectTypeRestrictionsList, with 851 as the title for one entry and 852 for several.
		if (!isBannerSearch()) {
			XPArrayList types = GetObjectTypeRestrictionsList(_model, m_asOwner);

			if (0 < types.GetSize()) {
				int idLineTitle;

				if (types.GetSize() == 1)
					idLineTitle = 851;
				else
					idLineTitle = 852;

				DisplayRestrictionsLine(srTable, types, idLineTitle);

				return true;
			}
		}

		return false;
	}

	/**
	 * Shared layout for list restrictions: indent cell, nowrap title cell, then a full-width cell
	 * with the items. concatStrings encodes each item and wraps the joined list in one bold pair,
	 * so ["A", "B"] becomes "<b>A, B</b>".
	 */
	private void DisplayRestrictionsLine(HTMLTable srTable,
			XPArrayList listToDisplay, int idLineTitle) {
		HTMLTableRow srRow = new HTMLTableRow();
		srRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		srTable.AddInnerHTMLElement(srRow);

		HTMLTableCell srCell = new HTMLTableCell();
		srCell.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
		srCell.AddInnerHTMLString("&nbsp;&nbsp;&nbsp;&nbsp;");
		srRow.AddInnerHTMLElement(srCell);

		srCell = new HTMLTableCell();
		srCell.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
		srCell.SetNoWrap(true);
		srRow.AddInnerHTMLElement(srCell);

		srCell.AddInnerHTMLString(m_asOwner.GetString(idLineTitle,
				"ptmsgs_portalbrowsingmsgs"));

		// 508 - invisible data point after the text
		if (is508()) {
			srCell.AddInnerHTMLElement(MakeHiddenTextInSpan(".",
					PTStyleClass.D_HIDDEN_LTGRAY_TEXT));
		} else {
			srCell.AddInnerHTMLString("&nbsp;&nbsp;");
		}

		srCell = new HTMLTableCell();
		srCell.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
		srRow.AddInnerHTMLElement(srCell);
		srCell.SetWidth("100%");

		srCell.AddInnerHTMLString(concatStrings(listToDisplay, "<b>", "</b>"));

		// 508 - invisible data point after the text
		if (is508())
			srCell.AddInnerHTMLElement(MakeHiddenTextInSpan(".",
					PTStyleClass.D_HIDDEN_LTGRAY_TEXT));
	}

	private boolean DisplaySpellCorrections(HTMLTableCell cell) {
		int totalItems = _model.GetTotalItems();

		// Suggestions show only at the top level (depth 1), when the model reports a spelling
		// correction and the search found results.
		if (_model.wasSpellCorrected() && totalItems > 0
				&& 1 == _model.GetDrilldownDepth()) {
			IXPList misspelledTokens = new XPArrayList(10);
			IXPList correctionsPerMisspelling = new XPArrayList(10);
			AssembleUniqueMisspellingsAndCorrections(_model, misspelledTokens,
					correctionsPerMisspelling);

			// If every correction was filtered out, no text is added and false is returned.
			if (misspelledTokens.GetSize() > 0) {
				String searchString = XPHttpUtility.HtmlEncode(_model
						.GetSearchString());

				// One misspelling gives one sentence (1399) with the search string, the token and
				// its corrections. Several give a header (1400) followed by one indented line
				// (1401) per token.
				if (1 == misspelledTokens.GetSize()) {
					String listOfCorrections = concatStrings(
							(IXPList) correctionsPerMisspelling.GetElement(0),
							"<b>", "</b>");
					cell.AddInnerHTMLString(XPResourceManager
							.FormatMessage(m_asOwner.GetString(1399,
									"ptmsgs_portalbrowsingmsgs"),
									searchString,
									XPHttpUtility.HtmlEncode((String) misspelledTokens.GetElement(0)),
									listOfCorrections));
				} else {
					cell.AddInnerHTMLString(XPResourceManager
							.FormatMessage(m_asOwner.GetString(1400,
									"ptmsgs_portalbrowsingmsgs"),
									searchString));

					for (int j = 0; j < misspelledTokens.GetSize(); j++) {
						cell.AddInnerHTMLElement(new HTMLBr());

						String listOfCorrections = concatStrings(
								(IXPList) correctionsPerMisspelling.GetElement(j),
								"<b>", "</b>");

						cell.AddInnerHTMLString("&nbsp;&nbsp;&nbsp;&nbsp;");
						cell.AddInnerHTMLString(XPResourceManager
								.FormatMessage(m_asOwner.GetString(1401,
										"ptmsgs_portalbrowsingmsgs"),
										XPHttpUtility.HtmlEncode((String) misspelledTokens
												.GetElement(j)),
										listOfCorrections));
					}
				}

				cell.AddInnerHTMLElement(new HTMLBr());
				cell.AddInnerHTMLElement(new HTMLBr());

				return true;
			}
		}

		return false;
	}

	/**
	 * Appends to two parallel lists, so entry j of misspelledTokens pairs with the correction list
	 * at entry j of correctionsPerMisspelling. The lists are not cleared first. Corrections with
	 * frequency 0 or less are dropped, and duplicates are found by linear scans. A token whose
	 * corrections are all dropped is not added, so a later repeat of that token is still examined.
	 */
	public static void AssembleUniqueMisspellingsAndCorrections(
			ISearchResultModelRO model, IXPList misspelledTokens,
			IXPList correctionsPerMisspelling) {
		int numMisspellings = model.GetNumMisspelledTokens();

		for (int j = 0; j < numMisspellings; j++) {
			String misspelling = model.GetMisspelledToken(j);

			// skip misspellings we've seen already
			boolean seenM = false;

			for (int m = 0; m < misspelledTokens.GetSize(); m++) {
				// The scan checks only tokens already accepted, so for a token that repeats, its
				// first occurrence with a surviving correction decides its list.
				if (misspelling.equals((String) misspelledTokens.GetElement(m))) {
					seenM = true;
					break;
				}
			}

			if (!seenM) {
				int numCorrections = model.GetNumCorrections(j);
				IXPList corrections = new XPArrayList(numCorrections);

				for (int k = 0; k < numCorrections; k++) {
					if (0 < model.GetCorrectionFrequency(j, k)) {
						String c = model.GetSpellingCorrection(j, k);

						// skip corrections we've seen already
						boolean seenC = false;

						for (int m = 0; m < corrections.GetSize(); m++) {
							if (c.equals((String) corrections.GetElement(m))) {
								seenC = true;
								break;
							}
						}

						if (!seenC)
							corrections.Add(c);
					}

				}

				// Tokens are kept only with at least one correction; the display relies on every
				// stored list being non-empty.
				if (corrections.GetSize() > 0) {
					misspelledTokens.Add(misspelling);
					correctionsPerMisspelling.Add(corrections);
				}
			}
		}
	}

	/**
	 * Builds display names for the type restrictions. Explicit object types are listed only when
	 * apps is 0 or has bit 1; without explicit types, abstract-type bits 1, 2 and 0x40000000 map
	 * to 865, 866 and 867. Example: apps 0 with one object type gives [its name, 869, 870]; apps 2
	 * with object types gives only [869]; all empty gives an empty list.
	 */
	public static XPArrayList GetObjectTypeRestrictionsList(
			ISearchResultModelRO model, AActivitySpace asOwner) {
		XPArrayList types = new XPArrayList();

		int[] objectTypes = model.GetObjectTypeRestrictions();
		int apps = model.GetApplicationRestrictions();
		int absTypes = model.GetAbstractTypeRestrictions();

		if (objectTypes != null && objectTypes.length > 0) {
			// object types are listed only when no application restriction
			// is set or application bit 1 is selected
			if (0 == apps || 0 != (apps & 1)) {
				for (int j = 0; j < objectTypes.length; j++) {
					types.Add(SearchResultModel.getDisplayableNameForType(
							asOwner, objectTypes[j]));
				}
			}
		} else if (0 != absTypes) {
			if (0 != (absTypes & 1))
				types.Add(asOwner.GetString(865,
						"ptmsgs_portalbrowsingmsgs"));

			if (0 != (absTypes & 2))
				types.Add(asOwner.GetString(866,
						"ptmsgs_portalbrowsingmsgs"));

			if (0 != (absTypes & 0x40000000))
				types.Add(asOwner.GetString(867,
						"ptmsgs_portalbrowsingmsgs"));
		}

		// Application labels: 868 needs bit 1 and no explicit object types. 869 and 870 need bits
		// 2 and 4, or, when apps is 0, any type already listed.
		if (0 != apps || types.GetSize() > 0) {
			if (0 != (apps & 1) && (objectTypes == null || objectTypes.length == 0))
				types.Add(asOwner.GetString(868,
						"ptmsgs_portalbrowsingmsgs"));

			if (0 != (apps & 2) || (0 < types.GetSize() && 0 == apps))
				types.Add(asOwner.GetString(869,
						"ptmsgs_portalbrowsingmsgs"));

			if (0 != (apps & 4) || (0 < types.GetSize() && 0 == apps))
				types.Add(asOwner.GetString(870,
						"ptmsgs_portalbrowsingmsgs"));
		}

		return types;
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * True only for a basic search whose page mode helper is set and does not make edit links.
	 */
	private boolean isBannerSearch() {
		return !_model.isAdvancedSearch() && null != _pageMode
				&& !_pageMode.GetMakeEditLinks();
	}

	/**
	 * Each item is HTML-encoded, but pre and post are added raw, which lets callers pass tags; a
	 * null pre or post is skipped and an empty list gives just pre+post, such as "<b></b>".
	 */
	private String concatStrings(IXPList items, String pre, String post) {
		XPStringBuilder sb = new XPStringBuilder(50);

		if (null != pre)
			sb.Append(pre);

		for (int j = 0; j < items.GetSize(); j++) {
			if (j > 0)
				sb.Append(", ");

			sb.Append(XPHttpUtility.HtmlEncode((String) items.GetElement(j)));
		}

		if (null != post)
			sb.Append(post);

		return sb.ToString();
	}

	/**
	 * Message 848 is used for zero results and 847 for one; for more, 846 is followed by the count
	 * in a subtitle span. The range is added only when fewer items are displayed than exist: first
	 * 21 with 20 displayed gives "21-40".
	 */
	public static void ShowNumberOfResults(final AActivitySpace owner,
			final HTMLTableCell cell, final IBaseSearchResultModelRO model) {
		int totalItems = model.GetTotalItems();

		if (0 == totalItems)
			cell.AddInnerHTMLString(owner.GetString(848,
					"ptmsgs_portalbrowsingmsgs")
			);
		else if (1 == totalItems)
			cell.AddInnerHTMLString(owner.GetString(847,
					"ptmsgs_portalbrowsingmsgs")
			);
		else {
			HTMLSpan span = new HTMLSpan();
			span.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			span.AddInnerHTMLString(XPConvert.ToString(totalItems));

			cell.AddInnerHTMLString(owner.GetString(846,
					"ptmsgs_portalbrowsingmsgs")
			);
			cell.AddInnerHTMLElement(span);
			cell.AddInnerHTMLString(".");
		}

		if (model.GetNumDisplayableItems() < totalItems) {
			cell.AddInnerHTMLString("&nbsp;&nbsp;");
			cell.AddInnerHTMLString(owner.GetString(875,
					"ptmsgs_portalbrowsingmsgs"));

			HTMLSpan span = new HTMLSpan();
			span.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			span.AddInnerHTMLString(XPConvert.ToString(model
					.GetFirstDisplayableItem()));
			span.AddInnerHTMLString("-");
			span.AddInnerHTMLString(XPConvert.ToString(model
					.GetFirstDisplayableItem()
					+ model.GetNumDisplayableItems() - 1));

			cell.AddInnerHTMLElement(span);
			cell.AddInnerHTMLString(".");
		}
	}

	/**
	 * The text is inserted unencoded, which is why callers can pass entities such as &quot;.
	 */
	private static HTMLElement MakeHiddenTextInSpan(String text,
			PTStyleClass style) {
		HTMLSpan span = new HTMLSpan();
		span.SetStyleClass(style);
		span.AddInnerHTMLString(text);

		return span;
	}

	/**
	 * The end of the range is first + count - 1 only when first is positive, else -1. The current
	 * key is passed only when drilled below the top level, else null.
	 */
	public void LogSearchResultsEvent() {
		// results are logged only when a search log helper model is present
		if (!m_asOwner.GetModelExists("SearchLogHelper"))
			return;

		LoggingHelperModel logHelper = (LoggingHelperModel) m_asOwner
				.GetModel("SearchLogHelper");

		// Covers the case where a model is registered under the name but the lookup still returns
		// null.
		if (null == logHelper)
			return;

		int nNumTotalMatches = _model.GetTotalItems();
		int nResultStartRange = _model.GetFirstDisplayableItem();
		int nResultEndRange = -1;
		if (nResultStartRange > 0)
			nResultEndRange = _model.GetFirstDisplayableItem()
					+ _model.GetNumDisplayableItems() - 1;

		String currentKey = null;
		if (_model.GetDrilldownDepth() > 1)
			currentKey = _model.GetCurrentKey();

		logHelper.LogSearchResultsEvent(nNumTotalMatches, nResultStartRange,
				nResultEndRange, currentKey);
	}
}
