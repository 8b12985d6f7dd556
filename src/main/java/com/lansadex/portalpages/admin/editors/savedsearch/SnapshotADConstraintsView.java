/*
 * Renders the saved-search snapshot page for administrative object types. It draws a localized
 * header, a checkbox for each entry of ADMIN_TYPES plus a select-all checkbox, and below them the
 * folder list drawn by the SrchMain page. Each checkbox's state comes from the read-only model's
 * IsClassIDChecked, keyed by the type number as a string. DisplayJavascript emits
 * ToggleAllChecked, which keeps the select-all box in step with the per-type boxes. It finds them
 * by the IDs Display assigns, so the IDs, the function name and the type count must stay
 * consistent between the two methods.
 */
package com.lansadex.portalpages.admin.editors.savedsearch;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.search.SearchResultModel;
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

public class SnapshotADConstraintsView extends EditorView 
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.savedsearch.SnapshotADConstraintsView");
	public static final String STR_MVC_CLASS_NAME = "SnapshotADConstraints";

    /* HTML FORM Inputs */
	public static final String HTMLINPUT_ADTYPE_PREFIX 	  		= "in_cb_ADTYPE_";

	/* Javascripts */
    public static final String JAVASCRIPT_ALLCHECKED		= "ToggleAllChecked";

	/**
	 * Used as the select-all checkbox's name suffix, value, ID and model key. The script looks the
	 * box up by the literal '9999', so changing this value also requires changing the script.
	 */
	public static final String ALLCLASSIDS = "9999";

	/**
	 * The order sets the checkbox IDs c0, c1 and so on and fixes the grid layout, and the length
	 * becomes globaltotalcount in the script.
	 */
	public static final int[] ADMIN_TYPES =
	{
		1,
		2,
		3,
		20,
		32,
		33,
		35,
		36,
		37,
		38,
		43,
		44,
		46,
		48,
		54,
		55,
		56,
		512,
		514,
		8
	};

	public Object Create() 
	{
		return new SnapshotADConstraintsView();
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
			// Draw start of page
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(3003, "ptmsgs_portaladminmsgs")));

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
			mainCell.SetWidth("150");

			HTMLSpan mySpan = new HTMLSpan();
			mainCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(3004, "ptmsgs_portaladminmsgs"));

			// add a checkbox for all class types
			mainCell = new HTMLTableCell();
			mainRow.AddInnerHTMLElement(mainCell);
			mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			mainCell.SetColSpan("2");

			HTMLInput mainInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLINPUT_ADTYPE_PREFIX + ALLCLASSIDS, m_asOwner.GetString(3005, "ptmsgs_portaladminmsgs"));
			mainCell.AddInnerHTMLElement(mainInput);
			mainInput.AddInnerHTMLString(m_asOwner.GetString(3005, "ptmsgs_portaladminmsgs"));
			mainInput.SetChecked(((ISavedSearchModelRO) m_model).IsClassIDChecked(ALLCLASSIDS));
			mainInput.SetValue(ALLCLASSIDS);
			// The leading 1 tells the script to set every per-type box to this box's new state.
			mainInput.SetOnClick(JAVASCRIPT_ALLCHECKED + "(1, this); return true;");
			mainInput.SetID(ALLCLASSIDS);

			// create an AD type row
			for (int i = 0; i < ADMIN_TYPES.length; i++)
			{
				// Each even index starts a new row with an empty first cell under the subtitle
				// column, so two checkboxes sit in each row. The 20 entries fill 10 rows, and an
				// odd count would leave a single box in the last row.
				if ((i % 2) == 0)
				{

					mainRow = new HTMLTableRow();
					mainTable.AddInnerHTMLElement(mainRow);
					mainRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
					mainCell = new HTMLTableCell();
					mainRow.AddInnerHTMLElement(mainCell);
					mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
				}

				mainCell = new HTMLTableCell();
				mainRow.AddInnerHTMLElement(mainCell);
				mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
				mainCell.SetNoWrap(true);

				// Every per-type box has the bare prefix as its name rather than prefix plus type.
				// The form therefore posts the checked types as several values under one name,
				// while the select-all box posts under prefix plus ALLCLASSIDS.
				mainInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, "in_cb_ADTYPE_", SearchResultModel.getDisplayableNameForType(m_asOwner, ADMIN_TYPES[i]));
				mainCell.AddInnerHTMLElement(mainInput);
				mainInput.AddInnerHTMLString(SearchResultModel.getDisplayableNameForType(m_asOwner, ADMIN_TYPES[i]));
				mainInput.SetChecked(((ISavedSearchModelRO) m_model).IsClassIDChecked(XPConvert.ToString(ADMIN_TYPES[i])));
				mainInput.SetValue(XPConvert.ToString(ADMIN_TYPES[i]));
				mainInput.SetOnClick(JAVASCRIPT_ALLCHECKED + "(0, this);return true;");
				// The script finds each box by this index-based ID, so the IDs must run from 0 to
				// ADMIN_TYPES.length - 1 without gaps.
				mainInput.SetID("c" + i);
			}

			AddEmptyRowToTable(mainTable,"20");

			mainRow = new HTMLTableRow();
			mainTable.AddInnerHTMLElement(mainRow);
			mainRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			mainCell = new HTMLTableCell();
			mainRow.AddInnerHTMLElement(mainCell);
			mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			// Spans the three columns of the checkbox grid: the label column plus two checkbox
			// columns.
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
			mainCell.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(3006, "ptmsgs_portaladminmsgs")));

			// draw the table contents
			mainRow = new HTMLTableRow();
			mainTable.AddInnerHTMLElement(mainRow);
			mainRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			mainCell = new HTMLTableCell();
			mainRow.AddInnerHTMLElement(mainCell);
			mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);


			// Drawing the folder list is delegated to the SrchMain page; a missing page or one of
			// another type ends in the catch below.
			SavSrchMainDP myMainDP = (SavSrchMainDP)m_asOwner.GetPage("SrchMain");

			myMainDP.DisplayFolderList(mainCell,20);
		}
		catch (Exception e)
		{
			// Any failure while building the page is logged and rethrown as an XPException with a
			// localized message, so callers never receive a partly built page.
			log.Error(e, "SnapshotADConstraintsView::Display. " + m_asOwner.GetString( 3007, "ptmsgs_portaladminmsgs") + ": " + e.getMessage());
            throw new XPException(m_asOwner.GetString(3007, "ptmsgs_portaladminmsgs"), e);
		}
		return result;
	}

    public HTMLScript DisplayJavascript() 
	{
		HTMLScript myScript = new HTMLScript("text/javascript");

		XPStringBuilder sb = new XPStringBuilder(300);
		// -1 marks the count as not yet computed; it is filled in on the first click rather than
		// at page load.
		sb.Append("\nvar globalcheckcount = -1;\n");
		sb.Append("\nvar globaltotalcount = " + XPConvert.ToString(ADMIN_TYPES.length) + ";\n");
		sb.Append("\nfunction ToggleAllChecked(toggle, item)\n");
		sb.Append("{\n");
		sb.Append("\tvar allchk = document.getElementById('9999');\n");
		sb.Append("\n");
		sb.Append("\tif (-1 == globalcheckcount)\t// first time, initialize\n");
		sb.Append("\t{\n");
		sb.Append("\t\tglobalcheckcount++; // bring it to zero\n");
		sb.Append("\t\tfor(i = 0; i < globaltotalcount; i++)\n");
		sb.Append("\t\t{\n");
		// onclick fires after the box has already flipped, so the clicked box is counted with its
		// previous state, and the adjustment below then adds or removes it. For example, with 19
		// of 20 boxes checked, clicking the last one gives a loop count of 19, the +1 makes 20,
		// and the select-all box becomes checked.
		sb.Append("\t\t\tif(document.getElementById('c' + i) == item ? !item.checked : document.getElementById('c' + i).checked)\n");
		sb.Append("\t\t\t\tglobalcheckcount++;\n");
		sb.Append("\t\t}\n");
		sb.Append("\t}\n");
		sb.Append("\n");
		sb.Append("\tif (0 == toggle)\n");
		sb.Append("\t{\n");
		sb.Append("\t    if(item.checked)\n");
		sb.Append("\t\t    globalcheckcount++;\n");
		sb.Append("\t\telse\n");
		sb.Append("\t\t    globalcheckcount--;\n");
		sb.Append("\t}\n");
		sb.Append("\telse if (1 == toggle)\n");
		sb.Append("\t{\n");
		// Select-all copies its state to every per-type box and sets the count directly to the
		// total or to zero.
		sb.Append("\t\tfor(i = 0; i < globaltotalcount; i++)\n");
		sb.Append("\t\t\tdocument.getElementById('c' + i).checked = item.checked;\n");
		sb.Append("  \n if(item.checked)\n");
		sb.Append("\t\t    globalcheckcount = globaltotalcount;\n");
		sb.Append("\t\telse\n");
		sb.Append("\t\t    globalcheckcount = 0;\n");
		sb.Append("\t}\n");
		// The select-all box shows as checked only when every per-type box is counted as checked.
		sb.Append("\t\tallchk.checked = (globalcheckcount>=globaltotalcount);\n");
		sb.Append("}\n");

		myScript.AddInnerHTMLString(sb.ToString());
		return myScript;
    }
}
