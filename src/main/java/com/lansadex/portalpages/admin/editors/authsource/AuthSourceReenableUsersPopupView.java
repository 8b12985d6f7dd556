/*
 * Builds the HTML and script for a popup that asks whether to re-enable users disabled under an
 * authentication source. Init must run before Display, because Display reads localized strings
 * from the owning activity space and the disabled-user count from the model. Display emits a
 * banner table with a title, an explanation and the count, then a footer table with an apply
 * button and a cancel button. The apply button calls the ReenableNow function written by
 * DisplayJavascript, which passes ACTION_REENABLE_USERS to postToSelf so that
 * AuthSourceRepostControl can perform the re-enable; cancel only closes the window.
 */
package com.lansadex.portalpages.admin.editors.authsource;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPFormat;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLP;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class AuthSourceReenableUsersPopupView implements IView
{
	/**
	 * Returned by GetName as this view's MVC name.
	 */
	public final static String STR_MVC_CLASS_NAME = "AuthSourceReenableUsersPopup";
	/**
	 * Form names of the two footer buttons.
	 */
	public static final String HTMLBUTTON_APPLY_NOW = "in_bu_ApplyNow";
	public static final String HTMLBUTTON_CANCEL = "in_bu_Cancel";

	/**
	 * Both fields stay null until Init assigns them, so Display called before Init fails on its
	 * first string lookup.
	 */
	AActivitySpace m_asOwner;
	IAuthSourceModelRO m_asModel;

	public AuthSourceReenableUsersPopupView()
	{
	}

	/**
	 * Returns a new, uninitialized instance rather than this one, so each copy needs its own Init
	 * call.
	 */
	public Object Create()
	{
		return new AuthSourceReenableUsersPopupView();
	}

	/**
	 * Builds a collection with two sibling tables, each wrapped in begin and end HTML comments:
	 * the banner with two rows, then the footer holding both buttons in one cell.
	 */
	public HTMLElement Display()
	{
		HTMLElement result = new HTMLElementCollection();
		result.AddInnerHTMLElement(new HTMLComment("Begin: BANNER table"));
		HTMLTable myTable = new HTMLTable();
		result.AddInnerHTMLElement(myTable);
		myTable.SetBorder("0");
		myTable.SetWidth("0");
		myTable.SetCellPadding("0");
		myTable.SetCellSpacing("10");
		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetWidth("100%");
		myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TITLE);
		myCell.AddInnerHTMLString(m_asOwner.GetString(2660,"ptmsgs_portaladminmsgs"));
		myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myCell = new HTMLTableCell();
		myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
		myCell.SetVAlign("top");
		myRow.AddInnerHTMLElement(myCell);
		myCell.AddInnerHTMLString(m_asOwner.GetString(2664,"ptmsgs_portaladminmsgs"));
		myCell.AddInnerHTMLElement(new HTMLP());
		// The model's count is converted to a string and passed as the single argument to the
		// formatted message on the next line.
		Object [] args = new Object [] { XPConvert.ToString(m_asModel.GetNumDisabledUsers()) };
		myCell.AddInnerHTMLString(XPFormat.Format(m_asOwner.GetString(2663,"ptmsgs_portaladminmsgs"), args));

		result.AddInnerHTMLElement(new HTMLComment("End: BANNER table"));

		result.AddInnerHTMLElement(new HTMLComment("Begin: Footer buttons table"));
		myTable = new HTMLTable();
		result.AddInnerHTMLElement(myTable);
		myTable.SetBorder("0");
		myTable.SetWidth("0");
		myTable.SetCellPadding("0");
		myTable.SetCellSpacing("10");
		myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myCell = new HTMLTableCell();
		myCell.SetHeight("20");
		myCell.SetVAlign("middle");
		myCell.SetNoWrap(true);
		myRow.AddInnerHTMLElement(myCell);
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_APPLY_NOW, "");
		myCell.AddInnerHTMLElement(myInput);
		myInput.SetValue(m_asOwner.GetString(1212,"ptmsgs_portaladminmsgs"));
		myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
		// Returning false from the handler stops the browser's default click handling; the post is
		// made by ReenableNow.
		myInput.SetOnClick("ReenableNow(); return false;");
		// A non-breaking space keeps the two buttons in the same cell apart.
		myCell.AddInnerHTMLString("&nbsp;");
		myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_CANCEL, "");
		myCell.AddInnerHTMLElement(myInput);
		myInput.SetValue(m_asOwner.GetString(1214,"ptmsgs_portaladminmsgs"));
		myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
		myInput.SetOnClick("window.close(); return false;");
		result.AddInnerHTMLElement(new HTMLComment("End: Footer buttons table"));
		return result;
	}

	/**
	 * Writes a script defining ReenableNow, which the apply button's onclick in Display calls by
	 * that exact name.
	 */
	public HTMLScript DisplayJavascript()
	{
		HTMLScript myScript = new HTMLScript("text/javaScript");
		XPStringBuilder sb = new XPStringBuilder(300);
		sb.Append("\n");
		sb.Append("function ").Append("ReenableNow").Append("()\n");
		sb.Append("{\n");
		// The constant is written as a bare number with no group id packed in, so
		// removeIdFromAction returns it unchanged and PerformAction reaches the re-enable branch.
		sb.Append("postToSelf").Append("(").Append(AuthSourceRepostControl.ACTION_REENABLE_USERS).Append(");\n");
		sb.Append("}\n");
		sb.Append("\n");

		myScript.AddInnerHTMLString(sb.toString());
		return myScript;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public void Init(IModelRO model, AActivitySpace parent)
	{
		m_asOwner = parent;
		m_asModel = (IAuthSourceModelRO)model;
	}
}
