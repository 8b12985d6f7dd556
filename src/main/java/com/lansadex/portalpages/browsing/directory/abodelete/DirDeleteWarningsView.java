/*
 * Builds the confirmation popup shown before a directory delete: a table of localized warning
 * lines and buttons, plus script functions that forward the chosen action to the opener window and
 * close the popup. Init must run before Display, because Display reads the model and owner that
 * Init stores. When the model's folder check returns true, two extra warning rows and a second
 * apply button are added. The button click handlers call functions that DisplayJavascript defines,
 * so both outputs must reach the same page.
 */
package com.lansadex.portalpages.browsing.directory.abodelete;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.portalpages.browsing.directory.IDirModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class DirDeleteWarningsView implements IView
{
	/**
	 * Shared by all instances and used only to report HTML build failures.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.directory.abodelete.DirDeleteWarningsView");

	public static final String STR_MVC_CLASS_NAME = "DirDeleteWarnings";

	/**
	 * Used as the name attributes of the three dialog buttons.
	 */
	public static final String HTMLBUTTON_APPLY_NOW = "in_bu_ApplyNow",
								HTMLBUTTON_APPLY_LATER = "in_bu_ApplyLater",
                                HTMLBUTTON_CANCEL = "in_bu_Cancel";

	/**
	 * Display's onclick strings repeat these names as literals, so renaming a constant alone
	 * leaves the buttons calling functions that no longer exist.
	 */
	public static final String JAVASCRIPT_DELETE_NOW_ON_OPENER = "deleteNowOnOpener",
								JAVASCRIPT_DELETE_LATER_ON_OPENER = "deleteLaterOnOpener";

	/**
	 * Source of every localized text in the dialog; null until Init runs.
	 */
	AActivitySpace m_asOwner;
	IDirModelRO m_asModel;

	/**
	 * Creates a new instance of this view
	 *
	 * @return The new view
	 */
	public Object Create()
	{
		// The new instance has no model or owner yet; calling Display before Init on it fails at
		// the folder check.
		return new DirDeleteWarningsView();
	}


	/**
	 * Method to display the view itself
	 */
	public HTMLElement Display()
	{
		HTMLElement result = new HTMLElementCollection();

		// Read once, then reused by the three branches below so rows and buttons stay consistent.
		boolean bFolders = m_asModel.CheckFoldersForDelete();

		try
		{
			//create the table for the warnings and buttons
			HTMLTable myTable = new HTMLTable();
			result.AddInnerHTMLElement(myTable);
			myTable.SetBorder("0");
			myTable.SetWidth("100%");
			myTable.SetCellPadding("0");
			myTable.SetCellSpacing("10");
			myTable.SetStyleClass(PTStyleClass.DIALOGUE_BG);

			//create the table rows, cells and other elements
			if (bFolders)
			{
				// Row order example: with folders it is message 23, 22, 24, then the button row;
				// without folders it is 22, then the button row.
				HTMLTableRow myRow = new HTMLTableRow();
				myTable.AddInnerHTMLElement(myRow);
				HTMLTableCell myCell = new HTMLTableCell();
				myRow.AddInnerHTMLElement(myCell);
				HTMLSpan mySpan = new HTMLSpan();
				myCell.AddInnerHTMLElement(mySpan);
				mySpan.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
				mySpan.AddInnerHTMLString(m_asOwner.GetString(23, "ptmsgs_portalbrowsingmsgs"));
			}

			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			HTMLSpan mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(22, "ptmsgs_portalbrowsingmsgs"));

			if (bFolders)
			{
				myRow = new HTMLTableRow();
				myTable.AddInnerHTMLElement(myRow);
				myCell = new HTMLTableCell();
				myRow.AddInnerHTMLElement(myCell);
				mySpan = new HTMLSpan();
				myCell.AddInnerHTMLElement(mySpan);
				mySpan.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
				mySpan.AddInnerHTMLString(m_asOwner.GetString(24, "ptmsgs_portalbrowsingmsgs"));
			}

			// All buttons share this single cell and are separated by non-breaking spaces added
			// before each button after the first.
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myCell.SetAlign("middle");
			myRow.AddInnerHTMLElement(myCell);

			HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_APPLY_NOW, "");
			myCell.AddInnerHTMLElement(myInput);
			// The padding spaces widen only this button's label.
			myInput.SetValue(" " + m_asOwner.GetString(19, "ptmsgs_portalbrowsingmsgs") + " ");
			myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
			// Returning false stops the button from also performing its default browser action.
			myInput.SetOnClick("deleteNowOnOpener(); return false;");

			if (bFolders)
			{
				myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_APPLY_LATER, "");
				myCell.AddInnerHTMLString("&nbsp;");
				myCell.AddInnerHTMLElement(myInput);
				myInput.SetValue(m_asOwner.GetString(20, "ptmsgs_portalbrowsingmsgs"));
				myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
				myInput.SetOnClick("deleteLaterOnOpener(); return false;");
			}

			myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_CANCEL, "");
			myCell.AddInnerHTMLString("&nbsp;");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetValue(m_asOwner.GetString(21, "ptmsgs_portalbrowsingmsgs"));
			myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
			// Cancel closes the popup without calling anything on the opener.
			myInput.SetOnClick("window.close(); return false;");

			//end of buttons table
			myTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(1, 175));
			// Appended to the outer collection, so the marker follows the table rather than
			// sitting inside it.
			result.AddInnerHTMLElement(new HTMLComment("End: Footer buttons table"));
		}
		catch (HTMLException he)
		{
			log.Error(he, "Unable to create warnings: " + he.getMessage());
			// Any HTML failure discards the partly built table and shows only the message 22 text,
			// with no buttons.
			result = new HTMLGenericElement(m_asOwner.GetString(22, "ptmsgs_portalbrowsingmsgs"));
		}

		return result;
	}

	/**
	 *  Creates the javascript functions that submit the delete on the opener window
	 *
	 * @return    The script, or null if it could not be created
	 */
	public HTMLScript DisplayJavascript()
	{
		HTMLScript myScript = new HTMLScript("text/javaScript");
		XPStringBuilder sb = new XPStringBuilder(50);

		sb = new XPStringBuilder(300);
		sb.Append("\n");
		sb.Append("function ").Append(JAVASCRIPT_DELETE_NOW_ON_OPENER).Append("()\n");
		sb.Append("{\n");
		// Both functions depend on the opener page defining submitDirNoRefresh; they differ only
		// in the numeric argument, 16 here and 33 for the later variant.
		sb.Append("  opener.").Append("submitDirNoRefresh").Append("(").Append(16).Append(");\n");
		sb.Append("  window.close();\n");
		sb.Append("}\n");
		sb.Append("\n");
		sb.Append("function ").Append(JAVASCRIPT_DELETE_LATER_ON_OPENER).Append("()\n");
		sb.Append("{\n");
		sb.Append("  opener.").Append("submitDirNoRefresh").Append("(").Append(33).Append(");\n");
		sb.Append("  window.close();\n");
		sb.Append("}\n");
		sb.Append("\n");

		try
		{
			myScript.AddInnerHTMLString(sb.ToString());
		}
		catch (HTMLException he)
		{
			log.Error(he, "Unable to create javascript: " + he.getMessage());
			// Callers receive null instead of a partial script and must check for it.
			myScript = null;
		}

		return myScript;
	}


	/**
	 * Returns the name of the view.
	 *
	 * @return The name value
	 */
	public String GetName()
	{
		// Matches STR_MVC_CLASS_NAME, the name other code uses to look up this view.
		return DirDeleteWarningsView.STR_MVC_CLASS_NAME;
	}


	public void Init(IModelRO model, AActivitySpace parent)
	{
		m_asOwner = parent;
		// The cast throws ClassCastException if the supplied model does not implement IDirModelRO.
		m_asModel = (IDirModelRO)model;
	}
}
