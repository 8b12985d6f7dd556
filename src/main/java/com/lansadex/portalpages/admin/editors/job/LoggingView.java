/*
 * Renders the logging section of the job editor as HTML, reading the job's log level and
 * checkpoint interval from the read-only job model held in m_model. Display builds a header and
 * then a two-row table: one row holds a four-entry log level pull-down, the other a checkpoint
 * checkbox, a minutes text box and explanatory text. Any failure while building is logged and
 * rethrown as an XPException carrying a localized message, so callers get either the finished
 * collection or an exception. GetName supplies the view name that the job editor's main page uses
 * to look this view up.
 */
package com.lansadex.portalpages.admin.editors.job;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class LoggingView extends EditorView {

    /**
     * One logger shared by all instances, filed under the Portal_Admin component with this class's
     * full name.
     */
    private static OpenLogger log = OpenLogService.GetLogger(
            OpenLogService.GetComponent("Portal_Admin"),
            "com.lansadex.portalpages.admin.editors.job.LoggingView");

    public static final String STR_MVC_CLASS_NAME = "JobLogging";

    /**
     * Returns a new, empty view rather than this instance, so each caller gets its own object.
     */
    public Object Create() {
        return new LoggingView();
    }

    /**
     * Form field names for the controls built in Display; the select name is passed as both
     * arguments of the HTMLSelect constructor.
     */
    public static final String HTMLSELECT_LEVEL = "in_se_Level";
    public static final String HTMLCHECKBOX_SAVECHECKPOINTS = "in_cb_Checkpoints";
    public static final String HTMLINPUT_CHECKPOINTMINUTES = "in_tx_CheckpointMinutes";

    /**
     * Builds the section top-down, appending each element to its parent as it is created, so the
     * order of the Add calls is the order of the markup. The model is cast to IJobModelRO on each
     * read; if m_model is not that type, the ClassCastException is caught below like any other
     * failure.
     */
    public HTMLElement Display() {
        HTMLElementCollection result = new HTMLElementCollection();
        try {
            log.Info("Entering LoggingView::Display");
            HTMLComment myComment = new HTMLComment(
                    "Begin: Display LoggingView");
            result.AddInnerHTMLElement(myComment);

            // Header View
            result.AddInnerHTMLElement(super
                    .GetHeaderView(m_asOwner.GetString(492,
                            "ptmsgs_portaladminmsgs")));

            HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);

            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");

            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            // The label cell does not wrap, while the second cell takes the remaining width of the
            // row.
            HTMLTableCell myCell = new HTMLTableCell();
            myCell.SetNoWrap(true);
            myRow.AddInnerHTMLElement(myCell);
            HTMLSpan mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(493,
                    "ptmsgs_portaladminmsgs"));

            myCell = new HTMLTableCell();
            myCell.SetWidth("100%");
            myCell.SetNoWrap(true);
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

            HTMLSelect mySelect = new HTMLSelect(HTMLSELECT_LEVEL,
                    HTMLSELECT_LEVEL);
            mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);

            // Read once and compared against each option's value below, and the matching option is
            // marked selected. For example, a stored level of 2 selects the third option. A level
            // outside 0 to 3 matches none of them, so no option is marked selected.
            int intLogLevel = ((IJobModelRO) m_model).GetLogLevel();

            // Each of the four options follows the same pattern: its localized text goes to the
            // constructor and also into a span inside the option, its value is the level as a
            // string, and options are appended in ascending order.
            HTMLOption myOption = new HTMLOption(m_asOwner.GetString(494,
                    "ptmsgs_portaladminmsgs"));
            myOption.SetValue("0");
            if (0 == intLogLevel)
                myOption.SetSelected(true);
            mySpan = new HTMLSpan();
            myOption.AddInnerHTMLElement(mySpan);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(494,
                    "ptmsgs_portaladminmsgs"));
            mySelect.AddInnerHTMLElement(myOption);

            myOption = new HTMLOption(m_asOwner.GetString(495,
                    "ptmsgs_portaladminmsgs"));
            myOption.SetValue("1");
            if (1 == intLogLevel)
                myOption.SetSelected(true);
            mySpan = new HTMLSpan();
            myOption.AddInnerHTMLElement(mySpan);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(495,
                    "ptmsgs_portaladminmsgs"));
            mySelect.AddInnerHTMLElement(myOption);

            myOption = new HTMLOption(m_asOwner.GetString(496,
                    "ptmsgs_portaladminmsgs"));
            myOption.SetValue("2");
            if (2 == intLogLevel)
                myOption.SetSelected(true);
            mySpan = new HTMLSpan();
            myOption.AddInnerHTMLElement(mySpan);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(496,
                    "ptmsgs_portaladminmsgs"));
            mySelect.AddInnerHTMLElement(myOption);

            myOption = new HTMLOption(m_asOwner.GetString(497,
                    "ptmsgs_portaladminmsgs"));
            myOption.SetValue("3");
            if (3 == intLogLevel)
                myOption.SetSelected(true);
            mySpan = new HTMLSpan();
            myOption.AddInnerHTMLElement(mySpan);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(497,
                    "ptmsgs_portaladminmsgs"));
            mySelect.AddInnerHTMLElement(myOption);

            myCell.AddInnerHTMLElement(mySelect);

            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            myCell = new HTMLTableCell();
            myCell.SetColSpan("2");
            myCell.SetWidth("100%");
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

            // input type 2: checkbox
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,
                    HTMLCHECKBOX_SAVECHECKPOINTS, "");

            // Any non-zero interval, negative included, checks the box; only 0 leaves it
            // unchecked.
            if (0 != ((IJobModelRO) m_model).GetSuspendCheckpointInterval())
                myInput.SetChecked(true);
            else
                myInput.SetChecked(false);

            myCell.AddInnerHTMLElement(myInput);

            mySpan = new HTMLSpan();
            mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.AddInnerHTMLString(m_asOwner
                    .GetString(499, "ptmsgs_portaladminmsgs"));

            myCell.AddInnerHTMLString("&nbsp;");

            // input type 10: text box
            myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE,
                    HTMLINPUT_CHECKPOINTMINUTES, m_asOwner
                            .GetString(500, "ptmsgs_portaladminmsgs"));
            // Shows the same interval that drives the checkbox, so an interval of 15 gives a
            // checked box with 15 in the text box, and an interval of 0 gives an unchecked box
            // holding the converted zero.
            myInput.SetValue(XPConvert.ToString(((IJobModelRO) m_model)
                    .GetSuspendCheckpointInterval()));
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            myInput.SetSize(3);
            myCell.AddInnerHTMLElement(myInput);

            myCell.AddInnerHTMLString("&nbsp;");

            myCell.AddInnerHTMLString(m_asOwner.GetString(500,
                    "ptmsgs_portaladminmsgs"));

            myCell.AddInnerHTMLString("&nbsp;");
            myCell.AddInnerHTMLString("&nbsp;");

            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.LIST_ITALIC_TEXT);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(2710,
                    "ptmsgs_portaladminmsgs"));

            myComment = new HTMLComment("End: Display LoggingView");
            result.AddInnerHTMLElement(myComment);

        } catch (Exception e) {
            // The error is logged with its cause before being wrapped, and the thrown XPException
            // keeps the original exception as its cause. If the message lookup here fails, that
            // exception propagates instead.
            log.Error(
                    e,
                    "LoggingView::Display The following error occured when trying to display the HTML: "
                            + e.getMessage());

            throw new XPException(m_asOwner.GetString(498,
                    "ptmsgs_portaladminmsgs"), e);
        }
        return result;
    }

    /**
     * Returns "JobLogging", the name MainDP passes to GetView to place this view last on the job
     * page.
     */
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }
}
