/*
 * Builds the HTML for one group of search conditions on a search page, along with the page-wide
 * hidden inputs, buttons and client-side script that let a user reveal or hide condition rows and
 * add or remove groups. A page emits the global inputs and the script once through the static
 * methods. Each group instance is then given a name, depth, blank condition and row count before
 * addTableToCollection emits its table. Element IDs built from the group name plus suffixes such
 * as _maxrows, _revealed and _checked link the server-rendered table to the script functions,
 * which look those IDs up. Defined conditions are kept in order in a list and fill the first rows;
 * the remaining rows reuse the hidden blank condition, and the script reveals them one at a time
 * up to the maximum.
 */
package com.lansadex.portalpages.common.search;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.portaluiinfrastructure.filter.QueryCondition;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Contains adjustable query conditions governed by a single AND/OR operator.
 * 
 */
public class DynamicQueryTable implements IFilterQueryTable
{

	/**
	 * Owner space; supplies the localized strings for the group header, the operator labels and
	 * the error message used when rendering fails.
	 */
	private AActivitySpace m_asOwner;
	/**
	 * Placeholder condition rendered in every row slot beyond the defined ones;
	 * addTableToCollection throws if it was never set.
	 */
	private QueryCondition m_BlankQC = null; 
	/**
	 * Optional content shown in its own row between the header and the condition rows; null means
	 * no such row is emitted.
	 */
	private HTMLElement m_heExtraRow = null;
	private boolean m_bHideGroupHeader = false;
	private String m_strLabel;
	private String m_strName;
	/**
	 * Defined conditions in row order; created lazily by loadDefinedQueryCondition or
	 * addTableToCollection, so it is null until one of them has run.
	 */
	private XPArrayList m_listDefinedRows = null;
	/**
	 * True checks the AND radio in the group header, false the OR radio; read back by
	 * GetAllMustPass.
	 */
	private boolean m_bAndOperator = true;
	private boolean m_bSuppressCheckbox = false;
	private boolean m_bUseVerboseTerminology = false;
	/**
	 * Nesting level; each level indents the table by 50 pixels and is echoed in a hidden depth
	 * input.
	 */
	private int m_Depth = 0;
	/**
	 * Maximum number of condition rows; zero means not yet set, and addTableToCollection refuses
	 * to render until SetTableSize has given a positive value.
	 */
	private int m_Rows = 0;
	
	
	/**
	 * The row count starts at zero, so SetTableSize must be called once before rendering; the
	 * label stays null so the header falls back to a localized prefix followed by the group name.
	 */
	public DynamicQueryTable(String strName, int Depth, AActivitySpace owner)
	{
		m_asOwner = owner;
		m_Depth = Depth;
		m_strName = strName;
		m_Rows = 0;
		m_strLabel = null;
	}		

	
	public void SetAllMustPass(boolean bOperator)
	{
		m_bAndOperator = bOperator;
	}

	
	public void SetBlankQueryCondition(QueryCondition qc)
	{
		// The blank condition is hidden here because it renders the not-yet-revealed rows;
		// addTableToCollection makes only the defined conditions visible, never this one.
		qc.SetVisible(false);
		m_BlankQC = qc;
	}
	

	public void SetExtraRowBelowGroupHeader(String s)
	{
		// Wraps the given markup text in an element, replacing any extra-row element set earlier.
		m_heExtraRow = new HTMLGenericElement(s);
	}
	

	public void SetExtraRowBelowGroupHeader(HTMLElement e)
	{
		m_heExtraRow = e;
	}
	

	/**
	 * When true, the whole header row is omitted, including the active-group radio and the AND/OR
	 * radios, so the group operator cannot be changed on the page.
	 */
	public void SetHideGroupHeaderRow(boolean hide)
	{
		m_bHideGroupHeader = hide;
	}
	

	public void SetLabel(String label)
	{
		m_strLabel = label;
	}
	

	public void SetSuppressCheckbox(boolean b)
	{
		// When true, the header keeps its title and operator radios but has no active-group radio
		// for setActiveClause to find.
		m_bSuppressCheckbox = b;
	}
	

	public void SetTableSize(int nRows)
	{
		// Accepts only a positive count and only while the count is still zero, e.g.
		// SetTableSize(5) succeeds, a second SetTableSize(5) throws, and SetTableSize(0) throws.
		if ( nRows > 0 && 0 == m_Rows )
			m_Rows = nRows;
		else
			throw new XPException("Row count must be greater than zero and cannot be set more than once.");
	}
	

	/**
	 * Selects the verbose labels for the group AND/OR operator choices.
	 */
	public void SetUseVerboseTerminology(boolean b)
	{
		m_bUseVerboseTerminology = b;
	}


