/*
 * Builds the change-password form for an editor page: Display returns an HTML element tree with a
 * localized header and a three-row table pairing each label with an empty password input, and
 * DisplayJavascript returns a script defining CheckPassword, which rejects a new password shorter
 * than five characters. The input names are public constants, and the new-password name is written
 * both into the field and into the script, so the two stay linked. Display logs markup errors and
 * still returns its partial result, while DisplayJavascript logs and rethrows.
 */
package com.lansadex.portalpages.browsing.portalsettings.password;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Gets its labels, messages and header from state inherited from EditorView: m_asOwner supplies
 * every localized string, looked up by number within a message set.
 */
public class PasswordView extends EditorView
{
    // a log object for this class
    private static OpenLogger log =
        OpenLogService.GetLogger(
            OpenLogService.GetComponent(
                "Portal_Browsing"),
                "com.lansadex.portalpages.browsing.portalsettings.password.PasswordView");

    /**
     * The STR_MVC_CLASS_NAME constant.
     * This property is mainly used for debugging.
     */
    public static final String STR_MVC_CLASS_NAME = "ChangePassword";

    /**
     * Field names posted by the form; HTML_INPUT_NEW_PASSWORD also appears in the generated
     * script, so renaming it changes both the input and the check.
     */
    public static final String HTML_INPUT_OLD_PASSWORD = "in_pw_OldPassword";
    public static final String HTML_INPUT_NEW_PASSWORD = "in_pw_NewPassword";
    public static final String HTML_INPUT_CONFIRM_NEW_PASSWORD = "in_pw_ConfirmNewPassword";

    /**
     * Returns a new instance on each call instead of this one.
     */
    public Object Create()
    {
        return new PasswordView();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Appends in a fixed order: begin comment, header, table, end comment. If an HTMLException is
     * raised part way, the end comment and any later rows are absent from the returned collection.
     */
    public HTMLElement Display()
    {
        HTMLElementCollection result = new HTMLElementCollection();

        try
        {
            //place a opening comment
            result.AddInnerHTMLElement(new HTMLComment("Begin: Change Password View"));

            //get the view's header
            result.AddInnerHTMLElement(super.GetHeaderView(
                m_asOwner.GetString(1306, "ptmsgs_portalbrowsingmsgs")));

            //create the main table
            HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");
            myTable.SetSummary(m_asOwner.GetString(1611,
                "ptmsgs_portalbrowsingmsgs"));

            //add the current password row
            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
            HTMLTableCell myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
            myCell.AddInnerHTMLString(m_asOwner.GetString(1296,
                "ptmsgs_portalbrowsingmsgs"));
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            // The empty initial value means the field always renders blank, so no password is
            // written back into the page.
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.PASSWORD_TYPE, HTML_INPUT_OLD_PASSWORD, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            // Forty is both the typed-character limit and the visible width; the same pair is
            // repeated on each of the three inputs.
            myInput.SetMaxLength(40);
            myInput.SetSize(40);
            
            //add the new password row
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
            myCell.AddInnerHTMLString(m_asOwner.GetString(1297,
                "ptmsgs_portalbrowsingmsgs"));
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myInput = new HTMLInput(HTMLInputTypes.PASSWORD_TYPE, HTML_INPUT_NEW_PASSWORD, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            myInput.SetMaxLength(40);
            myInput.SetSize(40);
            
            //add the confirm new password row
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
            myCell.AddInnerHTMLString(m_asOwner.GetString(1298,
                "ptmsgs_portalbrowsingmsgs"));
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myInput = new HTMLInput(HTMLInputTypes.PASSWORD_TYPE, HTML_INPUT_CONFIRM_NEW_PASSWORD, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            myInput.SetMaxLength(40);
            myInput.SetSize(40);

            //register an ending comment
            result.AddInnerHTMLElement(new HTMLComment("End: Change Password View"));
        }
        catch (HTMLException he)
        {
            // The error is only logged; execution falls through to return the collection built so
            // far, so callers get no exception.
            log.Error(he, "ChangePassword::Display An error occured when trying to display the HTML.");
        }

        return result;
    }

    public HTMLScript DisplayJavascript()
    {
        try
        {
            //create a stringbuilder for the script
            XPStringBuilder sb = new XPStringBuilder(300);

            //create the script
            HTMLScript myScript = new HTMLScript("text/javaScript");
            sb.Append("function CheckPassword()\n");
            sb.Append("{\n");
            // Reads the field through document.mainform, so the page must wrap this view in a form
            // named mainform that contains the input.
            sb.Append("  var sizer = document.mainform." + HTML_INPUT_NEW_PASSWORD + ".value;\n");
            // Only the length of the new password is tested: "abcd" has length 4, shows the alert
            // and returns false, while "abcde" passes and returns true.
            sb.Append("  if (sizer.length < 5)\n");
            sb.Append("  {\n");
            // The localized message is placed between JavaScript double quotes inside the alert
            // call.
            sb.Append("      alert(\"" + m_asOwner.GetString(1628, "ptmsgs_portalbrowsingmsgs") + "\");\n");
            sb.Append("      return false;\n");
            sb.Append("  }\n");
            sb.Append("  return true;\n");
            sb.Append("}\n");

            //add the script to the tag and return the JavaScript tag.
            myScript.AddInnerHTMLString(sb.ToString());
            return myScript;
        }
        catch (Exception e)
        {
            log.Error(e, "PasswordView::DisplayJavascript The following error occured when trying to display the JavaScript: "
                + e.getMessage());
            // Unlike Display, any failure here is rethrown as an XPException carrying a localized
            // message and the original exception as its cause.
            throw new XPException(m_asOwner.GetString(1826,
                    "ptmsgs_portaladminmsgs"), e);
        }
    }
   

}
