/*
 * Renders the thesaurus and spell-check settings as a one-column table with a header row and two
 * rows. Each of those rows holds an input named and identified by APPLY_THESAURUS_CB or
 * APPLY_SPELL_CB, whose checked state comes from the model's GetThesaurusOn or GetSpellCheckOn.
 * Display stores the model in _model on each call, and any failure while building is logged and
 * rethrown wrapped in XPException. DisplayJavascript returns a script whose body is a single
 * newline.
 */
package com.lansadex.portalpages.admin.serversettings.searchcluster;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class ThesaurusSettingsView extends EditorView {
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.serversettings.searchcluster.ThesaurusSettingsView");

    public static final String STR_MVC_CLASS_NAME = "ThesaurusSettingsView";
    /**
     * Each of these strings serves as both the name and the id of its input.
     */
    public static final String APPLY_SPELL_CB = "in_cb_apply_spell";
    public static final String APPLY_THESAURUS_CB = "in_cb_apply_thesaurus";
    /**
     * Set at the start of every Display call, so it holds a usable model only after Display has
     * run.
     */
    private SearchServerTuningEditorModel _model;

    public Object Create() {
        return new ThesaurusSettingsView();
    }

    public HTMLElement Display() {
        // If m_model is not a SearchServerTuningEditorModel, the ClassCastException is caught
        // below, logged and rethrown as an XPException.
        _model = (SearchServerTuningEditorModel)m_model;
        try {

                HTMLElementCollection result = new HTMLElementCollection();
                HTMLComment myComment = new HTMLComment("Begin: Display ThesaurusSettingsView");
                result.AddInnerHTMLElement(myComment);
        
                // Table content
                HTMLTable table = new HTMLTable();
                // A zero border, cell spacing and cell padding leave the cells touching at full
                // width.
                table.SetWidth("100%");
                table.SetBorder("0");
                table.SetCellSpacing("0");
                table.SetCellPadding("0");
                result.AddInnerHTMLElement(table);
                HTMLTableRow row = null;
                HTMLTableCell cell = null;
        
                HTMLSpan span;
                HTMLInput cb;
                
                // The header row is 25 high and shows localized string 2558, the same string the
                // page uses as its left-nav label.
                row = new HTMLTableRow();
                row.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
                table.AddInnerHTMLElement(row);
                cell = new HTMLTableCell();
                cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
                cell.SetHeight("25");
                row.AddInnerHTMLElement(cell);
                span = new HTMLSpan();
                span.SetStyleClass(PTStyleClass.OBJECT_HEADER);
                span.AddInnerHTMLString(m_asOwner.GetString(2558, "ptmsgs_portaladminmsgs"));
                cell.AddInnerHTMLElement(span);

                row = new HTMLTableRow();
                row.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
                table.AddInnerHTMLElement(row);
                cell = new HTMLTableCell();
                row.AddInnerHTMLElement(cell);
                cell.SetWidth("100%");
                cell.SetHeight("25");
                cell.SetVAlign("middle");
                cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
                // The checked state mirrors the model's current thesaurus setting, so the form
                // opens showing that value.
                cb = new HTMLInput(2, APPLY_THESAURUS_CB, APPLY_THESAURUS_CB, "");
                cb.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
                cb.SetChecked(_model.GetThesaurusOn());
                cell.AddInnerHTMLElement(cb);
                span = new HTMLSpan();
                span.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
                span.AddInnerHTMLString(m_asOwner.GetString(2559, "ptmsgs_portaladminmsgs"));
                cell.AddInnerHTMLElement(span);

                row = new HTMLTableRow();
                row.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
                table.AddInnerHTMLElement(row);
                cell = new HTMLTableCell();
                row.AddInnerHTMLElement(cell);
                cell.SetWidth("100%");
                cell.SetHeight("25");
                cell.SetVAlign("middle");
                cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
                // This row repeats the thesaurus row's layout but is bound to the spell-check
                // setting and its own label string.
                cb = new HTMLInput(2, APPLY_SPELL_CB, APPLY_SPELL_CB, "");
                cb.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
                cb.SetChecked(_model.GetSpellCheckOn());
                cell.AddInnerHTMLElement(cb);
                span = new HTMLSpan();
                span.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
                span.AddInnerHTMLString(m_asOwner.GetString(2560, "ptmsgs_portaladminmsgs"));
                cell.AddInnerHTMLElement(span);

               
                return result;
        } catch (Exception e) {
            // The exception is logged before being wrapped, so the original cause stays in the log
            // even if the caller handles the XPException.
            log.Error(e, "Exception in ThesaurusSettingsView.Display.");
            throw XPException.GetInstance(e);
        }
    }


    public HTMLScript DisplayJavascript() {
        try {
            // The builder is given room for 400 characters, but only a newline is appended, so the
            // emitted script does nothing.
            XPStringBuilder sb = new XPStringBuilder(400);
            HTMLScript script = new HTMLScript("text/javaScript");

            sb.Append("\n");
            script.AddInnerHTMLString(sb.ToString());
            return (script);

        } catch (Exception e) {
            log.Error(e, "ThesaurusSettingsView::DisplayJavascript An error occured when trying to display the JavaScript.");
            throw XPException.GetInstance(e);
        }
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

}
