/*
 * Shows the outcome of a one-off filter test kept in FilterModel: a header row, then a body with
 * either the match count or a failure text with the exception message in bold, then a spacer. Init
 * must run before Display, because it supplies the model and the activity space that resolves
 * localized strings. Display uses up the report: once the report is read it is turned off, so
 * later renders show nothing until another test stores a new one. This view produces no client
 * script.
 */
package com.lansadex.portalpages.admin.editors.filter;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.search.SearchUIUtility;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLB;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class TestFilterView
implements IView {
	private static OpenLogger log = OpenLogService.GetLogger(
		OpenLogService.GetComponent("Portal_Admin"),
		"com.lansadex.portalpages.admin.editors.filter.TestFilterView"
	);

    public Object Create() {
        return new TestFilterView();
    }

    public static final String STR_MVC_CLASS_NAME = "TestFilterView";
    /**
     * Set by Init through a cast, which throws ClassCastException if the model passed in is not a
     * FilterModel.
     */
    private FilterModel _model;
    private AActivitySpace m_asOwner;

    public HTMLElement Display() {
        try {
            HTMLElementCollection result = new HTMLElementCollection();
            FilterModel.FilterReport report = _model.GetTestFilterReport();
            // With no pending report the method returns an empty collection, so the caller still
            // gets an element it can add.
            if (report == null)
                return result;
            // Turned off straight after reading, so the report shows for one render only; this
            // method keeps working from the local reference.
            _model.TurnOffFilterReport();
            
            // Create an outside box similar to that for search results
            HTMLTable table = new HTMLTable();
            result.AddInnerHTMLElement(table);
            table.SetWidth("100%");
            table.SetCellSpacing("0");
            table.SetCellPadding("0");
            table.SetBorder("0");
            
            // Set up the Header
            HTMLTableRow row = new HTMLTableRow();
            table.AddInnerHTMLElement(row);
            row.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
            HTMLTableCell cell = new HTMLTableCell();
            row.AddInnerHTMLElement(cell);
            cell.SetWidth("100%");
            cell.SetHeight("20");
            cell.SetVAlign("middle");
            cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            HTMLSpan span = new HTMLSpan();
            cell.AddInnerHTMLElement(span);
            span.AddInnerHTMLString(m_asOwner.GetString(2667, "ptmsgs_portaladminmsgs"));
            span.SetStyleClass(PTStyleClass.OBJECT_HEADER);
            
            // Set up the body
            row = new HTMLTableRow();
            row.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            table.AddInnerHTMLElement(row);
            cell = new HTMLTableCell();
            cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            row.AddInnerHTMLElement(cell);

            // Display the body
            String report_summary;
            // On success, message 2601 is formatted with the count. When the count is 0, text 2602
            // is added after it. For example, numResults 7 gives only the formatted text, and 0
            // gives the formatted text followed by 2602.
            if (!report.threwException) {
                report_summary = XPResourceManager.FormatMessage(m_asOwner.GetString(2601, "ptmsgs_portaladminmsgs"), XPConvert.ToString(report.numResults));
                if (report.numResults == 0) {
                    report_summary += m_asOwner.GetString(2602, "ptmsgs_portaladminmsgs");
                }
                cell.AddInnerHTMLString(report_summary);
            }
            else {
                // On failure, the localized summary comes first and is followed by the exception
                // message in bold, inside the same cell.
                report_summary = m_asOwner.GetString(2603, "ptmsgs_portaladminmsgs");
                cell.AddInnerHTMLString(report_summary);
                HTMLB b = new HTMLB();
                b.AddInnerHTMLString(report.exceptionMessage);
                cell.AddInnerHTMLElement(b);
            }
            // The spacer is added after the table in both branches, so it sits outside the result
            // box.
            result.AddInnerHTMLElement(SearchUIUtility.makeSpacer(m_asOwner, "10"));

            return result;
        }
        catch(Exception e) {
            log.Error(e, "TestFilterView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            return null;
        }
    }

    public HTMLScript DisplayJavascript() {
        return null;
    }

    public void Init(IModelRO model, AActivitySpace space) {
        _model = (FilterModel) model;
        m_asOwner = space;
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }
}
