/*
 * Renders the create-folder dialog body and the browser script behind it. Display builds a table
 * with a title, a prompt, name and description inputs and a hidden created flag, then appends a
 * call to doOnLoad. DisplayJavascript defines doOnLoad and the check and submit functions those
 * elements call, so both outputs must land on the same page. Subclasses supply the banner title
 * and the repost action id that the generated submit call posts. Init must run first, since both
 * methods read text through the stored activity space.
 */
package com.lansadex.portalpages.common.createfolder;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.constants.ResourceConstants;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public abstract class CreateFolderView implements IView {
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.createfolder.CreateFolderView");
	/**
	 * CreateFolderDP looks this view up in the activity space under this key.
	 */
	public static final String STR_VIEW_STORAGE_NAME = "CreateFolder";
	/**
	 * The input names below are also written into the generated script as fields of
	 * document.mainform, so a name changed here changes in both places; the mainform form itself
	 * is not created by this class.
	 */
	public	static	final	String	HTMLINPUT_FOLDERNAME = "in_tx_FolderName";
	public	static	final	String	HTMLINPUT_FOLDERDESCRIPTION = "in_tx_FolderDescription";
	public	static	final	String	HTMLBUTTON_EDITOR_FINISH = "in_bu_Done";
	public	static	final	String	HTMLBUTTON_EDITOR_CANCEL = "in_bu_Cancel";
	/**
	 * Hidden flag that starts at "0" and is set to "1" on the first submit; the script checks it
	 * before posting again, so a second click or Enter does not post twice.
	 */
	public	static	final	String	HTMLINPUT_CREATED = "in_hi_Created";

	public	static	final	String	JAVASCRIPT_SUBMIT_BY_POST = "SubmitByPost";
	public	static	final	String	JAVASCRIPT_CREATEFOLDER = "CheckAndCreateFolder";
	public	static	final	String	JAVASCRIPT_VALIDATE_FOLDER_NAME = "validateFolderName";
	public static final	String	JAVASCRIPT_DO_ON_LOAD = "doOnLoad";

	public	static	final	String	HTMLFORM_CREATEFOLDER = "CreateFolderPopup";

	protected AActivitySpace m_asOwner;
	abstract public String GetName();
	public abstract int GetCreateFolderRepostAction();
	public abstract String GetBannerTitle();
	public abstract Object Create();
	/**
	 * Only stores the owner; the model argument is not kept.
	 */
	public void Init(IModelRO oModel,AActivitySpace asOwner){
		 m_asOwner = asOwner;
	}
	public HTMLElement Display(){
		HTMLElementCollection myElements = new HTMLElementCollection();
		try	{
			// Four rows follow: a title across both columns, a prompt across both, the name label
			// and input, then the description label with its input and the hidden flag in one
			// cell.
			HTMLTable myTable = new	HTMLTable();
			myTable.SetBorder("0");
			myTable.SetWidth("100%");
			myTable.SetCellPadding("0");
			myTable.SetCellSpacing("10");
			myElements.AddInnerHTMLElement(myTable);
			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			HTMLSpan mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			myCell.SetColSpan("2");
			mySpan.SetStyleClass(PTStyleClass.ALERT_DIALOG_TITLE);
			mySpan.AddInnerHTMLString(GetBannerTitle());
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myCell.SetColSpan("2");
			myRow.AddInnerHTMLElement(myCell);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(1198,ResourceConstants.PORTALBROWSINGMSGS));
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myCell.SetWidth("100");
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
			myCell.AddInnerHTMLString(m_asOwner.GetString(99,ResourceConstants.PORTALBROWSINGMSGS));
			myCell.AddInnerHTMLString("&nbsp;");
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_FOLDERNAME, "Name");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetValue("");
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			myInput.SetSize(40);
			// The browser caps the name at 63 characters; the script check does not test length.
			myInput.SetMaxLength(63);
			// executeViaEnter comes from the helper script that DisplayJavascript builds for
			// CheckAndCreateFolder, so Enter in either box runs the same checks as the finish
			// button.
			myInput.SetOnKeyPress("return executeViaEnter(event);");
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
			myCell.AddInnerHTMLString(m_asOwner.GetString(100,ResourceConstants.PORTALBROWSINGMSGS));
			myCell.AddInnerHTMLString("&nbsp;");
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_FOLDERDESCRIPTION, "Description");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetValue("");
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			myInput.SetSize(40);
			myInput.SetMaxLength(255);
			myInput.SetOnKeyPress("return executeViaEnter(event);");
			myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLINPUT_CREATED, "");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetValue("0");
			HTMLScript myScript = new HTMLScript("text/javascript");
			// The script runs inline once the browser reaches it, after the inputs above exist, so
			// doOnLoad can focus the name box.
			myScript.AddInnerHTMLString(JAVASCRIPT_DO_ON_LOAD +"();\n");
			myElements.AddInnerHTMLElement(myScript);
		}
		catch (HTMLException he) {
			log.Error(he, "CreateFolder::Display The following error occured when trying to display the HTML.");
			// Display declares no checked exceptions, so the HTML error is logged with its cause
			// and rethrown as XPException carrying localized message 105.
			throw new XPException(m_asOwner.GetString(105,ResourceConstants.PORTALBROWSINGMSGS), he);
		}
		return myElements;
	}
	public HTMLScript DisplayJavascript(){
		// Starts from the helper script bound to CheckAndCreateFolder; the functions below are
		// appended to it.
		HTMLScript myScript = LansadexHelpers.GetExecuteViaEnterJScript(CreateFolderView.JAVASCRIPT_CREATEFOLDER);
		try {
			XPStringBuilder sb = new XPStringBuilder(1400);
			//Validate folder name
			sb.Append("function ").Append(CreateFolderView.JAVASCRIPT_VALIDATE_FOLDER_NAME).Append("(strString)");
			sb.Append("{\n");
			sb.Append("\tvar bResult = true; \n");
			sb.Append("\n");
			// An empty string passes this check; CheckAndCreateFolder rejects an empty name before
			// it ever calls this function.
			sb.Append("\tif (strString.length == 0) return true; \n");
			sb.Append("\n");
			// The Java escapes yield JavaScript literals for a backslash, a tab and a newline, and
			// any one of these rejects the name; for example a\b gives lastIndexOf 1, so the
			// result is false.
			sb.Append("\tif (-1 != strString.lastIndexOf(\"\\\\\") || -1 != strString.lastIndexOf(\"\\t\") || -1 != strString.lastIndexOf(\"\\n\")) \n");
			sb.Append("\t{ \n");
			sb.Append("\t\tbResult = false;\n");
			sb.Append("\t}\n");
			sb.Append("\treturn bResult;\n");
			sb.Append("}\n");
			sb.Append("function ").Append(CreateFolderView.JAVASCRIPT_CREATEFOLDER).Append("()\n");
			sb.Append("{\n");
			//check if already created
			sb.Append("\tvar strCreatedFlag = document.mainform.").Append(CreateFolderView.HTMLINPUT_CREATED).Append(".value;\n");
			// Checks run in order: already submitted, empty name, forbidden characters. Only a
			// name that passes all three reaches the submit call.
			sb.Append("\tif(\"1\" == strCreatedFlag) return false;\n");
			sb.Append("\tvar strName = document.mainform.").Append(CreateFolderView.HTMLINPUT_FOLDERNAME).Append(".value;\n");
			//Display 'cannot be empty' error
			sb.Append("\tif (\"\" == strName)\n");
			sb.Append("\t{\n");
			sb.Append("\t\talert(\"").Append(m_asOwner.GetString(103,ResourceConstants.PORTALBROWSINGMSGS)).Append("\");\n");
			sb.Append("\t\treturn false;\n");
			sb.Append("\t}\n");
			sb.Append("\tif (false == ").Append(CreateFolderView.JAVASCRIPT_VALIDATE_FOLDER_NAME).Append("(strName))\n");
			sb.Append("\t{\n");
			sb.Append("\t\talert(\"").Append(m_asOwner.GetString(104,ResourceConstants.PORTALBROWSINGMSGS)).Append("\");\n");
			sb.Append("\t\treturn false;\n");
			sb.Append("\t}\n");
			// The action id is written into the script as a literal when it is built, so each
			// subclass posts its own action; the final return false keeps the calling event from
			// doing anything more.
			sb.Append("\t").Append(CreateFolderView.JAVASCRIPT_SUBMIT_BY_POST).Append("(").Append(GetCreateFolderRepostAction()).Append(");\n");
			sb.Append("\treturn false;\n");
			sb.Append("}\n");
			sb.Append("function ").Append(CreateFolderView.JAVASCRIPT_SUBMIT_BY_POST).Append("(varID)\n");
			sb.Append("{\n");
			//set created flag
			sb.Append("\tdocument.").Append("mainform").Append(".").Append(CreateFolderView.HTMLINPUT_CREATED).Append(".value = \"1\";\n");
			sb.Append("\tdocument.mainform.method='POST';\n");
			sb.Append("\t").Append("postToSelf").Append("(varID);\n");
			sb.Append("}\n");
			//focus on folder name on open
			sb.Append("\n");
			sb.Append("function ").Append(CreateFolderView.JAVASCRIPT_DO_ON_LOAD).Append("()\n");
			sb.Append("{\n");
			sb.Append("\tdocument.").Append("mainform").Append(".").Append(CreateFolderView.HTMLINPUT_FOLDERNAME).Append(".focus();\n");
			sb.Append("}\n");
			myScript.AddInnerHTMLString(sb.ToString());
		}
		catch (HTMLException he) {
			log.Error(he, "FolderBannerView::DisplayJavascript The following error occured when trying to display the JavaScript.");
			// Logged with its cause, then rethrown as XPException with localized message 106, the
			// same way Display handles its error.
			throw new XPException(m_asOwner.GetString(106,ResourceConstants.PORTALBROWSINGMSGS), he);
		}
		return myScript;
	}
}
