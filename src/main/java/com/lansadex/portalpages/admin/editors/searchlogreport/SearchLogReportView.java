/*
 * Renders an admin editor page listing search log reports held by a SearchServerTuningEditorModel,
 * and emits the client-side JavaScript that page relies on. Display shows a single message when
 * the model has no reports; otherwise CreateTable builds a title bar, an action bar with a delete
 * icon and a list table, and CreateViewTable adds one row per report index. DisplayJavascript
 * supplies the functions that the generated onclick handlers call. The markup and the script must
 * agree on the checkbox names DEL_ALL_CB and IN_CB_NAME, and the script expects a form named
 * mainform that has an in_hi_PostToSelf field.
 */
package com.lansadex.portalpages.admin.editors.searchlogreport;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.serversettings.search.SearchServerTuningEditorModel;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.search.SearchUIUtility;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * The view casts m_model to SearchServerTuningEditorModel in Display and CreateViewTable, outside
 * their try blocks, so any other model type fails there with a ClassCastException rather than an
 * XPException.
 */
public class SearchLogReportView extends EditorView
{

	/**
	 * Used only by the catch block in CreateTable.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),"com.lansadex.portalpages.admin.editors.searchlogreport.SearchLogReportView");
	public static final String STR_MVC_CLASS_NAME = "SearchLogReport";	// unique string identifying this MVC objects class
		
	/**
	 * Height applied to every report data cell and to the three column header cells.
	 */
	static final String CELL_HEIGHT = "25";
	static final String LOW_CELL_HEIGHT = "20";
	
	/**
	 * The select-all checkbox is found by an exact name match in DoToggleAllCBs, so the value here
	 * and the script must stay in step.
	 */
	public static final String DEL_ALL_CB = "in_cb_uber";
	/**
	 * Row checkboxes are matched by substring in DoToggleAllCBs but by exact name in DoView,
	 * DoDelete and NothingChecked; a rename must keep both kinds of match working, and it must not
	 * become a substring of DEL_ALL_CB.
	 */
	public static final String IN_CB_NAME = "in_cb_row";	

    /**
     * Factory method that returns a new, unpopulated instance.
     */
    public Object Create()
	{
		return new SearchLogReportView();
	}

	/**
	 * Entry point for rendering; it returns either a message span or the full report table built
	 * by CreateTable.
	 */
	public HTMLElement Display()
	{		
		SearchServerTuningEditorModel _model = (SearchServerTuningEditorModel)m_model;
		
		// Only a count of zero picks the message branch; any other count goes on to CreateTable.
		int numReports = _model.GetNumReports();
		
		// no reports: show a message instead of the table
		if (numReports == 0)
		{
			try
			{
				// create element to hold stuff 
				HTMLElementCollection result = new HTMLElementCollection();
					
				HTMLSpan span = new HTMLSpan();
				span.SetStyleClass(PTStyleClass.LIST_TEXT);
				
				// The text is looked up through the owning activity space by message id and bundle
				// name.
				span.AddInnerHTMLString(m_asOwner.GetString(848, "ptmsgs_portaladminmsgs"));
				
				result.AddInnerHTMLElement(span);
				
				return result;
			}
			catch (Exception e)
			{
				// Any failure while building the message is rethrown wrapped as an XPException.
				throw XPException.GetInstance(e);
			}
		}
				
		HTMLElement retval;
		retval = CreateTable();
		
		return retval;
	}
	
