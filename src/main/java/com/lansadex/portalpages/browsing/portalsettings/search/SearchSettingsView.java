/*
 * Renders the search preferences editor as HTML. It shows checkboxes for which object kinds a
 * search returns, a radio pair for limiting results by locale, a page-size pulldown, a group-by
 * pulldown, and rename and delete controls for saved searches. Display reads every current value
 * from the SearchSettingsModel held in m_model. It writes each section as a header table followed
 * by a content table, all into one HTMLElementCollection. The HTMLINPUT constants name the form
 * fields, so they tie this markup to whatever reads the posted values, and spacers between tables
 * appear only under the STANDARD access style.
 */
package com.lansadex.portalpages.browsing.portalsettings.search;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.helpers.Spacer;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Editor view whose markup comes entirely from Display; Create and GetName supply a new instance
 * and the view's name.
 */
public class SearchSettingsView extends EditorView
{
	/**
	 * Shared by every instance; Display uses it to record any exception before rethrowing it
	 * wrapped.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),
			"com.lansadex.portalpages.browsing.portalsettings.search.SearchSettingsView");

	/**
	 * Returned by GetName as this view's name.
	 */
	public static final String STR_MVC_CLASS_NAME = "SearchSettings";

	/**
	 * HTML non-breaking space entity, written as the only content of each 10-wide icon cell so
	 * that cell is not empty.
	 */
	public static final String SPACE = "&nbsp;";

	/**
	 * Sizes passed to the Spacer constructor; the narrow spacer follows each header table and the
	 * wide one follows most content tables.
	 */
	protected static final String NARROW_SPACER = "5";
	protected static final String WIDE_SPACER = "15";
	/**
	 * Static, so one pair of Spacer objects is shared by every instance of the view.
	 */
	protected static Spacer spacerNarrow = new Spacer(NARROW_SPACER);
	protected static Spacer spacerWide = new Spacer(WIDE_SPACER);

	/*
	 * HTML input unique names
	 */
	public static final String HTMLINPUT_LIMITBYLOCALE = "in_ra_limitbylocale";
	/**
	 * Values posted by the two locale radio buttons: YES for limit to locale, NO for showing
	 * content in other languages.
	 */
	public static final String HTMLINPUT_LIMITBYLOCALE_YES = "y";
	public static final String HTMLINPUT_LIMITBYLOCALE_NO = "n";
	public static final String HTMLINPUT_PAGESIZE = "in_se_pagesize";
	public static final String HTMLINPUT_GROUPBY = "in_se_groupby";


	/**
	 * Checkbox field names, one per returned object type; each is paired in Display with a fixed
	 * index of the model's returned-types array.
	 */
	public static final String HTMLINPUT_RET_CARDS = "in_cb_ret_cards";
	public static final String HTMLINPUT_RET_FOLDERS = "in_cb_ret_folders";
	public static final String HTMLINPUT_RET_USERS = "in_cb_ret_users";
	public static final String HTMLINPUT_RET_COMMUNITIES = "in_cb_ret_communities";
	public static final String HTMLINPUT_RET_PORTLETS = "in_cb_ret_portlets";
	public static final String HTMLINPUT_RET_COLLAB = "in_cb_ret_collab";
	public static final String HTMLINPUT_RET_CONTENT = "in_cb_ret_content";
	public static final String HTMLINPUT_RET_PAGES = "in_cb_ret_pages";


	/**
	 * Prefixes only; Display appends each saved search's position, so the first saved search uses
	 * in_tx_ss_0 and in_cb_ss_0.
	 */
	public static final String HTMLINPUT_RENAME_SS = "in_tx_ss_";
	public static final String HTMLINPUT_DELETE_SS = "in_cb_ss_";

	/**
	 * Create object factory method.
	 * 
	 * @return SearchSettingsView
	 */
	public Object Create()
	{
		// Returns a fresh instance that shares none of this one's instance state.
		return new SearchSettingsView();
	}

