/*
 * Builds the HTML for a table of search results, optionally split into groups, along with the
 * script that goes with it. Init stores the owner, model and view and reads the date format, so it
 * must run before any other display method. DisplayCollection sets the per-render flags for the
 * popup preference and the size column, and returns the empty table shell. DisplayGroupHeader and
 * GetHeaderRow emit a spacer row, the group heading and the column headers; DisplaySingleResult
 * emits one row per result. The columns in each row depend on the same SearchPageModeHelper flags
 * and the _showSize flag, so headers and rows stay aligned. Each row's checkbox adds a test to a
 * shared script builder, which DisplayJavascript splices into DoToggleAll, so InitDisplayResults
 * must clear the builder before rows are built and the script must be produced after them.
 */
package com.lansadex.portalpages.browsing.search.results;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.search.GroupedResultsView;
import com.lansadex.portaluiinfrastructure.search.IGroupedResultsViewHelper;
import com.lansadex.portaluiinfrastructure.search.ISearchResultModelRO;
import com.lansadex.portaluiinfrastructure.search.SearchModelException;
import com.lansadex.server.IPTAdminCatalog;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTCatalog;
import com.lansadex.server.IPTFolder;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLB;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class GroupedResultsViewHelper implements IGroupedResultsViewHelper
{
	/**
	 * Used only by ObjectHasBeenDeleted, to record exceptions raised while checking whether an
	 * object still exists.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),
                                                             "com.lansadex.portalpages.browsing.search.results.GroupedResultsViewHelper");
	
	/**
	 * Owner, model and view are all set by Init; every display method dereferences them, so
	 * calling one before Init fails with a NullPointerException.
	 */
	protected AActivitySpace			m_asOwner = null;
	protected ISearchResultModelRO		_model = null;
	protected GroupedResultsView		_view = null;
	
	/**
	 * Supplied by the constructor; its ShowToolbar, IsAdminMode and IsEditMode flags decide which
	 * optional columns the header row and the result rows emit.
	 */
	protected SearchPageModeHelper		_pageMode = null;

	/**
	 * Heights are kept as strings because the HTML cell setters take attribute text;
	 * LOW_CELL_HEIGHT also serves as the icon column width.
	 */
	protected final static String	CELL_HEIGHT				= "25";
	protected final static String	LOW_CELL_HEIGHT				= "20";

	/**
	 * Set to true by DisplayCollection when any scanned result reports a size above zero; it adds
	 * the size column to both the header row and each result row.
	 */
	private boolean		_showSize = false;
	/**
	 * True when the page mode does not make edit links; it is passed to the model when the
	 * clickthrough anchor for a result is built.
	 */
	private boolean		_allowAnyPopups = false;
	/**
	 * Set when the user's strOpenNewWin preference reads "1"; it makes DOCUMENT results open in a
	 * new browser window.
	 */
	private boolean		_preferPopupDocs = false;
	/**
	 * Counts the group headers emitted since DisplayCollection reset it; a value of zero selects
	 * the shorter spacer row.
	 */
	private int			_groupsDisplayed = 0;
	protected XPDateFormat	_dateFormat = null;
	
	public final static String	HTMLFORM_NAME				= "ReorganizeResults";
	/**
	 * The DoToggleAll script compares element names against the literal 'in_cb_master', so this
	 * value must not change unless that script changes with it.
	 */
	public final static String	IN_CB_MASTER				= "in_cb_master";
	public final static String	DOC_FOLDER_INPUT			= "in_cb_folder";
	public final static String	DOC_INPUT					= "in_cb_document";
	/**
	 * Stored as the folder part of a card checkbox value when the card is in more than one folder;
	 * GetFolderPath returns null for it without querying the catalog.
	 */
	public final static int		MULTIFOLDER_CODE			= -2;
	
	/**
	 * Collects one if-statement per rendered checkbox. It is created lazily, so read it through
	 * GetCheckBoxScriptBuilder, because the field can still be null.
	 */
	protected XPStringBuilder	checkBoxScriptBuilder;	

	//Javascript Helpers 
	public static final String      FELEM_ELEMENTS = "fElem.elements[i]";
	
	public GroupedResultsViewHelper(SearchPageModeHelper pageMode)
	{
		_pageMode = pageMode;
	}
	
	public void Init(AActivitySpace owner,
			ISearchResultModelRO model,
			GroupedResultsView view)
	{
		m_asOwner = owner;
		_model = model;
		_view = view;
		
		// The format is fetched once here and reused for the last-modified and created cells of
		// every row.
		_dateFormat = _model.GetDateFormat(m_asOwner);
	}
	
	/**
	 * Keeps only the trailing 100 characters of long paths. For example, a 130-character path
	 * becomes "... " followed by characters 30 through 129, which is 104 characters in total. A
	 * null path throws an exception, and the only caller checks for this first.
	 */
	public String formatPath(String path)
	{
		int MAX_LENGTH = 100;
		int len = path.length();
		if (len <= MAX_LENGTH) return path;
		return "... " + path.substring(len - MAX_LENGTH);
	}
     	
	/**
	 * Values are truncated to one decimal place, not rounded, and the unit switches at 500 rather
	 * than at 1024. For example, 400 returns "400". 2000 bytes is 1.953 KB, which becomes
	 * (int)19.53 / 10 = 1.9 and is formatted with message 833. 600000 bytes is 585.9 KB, which
	 * passes 500, so it becomes 0.572 MB, then 0.5, formatted with message 834.
	 */
	public String formatSize(int sizeInBytes)
	{
		if (sizeInBytes < 500) return XPConvert.ToString(sizeInBytes);
		
		double kb = sizeInBytes / 1024.0;
		if (kb < 500)
		{
			kb = (int)(kb * 10) / 10.0;
			return XPResourceManager.FormatMessage(
					m_asOwner.GetString(833, "ptmsgs_portalbrowsingmsgs"),
					XPConvert.ToString(kb));
		}

		double mb = kb / 1024;
		mb = (int)(mb * 10) / 10.0;

		
		return XPResourceManager.FormatMessage(
				m_asOwner.GetString(834, "ptmsgs_portalbrowsingmsgs"),
				XPConvert.ToString(mb));	
	}
	
	/**
	 * Returns null for any access style other than STANDARD, so no script is emitted in that case.
	 * The collabPopUp and contentPopUp functions defined here are what the onclick handlers built
	 * in DisplaySingleResult call.
	 */
	public HTMLScript DisplayJavascript()
	{
		if (m_asOwner.GetAccessStyle() != AccessStyles.STANDARD) return null;

		HTMLScript s = new HTMLScript("text/javascript");
		XPStringBuilder collabSB = new XPStringBuilder(1024);
		collabSB.Append("function collabPopUpHelper (url, width, height, properties, windowName) {\n");
		collabSB.Append("\n");
		collabSB.Append("    width = (width) ? new String(width) : '90%';\n");
		collabSB.Append("    height = (height) ? new String(height) : '85%';\n");
		collabSB.Append("\n");
		collabSB.Append("    var idealWidth = 1200;\n");
		collabSB.Append("    var idealHeight = 870;\n");
		collabSB.Append("\n");
		// Percentage sizes become pixel sizes, capped at the ideal size. For example, 90% of a
		// 1600-pixel-wide screen is 1440, so the width used is min(1440, 1200) = 1200.
		collabSB.Append("    if (width.indexOf('%') > 0) {\n");
		collabSB.Append("        var percentValue = width.substring(0,width.indexOf('%'));\n");
		collabSB.Append("        var percentWidth = Math.floor(screen.availWidth * (percentValue / 100));\n");
		collabSB.Append("\n");
		collabSB.Append("        // Use idealWidth unless user has a small monitor, in which case use percentWidth\n");
		collabSB.Append("        width = Math.min(percentWidth, idealWidth);\n");
		collabSB.Append("    }\n");
		collabSB.Append("\n");
		collabSB.Append("    if (height.indexOf('%') > 0) {\n");
		collabSB.Append("        var percentValue = height.substring(0,height.indexOf('%'));\n");
		collabSB.Append("        var percentHeight = Math.floor(screen.availHeight * (percentValue / 100));\n");
		collabSB.Append("\n");
		collabSB.Append("        // Use idealHeight unless user has a small monitor, in which case use percentHeight\n");
		collabSB.Append("        height = Math.min(percentHeight, idealHeight);\n");
		collabSB.Append("    }\n");
		collabSB.Append("\n");
		// The left and top offsets centre the window on the available screen area.
		collabSB.Append("    var x = (screen.availWidth - parseInt(width)) / 2;\n");
		collabSB.Append("    var y = (screen.availHeight - parseInt(height)) / 2;\n");
		collabSB.Append("\n");
		collabSB.Append("    windowName = (windowName) ? windowName : '_blank';\n");
		collabSB.Append("\n");
		collabSB.Append("    var browserProperties = (properties) ? properties : 'status=no,toolbar=no,location=no,menu=no,resizable=yes,scrollbars=yes';\n");
		collabSB.Append("    browserProperties += ',width=' + width + ',left=' + x + ',height=' + height + ',top=' + y;\n");
		collabSB.Append("\n");
		collabSB.Append("    window.open(url,windowName,browserProperties);\n");
		collabSB.Append("\n");
		collabSB.Append("    return false;\n");
		collabSB.Append("}\n");
		collabSB.Append("\n");
		// Always opens into the named window appViewWindow, so repeated clicks reuse the same
		// browser window instead of opening new ones.
		collabSB.Append("function collabPopUp(url) {\n");
		collabSB.Append("    var properties = 'status=no,toolbar=no,location=no,menu=no,resizable=yes,scrollbars=yes';\n");
		collabSB.Append("    collabPopUpHelper(url, '90%', '85%', properties, 'appViewWindow');\n");
		collabSB.Append("    return false;\n");
		collabSB.Append("}\n");
		s.AddInnerHTMLString(collabSB.ToString());

		//content template
	    s.AddInnerHTMLString("function contentPopUp(url) { var dummy = window.open(url,'contentPopupWindow','status=no,toolbar=no,location=no,menu=no,resizable=yes,scrollbars=yes,width=600,height=550'); return false;  }\n");

		//toggle list
	    if (_pageMode.ShowToolbar())
	    {
		    // DoToggleAll is defined only when the toolbar is shown, the same condition under
		    // which rows get checkboxes. Its first loop reads the checked state of the master
		    // checkbox whose value equals the group number.
		    XPStringBuilder sb = new XPStringBuilder(200);
		    sb.Append("function DoToggleAll(group)\n");
		    sb.Append("{\n");
		    sb.Append("    var fElem = document.mainform;\n");
		    sb.Append("    var feLen = fElem.elements.length;\n");
		    sb.Append("    var checkVal = false;\n");
			sb.Append("    for (var i = 0; i < feLen; i++) {\n");
			sb.Append("        if (fElem.elements[i].name == 'in_cb_master' && fElem.elements[i].value == group) {\n");
			sb.Append("            checkVal = fElem.elements[i].checked;\n");
			sb.Append("        }\n");
		    sb.Append("    }\n");
		    sb.Append("    for (var i = 0; i < feLen; i++) {\n");
		    
		    // The accumulated tests are placed inside the second loop, so they depend on the
		    // variables i, group and checkVal that this function declares.
		    sb.Append(GetCheckBoxScriptBuilder().ToString());
		    
		    sb.Append("    }\n");
		    sb.Append("    return true;\n");
		    sb.Append("}\n");
		    s.AddInnerHTMLString(sb.ToString());
	    }
	    
		return s;
	}
	
	public HTMLElement DisplayCollection()
	{
		// With no items at all, no table is produced.
		if (0 == _model.GetTotalItems()) return null;
				
		// Resetting the counter makes the first group header of this render use the short spacer
		// row.
		_groupsDisplayed = 0;

		_allowAnyPopups = !_pageMode.GetMakeEditLinks();
		
		//	See if we prefer popup windows for documents
		Object[][] setting = ((IPTSession) m_asOwner.GetUserSession()).GetSessionInfo().LookupPreference("strOpenNewWin", 0);
		if (null != setting) {
			Object o = setting[1][0];
			if (null != o)
				if (XPConvert.ToString(o).equals("1"))
					_preferPopupDocs = true;
		}
		
		//	Determine whether to show size column
		int numGroups = _model.GetNumResultGroups();
		// When there are no groups, results are scanned by display index. When there are groups,
		// each position within a group is mapped to an overall rank before its size is read; a
		// break ends the scan of the current group only.
		if (numGroups <= 0) {
			int numResults = _model.GetNumDisplayableItems();
			for (int j = 0; j < numResults; j++) {
				if (_model.GetResultSize(j) > 0) {
					_showSize = true;
					break;
				}
			}
		} else {
			for (int grp = 0; grp < numGroups; grp++) {
				int numDisplayed = _model.GetReturnedResultsInGroup(grp);
				for (int j = 0; j < numDisplayed; j++) {
					int rank = _model.GetResultRank(grp, j);
					if (_model.GetResultSize(rank) > 0) {
						_showSize = true;
						break;
					}
				}
			}
		}		
		
		//	Create main table
		HTMLTable resultTable = new HTMLTable();
		resultTable.SetCellSpacing("2");
		resultTable.SetCellPadding("3");
		resultTable.SetWidth("100%");
		
		// The table is returned with no rows; the rows come from the other display methods.
		return resultTable;
	}

	public HTMLElement DisplayHeader()
	{
		return null; // no op
	}

	public HTMLElement DisplayFooter()
	{
		return null; // no op
	}

	public HTMLElement DisplayHeaderIfUngrouped()
	{
		// Group 0 is used here, so the master checkbox gets the value 0 and counts positions
		// directly when there are no groups.
		return GetHeaderRow(0);
	}

	public HTMLElement DisplayFooterIfUngrouped()
	{
		return null; // no op
	}
	
	public HTMLElement DisplayGroupHeader(int groupNum)
	{
		// The colspan is 5 plus one for each optional column. For example, with size shown and
		// edit mode on but admin mode off, it is 5 + 1 + 1 = 7.
		int colSpan = 5;
		if (_showSize) ++colSpan;
		if (_pageMode.IsAdminMode()) ++colSpan;
		if (_pageMode.IsEditMode()) ++colSpan;
		
		HTMLElement he = _view.DisplayStandardGroupHeaderRow(groupNum, CELL_HEIGHT, XPConvert.ToString(colSpan), false);
		
		// When the view supplies no header row, no spacer or column-header row is emitted either,
		// and _groupsDisplayed is not incremented.
		if (null == he) return null;

		
		HTMLElementCollection c = new HTMLElementCollection();
		
		//	Spacer row: small for the first group, larger for the following ones
		HTMLTableRow row = new HTMLTableRow();
		HTMLTableCell cell = new HTMLTableCell();
		cell.SetColSpan(_showSize ? "5" : "4");
		// The spacer is 5 pixels high before the first group and 15 pixels high between later
		// groups.
		if (0 == _groupsDisplayed)	cell.SetHeight("5"); else cell.SetHeight("15");
		row.AddInnerHTMLElement(cell);
		c.AddInnerHTMLElement(row);		
		
		c.AddInnerHTMLElement(he);
		c.AddInnerHTMLElement(GetHeaderRow(groupNum));
		
		_groupsDisplayed++;
		return c;
	}

	public HTMLElement DisplayGroupFooter(int groupNum)
	{
		return null;
	}

	/**
	 * Appends one condition for DoToggleAll. For example, group 1, value "42,7" and name
	 * in_cb_document produce: if (group == 1 && fElem.elements[i].value == '42,7' &&
	 * fElem.elements[i].name == 'in_cb_document') { ...checked = checkVal; }.
	 */
	protected void AddCheckBoxScript(String value, String name, int groupNum, XPStringBuilder script){
		script.Append("        if (group == "+groupNum+"" +
					  " && "+FELEM_ELEMENTS+".value == '"+value+"' && "+FELEM_ELEMENTS+".name == '"+name+"') {\n" +
					  "             "+FELEM_ELEMENTS+".checked = checkVal;\n" +
					  "        }\n");
	}
	
	/**
	 * resultNum is the index used for every model lookup. oddRow picks the alternating background,
	 * and groupNum links this row's checkbox to the matching master checkbox.
	 */
	public HTMLElement DisplaySingleResult(int resultNum, boolean oddRow, int groupNum)
	{
		HTMLTableRow row = new HTMLTableRow();
		if (oddRow)
			row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
		else
			row.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
		boolean objectIsAdminFolder = false;
		boolean suppressNameLink = false;
		
		String app2 = _model.GetResultApp(resultNum);
		boolean bIsCardAndHasMoreThanOneFolder=false;
		// Only class-18 results from PTPORTAL are checked for multiple folders; that check queries
		// the catalog when the toolbar is shown.
		if (app2.equals("PTPORTAL")&& _model.GetResultClassID(resultNum) == 18)
		{
			bIsCardAndHasMoreThanOneFolder = CardHasMoreThanOneFolder(resultNum);
		}
		
		// Deleted objects are shown without a name link
		boolean objectDeleted = false; 
		// The deletion check runs only for PTPORTAL results outside browse mode. A deleted object
		// is shown without a name link or properties link, and its checkbox is disabled.
		if (app2.equals("PTPORTAL") && !_pageMode.IsBrowseMode())
		{
			objectDeleted = ObjectHasBeenDeleted(_model.GetResultObjectID(resultNum),
					                             _model.GetResultClassID(resultNum),
					                             _model.GetResultFolderID(resultNum));
		}
		suppressNameLink = objectDeleted;		
		
		
		//	Toolbar column
		String calculatedFolderPath = null;
		if (_pageMode.ShowToolbar())
		{
			HTMLTableCell cell = new HTMLTableCell();
			cell.SetWidth("25");
			cell.SetVAlign("top");
			cell.SetAlign("middle");
		
			int objID = _model.GetResultObjectID(resultNum);
			int folderID = _model.GetResultFolderID(resultNum);
			int classID = _model.GetResultClassID(resultNum);
			String app = _model.GetResultApp(resultNum);
			boolean nonPortalObject = ! app.equalsIgnoreCase("ptportal");
			HTMLInput cb;
			if (ObjectIsFolder(classID)) {
				objectIsAdminFolder = ObjectIsAdminFolder(classID);
				if (objectIsAdminFolder)
					calculatedFolderPath = GetAdminFolderPath(objID);
				else
					calculatedFolderPath = GetFolderPath(objID);
				
				// Admin folders use "in_cb_Folder" and other folders use "in_cb_folder"; the names
				// differ only in letter case, and that difference keeps the two kinds apart on the
				// form.
				String cb_name = objectIsAdminFolder ?  "in_cb_Folder" : DOC_FOLDER_INPUT;
				cb = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,
						cb_name,
						"",
						"");
							
				//	use class dependent folder as the value
				String value = XPConvert.ToString(objID);
				cb.SetValue(value);
				AddCheckBoxScript(value, cb_name, groupNum, GetCheckBoxScriptBuilder());
				
			} else if (classID == 18) {
				String cb_name = DOC_INPUT;
				// The folder part is MULTIFOLDER_CODE for multi-folder cards. Otherwise it is the
				// first folder returned by QueryCardPaths, or -1 when that query fails. For
				// example, card 42 in many folders gets the value "42,-2".
				int realFolderID = bIsCardAndHasMoreThanOneFolder ? MULTIFOLDER_CODE : GetFolderIDForCard(objID);
				calculatedFolderPath = GetFolderPath(realFolderID);
				cb = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,
							cb_name,
							"",
							"");

				String value = XPConvert.ToString(objID) + "," + XPConvert.ToString(realFolderID);
				cb.SetValue(value);
				AddCheckBoxScript(value, cb_name, groupNum, GetCheckBoxScriptBuilder());
			}else if (classID == 512){
			
					// Class-512 rows carry the result's folder ID rather than its object ID, and
					// call CommunitySelected with a count of 1; the master checkbox passes its
					// group's count of such rows instead.
					String cb_name = "in_cb_Folder";
					cb = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, cb_name, "", "");
					String value = XPConvert.ToString(folderID);
					cb.SetValue(value);
					cb.SetOnClick("CommunitySelected(this, 1); return true;");
					AddCheckBoxScript(value, cb_name, groupNum, GetCheckBoxScriptBuilder());
			}else {
				// The checkbox name embeds the class ID; for example, class 36 gives
				// "in_cb_Object36_ID" with the value "objectID,folderID".
				String cb_name = "in_cb_Object" + XPConvert.ToString(classID) + "_ID";
				cb = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,
						cb_name,
						"",
						"");

				String value = XPConvert.ToString(objID) + "," + XPConvert.ToString(folderID);
				cb.SetValue(value);
				AddCheckBoxScript(value, cb_name, groupNum, GetCheckBoxScriptBuilder());
			}
			
			// Class 515 never gets a name link, whether or not it has been deleted.
			suppressNameLink = suppressNameLink || SuppressEditLinkForClass(classID);
			

			// A disabled checkbox still has its condition in the toggle script, because the
			// condition was added before this point.
			cb.SetDisabled(objectDeleted || nonPortalObject);
			cb.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
			cell.AddInnerHTMLElement(cb);
			row.AddInnerHTMLElement(cell);
		}

		//	No column
		HTMLTableCell cell = new HTMLTableCell();
		cell.SetStyleClass(PTStyleClass.LIST_TEXT);
		cell.SetHeight(CELL_HEIGHT);
		cell.SetAlign("center");
		cell.SetVAlign("top");
		row.AddInnerHTMLElement(cell);				
		// The displayed number is the result index plus the first displayable item; for example,
		// index 3 with a first item of 21 shows "24".
		cell.AddInnerHTMLString(XPConvert.ToString(resultNum + _model.GetFirstDisplayableItem()));
		if (_model.isResultBestBet(resultNum)) {
			cell.AddInnerHTMLElement(new HTMLBr());
			
			HTMLSpan mySpan = new HTMLSpan();
			mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
			mySpan.AddInnerHTMLString("<i>");
			mySpan.AddInnerHTMLString(m_asOwner.GetString(828, "ptmsgs_portalbrowsingmsgs"));
			mySpan.AddInnerHTMLString("</i>");
			cell.AddInnerHTMLElement(mySpan);
			
			// Best-bet rows replace the odd or even background with the alert background.
			row.SetStyleClass(PTStyleClass.ALERT_BG);
		}
		
		//	Icon column
		cell = new HTMLTableCell();
		cell.SetAlign("center");
		cell.SetVAlign("top");
		cell.SetWidth(LOW_CELL_HEIGHT);
		row.AddInnerHTMLElement(cell);
		// The model's icon is cast to HTMLImg; when there is no icon, a non-breaking space keeps
		// the cell from collapsing.
		HTMLImg icon = (HTMLImg)_model.GetResultIcon(resultNum);
		if (null != icon) {
			icon.SetAlign("absmiddle");
			icon.SetBorder("0");
			cell.AddInnerHTMLElement(icon);
		} else {
			cell.AddInnerHTMLString("&nbsp;");	
		}					
				
		//	Name column
		cell = new HTMLTableCell();
		cell.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
		cell.SetVAlign("top");

		row.AddInnerHTMLElement(cell);
		
		// The name is HTML-encoded once, then reused as both the link text and the link title.
		String resultName = XPHttpUtility.HtmlEncode(_model.GetResultName(resultNum));
		
		//	Pass the search logging ID and rank with the clickthrough when available
		String extraClickthroughParams = null;
		String loggingID = _LookupLoggingID();
		if (null != loggingID)
			extraClickthroughParams = "qid=" + loggingID + "&rank=" + XPConvert.ToString(resultNum + 1);
		
		if (!suppressNameLink){
			HTMLAnchor clickthru = null;
			
			// Outside edit-link mode, a content-template result opens a preview popup for the
			// first portlet ID, or for 0 when there are no portlet IDs.
			if( app2.equals("PTCONTENTTEMPLATE") && !_pageMode.GetMakeEditLinks())
			{
				int[] portletIDs = _model.GetResultContentPortletIDs(resultNum);
				
				int portletId =0;
				if(null != portletIDs && portletIDs.length>0){
					portletId = portletIDs[0];
				}
				
				ASURL templatingURL = new ASURL(m_asOwner);
				templatingURL.SetLinkCreateNewSpace("PreviewGadget", m_asOwner);
				templatingURL.SetDisplayPage("InviteGadgetJS");
				templatingURL.SetControl("PreviewGadget");
				templatingURL.AddControlArgument("PreviewType", 4); 
				templatingURL.AddControlArgument("GadgetID",XPConvert.ToString(portletId));
				templatingURL.AddControlArgument("AlwaysCommunity","y"); 
		        
				// The href is "#" and the onclick returns false, so the browser runs the popup
				// instead of following the link.
				clickthru = new HTMLAnchor( "#"); 		
				clickthru.SetOnClick("contentPopUp('" + templatingURL.GetURLAsString() + "'); return false;");
			}else{
				clickthru = _model.GetResultClickthroughURL(resultNum, _allowAnyPopups, _pageMode.GetMakeEditLinks(), extraClickthroughParams);
			}
			HTMLB resultNameBold = new HTMLB();
			resultNameBold.AddInnerHTMLString(resultName);			
			clickthru.AddInnerHTMLElement(resultNameBold);
			clickthru.SetTitle(resultName);

			cell.AddInnerHTMLElement(clickthru);
		
			String absType = _model.GetResultAbsType(resultNum);
			// DOCUMENT results only change their target window. For non-document PTCOLLAB results,
			// the href is read first and then replaced by "#", so the real URL survives inside the
			// collabPopUp call.
			if (null != absType && absType.equals("DOCUMENT"))
			{
				if (_preferPopupDocs || app2.equals("PTCOLLAB"))
				{
					clickthru.SetTarget("_blank");
				}
			}
			else if (app2.equals("PTCOLLAB"))
			{
				String clickthruURL = clickthru.GetHRef();
				clickthru.SetHRef("#");
				clickthru.SetOnClick("collabPopUp('" + clickthruURL + "'); return false;");
			}
		} else {
			HTMLB resultNameBold = new HTMLB();
			resultNameBold.AddInnerHTMLString(resultName);
			cell.AddInnerHTMLElement(resultNameBold);
		}
		
		//	Kwic
		String kwic = _model.GetKWIC(resultNum);
		// An empty or missing snippet is replaced by italic message 832.
		if (null == kwic || 0 == kwic.length()) kwic = "<i>" + m_asOwner.GetString(832, "ptmsgs_portalbrowsingmsgs") + "</i>";
		
		HTMLAnchor propertiesURL;
		cell.AddInnerHTMLElement(new HTMLBr());
		HTMLSpan span = new HTMLSpan();
		span.SetStyleClass(PTStyleClass.LIST_TEXT);
		span.AddInnerHTMLString(kwic);
		
		// The properties link is left out in edit-link mode and for deleted objects. A
		// non-breaking space separates it from the snippet unless the snippet already ends with a
		// space. Multi-folder cards are labelled with message 1666 instead of 829.
		if (!_pageMode.GetMakeEditLinks() && !objectDeleted)
		{
			propertiesURL = _model.GetResultPropertiesURL(resultNum, true);
			if (null != propertiesURL) {
				if (!kwic.endsWith(" ")) span.AddInnerHTMLString("&nbsp;");
				if (bIsCardAndHasMoreThanOneFolder)
					propertiesURL.AddInnerHTMLString(m_asOwner.GetString(1666, "ptmsgs_portalbrowsingmsgs"));
				else
					propertiesURL.AddInnerHTMLString(m_asOwner.GetString(829, "ptmsgs_portalbrowsingmsgs"));

				propertiesURL.SetTitle(m_asOwner.GetString(1657, "ptmsgs_portalbrowsingmsgs"));
				span.AddInnerHTMLElement(propertiesURL);
			}
		}
		cell.AddInnerHTMLElement(span);
		cell.AddInnerHTMLElement(new HTMLBr());
		// Only PTPORTAL results of class 17 or 18 get a path link, or any PTPORTAL result when
		// edit links are on.
		if (app2.equals("PTPORTAL"))
		{
			int subtype = _model.GetResultClassID(resultNum);
			boolean isCard = subtype == 18;
			boolean isDocDirItem = isCard || subtype == 17;
			if (isDocDirItem || _pageMode.GetMakeEditLinks())
			{
				String path = calculatedFolderPath != null ? calculatedFolderPath : _model.GetResultPath(resultNum);
				int folderID = _model.GetResultFolderID(resultNum);
				// For cards that are in more than one folder, the folder ID is NA
				if(isCard && folderID!=0 && bIsCardAndHasMoreThanOneFolder)
				{
					folderID =0;
				}
				
				

				// Classes 17 and 20 are linked by their own object ID rather than by their parent
				// folder ID.
				if( 17 == subtype || 20 == subtype )
					folderID = _model.GetResultObjectID(resultNum);
				// A link is built only when the path is non-empty and the folder ID is positive,
				// so the -1 failure value also produces no link.
				if (null != path && path.length() > 0 && folderID > 0)
				{
					path = formatPath(path);
					ASURL pathURLA = new ASURL(m_asOwner);
					// Class 17 and 18 results open the Dir space on the folder, with DirMode 2 in
					// edit mode and 1 otherwise. Other classes open ObjMgr with the class ID
					// passed as ObjectIDs.
					if (isDocDirItem)
					{
						pathURLA.SetLinkCreateNewSpace("Dir", m_asOwner);
						pathURLA.SetControl("OpenSubFolder");
						pathURLA.AddControlArgument("subfolderID", XPConvert.ToString(folderID) );
						if (_pageMode.IsEditMode())
						{
							pathURLA.AddControlArgument("DirMode", XPConvert.ToString(2));
						}else
						{
							pathURLA.AddControlArgument("DirMode", XPConvert.ToString(1));
						}						
					}
					else
					{
						pathURLA.SetLinkCreateNewSpace("ObjMgr", m_asOwner);
						pathURLA.SetControl("ObjMgrSettings");
						pathURLA.AddControlArgument("FolderID", XPConvert.ToString(folderID));
						pathURLA.AddControlArgument("ObjectIDs", XPConvert.ToString(subtype));
					}
					pathURLA.AddInnerHTMLString(XPHttpUtility.HtmlEncode(path));
					
					span = new HTMLSpan();
					span.SetStyleClass(PTStyleClass.LIST_TEXT);
					span.AddInnerHTMLElement(pathURLA.GetURLAsHTMLElement());
					cell.AddInnerHTMLElement(span);
				}
				
			}
		}
		else if (app2.equals("PTCOLLAB"))
		{
			// The project URL is escaped for JavaScript before it goes into the onclick. A missing
			// project name shows message 1380; otherwise the text is message 1830, a colon, and
			// the encoded name.
			String projectURL = _model.GetResultCollabProjectURL(resultNum);
			if (null != projectURL)
			{
				span = new HTMLSpan();
				span.SetStyleClass(PTStyleClass.LIST_TEXT);
				cell.AddInnerHTMLElement(span);
				HTMLAnchor proj = new HTMLAnchor("#");
				proj.SetOnClick("collabPopUp('" + JSHelper.escapeJS(projectURL) + "'); return false;");
				String projName = _model.GetResultCollabProjectName(resultNum);
				if (null == projName)
				{
					proj.AddInnerHTMLString(m_asOwner.GetString(1380, "ptmsgs_portalbrowsingmsgs"));
					proj.SetTitle(m_asOwner.GetString(1380, "ptmsgs_portalbrowsingmsgs"));
					span.AddInnerHTMLElement(proj);
				}
				else
				{
					String encodedProjName = XPHttpUtility.HtmlEncode(projName);
					proj.AddInnerHTMLString(encodedProjName);
					proj.SetTitle(encodedProjName);
					span.AddInnerHTMLString(m_asOwner.GetString(1830, "ptmsgs_portalbrowsingmsgs"));
					span.AddInnerHTMLString(": ");
					span.AddInnerHTMLElement(proj);
				}
			}
		}
		else if (app2.equals("PTCONTENT"))
		{
			// Content results can show a publisher line, followed by an associated-objects popup
			// that receives every portlet ID as an array argument.
			String pubByUser = _model.GetResultContentLastPubUser(resultNum);
			if (null != pubByUser)
			{
				span = new HTMLSpan();
				span.SetStyleClass(PTStyleClass.LIST_TEXT);
				span.AddInnerHTMLString(m_asOwner.GetString(1381, "ptmsgs_portalbrowsingmsgs"));
				span.AddInnerHTMLString(XPHttpUtility.HtmlEncode(pubByUser));
				cell.AddInnerHTMLElement(span);
				cell.AddInnerHTMLElement(new HTMLBr());
			}
			
			//add Associated Objects link if the content has portlets
			int[] portletIds = _model.GetResultContentPortletIDs(resultNum);
			if(null != portletIds && 0 < portletIds.length) 
			{
				HTMLAnchor associatedObjects = new HTMLAnchor("#"); 			
				associatedObjects.AddInnerHTMLString(m_asOwner.GetString(1867, "ptmsgs_portalbrowsingmsgs"));
				ASURL assocObjectsURL = new ASURL(m_asOwner);
				assocObjectsURL.SetLinkCreateNewSpace("SRAssociatedObjects", m_asOwner);
                assocObjectsURL.SetDisplayPage("SRAssociatedObjectsDP");
				assocObjectsURL.SetControl("SRAssociatedObjects");
				assocObjectsURL.AddControlArgument("itemName", _model.GetResultName(resultNum));
				String[] strPortletIds = new String[portletIds.length];
				for(int j=0;j<portletIds.length;j++){
					strPortletIds[j]=XPConvert.ToString(portletIds[j]);
				}
				
				assocObjectsURL.AddControlArgument("portletId", strPortletIds);
				associatedObjects.SetOnClick("contentPopUp('" + assocObjectsURL.GetURLAsString() + "'); return false;");								
				span = new HTMLSpan();
				span.SetStyleClass(PTStyleClass.LIST_TEXT);
				span.AddInnerHTMLElement(associatedObjects);
				cell.AddInnerHTMLElement(span);
			}		
		}		
		
		//	Last modified column
		cell = new HTMLTableCell();
		cell.SetStyleClass(PTStyleClass.LIST_TEXT);
		cell.SetNoWrap(true);
		cell.SetVAlign("top");
		row.AddInnerHTMLElement(cell);
		// This relies on the date format that Init fetched.
		cell.AddInnerHTMLString(_dateFormat.Format(_model.GetResultLastModified(resultNum)));

		//	Size column
		if (_showSize)
		{
			cell = new HTMLTableCell();
			cell.SetStyleClass(PTStyleClass.LIST_TEXT);
			cell.SetVAlign("top");
			row.AddInnerHTMLElement(cell);
			// A negative size leaves the cell empty; formatSize is called only for sizes of zero
			// or more.
			int resultSize = _model.GetResultSize(resultNum);
			String resultSizeString = "";
			if (resultSize >= 0)
				resultSizeString = formatSize(resultSize);
			cell.AddInnerHTMLString(resultSizeString);
		}
		
		//	Created column
		if (_pageMode.IsAdminMode())
		{
			cell = new HTMLTableCell();
			cell.SetStyleClass(PTStyleClass.LIST_TEXT);
			cell.SetNoWrap(true);
			cell.SetVAlign("top");
			row.AddInnerHTMLElement(cell);
			cell.AddInnerHTMLString(_dateFormat.Format(_model.GetResultCreated(resultNum)));
		}

		// Edit properties column
		if (_pageMode.IsEditMode())
		{
			cell = new HTMLTableCell();
			cell.SetStyleClass(PTStyleClass.LIST_TEXT);
			cell.SetNoWrap(true);
			cell.SetVAlign("top");
			cell.SetWidth("25");
			int classID = _model.GetResultClassID(resultNum);
			int objID = _model.GetResultObjectID(resultNum);
			
			// Class 17 and class 18 results get editor URLs built here, with editorType 2. Every
			// other class uses the edit anchor supplied by the model.
			if (classID == 17)
			{
				ASURL url = new ASURL(m_asOwner);
		            url.SetLinkCreateNewSpace("FolderEditor", m_asOwner);
		            url.SetControl("EditorStart");
	          		url.AddControlArgument("editorType", XPConvert.ToString(2));
	          		url.AddControlArgument("classID", XPConvert.ToString(17));
		           url.AddControlArgument("objectID", XPConvert.ToString(objID));

	          		HTMLAnchor a = new HTMLAnchor(url.GetURLAsString());
	          		HTMLImg myEditItemImg = (HTMLImg)PTImageType.ICON_EDIT.GetHTMLElement();
	          		myEditItemImg.SetAlt(m_asOwner.GetString(111, "ptmsgs_portalbrowsingmsgs"));
	          		a.AddInnerHTMLElement(myEditItemImg);
	          		cell.AddInnerHTMLElement(a);					
			}
			else if (classID == 18)
			{
				ASURL url = new ASURL(m_asOwner); 
				url.SetLinkCreateNewSpace("CardEditor", m_asOwner);
				url.SetControl("EditorStart");
				url.AddControlArgument("editorType", XPConvert.ToString(2));
				url.AddControlArgument("classID", XPConvert.ToString(18));
				url.AddControlArgument("objectID", XPConvert.ToString(objID));

	          		HTMLAnchor a = new HTMLAnchor(url.GetURLAsString());
	          		HTMLImg myEditItemImg = (HTMLImg)PTImageType.ICON_EDIT.GetHTMLElement();
	          		myEditItemImg.SetAlt(m_asOwner.GetString(111, "ptmsgs_portalbrowsingmsgs"));
	          		a.AddInnerHTMLElement(myEditItemImg);
	          		cell.AddInnerHTMLElement(a);					
			}
			else
			{
				HTMLAnchor a = _model.GetResultEditLink(resultNum, false);
				HTMLImg  myEditItemImg  = (HTMLImg )PTImageType.ICON_EDIT.GetHTMLElement();
				myEditItemImg.SetAlt(m_asOwner.GetString(111, "ptmsgs_portalbrowsingmsgs"));
				a.AddInnerHTMLElement(myEditItemImg);
				cell.AddInnerHTMLElement(a);					
			}		
			row.AddInnerHTMLElement(cell);
		}

		return row;
	}	

	/**
	 * Creates a row for the header for the specified group
	 * @param group group number <i>(starting at 0)</i>
	 * @return the header <code>HTMLTableRow</code> element
	 * @throws SearchModelException
	 * @throws HTMLException
	 */
	private HTMLTableRow GetHeaderRow(int group)
		throws SearchModelException, HTMLException
	{
		
		// The cells here mirror the row layout: an optional checkbox, the number, a two-column
		// cell over the icon and name cells, last modified, then the optional size, created and
		// edit cells.
		HTMLTableRow row = new HTMLTableRow();
		row.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
		
		if (_pageMode.ShowToolbar())
		{
			HTMLTableCell cell = new HTMLTableCell();
			HTMLInput masterCheck = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,
					IN_CB_MASTER,
				"",
				"");
			masterCheck.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
			// Counts the class-512 rows in the group, mapping each position to its overall rank
			// only when groups exist. For example, group 2 with three such rows gives
			// "DoToggleAll(2); CommunitySelected(this, 3);".
			int numResults = _model.GetReturnedResultsInGroup(group);
			int numComm = 0;
			for (int j = 0; j < numResults; j++) {
				int overallRank = _model.GetNumResultGroups() > 0 ? _model.GetResultRank(group, j) : j;
				if (_model.GetResultClassID(overallRank) == 512) numComm++;
			}
			
			String onClick = "DoToggleAll(" + group + "); ";
			onClick += "CommunitySelected" +
			"(this, " + numComm + ");";
			
			masterCheck.SetOnClick(onClick);

			//Pass in the ID of the group
			masterCheck.SetValue(XPConvert.ToString(group));
			cell.AddInnerHTMLElement(masterCheck);
			row.AddInnerHTMLElement(cell);
		}
		
		HTMLTableCell cell = new HTMLTableCell();
		cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		cell.SetHeight(LOW_CELL_HEIGHT);
		cell.SetAlign("center");
		cell.SetNoWrap(true);
		row.AddInnerHTMLElement(cell);
		cell.AddInnerHTMLString(m_asOwner.GetString(823, "ptmsgs_portalbrowsingmsgs"));
				
		cell = new HTMLTableCell();
		cell.SetNoWrap(true);
		cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		cell.SetColSpan("2");
		
		row.AddInnerHTMLElement(cell);
		cell.AddInnerHTMLString(m_asOwner.GetString(825, "ptmsgs_portalbrowsingmsgs"));					
		
		cell = new HTMLTableCell();
		cell.SetNoWrap(true);
		cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		row.AddInnerHTMLElement(cell);
		cell.AddInnerHTMLString(m_asOwner.GetString(826, "ptmsgs_portalbrowsingmsgs"));
		
		if (_showSize)
		{
			cell = new HTMLTableCell();
			cell.SetNoWrap(true);
			cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			row.AddInnerHTMLElement(cell);
			cell.AddInnerHTMLString(m_asOwner.GetString(827, "ptmsgs_portalbrowsingmsgs"));
		}
		
		if (_pageMode.IsAdminMode())
		{
			cell = new HTMLTableCell();
			cell.SetNoWrap(true);
			cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			row.AddInnerHTMLElement(cell);
			cell.AddInnerHTMLString(m_asOwner.GetString(2551, "ptmsgs_portaladminmsgs"));
		}
        
		// Add properties link column header if in edit mode
		if (_pageMode.IsEditMode())
		{
			// This cell is left empty so the header row keeps the same number of cells as rows
			// with an edit link.
			cell = new HTMLTableCell();
			cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			row.AddInnerHTMLElement(cell);
		}
        
		return row;
	}
	
	/**
	 * Starts tracking checkbox checking for the search page
	 */
	public void InitDisplayResults()
	{
		// Truncating to zero stops conditions from an earlier render being repeated in
		// DoToggleAll; call this before the first DisplaySingleResult.
		GetCheckBoxScriptBuilder().SetLength(0);
	}
	
	/**
	 * Used to hold the JavaScript for all of the checkboxes on the search page
	 * Is returned as a string after the search results have been generated
	 * @return a StringBuilder for all of the checkbox-related JavaScript
	 */
	public XPStringBuilder GetCheckBoxScriptBuilder()
	{
		if(checkBoxScriptBuilder == null){
			checkBoxScriptBuilder = new XPStringBuilder();
		}
		return checkBoxScriptBuilder;
	}	
	
	public boolean ObjectIsFolder(int classID)
	{
		// Classes 20, 17 and 515 take the folder paths in the checkbox code and in
		// ObjectHasBeenDeleted.
		return (classID == 20 ||
				classID == 17 ||
				classID == 515);
	}

	public boolean ObjectIsAdminFolder(int classID)
	{
		return (classID == 20);
	}	

	public boolean SuppressEditLinkForClass(int classID){
		return (classID == 515);
	}	
	
	/**
	 * Class 18 counts as deleted when the card is not visible. Other non-folder classes count as
	 * deleted when a single-object query returns no rows. Class 20 counts as deleted when opening
	 * the admin folder returns null or throws, and class 17 when opening the folder throws. Class
	 * 515, and any outer exception, which is logged, give false.
	 */
	public boolean ObjectHasBeenDeleted(int objID, int classID, int folderID)
	{
		try {
			if (!ObjectIsFolder(classID)) {
				IPTSession session = (IPTSession) this.m_asOwner.GetUserSession();
				if (classID == 18) {
					return !session.GetCatalog().QueryCardIsVisible(objID);
				}
				IPTObjectManager manager = session.GetObjectManagers(classID);
				IPTQueryResult result = manager.QuerySingleObject(objID);
				return result.RowCount() == 0;
			}
			if (classID == 20) { // Check for admin file folder
				IPTAdminCatalog m_ptCatalog = ((IPTSession) this.m_asOwner.GetUserSession()).GetAdminCatalog();
				try {
					IPTAdminFolder folder = m_ptCatalog.OpenAdminFolder(objID, false);
					return folder == null ? true : false;
				} catch (Exception e) {
                    
                     log.Error(e, "Got exception checking deleted folder ");
					 return true;
				}
			}
			if (classID == 17)
			{
				try
				{
					IPTCatalog catalog = ((IPTSession) this.m_asOwner.GetUserSession()).GetCatalog();
					catalog.OpenFolder(objID, false);
					return false;
				}
				catch (Exception e) { }
				return true;
			}
		} catch (Exception e) {
            log.Error(e, "In ObjectHasBeenDeleted for object " + objID + " class  = " + classID + " Got exception ");
		}
		return false;
	}

	/**
	 * Any failure, including a null folder, is swallowed and returns null, so the caller simply
	 * shows no computed path.
	 */
	public String GetAdminFolderPath(int folderID)
	{
		try
		{
			IPTAdminCatalog m_ptCatalog = ((IPTSession) this.m_asOwner.GetUserSession()).GetAdminCatalog();
			IPTAdminFolder folder = m_ptCatalog.OpenAdminFolder(folderID, false);
			return folder.GetPath();
		}
		catch (Exception e) { }
		return null;
	}

	public String GetFolderPath(int folderID)
	{
		// MULTIFOLDER_CODE is not a real folder ID, so it returns null without querying the
		// catalog.
		if (folderID == MULTIFOLDER_CODE) return null;
		try
		{
			IPTCatalog m_ptCatalog = ((IPTSession) this.m_asOwner.GetUserSession()).GetCatalog();
			IPTFolder folder = m_ptCatalog.OpenFolder(folderID, false);
			return folder.GetPath();
		}
		catch (Exception e) { }
		return null;
	}
	
	/**
	 * The folder ID is read from the first row of the card's path query; any failure yields null.
	 */
	public String GetFolderPathForCard(int cardID)
	{
		try
		{
			IPTCatalog cat;
			IPTQueryResult res;
			cat = ((IPTSession) this.m_asOwner.GetUserSession()).GetCatalog();
			res = cat.QueryCardPaths(cardID, true, true);
			int folderID = res.ItemAsInt(0, 1073741824);
			IPTFolder folder = cat.OpenFolder(folderID, false);
			return folder.GetPath();
		}
		catch (Exception e) { }
		return null;
	}
	
	/**
	 * Returns the folder ID from the first path row, or -1 when the query throws an exception.
	 */
	public int GetFolderIDForCard(int cardID)
	{
		try
		{
			IPTCatalog cat = ((IPTSession) this.m_asOwner.GetUserSession()).GetCatalog();
			IPTQueryResult res = cat.QueryCardPaths(cardID, true, true);
			return res.ItemAsInt(0, 1073741824);
		}
		catch (Exception e) { }
		return -1;
	}
	
	protected boolean CheckBoxForMode(int objID, int classID, int folderID)
	{
		// Admin folders need admin mode and other folders need edit mode; cards need edit mode,
		// and every other class needs admin mode.
		if (ObjectIsFolder(classID))
		{
			boolean adminFolder = ObjectIsAdminFolder(classID);
			if (adminFolder)
				return _pageMode.IsAdminMode();
			else
				return _pageMode.IsEditMode();
		}
		boolean isCard = (classID == 18);
		if (isCard)
			return _pageMode.IsEditMode();
		else
			return _pageMode.IsAdminMode();
	

	}
	
	/**
	 * With the toolbar shown, the catalog is queried and more than one path row means multiple
	 * folders. Without the toolbar, a model folder ID of 0 is taken to mean multiple folders.
	 * Catalog exceptions are not caught here.
	 */
	protected boolean CardHasMoreThanOneFolder(int resultNum) {
		if (_pageMode.ShowToolbar())
		{
			int cardId = _model.GetResultObjectID(resultNum);
			IPTCatalog cat = ((IPTSession) this.m_asOwner.GetUserSession()).GetCatalog();
			IPTQueryResult res = cat.QueryCardPaths(cardId, true, true);
			return res.RowCount() > 1;
		}
		int nParentFolderId = _model.GetResultFolderID(resultNum);
		return (nParentFolderId == 0);
	}

	private String _LookupLoggingID()
	{
		// Checking that the model exists before fetching it avoids a lookup when search logging is
		// not set up; both missing cases return null, and then no extra clickthrough parameters
		// are sent.
		if (!m_asOwner.GetModelExists("SearchLogHelper")) {
			return null;
		}
		LoggingHelperModel logHelper = (LoggingHelperModel)m_asOwner.GetModel("SearchLogHelper");
		if (null == logHelper) return null;
		return logHelper.GetLoggingID();
	}
}
