/*
 * Renders the login section of the user editor from a read-only user model, and supplies the
 * browser script that validates and toggles those fields. Display reads five flags from m_model
 * once, then builds an optional alert table, a header and a table of label/input rows whose
 * required markers and disabled states depend on those flags. DisplayJavascript emits functions
 * that reach the inputs by name under document.mainform, so the names given to inputs in Display
 * must match the names written into the script. The guest checkbox calls CheckGuestAccount on
 * click, which ties the rendered form to the script at page time.
 */
package com.lansadex.portalpages.admin.editors.user;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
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

public class LoginView extends EditorView
{
    /**
     * Shared by all instances; used only to log failures just before they are rethrown.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.user.LoginView");

    /**
     * Returned by GetName; it matches the literal "UsrLogin" that MainDP passes to GetView.
     */
    public static final String STR_MVC_CLASS_NAME = "UsrLogin";
    /**
     * Form field names for the login inputs; Display and most of the script spell these strings
     * out literally, so renaming a field means changing every copy.
     */
    public static final String HTMLINPUT_LOGIN_NAME = "in_tx_CreateName";
    public static final String HTMLINPUT_PSSWRD_NAME = "in_pw_CreateLogin";
    public static final String HTMLINPUT_CNFRMPSSWRD_NAME = "in_pw_ConfirmLogin";
    public static final String HTMLINPUT_CHCKBXDISBLE_NAME = "in_cb_Input";
    public static final String HTMLINPUT_DISABLETXT_NAME = "in_tx_";
    public static final String HTMLINPUT_CHCKBXGUEST_NAME = "in_cb_guest";

    /**
     * The one and only Factory method for factories that will instantiate objects of this type 
     */
    public Object Create(){return new LoginView();}

    /**
     * Method Display()
     * 
     * Builds the login section of the user editor: login name, password, confirmation,
     * remote user names, the disable-login checkbox and the guest checkbox.
     *
     * @return HTMLElement The output of this method should be a valid HTML string or an object of type derived from HTMLElement   
     *
     */
    public HTMLElement Display()
    {
        // Holds, in order, the optional alert table, the section header and the field table; the
        // caller embeds this collection.
        HTMLElementCollection result = new HTMLElementCollection();
        // The flags are read once, so every row below decides required markers and disabled state
        // from the same values; these casts sit outside the try, so a model that is not an
        // IUserModelRO fails with ClassCastException rather than XPException.
        boolean bEditingDefaultProfileUser = ((IUserModelRO)m_model).EditingInDefaultProfilesFolder();
		boolean bIsLansadexAuthSource      = ((IUserModelRO)m_model).IsLansadexAuthSource();
		boolean bEditingGuestUser     	   = ((IUserModelRO)m_model).EditingGuestUser();
		boolean bIsCurrentUserAdministrator= ((IUserModelRO)m_model).IsCurrentUserAdministrator();
        boolean bEditingLockedAccount      = ((IUserModelRO)m_model).EditingLockedAccount();
        try
        {
			// The alert table appears only when both flags hold; a default-profile user whose
			// account is not locked gets no alert.
			if(bEditingDefaultProfileUser && bEditingLockedAccount){
			    HTMLTable myTable = new HTMLTable();
				result.AddInnerHTMLElement(myTable);
				myTable.SetWidth("100%");
				myTable.SetBorder("0");
				myTable.SetCellPadding("0");
				myTable.SetCellSpacing("0");
				HTMLTableRow myRow = new HTMLTableRow();
                myTable.AddInnerHTMLElement(myRow);
				HTMLTableCell myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
				myCell.SetStyleClass(PTStyleClass.ALERT_REQUIRED_TEXT);
				myCell.SetAlign("center");
				myCell.AddInnerHTMLString(m_asOwner.GetString(1904, "ptmsgs_portaladminmsgs"));
				myCell.AddInnerHTMLElement(new HTMLBr());
			}

			// The header sits between the optional alert and the field table; its title is taken
			// from the owner's string table by numeric ID and catalog name.
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(947, "ptmsgs_portaladminmsgs")));

			HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");

