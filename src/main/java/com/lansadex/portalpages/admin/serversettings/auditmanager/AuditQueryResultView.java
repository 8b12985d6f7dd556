/*
 * Renders audit messages as an HTML results table with previous and next paging buttons, reading
 * everything from the read-only audit manager model. Display writes a header and a row of seven
 * localized column titles. It then asks PrintRowsAsTable to turn the model's sorted array of
 * messages into one striped row per message, and adds a second table holding the paging buttons.
 * Button visibility comes from the model's skip count, results per page and query count. Any
 * exception during rendering is logged and rethrown as an XPException carrying a localized
 * message.
 */
package com.lansadex.portalpages.admin.serversettings.auditmanager;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.uiinfrastructure.arraywrapper.PTSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class AuditQueryResultView extends EditorView
{
    /**
     * Shared by all instances; both Display and PrintRowsAsTable log through it before rethrowing.
     */
    private static OpenLogger log =
    		OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
    				"com.lansadex.portalpages.admin.serversettings.auditmanager.AuditQueryResultView");

    public static final String 	STR_MVC_CLASS_NAME = "AuditQueryResultView";
	/**
	 * Names given to the previous and next button inputs.
	 */
	public static final String	HTMLBUTTON_PREVIOUS = "in_bu_previous";
	public static final String	HTMLBUTTON_NEXT = "in_bu_next";
	
    /**
     * Returns a fresh instance rather than this one, so each caller gets its own view object.
     */
    public Object Create()
    {
        return new AuditQueryResultView();
    }
    
 	public HTMLElement Display()
	{
	    try {
            HTMLElementCollection result   = new HTMLElementCollection();
            //add header
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1371, "ptmsgs_portaladminmsgs")));

    		HTMLTable myTable;
    		HTMLTableRow myRow;
    		HTMLTableCell myCell;
    		HTMLSpan mySpan;
			myTable = new HTMLTable();
			result.AddInnerHTMLElement(myTable);
			myTable.SetBorder("1");
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("2");
			myTable.SetCellSpacing("2");	
			
			// Header row of seven cells, each holding a span with a localized title; their order
			// must match the seven data cells PrintRowsAsTable emits for each message.
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
			
			
			//column headers
			myCell = new HTMLTableCell();			
			myCell.SetHeight("20");
			myRow.AddInnerHTMLElement(myCell);
			
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1374, "ptmsgs_portaladminmsgs"));
			
			myCell = new HTMLTableCell();			
			myCell.SetHeight("20");
			myRow.AddInnerHTMLElement(myCell);

			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1375, "ptmsgs_portaladminmsgs"));
		    
			myCell = new HTMLTableCell();			
			myCell.SetHeight("20");
			myRow.AddInnerHTMLElement(myCell);

			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1376, "ptmsgs_portaladminmsgs"));

			myCell = new HTMLTableCell();			
			myCell.SetHeight("20");
			myRow.AddInnerHTMLElement(myCell);

			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1377, "ptmsgs_portaladminmsgs"));

			myCell = new HTMLTableCell();			
			myCell.SetHeight("20");
			myRow.AddInnerHTMLElement(myCell);

			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
 		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1378, "ptmsgs_portaladminmsgs"));

			myCell = new HTMLTableCell();			
			myCell.SetHeight("20");
			myRow.AddInnerHTMLElement(myCell);
			
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
 		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1379, "ptmsgs_portaladminmsgs"));

			myCell = new HTMLTableCell();			
			myCell.SetHeight("20");
			myRow.AddInnerHTMLElement(myCell);

			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
 		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1380, "ptmsgs_portaladminmsgs"));

			HTMLElementCollection 	myRows = null;

            // PrintRowsAsTable returns null for a null or empty message array, in which case the
            // table keeps only its header row.
            myRows = PrintRowsAsTable(((IAuditManagerModelRO)m_model).GetAuditMessages());
        	if (null != myRows) {
        		myTable.AddInnerHTMLElement(myRows);
        	}
            
            //The buttons to jump to the previous or next set of results
            
            myTable = new HTMLTable();
			result.AddInnerHTMLElement(myTable);
			myTable.SetBorder("1");
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");		
			
			myRow = new HTMLTableRow();		
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			HTMLInput myInput;
            // Start offset of the previous page. For example, skip 20 with 10 per page gives 10
            // and the button appears, while skip 5 gives -5 and it is left out, so a first page at
            // skip 0 never shows a previous button.
            int intPrevMsgNum = ((IAuditManagerModelRO)m_model).GetSkipMessages() - ((IAuditManagerModelRO)m_model).GetResultsPerPage();
            // Both half-width cells are added whether or not their buttons appear, which keeps the
            // previous button right-aligned and the next button left-aligned around the middle.
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetWidth("50%");
            myCell.SetAlign("right");
			if (intPrevMsgNum >= 0) {
                //add previous messages button
                myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE,HTMLBUTTON_PREVIOUS,m_asOwner.GetString(1382, "ptmsgs_portaladminmsgs"));
                myCell.AddInnerHTMLElement(myInput);
                myInput.SetValue(m_asOwner.GetString(1381, "ptmsgs_portaladminmsgs"));
                myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
                // A button-type input does not submit the form itself; clicking calls the page
                // script postToSelf with 10, distinct from the 11 used by the next button.
                myInput.SetOnClick("postToSelf(10);");
                myInput.SetSize(20);
			}
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetWidth("50%");
            myCell.SetAlign("left");
			// Next appears only when the query count exceeds the page size; for example, with 10
			// per page a count of 11 shows it and a count of 10 does not.
			if (((IAuditManagerModelRO)m_model).GetQueryCount() >= ((IAuditManagerModelRO)m_model).GetResultsPerPage() + 1){
                //add next messages button
                myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE,HTMLBUTTON_NEXT,m_asOwner.GetString(1384, "ptmsgs_portaladminmsgs"));
                myCell.AddInnerHTMLElement(myInput);
                myInput.SetValue(m_asOwner.GetString(1383, "ptmsgs_portaladminmsgs"));
                myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
                myInput.SetOnClick("postToSelf(11);");
                myInput.SetSize(20);				
			}

            return result;
        } catch (Exception e) {
            // Logs the cause and wraps it in an XPException with a localized message, so callers
            // see one exception type whatever failed while building.
            log.Error(e, "AuditQueryResultsView::Display The following error occured when trying to display the HTML: " + e.getMessage() );
            throw new XPException(m_asOwner.GetString(1372, "ptmsgs_portaladminmsgs"), e);
        }										
		
	}		

	//helper method
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Turns each message in arrRows into one table row of seven cells and returns the rows as a
	 * collection, or null when arrRows is null or holds no messages. Each field is read by row
	 * index and a column key passed to GetItem.
	 */
	public HTMLElementCollection PrintRowsAsTable(PTSortedArrayWrapper arrRows) {

    	HTMLElementCollection result =null; 
    	
    	if ( null != arrRows)
    	{
			HTMLTableRow myRow;
			HTMLTableCell myCell;
			HTMLSpan mySpan;
	    	int intRowCount = arrRows.GetCount();
	    	
	    	// The collection is created only when there are rows, so callers must check for null;
	    	// with zero rows the loop below does not run and result is never dereferenced.
	    	if (0 != intRowCount) {
				result = new HTMLElementCollection();	    		
	    	}
	    	
	    	try {
		    	for (int k=0; k<intRowCount; ++k) {
		    		
					myRow = new HTMLTableRow();			
					result.AddInnerHTMLElement(myRow);
					// Alternating stripes: row 0 gets LIST_ITEM_TWO_BG, row 1 gets
					// LIST_ITEM_ONE_BG, row 2 gets TWO again, and so on.
					if (k%2 == 1) {
						myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
					} else {
						myRow.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
					} //even row

			    	myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement(myCell);
					myCell.SetHeight("20");
					myCell.SetStyleClass(PTStyleClass.LIST_TEXT);

					mySpan = new HTMLSpan();
					mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
					// Text fields are HTML-encoded before being added, so markup in a message
					// shows as text. The cast throws if the item is not a String, and the catch
					// below turns that into an XPException.
					mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode((String)arrRows.GetItem(k,8388608)));
					myCell.AddInnerHTMLElement(mySpan);
			    	
					myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement(myCell);
					myCell.SetHeight("20");
					myCell.SetStyleClass(PTStyleClass.LIST_TEXT);

					mySpan = new HTMLSpan();
					mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
					mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode((String)arrRows.GetItem(k,4194304)));
					myCell.AddInnerHTMLElement(mySpan);
			    	
					myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement(myCell);
					myCell.SetHeight("20");
					myCell.SetStyleClass(PTStyleClass.LIST_TEXT);

					mySpan = new HTMLSpan();
					mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
					mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode((String)arrRows.GetItem(k,2097152)));
					myCell.AddInnerHTMLElement(mySpan);
			    	
					myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement(myCell);
					myCell.SetHeight("20");
					myCell.SetStyleClass(PTStyleClass.LIST_TEXT);

					mySpan = new HTMLSpan();
					mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
					mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode((String)arrRows.GetItem(k,65536)));
					myCell.AddInnerHTMLElement(mySpan);
			    	
					myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement(myCell);
					myCell.SetHeight("20");
					myCell.SetStyleClass(PTStyleClass.LIST_TEXT);

					mySpan = new HTMLSpan();
					mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
					// The message type is stored as a number and shown through the model's label
					// for it; unlike the text cells, this cell is not HTML-encoded here.
					int iMessageType = XPConvert.ToInteger(arrRows.GetItem(k,131072));
			        mySpan.AddInnerHTMLString(((IAuditManagerModelRO)m_model).GetMessageTypeAsString(iMessageType));
					myCell.AddInnerHTMLElement(mySpan);
					
					myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement(myCell);
					myCell.SetHeight("20");
					myCell.SetStyleClass(PTStyleClass.LIST_TEXT);

					mySpan = new HTMLSpan();
					mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
					// The time cell expects an XPDateTime at this key. The format is fetched
					// inside the loop, once per row, from PTPersonalSettingsHelper for the owner.
					XPDateTime dtMessageTime = (XPDateTime)arrRows.GetItem(k,262144);
					//format with the user's personal date format
			        XPDateFormat xpDateFormat = PTPersonalSettingsHelper.GetPersonalDateTimeFormat(m_asOwner, false);
		            mySpan.AddInnerHTMLString(xpDateFormat.Format(dtMessageTime));	
					myCell.AddInnerHTMLElement(mySpan);
			    	
					myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement(myCell);
					myCell.SetHeight("20");
					myCell.SetStyleClass(PTStyleClass.LIST_TEXT);

					mySpan = new HTMLSpan();
					mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
					mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode((String)arrRows.GetItem(k,524288)));
					myCell.AddInnerHTMLElement(mySpan);
	    	
		    	} //for - k iteration
	    	} catch (Exception e) {
	            // Wraps the failure with a localized message separate from Display's. The
	            // exception then reaches Display's catch as an XPException and is wrapped a second
	            // time there.
	            log.Error(e, "AuditQueryResultView::PrintRowsAsTable The following error occured when trying to display the HTML: " + e.getMessage() );
	            throw new XPException(m_asOwner.GetString(1373, "ptmsgs_portaladminmsgs"), e);
	        }
    	} //if null - arrRows
		return result;
    }	
          
}
