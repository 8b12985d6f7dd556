/*
 * Builds the search log report detail page as HTML from the report property bag held by the model.
 * Display checks the bag's STATUS value first and returns only a formatted message when it is not
 * OK. Otherwise it stacks rows in one outer table: a banner from addEditorishHeader, an optional
 * missing-logs row from GetMissingLogsRow, and a two-cell row. The left cell holds the most common
 * queries, and the right cell holds the zero-result queries with the query statistics table below
 * them. Every method reads the inherited m_model and m_asOwner fields, and localized text comes
 * from numbered strings in "ptmsgs_portaladminmsgs".
 */
package com.lansadex.portalpages.admin.editors.searchlogreport;

import java.math.BigDecimal;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLB;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLH1;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class SearchLogReportDetailView extends EditorView
{

	/**
	 * Only makeQueryStatsTable writes to this logger, when building its table fails with something
	 * other than an HTMLException.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), SearchLogReportDetailView.class.getName());

    /**
     * GetName returns this value as the view's name.
     */
    public static final String STR_MVC_CLASS_NAME = "SearchLogReportDetail";

    public SearchLogReportDetailView()
    {
        // no-op. 
    }

    /**
     * Used as the height of the query and frequency cells in makeRankedQueryTable.
     */
    static final String CELL_HEIGHT = "25";
    static final String LOW_CELL_HEIGHT = "20";
    /**
     * Caps how many MISSINGLOG_n keys GetMissingLogsRow reads. The same value fills both arguments
     * of message 843 when the cap is reached.
     */
    protected static final int maxMissingLogsToShow = 20;
    
    /**
     * {@inheritDoc}
     */
    public Object Create()
    {
        // Factory method that hands out a fresh, stateless view instance on each call.
        return new SearchLogReportDetailView();
    }

    
	public HTMLElement Display()
	{
		HTMLTable wholePage = new HTMLTable();
		HTMLTableRow headerRow = new HTMLTableRow();

		try
		{

			wholePage.AddInnerHTMLElement(headerRow);
			
			// See if reportbag contains a "status" message, and if that message contains "OK"
			IXPPropertyBag bag = ((SearchLogReportDetailModel) m_model).GetReportBag();
			// The check below trims and ignores case, so a value such as " ok " counts as success.
			String status = bag.ReadAsString("STATUS");
			if(!XPStringUtility.EqualsIgnoreCase(status.trim(), "OK"))
			{
				// this page does not know how to display an error message, just pass it along.
				return new HTMLGenericElement(XPResourceManager.FormatMessage(m_asOwner.GetString(829, "ptmsgs_portaladminmsgs"),status));
			}
			String startDate = bag.ReadAsString("STARTDATE");
			String endDate = bag.ReadAsString("ENDDATE");
			// Message 827 receives the report's start and end dates as its two arguments, read as
			// plain strings from the bag.
			addEditorishHeader(headerRow, XPResourceManager.FormatMessage(m_asOwner.GetString(827, "ptmsgs_portaladminmsgs"), startDate, endDate));

			// This width applies to the zero-result table and the stats table, while the most
			// common queries table is given "300".
			String tableWidth = "400";

			// A null row means the bag has no missing-log entries, so no row is added and the page
			// goes straight to the query tables.
			HTMLTableRow missingLogsRow = GetMissingLogsRow(bag);
			if(missingLogsRow != null)
			{
				wholePage.AddInnerHTMLElement(missingLogsRow);
			}
			
			HTMLTableRow mostCommonQueriesRow = new HTMLTableRow();
			wholePage.AddInnerHTMLElement(mostCommonQueriesRow);
			
			HTMLTable mostCommonQueriesTable = makeRankedQueryTable(m_asOwner.GetString(831, "ptmsgs_portaladminmsgs"), "MostCommonQueries", "QUERY_", bag, "300");
			HTMLTableCell tableCell = new HTMLTableCell();
			tableCell.AddInnerHTMLElement(mostCommonQueriesTable);
			tableCell.SetAlign("center");
			tableCell.SetWidth("50%");
			tableCell.SetVAlign("top");			
			mostCommonQueriesRow.AddInnerHTMLElement(tableCell);

			// tableCell is reassigned here, and the stats table is later appended to this same
			// right-hand cell rather than to a new row.
			HTMLTable mostCommonZeroResQueriesTable = makeRankedQueryTable(m_asOwner.GetString(832, "ptmsgs_portaladminmsgs"), "MostCommonZeroResultsQueries", "ZERORESULTSQUERY_", bag, tableWidth);
			tableCell = new HTMLTableCell();
			tableCell.SetAlign("center");
			tableCell.SetVAlign("top");
			tableCell.SetWidth("50%");
			tableCell.AddInnerHTMLElement(mostCommonZeroResQueriesTable);
			mostCommonQueriesRow.AddInnerHTMLElement(tableCell);
	 
			HTMLElement queryStatsTable = makeQueryStatsTable(bag, tableWidth);
			// Two line breaks separate the zero-result table from the stats table, which share one
			// cell.
			HTMLBr br = new HTMLBr();
			tableCell.AddInnerHTMLElement(br);
			br = new HTMLBr();
			tableCell.AddInnerHTMLElement(br);
			tableCell.AddInnerHTMLElement(queryStatsTable);
			return wholePage;
		}
		catch(HTMLException e)
		{
			// makeQueryStatsTable rethrows HTMLException, so a failure in any builder ends up here
			// and replaces the whole page with this text.
			return new HTMLGenericElement("error accessing contents of log report:" + e.getMessage());
		}
	}
    
    
    /**
     * {@inheritDoc}
     */
    public HTMLScript DisplayJavascript()
    {
        // The page needs no script block, because the close button carries its handler inline.
        return null;
    }
    
    /**
     * {@inheritDoc}
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    /**
     * This method adds the 'editor-ish' header with the banner spacer image, the title and a close button
     * @param headerRow the HTMLTableRow where the banner will be displayed
     * @param title the title shown in the banner
     */
    public void addEditorishHeader(HTMLTableRow headerRow, String title)
    {
    	// The banner is a nested table inside a single cell that spans two columns, to line up
    	// with the two-cell query row below. Any failure is turned into inline error text instead
    	// of being thrown.
    	try
    	{
    		HTMLTable headerTable = new HTMLTable();
    		headerTable.SetBorder("0");
    		headerTable.SetWidth("100%");
    		headerTable.SetCellPadding("0");
    		headerTable.SetCellSpacing("0");
    		HTMLTableCell headerTableCell = new HTMLTableCell();
    		
    		headerTableCell.SetColSpan("2");
    		headerTableCell.AddInnerHTMLElement(headerTable);
    		headerRow.AddInnerHTMLElement(headerTableCell);

    		// Banner image and title section
    		HTMLTableRow myRow = new HTMLTableRow();
    		headerTable.AddInnerHTMLElement(myRow);
    		myRow.SetStyleClass(PTStyleClass.BAN_HEADER_BG);
    		
    		HTMLTableCell myCell = new HTMLTableCell();
    		myRow.AddInnerHTMLElement(myCell);
    		myCell.SetWidth("10");
    		// The spacer construct's element is cast to HTMLImg so its size can be set, and it is
    		// fixed at 10 by 1 pixels as left padding.
    		PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER, true,m_asOwner);

    		HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
    		myImage.SetAlt("");
    		myImage.SetWidth("10");
    		myImage.SetHeight("1");
    		myImage.SetBorder("0");
    		myCell.AddInnerHTMLElement(myImage);

    		myCell = new HTMLTableCell();
    		myRow.AddInnerHTMLElement(myCell);
    		myCell.SetHeight("30");
    		myCell.SetStyleClass(PTStyleClass.BAN_TEXT);
    		myCell.SetNoWrap(true);
    		myCell.SetAlign("left");
    		
    		HTMLH1 headerH1 = new HTMLH1();
    		myCell.AddInnerHTMLElement(headerH1);
    		headerH1.AddInnerHTMLString(title);
    		headerH1.SetStyleClass(PTStyleClass.BAN_HEADER);

    		myCell = new HTMLTableCell();
    		myRow.AddInnerHTMLElement(myCell);
    		myCell.SetAlign("right");
    		myCell.SetStyleClass(PTStyleClass.BAN_TEXT);

    		
    		HTMLInput myInput = null;
    		
    		myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE,
    				"in_bu_close",
    				"",
    		"");
    		// String 1210 is the button label, and its onclick handler closes the browser window
    		// that shows the report.
    		myInput.SetValue(m_asOwner.GetString(1210, "ptmsgs_portaladminmsgs"));
    		myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
    		myInput.SetOnClick("window.close();");
    		myCell.AddInnerHTMLString("&nbsp;");
    		myCell.AddInnerHTMLElement(myInput);

    		
    	}
    	catch(Exception e)
    	{

    		try
    		{
    			// This appends the error after whatever header cells were already added, and a
    			// second failure is swallowed so Display can still build the rest of the page.
    			headerRow.AddInnerHTMLElement(new HTMLGenericElement("Error generating search log report banner: " + e.getMessage()));
    		}
    		catch(Exception e2)
    		{
    			// nothing to do...
    		}
    		
    	}

    }
    
    /**
     * This method looks in the provided IXPPropertyBag for a list of "missing logs" and builds a HTMLTableRow describing them.
     * @param  bag  the PropertyBag (PTReportBag) to search
     * @return  a HTMLTableRow describing the missing logs, or null if there are no missing logs
     */
    protected HTMLTableRow GetMissingLogsRow(IXPPropertyBag bag)
    {
    	// A report without a MISSINGLOGS bag has no missing-logs row.
    	IXPPropertyBag missingLogsBag = bag.ReadAsIXPPropertyBag("MISSINGLOGS");

    	if(missingLogsBag == null)
    	{
    		return null;
    	}
    	
    	boolean atLeastOne = false;
    	boolean more = true;
    	boolean exceededMax = false;
        int counter = 0;
    	HTMLTable missingLogsTable = new HTMLTable();
    	HTMLTableRow row = new HTMLTableRow();
    	HTMLTableCell cell = new HTMLTableCell();
    	// The label cell is built before any log is read. If no MISSINGLOG_n key exists, the
    	// method still returns null and this cell is discarded.
    	cell.AddInnerHTMLString(m_asOwner.GetString(830, "ptmsgs_portaladminmsgs") + "&nbsp;");
    	row.AddInnerHTMLElement(cell);
    	missingLogsTable.AddInnerHTMLElement(row);
    	String missingLogList = "";
    	while(more)
    	{
    		// Keys are read in order from MISSINGLOG_0 and stop at the first missing index. For
    		// logs A, B and C, indexes 0 to 2 give "A, B, C" and index 3 is null, so counter ends
    		// at 4 with no cap note.
    		String missingLog = missingLogsBag.ReadAsString("MISSINGLOG_" + counter);
    		if(missingLog == null)
    		{
    			more = false;
    		}
    		else
    		{
	    		if(atLeastOne)
	    		{
	    			missingLogList = missingLogList + ", ";
	    		}
	    		atLeastOne = true;
	    		missingLogList = missingLogList + missingLog;
    		}
    		counter ++;
    		
    		// Reading also stops once 20 indexes have been tried (counter 20), and exceededMax
    		// then adds the note in message 843.
    		if(counter >= maxMissingLogsToShow)
    		{
    			exceededMax = true;
    			more = false;
    		}
    	}
    	
    	if(atLeastOne)
    	{
    		// The list is closed with a period, and the cap note goes on a new line in the same
    		// cell.
    		cell.AddInnerHTMLString(missingLogList + ".");
    		if(exceededMax)
    		{
    			HTMLBr br = new HTMLBr();
    			cell.AddInnerHTMLElement(br);
    			cell.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(843, "ptmsgs_portaladminmsgs"), XPConvert.ToString(maxMissingLogsToShow), XPConvert.ToString(maxMissingLogsToShow)));
    		}
    	}
    	else
    	{
    		return null;
    	}

    	HTMLTableRow missingLogsRow = new HTMLTableRow();
    	cell = new HTMLTableCell();
    	cell.AddInnerHTMLElement(missingLogsTable);
    	// Spans both columns of the query row beneath it.
    	cell.SetColSpan("2");
    	missingLogsRow.AddInnerHTMLElement(cell);
    	return missingLogsRow;
    }

    /**
     * Adds one left-aligned cell, 25 pixels high. The content is HTML-encoded, and a null style
     * leaves the cell unstyled.
     */
    protected void addItemToRow(HTMLTableRow row, PTStyleClass style, String content)
    {
    	HTMLTableCell cell = new HTMLTableCell();
    	if(style != null)
    	{
    		cell.SetStyleClass(style);
    	}
    	cell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(content));
    	cell.SetAlign("left");
    	cell.SetHeight("25");
    	row.AddInnerHTMLElement(cell);
    }
    
    /**
     * Builds a five-column table with a title row, a header row, and one row each for queries per
     * day and query durations. The data cells follow the order label, mean, standard deviation,
     * max, min. HTMLException is rethrown to Display, while any other exception is logged and its
     * message is returned in place of the table.
     */
    protected HTMLElement makeQueryStatsTable(IXPPropertyBag bag, String width)
    {
    	try
    	{

    		// All eight statistics are read before any HTML is built, so a failing read skips the
    		// table entirely.
    		String queriesPerDayMin = readAndTruncateDouble("QUERIESPERDAY_MIN", bag);
    		String queriesPerDayMax = readAndTruncateDouble("QUERIESPERDAY_MAX", bag);
    		String queriesPerDayMean = readAndTruncateDouble("QUERIESPERDAY_MEAN", bag);
    		String queriesPerDayStddev = readAndTruncateDouble("QUERIESPERDAY_STDDEV", bag);	

    		String queryDurationsMin = readAndTruncateDouble("QUERYDURATIONS_MIN", bag);
    		String queryDurationsMax = readAndTruncateDouble("QUERYDURATIONS_MAX", bag);
    		String queryDurationsMean = readAndTruncateDouble("QUERYDURATIONS_MEAN", bag);
    		String queryDurationsStddev = readAndTruncateDouble("QUERYDURATIONS_STDDEV", bag);	


    		HTMLTable queryStatsTable = new HTMLTable();
    		queryStatsTable.SetWidth(width);
    		HTMLTableRow row = null;
    		
    		// query stats table heading
    		HTMLTableRow titleRow = new HTMLTableRow();
    		HTMLTableCell titleCell = new HTMLTableCell();
    		// Spans the five cells that each following row contains.
    		titleCell.SetColSpan("5");
    		titleCell.SetAlign("left");
    		titleCell.SetHeight("25");
    		HTMLB b = new HTMLB();
    		b.AddInnerHTMLString(m_asOwner.GetString(836, "ptmsgs_portaladminmsgs"));
    		titleCell.AddInnerHTMLElement(b);
    		titleCell.SetStyleClass(PTStyleClass.DIR_HEADER);
    		titleRow.AddInnerHTMLElement(titleCell);
    		titleRow.SetStyleClass(PTStyleClass.DIR_HEADER_BG);
    		queryStatsTable.AddInnerHTMLElement(titleRow);
    		
    		
    		// column headers
    		row = new HTMLTableRow();
    		row.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
    		
    		addItemToRow(row, PTStyleClass.LIST_SORT_HEADER, m_asOwner.GetString(834, "ptmsgs_portaladminmsgs"));
    		addItemToRow(row, PTStyleClass.LIST_SORT_HEADER, m_asOwner.GetString(839, "ptmsgs_portaladminmsgs"));
    		addItemToRow(row, PTStyleClass.LIST_SORT_HEADER, m_asOwner.GetString(840, "ptmsgs_portaladminmsgs"));
    		addItemToRow(row, PTStyleClass.LIST_SORT_HEADER, m_asOwner.GetString(837, "ptmsgs_portaladminmsgs"));
    		addItemToRow(row, PTStyleClass.LIST_SORT_HEADER, m_asOwner.GetString(838, "ptmsgs_portaladminmsgs"));
    		
    		queryStatsTable.AddInnerHTMLElement(row);
    		
    		// queries per day row
    		row = new HTMLTableRow();
    		// The two data rows alternate styles, TWO then ONE, matching the even/odd shading in
    		// makeRankedQueryTable.
    		row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);

    		addItemToRow(row, null, m_asOwner.GetString(841, "ptmsgs_portaladminmsgs"));
    		addItemToRow(row, null, queriesPerDayMean);
    		addItemToRow(row, null, queriesPerDayStddev);
    		addItemToRow(row, null, queriesPerDayMax);
    		addItemToRow(row, null, queriesPerDayMin);
    		
    		queryStatsTable.AddInnerHTMLElement(row);
    		
    		// query durations row
    		row = new HTMLTableRow();
    		row.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);

    		addItemToRow(row, null, m_asOwner.GetString(842, "ptmsgs_portaladminmsgs"));
    		addItemToRow(row, null, queryDurationsMean);
    		addItemToRow(row, null, queryDurationsStddev);
    		addItemToRow(row, null, queryDurationsMax);
    		addItemToRow(row, null, queryDurationsMin);
    		
    		queryStatsTable.AddInnerHTMLElement(row);
    		
    		return queryStatsTable;
    	}
    	catch(HTMLException he)
    	{
    		throw he;
   		}
    	catch(Exception e)
    	{
    		log.Error(e, "Error occured while making query stats table:" + e.getMessage());
    		return new HTMLGenericElement(e.getMessage());
    	}
    }
    
    /**
     * Builds a two-column table of query text and frequency from the nested bag named
     * innerPropBagName. It reads prefix+index for the query and prefix+index+"_FREQUENCY" for the
     * count, starting at index 0. One row is added per index until a query is missing, a frequency
     * cannot be read, or a frequency is zero. A null width leaves the table's width unset.
     */
    protected HTMLTable makeRankedQueryTable(String title, String innerPropBagName, String prefix, IXPPropertyBag bag, String width)
    {

    	HTMLTable rankedQueryTable = new HTMLTable();

    	if(width != null)
    	{
    		rankedQueryTable.SetWidth(width);
    	}

    	HTMLTableRow row = new HTMLTableRow();


    	// title row contains title and column headers
    	HTMLTableCell titleCell = new HTMLTableCell();
    	titleCell.SetAlign("left");
    	// Spans the query and frequency columns that follow.
    	titleCell.SetColSpan("2");
    	HTMLB b = new HTMLB();
    	b.AddInnerHTMLString(title);
    	titleCell.AddInnerHTMLElement(b);
    	titleCell.SetStyleClass(PTStyleClass.DIR_HEADER);
    	titleCell.SetHeight("25");
    	row.SetStyleClass(PTStyleClass.DIR_HEADER_BG);
    	row.AddInnerHTMLElement(titleCell);
    	rankedQueryTable.AddInnerHTMLElement(row);

    	row = new HTMLTableRow();
    	row.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
    	HTMLTableCell columnHeader = new HTMLTableCell();
    	columnHeader.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
    	columnHeader.AddInnerHTMLString(m_asOwner.GetString(833, "ptmsgs_portaladminmsgs"));
    	columnHeader.SetAlign("left");
    	columnHeader.SetHeight("25");

    	row.AddInnerHTMLElement(columnHeader);
    	columnHeader = new HTMLTableCell();
    	columnHeader.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
    	columnHeader.AddInnerHTMLString(m_asOwner.GetString(835, "ptmsgs_portaladminmsgs"));
    	columnHeader.SetAlign("left");
    	columnHeader.SetHeight("25");
    	row.AddInnerHTMLElement(columnHeader);
    	rankedQueryTable.AddInnerHTMLElement(row);


    	IXPPropertyBag rankedQueryBag = bag.ReadAsIXPPropertyBag(innerPropBagName);
    	boolean moreQueries = true;
    	int queryIndex = 0;

    	while(moreQueries)
    	{
    		// For example, with prefix "QUERY_", the entries QUERY_0 = "foo" and QUERY_0_FREQUENCY
    		// = 12 give a first row of foo | 12. A null at QUERY_1 then ends the loop.
    		String queryString = rankedQueryBag.ReadAsString(prefix + queryIndex);
    		if(queryString == null)
    		{
    			moreQueries = false;
    		}
    		int frequency = 0;
    		if(moreQueries)
    		{
    			// read the query string frequency from the property bag.  If this fails, or if the 
    			// read frequency is zero, stop processing now.
    			try
    			{
    				// A zero or unreadable frequency ends the table at this index. Later entries
    				// are not shown, even if they exist.
    				frequency = rankedQueryBag.ReadAsInt(prefix + queryIndex + "_FREQUENCY");
    				if(frequency == 0)
    				{
    					moreQueries = false;
    				}
    			}
    			catch(Exception e)
    			{
    				moreQueries = false;
    			}
    		}
    		if(moreQueries)
    		{
    			row = new HTMLTableRow();
    			// Index 0 gets the TWO background and index 1 gets ONE, so the first data row
    			// matches the first row of the stats table.
    			boolean shadedRow = (queryIndex % 2) == 0;
    			if(shadedRow)
    			{
    				row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
    			}
    			else
    			{
    				row.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
    			}
    			HTMLTableCell cell = new HTMLTableCell();
    			// The query text is encoded so that markup characters in a logged query show as
    			// text. The frequency is a number and needs no encoding.
    			cell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(queryString));
    			cell.SetAlign("left");
    			cell.SetHeight(CELL_HEIGHT);
    			row.AddInnerHTMLElement(cell);

    			cell = new HTMLTableCell();
    			cell.AddInnerHTMLString(XPConvert.ToString(frequency));
    			cell.SetAlign("left");
    			cell.SetHeight(CELL_HEIGHT);
    			row.AddInnerHTMLElement(cell);
    			rankedQueryTable.AddInnerHTMLElement(row);
    		}
    		queryIndex ++;
    	}
    	return rankedQueryTable;
    }
    
    /**
     * Turns the double into text without an exponent and keeps at most its first five characters,
     * cutting rather than rounding, but never within the integer part. For example 3.14159 gives
     * "3.141", 2.99999 gives "2.999", 123456.0 gives "123456", 1.2E7 gives "12000000", and "12.5"
     * (under five characters) comes back unchanged.
     */
    protected String readAndTruncateDouble(String property, IXPPropertyBag bag)
    {
    	String value = XPConvert.ToString(bag.ReadAsDouble(property));
    	// Exponent form is expanded by BigDecimal so that the cut below counts digits rather than
    	// exponent characters.
    	if(value.indexOf('E') >= 0)
    	{
    		value = new BigDecimal(value).toPlainString();
    	}
    	if(value.length() < 5)
    	{
    		return value;
    	}
    	
    	int dot = value.indexOf('.');
    	// At least five characters are kept, or the whole integer part when it is longer. With no
    	// dot the whole string is kept. For "45.678", the dot is at 2, max(5, 2) = 5, giving
    	// "45.67". For "123456.7", the dot is at 6, giving "123456".
    	return value.substring(0, Math.max(5, dot < 0 ? value.length() : dot));
    }    
    
}
