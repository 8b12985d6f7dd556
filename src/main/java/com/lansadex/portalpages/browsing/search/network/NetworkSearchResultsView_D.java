package com.lansadex.portalpages.browsing.search.network;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/** 
 * This class displays the results of a search of network locations.
 */
public class NetworkSearchResultsView_D implements IView {
	public static final String STR_MVC_CLASS_NAME = "NetworkSearchResults_D";
	
	/**
	 * Constructor.
	 */
	public NetworkSearchResultsView_D() {}

	
	/**
	 * See base class.
	 */
	public Object Create() {
		// Factory method that returns a fresh, uninitialised view. Init must be called before
		// Display.
		return new NetworkSearchResultsView_D();
	}

	/**
	 * See base class.
	 */
	public HTMLElement Display() {
		// Any HTMLException raised while building the page is turned into a plain element carrying
		// its message, so this method always returns an element and never throws it.
		try {
			// If there is no search string or no selected locations to search, exit without a display
			if(null == m_asmModel.GetSearchString() || m_asmModel.GetSearchString().length() == 0 || m_asmModel.GetSearchedSources().GetSize() == 0) {
				return new HTMLGenericElement("");
			}
			
			// Determine view mode - whether we're showing collated results from different sources
			// or in parallel
			boolean inCollatedMode = false;
			// Only the exact value "collated" selects collated mode; any other view mode is shown
			// in parallel.
			if(m_asmModel.GetViewMode().equals("collated")) {
				inCollatedMode = true;
			}
			
			IXPList sources = m_asmModel.GetSearchedSources();

			// Do the search string and locations table with a search box on the right hand side
			HTMLElementCollection result = new HTMLElementCollection();
			HTMLTable table = new HTMLTable();
			result.AddInnerHTMLElement(table);
			table.SetWidth("100%");
			table.SetCellSpacing("0");
			
			// Leave a 10-pixel border
			HTMLTableRow row = new HTMLTableRow();
			table.AddInnerHTMLElement(row);
            HTMLTableCell cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetWidth("10");
			cell.AddInnerHTMLString("&nbsp;");

			// Do the search string
			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetAlign("left");
			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			addSearchStringAndLocations(cell, sources);
			
			// Do the search box
			cell = new HTMLTableCell();
			addSearchBox(cell, sources);
			row.AddInnerHTMLElement(cell);
			
			// Add a break after the string/locations and the search box
			result.AddInnerHTMLElement(new HTMLBr());
			
			// Set up a row with a link to the other view (e.g. collated/parallel). If
			// there's only one search location, then there is only parallel view and
			// so we don't have to have this option to switch between the two
			if(sources.GetSize() > 1) {
				addTogglingParallelandCollated(result, sources, inCollatedMode);
			}
			
			// Set up a row with a link to return to the search launch window and a
			// link to see more results (available only if there are enough results to
			// go around)
			int numDisplayedSoFar = m_asmModel.GetFirstDisplayedResultOverall() + m_asmModel.GetNumDisplayedResultsOverall() - 1;
			addReturnToLaunchAndMoreFromEachLink(result, sources, inCollatedMode, numDisplayedSoFar);

			// Placeholder for the whole bunch of results
			table = new HTMLTable();
			result.AddInnerHTMLElement(table);
			table.SetBorder("0");
			table.SetWidth("100%");
			table.SetCellSpacing("0");
			table.SetCellPadding("2");

			// Set up a row with the title of the results set - Results.
			row = new HTMLTableRow();
			row.SetStyleClass(PTStyleClass.DIR_HEADER_BG);
			table.AddInnerHTMLElement(row);
			cell = new HTMLTableCell();
			cell.SetStyleClass(PTStyleClass.DIR_HEADER);
			row.AddInnerHTMLElement(cell);
			cell.SetWidth("10");
			cell.AddInnerHTMLString("&nbsp;");

			// Do the results folder column
			cell = new HTMLTableCell();
			cell.SetStyleClass(PTStyleClass.DIR_HEADER);
			row.AddInnerHTMLElement(cell);
			cell.SetHeight("23");
			// RESULTS TITLE
			cell.AddInnerHTMLString(m_asOwner.GetString(806, "ptmsgs_portalbrowsingmsgs"));

			// The last pane of the folder column is just more padding
			cell = new HTMLTableCell();
			cell.SetStyleClass(PTStyleClass.DIR_HEADER);
			row.AddInnerHTMLElement(cell);
			cell.SetWidth("10");
			cell.AddInnerHTMLString("&nbsp;");

			// Might be no results 
			if(m_asmModel.GetNumResultsOverall() == 0) {
				// No Results Found
				row = new HTMLTableRow();
				row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
				table.AddInnerHTMLElement(row);
				cell = new HTMLTableCell();
				cell.SetStyleClass(PTStyleClass.LIST_TEXT);
				row.AddInnerHTMLElement(cell);
				cell.SetWidth("10");
				cell.AddInnerHTMLString("&nbsp;");
				cell = new HTMLTableCell();
				cell.SetStyleClass(PTStyleClass.LIST_TEXT);
				row.AddInnerHTMLElement(cell);
				cell.AddInnerHTMLString(m_asOwner.GetString(807, "ptmsgs_portalbrowsingmsgs"));
				cell = new HTMLTableCell();
				cell.SetStyleClass(PTStyleClass.LIST_TEXT);
				row.AddInnerHTMLElement(cell);
				cell.SetWidth("10");
				cell.AddInnerHTMLString("&nbsp;");

				// Show the errors of the locations whose result sets are invalid
				if(!m_asmModel.AreAllResultSetsValid()) {
					showResultsInParallel(sources, table);
				}
			}
			else if(inCollatedMode) {
				showCollatedResults(sources, table);
			}
			else {
				showResultsInParallel(sources, table);
			}

			return result;
		} catch(HTMLException e) {
			return new HTMLGenericElement(e.getMessage());
		}
	}
	
	
	/**
	 * Show a link to view the results differently
	 * @param cell - a cell in which to put the link.
	 * @param viewMode - a string that represents the view mode, such as "collated".
	 * @param uiString - the string to be displayed in the link.
	 * @param sources - a list of the search locations (represented by the MLIDs of
	 *     portal network locations).
	 */
	protected void AddOtherViewModeLink(HTMLTableCell cell, String viewMode, String uiString, IXPList sources) {
		// Now construct the URL
		ASURL otherViewResultsURL = new ASURL(m_asOwner);

		// The link reuses the cached results space and repeats the query and every location,
		// changing only the view mode.
		otherViewResultsURL.SetLinkGetCachedSpace(m_asOwner);
		otherViewResultsURL.SetControl("NetworkSearch");
		otherViewResultsURL.SetDisplayPage("NetworkSearchResults");
		otherViewResultsURL.AddControlArgument("in_tx_query", m_asmModel.GetUnencodedSearchString());
		// Each location id is sent as its own in_cb_source argument, in list order.
		for(int i = 0; i < sources.GetSize(); i++) {
			otherViewResultsURL.AddControlArgument("in_cb_source", XPConvert.ToInteger(sources.GetElement(i)));
		}
		otherViewResultsURL.AddControlArgument("in_se_viewmode", viewMode);
		otherViewResultsURL.AddInnerHTMLString(uiString);

		HTMLElement urlAsElement = otherViewResultsURL.GetURLAsHTMLElement();
		cell.AddInnerHTMLElement(urlAsElement);
	}