	/**
	 * This is the real guts of the class. The display method is used by the Render phase of the MVC lifecycle to generate the HTML markup.
	 * 
	 * @return HTMLElement
	 */
	@Override
	public HTMLElement Display()
	{
		// We create the container that we will write our elements to.
		HTMLElementCollection result = new HTMLElementCollection();

		// Fetch the model
		SearchSettingsModel model = (SearchSettingsModel) m_model;
		// The model cast sits before the try, so a model of another type throws ClassCastException
		// unwrapped; everything below is caught and wrapped.
		try
		{
			// Returned object types section
			HTMLTable table = new HTMLTable();
			// Header table for the section: no padding or spacing, and one row holding the title
			// cell and an icon cell.
			table.SetCellSpacing("0");
			table.SetCellPadding("0");
			table.SetWidth("100%");
			table.SetSummary(m_asOwner.GetString(1033, "ptmsgs_portalbrowsingmsgs"));
			// The table goes into result before its rows are filled; the collection keeps the
			// table object, so rows added later still render inside it, and the spacer added next
			// lands after this table in output order.
			result.AddInnerHTMLElement(table);

			// Spacers are skipped for any non-STANDARD access style; see is508.
			if (!is508())
				spacerNarrow.display(result);

			// Header row styled with the header background; later sections repeat this
			// title-plus-icon layout.
			HTMLTableRow row = new HTMLTableRow();
			table.AddInnerHTMLElement(row);
			row.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);

			// title options
			HTMLTableCell cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			cell.SetVAlign("center");
			cell.SetWidth("100%");
			cell.SetHeight("20");
			HTMLSpan span = new HTMLSpan();
			span.SetStyleClass(PTStyleClass.OBJECT_HEADER);
			span.AddInnerHTMLString(m_asOwner.GetString(1041, "ptmsgs_portalbrowsingmsgs"));
			cell.AddInnerHTMLElement(span);
			cell.SetNoWrap(true);

			// Icon Space
			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			// Fixed 10-wide icon column holding only SPACE.
			cell.SetWidth("10");
			cell.AddInnerHTMLString(SPACE);

			// Content table with padding 5 and one row: a 225-wide label cell and a full-width
			// control cell. Each later section repeats this layout.
			table = new HTMLTable();
			table.SetCellSpacing("0");
			table.SetCellPadding("5");
			table.SetWidth("100%");
			table.SetSummary(m_asOwner.GetString(1041, "ptmsgs_portalbrowsingmsgs"));
			result.AddInnerHTMLElement(table);

			if (!is508())
				spacerWide.display(result);


			row = new HTMLTableRow();
			table.AddInnerHTMLElement(row);
			row.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			// Returned Types label
			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			cell.SetVAlign("top");
			cell.SetNoWrap(true);
			cell.SetWidth("225");
			span = new HTMLSpan();
			span.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			span.AddInnerHTMLString(m_asOwner.GetString(1042, "ptmsgs_portalbrowsingmsgs"));
			cell.AddInnerHTMLElement(span);
			cell.SetNoWrap(true);

			// return settings
			cell = new HTMLTableCell();
			cell.SetWidth("100%");
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			row.AddInnerHTMLElement(cell);

			// Indices read below: 0 cards, 1 folders, 2 users, 3 communities, 4 portlets, 5
			// collaboration, 6 content, 7 pages. Index 7 is read on every call, so the array needs
			// at least eight entries or the lookup throws and the catch turns it into an
			// XPException.
			boolean[] retTypes = model.GetReturnedObjectTypes();

			// cards
			HTMLInput input = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLINPUT_RET_CARDS, HTMLINPUT_RET_CARDS, "");
			input.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
			input.SetChecked(retTypes[0]);
			cell.AddInnerHTMLElement(input);
			cell.AddInnerHTMLString(m_asOwner.GetString(1043, "ptmsgs_portalbrowsingmsgs"));
			cell.AddInnerHTMLElement(new HTMLBr());

