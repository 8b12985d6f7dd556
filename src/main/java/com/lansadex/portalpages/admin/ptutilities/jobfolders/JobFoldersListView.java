/*
 * Renders an admin list of job folders as HTML, where each visible folder row shows an optional
 * icon and the folder name, followed by a nested table of that folder's jobs that open in an edit
 * popup. DisplayJavascript emits the client functions that the markup produced by Display calls,
 * and Display ends with a script that calls doOnLoad, so the page needs both. Display walks the
 * model's read-only items in order and skips rows that CheckRowIsVisible rejects. For each row it
 * uses GetHTMLForCheckBox and GetHTMLForRow, and GetHTMLForRow builds on GetHTMLForNameColumn and
 * GetHTMLForJobTable. The view reaches m_model through three read-only interfaces by casting, so
 * the model must implement all of them or the casts throw ClassCastException.
 */
package com.lansadex.portalpages.admin.ptutilities.jobfolders;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.ISelectPTObjectModelRO;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectView;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class JobFoldersListView extends SelectPTObjectView
{
  /**
   * Shared by all instances; the catch blocks of DisplayJavascript and Display write errors to it
   * under the Portal_Admin component.
   */
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), 
    "com.lansadex.portalpages.admin.ptutilities.jobfolders.JobFoldersListView");

  /**
   * Holds the same text that GetName returns, so a change to one must be matched in the other.
   */
  public static final String STR_MVC_CLASS_NAME = "JobFoldersList";
  public static final String HTMLINPUT_ITEM = "in_tx_Item";
  public static final String HTMLHIDDEN_PROPEDITORKEY = "in_hi_PropEditorKey";

  /**
   * Acts as a factory: it returns a new, empty view and carries no state over from this instance.
   */
  public Object Create()
  {
    return new JobFoldersListView();
  }

  /**
   * Appends to the superclass script rather than replacing it. It builds two tree URLs: one starts
   * a fully configured new tree, the other refreshes a tree that is already open. Both are baked
   * into the OpenTree function as literal strings.
   */
  public HTMLScript DisplayJavascript()
  {
    HTMLScript myScript = super.DisplayJavascript();

    // The tree opens as a new subspace named Tree under m_asOwner, and its key comes from the
    // model's unique string so that two selectors on one page get different trees.
    ASURL myNewTree = new ASURL(this.m_asOwner);
    myNewTree.SetLinkCreateNewSpace("Tree", this.m_asOwner);
    myNewTree.SetSubSpaceKey(((ISelectPTObjectModelRO)this.m_model).GetUniqueString("SelectPTObjectTree"));
    myNewTree.SetControl("StartTree");
    myNewTree.AddControlArgument("RootID", XPConvert.ToString(1));
    myNewTree.AddControlArgument("Multi", ((ISelectPTObjectModelRO)this.m_model).GetTreeMultiSelect());
    myNewTree.AddControlArgument("SelectMd", XPConvert.ToString(((ISelectPTObjectModelRO)this.m_model).GetTreeLeafType()));
    myNewTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
    myNewTree.AddControlArgument("Form", "mainform");
    // Input and Submit name the hidden field and the return function that the tree calls back.
    // They use the same GetUniqueString keys as the in_hi_TreeSpaceID input in Display and the
    // OnReturnFromTree function below, so all three must change together.
    myNewTree.AddControlArgument("Input", ((ISelectPTObjectModelRO)this.m_model).GetUniqueString("in_hi_TreeSpaceID"));
    myNewTree.AddControlArgument("Submit", ((ISelectPTObjectModelRO)this.m_model).GetUniqueString("OnReturnFromTree"));
    myNewTree.AddControlArgument("Class", ((ISelectPTObjectModelRO)this.m_model).GetObjectClassIDs());
    myNewTree.AddControlArgument("Select", ((ISelectPTObjectModelRO)this.m_model).GetSelectedItems());
    myNewTree.AddControlArgument("Access", XPConvert.ToString(((ISelectPTObjectModelRO)this.m_model).GetAccessLevel()));
    // Title, subtitle and display objects are passed only when non-null, while hide and filter are
    // passed only when not equal to the empty string, so the tree gets no argument rather than an
    // empty one.
    if (null != ((ISelectPTObjectModelRO)this.m_model).GetTreeTitle()) {
      myNewTree.AddControlArgument("Title", ((ISelectPTObjectModelRO)this.m_model).GetTreeTitle());
    }
    if (null != ((ISelectPTObjectModelRO)this.m_model).GetTreeSubTitle()) {
      myNewTree.AddControlArgument("SubTitle", ((ISelectPTObjectModelRO)this.m_model).GetTreeSubTitle());
    }
    if (null != ((ISelectPTObjectModelRO)this.m_model).GetDisplayObjects()) {
      myNewTree.AddControlArgument("Display", ((ISelectPTObjectModelRO)this.m_model).GetDisplayObjects());
    }
    if (!"".equals(((ISelectPTObjectModelRO)this.m_model).GetHiddenObjects())) {
      myNewTree.AddControlArgument("Hide", ((ISelectPTObjectModelRO)this.m_model).GetHiddenObjects());
    }
    if (!"".equals(((ISelectPTObjectModelRO)this.m_model).GetTreeQueryFilter())) {
      myNewTree.AddControlArgument("Filter", ((ISelectPTObjectModelRO)this.m_model).GetTreeQueryFilter());
    }
    // Community scoping is added only for a positive folder ID; an ID of 0 or below leaves the
    // tree without the CommunityMode and CommunityID arguments.
    if (0 < ((ISelectPTObjectModelRO)this.m_model).GetCommunityFolderID()) {
      myNewTree.AddControlArgument("CommunityMode", 2);
      myNewTree.AddControlArgument("CommunityID", ((ISelectPTObjectModelRO)this.m_model).GetCommunityFolderID());
    }

    // The refresh URL carries only the current selection, because the tree it targets already
    // holds the rest of its configuration; the spaceID is added in the browser.
    ASURL myOldTree = new ASURL(this.m_asOwner);
    myOldTree.SetLinkCreateNewSpace("Tree", this.m_asOwner);
    myOldTree.SetControl("RefreshTree");
    myOldTree.AddControlArgument("Select", ((ISelectPTObjectModelRO)this.m_model).GetSelectedItems());
    myOldTree.IsSubSpace();
    try
    {
      XPStringBuilder sb = new XPStringBuilder(200);
      // OpenTree reads the hidden tree-space input: when it is empty it opens the new-tree URL,
      // otherwise it opens the refresh URL with "&spaceID=" plus the input's value. Both branches
      // use the window name _blank3, so a second call reuses the same window instead of stacking
      // popups.
      sb.Append("function " + ((ISelectPTObjectModelRO)this.m_model).GetUniqueString("OpenTree") + "(myInput)\n");
      sb.Append("{\n");
      sb.Append("  if (myInput.value == '') {\n");
      sb.Append("    window.open('").Append(myNewTree.GetURLAsString()).Append("', '_blank3', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
      sb.Append("  } else {\n");
      sb.Append("    window.open('").Append(myOldTree.GetURLAsString()).Append(new StringBuilder().append("&").append("spaceID").append("=' + myInput.value").toString()).Append(", '_blank3', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
      sb.Append("  }\n");
      sb.Append("}\n");
      myScript.AddInnerHTMLString(sb.ToString());

      sb = new XPStringBuilder(200);
      // When the tree returns, this posts the page back to itself with the model's unique int for
      // 30, so the server side can tell this postback apart from others.
      sb.Append(" function " + ((ISelectPTObjectModelRO)this.m_model).GetUniqueString("OnReturnFromTree") + "()");
      sb.Append(" {");
      sb.Append(" \tpostToSelf('" + ((ISelectPTObjectModelRO)this.m_model).GetUniqueInt(30) + "');");
      sb.Append(" }");
      myScript.AddInnerHTMLString(sb.ToString());

      sb = new XPStringBuilder(200);
      // CreateNew gets a unique name, but EditJob does not: the job anchors built in
      // GetHTMLForJobTable call EditJob by its plain name, so renaming it here breaks those links.
      sb.Append(" function " + ((ISelectPTObjectModelRO)this.m_model).GetUniqueString("CreateNew") + "(varURL)");
      sb.Append(" {");
      sb.Append("    window.open(varURL,'PopUpCreateMode','location=no,menubar=no,scrollbars,height=600,width=800');\n");
      sb.Append(" }");
      sb.Append("function EditJob(varURL)\n");
      sb.Append("{\n");
      sb.Append("    window.open(varURL,'PopUpEditMode','location=no,menubar=no,scrollbars=yes, resizable=yes, height=600,width=800');\n");
      sb.Append(" }\n");
      myScript.AddInnerHTMLString(sb.ToString());

      sb = new XPStringBuilder(200);
      // The window name gets varIndex appended, so editing different objects opens separate popups
      // instead of reusing one.
      sb.Append(" function " + ((ISelectPTObjectModelRO)this.m_model).GetUniqueString("EditObject") + "(varURL,varIndex)");
      sb.Append(" {");
      sb.Append("    window.open(varURL,'PopUpEditMode' + varIndex,'location=no,menubar=no,scrollbars,height=600,width=800');\n");
      sb.Append(" }\n");

      // doOnLoad only focuses the window; the script that Display appends at the end of the page
      // calls it.
      sb.Append("function doOnLoad()\n");
      sb.Append("{\n");
      sb.Append("\twindow.focus();\n");
      sb.Append("}\n");
      myScript.AddInnerHTMLString(sb.ToString());
    }
    catch (HTMLException he)
    {
      // The error is logged and not rethrown, so the script returned may hold only the functions
      // added before the failure.
      log.Error(he, "SelectPTObjectView::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.getMessage());
    }

    return myScript;
  }

  /**
   * Builds the page in a fixed order: section header, action bar, the area below the action bar,
   * instructions, hidden inputs, the main table, the on-load script. Comment markers wrap each
   * part, and any exception is turned into an XPException.
   */
  public HTMLElement Display()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    try
    {
      HTMLComment myComment = new HTMLComment("Begin: Display ExpListView");
      result.AddInnerHTMLElement(myComment);
      myComment = new HTMLComment("Begin: Display Section header");
      result.AddInnerHTMLElement(myComment);
      // The header is shown only for a non-empty title.
      if (0 < ((IExpListModelRO)this.m_model).GetSectionTitle().length())
          result.AddInnerHTMLElement(GetHeaderView(((IExpListModelRO)this.m_model).GetSectionTitle()));
      myComment = new HTMLComment("End: Display Section header");
      result.AddInnerHTMLElement(myComment);

      // The action bar is omitted for read-only lists and also when GetHTMLForActionBar returns
      // null.
      if (!((IExpListModelRO)this.m_model).GetIsListReadOnly())
      {
        HTMLTable myActionBar = GetHTMLForActionBar();
        if (null != myActionBar)
        {
          myComment = new HTMLComment("Begin: Display Action Bar");
          result.AddInnerHTMLElement(myComment);
          result.AddInnerHTMLElement(myActionBar);
          myComment = new HTMLComment("End: Display Action Bar");
          result.AddInnerHTMLElement(myComment);
        }
      }

      HTMLTable myBelowActionBar = GetHTMLBelowActionBar();
      if (null != myBelowActionBar)
      {
        myComment = new HTMLComment("Begin: Display Below Action Bar");
        result.AddInnerHTMLElement(myComment);
        result.AddInnerHTMLElement(myBelowActionBar);
        myComment = new HTMLComment("End: Display Below Action Bar");
        result.AddInnerHTMLElement(myComment);
      }

      String sInstructions = ((IExpListModelRO)this.m_model).GetTableInstructions();
      // Instructions are shown whenever they are non-null, even when empty, with a short spacer
      // table above and below. They are never styled as a warning here.
      if (null != sInstructions)
      {
        result.AddInnerHTMLElement(SelectPTObjectView.GetShortSpacerTable());
        result.AddInnerHTMLElement(GetHTMLForInstructions(sInstructions, false));
        result.AddInnerHTMLElement(SelectPTObjectView.GetShortSpacerTable());
      }

      IPTGrowableSortedArrayWrapperRO saData = ((IExpListModelRO)this.m_model).GetReadOnlyItems();

      myComment = new HTMLComment("Begin: Display ExpList Main Table");
      result.AddInnerHTMLElement(myComment);

      // These hidden fields start empty and are named through the model's unique strings, so
      // client script can fill them before a post and the server can find them again.
      HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, ((IExpListModelRO)this.m_model).GetUniqueString("in_hi_RowIndex"), "");
      result.AddInnerHTMLElement(myInput);
      myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, ((IExpListModelRO)this.m_model).GetUniqueString("in_hi_MoveAction"), "");
      result.AddInnerHTMLElement(myInput);
      myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, ((IExpListModelRO)this.m_model).GetUniqueString("in_hi_ColumnID"), "");
      result.AddInnerHTMLElement(myInput);
      // The tree space ID that OpenTree reads: empty starts a new tree, else that tree is refreshed.
      myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, ((ISelectPTObjectModelRO)this.m_model).GetUniqueString("in_hi_TreeSpaceID"), ((ISelectPTObjectModelRO)this.m_model).GetTreeSpaceID());
      result.AddInnerHTMLElement(myInput);

      HTMLTable myTable = new HTMLTable();
      result.AddInnerHTMLElement(myTable);
      myTable.SetWidth("100%");
      myTable.SetBorder("0");
      myTable.SetCellPadding("0");
      myTable.SetCellSpacing("2");


      // The check looks at visibility rather than at GetCount, so a list whose rows are all hidden
      // still shows the empty-list row and no sub-header.
      if (CheckListContainsVisibleRows(saData))
      {
        myTable.AddInnerHTMLElement(GetHTMLForSubHeader());

        // Reset before the loop and set to each rendered row's index, so afterwards it holds the
        // index of the last row drawn. For example, with rows 0 to 4 where 3 and 4 are hidden it
        // ends at 2; it can't stay at -1 here because at least one row is visible.
        this.m_nLastVisibleRow = -1;

        for (int nRowIndex = 0; nRowIndex < saData.GetCount(); nRowIndex++)
        {
          if (!CheckRowIsVisible(nRowIndex))
            continue;
          HTMLTableRow myRow = new HTMLTableRow();
          myTable.AddInnerHTMLElement(myRow);
          SetRowStyle(myRow, nRowIndex);
          // The checkbox cell appears only when the list is editable and checkboxes are enabled,
          // so in other cases each row has one fewer cell.
          if ((!((IExpListModelRO)this.m_model).GetIsListReadOnly()) && (!((IExpListModelRO)this.m_model).IsCheckBoxesDisabled())) {
            myRow.AddInnerHTMLElement(GetHTMLForCheckBox(nRowIndex));
          }
          myRow.AddInnerHTMLElement(GetHTMLForRow(saData, nRowIndex));
          this.m_nLastVisibleRow = nRowIndex;
        }

        // The bottom row and the below-main-table section are produced only when visible rows
        // exist.
        HTMLTableRow myBottomRow = GetHTMLForBottomRow();
        if (null != myBottomRow)
          myTable.AddInnerHTMLElement(myBottomRow);
        HTMLTable myBelowMainTable = GetHTMLBelowMainTable();
        if (null != myBelowMainTable)
        {
          result.AddInnerHTMLElement(new HTMLComment("Begin: Display Below Main Table"));
          result.AddInnerHTMLElement(myBelowMainTable);
          result.AddInnerHTMLElement(new HTMLComment("End: Display Below Main Table"));
        }
      }
      else
      {
        myTable.AddInnerHTMLElement(GetHTMLForEmptyList());
      }

      // Placed after the table, and it relies on doOnLoad having been defined by
      // DisplayJavascript.
      HTMLScript myScript = new HTMLScript("text/javascript");
      myScript.AddInnerHTMLString("doOnLoad();\n");
      result.AddInnerHTMLElement(myScript);

      myComment = new HTMLComment("End: Display ExpList Main Table");
      result.AddInnerHTMLElement(myComment);
      myComment = new HTMLComment("End: Display ExpListView");
      result.AddInnerHTMLElement(myComment);

      return result;
    }
    catch (Exception e)
    {
      // The original exception is logged and then kept as the cause, while the caller sees message
      // 52 from the infrastructure message set.
      log.Error(e, "ExpListView::Display The following error occured when trying to display the HTML: " + e.getMessage());
      throw new XPException(this.m_asOwner.GetString(52, "ptmsgs_infrastructure"), e);
    }
  }

  /**
   * Stops at the first visible row and returns true; for empty data, or when every row is hidden,
   * it returns false.
   */
  private boolean CheckListContainsVisibleRows(IPTGrowableSortedArrayWrapperRO saData)
  {
    for (int nRowIndex = 0; nRowIndex < saData.GetCount(); nRowIndex++)
    {
      if (CheckRowIsVisible(nRowIndex))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * _bIsWarning selects the error subtitle style instead of plain object text; the text goes into
   * a single full-width cell.
   */
  private HTMLTable GetHTMLForInstructions(String _sIntructions, boolean _bIsWarning)
  {
    HTMLTable myTable = new HTMLTable();
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellPadding("5");
    myTable.SetCellSpacing("0");

    HTMLTableRow myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);
    myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

    HTMLTableCell myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetWidth("100%");
    if (_bIsWarning)
      myCell.SetStyleClass(PTStyleClass.ALERT_ERROR_SUBTITLE);
    else
      myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
    myCell.AddInnerHTMLString(_sIntructions);

    return myTable;
  }

  /**
   * Column 2 of the row holds the folder's object ID, which the model uses together with the row
   * index to return that folder's jobs. Each job row holds the name at [0], second-column text at
   * [1] and the job object ID at [2]. With no jobs the cell holds an empty table and has no
   * header.
   */
  public HTMLTableCell GetHTMLForJobTable(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
  {
    int nFolderObjID = XPConvert.ToInteger(_saData.GetItem(_nRowIndex, 2));
    Object[][] oRowsToDisplay = ((IJobFoldersListModelRO)this.m_model).GetJobsByFolder( _nRowIndex, nFolderObjID);

    HTMLTableCell tableCell = new HTMLTableCell();
    HTMLTable myTable = new HTMLTable();
    tableCell.AddInnerHTMLElement(myTable);
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellPadding("0");
    myTable.SetCellSpacing("2");

    // The two 50% header cells take their labels from messages 183 and 1993 of the portal admin
    // message set, and are drawn only when at least one job exists.
    if (oRowsToDisplay.length != 0) {
        HTMLTableRow myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
        HTMLTableCell myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
        myCell.SetWidth("50%");
        myCell.AddInnerHTMLString(this.m_asOwner.GetString(183, "ptmsgs_portaladminmsgs"));
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
        myCell.SetWidth("50%");
        myCell.AddInnerHTMLString(this.m_asOwner.GetString(1993, "ptmsgs_portaladminmsgs"));

    	for (int i=0; i <  oRowsToDisplay.length;i++)
    	{
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
    		
        	int nJobObjID = XPConvert.ToInteger(oRowsToDisplay[i][2]);
        	// The anchor's href is "#" and its onclick returns false, so a click opens only the
        	// EditJob popup and leaves the page where it is.
        	String strEditJob = PTOpenerLinks.GetOpenerURLOpenObjID(256, nJobObjID, 1, this.m_asOwner);
    		HTMLAnchor myAnchor = new HTMLAnchor("#");
    		myAnchor.SetOnClick("EditJob('" + strEditJob + "'); return false;");
    		// The job name is HTML-encoded, but the second column at [1] is added as given. Both
    		// casts to String throw if the model puts another type in those slots.
    		myAnchor.AddInnerHTMLEncodedString((String)oRowsToDisplay[i][0]);
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.AddInnerHTMLElement(myAnchor);
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            myCell.SetWidth("50%");
            
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            myCell.SetWidth("50%");
            myCell.AddInnerHTMLString((String)oRowsToDisplay[i][1]);
    	}
    }

    return tableCell;
  }

     /**
      * Maps a status code from 0 to 8 to a message from the portal common message set; for example
      * 4 gives message 76. Any other value, negative ones included, falls through to message 84.
      */
     public String GetStatusString(int intStatus) {
        switch (intStatus){
            case 0:  
                return this.m_asOwner.GetString(79, "ptmsgs_portalcommonmsgs");
            case 1:
                return this.m_asOwner.GetString(77, "ptmsgs_portalcommonmsgs");
            case 2: 
                return this.m_asOwner.GetString(78, "ptmsgs_portalcommonmsgs");
            case 3: 
                return this.m_asOwner.GetString(81, "ptmsgs_portalcommonmsgs");
            case 4: 
                return this.m_asOwner.GetString(76, "ptmsgs_portalcommonmsgs");
            case 5: 
                return this.m_asOwner.GetString(83, "ptmsgs_portalcommonmsgs");
            case 6: 
                return this.m_asOwner.GetString(82, "ptmsgs_portalcommonmsgs");
            case 7: 
                return this.m_asOwner.GetString(80, "ptmsgs_portalcommonmsgs");
            case 8: 
                return this.m_asOwner.GetString(633, "ptmsgs_portalcommonmsgs");
        }
        return this.m_asOwner.GetString(84, "ptmsgs_portalcommonmsgs");  //unknown
     }
     
  /**
   * Returns a top-aligned cell holding a two-row table, with the folder's name column in the first
   * row and its job table in the second; both rows use the same _nRowIndex into _saData.
   */
  public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
  {
    HTMLTableCell myTableCell = new HTMLTableCell();
    myTableCell.SetVAlign("top");

    HTMLTable myTable = new HTMLTable();
    HTMLTableRow myRow = new HTMLTableRow();
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellPadding("7");
    myTable.SetCellSpacing("0");

    myTableCell.AddInnerHTMLElement(myTable);

    myTable.AddInnerHTMLElement(myRow);

    myRow.AddInnerHTMLElement(GetHTMLForNameColumn(_saData, _nRowIndex));

    myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);

    myRow.AddInnerHTMLElement(GetHTMLForJobTable(_saData, _nRowIndex));

    if (((ISelectPTObjectModelRO)this.m_model).GetEnableMoveRowActions()) {
    }

    return myTableCell;
  }

  /**
   * Every row's checkbox gets the same unique name with the row index as its value, so the posted
   * form lists the indices of all checked rows under one field.
   */
  protected HTMLTableCell GetHTMLForCheckBox(int _nRowIndex)
  {
    HTMLTableCell myTableCell = new HTMLTableCell();

    HTMLTable myTable = new HTMLTable();
    myTable.SetHeight("100%");
    myTable.SetWidth("100%");
    myTable.SetCellPadding("5");
    myTable.SetBorder("0");
    myTableCell.AddInnerHTMLElement(myTable);

    HTMLTableRow myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);

    HTMLTableCell myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetAlign("center");
    myCell.SetVAlign("top");

    myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
    HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, ((IExpListModelRO)this.m_model).GetUniqueString("in_cb_DelRow"), ((IExpListModelRO)this.m_model).GetDeleteIconAlt());

    myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
    myInput.SetValue(XPConvert.ToString(_nRowIndex));
    myCell.AddInnerHTMLElement(myInput);

    return myTableCell;
  }

  /**
   * Must stay equal to STR_MVC_CLASS_NAME.
   */
  public String GetName() {
    return "JobFoldersList";
  }

  /**
   * Spans two columns and does not wrap. It starts with a non-breaking space, adds the model's
   * default row icon and another space when one exists, then another space. The folder name comes
   * from column 3 of the row and is HTML-encoded before output.
   */
  protected HTMLTableCell GetHTMLForNameColumn(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
  {
    HTMLTableCell myCell = new HTMLTableCell();
    myCell.SetWidth("100%");
    myCell.SetHeight("30");
    myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
    myCell.SetNoWrap(true);
    myCell.SetColSpan("2");

      myCell.AddInnerHTMLString("&nbsp;");

    PTImageType imgRowIcon = ((IJobFoldersListModelRO)this.m_model).GetDefaultRowIcon();
    if (null != imgRowIcon)
    {
      myCell.AddInnerHTMLElement(GetIcon(imgRowIcon));
      myCell.AddInnerHTMLString("&nbsp;");
    }

    myCell.AddInnerHTMLString("&nbsp;");

    String sPTObjectName = (java.lang.String)_saData.GetItem(_nRowIndex, 3);

    myCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(sPTObjectName));

    return myCell;
  }

}
