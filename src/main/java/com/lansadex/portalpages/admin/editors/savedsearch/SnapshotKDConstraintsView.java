/*
 * Renders the saved-search snapshot page for the folders and documents options. It draws a
 * localized header, two checkboxes whose initial states come from bits of the model's GetKDTypes
 * value, and a bordered section holding the folder list drawn by the SrchMain page.
 * DisplayJavascript emits CheckKDConstraints, which each checkbox calls on click to stop the user
 * from clearing both. The script reaches the boxes through document.mainform by the input-name
 * constants, so those names and the form name must match what Display renders.
 */
package com.lansadex.portalpages.admin.editors.savedsearch;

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
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class SnapshotKDConstraintsView extends EditorView 
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.savedsearch.SnapshotKDConstraintsView");
	public static final String STR_MVC_CLASS_NAME = "SnapshotKDConstraints";

    /* HTML FORM Inputs */
	public static final String HTMLINPUT_KD_FOLDERS_CB 	  		= "in_cb_KD_Folders";
	public static final String HTMLINPUT_KD_DOCUMENTS_CB		= "in_cb_KD_Documents";

	/* Javascript */
	public static final String JAVASCRIPT_CHECK_CONSTRAINTS		= "CheckKDConstraints";

	public Object Create() 
	{
		return new SnapshotKDConstraintsView();
	}

    public String GetName() 
	{
		return STR_MVC_CLASS_NAME;
    }

    public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		try
        {
			// call Model
			int nKDTypes = ((ISavedSearchModelRO) m_model).GetKDTypes();

			// Draw start of page
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(2991, "ptmsgs_portaladminmsgs")));

            // Create a new empty table and add it
			HTMLTable mainTable = new HTMLTable();
			result.AddInnerHTMLElement(mainTable);
			mainTable.SetWidth("100%");
			mainTable.SetBorder("0");
			mainTable.SetCellPadding("15");
			mainTable.SetCellSpacing("0");

			// create first row
			HTMLTableRow mainRow = new HTMLTableRow();
			mainTable.AddInnerHTMLElement(mainRow);
			mainRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			HTMLTableCell mainCell = new HTMLTableCell();
			mainRow.AddInnerHTMLElement(mainCell);
			mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			// create another new empty table and add it
			mainTable = new HTMLTable();
			mainCell.AddInnerHTMLElement(mainTable);
			mainTable.SetWidth("100%");
			mainTable.SetBorder("0");
			mainTable.SetCellPadding("2");
			mainTable.SetCellSpacing("0");

			// create first row for checkboxes
			mainRow = new HTMLTableRow();
			mainTable.AddInnerHTMLElement(mainRow);
			mainRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			mainCell = new HTMLTableCell();
			mainRow.AddInnerHTMLElement(mainCell);
			mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			mainCell.SetNoWrap(true);

			HTMLSpan mySpan = new HTMLSpan();
			mainCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(2986, "ptmsgs_portaladminmsgs"));

			// add a checkbox for folders
			mainCell = new HTMLTableCell();
			mainRow.AddInnerHTMLElement(mainCell);
			mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			mainCell.SetWidth("100%");

			HTMLInput mainInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLINPUT_KD_FOLDERS_CB, m_asOwner.GetString(2987, "ptmsgs_portaladminmsgs"));
			mainCell.AddInnerHTMLElement(mainInput);
			mainInput.AddInnerHTMLString(m_asOwner.GetString(2987, "ptmsgs_portaladminmsgs"));
			mainInput.SetChecked(0 != (nKDTypes & 1));
			// The value is 17 whatever the box's initial state, and the browser submits it only
			// while the box is checked.
			mainInput.SetValue(XPConvert.ToString(17));
			mainInput.SetOnClick(JAVASCRIPT_CHECK_CONSTRAINTS + "(this);");

			// create a second row for checkboxes
			mainRow = new HTMLTableRow();
			mainTable.AddInnerHTMLElement(mainRow);
			mainRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			// This empty first cell keeps the documents box in the same column as the folders box,
			// with the subtitle occupying the first column above.
			mainCell = new HTMLTableCell();
			mainRow.AddInnerHTMLElement(mainCell);
			mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			// add a checkbox for documents
			mainCell = new HTMLTableCell();
			mainRow.AddInnerHTMLElement(mainCell);
			mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			mainCell.SetWidth("100%");

			mainInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLINPUT_KD_DOCUMENTS_CB, m_asOwner.GetString(2988, "ptmsgs_portaladminmsgs"));
			mainCell.AddInnerHTMLElement(mainInput);
			mainInput.AddInnerHTMLString(m_asOwner.GetString(2988, "ptmsgs_portaladminmsgs"));
			mainInput.SetChecked(0 != (nKDTypes & 2));
			mainInput.SetValue(XPConvert.ToString(18));
			mainInput.SetOnClick(JAVASCRIPT_CHECK_CONSTRAINTS + "(this);");

			AddEmptyRowToTable(mainTable,"20");

			mainRow = new HTMLTableRow();
			mainTable.AddInnerHTMLElement(mainRow);
			mainRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			mainCell = new HTMLTableCell();
			mainRow.AddInnerHTMLElement(mainCell);
			mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			mainCell.SetColSpan("3");

			// create another new empty table and add it
			mainTable = new HTMLTable();
			mainCell.AddInnerHTMLElement(mainTable);
			mainTable.SetWidth("100%");
			mainTable.SetBorder("0");
			mainTable.SetCellPadding("0");
			mainTable.SetCellSpacing("0");
			mainTable.SetStyleClass(PTStyleClass.CUSTOMAPP_BORDER);

			// draw the table header
			mainRow = new HTMLTableRow();
			mainTable.AddInnerHTMLElement(mainRow);
			mainRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			mainCell = new HTMLTableCell();
			mainRow.AddInnerHTMLElement(mainCell);
			mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			mainCell.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(2989, "ptmsgs_portaladminmsgs")));

			// draw the table contents
			mainRow = new HTMLTableRow();
			mainTable.AddInnerHTMLElement(mainRow);
			mainRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			mainCell = new HTMLTableCell();
			mainRow.AddInnerHTMLElement(mainCell);
			mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);


			// Drawing the folder list is delegated to the SrchMain page, here with 17 as the
			// argument where the administrative-types view passes 20.
			SavSrchMainDP myMainDP = (SavSrchMainDP)m_asOwner.GetPage("SrchMain");

			myMainDP.DisplayFolderList(mainCell,17);
		}
		catch (Exception e)
		{
			// Unlike the administrative-types view, the log line uses fixed English text, and only
			// the rethrown XPException carries the localized message.
			log.Error(e, "SnapshotKDConstraintsView::Display. Error displaying HTML: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(2990, "ptmsgs_portaladminmsgs"), e);
		}
		return result;
	}

    public HTMLScript DisplayJavascript() 
	{
		HTMLScript myScript = new HTMLScript("text/javascript");

		XPStringBuilder sb = new XPStringBuilder(300);
		// The rule is enforced only on clicks. If the page renders with neither bit set, both
		// boxes start unchecked and stay that way until one is clicked.
		sb.Append("function CheckKDConstraints(elem)\n");
		sb.Append("{\n");
		sb.Append("   var kdFolder = document.mainform." + HTMLINPUT_KD_FOLDERS_CB + ";\n");
		sb.Append("   var kdDocs = document.mainform." + HTMLINPUT_KD_DOCUMENTS_CB + ";\n");
		sb.Append("\t  \n");
		// The handler runs after the click has flipped the box, so both boxes being unchecked
		// means this click just cleared the last checked one; the alert is shown and the flip
		// undone. For example, with folders checked and documents unchecked, clearing folders
		// makes both false, so folders is checked again.
		sb.Append("   if (!kdFolder.checked && !kdDocs.checked)\n");
		sb.Append("\t  {\n");
		sb.Append("     alert(\"" + m_asOwner.GetString(3136, "ptmsgs_portaladminmsgs") + "\");\n");
		sb.Append("     elem.checked = !elem.checked;\n");
		// The onclick attribute calls the function without returning its result, so this return
		// value does not affect the click.
		sb.Append("\t\treturn false;\n");
		sb.Append("\t  }\n");
		sb.Append("\t  \n");
		sb.Append("   return true;\n");
		sb.Append("}\n");

		myScript.AddInnerHTMLString(sb.ToString());
		return myScript;
    }
}