	/**
	 * This static method adds to result the hidden HTML inputs that
	 * should occur on a page only once.  They hold values such as the
	 * active clause, the group action and the count of groups.
	 */
	public static void AddGlobalElements(String strActiveClause, int groupCount, HTMLElementCollection result)
	{
		// An empty prefix leaves the hidden input names without a suffix.
		AddGlobalElements("", strActiveClause, groupCount, result);
		
	}

	
	/**
	 * Same as above, with prefix appended to the names of the hidden inputs.
	 */
	public static void AddGlobalElements(String prefix, String strActiveClause, int groupCount, HTMLElementCollection result)
	{		
		// Active Clause
		HTMLInput activeClause = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_activeclause"+prefix, "");
		// Only the input names carry the prefix; the IDs stay fixed, and the generated script
		// finds these inputs by those IDs (getActiveClause reads activeclause, adjustGroups writes
		// groupaction).
		activeClause.SetID("activeclause");
		// Holds the name of the group that the add and remove condition buttons act on;
		// setActiveClause overwrites it when another group's header radio is chosen.
		activeClause.SetValue(strActiveClause);
		result.AddInnerHTMLElement(activeClause);
			
		// Group Action
		HTMLInput groupAction = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_groupaction"+prefix, "");
		groupAction.SetID("groupaction");
		// Starts empty; adjustGroups writes ADD or REMOVE just before running the submit string,
		// so a post-back made by adjustGroups carries one of those values and any other post-back
		// carries an empty one.
		groupAction.SetValue("");
		result.AddInnerHTMLElement(groupAction);

		// Total Groups
		HTMLInput totalGroups = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_totalgroups"+prefix, "");
		totalGroups.SetID("totalgroups");
		// The group count is sent as its decimal string.
		totalGroups.SetValue(XPConvert.ToString(groupCount));
		result.AddInnerHTMLElement(totalGroups);

        // Row index for the group chooser
        HTMLInput groupChooserRow = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_groupChooser_rowIndex"+prefix, "");
        // Left without a value; OpenGroupChooser fills it, addressing it by its unprefixed name on
        // the form mainform, before opening the chooser window.
        groupChooserRow.SetID("groupChooser_rowIndex");
        result.AddInnerHTMLElement(groupChooserRow);
	}

	
	/**
	 * Creates the search box and operator row for the top level table
	 * 
	 * @param  searchstring  text to populate the free text field
	 */
	public static void AddTopLevelSearchBoxAndOperator(String searchstring, boolean AllMustPass, HTMLElementCollection result,String strLang )
	{
		// Delegates with the short operator labels and the default localized caption for the text
		// box.
		AddTopLevelSearchBoxAndOperator(searchstring,AllMustPass,false,null,result,strLang);
	}
	

	/**
	 * Creates the search box and operator row for the top level table
	 * 
	 * @param  searchstring  text to populate the free text field
	 * @param  AllMustPass   set to true for AND; set to false for OR
	 * @param  textboxLabel  set to a label to be used for the search box specified
	 * 			Set to null to get normal default text labeling for search box
	 * Adds to result the HTML controls for configuring a search condition
	 */
	public static void AddTopLevelSearchBoxAndOperator(String searchstring, boolean AllMustPass, boolean useVerboseTerminology,
			HTMLElement textboxLabel, HTMLElementCollection result,String strLang)
	{
		// Builds a single row holding the caption-plus-text-box cell and the operator cell.
		HTMLTable myTable = new HTMLTable();
		result.AddInnerHTMLElement(myTable);
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellPadding("5");
		myTable.SetCellSpacing("0");
		HTMLTableRow textSearchRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(textSearchRow);
		textSearchRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		HTMLTableCell textCell = new HTMLTableCell();
		HTMLTableCell opCell = new HTMLTableCell();
		textSearchRow.AddInnerHTMLElement(textCell);
		textSearchRow.AddInnerHTMLElement(opCell);
		// Fixed alignment and a full-width operator cell apply only with the default caption; a
		// caller-supplied label leaves both cells unaligned.
		if (null == textboxLabel)
		{
		    textCell.SetAlign("left");
		    textCell.SetNoWrap(true);
		    opCell.SetAlign("left");
		    opCell.SetWidth("100%");
		}
		
		// The free text field is always named in_tx_fulltext and prefilled with searchstring.
		HTMLInput input = new HTMLInput(HTMLInputTypes.TEXT_TYPE, "in_tx_fulltext", "");
		input.SetValue(searchstring);
		input.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
		input.SetSize(40);

		textCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
        // Localized strings come from the resource manager cached on the main application, looked
        // up by message number within the ptmsgs_portalcommonmsgs bundle for strLang.
        IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
        XPResourceManager rm = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");
		
        if (null != textboxLabel)
        {
            textCell.AddInnerHTMLElement(textboxLabel);
        }
        else
        {
            textCell.AddInnerHTMLString(rm.GetString(605, "ptmsgs_portalcommonmsgs",strLang) );
        }
		textCell.AddInnerHTMLElement(input);

		// Both radios share the name in_ra_topoperator, so only one can be checked; the AND radio
		// is checked when AllMustPass is true and the OR radio otherwise.
		HTMLInput andRB = new HTMLInput(HTMLInputTypes.RADIO_TYPE, "in_ra_topoperator", "");
		andRB.SetValue("and");
		andRB.SetChecked(AllMustPass);
		opCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		opCell.AddInnerHTMLElement(andRB);
		// Verbose mode uses other message numbers and puts each choice on its own line through the
		// break after the first; the short form keeps both choices on one line.
		if (useVerboseTerminology)
		{
			opCell.AddInnerHTMLString("&nbsp;");
			opCell.AddInnerHTMLString(rm.GetString(609, "ptmsgs_portalcommonmsgs",strLang) );
			opCell.AddInnerHTMLElement(new HTMLBr());
		}
		else
			opCell.AddInnerHTMLString(rm.GetString(607, "ptmsgs_portalcommonmsgs",strLang) );
		HTMLInput orRB = new HTMLInput(HTMLInputTypes.RADIO_TYPE, "in_ra_topoperator", "");
		orRB.SetValue("or");
		orRB.SetChecked(!AllMustPass);
		opCell.AddInnerHTMLElement(orRB);
		if (useVerboseTerminology)
		{
			opCell.AddInnerHTMLString("&nbsp;");
			opCell.AddInnerHTMLString(rm.GetString(610, "ptmsgs_portalcommonmsgs",strLang) );
		}
		else
			opCell.AddInnerHTMLString(rm.GetString(608, "ptmsgs_portalcommonmsgs",strLang) );
	}

	
	/**
	 * Returns the button for adding a condition row to the active clause
	 * 
	 * strLang is used for localization of the default label
	 * @param strLabel: the label to use for the button
	 */
	public static HTMLElement GetAddConditionButton(String strLabel, String strLang,AActivitySpace owner)
	{
 	    // A null or empty label falls back to a localized default; any other label is passed to
 	    // the anchor helper as given, twice.
 	    if (strLabel == null || "".equals(strLabel))
 	    {
            IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
            XPResourceManager rm = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");
	        strLabel = rm.GetString(620, "ptmsgs_portalcommonmsgs", strLang);
 	    }
	    PTConstruct myConstruct = ConstructFactory.GetConstruct(PTImageType.ICON_SEARCH);
	    HTMLImg myImg = (HTMLImg) myConstruct.GetHTMLElement();	        	
	    // Clicking runs adjustRow on the group named in the activeclause input, revealing the next
	    // hidden condition row; return false stops the anchor from following its link.
	    return HTMLConstructHelpers.GetActionBarAnchor(1, myImg, strLabel, strLabel, "adjustRow(getActiveClause(), true); return false;",owner);
	}


