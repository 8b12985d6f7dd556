/*
 * Builds the HTML for a search server status pop-up: one table holding an indexing-server section,
 * a search cluster section and a centered button that closes the browser window. Display creates
 * the table and passes it, with the read-only model, to AddSearchServerStatusHTML. That method
 * wraps the model's status property bags in SearchServerStatusInfo and SearchClusterStatusInfo and
 * hands them to DisplayStatus and DisplayClusterStatus. Each of those writes a header row, then
 * one label/value row per non-null value through DisplayStatusEntry, and uses flipRowStyle to
 * alternate the row background classes.
 */
package com.lansadex.portalpages.admin.serversettings.searchcluster;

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
    
    /**
     * Returns a new instance on each call; the shown code sets no model or owner on it.
     */
    public Object Create()
    {
        return new SearchServerSettingsPopUpView();
    }

    @Override
    public HTMLElement Display()
    {   
        // Comments, the table and the button are all gathered in one collection, so the caller
        // receives the whole pop-up as a single element.
        HTMLElementCollection result = new HTMLElementCollection();
        // Any failure while building is logged and rethrown as an XPException, so the caller gets
        // either the complete HTML or an exception, never a partial result.
        try{
        HTMLComment myComment = new HTMLComment("Begin: Display SearchServerSettingsPopUpView");
        result.AddInnerHTMLElement(myComment);

        HTMLTable myTable = new HTMLTable();
        result.AddInnerHTMLElement(myTable);
        myTable.SetWidth("100%");
        myTable.SetBorder("0");
        myTable.SetCellPadding("5");
        myTable.SetCellSpacing("0");

        // GetModel casts m_model, so a model of another type throws ClassCastException here, which
        // the catch below turns into an XPException.
        ISearchServerSettingsEditorModelRO m = GetModel();
        // The status sections are appended before the button row, so the close button always ends
        // the table.
        AddSearchServerStatusHTML(result, myTable, m, m_asOwner);
        
        HTMLTableRow myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.OBJECT_TEXT);

        HTMLTableCell myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetAlign("center");
        // Spanning two columns lines the button up under both the label and value columns that the
        // status rows use.
        myCell.SetColSpan("2");
        HTMLInput myInput = new HTMLInput(1, HTMLBUTTON_CLOSE,"");
        myCell.AddInnerHTMLElement(myInput);
        myInput.SetValue(m_asOwner.GetString(173, "ptmsgs_portalcommonmsgs"));
        myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
        // Closing happens entirely in the browser; no request is sent back for this button.
        myInput.SetOnClick("window.close();");

        myComment = new HTMLComment("End: Display SearchServerSettingsPopUpView");
        result.AddInnerHTMLElement(myComment);
        return result;
        }catch (Exception e) {
            log.Error(e, "SearchServerSettingsPopUpView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            // The user sees localized message 174, and the original exception is kept as the
            // cause.
            throw new XPException(m_asOwner.GetString(174, "ptmsgs_portalcommonmsgs"), e);
        }
    }
    
    /**
     * Public and static, so it needs no instance and takes the owner space as a parameter. The
     * indexing section reads the "INDEXSTATUS" sub-bag. If that sub-bag is missing, connectStatus
     * keeps its default "ERROR" and DisplayStatus shows the failure row. If the model's indexing
     * host is empty, only a marker comment is written for that section.
     */
    public static void AddSearchServerStatusHTML(HTMLElementCollection _result , HTMLTable _currentTable, ISearchServerSettingsEditorModelRO _model , AActivitySpace _asOwner )
    {
        IXPPropertyBag statusBag = _model.GetStatusPropertyBag();
        SearchServerStatusInfo statusInfo = new SearchServerStatusInfo(statusBag, "INDEXSTATUS");
    
        DisplayStatus(_result,_currentTable
                , _asOwner.GetString(177, "ptmsgs_portalcommonmsgs")
                , _model.GetIndexingHost(), _model.GetIndexingPort()
                , statusInfo, _asOwner);
        
        
        IXPPropertyBag clusterStatusBag = _model.GetClusterStatusPropertyBag();
        SearchClusterStatusInfo clusterStatusInfo = new SearchClusterStatusInfo(clusterStatusBag);
        
        // The last submitted transaction ID comes from the model rather than the cluster bag, so
        // it has to be set on the info object before the cluster section is rendered.
        clusterStatusInfo.setLastSubittedTID(_model.getLastSubmittedSearchTransactioID());
        DisplayClusterStatus(_result, _currentTable, _asOwner.GetString(1, SEARCH_MSG_BUNDLE), clusterStatusInfo, _asOwner);
    
    }
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**This method is just a shortcut method to return the models as the specific type
     * instead of having to cast them once you call GetModel()
     */
    protected ISearchServerSettingsEditorModelRO GetModel()
    {
        return (ISearchServerSettingsEditorModelRO) m_model;
    }
    
    /**
     * Adds a blank spacer row spanning both columns; it writes only to the table, not to result.
     */
    protected void DisplayEmptyRow(HTMLElementCollection result, HTMLTable myTable)
    {
        HTMLTableRow myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        HTMLTableCell myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetColSpan("2");
        // A non-breaking space keeps the empty cell from collapsing, so the row keeps its height.
        myCell.AddInnerHTMLString("&nbsp;");
    }
   
    /**
     * Writes a header row with the title, then host and port rows, then either detail rows or a
     * single failure row. The outcome depends on the connect status.
     */
    protected static void DisplayStatus(HTMLElementCollection result, HTMLTable myTable
            , String title, String host, String port
            ,SearchServerStatusInfo statusInfo
            , AActivitySpace _asOwner )
     {
        HTMLComment myComment = new HTMLComment("Begin: DisplayStatus SearchServerSettingsPopUpView");
        result.AddInnerHTMLElement(myComment);

        // With no host the whole section is skipped, leaving the Begin marker without a matching
        // End marker.
        if ( (host == null) || (host.length() ==0) )
        {
            return;
        }
        if ( statusInfo == null )
        {
            return;
        }
        
        // The full property bag XML is emitted inside an HTML comment, so it is visible in the
        // page source but not rendered.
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
        // The title is encoded so that any markup characters in localized text appear literally.
        mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(title));


        // flipRowStyle(null) gives LIST_ITEM_TWO_BG, so host gets TWO, port gets ONE, and the
        // styles keep alternating from there. The style flips even when a null value makes
        // DisplayStatusEntry skip its row.
        PTStyleClass styleListItem = flipRowStyle(null);
        DisplayStatusEntry(result, myTable, _asOwner.GetString(179, "ptmsgs_portalcommonmsgs"), host, styleListItem);
        styleListItem = flipRowStyle(styleListItem);
        DisplayStatusEntry(result, myTable, _asOwner.GetString(180, "ptmsgs_portalcommonmsgs"), port, styleListItem);
        styleListItem = flipRowStyle(styleListItem);
        // Only the exact status "OK" shows the detail rows. Any other value, including the "ERROR"
        // default, shows one combined failure row.
        if ( statusInfo.connectStatus.equals(("OK")) )
        {
            DisplayStatusEntry(result, myTable, _asOwner.GetString(182, "ptmsgs_portalcommonmsgs"), statusInfo.uptime, styleListItem);
            styleListItem = flipRowStyle(styleListItem);
            DisplayStatusEntry(result, myTable, _asOwner.GetString(181, "ptmsgs_portalcommonmsgs"), statusInfo.indexDir, styleListItem);
            styleListItem = flipRowStyle(styleListItem);
            DisplayStatusEntry(result, myTable, _asOwner.GetString(183, "ptmsgs_portalcommonmsgs"), statusInfo.numSearchableItems, styleListItem);
            styleListItem = flipRowStyle(styleListItem);
            DisplayStatusEntry(result, myTable, _asOwner.GetString(184, "ptmsgs_portalcommonmsgs"), statusInfo.numDeletedItems, styleListItem);
            styleListItem = flipRowStyle(styleListItem);
            // Passing null when no snapshot is active makes DisplayStatusEntry drop that row, so
            // the row appears only while a snapshot is active.
            DisplayStatusEntry(result, myTable, _asOwner.GetString(185, "ptmsgs_portalcommonmsgs"), statusInfo.snapshotActive ? _asOwner.GetString(186, "ptmsgs_portalcommonmsgs") : null, styleListItem);
            styleListItem = flipRowStyle(styleListItem);

            if (null != statusInfo.errorMessages)
            {
                int numErrors = statusInfo.errorMessages.length;
                // The array gets two extra slots: a blank line and then help message 770. For
                // example, three errors produce a five-element array rendered as five lines.
                String msgsPlusHelp[] = new String[numErrors+2];
                for(int j =0; j < numErrors; j++)
                {
                    msgsPlusHelp[j] = statusInfo.errorMessages[j];
                }
                msgsPlusHelp[numErrors] = "";
                msgsPlusHelp[numErrors+1] = _asOwner.GetString(770, "ptmsgs_portalcommonmsgs");
                
                DisplayMultiLineStatusEntry(result, myTable, _asOwner.GetString(769, "ptmsgs_portalcommonmsgs"), msgsPlusHelp, styleListItem);
                styleListItem = flipRowStyle(styleListItem);

            }

        }
        else
        {
            // The failure text joins messages 188 and 189 with a single space.
            DisplayStatusEntry(result, myTable, _asOwner.GetString(187, "ptmsgs_portalcommonmsgs"), _asOwner.GetString(188, "ptmsgs_portalcommonmsgs")+ " " +_asOwner.GetString(189, "ptmsgs_portalcommonmsgs"), styleListItem);
            styleListItem = flipRowStyle(styleListItem);
        }
        
        myComment = new HTMLComment("End: DisplayStatus SearchServerSettingsPopUpView");
        result.AddInnerHTMLElement(myComment);
        
    }
    
    /**
     * Uses the same layout as DisplayStatus but has no host check, so the header is written
     * whenever statusInfo is non-null. Its marker comments reuse the DisplayStatus text.
     */
    protected static void DisplayClusterStatus(HTMLElementCollection result, HTMLTable myTable
            , String title
            ,SearchClusterStatusInfo statusInfo
            , AActivitySpace _asOwner )
    {
        HTMLComment myComment = new HTMLComment("Begin: DisplayStatus SearchServerSettingsPopUpView");
        result.AddInnerHTMLElement(myComment);

       
        if ( statusInfo == null ) { return; }
        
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

        PTStyleClass styleListItem = flipRowStyle(null);
        // The detail rows appear only for status "OK"; any other value gives the same failure row
        // as the indexing section.
        if ( statusInfo.connectStatus.equals("OK"))
        { 
            DisplayStatusEntry(result, myTable, _asOwner.GetString(2, SEARCH_MSG_BUNDLE), statusInfo.clusterHome, styleListItem);
            styleListItem = flipRowStyle(styleListItem);
            DisplayStatusEntry(result, myTable, _asOwner.GetString(3, SEARCH_MSG_BUNDLE), statusInfo.clusterState, styleListItem);
            styleListItem = flipRowStyle(styleListItem);
            DisplayStatusEntry(result, myTable, _asOwner.GetString(4, SEARCH_MSG_BUNDLE), statusInfo.numberOfPartitions, styleListItem);
            styleListItem = flipRowStyle(styleListItem);
            DisplayStatusEntry(result, myTable, _asOwner.GetString(5, SEARCH_MSG_BUNDLE), statusInfo.numberOfNodes, styleListItem);
            styleListItem = flipRowStyle(styleListItem);
            DisplayStatusEntry(result, myTable, _asOwner.GetString(6, SEARCH_MSG_BUNDLE), statusInfo.clusterDocsetTID, styleListItem);
            styleListItem = flipRowStyle(styleListItem);
            DisplayStatusEntry(result, myTable, _asOwner.GetString(7, SEARCH_MSG_BUNDLE), statusInfo.clusterLexiconTID, styleListItem);
            styleListItem = flipRowStyle(styleListItem);

            // Message key 10 sits between keys 7 and 8, so the row order does not follow the key
            // order.
            DisplayStatusEntry(result, myTable, _asOwner.GetString(10, SEARCH_MSG_BUNDLE), statusInfo.lastSubittedTID, styleListItem);
            styleListItem = flipRowStyle(styleListItem);

            DisplayStatusEntry(result, myTable, _asOwner.GetString(8, SEARCH_MSG_BUNDLE), statusInfo.kbFree, styleListItem);
            styleListItem = flipRowStyle(styleListItem);
            // This is the last row in the branch, so the style is not flipped afterwards.
            DisplayStatusEntry(result, myTable, _asOwner.GetString(9, SEARCH_MSG_BUNDLE), statusInfo.kbUsed, styleListItem);
            
        }
        else
        {
            DisplayStatusEntry(result, myTable, _asOwner.GetString(187, "ptmsgs_portalcommonmsgs"), _asOwner.GetString(188, "ptmsgs_portalcommonmsgs")+ " " +_asOwner.GetString(189, "ptmsgs_portalcommonmsgs"), styleListItem);
            styleListItem = flipRowStyle(styleListItem);
        }
        
        myComment = new HTMLComment("End: DisplayStatus SearchServerSettingsPopUpView");
        result.AddInnerHTMLElement(myComment);
    }
    
    
    
    /**
     * A null value skips the row entirely, while an empty string still renders a row with a blank
     * value cell. Both the name and the value are HTML-encoded.
     */
    protected static void DisplayStatusEntry(HTMLElementCollection result, HTMLTable myTable
                , String name, String value
                , PTStyleClass _styleListItem)
    {
        if ( value == null )
        {
            return;
        }
        
        HTMLTableRow myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(_styleListItem);
        
        HTMLTableCell myCell = new HTMLTableCell();
        // Nowrap keeps each label on one line so the value column takes up the remaining width.
        myCell.SetNoWrap( true);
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
     * Writes nothing for a null or empty array. Otherwise it puts every value in one cell, each
     * encoded and followed by a line break, so the cell ends with a trailing break.
     */
    protected static void DisplayMultiLineStatusEntry(HTMLElementCollection result, HTMLTable myTable
            , String name, String[] values
            , PTStyleClass _styleListItem)
    {
        if ( (values == null) || (0 == values.length))
        {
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

        for(int j =0; j <values.length; j++)
        {
            myCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(values[j]));
            myCell.AddInnerHTMLElement(new HTMLBr());
        }
    }
    
    /**
     * Any non-null style other than LIST_ITEM_ONE_BG maps to ONE; null or ONE maps to TWO.
     * Repeated calls from null therefore give TWO, ONE, TWO, and so on.
     */
    protected static PTStyleClass flipRowStyle(PTStyleClass _styleListItem)
    {
        PTStyleClass result;

        if ( (_styleListItem != null) && (_styleListItem != PTStyleClass.LIST_ITEM_ONE_BG) )
        {
            result =  PTStyleClass.LIST_ITEM_ONE_BG;
        }
        else
        {
            result =  PTStyleClass.LIST_ITEM_TWO_BG;
        }
        return result;
    }
}
