/*
 * Builds the devices form and its browser-side checks. Display lays out a table of three rows,
 * each with a label from the message bundle and an input: a user name text box, a password box and
 * a confirm-password box. Each input is prefilled from the model through IUserModelRO.
 * DisplayJavascript emits validation functions that reach those inputs as document.mainform plus
 * the HTMLINPUT constants, so the form must be named mainform. Both methods log any exception and
 * rethrow it wrapped in XPException.
 */
package com.lansadex.portalpages.admin.editors.user;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class DevicesView extends EditorView
{
    /**
     * A single static logger is shared by every instance, registered under the Portal_Admin
     * component.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
                                                             "com.lansadex.portalpages.admin.editors.user.DevicesView");
    public static final String  STR_MVC_CLASS_NAME      = "UsrDevices";
    /**
     * These names serve both as the input names in Display and inside the generated script, so
     * changing a value here changes both together.
     */
    public static final String  HTMLINPUT_USR_NAME      = "in_tx_CreateUsrName";
    public static final String  HTMLINPUT_PSSWRD        = "in_pw_CreatePassword";
    public static final String  HTMLINPUT_CNFRM_PSSWRD  = "in_pw_ConfirmPassword";
    

    /**
     * Factory method returning a new view with no model or owner of its own.
     */
    public Object Create()
    {
        return new DevicesView();
    }
    
    public HTMLElement Display()
    {
        HTMLElementCollection heResult = new HTMLElementCollection();
        // Any exception while building, including a failed cast of the model, is caught below and
        // rethrown with message 941.
        try
        {
            heResult.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(940,"ptmsgs_portaladminmsgs")));
            
            HTMLTable  myTable = new HTMLTable();
            heResult.AddInnerHTMLElement(myTable);

            // A full-width table with no border, padding 5 and spacing 0 holds all three rows.
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");

            
            // Each row follows the same pattern: a label cell of 20% width that does not wrap,
            // then a cell holding the input.
            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            
            HTMLTableCell myCell = new HTMLTableCell();
            myCell.SetWidth("20%");
            myCell.SetNoWrap(true);
            myRow.AddInnerHTMLElement(myCell);
            myCell.AddInnerHTMLString(m_asOwner.GetString(942,"ptmsgs_portaladminmsgs"));
            myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_USR_NAME, "This is an input");
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            myInput.SetSize(20);
          
            // The model must implement IUserModelRO; otherwise the cast throws, and the catch
            // block wraps the exception.
            myInput.SetValue(((IUserModelRO)m_model).GetUserMobileName());
                        
            
            myCell.AddInnerHTMLElement(myInput);
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            
            
            //Now for password element
            
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            
            myCell = new HTMLTableCell();
            myCell.SetWidth("20%");
            myCell.SetNoWrap(true);
            myRow.AddInnerHTMLElement(myCell);
            myCell.AddInnerHTMLString(m_asOwner.GetString(943,"ptmsgs_portaladminmsgs"));
            myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            
            myInput = new HTMLInput(HTMLInputTypes.PASSWORD_TYPE, HTMLINPUT_PSSWRD, "Password");
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            myInput.SetSize(20);
          
            // The password box is prefilled with the model's stored mobile password.
            myInput.SetValue(((IUserModelRO)m_model).GetUserMobilePsswrd());
                        
            
            myCell.AddInnerHTMLElement(myInput);
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            
            
            
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            
            myCell = new HTMLTableCell();
            myCell.SetWidth("20%");
            myCell.SetNoWrap(true);
            myRow.AddInnerHTMLElement(myCell);
            myCell.AddInnerHTMLString(m_asOwner.GetString(944,"ptmsgs_portaladminmsgs"));
            myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            
            myInput = new HTMLInput(HTMLInputTypes.PASSWORD_TYPE, HTMLINPUT_CNFRM_PSSWRD, "Password");
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            myInput.SetSize(20);
          
            // The confirm box gets the same value as the password box, so CheckNames passes unless
            // the user edits only one of the two fields.
            myInput.SetValue(((IUserModelRO)m_model).GetUserMobilePsswrd());
                        
            
            myCell.AddInnerHTMLElement(myInput);
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
        }
        catch (Exception e)
        {
            log.Error(e,
                      "DevicesView::Display The following error occured when trying to display the HTML: ");
            // The original exception is kept as the cause, and the message shown comes from
            // message 941.
            throw new XPException(m_asOwner.GetString(941,"ptmsgs_portaladminmsgs"), e);
        }

        return heResult;
    }

    public HTMLScript DisplayJavascript()
    {
        try
        {
            XPStringBuilder sb      = new XPStringBuilder(300);
            HTMLScript      myScript = new HTMLScript("text/javaScript");
            
            // CheckNames returns false and shows alert 2171 when the two password values differ,
            // for example "12345" against "12346".
            sb.Append("function CheckNames()\n");
            sb.Append("{\n");
            sb.Append("  if (document.mainform." + HTMLINPUT_PSSWRD+ ".value != document.mainform." + this.HTMLINPUT_CNFRM_PSSWRD +  ".value)\n");
            sb.Append("  {\n");
            sb.Append("     alert(\"" + m_asOwner.GetString(2171,"ptmsgs_portaladminmsgs") + "\");\n");
            sb.Append("     return false;\n");
            sb.Append("  }\n");  
            sb.Append("  return true;\n");
            sb.Append("}\n");
            
            sb.Append("function CheckMinLength()\n");
            sb.Append("{\n");
            // Returns false when the password has fewer than 5 characters and the user name is not
            // empty. For example, user name "123" with password "abcd" fails, while an empty user
            // name passes whatever the password.
            sb.Append("  if ((document.mainform." + HTMLINPUT_PSSWRD + ".value.length < 5) && ");
            sb.Append("      (document.mainform." + HTMLINPUT_PSSWRD + ".value.length >= 0) && ");
            sb.Append("      (document.mainform." + HTMLINPUT_USR_NAME + ".value.length > 0))\n");
            sb.Append("  {\n");
            sb.Append("      alert(\"" + m_asOwner.GetString(2172,"ptmsgs_portaladminmsgs") + "\");\n");
            sb.Append("      return false;\n");
            sb.Append("  }\n");
            sb.Append("  return true;\n");
            sb.Append("}\n");
            
            sb.Append("function CheckMinUserNameLength()\n");
            sb.Append("{\n");
            // The reverse case: a password of 5 or more characters with an empty user name fails,
            // with alert 2174.
            sb.Append("  if ((document.mainform." + HTMLINPUT_PSSWRD + ".value.length >= 5) &&");
            sb.Append("\t\t (document.mainform." + HTMLINPUT_USR_NAME + ".value.length == 0))\n");
            sb.Append("  {\n");
            sb.Append("      alert(\"" + m_asOwner.GetString(2174,"ptmsgs_portaladminmsgs") + "\");\n");
            sb.Append("      return false;\n");
            sb.Append("  }\n");
            sb.Append("  return true;\n");
            sb.Append("}\n");
             
            // The configured prefix is put before the PTStringUtil and PTNumberUtil names, so the
            // generated calls use the helper objects that carry that prefix.
            String strJSUtilVersionPrefix = ConfigHelper.GetJSIncluderVersionPrefix("jsutil");
            sb.Append("function CheckNotWhitespace()\n");
            sb.Append("{\n");
            // A password made up only of whitespace fails, with alert 2173.
            sb.Append("  if (" + strJSUtilVersionPrefix + "PTStringUtil.isAllWhitespace(document." + "mainform" + "." + DevicesView.HTMLINPUT_PSSWRD + ".value))\n");
            sb.Append("  {\n");
            sb.Append("      alert(\"" + m_asOwner.GetString(2173,"ptmsgs_portaladminmsgs") + "\");\n");
            sb.Append("      return false;\n");
            sb.Append("  }\n");
            sb.Append("  return true;\n");
            sb.Append("}\n");
            
            sb.Append("function CheckUsernameIsNumeric()\n");
            sb.Append("{\n");
            // An empty user name skips the check and returns true; a non-empty one must pass
            // isPositiveInteger or the function shows alert 2189.
            sb.Append("  if (document.mainform." + HTMLINPUT_USR_NAME + ".value.length > 0)");
            sb.Append("\t {\n");
            sb.Append("  \tif (!" + strJSUtilVersionPrefix + "PTNumberUtil.isPositiveInteger(document." + "mainform" + "." + DevicesView.HTMLINPUT_USR_NAME + ".value))\n");
            sb.Append("\t \t{\n");
            sb.Append("      \talert(\"" + m_asOwner.GetString(2189,"ptmsgs_portaladminmsgs") + "\");\n");
            sb.Append("      \treturn false;\n");
            sb.Append("  \t}\n");
            sb.Append("\t }\n");
            sb.Append("  return true;\n");
            sb.Append("}\n");
            
            sb.Append("function CheckPasswordIsNumeric()\n");
            sb.Append("{\n");
            // The numeric check is skipped when the value is all asterisks. For example, "****"
            // passes, while "12a4" fails with alert 2190 unless isPositiveInteger accepts it.
            sb.Append("  if (!IsPasswordString(document." + "mainform" + "." + DevicesView.HTMLINPUT_PSSWRD + ".value))\n");
            sb.Append("\t {\n");
            sb.Append("  \tif (!" + strJSUtilVersionPrefix + "PTNumberUtil.isPositiveInteger(document." + "mainform" + "." + DevicesView.HTMLINPUT_PSSWRD + ".value))\n");
            sb.Append("\t \t{\n");
            sb.Append("     \talert(\"" + m_asOwner.GetString(2190,"ptmsgs_portaladminmsgs") + "\");\n");
            sb.Append("      \treturn false;\n");
            sb.Append("  \t}\n");
            sb.Append("  }\n");
            sb.Append("  return true;\n");
            sb.Append("}\n");
            // Returns true only if every character is "*". The loop never runs for an empty
            // string, so "" also returns true and skips the numeric check above.
            sb.Append("function IsPasswordString(strIn)\n");
            sb.Append("{\n");
            sb.Append("\t\tvar i;\n");
            sb.Append("\t\tfor (i = 0; i < strIn.length; ++i)\n");
            sb.Append("\t\t{\n");
            sb.Append("\t\t\tif (strIn.charAt(i) != \"*\")\n");
            sb.Append("         {\n");
            sb.Append("\t\t\t\treturn(false);\n");
            sb.Append("         }\n");
            sb.Append("      }\n");
            sb.Append("\t\t return(true);\n");
            sb.Append("}\n");
            
            // The script only defines these functions; nothing in it calls them.
            myScript.AddInnerHTMLString(sb.ToString());

            return(myScript);
        }
        catch (Exception e)
        {
            // As in Display, the error is logged and the original exception is kept as the cause
            // of the one rethrown.
            log.Error(e,
                      "LoginView::DisplayJavascript The following error occured when trying to display the JavaScript: ");
            throw new XPException("test", e);
        }
    }

    /**
     * Returns the name of this view, used as a unique ID.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
}