			// folders
			input = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLINPUT_RET_FOLDERS, HTMLINPUT_RET_FOLDERS, "");
			input.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
			input.SetChecked(retTypes[1]);
			cell.AddInnerHTMLElement(input);
			cell.AddInnerHTMLString(m_asOwner.GetString(1044, "ptmsgs_portalbrowsingmsgs"));
			cell.AddInnerHTMLElement(new HTMLBr());

			// users
			input = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLINPUT_RET_USERS, HTMLINPUT_RET_USERS, "");
			input.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
			input.SetChecked(retTypes[2]);
			cell.AddInnerHTMLElement(input);
			cell.AddInnerHTMLString(m_asOwner.GetString(1045, "ptmsgs_portalbrowsingmsgs"));
			cell.AddInnerHTMLElement(new HTMLBr());

			// communities
			input = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLINPUT_RET_COMMUNITIES, HTMLINPUT_RET_COMMUNITIES, "");
			input.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
			input.SetChecked(retTypes[3]);
			cell.AddInnerHTMLElement(input);
			cell.AddInnerHTMLString(m_asOwner.GetString(1046, "ptmsgs_portalbrowsingmsgs"));
			cell.AddInnerHTMLElement(new HTMLBr());
			
			// pages
			input = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLINPUT_RET_PAGES, HTMLINPUT_RET_PAGES, "");
			input.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
			input.SetChecked(retTypes[7]);
			cell.AddInnerHTMLElement(input);
			cell.AddInnerHTMLString(m_asOwner.GetString(505, "ptmsgs_portalinfrastructure"));
			cell.AddInnerHTMLElement(new HTMLBr());
			
			// portlets
			input = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLINPUT_RET_PORTLETS, HTMLINPUT_RET_PORTLETS, "");
			input.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
			input.SetChecked(retTypes[4]);
			cell.AddInnerHTMLElement(input);
			cell.AddInnerHTMLString(m_asOwner.GetString(1047, "ptmsgs_portalbrowsingmsgs"));
			cell.AddInnerHTMLElement(new HTMLBr());
			
			// if collaboration is installed
			if (model.IsCollabInstalled())
			{
				// collaboration settings
				input = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLINPUT_RET_COLLAB, HTMLINPUT_RET_COLLAB, "");
				input.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
				input.SetChecked(retTypes[5]);
				cell.AddInnerHTMLElement(input);
				cell.AddInnerHTMLString(m_asOwner.GetString(1048, "ptmsgs_portalbrowsingmsgs"));
				cell.AddInnerHTMLElement(new HTMLBr());
			}

			// content
			input = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLINPUT_RET_CONTENT, HTMLINPUT_RET_CONTENT, "");
			input.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
			input.SetChecked(retTypes[6]);
			cell.AddInnerHTMLElement(input);
			// Last checkbox in the list, so no line break follows it.
			cell.AddInnerHTMLString(m_asOwner.GetString(1049, "ptmsgs_portalbrowsingmsgs"));

			// Language section
			table = new HTMLTable();
			table.SetCellSpacing("0");
			table.SetCellPadding("0");
			table.SetWidth("100%");
			table.SetSummary(m_asOwner.GetString(1050, "ptmsgs_portalbrowsingmsgs"));
			result.AddInnerHTMLElement(table);

			if (!is508())
				spacerNarrow.display(result);

			row = new HTMLTableRow();
			table.AddInnerHTMLElement(row);
			row.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);


			// title label
			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			cell.SetVAlign("center");
			cell.SetWidth("100%");
			cell.SetHeight("20");
			span = new HTMLSpan();
			span.SetStyleClass(PTStyleClass.OBJECT_HEADER);
			span.AddInnerHTMLString(m_asOwner.GetString(1050, "ptmsgs_portalbrowsingmsgs"));
			cell.AddInnerHTMLElement(span);
			cell.SetNoWrap(true);

			// icon space
			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			cell.SetWidth("10");
			cell.AddInnerHTMLString(SPACE);

			table = new HTMLTable();
			table.SetCellSpacing("0");
			table.SetCellPadding("5");
			table.SetWidth("100%");
			table.SetSummary(m_asOwner.GetString(1050, "ptmsgs_portalbrowsingmsgs"));
			result.AddInnerHTMLElement(table);

			if (!is508())
				spacerWide.display(result);

			// localization settings row
			row = new HTMLTableRow();
			table.AddInnerHTMLElement(row);
			row.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);


			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			cell.SetVAlign("top");
			cell.SetNoWrap(true);
			cell.SetWidth("225");
			span = new HTMLSpan();
			span.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			span.AddInnerHTMLString(m_asOwner.GetString(1051, "ptmsgs_portalbrowsingmsgs"));
			cell.AddInnerHTMLElement(span);
			cell.SetNoWrap(true);

			cell = new HTMLTableCell();
			cell.SetWidth("100%");
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			row.AddInnerHTMLElement(cell);

			// show content in other languages
			input = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLINPUT_LIMITBYLOCALE, HTMLINPUT_LIMITBYLOCALE, "");
			input.SetStyleClass(PTStyleClass.FORM_RADIO);
			input.SetChecked(!model.IsRestrictedToDefaultLanguage());
			input.SetValue(HTMLINPUT_LIMITBYLOCALE_NO);
			cell.AddInnerHTMLElement(input);
			cell.AddInnerHTMLString(m_asOwner.GetString(1052, "ptmsgs_portalbrowsingmsgs"));
			cell.AddInnerHTMLElement(new HTMLBr());

			// limit content by your locale
			input = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLINPUT_LIMITBYLOCALE, HTMLINPUT_LIMITBYLOCALE, "");
			input.SetStyleClass(PTStyleClass.FORM_RADIO);
			input.SetChecked(model.IsRestrictedToDefaultLanguage());
			input.SetValue(HTMLINPUT_LIMITBYLOCALE_YES);
			cell.AddInnerHTMLElement(input);
			cell.AddInnerHTMLString(m_asOwner.GetString(1053, "ptmsgs_portalbrowsingmsgs"));

			// Results per page section
			table = new HTMLTable();
			table.SetCellSpacing("0");
			table.SetCellPadding("0");
			table.SetWidth("100%");
			table.SetSummary(m_asOwner.GetString(1055, "ptmsgs_portalbrowsingmsgs"));
			result.AddInnerHTMLElement(table);

			if (!is508())
				spacerNarrow.display(result);

			row = new HTMLTableRow();
			table.AddInnerHTMLElement(row);
			row.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);

			// results per page label
			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			cell.SetVAlign("center");
			cell.SetWidth("100%");
			cell.SetHeight("20");
			span = new HTMLSpan();
			span.SetStyleClass(PTStyleClass.OBJECT_HEADER);
			span.AddInnerHTMLString(m_asOwner.GetString(1054, "ptmsgs_portalbrowsingmsgs"));
			cell.AddInnerHTMLElement(span);
			cell.SetNoWrap(true);

			// icon space
			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			cell.SetWidth("10");
			cell.AddInnerHTMLString(SPACE);

			table = new HTMLTable();
			table.SetCellSpacing("0");
			table.SetCellPadding("5");
			table.SetWidth("100%");
			table.SetSummary(m_asOwner.GetString(1055, "ptmsgs_portalbrowsingmsgs"));
			result.AddInnerHTMLElement(table);

			if (!is508())
				spacerWide.display(result);


			row = new HTMLTableRow();
			table.AddInnerHTMLElement(row);
			row.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);


			// results per page label
			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			cell.SetVAlign("top");
			cell.SetNoWrap(true);
			cell.SetWidth("225");
			span = new HTMLSpan();
			span.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			span.AddInnerHTMLString(m_asOwner.GetString(1055, "ptmsgs_portalbrowsingmsgs"));
			cell.AddInnerHTMLElement(span);

			// results per page
			cell = new HTMLTableCell();
			cell.SetWidth("100%");
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			row.AddInnerHTMLElement(cell);

			// page size dropdown
			HTMLSelect select = new HTMLSelect(HTMLINPUT_PAGESIZE, "");
			select.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
			cell.AddInnerHTMLElement(select);

			// Only 10, 20, 50 and 100 are offered; a page size of any other value, say 25, marks
			// no option selected, and the browser then shows the first option.
			int pageSize = model.GetPageSize();
			// 10
			HTMLOption option = new HTMLOption("");
			select.AddInnerHTMLElement(option);

			option.AddInnerHTMLString(m_asOwner.GetString(1056, "ptmsgs_portalbrowsingmsgs"));
			// The option value is the same looked-up string as its label, not the number compared
			// below, so the posted field carries that text.
			option.SetValue(m_asOwner.GetString(1056, "ptmsgs_portalbrowsingmsgs"));

			option.SetSelected(pageSize == 10);

			// 20
			option = new HTMLOption("");
			select.AddInnerHTMLElement(option);

			option.AddInnerHTMLString(m_asOwner.GetString(1057, "ptmsgs_portalbrowsingmsgs"));
			option.SetValue(m_asOwner.GetString(1057, "ptmsgs_portalbrowsingmsgs"));

			option.SetSelected(pageSize == 20);

			// 50
			option = new HTMLOption("");
			select.AddInnerHTMLElement(option);

			option.AddInnerHTMLString(m_asOwner.GetString(1058, "ptmsgs_portalbrowsingmsgs"));
			option.SetValue(m_asOwner.GetString(1058, "ptmsgs_portalbrowsingmsgs"));

			option.SetSelected(pageSize == 50);

			// 100
			option = new HTMLOption("");
			select.AddInnerHTMLElement(option);

			option.AddInnerHTMLString(m_asOwner.GetString(1059, "ptmsgs_portalbrowsingmsgs"));
			option.SetValue(m_asOwner.GetString(1059, "ptmsgs_portalbrowsingmsgs"));

			option.SetSelected(pageSize == 100);

			// Default group by section
			table = new HTMLTable();
			table.SetCellSpacing("0");
			table.SetCellPadding("0");
			table.SetWidth("100%");
			table.SetSummary(m_asOwner.GetString(1826, "ptmsgs_portalbrowsingmsgs"));
			result.AddInnerHTMLElement(table);

			if (!is508())
				spacerNarrow.display(result);
			
			row = new HTMLTableRow();
			table.AddInnerHTMLElement(row);
			row.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);

			// default group sort by
			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			cell.SetVAlign("center");
			cell.SetWidth("100%");
			cell.SetHeight("20");
			span = new HTMLSpan();
			span.SetStyleClass(PTStyleClass.OBJECT_HEADER);
			span.AddInnerHTMLString(m_asOwner.GetString(1826, "ptmsgs_portalbrowsingmsgs"));
			cell.AddInnerHTMLElement(span);
			cell.SetNoWrap(true);

			// icon space
			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			cell.SetWidth("10");
			cell.AddInnerHTMLString(SPACE);

			table = new HTMLTable();
			table.SetCellSpacing("0");
			table.SetCellPadding("5");
			table.SetWidth("100%");
			table.SetSummary(m_asOwner.GetString(1825, "ptmsgs_portalbrowsingmsgs"));
			result.AddInnerHTMLElement(table);

			if (!is508())
				spacerWide.display(result);
			
			row = new HTMLTableRow();
			table.AddInnerHTMLElement(row);
			row.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			// sort by label
			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			cell.SetVAlign("top");
			cell.SetNoWrap(true);
			cell.SetWidth("225");
			span = new HTMLSpan();
			span.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			span.AddInnerHTMLString(m_asOwner.GetString(1825, "ptmsgs_portalbrowsingmsgs"));
			cell.AddInnerHTMLElement(span);

			// sort by pulldown
			cell = new HTMLTableCell();
			cell.SetWidth("100%");
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			row.AddInnerHTMLElement(cell);

			// groupby dropdown
			select = new HTMLSelect(HTMLINPUT_GROUPBY, "");
			select.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
			cell.AddInnerHTMLElement(select);

			// A null group-by selects the leading none option; a non-null value selects the
			// possible entry whose key equals it.
			String groupBy = model.GetPreferredGroupBy();

			// none
			option = new HTMLOption("");
			select.AddInnerHTMLElement(option);
			// The none option posts an empty value.
			option.SetValue("");
			option.AddInnerHTMLString(m_asOwner.GetString(819,"ptmsgs_portalbrowsingmsgs"));
			option.SetSelected(groupBy == null);

			// Each row is a pair: index 0 is the value posted and compared with groupBy, and index
			// 1 is the label shown.
			String[][] possibleGroupBy = model.GetPossibleGroupBy();

			for (int j = 0; j < possibleGroupBy.length; j++)
			{
				option = new HTMLOption("");
				select.AddInnerHTMLElement(option);
				option.SetValue(possibleGroupBy[j][0]);
				option.AddInnerHTMLString(possibleGroupBy[j][1]);
				// Null-guarded equals on the key; a groupBy matching no key leaves no option
				// selected, since the none option is chosen only for null.
				option.SetSelected((groupBy != null) && (groupBy.equals(possibleGroupBy[j][0])));
			}

			// Saved searches section
			table = new HTMLTable();
			table.SetCellSpacing("0");
			table.SetCellPadding("0");
			table.SetWidth("100%");
			table.SetSummary(m_asOwner.GetString(1060, "ptmsgs_portalbrowsingmsgs"));
			result.AddInnerHTMLElement(table);

			if (!is508())
				spacerNarrow.display(result);
			
			row = new HTMLTableRow();
			table.AddInnerHTMLElement(row);
			row.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);

			// title cell
			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			cell.SetVAlign("center");
			cell.SetWidth("100%");
			cell.SetHeight("20");
			span = new HTMLSpan();
			span.SetStyleClass(PTStyleClass.OBJECT_HEADER);
			span.AddInnerHTMLString(m_asOwner.GetString(1060, "ptmsgs_portalbrowsingmsgs"));
			cell.AddInnerHTMLElement(span);
			cell.SetNoWrap(true);

			// icon space
			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			cell.SetWidth("10");
			cell.AddInnerHTMLString(SPACE);

			table = new HTMLTable();
			table.SetCellSpacing("0");
			table.SetCellPadding("5");
			table.SetWidth("100%");
			table.SetSummary(m_asOwner.GetString(1060, "ptmsgs_portalbrowsingmsgs"));
			// This last content table gets no wide spacer after it, unlike the earlier sections.
			result.AddInnerHTMLElement(table);

			row = new HTMLTableRow();
			table.AddInnerHTMLElement(row);
			row.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			// This first cell becomes either the label cell or, when there are no saved searches,
			// the single full-width message cell.
			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			cell.SetVAlign("top");
			cell.SetNoWrap(true);

			// Only saved[0] is read here, and it holds the names. The list is shown only when
			// saved and saved[0] are non-null and saved[0] has at least one entry.
			Object[][] saved = model.GetSavedSearches();
			if (null != saved && null != saved[0] && 0 != saved[0].length)
			{

				cell.SetWidth("225");
				span = new HTMLSpan();
				span.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
				span.AddInnerHTMLString(m_asOwner.GetString(1062, "ptmsgs_portalbrowsingmsgs"));
				cell.AddInnerHTMLElement(span);
				cell.SetNoWrap(true);

				// saved search list
				cell = new HTMLTableCell();
				cell.SetWidth("100%");
				cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
				cell.SetNoWrap(true);

				row.AddInnerHTMLElement(cell);

				for (int j = 0; j < saved[0].length; j++)
				{
					// rename box and delete checkbox per saved search
					input = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_RENAME_SS + j, "");
					input.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
					input.SetSize("30");
					input.SetValue((String) saved[0][j]);
					cell.AddInnerHTMLElement(input);
					cell.AddInnerHTMLString("&nbsp;&nbsp;&nbsp;&nbsp;");
					// The delete checkbox always starts unchecked.
					input = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLINPUT_DELETE_SS + j, "");
					input.SetChecked(false);
					input.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
					cell.AddInnerHTMLElement(input);
					cell.AddInnerHTMLString(m_asOwner.GetString(1063, "ptmsgs_portalbrowsingmsgs"));
					cell.AddInnerHTMLElement(new HTMLBr());
				}

			}
			else
			{
				// Spans both columns, because this branch adds no second cell to the row.
				cell.SetColSpan("2");
				cell.SetWidth("100%");
				cell.AddInnerHTMLString(m_asOwner.GetString(1061, "ptmsgs_portalbrowsingmsgs"));
			}

			return result;
		}
		catch (Exception e)
		{
			// if there is an exception, log and wrap it in a misc exception
			// for the UI.
			log.Error(e, "SearchSettingsView.Display.");
			throw new XPException(m_asOwner.GetString(1040, "ptmsgs_portalbrowsingmsgs"), e);
		}
	}

	/**
	 * This method belongs to the render phase of the MVC lifecycle it is used to be able to write javascript libraries out to the head section of the
	 * generated page.
	 * 
	 * @return HTMLScript the javascript for this view
	 */
	@Override
	public HTMLScript DisplayJavascript()
	{
		// This view needs no script, so an empty script element of type text/javaScript is
		// returned.
		return new HTMLScript("text/javaScript");
	}

	/**
	 * The name of the view.
	 * 
	 * @return String
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	private boolean is508()
	{
		// True for every access style other than AccessStyles.STANDARD; Display then omits all
		// spacers.
		return m_asOwner.GetAccessStyle() != AccessStyles.STANDARD;
	}
}