	/**
	 * Returns the button for adding a new search clause to a search form
	 * 
	 * strLang is used for localization of the default label
	 * @param strLabel: the label to use for the button
	 */
	public static HTMLElement GetAddNewClauseButton(String strLabel, String strLang, AActivitySpace owner)
	{
		
 	    if (strLabel == null || "".equals(strLabel))
 	    {
            IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
            XPResourceManager rm = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");
            strLabel = rm.GetString(622, "ptmsgs_portalcommonmsgs", strLang);
 	    }
		PTConstruct myConstruct = ConstructFactory.GetConstruct(PTImageType.ICON_ROW);
		HTMLImg myImg = (HTMLImg) myConstruct.GetHTMLElement();
		// Unlike the row buttons, this one runs adjustGroups, which records ADD in the groupaction
		// input and then executes the page's submit string, so adding a group needs a post-back.
		return HTMLConstructHelpers.GetActionBarAnchor(1, myImg, strLabel, strLabel, "adjustGroups(true); return false;", owner);
	}
	
	

	public boolean GetAllMustPass() { return m_bAndOperator; }


    /**
     * @param iIndex: the index of the query condition to return.  The first
     * condition retrieved is 0, the second is 1, etc...
     *
     */
    public QueryCondition GetDefinedQueryCondition(int iIndex)
    {
        // Rejects an index at or beyond the list size: with three conditions, index 3 gives 4 > 3
        // and throws, while index 2 returns the third. The list must already exist, so a condition
        // must have been loaded or the table rendered first.
        if (iIndex + 1 > m_listDefinedRows.GetSize())
            throw new XPException("Requested condition is not yet in list");
        return (QueryCondition)m_listDefinedRows.GetElement(iIndex);
    }


    

    /**
     * This static method will return the script element holding the
     * client-side functions used by the query tables on a page.
     * 
     * @param submitString The string to execute when the groups are adjusted - 
     * takes care of the post-back that must take place.
     */
    public static HTMLElement GetJavaScript(String submitString, AActivitySpace asOwner)
    {
    	// An empty uniqueID leaves the function names without a suffix.
    	return GetJavaScript("",submitString,asOwner);
    }
    

