/*
 * Renders the crawler thread-count section of the editor: a header and a two-row table. Each row
 * has a fixed-width label cell and a two-character text box, pre-filled from the model's runtime
 * configuration property bag. Display reads MAX_NUMBER_PULLING_THREADS and
 * MAX_NUMBER_PROCESSING_THREADS before the try block, and then builds the HTML. Any failure while
 * building is logged and rethrown as an XPException with a localized message. The input names are
 * public constants, and they set the form field names the browser posts.
 */
package com.lansadex.portalpages.admin.editors.crawler;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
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

public class CrawlerThreadConfigView extends EditorView
{
    /**
     * Class-wide logger under the Portal_Admin component, shared by every instance of this view.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), CrawlerThreadConfigView.class );

    /**
     * Static Vars
     */
    public static final String STR_MVC_CLASS_NAME               = "CrCrawlerThreadConfig";
    /**
     * Field names of the two text boxes; changing either one changes the parameter name posted for
     * that value.
     */
    public static final String HTMLTEXT_NUM_PULL_THREADS        = "in_tx_PullingThreads";
    public static final String HTMLTEXT_NUM_PROCESS_THREADS     = "in_tx_ProcessingThreads";

    public CrawlerThreadConfigView()
    {
    }

    /**
     * Returns a new instance rather than this, so each caller gets a view of its own.
     */
    public Object Create()
    {
        return new CrawlerThreadConfigView();
    }

    public HTMLElement Display()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        // The cast and both reads sit outside the try, so a model of another type or a failing
        // read is not wrapped in the XPException below.
        IXPPropertyBag crawlerRuntimeConfig = ((ICrawlerModelRO)m_model).GetRuntimeConfiguration();
        // The string is passed to SetValue unchanged: nothing here parses or range-checks it.
        String pullingTreads = crawlerRuntimeConfig.ReadAsString("MAX_NUMBER_PULLING_THREADS");
        String processingTreads = crawlerRuntimeConfig.ReadAsString("MAX_NUMBER_PROCESSING_THREADS");
        try
        {
            // Section header text is message 2913 from the ptmsgs_portaladminmsgs bundle.
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(2913, "ptmsgs_portaladminmsgs")));

            HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");

            // Display the number of pulling threads textbox:
            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            HTMLTableCell myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            // The label column is fixed at 150 wide and the input column takes the remaining 100%.
            myCell.SetWidth("150");
            myCell.SetVAlign("top");
            myCell.SetNoWrap(true);
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

            HTMLSpan mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(2914, "ptmsgs_portaladminmsgs"));

            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetWidth("100%");
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

            HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLTEXT_NUM_PULL_THREADS, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            // Size and max length of 2 limit typing to two characters, such as 99, while a longer
            // stored value is still set as the initial value.
            myInput.SetSize(2);
            myInput.SetMaxLength(2);
            myInput.SetValue(pullingTreads);

            // Display the number of processing threads textbox:
            myRow = new HTMLTableRow();
            // Second row repeats the first row's layout exactly; only the label message 2915 and
            // the field name differ.
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetWidth("150");
            myCell.SetVAlign("top");
            myCell.SetNoWrap(true);
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(2915, "ptmsgs_portaladminmsgs"));

            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetWidth("100%");
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

            myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLTEXT_NUM_PROCESS_THREADS, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            myInput.SetSize(2);
            myInput.SetMaxLength(2);
            myInput.SetValue(processingTreads);
        }
        catch(Exception e)
        {
            // Logs the full exception before rethrowing; the XPException carries localized message
            // 1796 and keeps the cause.
            log.Error(e, "Display() : The following error occured when trying to display the HTML: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(1796, "ptmsgs_portaladminmsgs"), e);
        }
        return result;
    }

    /**
     * Returns the MVC class name constant that names this view.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
}
