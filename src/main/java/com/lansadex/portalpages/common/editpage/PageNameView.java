/*
 * Renders the page-name section of an edit-page plug-in: a header and a one-cell table holding a
 * text input named HTMLINPUT_EDITPAGE_PAGENAME, the key PageNamePlugInModel.SaveSection reads back
 * from the posted form data. The input's label and starting value come from the model through
 * IPageNameModelRO, so Display shows whatever was set on the model, as by InitializePlugIn, before
 * it runs. DisplayJavascriptCollection supplies the scripts the markup uses: the base editor
 * script, an Enter-key helper built for repostLayout, and validatePageName. validatePageName is a
 * browser-side check that rejects all-whitespace names, matching what IsValidPageName rejects on
 * the server.
 */
package com.lansadex.portalpages.common.editpage;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * PageNameView -
 *
 * This class is the general View used by the plugins for modifying page names.
 *
 */
public class PageNameView extends EditorView
{
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Common"),
			"com.lansadex.portalpages.common.editpage.PageNameView");

	/*=========================================================================
     * Public and protected data members.
     *=======================================================================*/
    public static final String STR_MVC_CLASS_NAME = "PageName";

    /**
     * Form field name of the page-name text box. SaveSection in PageNamePlugInModel looks up this
     * same key in the form data, and the generated validatePageName script reaches the field
     * through document.mainform by it, so all three must stay in step.
     */
    public static final String HTMLINPUT_EDITPAGE_PAGENAME = "in_tx_PageName";

    /**
     * Name given to the validation function that DisplayJavascriptCollection generates.
     */
    public static final String JS_VALIDATE_PAGENAME_FUNC = "validatePageName";

    /*=========================================================================
     * Public static data members.
     *=======================================================================*/
    public static final int     N_PAGE_NAME_INPUT_SIZE = 50;


    /*************************************************************************
     * Impletmentation of IView methods.
     *************************************************************************/
    public Object Create()
    {
        return new PageNameView();
    }

    @Override
    public HTMLElement Display()
    {
        HTMLElementCollection result = new HTMLElementCollection();

        try
        {
            // The header text is message 50 of the portal common message catalog, passed to the
            // base class header view.
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(50, "ptmsgs_portalcommonmsgs")));
            HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            // Set the basic table parameters
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");
            myTable.SetWidth("100%");

            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);

            HTMLTableCell myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetWidth("100%");
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            // Add the text box for page name.
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_EDITPAGE_PAGENAME, ((IPageNameModelRO)m_model).GetNameLabel());
            myCell.AddInnerHTMLElement(myInput);
            // Pre-fills the box with the model's current page name, which is the empty string
            // until the model is given one.
            myInput.SetValue(((IPageNameModelRO)m_model).GetPageName());
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            // The browser accepts up to 255 characters, while N_PAGE_NAME_INPUT_SIZE only sets the
            // visible width of 50 characters.
            myInput.SetMaxLength(255);
            myInput.SetSize(N_PAGE_NAME_INPUT_SIZE);
            // In the standard access style, pressing Enter in the text box executes the form.
            if(AccessStyles.STANDARD == m_asOwner.GetAccessStyle())
            {
                // The handler returns the result of executeViaEnter so that call can cancel the
                // key press; it relies on the Enter-key helper script that
                // DisplayJavascriptCollection adds to the page.
                myInput.SetOnKeyPress("return executeViaEnter(event);");
            }


            log.Info("PageNameView::Display: Succesful");
        }
        catch(Exception e)
        {
            // Any failure is logged and the collection is still returned, holding whatever was
            // added before the exception, so the rest of the page still renders.
            log.Error(e, "PageNameView::Display: The following error occured when trying to display the HTML: " + e.getMessage());
        }
        return result;
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * DisplayJavascriptCollection() - Displays the base class javascript, an
     *  execute via enter function for repostLayout and the validatePageName()
     *  function, which shows an alert and returns false if the page name is
     *  all whitespace.
     * @return HTMLScriptCollection
     */
    public HTMLScriptCollection DisplayJavascriptCollection()
    {
        // Initialize the script collection.
        HTMLScriptCollection myScriptCollection = new HTMLScriptCollection();
        // The base script and the Enter-key helper share one try. If the base script throws, the
        // helper is skipped too, but validatePageName is still built below.
        try
        {
            // Add the base class javascript.
            HTMLScript myScript = super.DisplayJavascript();
            // A null base script is left out rather than added.
            if(null != myScript)
                myScriptCollection.AddInnerHTMLElement(myScript);
            // Add an execute via enter JS function.
            myScript = LansadexHelpers.GetExecuteViaEnterJScript("repostLayout");
            myScriptCollection.AddInnerHTMLElement(myScript);
        }
        catch(HTMLException he)
        {
            log.Error(he, "PageNameView::DisplayJavascript: The following error occured when trying to display the javascript: " + he.getMessage());
        }

        // The configuration supplies this prefix for the jsutil include, and it is placed directly
        // before PTStringUtil in the generated call.
        String strJSUtilVersionPrefix = ConfigHelper.GetJSIncluderVersionPrefix("jsutil");

        XPStringBuilder sb = new XPStringBuilder(200);
        // Builds function validatePageName() { if (document.mainform.in_tx_PageName) if
        // (<prefix>PTStringUtil.isAllWhitespace(document.mainform.in_tx_PageName.value)) {
        // alert("..."); return false; } return true; } with one statement per line.
        sb.Append("\n").Append("function ").Append(JS_VALIDATE_PAGENAME_FUNC).Append("()").Append("\n");
        sb.Append("{").Append("\n");
        // The outer if has no braces and guards only the inner whitespace check. On a page without
        // the field, the function falls through to return true.
        sb.Append("\tif (document.mainform.").Append(HTMLINPUT_EDITPAGE_PAGENAME).Append(")").Append("\n");
        sb.Append("\t\tif (" + strJSUtilVersionPrefix + "PTStringUtil.isAllWhitespace(document.").Append("mainform").Append(".").Append(HTMLINPUT_EDITPAGE_PAGENAME).Append(".value))").Append("\n");
        sb.Append("\t\t{").Append("\n");
        // The alert text is message 529 of the portal common catalog, written between double
        // quotes in the script.
        sb.Append("\t\t\talert(\"").Append(m_asOwner.GetString(529, "ptmsgs_portalcommonmsgs")).Append("\");").Append("\n");
        sb.Append("\t\t\treturn false;").Append("\n");
        sb.Append("\t\t}").Append("\n");
        sb.Append("\treturn true;").Append("\n");
        sb.Append("}").Append("\n");

        // This runs in its own try, so a failure here does not discard the scripts already
        // collected.
        try
        {
            HTMLScript myScript = new HTMLScript("text/javascript");
            myScript.AddInnerHTMLString(sb.ToString());
            myScriptCollection.AddInnerHTMLElement(myScript);
        }
        catch(HTMLException he)
        {
            log.Error(he, "PageNameView::DisplayJavascript: The following error occured when trying to display the javascript: " + he.getMessage());
        }

        return myScriptCollection;
    }

}