	/**
	 * Set up a row with a link to return to the search launch window and a
	 * link to see more results (available only if there are enough results to
	 * go around)
	 * @param result - the results collection containing all the html - into which the
	 *     row with the links to all is placed.
	 * @param sources - a list of the search locations (represented by the MLIDs of
	 *     portal network locations).
	 * @param inCollatedMode - whether we're in collated mode.
	 * @param numDisplayedSoFar - the number of results displayed so far. This is
	 *     useful for deciding whether we need a "more results" link or not.
	 */
	protected void addReturnToLaunchAndMoreFromEachLink(HTMLElementCollection result, IXPList sources, boolean inCollatedMode, int numDisplayedSoFar) {
		// The location of the links
		HTMLTable table = new HTMLTable();
		result.AddInnerHTMLElement(table);
		table.SetWidth("100%");
		table.SetCellSpacing("10");
		HTMLTableRow row = new HTMLTableRow();
		table.AddInnerHTMLElement(row);
		row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);

		// A padding cell before the "Launch search page" link
		HTMLTableCell cell = new HTMLTableCell();
		row.AddInnerHTMLElement(cell);
		cell.SetStyleClass(PTStyleClass.LIST_TEXT);
		cell.SetWidth("10");
		cell.AddInnerHTMLString("&nbsp;");

