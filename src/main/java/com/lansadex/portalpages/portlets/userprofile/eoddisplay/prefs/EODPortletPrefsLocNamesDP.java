/*
 * Renders the localized-names page: a header table holding a title and Done and Cancel buttons,
 * followed by a full-width row that shows the primary-name view and, when the localized-names
 * model allows it, the per-language edits view. The views and the model are fetched by name from
 * the owning activity space on each call. DisplayJavaScriptFromChild follows the same pattern,
 * adding to the inherited scripts the validation script of the primary-name view and, when the
 * model is localized, that of the edits view.
 */
package com.lansadex.portalpages.portlets.userprofile.eoddisplay.prefs;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.commonpages.localizednames.LocNamesModel;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class EODPortletPrefsLocNamesDP extends EditorDP
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Portlets"),
			EODPortletPrefsLocNamesDP.class.getName());

	public static final String STR_MVC_CLASS_NAME = "EODDisplayPrefsLocNames";
	public static final String HTMLBUTTON_DONE = "in_bu_done";
	public static final String HTMLBUTTON_CANCEL = "in_bu_cancel";

	public String GetLeftNavString()
	{
		return m_asOwner.GetString(978, "ptmsgs_portaladminmsgs");
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Returns a collection whose only element is the action table; the content row is appended to
	 * that same table, so buttons and views share it.
	 */
	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();

		HTMLTable myTable = GetActionRow();
		result.AddInnerHTMLElement(myTable);

		// create and display the main page table
		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);

		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		// Spans both cells of the action row (title and buttons) so the views take the full width.
		myCell.SetColSpan("2");

		HTMLElementCollection views = new HTMLElementCollection();

		// Display the language view
		views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("LocNamesPrimaryName")).Display());

		// Display edits if necessary
		LocNamesModel model = (LocNamesModel) m_asOwner.GetModel("LocNames");
		// Both conditions must hold: the model must support localization and be localized,
		// otherwise only the primary-name view is shown.
		if (model.m_bSupportsLocalization && model.GetIsLocalized()) {
			views.AddInnerHTMLElement(new HTMLBr());
			views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("LocNames")).Display());
		}
		myCell.AddInnerHTMLElement(views);
		return result;
	}

	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		// Add the primary language view's validation code
		HTMLScriptCollection scripts = super.DisplayJavaScriptFromChild();
		scripts.AddInnerHTMLElement(m_asOwner.GetView("LocNamesPrimaryName").DisplayJavascript());

		// Add the edits' validation code if necessary
		LocNamesModel model = (LocNamesModel) m_asOwner.GetModel("LocNames");
		// The edits view's script is added whenever the model reports that it is localized.
		if (model.GetIsLocalized()) {
			scripts.AddInnerHTMLElement(m_asOwner.GetView("LocNames").DisplayJavascript());
		}
		return scripts;
	}

	/**
	 * Builds a single full-width row: the left cell holds the localized title 985, the right cell
	 * holds the Done and Cancel buttons, which post back with codes '81' and '82' through
	 * postToSelf.
	 */
	private HTMLTable GetActionRow()
	{
		try {
			// create and display the input buttons
			HTMLTable myTable = new HTMLTable();
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("10");
			myTable.SetCellSpacing("0");

			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.DIALOGUE_BG);

			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetAlign("left");
			HTMLSpan mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.ALERT_DIALOG_TITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(985, "ptmsgs_portaladminmsgs"));

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetAlign("right");

			HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_DONE, "");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetValue(m_asOwner.GetString(979, "ptmsgs_portaladminmsgs"));
			myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
			myInput.SetOnClick("postToSelf('81');");

			// A non-breaking space keeps a gap between the two buttons.
			myCell.AddInnerHTMLString("&nbsp;");

			myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_CANCEL, "");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetValue(m_asOwner.GetString(980, "ptmsgs_portaladminmsgs"));
			myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
			myInput.SetOnClick("postToSelf('82');");

			return myTable;
		}
		catch (Exception e) {
			log.Error(e, "EODPortletPrefsMainDP::Display An error occured when trying to display the HTML.");
			// Any failure while building the table is logged and rethrown as an XPException that
			// carries localized message 981 and the original cause.
			throw new XPException(m_asOwner.GetString(981, "ptmsgs_portaladminmsgs"), e);
		}
	}
}
