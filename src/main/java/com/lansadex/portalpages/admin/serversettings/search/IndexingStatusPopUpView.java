/*
 * Renders a pop-up form listing the document classes the model reports as undisplayed, plus an
 * "add all unused" checkbox, and the script that hands the choice to the window that opened it.
 * Display builds a table with a header, the select, the checkbox and OK and Cancel buttons.
 * Pressing OK runs DoPostToSelf, which copies the selection into the opener's form and submits it
 * there. The field names used here must therefore match those in the opener's form.
 */
package com.lansadex.portalpages.admin.serversettings.search;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class IndexingStatusPopUpView extends EditorView
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
			"com.lansadex.portalpages.admin.serversettings.search.IndexingStatusPopUpView");

	public static final String STR_MVC_CLASS_NAME = "IndexingStatusPopUp";

	public static final String HTMLBUTTON_OK = "in_bu_ok";

	public static final String HTMLBUTTON_CANCEL = "in_bu_cancel";

	/**
	 * The select and checkbox names are hard-coded again in the DisplayJavascript strings, for
	 * both this form and the opener's form, so renaming one here means editing the script text
	 * too.
	 */
	public static final String SELECT_NAME = "in_se_AddCategorySelect";

	public static final String EMPTY = "";

	public static final String CHECKBOX_ADD_ALL = "in_cb_addAllUnused";

	PTStyleClass m_styleListItem = null;

	private static final String PORTAL_ADMIN_MSGS = "ptmsgs_portaladminmsgs";

	public Object Create()
	{
		return new IndexingStatusPopUpView();
	}

	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();

		try
		{
			HTMLTable myTable = new HTMLTable();
			result.AddInnerHTMLElement(myTable);
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");
			// The model is cast to the concrete SearchServerSettingsEditorModel because
			// GetUndisplayedNamesAndTypes is not on the read-only interface; any other model type
			// throws ClassCastException, which the catch below turns into an XPException.
			SearchServerSettingsEditorModel m = (SearchServerSettingsEditorModel) GetModel();
			HTMLTableRow myRow = new HTMLTableRow();
			// Header row: a single cell spanning both columns holds the localized title.
			myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
			//add it the the table
			myTable.AddInnerHTMLElement(myRow);
			HTMLTableCell myCell = new HTMLTableCell();
			//the width is now a 100%
			myCell.SetWidth("100%");
			//set the column span
			myCell.SetColSpan("2");
			myRow.AddInnerHTMLElement(myCell);

			HTMLSpan span = new HTMLSpan();
			span.SetStyleClass(PTStyleClass.OBJECT_HEADER);
			span.AddInnerHTMLString(m_asOwner.GetString(2521, PORTAL_ADMIN_MSGS));

			myCell.AddInnerHTMLElement(span);

			// Each labelled row uses a right-aligned subhead cell for the label and a second cell
			// for the control.
			myRow = new HTMLTableRow();
			myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myCell.SetStyleClass(PTStyleClass.OBJECT_SUBHEAD);
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetAlign("right");
			myCell.AddInnerHTMLString(m_asOwner.GetString(2522, PORTAL_ADMIN_MSGS));
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			HTMLSelect select = new HTMLSelect(SELECT_NAME, EMPTY);
			select.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
			myCell.AddInnerHTMLElement(select);
			// get the list of the unused names and types of documents
			XPArrayList unused = m.GetUndisplayedNamesAndTypes();
			IXPEnumerator xpEnumerator = unused.GetEnumerator();
			while (xpEnumerator.MoveNext())
			{
				SearchServerSettingsEditorModel.IndexingCount ic = (SearchServerSettingsEditorModel.IndexingCount) xpEnumerator.GetCurrent();
				HTMLOption option = new HTMLOption(ic.GetClassName());
				option.AddInnerHTMLString(ic.GetClassName());
				option.SetValue(XPConvert.ToString(ic.GetClassId()));
				select.AddInnerHTMLElement(option);
			}

			myRow = new HTMLTableRow();
			myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myCell.SetStyleClass(PTStyleClass.OBJECT_SUBHEAD);
			myRow.AddInnerHTMLElement(myCell);
			myCell.AddInnerHTMLString(m_asOwner.GetString(2523, PORTAL_ADMIN_MSGS));
			myCell.SetAlign("right");

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			// checkbox input
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, CHECKBOX_ADD_ALL, EMPTY, EMPTY);
			myCell.AddInnerHTMLElement(myInput);

			// An empty spacer row comes first, then a row whose 20-pixel-high first cell holds OK
			// and whose second cell holds Cancel.
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);

			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myCell.SetHeight("20");
			myCell.AddInnerHTMLString(" ");
			myRow.AddInnerHTMLElement(myCell);
			// button input
			myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_OK, EMPTY, EMPTY);
			myCell.SetAlign("right");
			//set the text on the button
			myInput.SetValue(m_asOwner.GetString(2524, "ptmsgs_portaladminmsgs"));
			myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
			//set the on click event--it should close if you hit ok
			myInput.SetOnClick("DoPostToSelf(61); return false;");
			myCell.AddInnerHTMLElement(myInput);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_CANCEL, EMPTY, EMPTY);
			myCell.SetAlign("left");
			myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
			//set the value
			myInput.SetValue(m_asOwner.GetString(2525, "ptmsgs_portaladminmsgs"));
			//when you hit cancel, it should close the popup
			myInput.SetOnClick("window.close(); return false; ");
			myCell.AddInnerHTMLElement(myInput);
		}
		catch (Exception e)
		{
			// Any failure while building the table, including the model cast, is logged with the
			// exception and rethrown as an XPException with a localized generic message, so no
			// half-built table is returned.
			log.Error(e, "SearchServerSettingsPopUpView::Display The following error occured when trying to display the HTML: " + e.getMessage());
			throw new XPException(this.m_asOwner.GetString(174, "ptmsgs_portalcommonmsgs"), e);
		}

		return result;
	}

	public String GetName()
	{
		return "IndexingStatusPopUp";
	}

	protected ISearchServerSettingsEditorModelRO GetModel()
	{
		return (ISearchServerSettingsEditorModelRO) this.m_model;
	}

	/**
	 * This method displays the javascript for this view. We need this to submit
	 * the information to the correct page since this view has a different page
	 * name than the server settings page this added from
	 * 
	 * @return the <code>HTMLScript</code> element containing the javascript
	 *         stuff
	 */
	public HTMLScript DisplayJavascript()
	{
		HTMLScript myScript = new HTMLScript("text/javaScript");
		XPStringBuilder sb = new XPStringBuilder(200);

		sb.Append("function DoPostToSelf(code)\n");
		sb.Append("{\n");
		// DoPostToSelf does nothing unless the pop-up has an opener with a form named mainform.
		// When that form exists, it stores the code in the opener's in_hi_PostToSelf field and
		// copies over the chosen class id and the checkbox state. It then submits the opener's
		// form and closes the pop-up.
		sb.Append("   if(window.opener != null && window.opener.mainform != null) {\n");
		sb.Append("       window.opener.mainform.in_hi_PostToSelf.value= code;\n");
		// The checkbox is copied only when it is checked, so an unchecked box leaves whatever
		// value the opener's field already held.
		sb.Append("       if(window.mainform.in_cb_addAllUnused.checked) window.opener.mainform.in_cb_addAllUnused.value = 'true';\n");
		sb.Append("       window.opener.mainform.in_se_AddCategorySelect.value = window.mainform.in_se_AddCategorySelect.value;\n");
		sb.Append("       window.opener.mainform.submit();\n");
		sb.Append("       window.close();\n");
		sb.Append("   }\n");
		sb.Append("}\n");

		// CheckBoxValue writes 'true' or 'false' to the opener's checkbox field on every call,
		// unlike DoPostToSelf, which only ever writes 'true'.
		sb.Append("function CheckBoxValue()\n");
		sb.Append("{\n");
		sb.Append("       if(window.mainform.in_cb_addAllUnused.checked) \n");
		sb.Append("            window.opener.mainform.in_cb_addAllUnused.value = 'true';\n");
		sb.Append("       else\n");
		sb.Append("            window.opener.mainform.in_cb_addAllUnused.value = 'false';\n");
		sb.Append("}\n");

		myScript.AddInnerHTMLString(sb.ToString());
		return myScript;
	}

}