		// Link back to the NetworkSearch window if we need to adjust any aspect of the search
		cell = new HTMLTableCell();
		cell.SetStyleClass(PTStyleClass.LIST_TEXT);
		ASURL netsearchlaunchurl = new ASURL(m_asOwner);
		netsearchlaunchurl.SetLinkCreateNewSpace("NetworkSearch", m_asOwner);
		netsearchlaunchurl.AddInnerHTMLString(m_asOwner.GetString(1372, "ptmsgs_portalbrowsingmsgs"));
		netsearchlaunchurl.SetControl("NetworkSearch");
		cell.SetAlign("left");
		cell.AddInnerHTMLElement(netsearchlaunchurl.GetURLAsHTMLElement());
		row.AddInnerHTMLElement(cell);
		cell.SetAlign("left");
		cell = new HTMLTableCell();
		row.AddInnerHTMLElement(cell);
		cell.SetStyleClass(PTStyleClass.LIST_TEXT);
		cell.SetAlign("right");

		// Set up another URL for more results - only useful if we haven't pushed
		// all the results already
		if(numDisplayedSoFar < m_asmModel.GetNumResultsOverall()) {
			ASURL moreFromEachURL = new ASURL(m_asOwner);

			// We want the results in the same space (the NetworkSearchResults space).
			moreFromEachURL.SetLinkGetCachedSpace(m_asOwner);
			moreFromEachURL.SetControl("NetworkSearch");
			// We want the display page in the links to be the
			// NetworkSearchResults
			moreFromEachURL.SetDisplayPage("NetworkSearchResults");
			moreFromEachURL.AddControlArgument("in_tx_query", m_asmModel.GetUnencodedSearchString());
			moreFromEachURL.AddControlArgument("in_hi_results", XPConvert.ToString(true));
	
			for(int i = 0; i < sources.GetSize(); i++) {
				moreFromEachURL.AddControlArgument("in_cb_source", XPConvert.ToInteger(sources.GetElement(i)));
			}
			String viewMode = "parallel";
			if(inCollatedMode) {
				viewMode = "collated";
			}
			moreFromEachURL.AddControlArgument("in_se_viewmode", viewMode);
			// Requests the next page with the same query, locations and view mode.
			moreFromEachURL.AddControlArgument("in_hi_pagenum", XPConvert.ToString(m_asmModel.GetPageNum() + 1));

			// We want to show "more results from each location" except when only
			// one location searched as this is confusing
			// MORE RESULTS
			
			// It's also confusing when in collated mode even if there are
			// multiple search locations
			if((sources.GetSize() != 1) && (inCollatedMode != true))
				moreFromEachURL.AddInnerHTMLString(m_asOwner.GetString(804, "ptmsgs_portalbrowsingmsgs"));
			else
				// MORE RESULTS
				moreFromEachURL.AddInnerHTMLString(m_asOwner.GetString(803, "ptmsgs_portalbrowsingmsgs"));
											
			cell.AddInnerHTMLElement(moreFromEachURL.GetURLAsHTMLElement());
		}

