/*
 * Builds the HTML for a search form's repostable table of query conditions: an indented nested
 * table of QueryCondition rows with hidden bookkeeping inputs, a top-level full-text box with
 * AND/OR radio buttons, add/remove links, and the client-side JavaScript those elements call. An
 * instance is configured through its setters, filled with loadDefinedQueryCondition, and then
 * rendered with addTableToCollection, which throws unless both SetBlankQueryCondition and
 * SetTableSize were called first. The static helpers write page-wide pieces: AddGlobalElements
 * writes the hidden 'activeclause', 'groupaction' and 'totalgroups' fields, and the script from
 * GetJavaScript reads and sets them. That script stores an action code in 'groupaction' and then
 * runs the caller's submit string, so the server sees which change to apply to the posted groups.
 */
package com.lansadex.portalpages.common.search;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.portaluiinfrastructure.filter.QueryCondition;
import com.lansadex.portaluiinfrastructure.search.SearchUIUtility;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class RepostQueryTable implements IFilterQueryTable
{
	/**
	 * Blank condition template, stored hidden and with the action-bar background; in the shown
	 * code it is only checked for presence before rendering.
	 */
	private QueryCondition _blankQC = null;
	/**
	 * Element rendered as its own full-width row (colspan 3) at the top of the query table, above
	 * the header row.
	 */
	private HTMLElement _extraRowBelowGroupHeader = null;
	private boolean _hideGroupHeader = false;
	private String _label;
	private String _name;
	/**
	 * QueryCondition rows in display order; stays null until the first loadDefinedQueryCondition
	 * or addTableToCollection call creates it.
	 */
	private XPArrayList _definedRows = null;
	/**
	 * True means every condition must pass (AND); false means any may pass (OR).
	 */
	private boolean _andOperator = true;
	private boolean _suppressCheckbox = false;
	private boolean _useVerboseTerminology = false;
	/**
	 * Nesting level of this table; each level indents it by 50 pixels when rendered.
	 */
	private int _depth = 0;
	/**
	 * Zero means unset: SetTableSize accepts one positive value only, and addTableToCollection
	 * refuses to render while it is still zero.
	 */
	private int _maxRows = 0;	// the max size of the table
	private AActivitySpace m_asOwner = null; 
	/**
	 * Name of the header's select-all checkbox; the same constant is embedded in the
	 * DoToggleAllRQT script, so the two always match.
	 */
	private final static String IN_CB_TOGGLEALL = "in_cb_ToggleAllRQT";
	/**
	 * Resource bundle used for every numbered message lookup in this class.
	 */
	private final static String PORTALCOMMONMSGS = "ptmsgs_portalcommonmsgs";
	private final static String EMPTY = "";

	/**
	 * Leaves the row limit at zero, so SetTableSize must still be called before rendering.
	 */
	public RepostQueryTable(String strName, int Depth, AActivitySpace owner)
	{
		m_asOwner = owner;
		_depth = Depth;
		_name = strName;
		_maxRows = 0;
		_label = null;
	}
	public void SetAllMustPass(boolean bOperator)
	{
		_andOperator = bOperator;
	}
	/**
	 * Keeps the caller's object and changes its visibility and style class in place.
	 */
	public void SetBlankQueryCondition(QueryCondition qc)
	{
		qc.SetVisible(false);
		qc.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
		_blankQC = qc;
	}
	/**
	 * Wraps the raw string in a generic element so both overloads render the same way.
	 */
	public void SetExtraRowBelowGroupHeader(String s)
	{
		_extraRowBelowGroupHeader = new HTMLGenericElement(s);
	}
	public void SetExtraRowBelowGroupHeader(HTMLElement e)
	{
		_extraRowBelowGroupHeader = e;
	}
	public void SetHideGroupHeaderRow(boolean hide)
	{
		_hideGroupHeader = hide;
	}
	public void SetLabel(String label)
	{
		_label = label;
	}
	public void SetSuppressCheckbox(boolean b)
	{
		_suppressCheckbox = b;
	}
	/**
	 * For example, SetTableSize(10) followed by SetTableSize(5) throws on the second call, and
	 * SetTableSize(0) throws at once.
	 */
	public void SetTableSize(int nRows)
	{
		if (nRows <= 0)
		{
			throw new XPException("Row count must be greater than zero");
		}
		if (_maxRows != 0)
		{
			throw new XPException("Row count may not be set more than once");
		}
		_maxRows = nRows;
	}
	public void SetUseVerboseTerminology(boolean b)
	{
		_useVerboseTerminology = b;
	}

	/**
	 * Writes three hidden inputs that the script locates by ID: 'activeclause' holds the group ID
	 * used by getActiveClause and setActiveClause, 'groupaction' starts empty and is filled by
	 * adjustRow or adjustGroups just before submit, and 'totalgroups' carries groupCount as text.
	 */
	public static void AddGlobalElements(String strActiveClause, int groupCount, HTMLElementCollection result)
	{
		HTMLInput activeClause = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_activeclause", EMPTY);
		activeClause.SetID("activeclause");
		activeClause.SetValue(strActiveClause);
		result.AddInnerHTMLElement(activeClause);
		
		HTMLInput action = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_groupaction", EMPTY);
		action.SetID("groupaction");
		action.SetValue(EMPTY);
		result.AddInnerHTMLElement(action);

		HTMLInput totalGroups = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_totalgroups", EMPTY);
		totalGroups.SetID("totalgroups");
		totalGroups.SetValue(XPConvert.ToString(groupCount));
		result.AddInnerHTMLElement(totalGroups);
	}

	/**
	 * Short form that uses the non-verbose operator wording and passes no textbox label.
	 */
	public static void AddTopLevelSearchBoxAndOperator(String searchstring, boolean AllMustPass, HTMLElementCollection result,  
		String strLang, AActivitySpace asOwner)
	{
		AddTopLevelSearchBoxAndOperator(searchstring, AllMustPass, false, null, result, strLang, asOwner);
	}
	
	/**
	 * Builds a two-by-two table: the top row holds the caption spans (owner messages 737 and 738),
	 * and the bottom row holds the 'in_tx_fulltext' box and the operator radio buttons. Verbose
	 * mode takes the operator texts from messages 619 and 618, and plain mode takes them from 616
	 * and 617.
	 */
	public static void AddTopLevelSearchBoxAndOperator(String searchstring, boolean AllMustPass, boolean useVerboseTerminology, HTMLElement textboxLabel, HTMLElementCollection result,  
		String strLang, AActivitySpace asOwner)
	{
		HTMLTable myTable = new HTMLTable(); // holds the text search and operator rows
		result.AddInnerHTMLElement(myTable);
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellPadding("5");
		myTable.SetCellSpacing("0");

		HTMLTableRow textSearchRow = new HTMLTableRow();  // contains the search text box data
		HTMLTableRow operatorRow = new HTMLTableRow(); // contains the operator info
		myTable.AddInnerHTMLElement(textSearchRow);
		myTable.AddInnerHTMLElement(operatorRow);
		textSearchRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);   // set the row backgrounds
		operatorRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

		HTMLTableCell textCell = new HTMLTableCell(); // contains the search text box
		textCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		textCell.SetWidth("50%"); 
		HTMLTableCell opCell = new HTMLTableCell(); // contains the radio button info
		opCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		opCell.SetWidth("50%");
		HTMLTableCell textCellLabel = new HTMLTableCell(); // contains the search text box label
		textCellLabel.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		textCellLabel.SetWidth("50%"); 
		textCellLabel.SetNoWrap(true);
		
		HTMLSpan span = new HTMLSpan();
		span.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		textCellLabel.AddInnerHTMLElement(span);
		// Captions come from the owner activity space, while the operator texts below come from
		// the application resource manager in strLang.
		span.AddInnerHTMLString(asOwner.GetString(737, PORTALCOMMONMSGS));
		
		
		
		HTMLTableCell opCellLabel = new HTMLTableCell(); // contains the operator label
		opCellLabel.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		opCellLabel.SetWidth("50%");
		opCellLabel.SetNoWrap(true);
		// The caption cells go into the first row and the controls into the second, so each
		// caption sits directly above its control.
		textSearchRow.AddInnerHTMLElement(textCellLabel);
		textSearchRow.AddInnerHTMLElement(opCellLabel);
		
		span = new HTMLSpan();
		span.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		opCellLabel.AddInnerHTMLElement(span);
		span.AddInnerHTMLString(asOwner.GetString(738, PORTALCOMMONMSGS));
		operatorRow.AddInnerHTMLElement(textCell);
		operatorRow.AddInnerHTMLElement(opCell);

		HTMLInput input = new HTMLInput(HTMLInputTypes.TEXT_TYPE, "in_tx_fulltext", EMPTY);
		input.SetValue(searchstring);
		input.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
		input.SetSize(55);
		
		// Looks up the resource manager in the main application's caching manager; the cast
		// assumes the entry is stored under "ResourceManager".
		IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
		XPResourceManager rm = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");
		
		textCell.AddInnerHTMLElement(input);
		// Both radios share the name 'in_ra_topoperator', so they form one group and post only
		// 'and' or 'or'; AllMustPass true checks 'and', false checks 'or'.
		HTMLInput andRB = new HTMLInput(HTMLInputTypes.RADIO_TYPE,"in_ra_topoperator", EMPTY);
		andRB.SetValue("and");
		andRB.SetChecked(AllMustPass);
		opCell.AddInnerHTMLElement(andRB);
		// Verbose mode pads with non-breaking spaces so the two options stay visually apart.
		if(useVerboseTerminology)
		{
			opCell.AddInnerHTMLString("&nbsp;");
			opCell.AddInnerHTMLString(rm.GetString(619, PORTALCOMMONMSGS, strLang));
			opCell.AddInnerHTMLString("&nbsp;");
			opCell.AddInnerHTMLString("&nbsp;"); 
		} 
		else
			opCell.AddInnerHTMLString(rm.GetString(616, PORTALCOMMONMSGS, strLang)); 
		

		HTMLInput orRB = new HTMLInput(HTMLInputTypes.RADIO_TYPE,"in_ra_topoperator", EMPTY);
		orRB.SetValue("or");
		orRB.SetChecked(!AllMustPass);
		opCell.AddInnerHTMLElement(orRB);
		if(useVerboseTerminology)
		{
			opCell.AddInnerHTMLString("&nbsp;");
			opCell.AddInnerHTMLString(rm.GetString(618, PORTALCOMMONMSGS, strLang));
		} 
		else
			opCell.AddInnerHTMLString(rm.GetString(617, PORTALCOMMONMSGS, strLang));
	}
	
	/**
	 * Falls back to message 625 when the label is null or empty. The onclick runs
	 * adjustRow(getActiveClause(), true) and returns false so the '#' href is not followed, so the
	 * GetJavaScript script must be on the same page.
	 */
	public static HTMLElement GetAddConditionButton(String strLabel, String strLang)
	{
		if(null == strLabel || 0 == strLabel.length())
		{
			IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
			XPResourceManager rm = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");
			strLabel = rm.GetString(625, PORTALCOMMONMSGS, strLang);
		}
		
		HTMLAnchor a = new HTMLAnchor("#");
		a.SetOnClick("adjustRow(getActiveClause(), true); return false;");
		a.AddInnerHTMLString("&nbsp;");
		// The add icon and the document icon get fixed sizes (6x25 and 14x20) and are aligned to
		// the middle of the label text.
		PTConstruct construct = ConstructFactory.GetConstruct(PTImageType.ACTION_ADD, true);
		HTMLImg img = (HTMLImg)construct.GetHTMLElement();
		img.SetWidth(XPConvert.ToString(6));
		img.SetHeight("25");
		img.SetAlign("absmiddle");
		a.AddInnerHTMLElement(img);
		
		construct = ConstructFactory.GetConstruct(PTImageType.ICON_DOCUMENT, true);
		img = (HTMLImg)construct.GetHTMLElement();
		img.SetWidth(XPConvert.ToString(14));
		img.SetHeight("20");
		img.SetAlign("absmiddle");
		a.AddInnerHTMLElement(img);
		
		HTMLSpan span = new HTMLSpan();
		span.AddInnerHTMLString(strLabel);
		span.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
		a.AddInnerHTMLElement(span);
		a.AddInnerHTMLString("&nbsp;");
		return a;
	}
	
	public static HTMLElement GetAddNewClauseButton(String strLabel, String strLang)
	{
		return null;
	}

	
	public boolean GetAllMustPass()
	{
		return _andOperator;
	}
	/**
	 * iIndex + 1 > size rejects any index equal to or beyond the size; with 3 rows, index 3 gives
	 * 4 > 3 and throws.
	 */
	public QueryCondition GetDefinedQueryCondition(int iIndex)
	{
		if (iIndex + 1 > _definedRows.GetSize())
		{
			throw new XPException("Requested condition is not in list: " + iIndex);
		}
		return ((QueryCondition)_definedRows.GetElement(iIndex));
	}

	/**
	 * Returns one script element defining the functions used by the onclick handlers. submitString
	 * is pasted verbatim as the final statements of adjustRow and adjustGroups, so it must be
	 * valid JavaScript that performs the submit.
	 */
	public static HTMLElement GetJavaScript(String submitString)
	{
		XPStringBuilder sb = new XPStringBuilder();
		final HTMLScript script = new HTMLScript("text/javascript");
		// toggle the condition text box: TurnOff 0 shows it, any other value hides it.
		// The ID of the condition text box is fixed as follows:
		// <GroupID>_divCompareval_<RowNumber>
		sb.Append("\nfunction ToggleStatementInput(TurnOff, GroupID, StatementID)\n");
		sb.Append("{\n");
		sb.Append("\n");
		sb.Append(" var dispValue = (0 == TurnOff) ? '' : 'none';\n");
		sb.Append(" var compVal = document.getElementById(GroupID + '_divCompareval_' + StatementID);\n");
		sb.Append(" compVal.style.display = dispValue;\n");
		sb.Append("}\n");

		// toggle the date time fields: TurnOff 4 shows the relative menu, otherwise the date chooser is shown.
		// IDs of the fields are fixed as follows:
		// <GroupID>_divDateChooser_<RowNumber>
		// <GroupID>_divRelative_<RowNumber>
		sb.Append("function ToggleDateInput(TurnOff, GroupID, StatementID)\n");
		sb.Append("{\n");
		sb.Append("   var dispValue = (4 == TurnOff) ? '' : 'none';\n");
		sb.Append("	  var compVal = document.getElementById(GroupID + '_divRelative_' + StatementID);\n");
		sb.Append("	  compVal.style.display = dispValue;\n");
		sb.Append("\n");    
		sb.Append("   dispValue = (4 == TurnOff) ? 'none' : '';\n");
		sb.Append("	  compVal = document.getElementById(GroupID + '_divDateChooser_' + StatementID);\n");
		sb.Append("	  compVal.style.display = dispValue;\n");
		sb.Append("}\n");
					
		// adjust the operators drop down. We only want to display one at a time, so zero them out and then reveal just
		// the right one. retrieve the <div> elements by ID. If an id cannot be found, an error will be thrown, so that
		// needs to be addressed on the Java side when adding rows.
		sb.Append("\nfunction AdjustOperator(GroupID, RowNumber, val)\n");
		sb.Append("{\n");
		sb.Append("\n");
		// val is split on '|' and its second part picks the operator list: '3' or '5' give Number,
		// '7' gives Date (the date chooser replaces the compare box), '73' reveals no list, and
		// anything else gives Text.
		sb.Append(" var valPair = val.split(\"|\");\n");
		sb.Append(" var CompVal = document.getElementById(GroupID + '_divCompareval_' + RowNumber);\n");
		sb.Append(" CompVal.style.display = '';\n");
		sb.Append(" var DateChooser = document.getElementById(GroupID + '_divDateChooser_' + RowNumber);\n");
		sb.Append(" DateChooser.style.display = 'none';\n");
		sb.Append(" var Type = 'Text';\n");
		sb.Append(" if (valPair[1]=='3' || valPair[1]=='5')\n");
		sb.Append("  Type = 'Number';\n");
		sb.Append(" if (valPair[1]=='7')\n");
		sb.Append(" {\n");
		sb.Append("  DateChooser.style.display = '';\n");
		sb.Append("  CompVal.style.display = 'none';\n");
		sb.Append("  Type = 'Date';\n");
		sb.Append(" }\n");
		sb.Append("\n");
		// Every operator div is hidden first so that at most one is shown afterwards; the revealed
		// div's ID is built from the Type chosen above.
		sb.Append(" var OpDiv = document.getElementById(GroupID + '_divText_' + RowNumber);\n");
		sb.Append(" OpDiv.style.display = 'none';\n");
		sb.Append(" OpDiv = document.getElementById(GroupID + '_divNumber_' + RowNumber);\n");
		sb.Append(" OpDiv.style.display = 'none';\n");
		sb.Append(" OpDiv = document.getElementById(GroupID + '_divDate_' + RowNumber);\n");
		sb.Append(" OpDiv.style.display = 'none';\n");
		sb.Append("	OpDiv = document.getElementById(GroupID + '_divRelative_' + RowNumber);\n");
		sb.Append("	OpDiv.style.display = 'none';\n");
		sb.Append("	// If this is the Member Of property (73), we don't want to display anything.\n");
		sb.Append("	// Otherwise display the appropriate operator drop down.\n");
		sb.Append("	if(valPair[1]!='73')\n");
		sb.Append("	{\n");
		sb.Append(" OpDiv = document.getElementById(GroupID + '_div' + Type + '_' + RowNumber);\n");
		sb.Append(" OpDiv.style.display = '';\n");
		sb.Append("	}\n");
		sb.Append("}\n");
		// adjustRow stores 'ADDSTMT' for an add or 'REMOVECHECKEDSTMTS' for a remove in the
		// groupaction field, then runs the submit string.
		sb.Append("\nfunction adjustRow(GroupID, bAdd)\n");
		sb.Append("{\n");
		sb.Append(" var action = document.getElementById('groupaction');\n");
		sb.Append(" if (bAdd)\n");
		sb.Append("  action.value = 'ADDSTMT';\n");
		sb.Append(" else\n");
		sb.Append("  action.value = 'REMOVECHECKEDSTMTS';\n");
		sb.Append(submitString);
		sb.Append("}\n");
	    	    
		// retrieve the hidden field that indicates from which group the button was pushed
		sb.Append("function getActiveClause()\n");
		sb.Append("{\n");
		sb.Append(" var clause = document.getElementById('activeclause');\n");
		sb.Append(" var groupid = clause.value;\n");
		sb.Append(" return groupid;\n");
		sb.Append("}\n");
		
		// Clicking a group's checkbox that is already checked rechecks it, so a group cannot be
		// cleared directly. Checking a new group records it in 'activeclause' and clears the
		// previous group's '<id>_checked' box; for example, with '1' active, checking group 2 sets
		// the clause to '2' and unchecks '1_checked'.
		sb.Append("\nfunction setActiveClause(NewGroupNum, IsChecked)\n");
		sb.Append("{\n");
		sb.Append(" if (!IsChecked)\n");
		sb.Append(" { // it doesn't make sense to uncheck a group\n");
		sb.Append("  var ThisCheckBox = document.getElementById(NewGroupNum+'_checked');\n");
		sb.Append("  ThisCheckBox.checked = true;\n");
		sb.Append("  return;\n");
		sb.Append(" }\n");
		sb.Append("\n");
		sb.Append(" var clause = document.getElementById('activeclause');\n");
		sb.Append(" var oldfocus = clause.value;\n");
		sb.Append(" var vChecked = document.getElementById(oldfocus+'_checked');\n");
		sb.Append(" clause.value = NewGroupNum;\n");
		sb.Append(" if (!vChecked.checked)\n");
		sb.Append("  return;\n");
		sb.Append(" vChecked.checked = false;\n");
		sb.Append("}\n");

		// set the group action field, then run the submit string
		sb.Append("\nfunction adjustGroups(bAdd)\n");
		sb.Append("{\n");
		sb.Append(" var action = document.getElementById('groupaction');\n");
		sb.Append(" if (bAdd)\n");
		sb.Append("  action.value = 'ADD';\n");
		sb.Append(" else\n");
		sb.Append("  action.value = 'REMOVE';\n");
		sb.Append(submitString);
		sb.Append("}\n");
		
		// Reads the checked state of the element named 'in_cb_ToggleAllRQT' (if several match, the
		// last one wins) and copies it to every element whose name contains 'in_cb_removestmt'; it
		// relies on the form being reachable as document.mainform.
		sb.Append("function DoToggleAllRQT()\n");
		sb.Append("{\n");
		sb.Append("    var fElem = document.mainform;\n");
		sb.Append("    var feLen = fElem.elements.length;\n");
		sb.Append("    var checkVal = false;\n");
		sb.Append("    for (var i = 0; i < feLen; i++) {\n");
		sb.Append("        if (fElem.elements[i].name == '" + IN_CB_TOGGLEALL + "') {\n");
		sb.Append("            checkVal = fElem.elements[i].checked;\n");
		sb.Append("        }\n");
		sb.Append("    }\n");
		sb.Append("    for (var i = 0; i < feLen; i++) {\n");
		sb.Append("    	   if (fElem.elements[i].name.indexOf('in_cb_removestmt') != -1) {\n");
		sb.Append("            fElem.elements[i].checked = checkVal;\n");
		sb.Append("        }\n");
		sb.Append("    }\n");
		sb.Append("    return true;\n");
		sb.Append("}\n");
		
		
		script.AddInnerHTMLString(sb.ToString());
		return script;

	}
	public static HTMLElement GetRemoveClauseButton(String strLabel, String strLang)
	{
		return null;
	}
	
	/**
	 * Renders only the remove icon; its onclick calls adjustRow(getActiveClause(), false), which
	 * posts 'REMOVECHECKEDSTMTS' and submits.
	 */
	public static HTMLElement GetRemoveLastConditionButton(String strLabel, String strLang)
	{
		HTMLAnchor a = new HTMLAnchor("#");
		a.SetOnClick("adjustRow(getActiveClause(), false); return false;");
		a.AddInnerHTMLString("&nbsp;");
		PTConstruct construct = ConstructFactory.GetConstruct(PTImageType.ACTION_REMOVE, true);
		HTMLImg img = (HTMLImg)construct.GetHTMLElement();
		img.SetWidth(XPConvert.ToString(25));
		img.SetHeight("25");
		img.SetAlign("absmiddle");
		a.AddInnerHTMLElement(img);
		return a;
	}

	/**
	 * Checks both preconditions before building anything, then nests: an optional 5-pixel spacer,
	 * then spacerTable, whose single row holds an optional indent cell and clauseCell. clauseCell
	 * contains the query table and the hidden fields named after _name.
	 */
	public void addTableToCollection(HTMLElementCollection result, boolean showErrorsNextToInputs, JSDateTimePickerMgr jsDateTimePickerMgr, PageMgr _ptPageMgr)
	{
		if (_blankQC == null)
		{
			throw new XPException("Blank query condition must be set before generating table");
		}
		if (_maxRows == 0)
		{
			throw new XPException("Table size must be set before generating table.");
		}
		
        HTMLTable spacerTable = new HTMLTable();	// The table that is used to indent the query table.
		spacerTable.SetWidth("100%");
		spacerTable.SetBorder("0");
		spacerTable.SetCellPadding("0");
		spacerTable.SetCellSpacing("0");

		HTMLTableRow spacerRow = new HTMLTableRow(); // The row in the spacer table that is used to indent the query table
		HTMLTableCell spacerCell = new HTMLTableCell(); // The cell in the spacer table that is used to indent the query table.
		HTMLTableCell clauseCell = new HTMLTableCell(); // The cell in the spacer table that contains the query table.
		HTMLTable myTable = new HTMLTable(); // The query table.
		// Created here as well so that a table with no loaded conditions still renders its hidden
		// fields.
		if (null == _definedRows)
			_definedRows = new XPArrayList(); // the array list of rows.
		try
		{
			// Depth 2 gives a spacer image 100 pixels wide; at depth 0 the indent cell is left out
			// entirely.
			if (_depth > 0)
			{
				PTConstruct construct = ConstructFactory.GetConstruct(PTImageType.SPACER, true);
				HTMLImg img = (HTMLImg)construct.GetHTMLElement();
				img.SetWidth(XPConvert.ToString(_depth * 50));
				spacerCell.AddInnerHTMLElement(img);
				spacerRow.AddInnerHTMLElement(spacerCell);
			}
			// The leading spacer appears only when there are rows to show.
			if(_definedRows.GetSize() > 0)
				result.AddInnerHTMLElement(SearchUIUtility.makeSpacer(m_asOwner, "5"));
			result.AddInnerHTMLElement(spacerTable);
			spacerTable.AddInnerHTMLElement(spacerRow);
			spacerRow.AddInnerHTMLElement(clauseCell);
			clauseCell.AddInnerHTMLElement(myTable); // nested table for formatting
			
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("2");
			myTable.SetCellSpacing("2");

			if (null != _extraRowBelowGroupHeader)
			{
				HTMLTableRow extraRow = new HTMLTableRow();
				extraRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
				myTable.AddInnerHTMLElement(extraRow);
				HTMLTableCell extraCell = new HTMLTableCell();
				extraCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
				extraCell.SetHeight("35");
				extraCell.SetVAlign("center");
				extraRow.AddInnerHTMLElement(extraCell);
				extraCell.SetColSpan("3");
				extraCell.AddInnerHTMLElement(_extraRowBelowGroupHeader);
			}
			// The header appears only when there are rows and it is not hidden, so an empty table
			// shows at most the extra row plus the hidden inputs.
			int tableSize = _definedRows.GetSize();
			if (0 < tableSize && !_hideGroupHeader)
			{
				myTable.AddInnerHTMLElement(GetHeaderRow());
			}
			// add the defined rows
			for (int i = 0; i < tableSize; i++)
			{
				QueryCondition qc = (QueryCondition)_definedRows.GetElement(i);
				qc.SetVisible(true);
				// Alternates backgrounds by index: index 0 gets LIST_ITEM_ONE_BG, index 1 gets
				// LIST_ITEM_TWO_BG, index 2 gets ONE again, and so on.
				if (i % 2 == 1)
				{
					qc.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
				}
				else
				{
					qc.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
				}
				qc.PadCheckBox(false);
				// Passes the table name as the group ID and a 1-based row number as text ("1" for
				// index 0); the per-row checkbox is shown unless suppressed.
				myTable.AddInnerHTMLElement(qc.GetTableRow(_name, XPConvert.ToString(i+1), showErrorsNextToInputs, !_suppressCheckbox,jsDateTimePickerMgr,_ptPageMgr,false));
			}
			
			// The hidden names and IDs carry the table name as a suffix, so several tables on one
			// page post separately: maxrows holds the limit, revealed holds the current row count,
			// and depth holds the nesting level.
			HTMLInput maxrows = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_maxrows_" + _name, EMPTY);
			maxrows.SetID(_name + "_maxrows");
			maxrows.SetValue(XPConvert.ToString(_maxRows));
			clauseCell.AddInnerHTMLElement(maxrows);
			
			HTMLInput revealed = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_revealed_" + _name, EMPTY);
			revealed.SetID(_name + "_revealed");
			revealed.SetValue(XPConvert.ToString(tableSize));
			clauseCell.AddInnerHTMLElement(revealed);
			
			HTMLInput depth = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_depth_" + _name, EMPTY);
			depth.SetID(_name + "_depth");
			depth.SetValue(XPConvert.ToString(_depth));
			clauseCell.AddInnerHTMLElement(depth);

		}
		catch (Exception e)
		{
			// Wraps any failure during construction in an XPException; the precondition throws
			// above happen before this try block.
			throw XPException.GetInstance(e);
		}
	}
	/**
	 * Builds the optional 20-pixel select-all checkbox cell, wired to DoToggleAllRQT, followed by
	 * three caption cells from messages 740, 741 and 742. The last caption cell is 100% wide so it
	 * takes the remaining space.
	 */
	public HTMLTableRow GetHeaderRow()
	{
		HTMLTableRow retval = new HTMLTableRow();
		retval.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
		if (!_suppressCheckbox)
		{
			HTMLTableCell cell = new HTMLTableCell();
			retval.AddInnerHTMLElement(cell);
			cell.SetWidth("20");
			cell.SetHeight("20");
			cell.SetAlign("center");
			cell.SetVAlign("top");
			cell.SetStyleClass(PTStyleClass.LIST_TEXT);
			HTMLInput checkBox = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, IN_CB_TOGGLEALL, EMPTY);
			checkBox.SetOnClick("DoToggleAllRQT()");
			cell.AddInnerHTMLElement(checkBox);
		}
		HTMLTableCell cell = new HTMLTableCell();
		retval.AddInnerHTMLElement(cell);
		cell.SetHeight("20");
        cell.SetWidth("250");
		cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		cell.AddInnerHTMLString(m_asOwner.GetString(740, PORTALCOMMONMSGS));
		cell = new HTMLTableCell();
		retval.AddInnerHTMLElement(cell);
		cell.SetHeight("20");
        cell.SetWidth("250");
		cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		cell.AddInnerHTMLString(m_asOwner.GetString(741, PORTALCOMMONMSGS));
		cell = new HTMLTableCell();
		retval.AddInnerHTMLElement(cell);
		cell.SetHeight("20");
        cell.SetWidth("100%");
		cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		cell.AddInnerHTMLString(m_asOwner.GetString(742, PORTALCOMMONMSGS));
		return retval;
	}
	/**
	 * Appends to the end, so display order and the 1-based row numbers follow load order.
	 */
	public void loadDefinedQueryCondition(QueryCondition qc)
	{
		if (null == _definedRows) _definedRows = new XPArrayList();
		_definedRows.Add(qc);
	}
	/**
	 * Uses the same bound check as GetDefinedQueryCondition; the rows after the removed one shift
	 * down, so their row numbers change on the next render.
	 */
	public void removeDefinedQueryCondition(int iIndex)
	{
		if (iIndex + 1 > _definedRows.GetSize())
		{
			throw new XPException("Requested condition is not in list: " + iIndex);
		}
		_definedRows.RemoveAt(iIndex);
	}
}