    /**
     * This static method will return the script element holding the
     * client-side functions used by the query tables on a page.
     * 
     * @param uniqueID suffix appended to the names of most of the functions
     * @param submitString The string to execute when the groups are adjusted - 
     * takes care of the post-back that must take place.
     */
    public static HTMLElement GetJavaScript(String uniqueID, String submitString, AActivitySpace asOwner)
    {
    	// The whole script is assembled as one string and placed into a single script element at
    	// the end.
    	XPStringBuilder sb = new XPStringBuilder(1024);
    	HTMLScript script = new HTMLScript("text/javascript");

    	// Shows a row's compare-value div when TurnOff is 0 and hides it for any other value.
    	sb.Append("\nfunction ToggleStatementInput" + uniqueID + "(TurnOff, GroupID, StatementID)\n");
    	sb.Append("{\n");
    	sb.Append("\n");
    	sb.Append("\tvar dispValue = (0 == TurnOff) ? '' : 'none';\n");
    	sb.Append("\tvar compVal = document.getElementById(GroupID + '_divCompareval_' + StatementID);\n");
    	sb.Append("\tcompVal.style.display = dispValue;\n");
    	sb.Append("}\n");
    	
    	sb.Append("\n");
    	// When TurnOff is 4, shows the relative-date div and hides the date chooser; any other
    	// value does the reverse.
    	sb.Append("function ToggleDateInput" + uniqueID + "(TurnOff, GroupID, StatementID)\n");
    	sb.Append("{\n");
    	sb.Append("   var dispValue = (4 == TurnOff) ? '' : 'none';\n");
    	sb.Append("\t  var compVal = document.getElementById(GroupID + '_divRelative_' + StatementID);\n");
    	sb.Append("\t  compVal.style.display = dispValue;\n");
    	sb.Append("\n");
    	sb.Append("   dispValue = (4 == TurnOff) ? 'none' : '';\n");
    	sb.Append("\t  compVal = document.getElementById(GroupID + '_divDateChooser_' + StatementID);\n");
    	sb.Append("\t  compVal.style.display = dispValue;\n");
    	sb.Append("}\n");

    	sb.Append("\n");
    	// val holds two parts joined by a vertical bar, and the second part picks the row's
    	// operator list: 3 or 5 shows the Number div, 73 the Member div with the member chooser in
    	// place of the value box, 7 the Date div with the date chooser, and anything else the Text
    	// div.
    	sb.Append("\nfunction AdjustOperator" + uniqueID + "(GroupID, RowNumber, val)\n");
    	sb.Append("{\n");
    	sb.Append("\n");
    	sb.Append("\tvar valPair = val.split(\"|\");\n");
    	sb.Append("\tvar CompVal = document.getElementById(GroupID + '_divCompareval_' + RowNumber);\n");
    	sb.Append(" CompVal.style.display = '';\n");
    	sb.Append("\tvar CompMember = document.getElementById(GroupID + '_divCompareMember_' + RowNumber);\n");
    	sb.Append(" CompMember.style.display = 'none';\n");
    	sb.Append("\tvar DateChooser = document.getElementById(GroupID + '_divDateChooser_' + RowNumber);\n");
    	sb.Append("      DateChooser.style.display = 'none';\n");
    	sb.Append("\tvar Type = 'Text';\n");
    	sb.Append("\tif (valPair[1]=='3' || valPair[1]=='5')\n");
    	sb.Append("\t\tType = 'Number';\n");
    	sb.Append("\tif (valPair[1]=='73')\n");
    	sb.Append("\t{\n");
    	sb.Append("\t\tCompMember.style.display = '';\n");
    	sb.Append("\t\tCompVal.style.display = 'none';\n");
    	sb.Append("\t\tType = 'Member';\n");
    	sb.Append("\t}\n");
    	sb.Append("\tif (valPair[1]=='7')\n");
    	sb.Append("\t{\n");
    	// If the page defined a window function named fxn followed by the date chooser div ID, it
    	// is called before the chooser is shown.
    	sb.Append("\t    if(null != eval('window.fxn' + GroupID + '_divDateChooser_' + RowNumber))\n");
    	sb.Append("\t         eval('fxn' + GroupID + '_divDateChooser_' + RowNumber + '();');\n");
    	sb.Append("\t\tDateChooser.style.display = '';\n");
    	sb.Append("\t\tCompVal.style.display = 'none';\n");
    	sb.Append("\t\tType = 'Date';\n");
    	sb.Append("\t}\n");
    	sb.Append("\n");
    	sb.Append("\t// First shut all of them off, then turn on the appropriate operator drop down\n");
    	sb.Append("\tvar OpDiv = document.getElementById(GroupID + '_divText_' + RowNumber);\n");
    	sb.Append("\tOpDiv.style.display = 'none';\n");
    	sb.Append("\tOpDiv = document.getElementById(GroupID + '_divNumber_' + RowNumber);\n");
    	sb.Append("\tOpDiv.style.display = 'none';\n");
    	sb.Append("\tOpDiv = document.getElementById(GroupID + '_divDate_' + RowNumber);\n");
    	sb.Append("\tOpDiv.style.display = 'none';\n");
    	sb.Append("\tOpDiv = document.getElementById(GroupID + '_divMember_' + RowNumber);\n");
    	sb.Append("\tOpDiv.style.display = 'none';\n");
    	sb.Append("\tOpDiv = document.getElementById(GroupID + '_divRelative_' + RowNumber);\n");
    	sb.Append("\tOpDiv.style.display = 'none';\n");
    	sb.Append("\n");
    	// Type doubles as the middle part of the div ID, e.g. Type Number for row 3 of group 1
    	// selects 1_divNumber_3.
    	sb.Append("\tOpDiv = document.getElementById(GroupID + '_div' + Type + '_' + RowNumber);\n");
    	sb.Append("\tOpDiv.style.display = '';\n");
    	sb.Append("}\n");
    	sb.Append("\n");
    	// Reveals or hides one row and keeps the group's _revealed input equal to the count of
    	// shown rows. Adding shows row current+1, while removing hides row current and then
    	// decrements. With max 5 and revealed 2, an add shows row 3 and stores 3; an add at 5 or a
    	// remove at 0 does nothing.
    	sb.Append("\nfunction adjustRow(GroupID, bAdd)\n");
    	sb.Append("{\n");
    	sb.Append("\n");
    	sb.Append("\t\tvar disp = (bAdd) ? \"\" : \"none\";\n");
    	sb.Append("\t\tvar maxrows = document.getElementById(GroupID + '_maxrows');\n");
    	sb.Append("\t\tvar rowcount = document.getElementById(GroupID + '_revealed');\n");
    	sb.Append("\t\tvar current = rowcount.value;\n");
    	sb.Append("\t\tvar max = maxrows.value;\n");
    	sb.Append("\t\tif (((current == max) && bAdd) || (!bAdd && (current ==0))) return;\n");
    	sb.Append("\n");
    	sb.Append("\t\tif (bAdd)\n");
    	sb.Append("\t\t\tcurrent++;\n");
    	sb.Append("\n");
    	sb.Append("\t\tvar propDiv = document.getElementById(GroupID + \"_divPropRow_\" + current);\n");
    	sb.Append("\t\tpropDiv.style.display = disp;\n");
    	sb.Append("\t\tvar propSel = document.getElementById(GroupID +\"_PropSelect_\" + current);\n");
    	// The selected property option carries its type after the bar, and that type decides which
    	// operator div and which value control are toggled along with the row.
    	sb.Append("\t\tvar types = propSel.options[propSel.selectedIndex].value.split(\"|\");\n");
    	sb.Append("\t\tvar OpDiv;\n");
    	sb.Append("\t\tif (types[1] == 3 || types[1] == 5)\n");
    	sb.Append("\t\t\tOpDiv = document.getElementById(GroupID + \"_divNumber_\" + current);\n");
    	sb.Append("\t\tif (types[1] == 73)\n");
    	sb.Append("\t\t{\n");
    	sb.Append("\t\t\tOpDiv = document.getElementById(GroupID + \"_divMember_\" + current);\n");
    	sb.Append("\t\t\tvar GroupChooser = document.getElementById(GroupID + \"_divCompareMember_\" + current);\n");
    	sb.Append("\t\t\tGroupChooser.style.display = disp;\n");
    	sb.Append("\t\t}\n");
    	// For type 7, the date operator decides: value 18 toggles the relative-date div, and any
    	// other value toggles the date chooser.
    	sb.Append("\t\tif (types[1] == 7)\n");
    	sb.Append("\t\t{\n");
    	sb.Append("\t\t\tOpDiv = document.getElementById(GroupID + \"_divDate_\" + current);\n");
    	sb.Append("     \tvar dtOp = document.getElementById(GroupID + \"_DateOpSelect_\" + current);\n");
    	sb.Append(" \t\tif (dtOp.value != 18)\n");
    	sb.Append(" \t\t{\n");
    	sb.Append("\t\t\t\tvar DatChooseDiv = document.getElementById(GroupID + \"_divDateChooser_\" + current);\n");
    	sb.Append("\t\t\t\tDatChooseDiv.style.display = disp;\n");
    	sb.Append(" \t\t}\n");
    	sb.Append(" \t\telse\n");
    	sb.Append(" \t\t{\n");
    	sb.Append("\t\t\t\tvar RelativeDiv = document.getElementById(GroupID + \"_divRelative_\" + current);\n");
    	sb.Append("\t\t\t\tRelativeDiv.style.display = disp;\n");
    	sb.Append(" \t\t}\n");
    	sb.Append("\t\t}\n");
    	sb.Append("\t\tif (types[1] == 8 || types[1] == 72)\n");
    	sb.Append("\t\t\tOpDiv = document.getElementById(GroupID + \"_divText_\" + current);\n");
    	sb.Append("\t\tOpDiv.style.display = disp;\n");
    	sb.Append("\n");
    	// For types other than 7 and 73, the compare-value box follows the row, depending on the
    	// text operator select.
    	sb.Append("\t\tif (types[1] != 7 && types[1] != 73) {\n");
    	sb.Append("\t\t  var operator = document.getElementById(GroupID + \"_TextOpSelect_\" + current);\n");
    	sb.Append("\t\t  if (operator.value != 9) {\n");// operator 9 takes no compare value
    	sb.Append("\t\t    var valueDiv = document.getElementById(GroupID + \"_divCompareval_\" + current);\n");
    	sb.Append("\t\t    valueDiv.style.display = disp;\n");
    	sb.Append("\t\t  }\n");
    	sb.Append("\t\t}\n");
    	sb.Append("\t\tif(!bAdd)\n");
    	sb.Append("\t\t\tcurrent--;\n");
    	sb.Append("\t\trowcount.value = current;\n");
    	sb.Append("\n");
    	sb.Append("}\n");
    	sb.Append("\n\n");
    	// Returns the group name held in the activeclause input written by AddGlobalElements.
    	sb.Append("function getActiveClause" + uniqueID + "()\n");
    	sb.Append("{\n");
    	sb.Append("\n");
    	sb.Append("\tvar clause = document.getElementById('activeclause');\n");
    	sb.Append("\tvar groupid = clause.value;\n");
    	sb.Append(" return groupid;\n");
    	sb.Append("}\n");
    	sb.Append("\n");
    	// A call with IsChecked false re-checks the control and changes nothing else. Otherwise
    	// the new group becomes active, and the previous group's control, found as its name plus
    	// _checked, is unchecked if it was checked.
    	sb.Append("\nfunction setActiveClause" + uniqueID + "(NewGroupNum, IsChecked)\n");
    	sb.Append("{\n");
    	sb.Append("\tif (!IsChecked)\n");
    	sb.Append("\t{ // it doesn't make sense to uncheck a group\n");
    	sb.Append("\t\tvar ThisCheckBox = document.getElementById(NewGroupNum+'_checked');\n");
    	sb.Append("\t\tThisCheckBox.checked = true;\n");
    	sb.Append("\t\treturn;\n");
    	sb.Append("\t}\n");
    	sb.Append("\n");
    	sb.Append("\tvar clause = document.getElementById('activeclause');\n");
    	sb.Append("\tvar oldfocus = clause.value;\n");
    	sb.Append(" var vChecked = document.getElementById(oldfocus+'_checked');\n");
    	sb.Append("\tclause.value = NewGroupNum;\n");
    	sb.Append("\tif (!vChecked.checked)\n");
    	sb.Append("\t\treturn;\n");
    	sb.Append("\tvChecked.checked = false;\n");
    	sb.Append("}\n");
    	sb.Append("\n");
    	// Records ADD or REMOVE in the groupaction input, then runs submitString exactly as given,
    	// so submitString must be complete script statements that post the form.
    	sb.Append("\nfunction adjustGroups" + uniqueID + "(bAdd)\n");
    	sb.Append("{\n");
    	sb.Append("\tvar action = document.getElementById('groupaction');\n");
    	sb.Append("\tif (bAdd)\n");
    	sb.Append("\t\taction.value = 'ADD';\n");
    	sb.Append("\telse\n");
    	sb.Append("\t\taction.value = 'REMOVE';\n");
    	sb.Append(submitString);
    	sb.Append("}\n");
    	// Resets the active group's _revealed count to zero and replays an add once per previously
    	// revealed row, so each of those rows gets its operator and value controls shown to match
    	// its selected property. Only the active group is replayed.
    	sb.Append("function handleOnLoad" + uniqueID + "() {\n");
        sb.Append("  var activeClause = getActiveClause" + uniqueID + "();\n");
        sb.Append("  var rowCount = document.getElementById(activeClause + '_revealed');\n");
        sb.Append("  var origRowCount = rowCount.value;\n");
        sb.Append("  rowCount.value = 0;\n");
        sb.Append("  for (var j = 0; j < origRowCount; j++) {\n");
        sb.Append("    adjustRow" + uniqueID + "(activeClause, true);\n");
        sb.Append("  }\n");
        sb.Append("}\n");
        
        // The chooser URL is built on the server and embedded in the script as a literal string.
        ASURL asGroupChooserTree = DynamicQueryTable.GetGroupChooserURL(asOwner);
        sb.Append("function ").Append("OpenGroupChooser").Append("(varClassID, varRowIndex, varTreeSelectMode, varSelectedGroup)\n");
        sb.Append("{\n");
        // Stores the row index in the hidden input from AddGlobalElements, so the index is present
        // in the form when the page is later posted.
        sb.Append("  document.").Append("mainform").Append(".").Append("in_hi_groupChooser_rowIndex").Append(".value = varRowIndex;\n");
        sb.Append("  window.open('").Append(asGroupChooserTree.GetURLAsString());
        sb.Append("&").Append("Class").Append("=' + varClassID");
        sb.Append(" + '&").Append("SelectMd").Append("=' + varTreeSelectMode");
        // %2C is a URL-encoded comma, so the Select argument receives 2, a comma and then the
        // chosen group.
        sb.Append(" + '&").Append("Select").Append("=").Append(2).Append("%2C").Append("' + varSelectedGroup");
        sb.Append(", 'GroupChooserTreeWindow', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
        sb.Append("}\n");
        sb.Append("function ").Append("GetValueFromGroupChooser").Append("()\n");
        sb.Append("{\n");
        // GetGroupChooserURL passes this function's name as the Submit argument and mainform as
        // the Form argument; the function posts the page through postToSelf.
        sb.Append("  ").Append("postToSelf").Append("(").Append(11).Append(");\n");
        sb.Append("}\n");
    	
    	script.AddInnerHTMLString(sb.ToString());
    	return script;
    }
    
    
    /**
     * This static method will return a test button to be displayed
     * on a page.
     * 
     * @param label: the label for the button
     * @param script: The string to execute when the button is pressed
     */
    public static HTMLElement GetTestButton(String label, String script, AActivitySpace space)
    {
    	// Unlike the other buttons, the label and script are used exactly as given, with no
    	// localized fallback.
    	PTConstruct myConstruct = ConstructFactory.GetConstruct(PTImageType.ICON_DOCUMENT);
    	HTMLImg myImg = (HTMLImg) myConstruct.GetHTMLElement();	        	
    	return HTMLConstructHelpers.GetActionBarAnchor(1, myImg, label, label, script, space);
    }

    
    /**
     * Creates the remove clause button.
     *
     * strLang is used for localization of the default label
     * @param strLabel: the label for the button
     */
    public static HTMLElement GetRemoveClauseButton(String strLabel, String strLang, AActivitySpace owner)
    {
 	    if (strLabel == null || "".equals(strLabel))
 	    {
            IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
            XPResourceManager rm = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");
            strLabel = rm.GetString(623, "ptmsgs_portalcommonmsgs", strLang);
 	    }
		PTConstruct myConstruct = ConstructFactory.GetConstruct(PTImageType.ICON_ROW);
		HTMLImg myImg = (HTMLImg) myConstruct.GetHTMLElement();
		// Runs adjustGroups with false, which records REMOVE and posts back through the page's
		// submit string.
		return HTMLConstructHelpers.GetActionBarAnchor(0, myImg, strLabel, strLabel, "adjustGroups(false); return false;", owner);
    }
    
    

    /**
     * Creates the remove last condition button.
     * strLang is used for localization of the default label
     * @param strLabel: the label for the button
     */
    public static HTMLElement GetRemoveLastConditionButton(String strLabel, String strLang, AActivitySpace owner)
    {
 	    if (strLabel == null || "".equals(strLabel))
 	    {
            IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
            XPResourceManager rm = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");
            strLabel = rm.GetString(621, "ptmsgs_portalcommonmsgs", strLang);
 	    }
	    PTConstruct myConstruct = ConstructFactory.GetConstruct(PTImageType.ICON_SEARCH);
	    HTMLImg myImg = (HTMLImg) myConstruct.GetHTMLElement();	        	
	    // Hides the last revealed row of the active group; on the client this does nothing when no
	    // rows are revealed.
	    return HTMLConstructHelpers.GetActionBarAnchor(0, myImg, strLabel, strLabel, "adjustRow(getActiveClause(), false); return false;", owner);
    }

    
    public void addTableToCollection(HTMLElementCollection result, boolean showErrorsNextToInputs, JSDateTimePickerMgr jsDateTimePickerMgr, PageMgr _ptPageMgr)
    {
		// Defaults to no name prefix and to jitDatePicker true.
		addTableToCollection("",result,showErrorsNextToInputs,jsDateTimePickerMgr,_ptPageMgr,true);
    }
    
    
    public void addTableToCollection(String prefix, HTMLElementCollection result, boolean showErrorsNextToInputs, JSDateTimePickerMgr jsDateTimePickerMgr, PageMgr _ptPageMgr, boolean jitDatePicker)
    {
		// Outer layout: a full-width table whose single row holds an optional indent cell and the
		// cell containing the condition table and its hidden inputs.
		HTMLTable SpacerTable = new HTMLTable();
		SpacerTable.SetWidth("100%");
		SpacerTable.SetBorder("0");
		SpacerTable.SetCellPadding("0");
		SpacerTable.SetCellSpacing("0");
	
		HTMLTableRow SpacerRow = new HTMLTableRow();
		HTMLTableCell SpacerCell = new HTMLTableCell();

		HTMLTableCell ClauseCell = new HTMLTableCell();

		HTMLTable myTable = new HTMLTable();
		// Creates the list if no condition was loaded, so a group with none renders only blank
		// rows.
		if (m_listDefinedRows == null)
			m_listDefinedRows = new XPArrayList();
	
		// Any failure inside, including the blank-condition and table-size checks below, is
		// rethrown as an XPException that carries the localized message 604 and keeps the original
		// as its cause.
		try
		{
			if (m_Depth > 0)
			{
				PTConstruct construct = ConstructFactory.GetConstruct(PTImageType.SPACER, true);
		
				HTMLImg img = (HTMLImg) construct.GetHTMLElement();
				// The indent is depth times 50 pixels, e.g. depth 2 gives a 100 pixel spacer; at
				// depth 0 no spacer cell is added and the clause cell stands alone.
				img.SetWidth(XPConvert.ToString(m_Depth * 50));
	
				SpacerCell.AddInnerHTMLElement(img);
				SpacerRow.AddInnerHTMLElement(SpacerCell);
			}
	
			result.AddInnerHTMLElement(SpacerTable);
	
			SpacerTable.AddInnerHTMLElement(SpacerRow);
			SpacerRow.AddInnerHTMLElement(ClauseCell);
			ClauseCell.AddInnerHTMLElement(myTable);
	
			if (m_BlankQC == null)
				throw new XPException("Blank query condition must be set before generating table");
	
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("1");
			myTable.SetCellSpacing("0");
	
			if (!m_bHideGroupHeader)
			{
				HTMLTableCell titleCell = new HTMLTableCell();
				titleCell.SetWidth("100%");
				titleCell.SetHeight("20");
				titleCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
				titleCell.SetColSpan("2");

				if (!m_bSuppressCheckbox)
				{
					// The control is a radio whose name, in_ra_thisform, is shared by all groups,
					// so only one group can be active. Its ID, name plus _checked, is what
					// setActiveClause looks up, and the group named 1 starts checked.
					HTMLInput checkbox = new HTMLInput(HTMLInputTypes.RADIO_TYPE, "in_ra_thisform", "");
					checkbox.SetValue(m_strName);
					checkbox.SetID(m_strName + "_checked");
					if (m_strName.equals("1"))
						checkbox.SetChecked(true);
					else
						checkbox.SetChecked(false);
					checkbox.SetOnClick("setActiveClause(this.value, this.checked);");
					titleCell.AddInnerHTMLElement(checkbox);
				}

		
		        // Without a label, the header shows a localized prefix followed by the group name.
		        if (null == m_strLabel)
		        {
		            titleCell.AddInnerHTMLString(m_asOwner.GetString(606, "ptmsgs_portalcommonmsgs") + m_strName);
		        }
		        else
		        {
		            titleCell.AddInnerHTMLString(m_strLabel);
		        }                    
		
				HTMLTableRow titleRow = new HTMLTableRow();
				titleRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
				titleRow.AddInnerHTMLElement(titleCell);
				HTMLTableCell GroupOps = new HTMLTableCell();
				GroupOps.SetNoWrap(true);
	
				// The radio name includes the group name, so each group has its own AND/OR pair;
				// the IDs name_and and name_or keep the pairs distinct across groups.
				HTMLInput andRB = new HTMLInput(HTMLInputTypes.RADIO_TYPE, "in_ra_groupoperator_"+m_strName, m_strName);
				andRB.SetID(m_strName + "_and");
				andRB.SetValue("and");
				andRB.SetChecked(m_bAndOperator);
				GroupOps.AddInnerHTMLElement(andRB);
				if (m_bUseVerboseTerminology)
					GroupOps.AddInnerHTMLString(m_asOwner.GetString(612, "ptmsgs_portalcommonmsgs"));
				else
					GroupOps.AddInnerHTMLString(m_asOwner.GetString(607, "ptmsgs_portalcommonmsgs"));
		
				HTMLInput orRB = new HTMLInput(HTMLInputTypes.RADIO_TYPE, "in_ra_groupoperator_"+m_strName, m_strName);
				orRB.SetID(m_strName + "_or");
				orRB.SetValue("or");
				orRB.SetChecked(!m_bAndOperator);
				GroupOps.AddInnerHTMLElement(orRB);
				if (m_bUseVerboseTerminology)
					GroupOps.AddInnerHTMLString(m_asOwner.GetString(611, "ptmsgs_portalcommonmsgs"));
				else
					GroupOps.AddInnerHTMLString(m_asOwner.GetString(608, "ptmsgs_portalcommonmsgs"));
		
				GroupOps.AddInnerHTMLString("&nbsp;&nbsp;&nbsp;&nbsp;");
				GroupOps.SetHeight("20");
				GroupOps.SetStyleClass(PTStyleClass.OBJECT_TEXT);
				GroupOps.SetAlign("Right");
				titleRow.AddInnerHTMLElement(GroupOps);
		
				myTable.AddInnerHTMLElement(titleRow);
			}
	
			// The extra row spans three columns, as does the blank row below.
			if (null != m_heExtraRow)
			{
				HTMLTableRow extraRow = new HTMLTableRow();
				extraRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
				myTable.AddInnerHTMLElement(extraRow);
				HTMLTableCell extraCell = new HTMLTableCell();
				extraCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
				extraCell.SetHeight("35");
				extraCell.SetVAlign("center");
				extraRow.AddInnerHTMLElement(extraCell);
				extraCell.SetColSpan("3");
				
				extraCell.AddInnerHTMLElement(m_heExtraRow);
			}
	
			// The number of defined conditions, which becomes the initial revealed count.
			int tableSize = m_listDefinedRows.GetSize();
			if (m_Rows == 0)
				throw new XPException("Table size set before generating table");
	
			HTMLTableRow blankRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(blankRow);
			HTMLTableCell blankCell = new HTMLTableCell();
			blankRow.AddInnerHTMLElement(blankCell);
			blankCell.SetWidth("500");
			blankCell.SetColSpan("3");
	
			QueryCondition qc;
			// Rows are numbered from 1. The first tableSize rows show the defined conditions, made
			// visible, and the rest reuse the hidden blank condition: m_Rows 5 with two defined
			// gives rows 1 and 2 defined and rows 3 to 5 blank. Defined conditions beyond m_Rows
			// are not rendered.
			for (int i = 0; i < m_Rows; ++i)
			{
				if (i < tableSize)
				{
					qc = (QueryCondition)m_listDefinedRows.GetElement(i);
					qc.SetVisible(true);
				}
				else
					qc = m_BlankQC;
				// Each condition's row builder receives the prefix, the group name and the 1-based
				// row number as a string.
				myTable.AddInnerHTMLElement(qc.GetTableRow(prefix, m_strName, XPConvert.ToString(i+1), showErrorsNextToInputs, false, jsDateTimePickerMgr, _ptPageMgr, jitDatePicker));
			}
	
			// Hidden inputs with IDs name_maxrows and name_revealed are what adjustRow reads to
			// bound and track the revealed rows; their names carry the prefix, their IDs do not.
			HTMLInput maxrows = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_maxrows_"+prefix+m_strName, "");
			maxrows.SetID(m_strName + "_maxrows");
			maxrows.SetValue(XPConvert.ToString(m_Rows));
			ClauseCell.AddInnerHTMLElement(maxrows);
			HTMLInput revealed = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_revealed_"+prefix+m_strName, "");
			revealed.SetID(m_strName + "_revealed");
			revealed.SetValue(XPConvert.ToString(tableSize));
			ClauseCell.AddInnerHTMLElement(revealed);
			HTMLInput depth = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_depth_"+prefix+m_strName, "");
			depth.SetID(m_strName + "_depth");
			depth.SetValue(XPConvert.ToString(m_Depth));
			ClauseCell.AddInnerHTMLElement(depth);
			
		}
		catch (Exception e)
		{
			throw new XPException(m_asOwner.GetString(604, "ptmsgs_portalcommonmsgs"), e);
		}
    }
    
    
    /**
     * Adds a defined query condition to the end of the list of
     * conditions shown in the table.
     * 
     * @param qc: the query condition to load.
     */
    public void loadDefinedQueryCondition(QueryCondition qc)
    {
        // Creates the list on first use; conditions keep their load order, which is their row
        // order.
        if (m_listDefinedRows == null)
            m_listDefinedRows = new XPArrayList();
        m_listDefinedRows.Add(qc);
    }
    

    /**
     * This method will remove a requested query condition.
     * @param iIndex: the index of the query condition to remove.	
     */
    public void removeDefinedQueryCondition(int iIndex)
    {
        // Uses the same bound check as GetDefinedQueryCondition; removing a condition shifts every
        // later condition up one row.
        if (iIndex + 1 > m_listDefinedRows.GetSize())
            throw new XPException("Requested condition is not yet in list");
        m_listDefinedRows.RemoveAt(iIndex);
    }
	           
    /**
     * Builds a link that opens the tree control in a new space under GroupChooserSubSpace. Form
     * and Submit name the page form and the GetValueFromGroupChooser function that GetJavaScript
     * defines. Title and subtitle are localized through the owner.
     */
    private static ASURL GetGroupChooserURL(AActivitySpace asOwner)
    {
        ASURL asURLRefTree = new ASURL(asOwner);
        asURLRefTree.SetLinkCreateNewSpace("Tree", asOwner);
        asURLRefTree.SetSubSpaceKey("GroupChooserSubSpace");
        asURLRefTree.SetControl("StartTree");
        asURLRefTree.AddControlArgument("RootID", XPConvert.ToString(1));
        asURLRefTree.AddControlArgument("Multi", XPConvert.ToString(false));
        asURLRefTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
        asURLRefTree.AddControlArgument("Form", "mainform");
        asURLRefTree.AddControlArgument("Submit", "GetValueFromGroupChooser");
        asURLRefTree.AddControlArgument("Title", asOwner.GetString(784, "ptmsgs_portalcommonmsgs"));
        asURLRefTree.AddControlArgument("SubTitle", asOwner.GetString(785, "ptmsgs_portalcommonmsgs"));
        asURLRefTree.AddControlArgument("Access", XPConvert.ToString(3));
        return asURLRefTree;
    }

}
