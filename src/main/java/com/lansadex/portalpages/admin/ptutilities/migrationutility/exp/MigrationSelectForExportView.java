/*
 * Renders the export-side selection list for the migration utility, where an administrator picks
 * objects to export and marks, per row, whether folder contents and dependencies go with them.
 * Each rendered row is built from one entry of the model's sorted item array, reading fixed
 * columns: 1 class ID, 3 name, 4 folder-contents flag, 5 dependencies flag, 7 submitted-by, 8
 * optional description. The action bar's filter pull-down calls the generated OpenAddObjectTree
 * script, which opens one of three tree pop-ups whose URLs are built by the private Get...TreeURL
 * methods. Hidden inputs written by GetHTMLForAddAction carry each tree's space ID between
 * requests, and the script reads them to choose between starting a tree and refreshing an existing
 * one. Generated check-all functions toggle every row checkbox that shares a column's unique name.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility.exp;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.ptutilities.migrationutility.imp.MigrationSelectForImportView;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.ISelectPTObjectModelRO;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectView;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class MigrationSelectForExportView extends SelectPTObjectView
{
	/**
	 * Shared by every instance; all error paths below log through it with STR_MVC_CLASS_NAME as
	 * the message prefix.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), MigrationSelectForExportView.class.getName());
	public static final String STR_MVC_CLASS_NAME = "MigrationSelectForExportView"; // the name of this class for MVC
	
	// Constants for stuff on the ActionBar
	public static final String HTMLINPUT_FILTER 								= "in_se_filter";
	/**
	 * Option values of the filter pull-down. The script compares them with loose equality against
	 * numbers, so selecting "2" makes OpenAddObjectTree("2") take the filterType == 2 branch; "0"
	 * matches no branch and opens nothing.
	 */
	public static final String HTML_FILTER_NONE_SELECTED_VALUE 					= "0";
	public static final String HTML_FILTER_ADMIN_OBJ_VALUE 						= "1";
	public static final String HTML_FILTER_DIRECTORY_VALUE 						= "2";
	public static final String HTML_FILTER_GLOBAL_VALUE 						= "3";
	/**
	 * Names of the hidden inputs holding each tree's space ID; passed through the model's
	 * GetUniqueString both when rendered and when the script and tree URLs refer to them, so all
	 * three places must use the same constant.
	 */
	public static final String HTMLINPUT_ADMIN_TREEASID 						= "in_hi_AdminTreeSpaceID";
	public static final String HTMLINPUT_DIR_TREEASID 							= "in_hi_DirTreeSpaceID";
	public static final String HTMLINPUT_GLOBAL_TREEASID						= "in_hi_GlobalTreeSpaceID";

	
	// Constants for column headers
	public static final String HTMLCHECKBOX_CHECKALLFOLDERS						= "in_cb_CheckAllFolders";
	/**
	 * Header checkboxes that drive the generated CheckAllFolderRows and CheckAllDependencyRows
	 * functions.
	 */
	public static final String HTMLCHECKBOX_CHECKALLDEPENDENCIES 				= "in_cb_CheckAllDependencies";

	// Constants for stuff on the Rows
	public static final String HTMLCHECKBOX_FOLDERCONTENTS 						= "in_cb_FolderContents";
	/**
	 * Every row's checkbox in a column carries this same unique name, with the row index as its
	 * value, so the submitted form lists the checked rows by index.
	 */
	public static final String HTMLCHECKBOX_DEPENDENCIES 						= "in_cb_Dependencies";
	
	// ***********************************************************
	// ********************* Overridden Methods ******************
	// ***********************************************************
	
	public Object Create() 
	{
		// Factory used by the MVC framework to obtain a fresh view of this type.
		return new MigrationSelectForExportView();
	}

	public String GetName() 
	{ 
		// Returns the fixed MVC name, which also prefixes this class's log messages.
		return STR_MVC_CLASS_NAME; 
	}
	
	protected HTMLTableCell GetHTMLForCheckBox(int _nRowIndex)
	{
		HTMLTableCell myCell = new HTMLTableCell();
		// Fetches the export model from the owning space by its storage key rather than using
		// m_model, then reads the same item array the rows are drawn from.
		MigrationSelectForExportModel myModel = (MigrationSelectForExportModel)m_asOwner.GetModel("STOR_SelectForExport");
		PTGrowableSortedArrayWrapper saData = myModel.GetItems();
		
		int nClassID = XPConvert.ToInteger(saData.GetItem(_nRowIndex, 1));
		// Rows of class 520 get an empty cell instead of a selection checkbox; this must stay in
		// step with GetHTMLForRow, which renders no columns for the same class.
		if (nClassID == 520)
			return myCell;
		else {
			// For every other class the inherited checkbox cell is used, top-aligned so it lines
			// up with the multi-line name cell.
			myCell = super.GetHTMLForCheckBox(_nRowIndex);
			myCell.SetVAlign("top");
			return myCell;
		}
	}
		
	// build the action bar with the filter drop down and the actions
	protected HTMLTable GetHTMLForActionBar()
	{
		try {
			HTMLTable myTable = new HTMLTable();
			myTable.SetBorder("0");
			myTable.SetCellPadding("0");
			myTable.SetCellSpacing("0");

			// Cells are appended left to right: an empty lead cell, the filter pull-down, the
			// hidden tree-space inputs, the add-approved button, the delete button only when the
			// list holds at least one item, and a trailing filler.
			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			// add the empty cell in the action bar
			myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());

			// create the cell for the filter
			HTMLTableCell myCell = new HTMLTableCell();
			myCell.SetHeight("25");
			myCell.SetNoWrap(true);
			myRow.AddInnerHTMLElement(myCell);
			//
			// Create the drop down list
			// add the options along with the select event
			//
			HTMLSelect myFilter = new HTMLSelect(HTMLINPUT_FILTER, "");
			// Option labels come from message IDs 3154, 2787, 2788 and 2789 in the portal admin
			// bundle, in the same order as the filter values 0 to 3.
			myFilter.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
			myCell.AddInnerHTMLElement(myFilter);
			HTMLOption selectOption = new HTMLOption(HTML_FILTER_NONE_SELECTED_VALUE);
			selectOption.AddInnerHTMLString(m_asOwner.GetString(3154, "ptmsgs_portaladminmsgs"));
			myFilter.AddInnerHTMLElement(selectOption);
			HTMLOption adminOption = new HTMLOption(HTML_FILTER_ADMIN_OBJ_VALUE);
			adminOption.AddInnerHTMLString(m_asOwner.GetString(2787, "ptmsgs_portaladminmsgs"));
			myFilter.AddInnerHTMLElement(adminOption);
			HTMLOption dirOption = new HTMLOption(HTML_FILTER_DIRECTORY_VALUE);
			dirOption.AddInnerHTMLString(m_asOwner.GetString(2788, "ptmsgs_portaladminmsgs"));
			myFilter.AddInnerHTMLElement(dirOption);
			HTMLOption globalOption = new HTMLOption(HTML_FILTER_GLOBAL_VALUE);
			globalOption.AddInnerHTMLString(m_asOwner.GetString(2789, "ptmsgs_portaladminmsgs"));
			myFilter.AddInnerHTMLElement(globalOption);
			// Changing the selection immediately opens the matching tree; the same call is used by
			// GetAnchorForAddAction.
			myFilter.SetOnChange("OpenAddObjectTree(document.mainform.in_se_filter.options[document.mainform.in_se_filter.selectedIndex].value); return false;");
			
			// add the add action
			myRow.AddInnerHTMLElement(GetHTMLForAddAction());
	
			// add the add approved action
			AddHTMLToActionBar(myRow);
			
			// if items were returned, add the delete action
			if (0 != ((IExpListModelRO)m_model).GetReadOnlyItems().GetCount())
			{
				// add the delete action
				myRow.AddInnerHTMLElement(GetHTMLForDeleteAction());
			}
	
			// add the empty cell
			myCell = new HTMLTableCell();
			// Full-width filler pushes the action cells to the left edge of the bar.
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("100%");
			myCell.SetHeight("25");
			myCell.AddInnerHTMLString("&nbsp;");

			return myTable;
		} catch (HTMLException e) {
			// HTMLException exposes GetMessage while other exceptions use getMessage, hence two
			// handlers; either way the caller receives null instead of a table.
			log.Error(e, STR_MVC_CLASS_NAME + "::" + e.GetMessage());
			return null;
		} catch (Exception e) {
			log.Error(e, STR_MVC_CLASS_NAME + "::" + e.getMessage());
			return null;
		}
	}
	
	
	// sub header with check all boxes for the folder contents and dependencies columns
	protected HTMLTableRow GetHTMLForSubHeader() 
	{
		// Builds the five header cells: check-all, sortable name, submitted-by, folder contents
		// with its own check-all box, and dependencies with its own check-all box.
		HTMLTableRow myRow = new HTMLTableRow();
		myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
		
		//
		// first cell, add the checkbox for checkall
		//
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetWidth("20");
		myCell.SetAlign("center");
		myCell.SetVAlign("middle");
		myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		// The selection check-all box calls the inherited, uniquely named CheckRows script
		// function.
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, ((IExpListModelRO)m_model).GetUniqueString("in_cb_CheckAll"), ((IExpListModelRO)m_model).GetAddIconAlt());
		myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		myInput.SetOnClick(((IExpListModelRO)m_model).GetUniqueString("CheckRows") + "();");
		myCell.AddInnerHTMLElement(myInput);

		// Each entry describes one header column: index 1 holds the title, 2 the width and 3 the
		// colspan, all cast to String; entries 0 to 3 are read below, so the model must supply at
		// least four.
		Object [][] oArrExpListColInfo = ((IExpListModelRO)m_model).GetArrExpListColInfo();
		
		//
		// second cell, add the title
		//
		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		// Only the name column is sortable; the others show plain titles.
		myCell.SetWidth((String) oArrExpListColInfo[0][2]);
		myCell.SetColSpan((String) oArrExpListColInfo[0][3]);
		myCell.SetNoWrap(((IExpListModelRO)m_model).GetWrapColumnHeaders());
		myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		myCell.AddInnerHTMLString("&nbsp;");
		
		HTMLAnchor myAnchor = new HTMLAnchor("#");
		// Clicking the title posts back with the model's unique integer for 35, which re-sorts the
		// list.
		myAnchor.SetOnClick("postToSelf('" + ((IExpListModelRO)m_model).GetUniqueInt(35) + "'); return false;");
		myCell.AddInnerHTMLElement(myAnchor);
		myAnchor.AddInnerHTMLString((String) oArrExpListColInfo[0][1]);
		
		//
		// add the arrow to the title, is the arrow pointing up or down?
		//
		if (1 == ((IExpListModelRO)m_model).GetMainColumnSortDirection())
		{
			// A sort direction of 1 shows the descending arrow with infrastructure string 55; any
			// other value shows the ascending arrow with string 54.
			PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_ARROW_DESCEND, true, m_asOwner);
			HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
			myImage.SetAlt(m_asOwner.GetString(55, "ptmsgs_infrastructure"));
			myImage.SetAlign("absmiddle");
			myAnchor.AddInnerHTMLElement(myImage);
		}
		else
		{
			PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_ARROW_ASCEND, true, m_asOwner);
			HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
			myImage.SetAlt(m_asOwner.GetString(54, "ptmsgs_infrastructure"));
			myImage.SetAlign("absmiddle");
			myAnchor.AddInnerHTMLElement(myImage);
		}

		//
		// the third column is the submitted by column
		//
		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		// Submitted-by header, centred like its row cells.
		myCell.SetWidth((String) oArrExpListColInfo[1][2]);
		myCell.SetColSpan((String) oArrExpListColInfo[1][3]);
		myCell.SetNoWrap(((IExpListModelRO)m_model).GetWrapColumnHeaders());
		myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		myCell.SetAlign("center");
		myCell.AddInnerHTMLString("&nbsp;");
		myCell.AddInnerHTMLString((String) oArrExpListColInfo[1][1]);
		
		//
		// the fourth column is the folder contents
		//
		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		// Wrapping is forced on for this and the dependencies header so the title and the
		// check-all box below it can stack.
		myCell.SetWidth((String) oArrExpListColInfo[2][2]);
		myCell.SetColSpan((String) oArrExpListColInfo[2][3]);
		myCell.SetNoWrap(false);
		myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		myCell.SetAlign("center");
		myCell.AddInnerHTMLString("&nbsp;");
		myCell.AddInnerHTMLString((String) oArrExpListColInfo[2][1]);
		
		// add a line break
		myCell.AddInnerHTMLString("<br>");
		// Clicking this box runs the generated CheckAllFolderRows function, which copies its
		// checked state to every folder-contents row checkbox.
		myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, ((IExpListModelRO)m_model).GetUniqueString(HTMLCHECKBOX_CHECKALLFOLDERS), ((IExpListModelRO)m_model).GetAddIconAlt());
		myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		myInput.SetOnClick(((IExpListModelRO)m_model).GetUniqueString("CheckAllFolderRows") + "();");
		myCell.AddInnerHTMLElement(myInput);
		
		
		//
		// the fifth and last column is the dependencies column
		//
		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetWidth((String) oArrExpListColInfo[3][2]);
		myCell.SetColSpan((String) oArrExpListColInfo[3][3]);
		myCell.AddInnerHTMLString((String) oArrExpListColInfo[3][1]);
		myCell.SetNoWrap(false);
		myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		myCell.SetAlign("center");
		myCell.AddInnerHTMLString("&nbsp;");
		
		// add a line break
		myCell.AddInnerHTMLString("<br>");
		// Clicking this box runs CheckAllDependencyRows, which copies its checked state to every
		// dependencies row checkbox.
		myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, ((IExpListModelRO)m_model).GetUniqueString(HTMLCHECKBOX_CHECKALLDEPENDENCIES), ((IExpListModelRO)m_model).GetAddIconAlt());
		myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		myInput.SetOnClick(((IExpListModelRO)m_model).GetUniqueString("CheckAllDependencyRows") + "();");
		myCell.AddInnerHTMLElement(myInput);
		
		return myRow;
	}

	
	
	
	public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
	{
		// An empty collection is returned for skipped rows, so the caller receives a valid element
		// that renders nothing.
		HTMLElementCollection result = new HTMLElementCollection();
		
		// rows of class 520 are skipped
		int nClassID = XPConvert.ToInteger(_saData.GetItem(_nRowIndex, 1));
		// Columns are appended in the same order as the sub-header cells: icon, name, submitted
		// by, folder contents, dependencies.
		if (nClassID == 520)
			return result;
		else
		{
			result.AddInnerHTMLElement(GetHTMLForIconColumn(_saData, _nRowIndex));
			result.AddInnerHTMLElement(GetHTMLForNameColumn(_saData, _nRowIndex));
			result.AddInnerHTMLElement(GetHTMLForSubmittedByColumn(_saData, _nRowIndex));
			result.AddInnerHTMLElement(GetHTMLForFolderContents(_saData, _nRowIndex));
			result.AddInnerHTMLElement(GetHTMLForDependencies(_saData, _nRowIndex));
			return result;
		}
	}

	//
	// retrieve the user's preferred language setting and then build the icon cell
	//
	protected HTMLTableCell GetHTMLForIconColumn(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex) 
	{
		// The icon cell is delegated to the import view's static builder, passing the user's
		// language setting read from personal settings.
		String languageID = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", m_asOwner);
		return (MigrationSelectForImportView.GetHTMLForIconColumn(_saData, _nRowIndex, 1, languageID));
	}

	/**
	 * Reads the class ID from column 1 and the current folder-contents choice from column 4 of the
	 * row.
	 */
	protected HTMLTableCell GetHTMLForFolderContents(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
	{
		int nClassID = XPConvert.ToInteger(_saData.GetItem(_nRowIndex, 1));
		boolean bFolderContents = XPConvert.ToBoolean(_saData.GetItem(_nRowIndex, 4));
		// create the table cell definition
		HTMLTableCell myCell = new HTMLTableCell();
		myCell.SetHeight("30");
		myCell.SetWidth("15%");
		myCell.SetAlign("center");
		myCell.SetVAlign("middle");
		myCell.SetNoWrap(true);
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);		

		// only classes 20 and 17 can have folder contents
		if ((nClassID == 20 )||
			(nClassID == 17))
		{
			// Only class IDs 20 and 17 get a folder-contents checkbox, labelled with admin message
			// 2790.
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, ((IExpListModelRO)m_model).GetUniqueString(HTMLCHECKBOX_FOLDERCONTENTS), m_asOwner.GetString(2790, "ptmsgs_portaladminmsgs"));
			myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
			// The row index is the submitted value; for example, checking the box on row 3 posts
			// "3" under the shared folder-contents name.
			myInput.SetValue(XPConvert.ToString(_nRowIndex));
			myInput.SetChecked(bFolderContents);
			myCell.AddInnerHTMLElement(myInput);
		} else {
			// Other classes get a non-breaking space so the cell keeps its height and borders.
			myCell.AddInnerHTMLString("&nbsp;");
		}
		return myCell;
	}

	
	protected HTMLTableCell GetHTMLForDependencies(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
	{
		// Dependencies apply to every rendered row, so there is no class test here; the checked
		// state comes from column 5.
		boolean bDependencies = XPConvert.ToBoolean(_saData.GetItem(_nRowIndex, 5));
		// create the table cell definition
		HTMLTableCell myCell = new HTMLTableCell();
		myCell.SetHeight("30");
		myCell.SetWidth("15%");
		myCell.SetAlign("center");
		myCell.SetVAlign("middle");
		myCell.SetNoWrap(true);
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);		

		// All rows share this unique name, which is what the generated CheckAllDependencyRows
		// function matches on.
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, ((IExpListModelRO)m_model).GetUniqueString(HTMLCHECKBOX_DEPENDENCIES), m_asOwner.GetString(2791, "ptmsgs_portaladminmsgs"));
		myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		myInput.SetValue(XPConvert.ToString(_nRowIndex));
		myInput.SetChecked(bDependencies);
		myCell.AddInnerHTMLElement(myInput);
		return myCell;
	}

	
	protected HTMLTableCell GetHTMLForNameColumn(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
	{
		HTMLTableCell myCell = new HTMLTableCell();
		myCell.SetWidth("60%");
		myCell.SetHeight("30");
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
		myCell.SetNoWrap(false);

		// add the span
		HTMLSpan mySpan = new HTMLSpan();
		mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
		myCell.AddInnerHTMLElement(mySpan);

		// Any failure while reading or writing the name, such as column 3 not holding a String, is
		// logged and the cell is returned with whatever content was added so far.
		try {
			//
			// add the object name
			//
			Object oPTObjectName = _saData.GetItem(_nRowIndex, 3);
			mySpan.AddInnerHTMLString("&nbsp;");
			// The name is HTML-encoded before output, unlike the literal spacer before it.
			mySpan.AddInnerHTMLEncodedString((String) oPTObjectName);

			//
			// add an optional object description if it is available
			//
			Object oPTObjectDesc = _saData.GetItem(_nRowIndex, 8);
			// The description in column 8 is optional; when present it goes on a new line under
			// the name, also encoded.
			if (null != oPTObjectDesc) 
			{
				HTMLBr myBr = new HTMLBr();
				mySpan.AddInnerHTMLElement(myBr);
				mySpan.AddInnerHTMLString("&nbsp;");
				mySpan.AddInnerHTMLEncodedString(XPConvert.ToString(oPTObjectDesc));
			}
		} catch (Exception e) {
			log.Error(e, STR_MVC_CLASS_NAME + "::GetHTMLForNameColumn: Unknown Error e: " + e.getMessage());
		} 
		return myCell;
	}

	
	protected HTMLTableCell GetHTMLForSubmittedByColumn(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
	{
		HTMLTableCell myCell = new HTMLTableCell();
		myCell.SetWidth("10%");
		myCell.SetHeight("30");
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
		myCell.SetNoWrap(false);
		myCell.SetAlign("center" );

		// add the span
		HTMLSpan mySpan = new HTMLSpan();
		mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
		myCell.AddInnerHTMLElement(mySpan);

		// Column 7 is converted to text and encoded between two spacers; on failure the error is
		// logged and the cell is returned with the empty span.
		try {
			//
			// add the submitted by name
			//
			String strSubmittedBy = XPConvert.ToString(_saData.GetItem(_nRowIndex, 7));
			mySpan.AddInnerHTMLString("&nbsp;");
			mySpan.AddInnerHTMLEncodedString(strSubmittedBy);
			mySpan.AddInnerHTMLString("&nbsp;");
		} catch (Exception e) {
			log.Error(e, STR_MVC_CLASS_NAME + "::GetHTMLForNameColumn: Unknown Error e: " + e.getMessage());
		} 
		return myCell;
	}

	
	protected HTMLImg GetHTMLForIcon(PTImageType _imgRowIcon) throws Exception
	{
		// Builds a bare icon image from the given image type with an empty alt text, aligned to
		// the middle of the text.
		PTConstruct myConstruct = UIConstructFactory.GetConstruct(_imgRowIcon, true, m_asOwner);
		HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
		myImage.SetAlt("");
		myImage.SetAlign("absmiddle");
		return myImage;
	}
	
	//
	// a convenience method to add a specific number of line breaks to a specified HTMLElement
	//
	protected void AddLineBreaks(HTMLElement myElement, int nNumBreaks) 
	{
		// Appends one br element per iteration, so zero or a negative count adds nothing.
		for (int nIndex = 0; nIndex < nNumBreaks; nIndex++)
		{
			HTMLBr myBr = new HTMLBr();
			myElement.AddInnerHTMLElement(myBr);
		}
	}

	
	// adds the add approved action to the action bar
	protected void AddHTMLToActionBar(HTMLTableRow _myRow)
	{
		//
		// create the HTML for the add approved action
		//
		HTMLTableCell myCell = new HTMLTableCell();
		// Styled as an action-bar button cell and attached to the row before its content is built.
		myCell.SetHeight("25");
		myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
		myCell.SetNoWrap(true);
		_myRow.AddInnerHTMLElement(myCell);

		// create the add action icon
		PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_ADD, true, m_asOwner);
		HTMLImg myAddIcon = (HTMLImg) myConstruct.GetHTMLElement();
		myAddIcon.SetAlt("");
		myAddIcon.SetAlign("absmiddle");

		// create the button icon
		myConstruct = UIConstructFactory.GetConstruct(((ISelectPTObjectModelRO)m_model).GetAddIcon(), true, m_asOwner);
		HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
		myImage.SetAlt("");
		myImage.SetAlign("absmiddle");
		
		// create the add action anchor
		HTMLAnchor myAnchor = GetAnchorForAddApprovedAction();
		myAnchor.AddInnerHTMLString("&nbsp;");
		myAnchor.AddInnerHTMLElement(myAddIcon);
		myAnchor.AddInnerHTMLElement(myImage);
		
		// create the anchor label
		HTMLSpan mySpan = new HTMLSpan();
		myAnchor.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
		// The label is admin message 2759, followed by two spaces that separate it from the next
		// action.
		mySpan.AddInnerHTMLString(m_asOwner.GetString(2759, "ptmsgs_portaladminmsgs"));
		mySpan.AddInnerHTMLString("&nbsp;");
		mySpan.AddInnerHTMLString("&nbsp;");

		// add the button to the actionbar
		myCell.AddInnerHTMLElement(myAnchor);
	}

	
	protected HTMLAnchor GetAnchorForAddApprovedAction() 
	{
		HTMLAnchor myAnchor = new HTMLAnchor("#");
		// Posts the page back with action code 15 instead of following the "#" link.
		myAnchor.SetOnClick("postToSelf(15);return false;");
		return myAnchor;
	}

	
	protected HTMLAnchor GetAnchorForAddAction() 
	{
		HTMLAnchor myAnchor = new HTMLAnchor("#");
		// Opens the tree for whichever filter option is currently selected in the pull-down.
		myAnchor.SetOnClick("OpenAddObjectTree(document.mainform.in_se_filter.options[document.mainform.in_se_filter.selectedIndex].value); return false;");
		return myAnchor;
	}

	
	//
	// override the javascript to add the tree and check all functions
	//
    public HTMLScript DisplayJavascript()
    {
    	// Starts from the inherited script and appends three functions: OpenAddObjectTree and the
    	// two column check-all functions.
    	HTMLScript myScript = super.DisplayJavascript();
    	
		//
		// Sets up for the admin object tree
		//
    	String strSelectedItems = ((ISelectPTObjectModelRO)m_model).GetSelectedItems();
    	
		// The three fresh-tree URLs are built up front so their text can be embedded into the
		// script.
		ASURL adminObjTree = GetAdminObjTreeURL(strSelectedItems);
		ASURL directoryTree = GetDirectoryTreeURL(strSelectedItems);
		ASURL globalTree = GetGlobalObjTreeURL(strSelectedItems);
		// The refresh URLs target an existing tree space; the script appends that space's ID at
		// run time from the matching hidden input.
		ASURL myOldTree = new ASURL(m_asOwner);
		myOldTree.SetLinkCreateNewSpace("Tree", m_asOwner);
		myOldTree.SetControl("RefreshTree");
		myOldTree.IsSubSpace();
		// Selections shorter than 100 characters are added as a plain argument; longer ones use
		// the overload that also takes the owning space.
		if (strSelectedItems.length() < 100)
			myOldTree.AddControlArgument("Select", strSelectedItems); 
		else
			myOldTree.AddControlArgument("Select", strSelectedItems, m_asOwner);

		//
		// Sets up for the Global Objects Hierarchy tree
		//
		ASURL myOldGlobalTree = new ASURL(m_asOwner);
		// Same refresh setup, but for the global-objects tree space.
		myOldGlobalTree.SetLinkCreateNewSpace("GlobalObjsTree", m_asOwner);
		myOldGlobalTree.SetControl("RefreshTree");
		myOldGlobalTree.IsSubSpace();
		if (strSelectedItems.length() < 100)
			myOldGlobalTree.AddControlArgument("Select", strSelectedItems); 
		else
			myOldGlobalTree.AddControlArgument("Select", strSelectedItems, m_asOwner);

    	try {
			// Builds OpenAddObjectTree; all branches open the same named window, so a second call
			// reuses the existing pop-up instead of opening another.
			XPStringBuilder sb = new XPStringBuilder(200);
	    	// function that opens the tree for the selected filter
			sb.Append("function OpenAddObjectTree(filterType)\n");
			sb.Append("{\n");
			sb.Append("  var myInput;\n");
			// Admin branch: an empty hidden input means no tree space exists yet, so the StartTree
			// URL is opened; otherwise the refresh URL plus "&spaceID=" and the input's value.
			sb.Append("  if (filterType == 1) {\n");
			sb.Append("    myInput = document.mainform." + ((ISelectPTObjectModelRO)m_model).GetUniqueString(HTMLINPUT_ADMIN_TREEASID) + "\n");
			sb.Append("    if (myInput.value == '') {\n");
			sb.Append("      window.open('").Append(adminObjTree.GetURLAsString()).Append("', '_SelectPTObjectTree', '")
			  .Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
			sb.Append("    } else {\n");
			sb.Append("      window.open('").Append(myOldTree.GetURLAsString()).Append("&").Append("spaceID").Append("=' + myInput.value")
			  .Append(", '_SelectPTObjectTree', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
			sb.Append("    }\n");
			// Directory branch: both the empty and non-empty cases open the StartTree directory
			// URL.
			sb.Append("  } else if (filterType == 2) {\n");
			sb.Append("    myInput = document.mainform." + ((ISelectPTObjectModelRO)m_model).GetUniqueString(HTMLINPUT_DIR_TREEASID) + "\n");
			sb.Append("    if (myInput.value == '') {\n");
			sb.Append("    window.open('").Append(directoryTree.GetURLAsString()).Append("', '_SelectPTObjectTree', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
			sb.Append("    } else {\n");
			sb.Append("    window.open('").Append(directoryTree.GetURLAsString()).Append("', '_SelectPTObjectTree', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
			sb.Append("    }\n");
			// Global branch mirrors the admin one, using the global hidden input and the global
			// refresh URL.
			sb.Append("  } else if (filterType == 3) {\n");
			sb.Append("    myInput = document.mainform." + ((ISelectPTObjectModelRO)m_model).GetUniqueString(HTMLINPUT_GLOBAL_TREEASID) + "\n");
			sb.Append("    if (myInput.value == '') {\n");
			sb.Append("    window.open('").Append(globalTree.GetURLAsString()).Append("', '_SelectPTObjectTree', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
			sb.Append("    } else {\n");
			sb.Append("      window.open('").Append(myOldGlobalTree.GetURLAsString()).Append("&").Append("spaceID").Append("=' + myInput.value")
			  .Append(", '_SelectPTObjectTree', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
			sb.Append("    }\n");
			sb.Append("  }\n");
		    sb.Append("}\n");
				
			myScript.AddInnerHTMLString(sb.ToString());
			
			//
			// code that takes care of checking all rows when the user checks the check all folders checkbox
			//
			sb = new XPStringBuilder(300);
			// The function name is made unique through the model so it matches the onclick set on
			// the header checkbox in GetHTMLForSubHeader.
			sb.Append("function " + ((IExpListModelRO)m_model).GetUniqueString("CheckAllFolderRows") + "()\n");
			sb.Append("{ \n");
			sb.Append("  var frm = document.mainform; \n");
			sb.Append("  var len = frm.elements.length; \n");
			sb.Append("  var nValue = frm." + ((IExpListModelRO)m_model).GetUniqueString(HTMLCHECKBOX_CHECKALLFOLDERS) + ".checked; \n");
			sb.Append("  var i = 0; \n");
			sb.Append("  \n");
			sb.Append("  for(i=0 ; i<len ; i++) \n");
			sb.Append("  { \n");
			// Walks every element of mainform and sets the check state only on those named like
			// the folder-contents row checkboxes.
			sb.Append("    if (frm.elements[i].name == '" + ((IExpListModelRO)m_model).GetUniqueString(HTMLCHECKBOX_FOLDERCONTENTS) + "') \n");
			sb.Append("    { \n");
			sb.Append("       frm.elements[i].checked = nValue;\n");
			sb.Append("    } \n");
			sb.Append("  } \n");
			sb.Append("}\n");
			myScript.AddInnerHTMLString(sb.ToString());

			//
			// code that takes care of checking all rows when the user checks the check all dependencies checkbox
			//
			sb = new XPStringBuilder(300);
			// Same pattern as the folder version, keyed on the dependencies check-all and row
			// checkbox names.
			sb.Append("function " + ((IExpListModelRO)m_model).GetUniqueString("CheckAllDependencyRows") + "()\n");
			sb.Append("{ \n");
			sb.Append("  var frm = document.mainform; \n");
			sb.Append("  var len = frm.elements.length; \n");
			sb.Append("  var nValue = frm." + ((IExpListModelRO)m_model).GetUniqueString(HTMLCHECKBOX_CHECKALLDEPENDENCIES) + ".checked; \n");
			sb.Append("  var i = 0; \n");
			sb.Append("  \n");
			sb.Append("  for(i=0 ; i<len ; i++) \n");
			sb.Append("  { \n");
			sb.Append("    if (frm.elements[i].name == '" + ((IExpListModelRO)m_model).GetUniqueString(HTMLCHECKBOX_DEPENDENCIES) + "') \n");
			sb.Append("    { \n");
			sb.Append("       frm.elements[i].checked = nValue;\n");
			sb.Append("    } \n");
			sb.Append("  } \n");
			sb.Append("}\n");
			myScript.AddInnerHTMLString(sb.ToString());

		} catch (HTMLException he) {
			// On a script-building error the failure is logged and the script is returned with
			// whatever was added before it.
			log.Error(he, STR_MVC_CLASS_NAME + "::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.GetMessage());
		}
    	return myScript;
    }

    
	//
	// Function : Sets up the URL to the Admin object tree
	// 
	// Parameter: strSelectedItems = The currently selected items
	//
	// Return   : The appropriately configured ASURL object
	//
	private ASURL GetAdminObjTreeURL(String _strSelectedItems)
	{
		// Builds the StartTree URL for the admin-object tree in its own subspace, so it does not
		// collide with the directory or global trees.
		ASURL myNewTree = new ASURL(m_asOwner);
		myNewTree.SetLinkCreateNewSpace("Tree", m_asOwner);
		myNewTree.SetSubSpaceKey(((ISelectPTObjectModelRO)m_model).GetUniqueString("AdminObjTree"));
		myNewTree.SetControl("StartTree");
		// Root ID 1 and submit mode 1; multi-select, leaf selection type and access level come
		// from the model.
		myNewTree.AddControlArgument("RootID", XPConvert.ToString(1));
		myNewTree.AddControlArgument("Multi", ((ISelectPTObjectModelRO)m_model).GetTreeMultiSelect());
		myNewTree.AddControlArgument("SelectMd", XPConvert.ToString(((ISelectPTObjectModelRO)m_model).GetTreeLeafType()));
		myNewTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
		// Form and Input name mainform and the admin hidden field, the same field the script reads
		// to choose between start and refresh.
		myNewTree.AddControlArgument("Form", "mainform");	// identifies the form to be used
		myNewTree.AddControlArgument("Input", ((ISelectPTObjectModelRO)m_model).GetUniqueString(HTMLINPUT_ADMIN_TREEASID));
		myNewTree.AddControlArgument("Submit", ((ISelectPTObjectModelRO)m_model).GetUniqueString("OnReturnFromTree"));
		// Limits the tree to the model's admin-object class IDs; the directory and global trees
		// pass different class lists.
		myNewTree.AddControlArgument("Class", ((MigrationSelectForExportModel)m_model).GetAdminObjectClassIDs());
		myNewTree.AddControlArgument("Access", XPConvert.ToString(((ISelectPTObjectModelRO)m_model).GetAccessLevel()));
		// Same 100-character split for the selected-items argument as in DisplayJavascript.
		if (_strSelectedItems.length() < 100)
			myNewTree.AddControlArgument("Select", _strSelectedItems);
		else
			myNewTree.AddControlArgument("Select", _strSelectedItems, m_asOwner);
		myNewTree.AddControlArgument("Title", m_asOwner.GetString(2792, "ptmsgs_portaladminmsgs"));
		myNewTree.AddControlArgument("SubTitle", m_asOwner.GetString(2793, "ptmsgs_portaladminmsgs"));

		// Setup the CommunityMode url argument
		int nCommunityMode = 3;
		// Admin titles are messages 2792 and 2793; a CommunityMode argument of 3 is added.
		myNewTree.AddControlArgument("CommunityMode", nCommunityMode);

		
		return myNewTree;
	}

	//
	// Function : Sets up the URL to the Directory tree
	//	
	// Parameter: strSelectedItems = The currently selected items
	//
	// Return   : The appropriately configured ASURL object
	//
	private ASURL GetDirectoryTreeURL(String _strSelectedItems)
	{
		// Matches the admin tree URL except for its subspace key, hidden field, class IDs, title
		// messages 2794 and 2795, and the DirMode argument.
		ASURL myNewTree = new ASURL(m_asOwner);
		myNewTree.SetLinkCreateNewSpace("Tree", m_asOwner);
		myNewTree.SetSubSpaceKey(((ISelectPTObjectModelRO)m_model).GetUniqueString("DirTree"));
		myNewTree.SetControl("StartTree");
		myNewTree.AddControlArgument("RootID", XPConvert.ToString(1));
		myNewTree.AddControlArgument("Multi", ((ISelectPTObjectModelRO)m_model).GetTreeMultiSelect());
		myNewTree.AddControlArgument("SelectMd", XPConvert.ToString(((ISelectPTObjectModelRO)m_model).GetTreeLeafType()));
		myNewTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
		myNewTree.AddControlArgument("Form", "mainform");	// identifies the form to be used
		myNewTree.AddControlArgument("Input", ((ISelectPTObjectModelRO)m_model).GetUniqueString(HTMLINPUT_DIR_TREEASID));
		myNewTree.AddControlArgument("Submit", ((ISelectPTObjectModelRO)m_model).GetUniqueString("OnReturnFromTree"));
		myNewTree.AddControlArgument("Class", ((MigrationSelectForExportModel)m_model).GetDirectoryClassIDs());
		myNewTree.AddControlArgument("Access", XPConvert.ToString(((ISelectPTObjectModelRO)m_model).GetAccessLevel()));
		if (_strSelectedItems.length() < 100)
			myNewTree.AddControlArgument("Select", _strSelectedItems);
		else
			myNewTree.AddControlArgument("Select", _strSelectedItems, m_asOwner);
		myNewTree.AddControlArgument("Title", m_asOwner.GetString(2794, "ptmsgs_portaladminmsgs"));
		myNewTree.AddControlArgument("SubTitle", m_asOwner.GetString(2795, "ptmsgs_portaladminmsgs"));
		

		// Setup the DirectoryMode url argument
		int nDirectoryMode = 2;
		// Adds a DirMode argument of 2.
		myNewTree.AddControlArgument("DirMode", nDirectoryMode);

		return myNewTree;
	}

	//
	// Function : Sets up the URL to the Global Objects tree
	//	
	// Parameter: strSelectedItems = The currently selected items
	//
	// Return   : The appropriately configured ASURL object
	//
	private ASURL GetGlobalObjTreeURL(String _strSelectedItems)
	{
		// Uses the global-objects tree space and its own start control, without RootID or Access
		// arguments.
		ASURL myNewTree = new ASURL(m_asOwner);
		myNewTree.SetLinkCreateNewSpace("GlobalObjsTree", m_asOwner);
		myNewTree.SetSubSpaceKey(((ISelectPTObjectModelRO)m_model).GetUniqueString("GlobalObjTree"));
		myNewTree.SetControl("GlobalObjsStartTree");
		// Multi-select is always on and select mode is fixed at 2, independent of the model's tree
		// settings.
		myNewTree.AddControlArgument("Multi", XPConvert.ToString(true));
		myNewTree.AddControlArgument("SelectMd", XPConvert.ToString(2));
		myNewTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
		myNewTree.AddControlArgument("Form", "mainform");	// identifies the form to be used
		myNewTree.AddControlArgument("Input", ((ISelectPTObjectModelRO)m_model).GetUniqueString(HTMLINPUT_GLOBAL_TREEASID));
		myNewTree.AddControlArgument("Submit", ((ISelectPTObjectModelRO)m_model).GetUniqueString("OnReturnFromTree"));
		myNewTree.AddControlArgument("Class", ((ISelectPTObjectModelRO)m_model).GetObjectClassIDs());
		// The root is hidden; titles are messages 2796 and 2797.
		myNewTree.AddControlArgument("ShowRoot", XPConvert.ToString(false));
		if (_strSelectedItems.length() < 100)
			myNewTree.AddControlArgument("Select", _strSelectedItems);
		else
			myNewTree.AddControlArgument("Select", _strSelectedItems, m_asOwner);
		myNewTree.AddControlArgument("Title", m_asOwner.GetString(2796, "ptmsgs_portaladminmsgs"));
		myNewTree.AddControlArgument("SubTitle", m_asOwner.GetString(2797, "ptmsgs_portaladminmsgs"));
		
		return myNewTree;
	}

	
	//
	// retrieve the cell holding the hidden tree space id inputs for the admin, directory and global trees
	//
	protected HTMLTableCell GetHTMLForAddAction() 
	{
		HTMLTableCell myCell = new HTMLTableCell();
		// add all the hidden fields
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, ((ISelectPTObjectModelRO)m_model).GetUniqueString(HTMLINPUT_ADMIN_TREEASID), "" );
		myCell.AddInnerHTMLElement(myInput);
		// Values come from the model, so a tree space opened on an earlier request is carried
		// forward and the script refreshes it instead of starting a new one.
		myInput.SetValue(((MigrationSelectForExportModel)m_model).GetAdminTreeSpaceID());
		myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, ((ISelectPTObjectModelRO)m_model).GetUniqueString(HTMLINPUT_DIR_TREEASID), "" );
		myCell.AddInnerHTMLElement(myInput);
		myInput.SetValue(((MigrationSelectForExportModel)m_model).GetDirectoryTreeSpaceID());
		myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, ((ISelectPTObjectModelRO)m_model).GetUniqueString(HTMLINPUT_GLOBAL_TREEASID), "" );
		myCell.AddInnerHTMLElement(myInput);
		myInput.SetValue(((MigrationSelectForExportModel)m_model).GetGlobalTreeSpaceID());
		
		return myCell;
	}
}
