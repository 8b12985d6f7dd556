/*
 * Renders the body markup and the browser script for the delete warnings popup. Display returns
 * two sibling tables: a banner with a localized title and warning text, and a footer with an Apply
 * Now button and a Cancel button. The Apply Now onclick calls the function that DisplayJavascript
 * defines. That function calls postToSelfAndDeleteReport on the opener window and then closes the
 * popup. The handler and the function share the JAVASCRIPT_DELETE_NOW_ON_OPENER name, so they stay
 * matched. Init must set the owner before Display, which reads every label from it. The model
 * argument is ignored.
 */
package com.lansadex.portalpages.admin.editors.searchlogreport.popups;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class DeleteDialogWarningsView implements IView
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
                                                             "com.lansadex.portalpages.admin.editors.searchlogreport.popups.DeleteDialogWarningsView");
    public static final String STR_MVC_CLASS_NAME = "DeleteDialogWarningsView";

    public static final String HTMLBUTTON_APPLY_NOW = "in_bu_ApplyNow";
    public static final String HTMLBUTTON_APPLY_LATER = "in_bu_ApplyLater";
    public static final String HTMLBUTTON_CANCEL = "in_bu_Cancel";

    /**
     * Used both as the JavaScript function name in DisplayJavascript and in the Apply Now onclick,
     * so changing it renames both together.
     */
    public static final String JAVASCRIPT_DELETE_NOW_ON_OPENER = "deleteNowOnOpener";

    /**
     * Package-private owner, set only by Init; it supplies the localized strings.
     */
    AActivitySpace m_asOwner = null;

    public DeleteDialogWarningsView()
    {
    }

    /**
     * Factory method: the returned instance has no owner until Init runs.
     */
    public Object Create()
    {
        return new DeleteDialogWarningsView();
    }

    public HTMLElement Display()
    {
        // A collection is used so the comments and both tables are emitted as siblings without a
        // wrapping element.
        HTMLElement result = new HTMLElementCollection();
        HTMLBr myBr = new HTMLBr();

        try
        {
            // Begin: BANNER table.
            result.AddInnerHTMLElement(new HTMLComment("Begin: BANNER table"));
            HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            myTable.SetBorder("0");
            // The banner table is sized to its content, while the footer table below spans the
            // full width so its buttons can be centered.
            myTable.SetWidth("0");
            myTable.SetCellPadding("0");
            myTable.SetCellSpacing("10");

            // Title
            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            HTMLTableCell myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetWidth("100%");
            myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TITLE);
            // The title and the warning text below are looked up by message id in the portal admin
            // message bundle.
            myCell.AddInnerHTMLString(m_asOwner.GetString(2579, "ptmsgs_portaladminmsgs"));

            // Warning message.
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
            myCell.SetVAlign("top");
            myRow.AddInnerHTMLElement(myCell);
            myCell.AddInnerHTMLString(m_asOwner.GetString(2578, "ptmsgs_portaladminmsgs"));
            // The same HTMLBr instance is added twice to put space under the warning text.
            myCell.AddInnerHTMLElement(myBr);
            myCell.AddInnerHTMLElement(myBr);

            // End: BANNER table.
            result.AddInnerHTMLElement(new HTMLComment("End: BANNER table"));

            // Begin: Footer buttons table.
            result.AddInnerHTMLElement(new HTMLComment("Begin: Footer buttons table"));
            myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            myTable.SetBorder("0");
            myTable.SetWidth("100%");
            myTable.SetCellPadding("0");
            myTable.SetCellSpacing("10");

            // Cell for buttons.
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myCell = new HTMLTableCell();
            myCell.SetHeight("20");
            myCell.SetAlign("center");
            myCell.SetVAlign("middle");

            // Don't let the buttons wrap if the window is too narrow.
            myCell.SetNoWrap(true);
            myRow.AddInnerHTMLElement(myCell);

            // Apply Now button.
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_APPLY_NOW, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetValue(m_asOwner.GetString(1212, "ptmsgs_portaladminmsgs"));
            myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
            // The trailing "return false" suppresses the button's default action. The called
            // function exists only if the page also includes DisplayJavascript's output, which
            // DeleteDialogWarningsDP places in the head.
            myInput.SetOnClick(JAVASCRIPT_DELETE_NOW_ON_OPENER + "(); return false;");

            // Space between the buttons.
            myCell.AddInnerHTMLString("&nbsp;");

            // Cancel button.
            myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_CANCEL, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetValue(m_asOwner.GetString(1214, "ptmsgs_portaladminmsgs"));
            myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
            // Cancel closes the popup without calling the opener, so no delete request is sent
            // from the dialog.
            myInput.SetOnClick("window.close(); return false;");

            // End: Footer buttons table.
            result.AddInnerHTMLElement(new HTMLComment("End: Footer buttons table"));
        }
        catch(HTMLException he)
        {
            log.Error(he, "Unable to create warnings.");
            // On any HTML construction error, the partially built tables are discarded and
            // replaced by a single element holding a localized error message.
            result = new HTMLGenericElement(m_asOwner.GetString(1215, "ptmsgs_portaladminmsgs"));
        }

        return result;
    }

    /**
     * The functions below are sent over to the browser to execute.
     */
    public HTMLScript DisplayJavascript()
    {
        HTMLScript myScript = new HTMLScript("text/javaScript");
        // 300 is only the initial capacity, enough for the short function below.
        XPStringBuilder sb = new XPStringBuilder(300);

        sb.Append("function ").Append(JAVASCRIPT_DELETE_NOW_ON_OPENER).Append("()\n");
        sb.Append("{\n");
        // Calls postToSelfAndDeleteReport on the window that opened this popup with the fixed
        // arguments 31 and 1. That function must be defined in the opener page, or the call fails
        // in the browser before window.close runs.
        sb.Append("    opener.postToSelfAndDeleteReport(31,1); \n");
        sb.Append("    window.close();\n");
        sb.Append("}\n");

        sb.Append("\n");

        try
        {
            myScript.AddInnerHTMLString(sb.ToString());
        }
        catch(HTMLException he)
        {
            log.Error(he, "Unable to create javascript.");
            // Callers receive null instead of a script element when the text cannot be added.
            myScript = null;
        }

        return myScript;
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * The read-only model is not kept, because the view renders only static text and buttons.
     */
    public void Init(IModelRO model, AActivitySpace parent)
    {
        m_asOwner = parent;
    }
}
