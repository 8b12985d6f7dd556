/*
 * Builds a popup dialog for entering a new category name and description, plus the script that
 * validates those entries and hands them back to the window that opened the popup. Display
 * produces the table markup, and its input names match the fields that the generated script reads.
 * DisplayJavascript combines an OnDone function with the validation function from
 * DisplayValidatingJS. When validation passes, OnDone copies the values into hidden fields of the
 * opener's mainform, asks the opener to post back with the new-category action, and closes the
 * popup.
 */
package com.lansadex.portalpages.portlets.userprofile.eoddisplay.prefs;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLComment;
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
import com.lansadex.xpshared.htmlelements.HTMLTextArea;

/**
 * Used to build HTML form for adding a new category.
 */

public class EODPortletPrefsNewCtgView extends EditorView
{
	/**
	 * Shared by every instance and used only to log failures while building markup or script.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Portlets"), "com.lansadex.portalpages.portlets.userprofile.eoddisplay.prefs.EODPortletPrefsNewCtgView");

	/**
	 * Returned by GetName as this view's name.
	 */
	public static final String STR_MVC_CLASS_NAME = "EODDisplayPrefsNewCtg";

	/**
	 * These field names are used both by the markup in Display and by the script strings, so the
	 * form and its script stay in step only because both sides use these constants.
	 */
	public static final String HTMLINPUT_CTGNAME = "in_tx_CtgName";
	public static final String HTMLINPUT_CTGDESC = "in_ta_CtgDesc";
	public static final String HTMLBUTTON_DONE = "in_su_finish";
	public static final String HTMLBUTTON_CANCEL = "in_bu_cancel";
	public static final String VALIDATION_FUNC_NAME = "ValidateNamesAndDesc";
	public static final String ONSUBMIT_JAVASCRIPT_NAME = "OnDone";
	/**
	 * The name limit is applied as the text box's maxlength. The description limit is checked only
	 * by the generated validation script, because the text area gets no length attribute.
	 */
	public static final int CLIENT_VALIDATION_MAX_NAME = 255;
	public static final int CLIENT_VALIDATION_MAX_DESCRIPTION = 255;
	public static final int STANDARD_INPUT_BOX_WIDTH = 50;

	public Object Create()
	{
		return new EODPortletPrefsNewCtgView();
	}

	/**
	 * Builds a body holding a table with four rows: a title spanning both columns, a label and
	 * text box for the name, a label and text area for the description, and a two-column cell
	 * holding the Done and Cancel buttons.
	 */
	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		try
		{
			result.AddInnerHTMLElement(new HTMLComment("Begin: Display PopUpView"));

			HTMLBody myBody = new HTMLBody();
			result.AddInnerHTMLElement(myBody);
			myBody.SetStyleClass(PTStyleClass.DIALOGUE_BG);

			HTMLTable myTable = new HTMLTable();
			myBody.AddInnerHTMLElement(myTable);
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("0");
			myTable.SetCellSpacing("10");

			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);

			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetAlign("left");
			myCell.SetColSpan("2");
			myCell.SetNoWrap(true);

