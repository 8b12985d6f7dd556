/*
 * Renders the confirmation dialog in a popup window as a full-width table with four rows: a title,
 * a message, a spacer and three centred buttons. Each button's click script calls postToSelf on
 * the window that opened the popup, passing the button's own code (70, 71 or 72), and then closes
 * the popup. The opener page therefore receives the choice as a numeric code. The visible text
 * comes from the owner's "ptmsgs_portalbrowsingmsgs" catalog by numeric id. An HTMLException
 * raised while building is logged and rethrown as an XPException carrying a localized message.
 */
package com.lansadex.portalpages.browsing.editors.folder;

import com.lansadex.openfoundation.util.XPException;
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
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * @exclude
 */
public class FolderEditorACLPropagateView extends EditorView
{
	/** OpenLog Component **/
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.folder.FolderEditorACLPropagateView");

	/** Constants **/
	public static final String	STR_MVC_CLASS_NAME			= "FolderEditorACLProp";
	/**
	 * Form names for the three buttons, each passed as the name argument of its HTMLInput.
	 */
	public static final String	HTMLBUTTON_YES					= "in_bu_yes";
	public static final String	HTMLBUTTON_NO						= "in_bu_no";
	public static final String	HTMLBUTTON_CANCEL				= "in_bu_cancel";

	public Object Create()
	{
		return new FolderEditorACLPropagateView();
	}

	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		try
		{
			// The begin and end comments bracket this view's markup in the generated HTML.
			HTMLComment myComment = new HTMLComment("Begin: Display FolderEditorACLPropagateView");		// Comment
			result.AddInnerHTMLElement(myComment);

			HTMLTable myTable = new HTMLTable();		// Table
			result.AddInnerHTMLElement(myTable);
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");

			HTMLTableRow myRow = new HTMLTableRow();		// Row
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.DIALOGUE_BG);

			HTMLTableCell myCell = new HTMLTableCell();		// Cell
			myRow.AddInnerHTMLElement(myCell);

			HTMLSpan mySpan = new HTMLSpan();				// Span
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.ALERT_DIALOG_TITLE);
			// Title text, catalog id 1692, styled as an alert-dialog title.
			mySpan.AddInnerHTMLString(m_asOwner.GetString(1692,"ptmsgs_portalbrowsingmsgs"));

			myRow = new HTMLTableRow();				// Row
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.DIALOGUE_BG);

			myCell = new HTMLTableCell();		// Cell
			myRow.AddInnerHTMLElement(myCell);

			mySpan = new HTMLSpan();				// Span
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
			// Body text, catalog id 1811, styled as alert-dialog text.
			mySpan.AddInnerHTMLString(m_asOwner.GetString(1811,"ptmsgs_portalbrowsingmsgs"));

			myRow = new HTMLTableRow();		// Row
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.DIALOGUE_BG);

			myCell = new HTMLTableCell();		// Cell
			myRow.AddInnerHTMLElement(myCell);
			// This row holds only a short spacer table, which separates the message from the
			// buttons.
			myCell.AddInnerHTMLElement(EditorView.GetShortSpacerTable());

			myRow = new HTMLTableRow();		// Row
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.DIALOGUE_BG);

			myCell = new HTMLTableCell();		// Cell
			myRow.AddInnerHTMLElement(myCell);
			// Centring applies to the whole button row, because all three buttons share this
			// single cell.
			myCell.SetAlign("center");

			HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE,HTMLBUTTON_YES,"");		// 'Yes' Button
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetValue(m_asOwner.GetString(1694,"ptmsgs_portalbrowsingmsgs"));
			myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
			// Yes posts code 70 to the opener. The script requires window.opener, so the page must
			// have been opened by another window; close only runs after postToSelf returns.
			myInput.SetOnClick("window.opener.postToSelf(70);window.close();");

			// A non-breaking space follows each button, including the last, to keep the buttons
			// apart.
			myCell.AddInnerHTMLString("&nbsp;");

			myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE,HTMLBUTTON_NO,"");		// 'No' Button
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetValue(m_asOwner.GetString(1695,"ptmsgs_portalbrowsingmsgs"));
			myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
			// No posts code 71 to the opener, then closes the popup.
			myInput.SetOnClick("window.opener.postToSelf(71);window.close();");

			myCell.AddInnerHTMLString("&nbsp;");

			myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE,HTMLBUTTON_CANCEL,"");		// 'Cancel' Button
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetValue(m_asOwner.GetString(1696,"ptmsgs_portalbrowsingmsgs"));
			myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
			// Cancel posts code 72 to the opener, then closes the popup.
			myInput.SetOnClick("window.opener.postToSelf(72);window.close();");

			myCell.AddInnerHTMLString("&nbsp;");

			myComment = new HTMLComment("End: Display FolderEditorACLPropagateView");		// Comment
			result.AddInnerHTMLElement(myComment);

			return result;
		}
		catch (HTMLException he)
		{
			// The exception is logged with its message, then wrapped so the caller sees localized
			// text (id 1697) with the original exception kept as the cause.
			log.Error(he,STR_MVC_CLASS_NAME + "::Display The following error occured when trying to display the HTML: " + he.getMessage());
			throw new XPException(m_asOwner.GetString(1697,"ptmsgs_portalbrowsingmsgs"),he);
		}
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
}
