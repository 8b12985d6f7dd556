package com.lansadex.portalpages.browsing.login.createaccount;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTServerConfigSettings;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/** The CreateAccountView is responsible for displaying the HTML of the procedure for new account 
 * creation. The user is required to fill out a username, password, and confirm of the 
 * password fields. These fields are checked in the browser before the form is submitted
 * to the CreateAccountControl.
 * @see InterceptInvitationControl
 * @see CreateAccountControl
 * @see CreateAccountModel
 * 
 */
public class CreateAccountView implements IView 
	{
	/**
	 * Init must run before Display or DisplayJavascript; both read m_asOwner and m_asmModel
	 * without null checks.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.portalpages.browsing.login.createaccount.CreateAccountView");
	public static final String STR_MVC_CLASS_NAME = "CreateAccountView";
    public static final String    HTMLBUTTON_CREATEACCOUNT        = "in_bu_CreateAccount"; //$NON-NLS-1$
    public static final String PARAM_DOCREATE_508 = "in_su_CreateAccount_508"; //$NON-NLS-1$
    public static final String STR_JS_CREATE_ACCOUNT = "doCreateAccount"; //$NON-NLS-1$

    // name of the form on the page
    static final String sFormName = "lform"; //$NON-NLS-1$

    /** reference to the active activity space, which display() expects you to set before you call it. */
    private AActivitySpace m_asOwner;
    
    /** reference to the model, which display() expects you to set before you call it. */
    private CreateAccountModel m_asmModel;
    
	public Object Create() 
		{
		return new CreateAccountView();
		}

	/**
	 * Creates the HTML to be displayed, returns it in an HTMLElementCollection.
	 * @return HTML to be displayed
	 */
	public HTMLElement Display() 
		{
        IPTServerConfigSettings config = (IPTServerConfigSettings)((IPTSession)m_asOwner.GetUserSession()).OpenGlobalObject(53, true); 
        boolean allowAccountCreation = config.GetSettingAsInt(10)==1; 
        String inviteCode = m_asmModel.GetInviteCode(); 
        // Rendering is refused when the setting read above is not 1 and the model has no invite
        // code. An empty code counts as no code. The user gets a friendly error, and the throw
        // means no form is returned.
        if (!allowAccountCreation && (inviteCode == null || inviteCode.equals(""))) //$NON-NLS-1$
        {
            String msg = m_asOwner.GetString(1711,"ptmsgs_portalbrowsingmsgs"); //$NON-NLS-1$
            UIError myError = new UIError(UIErrorLevel.FRIENDLY,UIErrorScope.CURRENT_USER,null,msg,msg);
            UIErrorHandler.RaiseError(myError,m_asOwner.GetSubSession(),m_asOwner.GetApplication());
            // This throw is outside the try below, so it reaches the caller rather than being
            // logged and swallowed like the rendering errors.
            throw new XPException(msg);
        }

		HTMLForm myForm = null;
		HTMLElementCollection eOut = new HTMLElementCollection();
		// This first table holds only the title and the intro text. myTable is later reassigned to
		// a second table for the fields.
		HTMLTable myTable = new HTMLTable();
		myTable.SetCellPadding("2");//$NON-NLS-1$
		myTable.SetCellSpacing("0"); //$NON-NLS-1$
		myTable.SetAlign("center"); //$NON-NLS-1$
		myTable.SetWidth("400"); //$NON-NLS-1$
			
		try
			{	
			// first, the create account form
            
            myForm = new HTMLForm("createAccountFormID"); //$NON-NLS-1$
			// The form is added to eOut before it is filled. If an exception is caught below,
			// whatever was built so far is still returned.
			eOut.AddInnerHTMLElement(myForm);
            
            myForm.SetAction(ConfigHelper.GetApplicationBaseURLToAS(m_asOwner.GetCurrentNormalizedBaseURL(),m_asOwner.GetName(),m_asOwner.IsSubSpace()));
			myForm.SetMethod("post"); //$NON-NLS-1$
			// This name must equal sFormName. The generated script reaches every field as
			// document.<sFormName>.<input name>.
			myForm.SetName(sFormName);
			//add in hidden values that the Service Point needs
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE,"in_hi_space","in_hi_space","This is an input"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			myInput.SetValue(m_asOwner.GetName());
            myForm.AddInnerHTMLElement(myInput);
			myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE,"in_hi_spaceID","in_hi_spaceID","This is an input"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			myInput.SetValue(m_asOwner.GetSpaceID());
            myForm.AddInnerHTMLElement(myInput);
			myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE,"in_hi_control","in_hi_control","This is an input"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			myInput.SetValue("CreateAccountControl"); //$NON-NLS-1$
            myForm.AddInnerHTMLElement(myInput);
			myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE,"in_hi_invcode","in_hi_invcode","This is an input"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            // The posted form carries exactly one token in in_hi_invcode. That is the model's
            // invite code when it is non-empty, and the create-user invite token otherwise.
            if (m_asmModel.GetInviteCode() != null && m_asmModel.GetInviteCode().length() > 0 )
                myInput.SetValue(m_asmModel.GetInviteCode());
            else
			    myInput.SetValue(m_asmModel.GetCreateUserInviteToken());
            myForm.AddInnerHTMLElement(myInput);
			// in_hi_docreate starts as the string form of false. Only doCreateAccount sets it to
			// the string form of true, just before it submits. A plain submit, such as the
			// accessible button, leaves it false.
			myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_docreate","in_hi_docreate", "This is an input"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			myInput.SetValue(XPConvert.ToString(false));
			myForm.AddInnerHTMLElement(myInput);
            myForm.AddInnerHTMLElement(myTable);
			
            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
		
            HTMLTableCell myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.OBJECT_TITLE);
            myCell.AddInnerHTMLString(m_asOwner.GetString(1,"ptmsgs_portalbrowsingmsgs")); //$NON-NLS-1$
			
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
			
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            myCell.AddInnerHTMLString(m_asOwner.GetString(2,"ptmsgs_portalbrowsingmsgs")); //$NON-NLS-1$
			
			//set up the form area
			
			myTable = new HTMLTable(); 
            myForm.AddInnerHTMLElement(myTable);
            myTable.SetCellPadding("2"); //$NON-NLS-1$
			myTable.SetCellSpacing("0"); //$NON-NLS-1$
			myTable.SetAlign("center"); //$NON-NLS-1$
			myTable.SetWidth("100%"); //$NON-NLS-1$

			myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
		    myCell.SetColSpan("2"); //$NON-NLS-1$
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			
			myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("40%"); //$NON-NLS-1$
			myCell.SetAlign("right"); //$NON-NLS-1$
			myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            myCell.AddInnerHTMLString(m_asOwner.GetString(3,"ptmsgs_portalbrowsingmsgs")); //$NON-NLS-1$
			
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("60%"); //$NON-NLS-1$
			myCell.SetAlign("left"); //$NON-NLS-1$
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			// The name in_tx_username is also looked up by CheckNotWhitespace, so renaming it here
			// means renaming it in the script.
			myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE,"in_tx_username","id",m_asOwner.GetString(1796,"ptmsgs_portalbrowsingmsgs")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			
			myInput.SetSize("30"); //$NON-NLS-1$
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);

            // Only the standard access style binds Enter to executeViaEnter, which drives
            // doCreateAccount. Other styles submit through the plain submit button added below.
            if (m_asOwner.GetAccessStyle() == AccessStyles.STANDARD)
            {
                myInput.SetOnKeyPress("return executeViaEnter(event);"); //$NON-NLS-1$
            }

            myCell.AddInnerHTMLElement(myInput);
			
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myCell = new HTMLTableCell();
			myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("40%"); //$NON-NLS-1$
			myCell.SetAlign("right"); //$NON-NLS-1$
            myCell.AddInnerHTMLString(m_asOwner.GetString(4,"ptmsgs_portalbrowsingmsgs")); //$NON-NLS-1$
			
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("60%"); //$NON-NLS-1$
			myCell.SetAlign("left"); //$NON-NLS-1$
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			// The names in_pw_userpass and in_pw_confupass are read by CheckNames, CheckMinLength
			// and CheckNotWhitespace, so keep them in step with the script.
			myInput = new HTMLInput(HTMLInputTypes.PASSWORD_TYPE,"in_pw_userpass","id",m_asOwner.GetString(1797,"ptmsgs_portalbrowsingmsgs")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			myInput.SetSize("30"); //$NON-NLS-1$
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);

            if (m_asOwner.GetAccessStyle() == AccessStyles.STANDARD)
            {
                myInput.SetOnKeyPress("return executeViaEnter(event);"); //$NON-NLS-1$
            }

            myCell.AddInnerHTMLElement(myInput);
			
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myCell = new HTMLTableCell();
			myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("40%"); //$NON-NLS-1$
			myCell.SetAlign("right"); //$NON-NLS-1$
            myCell.AddInnerHTMLString(m_asOwner.GetString(5,"ptmsgs_portalbrowsingmsgs")); //$NON-NLS-1$
			
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("60%"); //$NON-NLS-1$
			myCell.SetAlign("left"); //$NON-NLS-1$
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myInput = new HTMLInput(HTMLInputTypes.PASSWORD_TYPE,"in_pw_confupass","id",m_asOwner.GetString(1798,"ptmsgs_portalbrowsingmsgs")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			myInput.SetSize("30"); //$NON-NLS-1$
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);

            if (m_asOwner.GetAccessStyle() == AccessStyles.STANDARD) 
                {
                myInput.SetOnKeyPress("return executeViaEnter(event);"); //$NON-NLS-1$
                }

            myCell.AddInnerHTMLElement(myInput);
			
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            // The empty first cell keeps the button aligned under the input column.
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell = new HTMLTableCell();
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.SetAlign("left"); //$NON-NLS-1$
			myRow.AddInnerHTMLElement(myCell);

			HTMLInput myLoginInput;

            // In the standard style, the button runs doCreateAccount and returns false, so the
            // browser never submits on its own. Other styles get a real submit named
            // PARAM_DOCREATE_508, which posts without any of the script checks.
            if (m_asOwner.GetAccessStyle() == AccessStyles.STANDARD) 
                {
                myLoginInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_CREATEACCOUNT, m_asOwner.GetString(0,"ptmsgs_portalbrowsingmsgs")); //$NON-NLS-1$
                myLoginInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
                // This function name is written out literally. It must stay equal to
                // STR_JS_CREATE_ACCOUNT, which names the generated function.
                myLoginInput.SetOnClick("doCreateAccount(); return false;");  //$NON-NLS-1$
                }
            else
                {
                myLoginInput = new HTMLInput(HTMLInputTypes.SUBMIT_TYPE, PARAM_DOCREATE_508, m_asOwner.GetString(0,"ptmsgs_portalbrowsingmsgs")); //$NON-NLS-1$
                myLoginInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
                }

            // The caption of an input button is its value, so the label is set here for both
            // branches.
            myLoginInput.SetValue(m_asOwner.GetString(0,"ptmsgs_portalbrowsingmsgs")); //$NON-NLS-1$

			myCell.AddInnerHTMLElement(myLoginInput);
			}
		catch (HTMLException he)
			{
			// Rendering errors are only logged, and the partly built eOut is still returned.
			log.Error(he,"Error displaying Create Account HTML: ");	//$NON-NLS-1$
			}
        catch (Exception ex)
            {
            log.Error(ex,"Error in Create Account: ");	//$NON-NLS-1$
            }

		return eOut;
		}
	
	/**
	 * Creates the Javascript to be displayed, returns it in an HTMLScript.
	 * @return javascript to be displayed
	 */
	public HTMLScript DisplayJavascript()
	{
		//an "Enter" execute button
		HTMLScript myScript = LansadexHelpers.GetExecuteViaEnterJScript(STR_JS_CREATE_ACCOUNT);
	    		
		XPStringBuilder sb = new XPStringBuilder();
		
	    sb.Append("function ").Append(STR_JS_CREATE_ACCOUNT).Append("()\n"); //$NON-NLS-1$ //$NON-NLS-2$
	    sb.Append("{\n"); //$NON-NLS-1$
	    // bCreating is a page global that is set once all checks pass. Later calls return at once,
	    // so a second click or Enter press does not submit twice.
	    sb.Append("\tif ((typeof bCreating != 'undefined') && (bCreating))\n"); //$NON-NLS-1$
	    sb.Append("\t{\n"); //$NON-NLS-1$
	    sb.Append("\t\treturn;\n"); //$NON-NLS-1$
	    sb.Append("\t}\n"); //$NON-NLS-1$
	    sb.Append("\tvar b;\n"); //$NON-NLS-1$
	    // The checks run in order: match, then length, then whitespace. Each check stops at its
	    // own alert, so the user sees at most one message.
	    sb.Append("\tb = CheckNames();\n"); //$NON-NLS-1$
	    sb.Append("\tif( b )\n"); //$NON-NLS-1$
	    sb.Append("\t{\n"); //$NON-NLS-1$
	    sb.Append("\t\tb = CheckMinLength();\n"); //$NON-NLS-1$
	    sb.Append("\t\tif( b )\n"); //$NON-NLS-1$
	    sb.Append("\t\t{\n"); //$NON-NLS-1$
	    sb.Append("\t\t\tb = CheckNotWhitespace();\n"); //$NON-NLS-1$
	    sb.Append("\t\t}\n"); //$NON-NLS-1$
	 	sb.Append("\t}\n"); //$NON-NLS-1$
	    sb.Append("\tif( b )\n"); //$NON-NLS-1$
	    sb.Append("\t{\n"); //$NON-NLS-1$
	    sb.Append("\t\tbCreating = true;\n"); //$NON-NLS-1$
		sb.Append("\t\tvar doInp = document." +CreateAccountView.sFormName + "." + "in_hi_docreate" + ";\n");	   //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		sb.Append("\t\tdoInp.value = \"" + 	XPConvert.ToString(true) + "\";\n");	 //$NON-NLS-1$ //$NON-NLS-2$
		sb.Append("\t\tdocument."+CreateAccountView.sFormName+".submit();\n"); //$NON-NLS-1$ //$NON-NLS-2$
	    sb.Append("\t\treturn false;\n"); //$NON-NLS-1$
	    sb.Append("\t}\n"); //$NON-NLS-1$
	    sb.Append("\treturn false;\n"); //$NON-NLS-1$
	    sb.Append("}\n"); //$NON-NLS-1$

	    sb.Append("function CheckNames()\n"); //$NON-NLS-1$
	    sb.Append("{\n"); //$NON-NLS-1$
	    //confirm that the password and password confirm fields match
	    sb.Append("  if (document.").Append(sFormName).Append(".").Append("in_pw_userpass").Append(".value != document.").Append(CreateAccountView.sFormName).Append(".").Append("in_pw_confupass").Append(".value)\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
	    sb.Append("  {\n"); //$NON-NLS-1$
        sb.Append("      alert(\"" + m_asOwner.GetString(2171,"ptmsgs_portaladminmsgs") + "\");\n");  //$NON-NLS-1$ //$NON-NLS-2$
	    sb.Append("      return false;\n"); //$NON-NLS-1$
	    sb.Append("  }\n"); //$NON-NLS-1$
	    sb.Append("  return true;\n");  //$NON-NLS-1$
	    sb.Append("}\n");  //$NON-NLS-1$
	    sb.Append("function CheckMinLength()\n"); //$NON-NLS-1$
	    sb.Append("{\n"); //$NON-NLS-1$
	    //confirm that the password is of adequate length
	    sb.Append("  if (document.").Append(sFormName).Append(".").Append("in_pw_userpass").Append(".value.length < 5)\n");  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	    sb.Append("  {\n");  //$NON-NLS-1$
        sb.Append("      alert(\"" + m_asOwner.GetString(2172,"ptmsgs_portaladminmsgs") + "\");\n");  //$NON-NLS-1$ //$NON-NLS-2$
	    sb.Append("      return false;\n");  //$NON-NLS-1$
	    sb.Append("  }\n");  //$NON-NLS-1$
	    sb.Append("  return true;\n");  //$NON-NLS-1$
	    sb.Append("}\n");  //$NON-NLS-1$
	    String strJSUtilVersionPrefix = ConfigHelper.GetJSIncluderVersionPrefix("jsutil"); //$NON-NLS-1$
	    sb.Append("function CheckNotWhitespace()\n"); //$NON-NLS-1$
	    sb.Append("{\n");  //$NON-NLS-1$
	    //confirm that the password is not entirely whitespace
	    sb.Append("  if (" ).Append(strJSUtilVersionPrefix ).Append("PTStringUtil.isAllWhitespace(document.").Append(sFormName).Append(".").Append("in_pw_userpass").Append(".value))\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	    sb.Append("  {\n");  //$NON-NLS-1$
        sb.Append("      alert(\"" + m_asOwner.GetString(2173,"ptmsgs_portaladminmsgs") + "\");\n");  //$NON-NLS-1$ //$NON-NLS-2$
	    sb.Append("      return false;\n"); //$NON-NLS-1$
	    sb.Append("  }\n");  //$NON-NLS-1$
	    //confirm that the username is not entirely whitespace
	    sb.Append("  if (" ).Append(strJSUtilVersionPrefix ).Append("PTStringUtil.isAllWhitespace(document.").Append(sFormName).Append(".").Append("in_tx_username").Append(".value))\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	    sb.Append("  {\n");  //$NON-NLS-1$
        sb.Append("      alert(\"" + m_asOwner.GetString(2483,"ptmsgs_portaladminmsgs") + "\");\n");  //$NON-NLS-1$ //$NON-NLS-2$
	    sb.Append("      return false;\n");  //$NON-NLS-1$
	    sb.Append("  }\n");  //$NON-NLS-1$
	    sb.Append("  return true;\n");  //$NON-NLS-1$
	    sb.Append("}\n");  //$NON-NLS-1$

		myScript.AddInnerHTMLString(sb.ToString());
		
		return myScript;
	}
	
	public String GetName() 
		{
		return STR_MVC_CLASS_NAME;
		}
	
	public void Init(IModelRO model , AActivitySpace parent) 
		{
		// The cast fails with a ClassCastException if the model is not a CreateAccountModel.
		m_asmModel = (CreateAccountModel) model;
		m_asOwner = parent;
		}
	}
