/*
 * Renders the thesaurus settings panel as a full-width table. It has a localized header row and
 * two checkbox rows, one for the thesaurus and one for spell checking, each with a localized
 * label. Each box's checked state is read from SearchServerTuningEditorModel, so Display needs
 * m_model to be of that type. The checkbox names are the form parameter names their values return
 * under. Errors in either display method are logged and rethrown as XPException, and
 * DisplayJavascript emits a script holding only a newline.
 */
package com.lansadex.portalpages.admin.serversettings.search;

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
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class ThesaurusSettingsView extends EditorView
{

    /**
     * The logger is shared by all instances and used only in the two catch blocks.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
                                                             "com.lansadex.portalpages.admin.serversettings.search.ThesaurusSettingsView");

    /**
     * This field is reassigned at the start of every Display call, so it reflects the model from
     * the latest render only.
     */
    private SearchServerTuningEditorModel _model;
    public static final String STR_MVC_CLASS_NAME = "ThesaurusSettingsView";


    /**
     * Each constant is both the name and the id of its checkbox; by HTML rules a box is submitted
     * only when checked.
     */
    public static final String APPLY_SPELL_CB = "in_cb_apply_spell";
    public static final String APPLY_THESAURUS_CB = "in_cb_apply_thesaurus";


    public Object Create()
    {
        return new ThesaurusSettingsView();
    }


    public HTMLElement Display()
    {
        // If m_model is a different type the cast throws inside the try, so the failure is logged
        // and rethrown like any other.
        _model = (SearchServerTuningEditorModel) m_model;
        try
        {

            HTMLElementCollection result = new HTMLElementCollection();

            HTMLComment myComment = new HTMLComment("Begin: Display ThesaurusSettingsView");
            result.AddInnerHTMLElement(myComment);

            //Begin our main table
            HTMLTable table = new HTMLTable();
            // Zero border, spacing and padding let the row style classes control the look.
            table.SetWidth("100%");
            table.SetBorder("0");
            table.SetCellSpacing("0");
            table.SetCellPadding("0");
            result.AddInnerHTMLElement(table);

            //Row for object header text
            HTMLTableRow row = new HTMLTableRow();
            // The first row holds only the localized header text inside a 25-pixel cell.
            row.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
            table.AddInnerHTMLElement(row);

            HTMLTableCell cell = new HTMLTableCell();
            cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            cell.SetHeight("25");
            row.AddInnerHTMLElement(cell);

            //Add the table header (Localized)
            HTMLSpan span = new HTMLSpan();
            span.SetStyleClass(PTStyleClass.OBJECT_HEADER);
            span.AddInnerHTMLString(m_asOwner.GetString(2558,
                                                        "ptmsgs_portaladminmsgs"));
            cell.AddInnerHTMLElement(span);

            // The row and cell variables are reused for each new row; each object is added to the
            // table before or right after being filled.
            row = new HTMLTableRow();

            row.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            table.AddInnerHTMLElement(row);

            cell = new HTMLTableCell();
            row.AddInnerHTMLElement(cell);
            cell.SetWidth("100%");
            cell.SetHeight("25");
            cell.SetVAlign("middle");
            cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

            // The empty value means a checked box is submitted with an empty string as its value.
            HTMLInput cb = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,
                                         APPLY_THESAURUS_CB, APPLY_THESAURUS_CB, "");
            cb.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
            // The box starts checked exactly when the model reports the thesaurus as on.
            cb.SetChecked(_model.GetThesaurusOn());
            cell.AddInnerHTMLElement(cb);

            //Adding Label right after the CB (Localized)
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

            cb = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,
                               APPLY_SPELL_CB, APPLY_SPELL_CB, "");
            cb.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
            // Same pattern as the thesaurus box, using the model's spell-check flag.
            cb.SetChecked(_model.GetSpellCheckOn());
            cell.AddInnerHTMLElement(cb);

            //Adding Label right after the CB (Localized)
            span = new HTMLSpan();
            span.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            span.AddInnerHTMLString(m_asOwner.GetString(2560, "ptmsgs_portaladminmsgs"));

            cell.AddInnerHTMLElement(span);

            // Only the collection is returned, since the table was added to it before its rows
            // were filled.
            return result;
        } catch (Exception e)
        {

            log.Error(e, "Exception in ThesaurusSettingsView.Display.");
            throw XPException.GetInstance(e);
        }

    }


    public HTMLScript DisplayJavascript()
    {

        try
        {
            XPStringBuilder sb = new XPStringBuilder(400);
            // The script carries only the newline appended below, so the page gets an essentially
            // empty script block.
            HTMLScript script = new HTMLScript("text/javaScript");
            sb.Append("\n"); //to make the output look better

            script.AddInnerHTMLString(sb.ToString());
            return script;
        } catch (Exception e)
        {

            log.Error(e, "ThesaurusSettingsView::DisplayJavascript An error occured when trying to display the JavaScript.");
            throw XPException.GetInstance(e);
        }
    }


    /**
     * GetName returns the same string that ThesaurusSettingsDP uses to look up this view.
     */
    public String GetName()
    {

        return STR_MVC_CLASS_NAME;
    }
}
