/*
 * Renders the net-search editor's settings panel. It is a header titled from message 533, then a
 * full-width one-row table whose single cell holds only three line breaks. The panel has no inputs
 * and reads no model data. Display builds everything into one HTMLElementCollection and turns any
 * failure into an XPException.
 */
package com.lansadex.portalpages.admin.editors.netsearch;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class SettingsView extends EditorView  {
    /**
     * Logger under the Portal_Admin component, written to only when Display fails.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.netsearch.SettingsView");
    /**
     * Name under which this view is registered and looked up, for example by the page that
     * displays it.
     */
    public static final String STR_MVC_CLASS_NAME = "NetSSettings";

    public Object Create() {
        return new SettingsView();
    }

    public HTMLElement Display() {
        HTMLElementCollection result = new HTMLElementCollection();
        try {
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(533, "ptmsgs_portaladminmsgs")));
            HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");

            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            // The row takes the action-bar background style rather than the content style.
            myRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);

            HTMLTableCell myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);

            // Three consecutive breaks only add vertical space to the otherwise empty cell.
            myCell.AddInnerHTMLString("<br>");
            myCell.AddInnerHTMLString("<br>");
            myCell.AddInnerHTMLString("<br>");


            return result;
        } catch (Exception e) {
            // The log entry adds the exception message to the text, and the rethrown XPException
            // carries message 534 with the original error attached.
            log.Error(e, "SettingsView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(534, "ptmsgs_portaladminmsgs"), e);
        }
    }

    /**
     * This function returns the MVC name of this object
     *
     * @return String
     */
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

}
