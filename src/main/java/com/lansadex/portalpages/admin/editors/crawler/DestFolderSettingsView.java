/*
 * Renders the destination folder settings section of the crawler editor: one label cell and one
 * cell of checkboxes. Which checkboxes appear, and their checked state, come from the model's
 * mirroring support, editor type, crawler settings bits and tax settings bits. The mirroring
 * option shows only when mirroring is supported, and the filter-pattern box is hidden once
 * mirroring is both supported and on, so both depend on crawler settings bit 0x20000. When ACL
 * import is supported and enabled, the cell also reports unmapped external domains.
 * DisplayJavascript emits a one-time alert driven by a flag on the concrete CrawlerModel, then
 * clears that flag.
 */
package com.lansadex.portalpages.admin.editors.crawler;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTServerContext;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class DestFolderSettingsView extends EditorView
{
    /**
     * Logger keyed by the full class name written as a string, so renaming or moving the class
     * does not update it.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.crawler.DestFolderSettingsView");
    public static final String STR_MVC_CLASS_NAME       = "DestFolderSettings";
    /**
     * Checkbox field names; each of these four boxes posts the value "1" when checked, because
     * every one calls SetValue("1").
     */
    public static final String HTMLCHECKBOX_MIRROR          = "in_cb_Mirror";
    public static final String HTMLCHECKBOX_APPLY_FILTERS   = "in_cb_ApplyFilters";
    public static final String HTMLCHECKBOX_APPROVE_DOCS    = "in_cb_ApproveDocs";
    public static final String HTMLCHECKBOX_IMPORT_SECURITY = "in_cb_ImportSecurity";

    public DestFolderSettingsView()
    {
    }

    public Object Create()
    {
        return new DestFolderSettingsView();
    }

    public HTMLElement Display()
    {
        HTMLElementCollection result = new HTMLElementCollection();

        // All three model values are read once, outside the try, so one snapshot drives every
        // branch below.
        boolean bSupportMirroring = ((ICrawlerModelRO)m_model).GetSupportMirroring();
        int  nTaxSettings         = ((ICrawlerModelRO)m_model).GetTaxSettings();
        int  nCrawlerSettings     = ((ICrawlerModelRO)m_model).GetCrawlerSettings();

        try
        {
            // This section starts with a short spacer table instead of a header view.
            result.AddInnerHTMLElement(EditorView.GetShortSpacerTable());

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

            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            myCell.SetVAlign("top");
            myCell.SetNoWrap(true);
            HTMLSpan mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(240, "ptmsgs_portaladminmsgs"));

            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            myCell.SetWidth("100%");

            // Every checkbox and text below goes into this single second cell, separated by HTMLBr
            // line breaks.
            HTMLInput myInput;
            // Mirroring option, shown only if the crawler supports mirroring.
            if (bSupportMirroring)
            {
                // editor type 1 gets an editable mirror checkbox, the others a read-only text
                if (1 == ((ICrawlerModelRO)m_model).GetEditorType())
                {
                    myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,
                                                HTMLCHECKBOX_MIRROR, "");
                    myCell.AddInnerHTMLElement(myInput);
                    myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
                    myInput.SetValue("1");
                    myInput.SetOnClick("postToSelf(12);");
                    // For example, crawler settings 0x20008 checks this mirror box (bit 0x20000)
                    // and also the auto-approve box below (bit 8).
                    if (0 != (nCrawlerSettings & 0x20000))
                    {
                        myInput.SetChecked(true);
                    }
                    myCell.AddInnerHTMLString(m_asOwner.GetString(241, "ptmsgs_portaladminmsgs"));
                }
                else
                {
                    // Other editor types get read-only text instead: message 243 when the mirror
                    // bit is clear, and 242 when it is set.
                    if (0 == (nCrawlerSettings & 0x20000))
                                {
                                        myCell.AddInnerHTMLString(m_asOwner.GetString(243,"ptmsgs_portaladminmsgs"));
                                }
                                else
                                {
                                        myCell.AddInnerHTMLString(m_asOwner.GetString(242, "ptmsgs_portaladminmsgs"));
                                }

                }
                // The line break follows the mirroring option in both the editable and the
                // read-only case.
                myCell.AddInnerHTMLElement(new HTMLBr());
            }

            // Only show the 'Apply Filter Patterns to imported Documents'
            // check box if Mirror Repository is not selected, or if the
            // crawler does not support mirroring.
            if (!bSupportMirroring || (0 == (nCrawlerSettings & 0x20000)))
            {
                // Display the 'Apply Filter Patterns to imported Documents'
                // check box.
                myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_APPLY_FILTERS, "");
                // With mirroring supported and bit 0x20000 set, this whole block is skipped, so no
                // filter checkbox is rendered or posted.
                myCell.AddInnerHTMLElement(myInput);
                myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
                myInput.SetValue("1");

                // If the no-filter-pattern tax flag is NOT set, then
                // this check box should be selected.
                if (0 == (nTaxSettings & 0x20))
                {
                    // The logic is inverted: tax settings 0 renders the box checked, and tax
                    // settings 0x20 renders it unchecked.
                    myInput.SetChecked(true);
                }
                myCell.AddInnerHTMLString(m_asOwner.GetString(245, "ptmsgs_portaladminmsgs"));
                myCell.AddInnerHTMLElement(new HTMLBr());
            }
            // display check box for auto-approve
            myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_APPROVE_DOCS, "");
            // The auto-approve box is always shown, whatever the mirroring state.
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
            myInput.SetValue("1");
            if (0 != (nCrawlerSettings & 8))
            {
                myInput.SetChecked(true);
            }
            myCell.AddInnerHTMLString(m_asOwner.GetString(246,"ptmsgs_portaladminmsgs"));

            // display import security checkbox
            ICrawlerModelRO model = (ICrawlerModelRO)m_model;
            // The import security checkbox and its domain report appear only when the model
            // supports ACL import.
            if (model.GetSupportsACLImport())
            {
                myCell.AddInnerHTMLElement(new HTMLBr());
                myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_IMPORT_SECURITY, "");
                myCell.AddInnerHTMLElement(myInput);
                myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
                myInput.SetOnClick("postToSelf(1);");
                myInput.SetValue("1");
                if (0 != (nCrawlerSettings & 0x2000))
                {
                    myInput.SetChecked(true);
                }
                myCell.AddInnerHTMLString(m_asOwner.GetString(1799, "ptmsgs_portaladminmsgs"));

                // Takes the server context from the model's object through GetInterfaces, then
                // casts it; its lock state gates the report below.
                IPTServerContext ptscCrawler = (IPTServerContext)((ICrawlerModelRO)m_model).GetObject().GetInterfaces("IPTServerContext");
                // The domain report appears only when the import bit 0x2000 is set and the lock
                // state is not 2.
                if (0 != (nCrawlerSettings & 0x2000) && ptscCrawler.GetLockState() != 2)
                {
                    IPTQueryResult ptqrUnmappedExternalDomains = ((ICrawlerModelRO)m_model).GetUnmappedExternalDomains();
                    // A null result adds nothing; zero rows shows message 1800; otherwise message
                    // 1801, one "- " line per row from column 524288, then message 1802. For
                    // example, two rows give 1801, two dash lines, a break and 1802.
                    if (null != ptqrUnmappedExternalDomains)
                    {
                        myCell.AddInnerHTMLElement(new HTMLBr());
                        if (ptqrUnmappedExternalDomains.RowCount() <= 0)
                        {
                            myCell.AddInnerHTMLString(m_asOwner.GetString(1800, "ptmsgs_portaladminmsgs"));
                        }
                        else
                        {
                            myCell.AddInnerHTMLString(m_asOwner.GetString(1801, "ptmsgs_portaladminmsgs"));
                            for (int i = 0; i < ptqrUnmappedExternalDomains.RowCount(); i++)
                            {
                                myCell.AddInnerHTMLElement(new HTMLBr());
                                myCell.AddInnerHTMLString("- " + ptqrUnmappedExternalDomains.ItemAsString(i, 524288));
                            }
                            myCell.AddInnerHTMLElement(new HTMLBr());
                            myCell.AddInnerHTMLString(m_asOwner.GetString(1802, "ptmsgs_portaladminmsgs"));
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            log.Error(e, "DestFolderSettingsView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            // Display failures use message 238, which is separate from the 239 used by
            // DisplayJavascript.
            throw new XPException(m_asOwner.GetString(238, "ptmsgs_portaladminmsgs"), e);
        }
        return result;
    }

    /**
     * Always returns a script element; when no alert is due, its body is empty.
     */
    public HTMLScript DisplayJavascript()
    {
        try
        {
            XPStringBuilder sb = new XPStringBuilder(200);

            // if the CrawlerModel asks for the mirroring alert, pop it up once
            if (((CrawlerModel)m_model).m_bDisplayMirroringAlert)
            {
                // Message 244 is placed inside the alert's double quotes exactly as retrieved.
                sb.Append("alert(\"" + m_asOwner.GetString(244, "ptmsgs_portaladminmsgs") + "\")\n");

                // set the model to false so this is not displayed on each client-server round trip
                ((CrawlerModel)m_model).m_bDisplayMirroringAlert = false;

            }

            // The script type string is passed as "text/javaScript".
            HTMLScript myScript = new HTMLScript("text/javaScript");
            myScript.AddInnerHTMLString(sb.ToString());
            return myScript;
        }
        catch (Exception e)
        {
            // Script failures are logged and rethrown with message 239, and the cause is kept.
            log.Error(e, "DestFolderSettingsView::DisplayJavascript The following error occured when trying to displaythe JavaScript: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(239,"ptmsgs_portaladminmsgs"), e);
        }
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
}