			HTMLTableRow myRow = new HTMLTableRow();
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            myTable.AddInnerHTMLElement(myRow);
			HTMLTableCell myCell = new HTMLTableCell();
			myCell.SetWidth("150");
			myRow.AddInnerHTMLElement(myCell);
			myCell.AddInnerHTMLString(m_asOwner.GetString(949, "ptmsgs_portaladminmsgs"));
			myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			// The red asterisk marks the login name as required in every case, unlike the two
			// password rows.
			HTMLSpan mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.ALERT_REQUIRED_TEXT);
			mySpan.AddInnerHTMLString("*");
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			// 10: text input
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, "in_tx_CreateName", "This is an input");
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			// Prefilled with the model's current login name.
			myInput.SetValue(((IUserModelRO)m_model).GetLoginName());
			myCell.AddInnerHTMLElement(myInput);

			myRow = new HTMLTableRow();
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myCell.SetWidth("150");
			myRow.AddInnerHTMLElement(myCell);
			myCell.AddInnerHTMLString(m_asOwner.GetString(950, "ptmsgs_portaladminmsgs"));
			myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            // The password rows show a required marker only when the current user is not an
            // administrator and the edited user is not the guest; an administrator editing any
            // user sees no asterisk.
            if(!bIsCurrentUserAdministrator && !bEditingGuestUser){
	            mySpan = new HTMLSpan();
            	myCell.AddInnerHTMLElement(mySpan);
				mySpan.SetStyleClass(PTStyleClass.ALERT_REQUIRED_TEXT);
            	mySpan.AddInnerHTMLString("*");
			}
			
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			// 6: password input
			myInput = new HTMLInput(HTMLInputTypes.PASSWORD_TYPE, "in_pw_CreateLogin", "This is an input");
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			// A value made only of '*' characters, or an empty one, makes CheckNotAstericks alert,
			// because its flag starts true and only a non-'*' character clears it.
			myInput.SetValue(((IUserModelRO)m_model).GetPassword());
			// Password entry is locked for default-profile users, for the guest, and whenever the
			// model's auth-source flag is false; browsers leave disabled controls out of a form
			// submission.
			if(bEditingDefaultProfileUser || !bIsLansadexAuthSource || bEditingGuestUser)
				myInput.SetDisabled(true);
			myCell.AddInnerHTMLElement(myInput);
			
			myRow = new HTMLTableRow();
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			// This label cell has no fixed width and keeps its text on one line instead.
			myCell.SetNoWrap(true);
			myCell.AddInnerHTMLString(m_asOwner.GetString(951, "ptmsgs_portaladminmsgs"));
			myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			myRow.AddInnerHTMLElement(myCell);
            if(!bIsCurrentUserAdministrator && !bEditingGuestUser){
            	mySpan = new HTMLSpan();
            	myCell.AddInnerHTMLElement(mySpan);
				mySpan.SetStyleClass(PTStyleClass.ALERT_REQUIRED_TEXT);
            	mySpan.AddInnerHTMLString("*");
			}
			
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myInput = new HTMLInput(HTMLInputTypes.PASSWORD_TYPE, "in_pw_ConfirmLogin", "This is an input");
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			// The confirmation field uses the same disabling rule as the password so the two stay
			// in step, and CheckNames compares their values.
			myInput.SetValue(((IUserModelRO)m_model).GetConfirmPassword());
			if(bEditingDefaultProfileUser || !bIsLansadexAuthSource || bEditingGuestUser)
				myInput.SetDisabled(true);
			myCell.AddInnerHTMLElement(myInput);
			// Two rows for remote users only, showing the unique and auth usernames as text with
			// no input, so neither can be changed from this form.
			if(((IUserModelRO)m_model).IsRemoteUser()){
				myRow = new HTMLTableRow();
				myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
	            myTable.AddInnerHTMLElement(myRow);
				myCell = new HTMLTableCell();
				myCell.SetWidth("150");
				myCell.AddInnerHTMLString(m_asOwner.GetString(2917, "ptmsgs_portaladminmsgs"));
				myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
				myRow.AddInnerHTMLElement(myCell);
				myCell = new HTMLTableCell();
				myRow.AddInnerHTMLElement(myCell);
				myCell.AddInnerHTMLEncodedString(((IUserModelRO)m_model).GetUniqueUsername());
				myRow = new HTMLTableRow();
				myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
	            myTable.AddInnerHTMLElement(myRow);
				myCell = new HTMLTableCell();
				myCell.SetWidth("150");
				myCell.AddInnerHTMLString(m_asOwner.GetString(2918, "ptmsgs_portaladminmsgs"));
				myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
				myRow.AddInnerHTMLElement(myCell);
				myCell = new HTMLTableCell();
				myRow.AddInnerHTMLElement(myCell);
				myCell.AddInnerHTMLEncodedString(((IUserModelRO)m_model).GetAuthUsername());
			}
			myRow = new HTMLTableRow();
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myCell.SetWidth("150");
			myRow.AddInnerHTMLElement(myCell);
			myCell.AddInnerHTMLString(m_asOwner.GetString(952, "ptmsgs_portaladminmsgs"));
			myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			// 2: checkbox input
			myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, "in_cb_Input", "This is an input");
			myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
			// Disabled for default-profile and guest users; CheckGuestAccount also disables and
			// unchecks it in the browser when the guest box is ticked.
			myInput.SetChecked(((IUserModelRO)m_model).GetCheckBox());
			if(bEditingDefaultProfileUser || bEditingGuestUser)
				myInput.SetDisabled(true);
			myCell.AddInnerHTMLElement(myInput);
			
			myRow = new HTMLTableRow();
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myCell.SetWidth("150");
			myRow.AddInnerHTMLElement(myCell);
			myCell.AddInnerHTMLString(m_asOwner.GetString(2831, "ptmsgs_portaladminmsgs"));
			myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, "in_cb_guest", "This is an input");
			myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
			// Checked exactly when the guest is being edited; if the user type is not editable the
			// box is disabled and gets no click handler, so CheckGuestAccount is never triggered
			// from it.
			myInput.SetChecked(bEditingGuestUser);
			if(!((IUserModelRO)m_model).UserTypeEditable())
				myInput.SetDisabled(true);
			else
				myInput.SetOnClick("CheckGuestAccount()");
			
			myCell.AddInnerHTMLElement(myInput);
			
			
			return result;
        } 
        catch (Exception e)
        {
     		// Only failures inside the try reach here; each is logged with its cause and rethrown
     		// as an XPException carrying a localized message.
     		log.Error(e, "LoginView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(948, "ptmsgs_portaladminmsgs"), e);          
        }
    }

    /**
     * For its controls this views may display some associated Javascript 
     **/
    public HTMLScript DisplayJavascript()
    {
	
        try
        {
            XPStringBuilder sb = new XPStringBuilder(300);
            // All validation and helper functions go into this one script element.
            HTMLScript myScript = new HTMLScript("text/javaScript");
            // Starts with astericks = true and clears it at the first character other than '*', so
            // both "" and "***" trigger the alert; the function returns no value.
            sb.Append("function CheckNotAstericks()\n");
            sb.Append("{\n");
            sb.Append("\tvar i;\n");
            sb.Append("\tvar strIn;\n");
            sb.Append("\tvar astericks;\n");
            sb.Append(" astericks = true;\n");
            sb.Append("\tstrIn = document.mainform.in_pw_CreateLogin.value;\n");
            sb.Append("\tfor (i = 0; i < strIn.length; ++i)\n");
            sb.Append("\t{\n");
            sb.Append("\t\tif (strIn.charAt(i) != \"*\")\n");
            sb.Append(" \t{\n");
            sb.Append("\t\t\tastericks = false;\n");
            sb.Append("\t\t}\n");
            sb.Append("\t}\n");
            sb.Append("\tif (astericks) {\n");
            sb.Append("\t\talert(\""+ m_asOwner.GetString(169, "ptmsgs_portaladminmsgs")+"\");\n"); 
            sb.Append("\t}\n"); 
            sb.Append("}\n");

            // Compares the password and confirmation fields; for example "abc" against "abd"
            // alerts and returns false.
            sb.Append("function CheckNames()\n");
            sb.Append("{\n");
            sb.Append("  if (document.mainform.in_pw_CreateLogin.value != document.mainform.in_pw_ConfirmLogin.value)\n");
            sb.Append("  {\n");
            sb.Append("     alert(\""+m_asOwner.GetString(2171, "ptmsgs_portaladminmsgs")+"\");\n");
            sb.Append("     return false;\n");
            sb.Append("  }\n");
            sb.Append("  return true;\n");
            sb.Append("}\n");
            // Requires at least five characters unless the guest box is checked; "abcd" (length 4)
            // fails for a normal user and passes for the guest.
            sb.Append("function CheckMinLength()\n");
            sb.Append("{\n");
            sb.Append("  if ((document.mainform.in_pw_CreateLogin.value.length < 5) && (!document.mainform.in_cb_guest.checked))\n");
            sb.Append("  {\n");
            sb.Append("      alert(\""+m_asOwner.GetString(2172, "ptmsgs_portaladminmsgs")+"\");\n");
            sb.Append("      return false;\n");
            sb.Append("  }\n");
            sb.Append("  return true;\n");
            sb.Append("}\n");
            // The 20-character limit ignores the guest box, but a guest has its password emptied
            // by CheckGuestAccount, and length 0 passes.
            sb.Append("function CheckMaxLength()\n");
            sb.Append("{\n");
            sb.Append("  if (document.mainform.in_pw_CreateLogin.value.length > 20)\n");
            sb.Append("  {\n");
            sb.Append("      alert(\""+m_asOwner.GetString(2427, "ptmsgs_portaladminmsgs")+"\");\n");
            sb.Append("      return false;\n");
            sb.Append("  }\n");
            sb.Append("  return true;\n");
            sb.Append("}\n");
            // The prefix is placed in front of PTStringUtil in both whitespace checks, so those
            // functions rely on the jsutil script being included on the page.
            String strJSUtilVersionPrefix = ConfigHelper.GetJSIncluderVersionPrefix("jsutil");
            sb.Append("function CheckNotWhitespace()\n");
            sb.Append("{\n");
            // Like CheckMinLength, this check is skipped when the guest box is checked.
            sb.Append("  if ((" + strJSUtilVersionPrefix + "PTStringUtil.isAllWhitespace(document." + "mainform" + ".in_pw_CreateLogin.value)) && " + "(!document." + "mainform" + "." + HTMLINPUT_CHCKBXGUEST_NAME + ".checked))\n");
            
            sb.Append("  {\n");
            sb.Append("      alert(\""+m_asOwner.GetString(2173, "ptmsgs_portaladminmsgs")+"\");\n");
            sb.Append("      return false;\n");
            sb.Append("  }\n");
            sb.Append("  return true;\n");
            sb.Append("}\n");
            sb.Append("function CheckUsernameNotWhitespace()\n");
            sb.Append("{\n");
            sb.Append("  if (" + strJSUtilVersionPrefix + "PTStringUtil.isAllWhitespace(document." + "mainform" + ".in_tx_CreateName.value))\n");
            sb.Append("  {\n");
            sb.Append("      alert(\""+m_asOwner.GetString(2377, "ptmsgs_portaladminmsgs")+"\");\n");
            sb.Append("      return false;\n");
            sb.Append("  }\n");
            sb.Append("  return true;\n");
            sb.Append("}\n");
            sb.Append("function CheckMinUserNameLength()\n");
            sb.Append("{\n");
            // Only a length of 0 fails here; a name made only of spaces passes this check.
            sb.Append("  if (document.mainform.in_tx_CreateName.value.length == 0)\n");
            sb.Append("  {\n");
            sb.Append("      alert(\""+m_asOwner.GetString(2174, "ptmsgs_portaladminmsgs")+"\");\n");
            sb.Append("      return false;\n");
            sb.Append("  }\n");
            sb.Append("  return true;\n");
            sb.Append("}\n");
            // Ticking the guest box disables and clears both password fields and unchecks the
            // disable-login box; unticking only re-enables them, so the cleared values stay empty.
            sb.Append("function CheckGuestAccount()\n");
            sb.Append("{\n");
            sb.Append("  if (document.mainform.in_cb_guest.checked)\n");
            sb.Append("  {\n");
            sb.Append("      document.mainform.in_pw_CreateLogin.disabled=true;\n");
            sb.Append("      document.mainform.in_pw_ConfirmLogin.disabled=true;\n");
            sb.Append("      document.mainform.in_cb_Input.disabled=true;\n");
            sb.Append("      document.mainform.in_pw_CreateLogin.value='';\n");
            sb.Append("      document.mainform.in_pw_ConfirmLogin.value='';\n");
            sb.Append("      document.mainform.in_cb_Input.checked=false;\n");
            sb.Append("  } else {\n");
			sb.Append("      document.mainform.in_pw_CreateLogin.disabled=false;\n");
            sb.Append("      document.mainform.in_pw_ConfirmLogin.disabled=false;\n");
            sb.Append("      document.mainform.in_cb_Input.disabled=false;\n");
			sb.Append("  }\n");
			sb.Append("}\n");
			
            // Called by the profile link that MainDP builds; opening every URL in the same named
            // window lets repeated clicks reuse one popup.
            sb.Append(" function EditUserProfile(varURL)");
            sb.Append(" {");
            sb.Append("    window.open(varURL,'PopUpEditUserProfile','location=no,menubar=no, scrollbars=yes, height=600,width=800');\n");
            sb.Append(" }");
            myScript.AddInnerHTMLString(sb.ToString());
            return myScript;

        } 
        catch (Exception e)
        {
     		log.Error(e, "LoginView::DisplayJavascript The following error occured when trying to display the JavaScript: "+e.getMessage());
            // Unlike Display, this rethrows through XPException.GetInstance without a localized
            // message.
            throw XPException.GetInstance(e);
        }
    }

    /**
     * Method GetName()
     * 
     * This method returns the current MVC views class name.
     * 
     * @return String with the name of the class  
     *
     */ 
    public String GetName(){return STR_MVC_CLASS_NAME; }
}
