/*
 * Renders a header and a one-row table with a label and a single checkbox named
 * in_cb_ApplyExisting. The checkbox's checked state comes from the model's GetApplyExisting. The
 * model is read inside the try block, so a failed cast or read is logged and rethrown as an
 * XPException with message 1796. The crawler thread view uses the same message 1796.
 */
package com.lansadex.portalpages.admin.editors.crawler;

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

public class ExistingCardsView extends EditorView
{
    /**
     * Logger keyed by the full class name written as a string, under the Portal_Admin component.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.crawler.ExistingCardsView");
    public static final String STR_MVC_CLASS_NAME       = "CrExistingCardsView";
    /**
     * Field name of the checkbox; changing it changes the posted parameter name.
     */
    public static final String HTMLCHECKBOX_APPLYTOEXISTING = "in_cb_ApplyExisting";

    public ExistingCardsView()
    {
    }

    public Object Create()
    {
        return new ExistingCardsView();
    }

    public HTMLElement Display()
    {
        HTMLElementCollection result = new HTMLElementCollection();

        try
        {
            // Section header text is message 2500.
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(2500, "ptmsgs_portaladminmsgs")));
            HTMLTable myTable = new HTMLTable();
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
            // The label column is 180 wide, wider than the 150 used by the thread view.
            myCell.SetWidth("180");
            myCell.SetVAlign("top");
            myCell.SetNoWrap(true);
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            HTMLSpan mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(2516, "ptmsgs_portaladminmsgs"));

            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetWidth("100%");
            // The input cell is bottom-aligned, while the label cell is top-aligned.
            myCell.SetVAlign("BOTTOM");
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

            HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,
                                              HTMLCHECKBOX_APPLYTOEXISTING, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
            myInput.SetSize(30);

            ICrawlerModelRO crawlerModelRO = (ICrawlerModelRO)m_model;
            // Checked exactly when the model reports true; otherwise the box renders unchecked.
            myInput.SetChecked(crawlerModelRO.GetApplyExisting());

        }
        catch(Exception e)
        {
            log.Error(e, "ExistingCardsView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(1796, "ptmsgs_portaladminmsgs"), e);
        }
        return result;
    }

    public String GetName()
    {
        // Returns the MVC class name constant that names this view.
        return STR_MVC_CLASS_NAME;
    }
}