	 /**
	  * Appends rows to the supplied table for indices 0 to numReports-1, in model order. Each row
	  * gets four attached cells: checkbox, created link, date range and status. These match the
	  * four header cells that CreateTable adds.
	  */
	 protected void CreateViewTable(HTMLTable reportTable)
    {
        SearchServerTuningEditorModel _model = (SearchServerTuningEditorModel)m_model;
        
        int numReports = _model.GetNumReports();
        try
        {
            for (int i = 0; i < numReports; i++) {
                String startDate = _model.GetStartDateForReport(i);
                String endDate = _model.GetEndDateForReport(i);
                String status = _model.GetStatusForReport(i);
                XPDateTime created = _model.GetCreatedForReport(i);
                int objectid = _model.GetObjectidForReport(i);

                
                HTMLTableRow row = new HTMLTableRow();
                
                // Shaded rows
                boolean shadedRow = (i % 2) == 0;
                if (shadedRow)
                	row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
                else
                	row.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);

                reportTable.AddInnerHTMLElement(row);        
                HTMLTableCell cell = null;

                // Row selection checkbox
                cell = new HTMLTableCell();
                cell.SetStyleClass(PTStyleClass.LIST_TEXT);
                cell.SetHeight(CELL_HEIGHT);
                cell.SetAlign("center");
                cell.SetVAlign("middle");
                cell.SetWidth("25");
                // The checkbox value is the report's objectid, which DoView and DoDelete read back
                // in the browser.
                cell.AddInnerHTMLElement(GetCheckbox(objectid));
                row.AddInnerHTMLElement(cell);

                // Created
                cell = new HTMLTableCell();
                cell.SetStyleClass(PTStyleClass.LIST_TEXT);
                cell.SetHeight(CELL_HEIGHT);
                cell.SetAlign("left");
                cell.SetVAlign("middle");
                cell.SetNoWrap(true);
                row.AddInnerHTMLElement(cell);  
                
                // Create a link that opens a window containing search log report details.
                XPDateFormat xpDateFormat = PTPersonalSettingsHelper.GetPersonalDateTimeFormat(m_asOwner, false);
                ASURL url = new ASURL(m_asOwner);
                url.SetLinkCreateNewSpace("SearchLogReportDetail", m_asOwner);
                url.SetDisplayPage("SearchLogReportDetail");
                url.SetControl("SearchLogReportDetail");
                HTMLAnchor a = new HTMLAnchor("#");
                StringBuffer subSpaceStrKey = new StringBuffer();
                subSpaceStrKey.append(objectid);
                // The detail URL is finished in the browser: the base URL has '&view=' plus the id
                // appended. For objectid 42 this gives showReport('<url>' + '&view=' + '42',
                // '42'). Because the id also forms the popup window name, clicking the same report
                // again reuses its window.
                String onclick = "showReport('" +  url.GetURLAsString() + "' + '&" + "view" + "=' + '"+ subSpaceStrKey + "', '"+ subSpaceStrKey + "'); return false;";
                a.SetOnClick(onclick);
                a.AddInnerHTMLString(xpDateFormat.Format(created));
                cell.AddInnerHTMLElement(a);

                // Date range
                cell = new HTMLTableCell();
                cell.SetStyleClass(PTStyleClass.LIST_TEXT);
                cell.SetHeight(CELL_HEIGHT);
                cell.SetAlign("left");
                cell.SetVAlign("middle");
                cell.SetNoWrap(true);
                row.AddInnerHTMLElement(cell);
                // The report's start and end date strings are placed into a resource message
                // pattern through FormatMessage.
                String dateRange = XPResourceManager.FormatMessage(m_asOwner.GetString(859, "ptmsgs_portaladminmsgs"), startDate, endDate);
                cell.AddInnerHTMLString(dateRange);

                // Status
                cell = new HTMLTableCell();
                cell.SetStyleClass(PTStyleClass.LIST_TEXT);
                cell.SetHeight(CELL_HEIGHT);
                cell.SetAlign("left");
                cell.SetVAlign("middle");
                cell.SetNoWrap(true);
                row.AddInnerHTMLElement(cell);
                // The status is trimmed, so "OK " with padding still counts as OK, and any other
                // value, empty included, gets the second message. A null status throws, and the
                // catch below wraps that as an XPException.
                if (status.trim().equals("OK")) 
                	cell.AddInnerHTMLString(m_asOwner.GetString(854, "ptmsgs_portaladminmsgs"));
                else
                	cell.AddInnerHTMLString(m_asOwner.GetString(855, "ptmsgs_portaladminmsgs"));

                // View button
                cell = new HTMLTableCell();
                cell.SetStyleClass(PTStyleClass.LIST_TEXT);
                cell.SetHeight(CELL_HEIGHT);
                cell.SetAlign("left");
                cell.SetVAlign("middle");
                cell.SetNoWrap(true);
                // The same objectid as text; it is used both as the view argument and as the popup
                // window key.
                String ssKey = XPConvert.ToString(objectid);
                url = new ASURL(m_asOwner);
                url.SetLinkCreateNewSpace("SearchLogReportDetail", m_asOwner);
                url.SetDisplayPage("SearchLogReportDetail");
                url.SetControl("SearchLogReportDetail");
                // Here the view argument is added on the server through AddControlArgument, unlike
                // the created link, which appends it in JavaScript.
                url.AddControlArgument("view", ssKey);
                HTMLInput input = new HTMLInput(HTMLInputTypes.BUTTON_TYPE,
                		"in_bu_add", "");
                input.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
                input.SetValue(m_asOwner
                		.GetString(857, "ptmsgs_portaladminmsgs"));
                input.SetOnClick("showReport('" +  url.GetURLAsString() + "', '"+ssKey+"');");
                cell.AddInnerHTMLElement(input);

                // Delete button
                cell = new HTMLTableCell();                
                input = new HTMLInput(HTMLInputTypes.SUBMIT_TYPE, "in_su_del", "");                
                input.SetValue(m_asOwner.GetString(858, "ptmsgs_portaladminmsgs"));
                input.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
                // The code 31 is neither 2 nor 4, so postToSelfAndDeleteReport skips validatePage
                // and submits the form straight away.
                input.SetOnClick("postToSelfAndDeleteReport("+31+","+objectid+");");
                cell.AddInnerHTMLElement(input); 
                
                // A hidden field carrying this report's objectid under the shared name
                // in_hi_selected.
                input = new HTMLInput(
                		HTMLInputTypes.HIDDEN_TYPE, "in_hi_selected", "");
                input.SetValue(XPConvert.ToString(objectid));
                cell.AddInnerHTMLElement(input);

            }
            return;
        }
        catch (Exception e)
        {
            // Exceptions from model access or URL building reach callers only as XPException.
            throw XPException.GetInstance(e);
        }
    }
	
	/**
	 * Builds every client function into one script block, with the URLs and message text filled in
	 * on the server at render time.
	 */
	public HTMLScript DisplayJavascript()
	{
		try
		{
			XPStringBuilder sb = new XPStringBuilder(400);
			
			HTMLScript script	= new HTMLScript("text/javaScript");


			// show Report 
			sb.Append("function showReport(varSubSpaceURL, varSubSpaceKey) {\n");
			// The window name is 'PopUpEditMode' plus the key, so each report id gets its own
			// 800x700 popup and repeat opens replace it.
			sb.Append("  window.open(varSubSpaceURL, 'PopUpEditMode' + varSubSpaceKey, 'location=no,menubar=yes,scrollbars=yes,height=700,width=800');\n");
			sb.Append("}\n");			
			
			sb.Append("function postToSelfAndDeleteReport(varPostToSelf,varReportId) {\n");
            // validatePage is called only for codes 2 and 4; for any other code the condition
            // short-circuits to true and the form is submitted.
            sb.Append("if (((varPostToSelf != 2  ) && (varPostToSelf != 4)) || (validatePage() == true)) {\n");
            // The code is stored in the hidden in_hi_PostToSelf field before submit, so the server
            // receives it with the rest of the form.
            sb.Append("document.mainform.in_hi_PostToSelf.value= varPostToSelf;\n");
            sb.Append("document.mainform.submit();\n");
            sb.Append("}\n");
            sb.Append("}\n");
            
            // The first loop reads the select-all box's checked state; if several elements
            // matched, the last one would win. The second loop copies that state to every element
            // whose name contains IN_CB_NAME.
            sb.Append("\n\nfunction DoToggleAllCBs() {\n");
            sb.Append("    var fElem = document.mainform;\n");
            sb.Append("    var feLen = fElem.elements.length;\n");
            sb.Append("    var checkVal = false;\n");
            sb.Append("    for (var i = 0; i < feLen; i++) {\n");
            sb.Append("        if (fElem.elements[i].name == \'" + DEL_ALL_CB + "\') {\n");
            sb.Append("            checkVal = fElem.elements[i].checked;\n" );
            sb.Append("        }\n");
            sb.Append("    }\n");
            sb.Append("    for (var i = 0; i < feLen; i++) {\n");
            sb.Append("        if (fElem.elements[i].name.indexOf(\'" + IN_CB_NAME + "\') != -1) {\n");
            sb.Append("             fElem.elements[i].checked = checkVal;\n");
            sb.Append("        }\n");
            sb.Append("    }\n");
            sb.Append("    return true;\n");
            sb.Append("}\n");
            
            // Opens one detail popup for each checked row checkbox, using the checkbox value as
            // the report id.
            sb.Append("\n\nfunction DoView() {\n");
            sb.Append("    if(NothingChecked()) return;\n" );
            sb.Append("    var fElem = document.mainform;\n");
            sb.Append("    var feLen = fElem.elements.length;\n");
            sb.Append("    for (var i = 0; i < feLen; i++) {\n");
            
            // The base detail URL is built once on the server; each report id is appended in the
            // browser inside the loop.
            ASURL url = new ASURL(m_asOwner);
			url.SetLinkCreateNewSpace("SearchLogReportDetail", m_asOwner);
			url.SetDisplayPage("SearchLogReportDetail");
			url.SetControl("SearchLogReportDetail");
            
            sb.Append("        if (fElem.elements[i].name == \'" + IN_CB_NAME + "\' && fElem.elements[i].checked) {\n");
            sb.Append("             showReport('" + url.GetURLAsString() + "' + '&" + "view" + "=' + fElem.elements[i].value, fElem.elements[i].value);");            
            sb.Append("        }\n");
            sb.Append("    }\n");
            sb.Append("    return true;\n");
            sb.Append("}\n");
            
            // Joins the checked ids, each followed by 'X', so ids 5 and 12 become "5X12X". The
            // result is sent as the reports parameter of the delete warning popup.
            sb.Append("\n\nfunction DoDelete() {\n");
            sb.Append("    if(NothingChecked()) return;\n" );
            sb.Append("    var fElem = document.mainform;\n");
            sb.Append("    var feLen = fElem.elements.length;\n");
            sb.Append("    var arg = \'\';\n");
            sb.Append("    for (var i = 0; i < feLen; i++) {\n");
            sb.Append("        if (fElem.elements[i].name == \'" + IN_CB_NAME + "\' && fElem.elements[i].checked) {\n");
            sb.Append("             arg += fElem.elements[i].value + 'X';");            
            sb.Append("        }\n");
            sb.Append("    }\n");
            sb.Append("    if(arg != '') {\n");
            
            sb.Append("     \tvar url = 'postToSelfAndDeleteReport("+31+",1)'; \n");

            // Build the URL for the delete dialog warning popup
            ASURL deleteURL = new ASURL(m_asOwner);
            // This popup reuses a cached space instead of creating a new one as the detail links
            // do.
            deleteURL.SetLinkGetCachedSpace(m_asOwner);
            deleteURL.SetDisplayPage("DeleteDialogWarningsDP");
            deleteURL.SetControl("DeleteDialogControl");
            sb.Append("         window.open('").Append(deleteURL.GetURLAsString()).Append("&")
            .Append("reports").Append("=' + arg, '_blank2', 'location=no,menubar=no,height=130,width=350,scrollbars=no');\n");
            sb.Append("    }\n");
            sb.Append("    return true;\n");
            sb.Append("}\n");
                               
            // Returns false as soon as one row checkbox is checked. Otherwise it alerts the user
            // and returns true, so DoView and DoDelete stop early.
            sb.Append("\n\nfunction NothingChecked() {\n" );
            sb.Append("    var fElem = document.mainform;\n");
            sb.Append("    var feLen = fElem.elements.length;\n");
            sb.Append("    for (var i = 0; i < feLen; i++) {\n");
            sb.Append("        if (fElem.elements[i].name == \'" + IN_CB_NAME + "\' && fElem.elements[i].checked) {\n");
            sb.Append("             return false;\n");
            sb.Append("        }\n");
            sb.Append("    }\n");
            // The resource text is placed inside a single-quoted JavaScript literal.
            sb.Append("    alert(\'" + m_asOwner.GetString(2577, "ptmsgs_portaladminmsgs") + "\');\n");
            sb.Append("    return true;\n");
            sb.Append("}\n");			
			
			script.AddInnerHTMLString(sb.ToString());
			
			return script;
		}
		catch (Exception e)
		{
			throw XPException.GetInstance(e);
		}	
	}
	
	/**
	 * Builds the collection in a fixed order: title table, action bar table, a 5-pixel spacer,
	 * then the report list table.
	 */
	public HTMLElement CreateTable()
	{
		try
		{
			// create element to hold stuff 
			HTMLElementCollection result = new HTMLElementCollection();
			     
		    HTMLTable table = new HTMLTable();		    
			table.SetWidth("100%");
			table.SetBorder("0");
			table.SetCellSpacing("0");
			table.SetCellPadding("0");
			result.AddInnerHTMLElement(table);
			
			// First Header With the title			
			HTMLTableRow row = new HTMLTableRow();
            row.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
            table.AddInnerHTMLElement(row);
            
            HTMLTableCell cell = new HTMLTableCell();
            HTMLInput input;
            // The title cell carries a hidden in_hi_selected input with an empty value, separate
            // from the per-row ones.
            input = new HTMLInput(
					HTMLInputTypes.HIDDEN_TYPE, "in_hi_selected", "");
					
					cell.AddInnerHTMLElement(input);
            row.AddInnerHTMLElement(cell);
			cell.SetWidth("100%");
            cell.SetHeight("20");
			cell.SetVAlign("middle");
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			HTMLSpan span = new HTMLSpan();
			span.SetStyleClass(PTStyleClass.OBJECT_HEADER);
			span.AddInnerHTMLString(m_asOwner.GetString(847, "ptmsgs_portaladminmsgs"));
			cell.AddInnerHTMLElement(span);
			
			// ACTION BAR
			table = new HTMLTable();
			table.SetWidth("100%");
			table.SetBorder("0");
			table.SetCellSpacing("0");
			table.SetCellPadding("0");
			result.AddInnerHTMLElement(table);
			row = new HTMLTableRow();
            row.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);	
            table.AddInnerHTMLElement(row);
            
            // Leading action bar cell
			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetHeight("25");
			cell.SetVAlign("middle");
			cell.SetAlign("absmiddle");
			cell.SetNoWrap(true);
			cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);

			// Create the divider images and delete image
			HTMLImg delImg = SearchUIUtility.GetImage(m_asOwner, PTImageType.ACTION_DELETE, m_asOwner.GetString(2450, "ptmsgs_portaladminmsgs"), "25", "25");
			delImg.SetAlign("absmiddle");			
			HTMLImg sp1Img = SearchUIUtility.GetImage(m_asOwner, PTImageType.SPACER, "", "1", "1");			
			HTMLImg sp2Img = SearchUIUtility.GetImage(m_asOwner, PTImageType.SPACER, "", "1", "1");
			
			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetHeight("25");
			cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
			cell.AddInnerHTMLElement(sp1Img);
			
			// Delete Button
			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetHeight("25");
			cell.SetNoWrap(true);
			cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);	

			
			HTMLAnchor a = new HTMLAnchor("#");
			// Returning false keeps the href "#" from navigating or scrolling the page after
			// DoDelete runs.
			a.SetOnClick("DoDelete(); return false;");
			cell.AddInnerHTMLElement(a);
			a.AddInnerHTMLElement(delImg);
			
			// DIVIDER CELL			
            cell = new HTMLTableCell();
    		row.AddInnerHTMLElement(cell);
    		cell.SetHeight("25");
    		cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);	
    		cell.AddInnerHTMLElement(sp2Img);
            
    		// EMPTY CELL
    		cell = new HTMLTableCell();
    		row.AddInnerHTMLElement(cell);
    		cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
    		cell.SetHeight("25");
    		// This filler cell takes the remaining width, which keeps the delete button at the
    		// left of the action bar.
    		cell.SetWidth("100%");
    		cell.SetAlign("right");
    		cell.AddInnerHTMLString("&nbsp;");
			
			// put in a little space before we continue with the inner table
			result.AddInnerHTMLElement(SearchUIUtility.makeSpacer(m_asOwner, "5"));
			
			// put in the inner table
			table = new HTMLTable();
			result.AddInnerHTMLElement(table);
			table.SetBorder("0");
			table.SetCellSpacing("2");
			table.SetCellPadding("2");
			table.SetWidth("100%");
			
			// header row, starting with the select-all checkbox
			row = new HTMLTableRow();
			row.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
			table.AddInnerHTMLElement(row);			
			cell = new HTMLTableCell();			
			cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			cell.SetWidth("25");
			cell.SetAlign("center");
			cell.SetVAlign("middle");
							
			// Clicking this header checkbox runs DoToggleAllCBs, which copies its checked state to
			// every row checkbox.
			HTMLInput cb = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, DEL_ALL_CB,
				DEL_ALL_CB, "");
			cb.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);	
				
			cb.SetOnClick("DoToggleAllCBs();");
			cell.AddInnerHTMLElement(cb);
			row.AddInnerHTMLElement(cell);	
			
			// column headers
			 cell = new HTMLTableCell();
			 cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			 cell.SetHeight(CELL_HEIGHT);
			 cell.SetWidth("20%");
			 cell.AddInnerHTMLString(m_asOwner
						.GetString(852, "ptmsgs_portaladminmsgs"));
			 row.AddInnerHTMLElement(cell);
			 cell = new HTMLTableCell();
			 cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			 cell.SetHeight(CELL_HEIGHT);
			 cell.SetWidth("30%");
			 cell.AddInnerHTMLString(m_asOwner
						.GetString(850, "ptmsgs_portaladminmsgs"));
			 row.AddInnerHTMLElement(cell);
			 cell = new HTMLTableCell();
			 cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			 cell.SetHeight(CELL_HEIGHT);
			 cell.SetWidth("50%");
			 cell.AddInnerHTMLString(m_asOwner
						.GetString(851, "ptmsgs_portaladminmsgs"));
			 row.AddInnerHTMLElement(cell);
				
			// add one row per report
			 CreateViewTable(table);
				
			return result;
			
		}
		catch (Exception e)
		{
			// The failure is logged before being rethrown wrapped as an XPException.
			log.Error("Exception in BannerFieldAliasView.Display: " + e.getMessage());
			throw XPException.GetInstance(e);
		}
	}
	
	public String GetName()
	{
		// Returns the constant that identifies this MVC class.
		return STR_MVC_CLASS_NAME;
	}
	
	
	// CreateTable helper methods
	protected HTMLElement GetCheckbox(int objectid)
	{
		// Every row checkbox shares the IN_CB_NAME name and differs only by its objectid value,
		// which is why the script scans all form elements instead of looking them up by name.
		HTMLInput input = new HTMLInput(
		HTMLInputTypes.CHECKBOX_TYPE, IN_CB_NAME, "", "");
		input.SetValue(XPConvert.ToString(objectid));
		input.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		
		return input;
	}
	
}
