/*
 * Renders the clear-history section: a header and instructions from messages 1860 and 1861, a
 * short spacer, and a one-row table that holds a single button. Clicking the button calls the page
 * script postToSelf(10) and returns false, so the click does nothing else in the browser. This
 * view does not handle action 10. Any exception while building the HTML is logged and rethrown as
 * an XPException carrying message 1862.
 */
package com.lansadex.portalpages.admin.editors.profilesource;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class ClearHistoryView extends EditorView
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.profilesource.ClearHistoryView");
    
    /**
     * Controls ClearHistory
     */
    public static final String STR_MVC_CLASS_NAME = "ClearHistory";
    
    /**
     * Controls the button which clears the history.
     */
    public static final String BUTTON_CLEAR = "in_bu_clearhistory";
    
    /**
     * Factory method the MVC framework uses to get a fresh instance of this view.
     */
    public Object Create() 
    { 
        return new ClearHistoryView(); 
    }

    public HTMLElement Display() 
    {
        HTMLElementCollection result = new HTMLElementCollection();
        try 
        {
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1860, "ptmsgs_portaladminmsgs")));
            HTMLTable myTable = ProfileSourceHelper.ConstructInstructionsTable(m_asOwner.GetString(1861, "ptmsgs_portaladminmsgs"));
            result.AddInnerHTMLElement(myTable);
            result.AddInnerHTMLElement(EditorView.GetShortSpacerTable());
            myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");
            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            
            HTMLTableCell myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            // The value is left empty here and set from message 1860 just below, so the button
            // label matches the section header.
            HTMLInput myButton = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, BUTTON_CLEAR, "");
            myCell.AddInnerHTMLElement(myButton);
            myButton.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
            myButton.SetValue(m_asOwner.GetString(1860, "ptmsgs_portaladminmsgs"));
            // Returning false after postToSelf cancels the button's default click handling.
            myButton.SetOnClick("postToSelf(10); return false;");
        }
        catch(Exception e)
        {
            log.Error(e, "ClearHistoryView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(1862, "ptmsgs_portaladminmsgs"), e);
        }
        return result;
    }

    public String GetName() { return "ClearHistory"; }
}