		// The last pane of the folder column is just more padding
		cell = new HTMLTableCell();
		row.AddInnerHTMLElement(cell);
		cell.SetStyleClass(PTStyleClass.LIST_TEXT);
		cell.SetWidth("10");
		cell.AddInnerHTMLString("&nbsp;");
	}
		
	/**
	 * Add a link to continue getting results from a particular location. This should
	 * link to a page just with this single location's results (collated won't be available
	 * in this context because you're explicitly asking for more from one location).
	 * @param row - the row into which this link is to be inserted.
	 * @param sourceId - the location (represented by its MLID) whose results we want to see.
	 */
	protected void addMoreFromHereLink(HTMLTableRow row, int sourceId) {
		HTMLTableCell cell = new HTMLTableCell();
		row.AddInnerHTMLElement(cell);
		ASURL moreFromHereURL = new ASURL(m_asOwner);

		// We want the results in the same space (the NetworkSearchResults
		// page space)
		moreFromHereURL.SetLinkGetCachedSpace(m_asOwner);
		moreFromHereURL.SetControl("NetworkSearch");
		// We want the display page in the links to be the
		// NetworkSearchResults
		moreFromHereURL.SetDisplayPage("NetworkSearchResults");
		moreFromHereURL.AddControlArgument("in_tx_query", m_asmModel.GetUnencodedSearchString());
		moreFromHereURL.AddControlArgument("in_cb_source", sourceId);
		moreFromHereURL.AddControlArgument("in_hi_results", XPConvert.ToString(true));
		
		// Only parallel is sent, since results from a single location have nothing to collate.
		String viewMode = "parallel";
			
		moreFromHereURL.AddControlArgument("in_se_viewmode", viewMode);
		// Knowing which source to get more results from is enough. We need
		// to reset the page number back to zero here.
		moreFromHereURL.AddControlArgument("in_hi_pagenum", 0);
			
		// DISPLAY: MORE RESULTS FROM THIS LOCATION
		moreFromHereURL.AddInnerHTMLString(m_asOwner.GetString(805, "ptmsgs_portalbrowsingmsgs"));
		cell.AddInnerHTMLElement(moreFromHereURL.GetURLAsHTMLElement());
	}
	
	/**
	 * Add the search string and locations at which it was searched.
	 * @param overallCell - the column into which the search string and locations
	 *    will be placed.
	 * @param sources - the search locations (represented by the MLIDs of
	 *    portal network locations).
	 */
	protected void addSearchStringAndLocations(HTMLTableCell overallCell, IXPList sources) {
		// Put the search string and locations in a subtable
		HTMLTable searchStringAndLocationsTable = new HTMLTable();
		overallCell.AddInnerHTMLElement(searchStringAndLocationsTable);

		HTMLTableRow searchStringRow = new HTMLTableRow();
		searchStringAndLocationsTable.AddInnerHTMLElement(searchStringRow);
		HTMLTableCell searchStringCell = new HTMLTableCell();
		searchStringRow.AddInnerHTMLElement(searchStringCell);
		searchStringRow.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
		searchStringCell.SetStyleClass(PTStyleClass.LIST_TEXT);
		// The query row spans both columns used by the location rows below: label on the left,
		// name on the right.
		searchStringCell.SetColSpan("2");
		// RESULTS FOR SEARCHSTRING ( )
		searchStringCell.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(798, "ptmsgs_portalbrowsingmsgs"), "<b>" + m_asmModel.GetSearchString() + "</b>"));
		if(m_asmModel.GetSearchStringTruncated()) {
			searchStringCell.AddInnerHTMLString("&nbsp;");
			// (truncated to XXX characters)
			searchStringCell.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(1462, "ptmsgs_portalbrowsingmsgs"), XPConvert.ToString(100)));
		}

		// Do all the locations
		for(int i = 0; i < sources.GetSize(); i++) {
			HTMLTableRow locRow = new HTMLTableRow();
			searchStringAndLocationsTable.AddInnerHTMLElement(locRow);
			int sourceId = XPConvert.ToInteger(sources.GetElement(i));

			// If this is the first one, also show the "in locations" header
			HTMLTableCell leftCell = new HTMLTableCell();
			locRow.AddInnerHTMLElement(leftCell);
			locRow.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
			leftCell.SetStyleClass(PTStyleClass.LIST_TEXT);
			// The "in locations" label appears only on the first location row. Later rows leave
			// the left cell empty so the names line up under it.
			if(i == 0)
				// IN LOCATIONS
				leftCell.AddInnerHTMLString(m_asOwner.GetString(1373, "ptmsgs_portalbrowsingmsgs"));

			HTMLTableCell rightCell = new HTMLTableCell();
			locRow.AddInnerHTMLElement(rightCell);
			rightCell.AddInnerHTMLString("<b>" + m_asmModel.GetSourceName(sourceId) + "</b>");
			rightCell.SetStyleClass(PTStyleClass.LIST_TEXT);
		}
	}

	/**
	 * Add a well-formed search box to this cell
	 * @param overallCell - the column into which the search box is to be placed.
	 * @param sources - the search locations (represented by the MLIDs of
	 *    portal network locations).
	 */
	protected void addSearchBox(HTMLTableCell overallCell, IXPList sources) {
		// Top row on the right hand side - The title (SEARCH) of the other box
		HTMLTable table = new HTMLTable();
		overallCell.AddInnerHTMLElement(table);
		HTMLTableRow row = new HTMLTableRow();
		table.AddInnerHTMLElement(row);
		HTMLTableCell cell = new HTMLTableCell();
		row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
		cell.SetStyleClass(PTStyleClass.LIST_TEXT);
		cell.SetAlign("left");
		// DISPLAY: SEARCH
		cell.AddInnerHTMLString(m_asOwner.GetString(1371, "ptmsgs_portalbrowsingmsgs"));
		row.AddInnerHTMLElement(cell);

		// Display a search box that will search the same locations again
			
		// The search box is designed to reside within a cell of it's own so we have to create that too
		row = new HTMLTableRow();
		table.AddInnerHTMLElement(row);
		cell = new HTMLTableCell();
		row.AddInnerHTMLElement(cell);
		row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
		cell.SetStyleClass(PTStyleClass.LIST_TEXT);

		// Create the form to indicate what the box actually does.
		// Put the new form on the page.
		HTMLForm form1 = new HTMLForm("networksearch");
		cell.AddInnerHTMLElement(form1);
		
		// Set the attributes on the form.
		form1.SetMethod("post");
		// Set the post URL. To do this we have to build up the URL of this application manually.
		form1.SetAction(ConfigHelper.GetApplicationBaseURLToAS(m_asOwner.GetCurrentNormalizedBaseURL(), m_asOwner.GetName(), m_asOwner.IsSubSpace()));
		form1.SetID("networksearch");
		form1.SetName("networksearch");
		
		// Now populate the form with some inputs (type 4 is a hidden input).
		// The first one is the space to take you to as a result.
		HTMLInput input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_space", "in_hi_space_id");
		// It needs a value thats the same as the name we are taking you to.
		input.SetValue("NetworkSearch");
		// The form holds the inputs.
		form1.AddInnerHTMLElement(input);
		
		// The next one is the control to take you to as a result.
		input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_control", "in_hi_control_id");
		// It needs a value thats the same as the name we are taking you to.
		input.SetValue("NetworkSearch");
		// The form holds the inputs.
		form1.AddInnerHTMLElement(input);
		
		// The next input is a flag that we are searching for results.
		input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_results", "in_hi_results");
		input.SetValue(XPConvert.ToString(true));
		// The form holds the inputs.
		form1.AddInnerHTMLElement(input);
		
		// The next input is the maxium number of hits to be returned.
		input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_numresults", "in_hi_numresults");
		// Keeps the current number-of-results setting for the repeated search.
		input.SetValue(XPConvert.ToString(m_asmModel.GetNumberResults()));
		// The form holds the inputs.
		form1.AddInnerHTMLElement(input);
		
		// Add all the searched network locations.
		for(int i=0;i<sources.GetSize();i++)
		{
			// Each location gets its own hidden input with the same name. The id is made unique by
			// appending the index.
			input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_source", "id" + i);
			// The form holds the inputs.
			form1.AddInnerHTMLElement(input);
			// It needs a value.
			input.SetValue(XPConvert.ToString(sources.GetElement(i)));
		}
		
		// Now finally add the main UI component, the search box (type 10 is a text input).
		input = new HTMLInput(HTMLInputTypes.TEXT_TYPE, "in_tx_query", "myID");
		// We need to see whats in the search box.
		input.SetValue(m_asmModel.GetUnencodedSearchString());
		
		// Also put it in the box holding the textbox 
		input.SetTitle(m_asOwner.GetString(1371, "ptmsgs_portalbrowsingmsgs"));
		
		// Also put it in the box holding the textbox 
		input.SetAlt(m_asOwner.GetString(1371, "ptmsgs_portalbrowsingmsgs"));

		// The form holds the inputs.
		form1.AddInnerHTMLElement(input);

		// And the input textbox doesnt have a size (columns) so set that.
		input.SetSize(31);

		// The submit button object (type 9 is a submit input).
		input = new HTMLInput(HTMLInputTypes.SUBMIT_TYPE, "in_su_b1", "in_su_b1");
		form1.AddInnerHTMLElement(input);
		// Button text.
		// SEARCH
		input.SetValue(m_asOwner.GetString(788, "ptmsgs_portalbrowsingmsgs"));

		// Put it in the box holding the button
		// SEARCH
		input.SetTitle(m_asOwner.GetString(788, "ptmsgs_portalbrowsingmsgs"));

		// Also put it in the box holding the button
		input.SetAlt(m_asOwner.GetString(43, "ptmsgs_portal508quickkeymsgs"));

		// The access key of the button
		input.SetAccessKey(m_asOwner.GetString(45, "ptmsgs_portal508quickkeymsgs"));
	}
	
	/**
	 * Add two links to toggle between parallel and collated view modes.
	 * One is normal text (not a link) and the other is a link to the other
	 * view. Which one is text and which one is a link has to do with which
	 * mode we're currently in.
	 * @param result - the results collection containing all the html - into which the
	 *       links and text is placed.
	 * @param sources - a list of the search locations (represented by the MLIDs of
	 *     portal network locations).
	 * @param inCollatedMode - whether we're in collated mode.
	 */
	protected void addTogglingParallelandCollated(HTMLElementCollection result, IXPList sources, boolean inCollatedMode)
	{
		// Put the collated and parallel links in their own table
		HTMLTable table = new HTMLTable();
		result.AddInnerHTMLElement(table);
		table.SetWidth("40%");
		table.SetCellSpacing("5");
		table.SetBorder("0");
			
		HTMLTableRow row = new HTMLTableRow();
		row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
		table.AddInnerHTMLElement(row);
		HTMLTableCell cell;
					
		// The current mode is shown as plain text and the other mode as a link, so exactly one
		// link is ever rendered.
		if(inCollatedMode) {
			// A link to look at the results in Parallel
			cell = new HTMLTableCell();
			cell.SetStyleClass(PTStyleClass.LIST_TEXT);
			cell.SetAlign("left");
			cell.SetWidth("50%");
			row.AddInnerHTMLElement(cell);
			// SEE RESULTS... PARALLEL
			AddOtherViewModeLink(cell, "parallel", m_asOwner.GetString(799, "ptmsgs_portalbrowsingmsgs"), sources);
					
			cell = new HTMLTableCell();
			cell.SetAlign("right");
			cell.SetWidth("50%");
			row.AddInnerHTMLElement(cell);
			// Display collated results
			// SEE RESULTS...COLLATED
			cell.AddInnerHTMLString(m_asOwner.GetString(802, "ptmsgs_portalbrowsingmsgs"));
			cell.SetStyleClass(PTStyleClass.LIST_TEXT);
		} else {
			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetAlign("left");
			cell.SetWidth("50%");
			cell.SetStyleClass(PTStyleClass.LIST_TEXT);
			// You are viewing search results in Parallel in the Locations listed below
			// SEE RESULTS ( PARALLEL in the locations listed below)
			cell.AddInnerHTMLString(m_asOwner.GetString(800, "ptmsgs_portalbrowsingmsgs"));
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

			// A link to see the results collated
			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetAlign("right");
			cell.SetWidth("50%");
			cell.SetStyleClass(PTStyleClass.LIST_TEXT);
			// See results collated
			AddOtherViewModeLink( cell , "collated" , m_asOwner.GetString(801, "ptmsgs_portalbrowsingmsgs") , sources);
		}
	}
	
	/**
	 * Display the results in the collated mode.
	 * @param sources - a list of the search locations (represented by the MLIDs of
	 *     portal network locations).
	 * @param table - the table that shows the results.
	 */
	protected void showCollatedResults(IXPList sources, HTMLTable table) {
		int firstDisplayedResult = m_asmModel.GetFirstDisplayedResultOverall();
		int lastDisplayedResult = firstDisplayedResult + m_asmModel.GetNumDisplayedResultsOverall() - 1;
		int numOverallResults = m_asmModel.GetNumResultsOverall();
		// RESULTS X THROUGH Y OF Z
		HTMLTableRow row = new HTMLTableRow();
		row.SetStyleClass(PTStyleClass.LIST_SUBHEAD);
		table.AddInnerHTMLElement(row);
		HTMLTableCell cell = new HTMLTableCell();
		row.AddInnerHTMLElement(cell);
		cell.AddInnerHTMLString("&nbsp;");

		cell = new HTMLTableCell();
		cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		row.AddInnerHTMLElement(cell);
		cell.SetHeight("23");
		// Header reads "X through Y of Z" across all locations, with Y = first + count - 1. For
		// example, 21, 30 and 95.
		cell.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(810, "ptmsgs_portalbrowsingmsgs") , XPConvert.ToString(firstDisplayedResult) , XPConvert.ToString(lastDisplayedResult) , XPConvert.ToString(numOverallResults)));

		cell = new HTMLTableCell();
		row.AddInnerHTMLElement(cell);
		cell.AddInnerHTMLString("&nbsp;");
			
		boolean resultsRemaining = true;
		int numSearchedSources = sources.GetSize();

		int overallResultCount = 0;
		// Per-location cursor into each location's displayed results, kept in the same order as
		// sources.
		int numDisplayedSoFarForSource[] = new int[numSearchedSources];

		for(int i = 0; i < numSearchedSources; i++) {
			numDisplayedSoFarForSource[i] = 0;
		}
		// Take one result from each location in turn until all are shown
		while(resultsRemaining) {
			boolean nothingLeft = true;
			for(int sourceIndex = 0; sourceIndex < numSearchedSources; sourceIndex++) {
				int sourceId = XPConvert.ToInteger(sources.GetElement(sourceIndex));
				if(numDisplayedSoFarForSource[sourceIndex] < m_asmModel.GetNumDisplayedResultsFromSource(sourceId)) {
					showResult(table, sourceId, numDisplayedSoFarForSource[sourceIndex], overallResultCount, true); 
					numDisplayedSoFarForSource[sourceIndex]++;
					overallResultCount++;
									
					// Until something is found we don't know if we're finished
					if(numDisplayedSoFarForSource[sourceIndex] < m_asmModel.GetNumDisplayedResultsFromSource(sourceId)) {
						nothingLeft = false;
					}
				}
			}
			resultsRemaining = !nothingLeft;
		}
	}

	/**
	 * Show one single result whether in parallel or collated mode.
	 * @param table - the table into which the display mode will be placed.
	 * @param sourceId - the location (represented by the MLID of a portal network location)
	 *     whose result we are getting.
	 * @param withinSourceResultNum - the number of the result in the particular location's
	 *     result set.
	 * @param overallResultNum - the number of this result when all the results are arrayed.
	 *     It decides the alternating background of the rows.
	 * @param collated - whether we're in collated mode.
	 */
	protected void showResult(HTMLTable table, int sourceId, int withinSourceResultNum, int overallResultNum, boolean collated) {
		// First row of result is the title plus icon
		HTMLTableRow row = new HTMLTableRow();
		// Rows alternate background by overall result number. Both rows of one result, the title
		// row and the description row, use the same class, so they read as one block.
		if((overallResultNum % 2) == 0) {
			row.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
		} else {
			row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
		}
		table.AddInnerHTMLElement(row);
		HTMLTableCell cell = new HTMLTableCell();
		row.AddInnerHTMLElement(cell);
		cell.AddInnerHTMLString("&nbsp;");
		cell.SetStyleClass(PTStyleClass.LIST_TEXT);

		// Now put in the result title column - includes image and title
		cell = new HTMLTableCell();
		row.AddInnerHTMLElement(cell);
		cell.SetStyleClass(PTStyleClass.LIST_TEXT);
		HTMLImg resultGif = m_asmModel.GetImageForResultFromSource(sourceId, withinSourceResultNum);
		// A missing icon is replaced by an image with no source and the text "search result", so
		// the title still has its leading image cell.
		if(resultGif == null) {
			resultGif = new HTMLImg(null, "search result");
		}
					
		cell.AddInnerHTMLElement(resultGif);
		cell.AddInnerHTMLString("&nbsp;&nbsp;");
			
		HTMLAnchor clickThruLink = m_asmModel.GetURLForResultFromSource(sourceId, withinSourceResultNum, false);
		String resultTitle = m_asmModel.GetTitleForResultFromSource(sourceId, withinSourceResultNum);
		// Without a click-through link the title is shown as plain text instead of an anchor.
		if(clickThruLink == null) {
			cell.AddInnerHTMLString(resultTitle);
		}
		else {
			clickThruLink.AddInnerHTMLString(resultTitle);
			cell.AddInnerHTMLElement(clickThruLink);
		}

		// Last pane of first row is padding
		cell = new HTMLTableCell();
		cell.SetStyleClass(PTStyleClass.LIST_TEXT);
		row.AddInnerHTMLElement(cell);
		cell.AddInnerHTMLString("&nbsp;");
					
		// Now show the description if necessary
		row = new HTMLTableRow();
		if((overallResultNum % 2) == 0) {
			row.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
		}
		else {
			row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
		}
		table.AddInnerHTMLElement(row);
		cell = new HTMLTableCell();
		cell.SetStyleClass(PTStyleClass.LIST_TEXT);
		row.AddInnerHTMLElement(cell);
		cell.AddInnerHTMLString("&nbsp;");
		cell = new HTMLTableCell();
		cell.SetStyleClass(PTStyleClass.LIST_TEXT);
		// The description spans two panes and the first is padding
		cell.SetColSpan("2");
		row.AddInnerHTMLElement(cell);
			
		// If there is a description, put it in the column
		String descriptionOrBlank = m_asmModel.GetDescriptionForResultFromSource(sourceId, withinSourceResultNum);
		// A null description becomes empty, so the description row is always emitted and keeps the
		// two-row layout per result.
		if(descriptionOrBlank == null) {
			descriptionOrBlank = "";
		}
			
		cell.AddInnerHTMLString(descriptionOrBlank);
					
		// And lastly...indicate the location.
		if(collated) {
			cell.AddInnerHTMLString("<i>");
			// (from X)"
			cell.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(808, "ptmsgs_portalbrowsingmsgs"), m_asmModel.GetSourceName(sourceId)));
			cell.AddInnerHTMLString("</i>");
		}
	}

	
	/**
	 * Present the results in the parallel mode.
	 * @param sources - the list of locations (represented by the portal
	 *     network MLIDs) to search through.
	 * @param table - the table into which the results are to be placed.
	 */
	protected void showResultsInParallel(IXPList sources, HTMLTable table) {
		// Do the results from each source - if there are no results then
		// don't show it
		for(int i = 0; i < sources.GetSize(); i++) {
			int sourceId = XPConvert.ToInteger(sources.GetElement(i));
			if(!m_asmModel.isResultSetValid(sourceId)) {
				// Only want to show the error once - if I'm not looking
				// at the first page of results, then don't display this source
				if(m_asmModel.GetPageNum() == 0) {
					HTMLTableRow row = new HTMLTableRow();
					row.SetStyleClass(PTStyleClass.LIST_SUBHEAD);
					table.AddInnerHTMLElement(row);
					HTMLTableCell cell = new HTMLTableCell();
					row.AddInnerHTMLElement(cell);
					cell.AddInnerHTMLString("&nbsp;");
					cell = new HTMLTableCell();
					cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
					row.AddInnerHTMLElement(cell);
					// There was an error getting search results from location
					// ERROR retrieving search results from location index
					HTMLElement errorLink = m_asmModel.GetErrorLinkFromSource(sourceId);
					// The model's error link is preferred. Otherwise the message is built as "name
					// : error" for the location.
					if(errorLink != null) {
						cell.AddInnerHTMLElement(errorLink);
					} 
					else {
						cell.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(1640, "ptmsgs_portalbrowsingmsgs"), m_asmModel.GetSourceName(sourceId) + " : " + m_asmModel.GetErrorFromSource(sourceId)));
					}
				}
			} 
			else {
				int numDisplayedResults = m_asmModel.GetNumDisplayedResultsFromSource(sourceId);
				int numTotalResults = m_asmModel.GetNumResultsFromSource(sourceId);
				int firstDisplayedResult = m_asmModel.GetFirstDisplayedResultFromSource(sourceId);
				int lastDisplayedResult = firstDisplayedResult + numDisplayedResults - 1;

				// Valid locations with nothing to display get no heading and no rows.
				if(numDisplayedResults > 0) {
					// Start with a title - how many results yielded from
					// location
					HTMLTableRow row = new HTMLTableRow();
					row.SetStyleClass(PTStyleClass.LIST_SUBHEAD);
					table.AddInnerHTMLElement(row);
					HTMLTableCell cell = new HTMLTableCell();
					row.AddInnerHTMLElement(cell);
					cell.AddInnerHTMLString("&nbsp;");
					cell = new HTMLTableCell();
					cell.SetStyleClass(PTStyleClass.LIST_TEXT);
					row.AddInnerHTMLElement(cell);
					cell.SetHeight("23");
					cell.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(809, "ptmsgs_portalbrowsingmsgs") , m_asmModel.GetSourceName(sourceId) , 
							XPConvert.ToString(firstDisplayedResult) , XPConvert.ToString(lastDisplayedResult) , XPConvert.ToString(numTotalResults)));
													
					// We want a link to see more results from this particular
					// location, but only if more than one location was searched
					// and this location has results left
					int numDisplayedSoFar = m_asmModel.GetFirstDisplayedResultFromSource(sourceId) + m_asmModel.GetNumDisplayedResultsFromSource(sourceId) - 1;
					// With a single location, the "more" link above the results already covers
					// this, so no per-location link is added.
					if(sources.GetSize() > 1 && numDisplayedSoFar < m_asmModel.GetNumResultsFromSource(sourceId)) {
						addMoreFromHereLink(row, sourceId);
					}

					// Only show them if there are some
					for(int j = 0; j < numDisplayedResults; j++) {
						// In parallel mode the overall number restarts at 0 for each location, so
						// every location's list starts on the same background.
						showResult(table, sourceId, j, j, false);
					}
				}
			}
		}
	}

	
	/**
	 * See base class.
	 */
	public HTMLScript DisplayJavascript() {
		return null;
	}

	
	/**
	 * See base class.
	 */
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	
	/**
	 * See base class.
	 */
	public void Init(IModelRO baseReadOnlyModel, AActivitySpace asOwner) {
		// The model passed in must implement INetworkSearchModelRO, otherwise this cast throws
		// ClassCastException.
		m_asmModel = (INetworkSearchModelRO) baseReadOnlyModel;
		m_asOwner = asOwner;
           
		// Points the owning space's help at the results topic whenever this view is initialised.
		asOwner.SetHelpTopic("PT_FederatedSearchResults");
	}

	// The model this view is displaying. 
	private INetworkSearchModelRO m_asmModel;

	// The owning activityspace, primarily around to make calls to resource process
	// look up strings.
	private AActivitySpace m_asOwner;
}