			HTMLSpan mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.ALERT_DIALOG_TITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(1001, "ptmsgs_portaladminmsgs"));

			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);

			//add two cells to the row
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);
			myCell.SetAlign("left");
			myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
			myCell.AddInnerHTMLString(m_asOwner.GetString(1002, "ptmsgs_portaladminmsgs"));

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);
			myCell.SetAlign("left");
			myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_CTGNAME, "");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			myInput.SetMaxLength(CLIENT_VALIDATION_MAX_NAME);
			myInput.SetSize(STANDARD_INPUT_BOX_WIDTH);
			// Pressing a key in the name box calls executeViaEnter, which comes from the helper
			// script that DisplayJavascript builds around OnDone, so this handler depends on that
			// script being on the page.
			myInput.SetOnKeyPress("return executeViaEnter(event);");

			//add description row to the table

			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);

			//add two cells to the row
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);
			myCell.SetAlign("left");
			myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
			myCell.AddInnerHTMLString(m_asOwner.GetString(1908, "ptmsgs_portaladminmsgs"));

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);
			myCell.SetAlign("left");
			myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
			// The text area is 50 columns wide to match the name box and 3 rows tall.
			HTMLTextArea myTextArea = new HTMLTextArea(XPConvert.ToString(STANDARD_INPUT_BOX_WIDTH), "3");
			myCell.AddInnerHTMLElement(myTextArea);
			myTextArea.SetName(HTMLINPUT_CTGDESC);
			myTextArea.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			myTextArea.SetOnKeyPress("return executeViaEnter(event);");

			//add buttons to the table

			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);

			//add a cell to the row
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetAlign("left");
			myCell.SetColSpan("2");

			myInput = new HTMLInput(HTMLInputTypes.SUBMIT_TYPE, HTMLBUTTON_DONE, "");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetValue(m_asOwner.GetString(1003, "ptmsgs_portaladminmsgs"));
			myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
			// Clicking Done runs OnDone, which validates the entries before anything is handed to
			// the opener.
			myInput.SetOnClick(ONSUBMIT_JAVASCRIPT_NAME + "();");
			myCell.AddInnerHTMLString("&nbsp;");

			myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_CANCEL, "");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetValue(m_asOwner.GetString(1004, "ptmsgs_portaladminmsgs"));
			myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
			// Cancel only closes the popup, and the opener receives no values.
			myInput.SetOnClick("window.close();");

			HTMLComment myComment = new HTMLComment("End: Display EODPortletPrefsNewCtgView");
			result.AddInnerHTMLElement(myComment);

			return result;
		}
		catch (Exception e)
		{
			// Any failure while building the markup is logged and rethrown as an XPException with
			// a localized message, so callers get an exception instead of a partial table.
			log.Error(e, "EODPortletPrefsNewCtgView::Display An error occured when trying to display the HTML.");
			throw new XPException(m_asOwner.GetString(1005, "ptmsgs_portaladminmsgs"), e);
		}
	}

	public HTMLScript DisplayJavascript()
	{
		// Starts from the helper's executeViaEnter script, keyed to OnDone, then appends OnDone
		// itself and the validation function.
		HTMLScript myScript = LansadexHelpers.GetExecuteViaEnterJScript(ONSUBMIT_JAVASCRIPT_NAME);
		try
		{
			XPStringBuilder sb = new XPStringBuilder(200);
			sb.Append("function ").Append(ONSUBMIT_JAVASCRIPT_NAME).Append("()\n");
			sb.Append("{\n");
			//if the java script passes validation, then set values in the calling window, and close this one
			sb.Append("  if (").Append(VALIDATION_FUNC_NAME).Append("())\n");
			sb.Append("  {\n");
            // The opener page must have a mainform with in_hi_NewCtg and in_hi_NewCtgDesc fields
            // and a postToSelf function. The values are copied before postToSelf runs so the post
            // carries them, and the popup closes last.
            sb.Append("  window.opener.document.mainform.").Append("in_hi_NewCtg").Append(".value = document.mainform.").Append(HTMLINPUT_CTGNAME).Append(".value;\n");
            sb.Append("  window.opener.document.mainform.").Append("in_hi_NewCtgDesc").Append(".value = document.mainform.").Append(HTMLINPUT_CTGDESC).Append(".value;\n");
            sb.Append("   window.opener.").Append("postToSelf").Append("(").Append(EODPortletPrefsRepostControl.POSTTOSELF_ACTION_NEWCTG_DONE).Append(");\n");
			sb.Append("   window.close();\n");
			sb.Append("}\n");
			sb.Append("}\n");

			myScript.AddInnerHTMLString(sb.ToString());

			//add the function to perform validation on the form
			myScript.AddInnerHTMLString(DisplayValidatingJS());
		}
		catch (HTMLException he)
		{
			// An HTMLException is only logged, so the returned script may lack OnDone or the
			// validation function.
			log.Error(he, "EODPortletPrefsNewCtgView::DisplayJavascript An error occured when trying to display the JavaScript.");
		}
		return myScript;
	}


	/**
	 * Generates ValidateNamesAndDesc, which returns true only when the trimmed name is non-empty
	 * and the description is at most 255 characters.
	 */
	public String DisplayValidatingJS()
	{
		XPStringBuilder sb = new XPStringBuilder(200);
		sb.Append("function ").Append(VALIDATION_FUNC_NAME).Append("()\n");
		sb.Append("{\n");
		sb.Append("\t\tsName = document.").Append("mainform").Append(".").Append(HTMLINPUT_CTGNAME).Append(".value;\n");
		// Strips leading and trailing whitespace. For example, "  Sales " becomes "Sales", while "
		// " becomes empty and is rejected by the next check.
		sb.Append("\t\tsTrimmedName = sName.replace(/^\\s+/g, '').replace(/\\s+$/g, '');\n");
		sb.Append("\t\tif (sTrimmedName.length <= 0)\n");
		sb.Append("\t\t{\n");
		sb.Append("\t\t\talert(\"").Append(m_asOwner.GetString(69, "ptmsgs_portalinfrastructure")).Append("\");\n");
		sb.Append("\t\t\treturn false;\n");
		sb.Append("\t\t}\n");
		sb.Append("\t\tif (sTrimmedName != sName)\n");
		sb.Append("\t\t{\n");
		// Writes the trimmed name back into the box, so OnDone copies the trimmed value to the
		// opener.
		sb.Append("\t\t\tdocument.").Append("mainform").Append(".").Append(HTMLINPUT_CTGNAME).Append(".value = sTrimmedName;\n");
		sb.Append("\t\t}\n");
		sb.Append("\t\tsDesc = document.").Append("mainform").Append(".").Append( HTMLINPUT_CTGDESC ).Append(".value;\n");
		// The check is strictly greater-than, so a 255-character description passes and a
		// 256-character one fails.
		sb.Append("\t\tif (sDesc.length > ").Append(CLIENT_VALIDATION_MAX_DESCRIPTION).Append(")\n");
		sb.Append("\t\t{\n");
		// The message is formatted with 256, the first length that fails.
		sb.Append("\t\t\talert(\"").Append(XPResourceManager.FormatMessage(m_asOwner.GetString(70, "ptmsgs_portalinfrastructure"), new Integer(CLIENT_VALIDATION_MAX_DESCRIPTION+1))).Append("\");\n");
		sb.Append("\t\t\treturn false;\n");
		sb.Append("\t\t}\n");
		sb.Append("\t\treturn true;\n");
		sb.Append("}\n");
		return sb.ToString();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

}
