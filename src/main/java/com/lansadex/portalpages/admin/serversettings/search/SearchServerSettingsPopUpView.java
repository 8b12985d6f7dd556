/*
 * Builds the HTML for a pop-up that shows search server status. Display() wraps a single table in
 * begin/end markers, fills it through AddSearchServerStatusHTML and ends with a close button.
 * AddSearchServerStatusHTML reads two property bags from the read-only model. It turns them into
 * SearchServerStatusInfo and SearchClusterStatusInfo objects, which DisplayStatus and
 * DisplayClusterStatus render as label/value rows. Those rows come from DisplayStatusEntry and
 * DisplayMultiLineStatusEntry, and flipRowStyle alternates their background classes.
 */
package com.lansadex.portalpages.admin.serversettings.search;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class SearchServerSettingsPopUpView extends EditorView
{
  private static final String SEARCH_MSG_BUNDLE = "ptmsgs_searchAdminUI";
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.serversettings.searchcluster.SearchServerSettingsPopUpView");
  public static final String STR_MVC_CLASS_NAME = "SearchServerSettingsPopUp";
  public static final String HTMLBUTTON_CLOSE = "in_bu_close";

  public Object Create()
  {
    return new SearchServerSettingsPopUpView();
  }

  /**
   * Returns one collection holding a begin comment, the status table and an end comment; any
   * exception while building it is logged and rethrown as an XPException carrying a localized
   * message.
   */
  public HTMLElement Display()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    try
    {  
      HTMLComment myComment = new HTMLComment("Begin: Display SearchServerSettingsPopUpView");
      result.AddInnerHTMLElement(myComment);
       
      // The table spans the full width with no border, and every later row, including the status
      // rows and the button row, is appended to this one table.
      HTMLTable myTable = new HTMLTable();
      result.AddInnerHTMLElement(myTable);
      myTable.SetWidth("100%");
      myTable.SetBorder("0");
      myTable.SetCellPadding("5");
      myTable.SetCellSpacing("0");
      
      // The cast inside GetModel also runs under the try block, so a model of the wrong type
      // reaches the catch below like any other error.
      ISearchServerSettingsEditorModelRO m = GetModel();
      AddSearchServerStatusHTML(result, myTable, m, this.m_asOwner);
        
      // The button row is added after the status rows, so it always sits at the bottom of the
      // table.
      HTMLTableRow myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.OBJECT_TEXT);
  
      HTMLTableCell myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetAlign("center");
      // Spanning both columns centers the button under the two-column label/value layout.
      myCell.SetColSpan("2");
      
      HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_close", "");
      myCell.AddInnerHTMLElement(myInput);
      myInput.SetValue(this.m_asOwner.GetString(173, "ptmsgs_portalcommonmsgs"));
      myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
      // The button only closes the browser window from the client side; nothing is posted back.
      myInput.SetOnClick("window.close();");
      
      myComment = new HTMLComment("End: Display SearchServerSettingsPopUpView");
      result.AddInnerHTMLElement(myComment);
      
      return result;
    }
    catch (Exception e)
    {
      log.Error(e, "SearchServerSettingsPopUpView::Display The following error occured when trying to display the HTML: " + e.getMessage());
      // The original exception is passed as the cause, so its stack trace stays attached to the
      // localized error.
      throw new XPException(this.m_asOwner.GetString(174, "ptmsgs_portalcommonmsgs"), e);
    }
  }
  
  /**
   * Public and static, so any caller that supplies its own table, model and activity space can
   * reuse it. It appends the index server section first and the cluster section second.
   */
  public static void AddSearchServerStatusHTML(HTMLElementCollection _result, HTMLTable _currentTable, ISearchServerSettingsEditorModelRO _model, AActivitySpace _asOwner)
  {
	  
	  IXPPropertyBag statusBag = _model.GetStatusPropertyBag();
	  // Only the "INDEXSTATUS" sub-bag of the status bag is read for the index server section.
	  SearchServerStatusInfo statusInfo = new SearchServerStatusInfo( statusBag, "INDEXSTATUS" );
	  DisplayStatus(_result, _currentTable, _asOwner.GetString(799, "ptmsgs_portalcommonmsgs"), _model.GetIndexingHost(), _model.GetIndexingPort(), statusInfo, _asOwner );
    
	  IXPPropertyBag clusterStatusBag = _model.GetClusterStatusPropertyBag();
	  SearchClusterStatusInfo clusterStatusInfo = new SearchClusterStatusInfo( clusterStatusBag );
	  // The last submitted transaction ID comes from the model, not from the cluster bag, and is
	  // set before rendering so it appears among the cluster rows.
	  clusterStatusInfo.setLastSubittedTID(_model.getLastSubmittedSearchTransactioID());
	  DisplayClusterStatus(_result, _currentTable, _asOwner.GetString(1, "ptmsgs_searchAdminUI"), clusterStatusInfo, _asOwner);
  }

  public String GetName()
  {
    return "SearchServerSettingsPopUp";
  }

  /**
   * Casts the inherited generic model to the read-only search settings interface; it fails with a
   * ClassCastException if another model type was attached.
   */
  protected ISearchServerSettingsEditorModelRO GetModel()
  {
    return (ISearchServerSettingsEditorModelRO)this.m_model;
  }

  /**
   * Appends one blank row spanning both columns; a non-breaking space keeps the cell from
   * collapsing to zero height.
   */
  protected void DisplayEmptyRow(HTMLElementCollection result, HTMLTable myTable)
  {
    HTMLTableRow myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);
    HTMLTableCell myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetColSpan("2");
    myCell.AddInnerHTMLString("&nbsp;");
  }

  /**
   * Renders a header row with the title, then host and port rows. When the connect status is "OK"
   * it adds uptime, index directory and any error messages; otherwise it adds one row saying the
   * server cannot be reached.
   */
  protected static void DisplayStatus(HTMLElementCollection result, HTMLTable myTable, String title, String host, String port, SearchServerStatusInfo statusInfo, AActivitySpace _asOwner)
  {
    
    HTMLComment myComment = new HTMLComment("Begin: DisplayStatus SearchServerSettingsPopUpView");
    result.AddInnerHTMLElement(myComment);
    
    // With no host configured, nothing but the begin comment is written and no rows are added.
    if ((host == null) || (host.length() == 0)) {
      return;
    }

 
    if(null == statusInfo) {
    	return;
    }
    
    // Puts the serialized property bag into an HTML comment, so the raw status can be read in the
    // page source without showing it on screen.
    myComment = new HTMLComment("pbag = " + statusInfo.pbagString);
    result.AddInnerHTMLElement(myComment);
      
    HTMLTableRow myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);
    myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
    
    HTMLTableCell myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetVAlign("center");
    myCell.SetColSpan("2");
    
    HTMLSpan mySpan = new HTMLSpan();
    myCell.AddInnerHTMLElement(mySpan);
    mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
    mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(title));
    
    // Passing null starts the alternation: the first data row gets LIST_ITEM_TWO_BG, the next
    // LIST_ITEM_ONE_BG, and so on.
    PTStyleClass styleListItem = flipRowStyle(null);
    DisplayStatusEntry(result, myTable, _asOwner.GetString(179, "ptmsgs_portalcommonmsgs"), host, styleListItem);
    styleListItem = flipRowStyle(styleListItem);
    DisplayStatusEntry(result, myTable, _asOwner.GetString(180, "ptmsgs_portalcommonmsgs"), port, styleListItem);
    styleListItem = flipRowStyle(styleListItem);
    // The match is exact and case-sensitive, so only the string "OK" selects the detailed branch.
    if (statusInfo.connectStatus.equals("OK"))
    {
      DisplayStatusEntry(result, myTable, _asOwner.GetString(182, "ptmsgs_portalcommonmsgs"), statusInfo.uptime, styleListItem);
      styleListItem = flipRowStyle(styleListItem);
      DisplayStatusEntry(result, myTable, _asOwner.GetString(181, "ptmsgs_portalcommonmsgs"), statusInfo.indexDir, styleListItem);
      styleListItem = flipRowStyle(styleListItem);
      if (null != statusInfo.errorMessages)
      {
        int numErrors = statusInfo.errorMessages.length;
        // Two extra slots follow the messages: a blank line and a localized help text. For
        // example, two errors give the array {err1, err2, "", help}.
        String[] msgsPlusHelp = new String[numErrors + 2];
        for (int j = 0; j < numErrors; j++)
        {
          msgsPlusHelp[j] = statusInfo.errorMessages[j];
        }
        msgsPlusHelp[numErrors] = "";
        msgsPlusHelp[(numErrors + 1)] = _asOwner.GetString(770, "ptmsgs_portalcommonmsgs");
        // Error rows use the alert styles instead of the alternating list styles, so they stand
        // out from the neighbouring rows.
        DisplayMultiLineStatusEntry(result, myTable, _asOwner.GetString(769, "ptmsgs_portalcommonmsgs"), msgsPlusHelp, PTStyleClass.ALERT_BG, PTStyleClass.ALERT_ERROR_DESCRIPTION);
        styleListItem = flipRowStyle(styleListItem);
      }
    }
    else
    {
      // Three localized strings are combined here: one becomes the label, and the other two are
      // joined with a space to form the value.
      DisplayStatusEntry( result, myTable, _asOwner.GetString(187, "ptmsgs_portalcommonmsgs"), _asOwner.GetString(188, "ptmsgs_portalcommonmsgs") + " " + _asOwner.GetString(189, "ptmsgs_portalcommonmsgs"), styleListItem);
      styleListItem = flipRowStyle(styleListItem);
    }
    
    myComment = new HTMLComment("End: DisplayStatus SearchServerSettingsPopUpView");
    result.AddInnerHTMLElement(myComment);
  }
  
  /**
   * Follows the same layout as DisplayStatus, but for the search cluster: a header row, then an
   * error row, then the cluster detail rows and a list of nodes. When the connect status is not
   * "OK", only a cannot-connect row follows the header.
   */
  protected static void DisplayClusterStatus(HTMLElementCollection result, HTMLTable myTable, String title, SearchClusterStatusInfo statusInfo, AActivitySpace _asOwner)
  {
    HTMLComment myComment = new HTMLComment("Begin: DisplayStatus SearchServerSettingsPopUpView");
    result.AddInnerHTMLElement(myComment);
   
    // A null status object leaves only the begin comment in the output.
    if(null == statusInfo) {
      return;
    }
    
    myComment = new HTMLComment("pbag = " + statusInfo.pbagString);
    result.AddInnerHTMLElement(myComment);
    
    // header row with the title
    HTMLTableRow myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);
    myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
   
    HTMLTableCell myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetVAlign("center");
    myCell.SetColSpan("2");
    
    HTMLSpan mySpan = new HTMLSpan();
    myCell.AddInnerHTMLElement(mySpan);
    mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
    mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(title));
    
    PTStyleClass styleListItem = flipRowStyle(null);
    
    // detailed info
    if( statusInfo.connectStatus.equals( "OK" ) )
    {
    	// The error row comes first and uses alert styles. If getErrors() returns null or an empty
    	// array, DisplayMultiLineStatusEntry adds no row at all.
    	DisplayMultiLineStatusEntry(result, myTable, _asOwner.GetString(18, "ptmsgs_searchAdminUI"), statusInfo.getErrors(), PTStyleClass.ALERT_BG, PTStyleClass.ALERT_ERROR_DESCRIPTION);
    	DisplayStatusEntry(result, myTable, _asOwner.GetString(2, "ptmsgs_searchAdminUI") , statusInfo.getClusterHome(), styleListItem);
        styleListItem = flipRowStyle(styleListItem);
        DisplayStatusEntry(result, myTable, _asOwner.GetString(3, "ptmsgs_searchAdminUI") , statusInfo.getClusterSearchState(), styleListItem);
        styleListItem = flipRowStyle(styleListItem);
        DisplayStatusEntry(result, myTable, _asOwner.GetString(19, "ptmsgs_searchAdminUI") , statusInfo.getClusterIndexState(), styleListItem);
        styleListItem = flipRowStyle(styleListItem);
        // Each getter result goes through DisplayStatusEntry, so any detail that is null is
        // skipped and adds no row.
        DisplayStatusEntry(result, myTable, _asOwner.GetString(4, "ptmsgs_searchAdminUI") , statusInfo.getNumberOfPartitions(), styleListItem);
        styleListItem = flipRowStyle(styleListItem);
        DisplayStatusEntry(result, myTable, _asOwner.GetString(5, "ptmsgs_searchAdminUI") , statusInfo.getNumberOfNodes(), styleListItem);
        styleListItem = flipRowStyle(styleListItem);
        DisplayStatusEntry(result, myTable, _asOwner.GetString(6, "ptmsgs_searchAdminUI") , statusInfo.getClusterDocsetTID(), styleListItem);
        styleListItem = flipRowStyle(styleListItem);
        DisplayStatusEntry(result, myTable, _asOwner.GetString(7, "ptmsgs_searchAdminUI") , statusInfo.getClusterLexiconTID(), styleListItem);
        styleListItem = flipRowStyle(styleListItem);
        DisplayStatusEntry(result, myTable, _asOwner.GetString(21, "ptmsgs_searchAdminUI") , statusInfo.getLastSubittedTID(), styleListItem);
        styleListItem = flipRowStyle(styleListItem);
        DisplayStatusEntry(result, myTable, _asOwner.GetString(8, "ptmsgs_searchAdminUI") , statusInfo.getFreeMem(), styleListItem);
        styleListItem = flipRowStyle(styleListItem);
        DisplayStatusEntry(result, myTable, _asOwner.GetString(9, "ptmsgs_searchAdminUI") , statusInfo.getUsedMem(), styleListItem);
        NodeInfo[] nodes = statusInfo.getNodes();
        String[] nodesDesc = new String[nodes.length];

        String partitionLabel = _asOwner.GetString(13, "ptmsgs_searchAdminUI");
        String stateLabel = _asOwner.GetString(15, "ptmsgs_searchAdminUI");
        for( int count = 0; count < nodes.length; count++ )
        {
          // Each node becomes one line shaped as name@(address:port) <partition label>-partition,
          // <state label>-"state", for example node1@(hostA:1234) P-0, S-"ready" when the labels
          // are P and S.
          nodesDesc[count] = new StringBuilder()
            .append(nodes[count].getName()).append( "@(" )
            .append(nodes[count].getAddress()).append( ":" )
            .append(nodes[count].getPort()).append( ") " )
            .append( partitionLabel ).append("-")
            .append(nodes[count].getPartition()).append(", ")
            .append(stateLabel).append("-")
            .append("\"").append(nodes[count].getSearchState()).append("\"").toString();
        }
        	
        // The node lines share a single row under one label, each line followed by a line break;
        // this row uses the subhead and text styles instead of the alternating ones.
        DisplayMultiLineStatusEntry(result, myTable, _asOwner.GetString(20, "ptmsgs_searchAdminUI"), nodesDesc, PTStyleClass.OBJECT_SUBHEAD, PTStyleClass.OBJECT_TEXT);
               
    }// can not connect to the index
    else
    {
      DisplayStatusEntry( result, myTable, _asOwner.GetString(187, "ptmsgs_portalcommonmsgs"), _asOwner.GetString(188, "ptmsgs_portalcommonmsgs") + " " + _asOwner.GetString(189, "ptmsgs_portalcommonmsgs"), styleListItem);
      styleListItem = flipRowStyle(styleListItem);
    }

    
    myComment = new HTMLComment("End: DisplayStatus SearchServerSettingsPopUpView");
    result.AddInnerHTMLElement(myComment);
  }

  /**
   * Adds one two-column row: a non-wrapping, HTML-encoded label on the left and the HTML-encoded
   * value on the right. A null value adds no row at all.
   */
  protected static void DisplayStatusEntry(HTMLElementCollection result, HTMLTable myTable, String name, String value, PTStyleClass _styleListItem)
  {
    if (value == null) {
      return;
    }
  

    HTMLTableRow myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);
    myRow.SetStyleClass(_styleListItem);
  
    HTMLTableCell myCell = new HTMLTableCell();
    myCell.SetNoWrap(true);
    myRow.AddInnerHTMLElement(myCell);
  
    HTMLSpan mySpan = new HTMLSpan();
    myCell.AddInnerHTMLElement(mySpan);
    mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBHEAD);
    mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(name));
  
    myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
    myCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(value));
  }

  /**
   * Like DisplayStatusEntry, but puts every string in the array into the same right-hand cell,
   * each HTML-encoded and followed by a <br>. The row and text styles are supplied by the caller.
   */
  protected static void DisplayMultiLineStatusEntry(HTMLElementCollection result, HTMLTable myTable, String name, String[] values, PTStyleClass _styleListItem, PTStyleClass _styleItemText)
  {
    // A null or empty array adds no row, and the label is not shown either.
    if ((values == null) || (0 == values.length)) {
      return;
    }

    HTMLTableRow myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);
    myRow.SetStyleClass(_styleListItem);
    
    HTMLTableCell myCell = new HTMLTableCell();
    myCell.SetNoWrap(true);
    myRow.AddInnerHTMLElement(myCell);
    
    HTMLSpan mySpan = new HTMLSpan();
    myCell.AddInnerHTMLElement(mySpan);
    mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBHEAD);
    mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(name));
  
    myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetStyleClass( _styleItemText );
    for (int j = 0; j < values.length; j++)
    {
      myCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(values[j]));
      myCell.AddInnerHTMLElement(new HTMLBr());
    }
  }
  
  /**
   * Returns LIST_ITEM_TWO_BG for null or LIST_ITEM_ONE_BG, and LIST_ITEM_ONE_BG for any other
   * style, so the sequence that starts at null is TWO, ONE, TWO and so on.
   */
  protected static PTStyleClass flipRowStyle(PTStyleClass _styleListItem) {
    return (_styleListItem != null) && (_styleListItem != PTStyleClass.LIST_ITEM_ONE_BG) ? PTStyleClass.LIST_ITEM_ONE_BG : PTStyleClass.LIST_ITEM_TWO_BG;
  }
}
