/*
 * Renders the results page of a search run over several sources as an HTML element tree, reading
 * all data from a read-only model and localized strings from the owning activity space, both
 * stored by Init, which must run before Display. Display stacks everything in one outer cell: a
 * search box form, a header bar, a summary of the query, sources and overall count, then a second
 * form whose hidden fields repeat the current search so the view-mode select inside it can
 * resubmit it. Results are laid out either grouped per source (parallel) or interleaved one per
 * source per pass (collated), with paging links at the end. DisplayJavascript supplies the client
 * functions the two forms call by name.
 */
package com.lansadex.portalpages.browsing.search.network;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.search.SearchUIUtility;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLB;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class NetworkSearchResultsView implements IView
{ 
   /**
    * Used only in showResultsInParallel, to log a source's formatted error when the model gives no
    * error link for it.
    */
   private static OpenLogger log =
           OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),NetworkSearchResultsView.class.getName());
           
	
    /**
     * HTML written in front of the back-to-search link: non-breaking spaces around a pipe
     * character.
     */
    public static final String SEPARATOR = "&nbsp;|&nbsp;&nbsp;&nbsp;";
    /**
     * Returned by GetName and set as the display page on every paging link, so follow-up requests
     * render this view again.
     */
    public static final String STR_MVC_CLASS_NAME = "NetworkSearchResults";    

   // constructor
   public NetworkSearchResultsView(){}

   /**
    * Factory method that returns a new, uninitialized view; Init must be called on it before
    * Display, since both fields are set only there.
    */
   public Object Create()
   {
      return new NetworkSearchResultsView();
   }


   /**
    * Returns an empty element when the query is null or empty or no sources were searched, so
    * nothing is drawn before a search. An HTMLException while building becomes a generic element
    * carrying the exception message instead of propagating.
    */
   public HTMLElement Display()
   {      
      try
      {         
    	  if(null == m_asmModel.GetSearchString() || 
    			 m_asmModel.GetSearchString().length() == 0 ||
    			 m_asmModel.GetSearchedSources().GetSize() == 0){
    		  
    		  return 	new  HTMLGenericElement("");
    	  }
    	  
    	  // Only the exact view mode "collated" selects the interleaved layout; any other value,
    	  // including "parallel", gives per-source grouping.
    	  boolean inCollatedMode = false;
    	 		
    	  if (m_asmModel.GetViewMode().equals("collated")) { 
    		  inCollatedMode = true;
    	  }
         
    	  IXPList sources = m_asmModel.GetSearchedSources();

    	  HTMLElementCollection result = new HTMLElementCollection();
                       

    	  // Single-cell outer table; every section below is appended into that one cell in order,
    	  // so the order of the calls is the order on the page.
    	  HTMLTable table = new HTMLTable();
    	  result.AddInnerHTMLElement(table);

    	  table.SetWidth("100%");
    	  table.SetCellSpacing("0");
    	  table.SetCellPadding("7");
		
    	  HTMLTableRow row = new HTMLTableRow();
    	  table.AddInnerHTMLElement(row);

    	  HTMLTableCell outerCell = new HTMLTableCell();
    	  row.AddInnerHTMLElement(outerCell);

    	  addSearchBox(outerCell, sources);
    	  addSearchResultsBar(outerCell, m_asOwner.GetString(1543, "ptmsgs_portalbrowsingmsgs"));
    	  HTMLElement spacer = SearchUIUtility.makeSpacer(m_asOwner, "8");
    	  outerCell.AddInnerHTMLElement(spacer);

    	  addSummaryInfo(outerCell, sources);
		
    	  // The results are built inside this form, so the view-mode select that
    	  // addTogglingParallelandCollated puts in the results table is posted together with the
    	  // form's hidden query and source fields when submitROR runs.
    	  HTMLForm form = createReorgForm(sources);
    	  outerCell.AddInnerHTMLElement(form);
    	  addSearchResultsBar(form, m_asOwner.GetString(1533, "ptmsgs_portalbrowsingmsgs"));   
    	  addSearchResults(form, sources, inCollatedMode);

    	  return result;
    	  
      }catch (HTMLException e){
         return new HTMLGenericElement(e.getMessage());
      }
      
   }
   

   
   
   /**
    * Adds the view-mode toggle only when more than one source was searched. With zero results
    * overall it writes a message row and an empty results table, then lists per-source errors if
    * any result set is invalid; otherwise it reads the popup preference and fills the table in the
    * chosen layout, followed by the paging row.
    */
   protected void addSearchResults(HTMLElement container, IXPList sources, boolean inCollatedMode ){
	  
	   HTMLTable table = new HTMLTable();
	   table.SetBorder("0");
	   table.SetWidth("100%");
	   table.SetCellSpacing("0");
	   table.SetCellPadding("5");
	   container.AddInnerHTMLElement(table);
		 
	   if(sources.GetSize() > 1) 
		   addTogglingParallelandCollated(table, sources,  inCollatedMode);

	   // No results at all: the message sits between two 10-pixel padding cells.
	   if (m_asmModel.GetNumResultsOverall() == 0)
	   {
		   HTMLTableRow row = new HTMLTableRow();
		   table.AddInnerHTMLElement(row);

		   HTMLTableCell cell = new HTMLTableCell();
		   row.AddInnerHTMLElement(cell);
		   cell.SetWidth("10");
		   cell.AddInnerHTMLString("&nbsp;");

		   cell = new HTMLTableCell();
		   row.AddInnerHTMLElement(cell);
		   HTMLSpan span1 = new HTMLSpan();
		   span1.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
		   span1.AddInnerHTMLString(m_asOwner.GetString(807, "ptmsgs_portalbrowsingmsgs"));
		   cell.AddInnerHTMLElement(span1);

		   cell = new HTMLTableCell();
		   row.AddInnerHTMLElement(cell);
		   cell.SetWidth("10");
		   cell.AddInnerHTMLString("&nbsp;");

		   HTMLTable resultsTable = makeSkeletonResultsTable();
		   container.AddInnerHTMLElement(resultsTable);

		   // Passing false for popup is harmless here because only the error rows of invalid
		   // sources are expected; the popup flag affects result links alone.
		   if(!m_asmModel.AreAllResultSetsValid()){
			   //lists the errors of the sources that failed
			   showResultsInParallel(sources, false, resultsTable);
		   }

	   }
	   else{      

		   HTMLTable resultsTable = makeSkeletonResultsTable();
		   container.AddInnerHTMLElement(resultsTable);

		   //get the setting of whether to display the selected doc in a
		   //new browser window or in this window.  If 1, display in new window
		   //setting may be null, in which case the default is kept
		   boolean preferPopupDocs = false;
		   // The preference comes back as a two-dimensional array and the value is read at [1][0]
		   // and cast to String; only the exact string "1" turns on popup documents, while a null
		   // array or null value keeps the default false.
		   Object[][] setting =
			   ((IPTSession)m_asOwner.GetUserSession()).GetSessionInfo().LookupPreference("strOpenNewWin",0);
		   if(null != setting){
			   Object o = setting[1][0];
			   if(null != o && ((String)o).equals("1")){
				   preferPopupDocs = true;
			   }
		   }       	

		   //default show in parallel, but if collated, display it without
		   //the grouping by location
		   if(inCollatedMode){
			   // Collated order: the overall range row, then the header with its extra location
			   // column, then interleaved rows. Parallel has no overall range row; each source
			   // gets its own range row inside showResultsInParallel.
			   addCollatedTopRow(resultsTable);
			   addHeaderRow(resultsTable, inCollatedMode);
			   showCollatedResults(sources, preferPopupDocs, resultsTable);
		   }
		   else{         
			   addHeaderRow(resultsTable, inCollatedMode);
			   showResultsInParallel(sources, preferPopupDocs, resultsTable);
		   }
		   // The paging row is appended after the results in both layouts.
		   addMoreFromEachLink(resultsTable, sources, inCollatedMode);

	   }
   }

   
   
   /**
    * Builds a one-row, one-cell table styled as a header bar holding the given text; Display uses
    * it twice, once in the outer cell and once inside the reorg form.
    */
   protected void addSearchResultsBar(HTMLElement container, String text){

	   	HTMLTable table = new HTMLTable();
		container.AddInnerHTMLElement(table);
		table.SetBorder("0");
		table.SetWidth("100%");
		table.SetCellSpacing("0");
		table.SetCellPadding("5");

		HTMLTableRow row = new HTMLTableRow();
		row.SetStyleClass(PTStyleClass.DIR_HEADER_BG);
		table.AddInnerHTMLElement(row);
		HTMLTableCell cell = new HTMLTableCell();
		cell.SetColSpan("1");
		row.AddInnerHTMLElement(cell);
		cell.SetHeight("25");
		cell.SetStyleClass(PTStyleClass.DIR_HEADER);
		cell.AddInnerHTMLString(text);
   }
   
   /**
    * Bare results table with spacing 1 and padding 2; callers add the header, result and paging
    * rows, so its column count is set by what they add.
    */
   protected HTMLTable makeSkeletonResultsTable()
   {
      HTMLTable resultsTable = new HTMLTable();

      resultsTable.SetBorder("0");
      resultsTable.SetWidth("100%");
      resultsTable.SetCellSpacing("1");
      resultsTable.SetCellPadding("2");

      return resultsTable;
   }
   
   /**
    * The first header cell sits over the rank column; the second spans two columns, over the icon
    * and title cells that showResult writes. Collated mode adds a third header over the
    * source-name column, giving four columns, which matches the colspan of 4 used for the paging
    * cell in that mode.
    */
   protected void addHeaderRow(HTMLTable resultsTable, boolean collated)
   {
      HTMLTableRow headerRow = new HTMLTableRow();
      headerRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
      resultsTable.AddInnerHTMLElement(headerRow);

      HTMLTableCell cell = new HTMLTableCell();
      cell.SetHeight("25");
      cell.SetWidth("20");
      cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
      headerRow.AddInnerHTMLElement(cell);

      HTMLB bold = new HTMLB();
      cell.AddInnerHTMLElement(bold);
      bold.AddInnerHTMLString(this.m_asOwner.GetString(1536, "ptmsgs_portalbrowsingmsgs"));
      
      cell = new HTMLTableCell();
      cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
      cell.SetHeight("25");
      cell.SetColSpan("2");
      headerRow.AddInnerHTMLElement(cell);
      bold = new HTMLB();
      cell.AddInnerHTMLElement(bold);
      bold.AddInnerHTMLString(this.m_asOwner.GetString(1538, "ptmsgs_portalbrowsingmsgs"));
      
      if(collated)
      {
		   //a cell for the location header
		   cell = new HTMLTableCell();
		   cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		   cell.SetHeight("25");
		   headerRow.AddInnerHTMLElement(cell);
		   bold = new HTMLB();
		   cell.AddInnerHTMLElement(bold);
		   bold.AddInnerHTMLString(this.m_asOwner.GetString(1539, "ptmsgs_portalbrowsingmsgs"));
      }

   }
   

   
   /**
    * Builds the hidden form that submitROR posts: control and space both set to NetworkSearch, the
    * query, the results flag set to true, and one in_hi_source field per searched source.
    */
   protected HTMLForm createReorgForm(IXPList sources){
	   
	        HTMLForm form = new HTMLForm("netSearchReorg"); 
	        form.SetName("netSearchReorg");
	        form.SetID("netSearchReorg");
	        
	   	    HTMLInput controlInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_control","in_hi_control");
	   	    form.AddInnerHTMLElement(controlInput);
	   	    controlInput.SetValue("NetworkSearch");
	   	    HTMLInput spaceInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_space","in_hi_space");
	   	    form.AddInnerHTMLElement(spaceInput);
	   	    spaceInput.SetValue("NetworkSearch");

	   	    HTMLInput searchStringInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_query","in_hi_query");
	   	    form.AddInnerHTMLElement(searchStringInput);
	   	    // The field value uses the model's unencoded search string, while the summary displays
	   	    // GetSearchString.
	   	    searchStringInput.SetValue(m_asmModel.GetUnencodedSearchString());
	   	    
	   	    HTMLInput searchFlagInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_results","in_hi_results");
	   	    form.AddInnerHTMLElement(searchFlagInput);
	   	    searchFlagInput.SetValue(XPConvert.ToString(true));
	   	    
	   	    for(int i = 0; i < sources.GetSize(); i++){
	   	    	// Every source input shares the name in_hi_source, so they post as one repeated
	   	    	// parameter; only the ids get an index, for example in_hi_source0 and
	   	    	// in_hi_source1 for two sources.
	   	    	HTMLInput sourceInput =  new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_source", "in_hi_source"+XPConvert.ToString(i));
	   	    	form.AddInnerHTMLElement(sourceInput);
	   	    	sourceInput.SetValue(XPConvert.ToString(sources.GetElement(i)));
	   	    }
	   	    return form;
   }
   
   /**
    * Puts a nested summary table into a three-column cell: a row with the query, one row per
    * source, and a row with the overall count. Each row ends with a 50% padding cell so the label
    * and value columns stay compact while the rest of the width stays empty.
    */
   protected void addSummaryInfo(HTMLTableCell outerCell, IXPList sources){
	    
		   HTMLTable table = new HTMLTable();
		   table.SetBorder("0");
		   table.SetWidth("100%");
		   table.SetCellSpacing("0");
		   table.SetCellPadding("0");
		   outerCell.AddInnerHTMLElement(table);
		
		   HTMLTableRow row = new HTMLTableRow();
		   table.AddInnerHTMLElement(row);
		   HTMLTableCell cell = new HTMLTableCell();
		   cell.SetColSpan("3");
		   row.AddInnerHTMLElement(cell);
		   
		   //make another table for the remaining 
		   //summaryText entries
		   //this table will go in the cell we just made
		   HTMLTable summaryTable = new HTMLTable();
		   summaryTable.SetWidth("100%");
		   cell.AddInnerHTMLElement(summaryTable);    
		   summaryTable.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
		   
		   //shows what was searched for and where
		   	HTMLTableRow searchStringRow = new HTMLTableRow();
			summaryTable.AddInnerHTMLElement(searchStringRow);
			HTMLTableCell resultsForCell = new HTMLTableCell();
			searchStringRow.AddInnerHTMLElement(resultsForCell);
			HTMLSpan span = new HTMLSpan();
			span.SetStyleClass(PTStyleClass.OBJECTSEARCH_HEADER);
			span.AddInnerHTMLString(m_asOwner.GetString(1534, "ptmsgs_portalbrowsingmsgs"));
			span.AddInnerHTMLString(":&nbsp;&nbsp;");
			resultsForCell.AddInnerHTMLElement(span);
			
			HTMLSpan span1 = new HTMLSpan();
			span1.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
			span1.AddInnerHTMLString(m_asmModel.GetSearchString());
			HTMLTableCell searchStringCell = new HTMLTableCell();
			searchStringCell.AddInnerHTMLElement(span1);
			searchStringRow.AddInnerHTMLElement(searchStringCell);
	        HTMLTableCell paddingCell = new HTMLTableCell();
	        searchStringRow.AddInnerHTMLElement(paddingCell);
	     
	        //This will make the first column vertically compact, but
	        //expand the rest of the columns
	        paddingCell.SetWidth("50%");
	           
			//need to let the users know if the search string was truncated
			if(m_asmModel.GetSearchStringTruncated()){        	
				span1.AddInnerHTMLString("&nbsp;");
				// Message 1461 is formatted with the literal 100 as its argument; the view does
				// not read a truncation length from the model.
				span1.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(1461, "ptmsgs_portalbrowsingmsgs"),XPConvert.ToString(100)));
			}
   
			// Label 1370 appears only on the first source row; later rows leave the left cell
			// empty so the names line up under one label. With three sources the label is written
			// once and three names follow.
			for(int locIndex = 0; locIndex < sources.GetSize(); locIndex++){
				HTMLTableRow locRow = new HTMLTableRow();
				summaryTable.AddInnerHTMLElement(locRow);
	       	
				// List elements are converted to int ids, which the model uses to look up each
				// source's display name.
				int sourceId =  XPConvert.ToInteger(sources.GetElement(locIndex));       	

				HTMLTableCell leftTableCell = new HTMLTableCell(); 
				locRow.AddInnerHTMLElement(leftTableCell); 
				if(locIndex == 0){
					span = new HTMLSpan();
					span.SetStyleClass(PTStyleClass.OBJECTSEARCH_HEADER);     
					span.AddInnerHTMLString(m_asOwner.GetString(1370, "ptmsgs_portalbrowsingmsgs"));
					leftTableCell.AddInnerHTMLElement(span);
				}
	       	
				HTMLTableCell rightTableCell = new HTMLTableCell();    
				locRow.AddInnerHTMLElement(rightTableCell);
				span1 = new HTMLSpan();
				span1.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT); 
				span1.AddInnerHTMLString(m_asmModel.GetSourceName(sourceId));
				rightTableCell.AddInnerHTMLElement(span1);
		        paddingCell = new HTMLTableCell();
		        locRow.AddInnerHTMLElement(paddingCell);
		        paddingCell.SetWidth("50%");
	       
			}
			
			HTMLTableRow numResultsRow = new HTMLTableRow();
			summaryTable.AddInnerHTMLElement(numResultsRow);
       	
			HTMLTableCell leftCell = new HTMLTableCell(); 
			numResultsRow.AddInnerHTMLElement(leftCell); 
			span = new HTMLSpan();
			span.SetStyleClass(PTStyleClass.OBJECTSEARCH_HEADER);
			span.AddInnerHTMLString(m_asOwner.GetString(1535, "ptmsgs_portalbrowsingmsgs") + ":&nbsp;");
			leftCell.AddInnerHTMLElement(span);
       	
			HTMLTableCell rightCell = new HTMLTableCell();    
			numResultsRow.AddInnerHTMLElement(rightCell);
			span1 = new HTMLSpan();
			span1.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT); 
			
			// Shows the model's overall result count, not the number of results displayed on this
			// page.
			span1.AddInnerHTMLString(XPConvert.ToString(m_asmModel.GetNumResultsOverall()));
			rightCell.AddInnerHTMLElement(span1);
	        paddingCell = new HTMLTableCell();
	        numResultsRow.AddInnerHTMLElement(paddingCell);
	        paddingCell.SetWidth("50%");

   }

   /**
    * Builds three client functions as one script string. DoSearch rejects an empty query with a
    * hard-coded English alert, submitArrow runs it before submitting the search box form, and
    * submitROR submits the reorg form unchecked. Any exception is rethrown through
    * XPException.GetInstance.
    */
   public HTMLScript  DisplayJavascript()
   {
      String sJSString = ""; 
      
      try
      {
         sJSString = sJSString + "\n function DoSearch() {\n";
         // Reads the in_tx_query field of the form named networksearch that addSearchBox creates;
         // only an empty string is rejected, so a query of spaces passes.
         sJSString= sJSString + "   if (document.networksearch.in_tx_query.value == '')\n";
         sJSString= sJSString + "   {\n";
         sJSString= sJSString + "      alert(\"Enter text to search for.\");\n";
         sJSString= sJSString + "      return false;\n";
         sJSString= sJSString + "   }\n";

         sJSString= sJSString + "     return true;\n";

         sJSString= sJSString + "}\n"; 

         sJSString= sJSString + "function submitArrow() {\n";
         sJSString= sJSString + "  var searchForm = document.networksearch;\n";
         sJSString= sJSString + "  if(DoSearch()) searchForm.submit(); }\n";         

         sJSString = sJSString + "function submitROR() {\n";
         // Must match the form name set in createReorgForm, or the view-mode select's onchange
         // handler finds no form.
         sJSString= sJSString + "  var searchForm = document.netSearchReorg;\n";
         sJSString= sJSString + "  searchForm.submit(); }\n";
		 
		HTMLScript scrlt = new HTMLScript("text/javaScript");
		scrlt.AddInnerHTMLString(sJSString);
		 
		return scrlt;
      }
      catch (Exception e)
      {
         throw XPException.GetInstance(e);
      }
   }

   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }


   /**
    * Casts the read-only model to INetworkSearchModelRO, so a model of any other type throws
    * ClassCastException here. The owner is kept for localized strings, the session and URL
    * building.
    */
   public void Init(IModelRO amRO, AActivitySpace owner)
   {
      m_asmModel = (INetworkSearchModelRO)amRO;
      m_asOwner = owner;
   }
   
   /**
    * Appends one option with the given value and label and marks it selected when the flag is
    * true; the two calls in addTogglingParallelandCollated pass opposite flags, so the current
    * mode is preselected.
    */
   protected void AddOtherViewModeOption(HTMLSelect select, String viewMode, 
		   String uiString, IXPList sources, boolean selected)
   {
      HTMLOption option = new HTMLOption(""); 
      select.AddInnerHTMLElement(option);
      option.SetValue(viewMode);
      option.AddInnerHTMLString(uiString);
      if(selected)
    	  option.SetSelected(true);
   }
   
   
   
   /**
    * Builds up to two links in one right-aligned cell. The next link appears when the last
    * displayed index is below the overall count: with first displayed 11, 10 displayed and 35
    * overall, 11 + 10 - 1 = 20 is below 35, so it links to the next page. The previous link
    * appears only for a single source or collated mode, and only after page 0.
    */
   protected void addMoreFromEachLink(HTMLTable resultTable, IXPList sources, boolean inCollatedMode)
   {  
	   ASURL moreFromEachURL = null;

	   int numDisplayedSoFar = m_asmModel.GetFirstDisplayedResultOverall() + m_asmModel.GetNumDisplayedResultsOverall() - 1;
	   if(numDisplayedSoFar <  m_asmModel.GetNumResultsOverall()){
		   moreFromEachURL = new ASURL(m_asOwner);
		   moreFromEachURL.SetLinkGetCachedSpace(m_asOwner);
		   moreFromEachURL.SetControl("NetworkSearch");   	
		   moreFromEachURL.SetDisplayPage(NetworkSearchResultsView.STR_MVC_CLASS_NAME);
		   moreFromEachURL.AddControlArgument("in_tx_query",
				   m_asmModel.GetUnencodedSearchString());	
		   moreFromEachURL.AddControlArgument("in_hi_results",  
				   XPConvert.ToString(true));
		   for(int i = 0; i< sources.GetSize(); i++){
			   // Each source is added as its own in_cb_source argument, so the request carries the
			   // same source set as the current search.
			   moreFromEachURL.AddControlArgument("in_cb_source", XPConvert.ToInteger(sources.GetElement(i)));	
		   }
		   String viewMode = "parallel";
		   if(inCollatedMode) viewMode = "collated";
		   moreFromEachURL.AddControlArgument("in_se_viewmode", viewMode); 
		   // The next link asks for the page after the current one, for example page 2 becomes
		   // in_hi_pagenum 3.
		   moreFromEachURL.AddControlArgument("in_hi_pagenum", XPConvert.ToString(m_asmModel.GetPageNum() + 1)); 
		   if(sources.GetSize() != 1 && !inCollatedMode){
			   // Parallel mode with several sources uses label 804; a single source or collated
			   // mode uses label 803.
			   moreFromEachURL.AddInnerHTMLString(m_asOwner.GetString(804, "ptmsgs_portalbrowsingmsgs"));        	
		   }else{
			   moreFromEachURL.AddInnerHTMLString(m_asOwner.GetString(803, "ptmsgs_portalbrowsingmsgs"));        	
		   }
	   }

	   ASURL previousPageURL = null;	    
	   if( (sources.GetSize() == 1 || inCollatedMode) && m_asmModel.GetPageNum() > 0){
		   //make an url into the previous set
		   previousPageURL = new ASURL(m_asOwner);
		   previousPageURL.SetLinkGetCachedSpace(m_asOwner);
		   previousPageURL.SetControl("NetworkSearch");   	
		   previousPageURL.SetDisplayPage(NetworkSearchResultsView.STR_MVC_CLASS_NAME);
		   previousPageURL.AddControlArgument("in_tx_query", m_asmModel.GetUnencodedSearchString());	
		   previousPageURL.AddControlArgument("in_hi_results", XPConvert.ToString(true));
		   for(int i = 0; i< sources.GetSize(); i++){
			   previousPageURL.AddControlArgument("in_cb_source", XPConvert.ToInteger(sources.GetElement(i)));	
		   }
		   String viewMode = "parallel";
		   if(inCollatedMode) viewMode = "collated";
		   previousPageURL.AddControlArgument("in_se_viewmode", viewMode); 
		   // Page number minus one; the condition above keeps this from going below zero.
		   previousPageURL.AddControlArgument("in_hi_pagenum", XPConvert.ToString(m_asmModel.GetPageNum() - 1)); 
		   previousPageURL.AddInnerHTMLString(m_asOwner.GetString(1888, "ptmsgs_portalbrowsingmsgs"));
	   }        	        

	   HTMLTableRow row = new HTMLTableRow();
	   row.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
	   resultTable.AddInnerHTMLElement(row);

	   HTMLTableCell cell = new HTMLTableCell();
	   cell.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
	   cell.SetAlign("right");
	   // The colspan matches the header width: four columns collated, three in parallel.
	   if(inCollatedMode)
		   cell.SetColSpan("4");
	   else
		   cell.SetColSpan("3");
	   row.AddInnerHTMLElement(cell);

	   if(null != previousPageURL){
		   cell.AddInnerHTMLElement(previousPageURL.GetURLAsHTMLElement());
	   }
   	

	   // The pipe separator is written only when both links exist; if neither exists the row is
	   // still added, with an empty cell.
	   if(null != previousPageURL && null !=moreFromEachURL){
		   cell.AddInnerHTMLString("&nbsp;&nbsp;|&nbsp;&nbsp");
	   }

	   if(null != moreFromEachURL){
		   cell.AddInnerHTMLElement(moreFromEachURL.GetURLAsHTMLElement());
	   }

   } 
   
   /**
    * Appends to a source's range cell a link that repeats the search over that one source, in
    * parallel mode, starting at page 0, after three non-breaking spaces.
    */
   protected void addMoreFromHereLink(HTMLTableCell cell, int sourceId)
   {
       ASURL moreFromHereURL = new ASURL(m_asOwner);
       moreFromHereURL.SetLinkGetCachedSpace(m_asOwner);
       moreFromHereURL.SetControl("NetworkSearch");   	
       moreFromHereURL.SetDisplayPage(NetworkSearchResultsView.STR_MVC_CLASS_NAME);
       moreFromHereURL.AddControlArgument("in_tx_query", m_asmModel.GetUnencodedSearchString());	
       moreFromHereURL.AddControlArgument("in_cb_source", sourceId);
       moreFromHereURL.AddControlArgument("in_hi_results", XPConvert.ToString(true));
	   String viewMode = "parallel";
	   moreFromHereURL.AddControlArgument("in_se_viewmode", viewMode); 
	   // The page always restarts at 0, whatever page the current multi-source search is on.
	   moreFromHereURL.AddControlArgument("in_hi_pagenum", 0); 
       moreFromHereURL.AddInnerHTMLString(m_asOwner.GetString(805, "ptmsgs_portalbrowsingmsgs"));

       for(int i = 0; i< 3; i++)
          cell.AddInnerHTMLString("&nbsp;");
         cell.AddInnerHTMLElement(moreFromHereURL.GetURLAsHTMLElement());
   }   
   
   
   /**
    * Alternate summary layout: message 798 formatted with the query in bold, an optional
    * truncation note, and one row per source with its name in bold and label 1370 on the first row
    * only.
    */
   protected void addSearchStringAndLocations(HTMLTableCell overallCell, IXPList sources)
   {
      HTMLTable searchStringAndLocationsTable = new HTMLTable();
      overallCell.AddInnerHTMLElement(searchStringAndLocationsTable);
      
      HTMLTableRow searchStringRow = new HTMLTableRow();
      searchStringAndLocationsTable.AddInnerHTMLElement(searchStringRow);
      
      HTMLTableCell searchStringCell = new HTMLTableCell();     
      searchStringRow.AddInnerHTMLElement(searchStringCell);
      searchStringCell.SetColSpan("2");
      
      searchStringCell.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(798, "ptmsgs_portalbrowsingmsgs"),
              ("<b>"+m_asmModel.GetSearchString() + "</b>")));

      //need to let the users know if the search string was truncated
      if(m_asmModel.GetSearchStringTruncated()){        	
         searchStringCell.AddInnerHTMLString("&nbsp;");
         searchStringCell.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(1461, "ptmsgs_portalbrowsingmsgs"),XPConvert.ToString(100)));
      }
      
      for(int locIndex = 0; locIndex < sources.GetSize(); locIndex++){
         HTMLTableRow locRow = new HTMLTableRow();
         searchStringAndLocationsTable.AddInnerHTMLElement(locRow);
         
         int sourceId =  XPConvert.ToInteger(sources.GetElement(locIndex));       	
         
         HTMLTableCell leftCell = new HTMLTableCell();
         locRow.AddInnerHTMLElement(leftCell);
         if(locIndex == 0)  leftCell.AddInnerHTMLString(m_asOwner.GetString(1370, "ptmsgs_portalbrowsingmsgs"));
         
         HTMLTableCell rightCell = new HTMLTableCell();
         locRow.AddInnerHTMLElement(rightCell);

         HTMLB b = new HTMLB();
         rightCell.AddInnerHTMLElement(b);
         b.AddInnerHTMLString(m_asmModel.GetSourceName(sourceId));

      } 
   }
   
   /**
    * Builds the search box form named networksearch, which posts to the owner space's base URL. It
    * carries hidden control, space, results flag, page size and source fields, plus a visible
    * query box prefilled with the current query, a search image link that calls submitArrow, and a
    * link back to a new search space.
    */
   protected void addSearchBox(HTMLTableCell outerCell, IXPList sources)
   {
		   HTMLForm form = new HTMLForm("networksearch"); 
	       form.SetMethod("post");
	       form.SetAction(ConfigHelper.GetApplicationBaseURLToAS(m_asOwner.GetCurrentNormalizedBaseURL(), m_asOwner.GetName(), m_asOwner.IsSubSpace()));
	       form.SetID("networksearch");
	       form.SetName("networksearch");
	       outerCell.AddInnerHTMLElement(form);
	       
           HTMLTable table = new HTMLTable();
	       table.SetWidth("100%");
	       table.SetCellPadding("5");
	       table.SetCellSpacing("0");
	       form.AddInnerHTMLElement(table);

           HTMLTableRow row = new HTMLTableRow();
           row.SetStyleClass(PTStyleClass.OBJECTSEARCH_BG);
	       table.AddInnerHTMLElement(row);
	       
           HTMLTableCell boxCell = new HTMLTableCell();
	       boxCell.SetStyleClass(PTStyleClass.OBJECTSEARCH_HEADER);
	       boxCell.SetHeight("25");
	       boxCell.SetVAlign("middle");
	       boxCell.SetNoWrap(true);
	       row.AddInnerHTMLElement(boxCell);
	       
	       boxCell.AddInnerHTMLString(m_asOwner.GetString(1531, "ptmsgs_portalbrowsingmsgs"));
	       boxCell.AddInnerHTMLString("&nbsp;");
	       
	       HTMLInput input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_space", "in_hi_space_id");
               input.SetValue("NetworkSearch");
	       boxCell.AddInnerHTMLElement(input);        	
	       input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_control", "in_hi_control_id");
               input.SetValue("NetworkSearch");
               boxCell.AddInnerHTMLElement(input);
	       input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_results", "in_hi_results"); 
	       input.SetValue(XPConvert.ToString(true));
               boxCell.AddInnerHTMLElement(input);
               //the number of results to display
	       input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_numresults", "in_hi_numresults"); 
	       // Sends the model's current result count setting back with the new search, so the page
	       // size carries over.
	       input.SetValue(XPConvert.ToString(m_asmModel.GetNumberResults()));
               boxCell.AddInnerHTMLElement(input);

	        for(int sourceIndex = 0; sourceIndex < sources.GetSize(); sourceIndex++){
	        	// Source inputs share the name in_hi_source and get ids id0, id1 and so on, one
	        	// per source in list order.
	        	input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_source","id"+sourceIndex);
	        	boxCell.AddInnerHTMLElement(input);
	           	input.SetValue(XPConvert.ToString(sources.GetElement(sourceIndex)));
	        }
	       
           // DoSearch finds this box by its name in_tx_query through the form, not by its id.
           input = new HTMLInput(HTMLInputTypes.TEXT_TYPE, "in_tx_query", "myID");
           input.SetValue(m_asmModel.GetUnencodedSearchString());
		   boxCell.AddInnerHTMLElement(input);
		   input.SetSize(31);
		   input.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
		   
	       HTMLAnchor searchButtonAnchor = new HTMLAnchor("#");
	       searchButtonAnchor.SetOnClick("submitArrow(); return false;");
		   searchButtonAnchor.SetPreComment(m_asOwner.GetString(293, "ptmsgs_portalinfrastructure"));
	            
		   // If the construct factory throws or returns null, the anchor is added without an image
		   // and the rest of the row still renders.
		   PTConstruct searchButton = null;
		   try
		   {
		      searchButton = UIConstructFactory.GetConstruct(PTImageType.ACTION_SEARCH_BUTTON, true, m_asOwner);
		   }
		   catch(Exception ex)
		   {
		   }
		   
		   if (null != searchButton)
		   {
		      HTMLImg searchButtonImg = (HTMLImg)searchButton.GetHTMLElement();
		      searchButtonImg.SetAlt(m_asOwner.GetString(293, "ptmsgs_portalinfrastructure"));
		      searchButtonAnchor.AddInnerHTMLElement(searchButtonImg);
		   }
		   
           HTMLTableCell cell2 = new HTMLTableCell();
		   cell2.SetHeight("25");
		   cell2.SetVAlign("middle");
		   cell2.SetNoWrap(true);
		   row.AddInnerHTMLElement(cell2);
	       cell2.AddInnerHTMLElement(searchButtonAnchor);

           HTMLTableCell returnCell = new HTMLTableCell();
	       returnCell.SetHeight("25");
	       returnCell.SetVAlign("middle");
	       returnCell.SetNoWrap(true);
	       returnCell.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
	       row.AddInnerHTMLElement(returnCell);

	       returnCell.AddInnerHTMLString(SEPARATOR);
	       
	       ASURL url = new ASURL(m_asOwner);
	       // The back link creates a new NetworkSearch space and starts the EditorStart control
	       // with editorType 10, instead of reusing the cached space as the paging links do.
	       url.SetLinkCreateNewSpace("NetworkSearch", m_asOwner);   	
	       url.SetControl("EditorStart");
	       url.AddControlArgument("editorType", 10);
	        
           HTMLAnchor returnAnchor = new HTMLAnchor("#");
	       returnAnchor.SetHRef(url.GetURLAsString());
	       returnAnchor.SetPreComment("Back To Search");
	       
	       returnAnchor.AddInnerHTMLString(m_asOwner.GetString(1532, "ptmsgs_portalbrowsingmsgs"));
           returnCell.AddInnerHTMLElement(returnAnchor);
	      
	       // Last cell takes 100% width, pushing the label, box, button and back link to the left.
	       cell2 = new HTMLTableCell();
	       cell2.SetVAlign("middle");
	       cell2.SetWidth("100%");
	       cell2.SetColSpan("1");
	      
	       cell2.AddInnerHTMLString("&nbsp;");
	       row.AddInnerHTMLElement(cell2);
	   
   }
   
   /**
    * Adds an action-bar row to the results table holding label 1541 and the in_se_viewmode select,
    * whose change calls submitROR. Because that table sits inside the reorg form, the chosen mode
    * is posted with the form's hidden search fields.
    */
   protected void addTogglingParallelandCollated(HTMLTable table, IXPList sources, 
                         boolean inCollatedMode)
   {
	   HTMLTableRow row = new HTMLTableRow();
	   row.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
	   table.AddInnerHTMLElement(row);
	   
	   HTMLTableCell cell = new HTMLTableCell();
	   row.AddInnerHTMLElement(cell);
	   cell.SetVAlign("middle");
	   cell.SetHeight("17");
	   cell.SetNoWrap(true);
	   cell.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
	   cell.SetColSpan("1");
      
	   HTMLSpan span1 = new HTMLSpan();
	   span1.SetStyleClass(PTStyleClass.OBJECTSEARCH_HEADER);
	   span1.AddInnerHTMLString(m_asOwner.GetString(1541, "ptmsgs_portalbrowsingmsgs") + ":&nbsp;");
	   cell.AddInnerHTMLElement(span1);
      
	   cell.SetStyleClass(PTStyleClass.OBJECTSEARCH_HEADER);
	   cell.SetColSpan("1");
	   HTMLSelect select = new HTMLSelect("in_se_viewmode","");
	   cell.AddInnerHTMLElement(select);
	   select.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
	   
	  select.SetOnChange("submitROR();");
      
	  AddOtherViewModeOption(select, "parallel", m_asOwner.GetString(1539, "ptmsgs_portalbrowsingmsgs"), 
			  sources,!inCollatedMode);
	  AddOtherViewModeOption(select, "collated", m_asOwner.GetString(1540, "ptmsgs_portalbrowsingmsgs"), 
                sources, inCollatedMode);    

   }

   /**
    * Writes message 810 with the first, last and total indices: with first 1, 10 displayed and 42
    * overall, the arguments are 1, 10 and 42.
    */
   protected void addCollatedTopRow(HTMLTable table)
   {     
      int firstDisplayedResult = m_asmModel.GetFirstDisplayedResultOverall();
      int lastDisplayedResult  = firstDisplayedResult + m_asmModel.GetNumDisplayedResultsOverall() - 1;
      int numOverallResults = m_asmModel.GetNumResultsOverall();
      
      HTMLTableRow row = new HTMLTableRow();
      row.SetStyleClass(PTStyleClass.LIST_SUBHEAD);
      table.AddInnerHTMLElement(row);
      
      HTMLTableCell cell = new HTMLTableCell();
      cell.SetColSpan("3");
      cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
      row.AddInnerHTMLElement(cell);
      cell.SetHeight("23");
      
      cell.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(810, "ptmsgs_portalbrowsingmsgs"),
              XPConvert.ToString(firstDisplayedResult),XPConvert.ToString(lastDisplayedResult),XPConvert.ToString(numOverallResults)));
     
   }

   /**
    * Interleaves results round-robin, taking one result from each source per pass. With source A
    * showing 3 and B showing 1, the passes give A0 B0, then A1, then A2, and the loop stops. The
    * running count gives each row its collated rank and its stripe.
    */
   protected void showCollatedResults(IXPList sources, boolean popup, 
		   							  HTMLTable table)
   {      
      int firstDisplayedResult = m_asmModel.GetFirstDisplayedResultOverall();
      
              boolean resultsRemaining = true;


              int numSearchedSources = sources.GetSize();

              int overallResultCount = 0;
              
              //one result is taken from each source per pass, until
              //there is nothing remaining to be displayed; this array
              //keeps track of how many were shown so far for each source
              
              int[] numDisplayedSoFarForSource = new int[numSearchedSources];
              for(int i = 0; i < numSearchedSources; i++)
                 numDisplayedSoFarForSource[i] = 0;
              
              // If every source has zero displayed results, the first pass shows nothing,
              // nothingLeft stays true and the loop ends at once.
              while(resultsRemaining){ 
                 boolean nothingLeft = true; 
          
                 for(int sourceIndex = 0; sourceIndex < numSearchedSources; sourceIndex++){
                    int sourceId = XPConvert.ToInteger(sources.GetElement(sourceIndex));	
    	        		
                    if(numDisplayedSoFarForSource[sourceIndex] < m_asmModel.GetNumDisplayedResultsFromSource(sourceId)) {
                        
                		showResult(table, sourceId, numDisplayedSoFarForSource[sourceIndex],
                				   overallResultCount, firstDisplayedResult, true, popup);
                		
                		numDisplayedSoFarForSource[sourceIndex] = numDisplayedSoFarForSource[sourceIndex] + 1;
                		
                		overallResultCount = overallResultCount + 1;

                		// Checked after incrementing, so the loop ends after the pass that shows
                		// the last item of every source rather than running an empty extra pass.
                		if(numDisplayedSoFarForSource[sourceIndex] < m_asmModel.GetNumDisplayedResultsFromSource(sourceId)){
                		   nothingLeft = false;
                		}
                    }
                 }//for source index  	   	       	   	       
                 resultsRemaining = !nothingLeft;
              }//while more results still to display after the passes 
       
   }

   
   /**
    * Writes one result row: rank, icon, linked or plain title with a description, and in collated
    * mode a source-name cell and a padding cell. Stripes alternate on overallResultNum parity.
    */
   protected void showResult(HTMLTable table, int sourceId, int withinSourceResultNum, 
		   					 int overallResultNum, int startIndex, 
		   					 boolean collated, boolean popup)
   {
      HTMLTableRow row = new HTMLTableRow();

      //alternate the row background colors
      if(overallResultNum % 2 == 0){
      row.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
      }else{
      row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
      }
      table.AddInnerHTMLElement(row);
    
      HTMLTableCell cell = new HTMLTableCell();
      cell.SetAlign("center");
      cell.SetVAlign("top");
      cell.SetWidth("1%");
      cell.SetStyleClass(PTStyleClass.LIST_TEXT);

       int rank = 0;
       // Collated rank counts across all sources: start 11 with overall index 3 gives 14. Parallel
       // rank counts within the source: start 11 with index 0 gives 11.
       if(collated)
         rank = startIndex + overallResultNum;
       else
         rank = startIndex + withinSourceResultNum;
       
      row.AddInnerHTMLElement(cell);
      cell.AddInnerHTMLString(XPConvert.ToString(rank));
    
      cell = new HTMLTableCell();
      cell.SetAlign("center");
      cell.SetVAlign("top");
      cell.SetWidth("1%");
      row.AddInnerHTMLElement(cell);
    
      HTMLImg resultGif = m_asmModel.GetImageForResultFromSource(sourceId, withinSourceResultNum);
      
      if (resultGif == null)
      {
         // A null image from the model is replaced by an empty image so the icon cell still holds
         // an element.
         resultGif = new HTMLImg(null, "");
      }
      
      cell.AddInnerHTMLElement(resultGif);
    
      cell.AddInnerHTMLString("&nbsp;&nbsp;");
    
      cell = new HTMLTableCell();
      cell.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
      cell.SetVAlign("top");
      row.AddInnerHTMLElement(cell);
        
      HTMLAnchor clickThruLink = null;
      
      try
      {
    	 //note if this throws an exception, the html link is null
    	 clickThruLink = m_asmModel.GetURLForResultFromSource(sourceId, withinSourceResultNum, popup);
      }
      catch (Exception e)
      {
         // The failure's message is shown inline in a red error span, and the title then follows
         // it as plain text because the link stays null.
         XPException exp = new XPException(e);
         String msg = exp.GetMessage();
         HTMLSpan span1 = new HTMLSpan();
         span1.SetStyle("color:red");
         span1.SetStyleClass(PTStyleClass.ALERT_ERROR_DESCRIPTION);
         span1.AddInnerHTMLString(msg+" ");
         cell.AddInnerHTMLElement(span1);
      }
      
      String resultTitle = m_asmModel.GetTitleForResultFromSource(sourceId, withinSourceResultNum); 
      if(clickThruLink == null){
	      cell.AddInnerHTMLString(resultTitle);
      }else{
      clickThruLink.AddInnerHTMLString(resultTitle);
      cell.AddInnerHTMLElement(clickThruLink);
      }
      
      String descriptionOrBlank = m_asmModel.GetDescriptionForResultFromSource(sourceId, 
            withinSourceResultNum);
    
      //show a blank if there is no description
      if(descriptionOrBlank == null) descriptionOrBlank = ""; 
    
      // The line break and description span are written even when the description is blank, so
      // every title cell has the same structure.
      cell.AddInnerHTMLElement(new HTMLBr());  
      
      HTMLSpan span = new HTMLSpan();   
      span.SetStyleClass(PTStyleClass.LIST_TEXT);
      span.AddInnerHTMLString(descriptionOrBlank);
      cell.AddInnerHTMLElement(span);

      // Only collated rows get the source-name and padding cells; parallel rows keep three cells
      // to match the three-column header and range rows.
      if(collated){
    	  cell = new HTMLTableCell();
    	  cell.SetVAlign("top");
    	  cell.SetStyleClass(PTStyleClass.LIST_TEXT);
    	  row.AddInnerHTMLElement(cell);
    	  cell.AddInnerHTMLString(m_asmModel.GetSourceName(sourceId));
      }

      if(collated){
      //final padding cell
      cell = new HTMLTableCell();
      cell.SetVAlign("top");
      row.AddInnerHTMLElement(cell);
      cell.AddInnerHTMLString("&nbsp;");
      }

   }
   
   
   
   /**
    * Walks the sources in list order. An invalid source yields only an error row, on page 0, using
    * the model's error link if it has one and otherwise a formatted message that is also logged. A
    * valid source with displayed results gets a range row, an optional more-from-here link and its
    * result rows. A valid source with none adds nothing.
    */
   protected void showResultsInParallel(IXPList sources, boolean popup, 
                                           HTMLTable table)
   {
       int sourceId;
       HTMLTableRow row;
       HTMLTableCell cell;
       int firstDisplayedResult;

       int numDisplayedResults;
       int numTotalResults;
       int lastDisplayedResult;
       int i;
       int j;
       
       for(i = 0; i < sources.GetSize(); i++){
          sourceId = XPConvert.ToInteger(sources.GetElement(i));
             
          if(!m_asmModel.isResultSetValid(sourceId)){
       	   
          //the error for a source is only shown on the first page
          if(m_asmModel.GetPageNum() == 0){
          	 
             row = new HTMLTableRow();
             row.SetStyleClass(PTStyleClass.LIST_SUBHEAD);
             table.AddInnerHTMLElement(row);
             
             cell = new HTMLTableCell();
             cell.SetColSpan("3");
             cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
             row.AddInnerHTMLElement(cell);
             
             HTMLElement errorLink = m_asmModel.GetErrorLinkFromSource(sourceId);
             if (errorLink != null)
	     		  cell.AddInnerHTMLElement(errorLink);
	     	else {
	           String msg = m_asmModel.GetFormattedError(sourceId);	 
               cell.AddInnerHTMLString(msg);
	           log.Error("Fed search error: "+msg);
	     	}
          }
                    
          }else{
            numDisplayedResults = m_asmModel.GetNumDisplayedResultsFromSource(sourceId);
            numTotalResults =  m_asmModel.GetNumResultsFromSource(sourceId);
                           
            firstDisplayedResult = m_asmModel.GetFirstDisplayedResultFromSource(sourceId);
            // For example, first displayed 21 with 10 displayed gives last 30, so message 809 gets
            // the source name, 21, 30 and the source's total.
            lastDisplayedResult = firstDisplayedResult + numDisplayedResults - 1;
                   
            if(numDisplayedResults > 0){
               
               row = new HTMLTableRow();
               row.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
               table.AddInnerHTMLElement(row);
               
               cell = new HTMLTableCell();

               cell.SetColSpan("3");
               cell.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);               
               row.AddInnerHTMLElement(cell);
               cell.SetHeight("23");

               cell.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(809, "ptmsgs_portalbrowsingmsgs"),
            		   (m_asmModel.GetSourceName(sourceId)),
                       (XPConvert.ToString(firstDisplayedResult)),(XPConvert.ToString(lastDisplayedResult)),
                       (XPConvert.ToString(numTotalResults))));
              
          
               // Same value as lastDisplayedResult, read from the model again; the link appears
               // only if the source has results past it.
               int numDisplayedSoFar = m_asmModel.GetFirstDisplayedResultFromSource(sourceId) +
               m_asmModel.GetNumDisplayedResultsFromSource(sourceId) - 1;
          
               //more from here option only for multiple location search
               if(sources.GetSize() > 1 && numDisplayedSoFar < m_asmModel.GetNumResultsFromSource(sourceId))
                  addMoreFromHereLink(cell, sourceId);

               for(j = 0; j < numDisplayedResults; j++){
                 // j is passed as both the within-source and the overall index, so the rank is the
                 // first displayed index plus j and row striping restarts at each source.
                 showResult(table, sourceId, j, j, firstDisplayedResult, false, popup);
               }
            } // if displaying > 0 for the source
         } //if the result set for the source is valid
      } //search loop over search sources
   }
   
   
   /**
    * Set in Init; supplies localized strings through GetString with a message number and bundle,
    * the user session, and the base for every URL built here.
    */
   private AActivitySpace m_asOwner;
   /**
    * Set in Init; every query, count, source name, result and error shown comes from this model.
    */
   private INetworkSearchModelRO m_asmModel;



}
