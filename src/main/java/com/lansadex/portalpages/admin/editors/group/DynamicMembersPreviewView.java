/*
 * Renders an editor section with a localized header and one button. Clicking the button calls
 * OpenPreviewMembersPopup, which DisplayJavascript defines so that it posts the page back with
 * action code 10. Display also writes a debug log entry with the number of items in the preview
 * popup model, when that model is registered. The button markup and the script work only as a
 * pair: the onclick text names the function that the script declares.
 */
package com.lansadex.portalpages.admin.editors.group;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * This editor view displays a button that opens the preview of
 * the group's dynamic members.
 */
public class DynamicMembersPreviewView extends EditorView
{
	private static OpenLogger log = OpenLogService.GetLogger(
		OpenLogService.GetComponent("Portal_Admin"),
		"com.lansadex.portalpages.admin.editors.group.DynamicMembersPreviewView"
		);
	public static final String STR_MVC_CLASS_NAME = "DynamicMembersPreview";
	
	public Object Create()
	{
		return new DynamicMembersPreviewView();
	}

	public HTMLElement Display()
	{
		log.FunctionBegin("DynamicMembersPreviewView::Display");
		// The lookup may return null when no preview model is registered. The model is used only
		// for the debug count, so rendering goes on either way.
		SelectPTObjectModel myMemberSelectPTObjectModel = ((SelectPTObjectModel)m_asOwner.GetModel("GroupDynMemberPreviewPopup"));
		if (null != myMemberSelectPTObjectModel)
		{
			log.Debug("Current number of items in GroupEditorAS.strStorageDynMemberPreviewPopup: " +
			          myMemberSelectPTObjectModel.GetItems().GetCount());
		}
		
		HTMLElementCollection result = new HTMLElementCollection();
		
		String sViewTitle = m_asOwner.GetString(2714, "ptmsgs_portaladminmsgs");
		result.AddInnerHTMLElement(GetHeaderView(sViewTitle));
		
		HTMLTable myTable = new HTMLTable();
		myTable.SetWidth("100%");
		myTable.SetCellPadding("5");
		myTable.SetCellSpacing("0");
		myTable.SetBorder("0");
		result.AddInnerHTMLElement(myTable);
		
		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetColSpan("2");
		myCell.SetHeight("20");
		myCell.SetNoWrap(true);

		HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_previewmembers", m_asOwner.GetString(2715, "ptmsgs_portaladminmsgs"));
		myCell.AddInnerHTMLElement(myInput);
		
		myInput.SetValue(m_asOwner.GetString(2715, "ptmsgs_portaladminmsgs"));
		myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
		// Returning false stops the button's default action, so the post happens only through the
		// script function, whose name must match the one declared in DisplayJavascript.
		myInput.SetOnClick("OpenPreviewMembersPopup(); return false;");
		
		log.FunctionEnd("DynamicMembersPreviewView::Display");
		return result;
	}
	
	public HTMLScript DisplayJavascript()
	{
		HTMLScript myScript = new HTMLScript("text/javascript");
		
		// 200 is only the builder's starting capacity. The appends below produce a function body
		// that calls postToSelf(10).
		XPStringBuilder sb = new XPStringBuilder(200);
		sb.Append("function OpenPreviewMembersPopup()\n");
		sb.Append("{\n");
		sb.Append("\tpostToSelf(");
		sb.Append(10);
		sb.Append(");\n");
		sb.Append("}\n");
		myScript.AddInnerHTMLString(sb.ToString());
		
		return myScript;
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;	
	}
}
