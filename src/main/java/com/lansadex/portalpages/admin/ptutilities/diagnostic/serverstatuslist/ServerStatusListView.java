/*
 * Renders each row of a server status list as table cells: a server icon, a name cell that stacks
 * the name, an optional description and an optional error, and a status cell that shows an icon
 * and a message. GetHTMLForRow drives the work by looping over the visible columns and handing
 * each cell's contents to GetColumnHTML, which subclasses may override. Row data comes from a
 * sorted array wrapper and is read by fixed positions. The list model must be a
 * SortedMetaDataListModel. Status codes 1 to 3 each pick an icon, and any other code is logged and
 * leaves the status cell empty.
 */
package com.lansadex.portalpages.admin.ptutilities.diagnostic.serverstatuslist;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.multicolumnlist.MultiColumnListView;
import com.lansadex.uiinfrastructure.expandablelist.multicolumnlist.sortedmetadata.SortedMetaDataListModel;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;

public class ServerStatusListView extends MultiColumnListView
{
    private static final String sClassName = ServerStatusListView.class.getName();
    /**
     * A static logger shared by every instance and named after this class under the
     * Portal_UI_Infrastructure component. In this code it only reports invalid status codes.
     */
    private static OpenLogger log = OpenLogService.GetLogger (OpenLogService.GetComponent("Portal_UI_Infrastructure"),
                                                                                          sClassName);

    /**
     * Constructor for ServerStatusListView.
     */
    public ServerStatusListView()
    {
        super();
    }

    public static final String STR_MVC_CLASS_NAME = "ServerStatusList";

    // Column indices
    public static final int SERVER_TYPE = 0; // String
    public static final int SERVER_NAME = 1; // String
    public static final int SERVER_STATUS = 2; // Integer
    public static final int SERVER_ICON = 3; // String
    public static final int SERVER_ANCHOR = 4; // PTImageType
    public static final int SERVER_DESCRIPTION = 5; // HTMLAnchor
    public static final int SERVER_STATUS_MSG = 6; // String
    public static final int SERVER_STATUS_ERROR = 7; // String

    public static final int NUM_COLS = 8;

    // Server status
    public static final int STATUS_GREEN = 1;
    /**
     * Codes that GetColumnHTML maps to the approve, hold and unapprove icons.
     */
    public static final int STATUS_YELLOW= 2;
    public static final int STATUS_RED = 3;

    /**
     * Limit passed to BreakDownLongWordsInString for the error text shown in the name cell.
     */
    public static final int MAX_ERROR_CHARS = 60;


    /**
     * Method GetHTMLForRow.
     * @param _saData
     * @param _nRowIndex
     * @return HTMLElement
     */
    public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData,
                                     int _nRowIndex)
    {
        // Any model other than a SortedMetaDataListModel makes this cast throw ClassCastException.
        SortedMetaDataListModel model = (SortedMetaDataListModel)m_model;
        HTMLElementCollection result = new HTMLElementCollection();

        // Visible columns are 1-based, so three visible columns give i = 1, 2 and 3, which
        // GetColumnHTML turns into cases 0, 1 and 2, each width taken from the model by that same
        // index.
        for (int i = 1; i <= model.GetNumVisibleColumns(); i++)
        {
            HTMLTableCell myCell = new HTMLTableCell();
            myCell.SetWidth(model.GetColumnWidth(i));
            myCell.SetHeight("30");
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            myCell.SetNoWrap(true);
            // The second column stacks a name, a description and an error, so it alone is allowed
            // to wrap.
            if (i == 2)
            {
                myCell.SetNoWrap(false);
            }
            myCell.AddInnerHTMLElement(GetColumnHTML(i, _nRowIndex, _saData, model));
            result.AddInnerHTMLElement(myCell);
        }
        return result;
    }

    /**
     * @param _nVisibleColumnIndex - the index of the column we are working with
     * @param _nRowIndex - the index of the row we are working with
     * @return HTMLElement - the column html inside the list
     *
     * override this to add any extra icons or formatting
     *
     */
    protected HTMLElement GetColumnHTML(int _nVisibleColumnIndex,
            int _nRowIndex, IPTGrowableSortedArrayWrapperRO _saData,
            SortedMetaDataListModel _model) {
        HTMLElementCollection result = new HTMLElementCollection();
        // Turns the 1-based visible index into the 0-based case, so visible column 2 becomes case
        // 1; a column past the third matches no case and returns an empty collection.
        int nDataColumnIndex = _nVisibleColumnIndex - 1;

        switch (nDataColumnIndex)
        {
            case 0:
                // Server icon
                PTImageType icon = (PTImageType)_saData.GetItem(_nRowIndex, SERVER_ANCHOR);
                result.AddInnerHTMLElement(GetHTMLForIcon(icon));
                break;
            case 1:
                // Server name
                HTMLSpan mySpan = new HTMLSpan();
                result.AddInnerHTMLElement(mySpan);
                mySpan.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
                // When position 5 holds an HTMLAnchor, the link replaces the plain name; otherwise
                // position 2 (1 + 1) is read as a String and added encoded.
                HTMLAnchor nameAnchor = (HTMLAnchor)_saData.GetItem(_nRowIndex, 5);
                if (null != nameAnchor)
                {
                    mySpan.AddInnerHTMLElement(nameAnchor);
                }
                else
                {
                    String strName = (String)_saData.GetItem(_nRowIndex, nDataColumnIndex + 1);
                    mySpan.AddInnerHTMLEncodedString(strName);
                }

                // server description
                String strDescription = (String)_saData.GetItem(_nRowIndex, 6);
                if (strDescription != null)
                {
                    result.AddInnerHTMLElement(new HTMLBr());
                    mySpan = new HTMLSpan();
                    result.AddInnerHTMLElement(mySpan);
                    mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
                    mySpan.AddInnerHTMLEncodedString(strDescription);
                }

                // server error
                String strStatusError = (String) _saData.GetItem(_nRowIndex, 8);
                if (strStatusError != null){
                    result.AddInnerHTMLElement(new HTMLBr());
                    mySpan = new HTMLSpan();
                    result.AddInnerHTMLElement(mySpan);
                    mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
                    // The error text goes through BreakDownLongWordsInString with MAX_ERROR_CHARS
                    // (60) before it is encoded into the wrapping cell.
                    mySpan.AddInnerHTMLEncodedString(GeneralHelpers.BreakDownLongWordsInString(strStatusError, MAX_ERROR_CHARS));
                }

                break;
        case 2:
                // Server status
                int nStatusCode = XPConvert.ToInteger(_saData.GetItem(_nRowIndex, nDataColumnIndex + 1));
                String strStatusMessage = (String)_saData.GetItem(_nRowIndex, 7);

                PTImageType statusLight = null;
                switch (nStatusCode) {
                case STATUS_GREEN :
                    statusLight = PTImageType.ACTION_APPROVE;
                    break;
                case STATUS_YELLOW :
                    statusLight = PTImageType.ICON_HOLD;
                    break;
                case STATUS_RED :
                    statusLight = PTImageType.ACTION_UNAPPROVE;
                    break;
                default :
                    log.Warn("Invalid server status " + nStatusCode);
                    break;
                }

                // The message is shown only when an icon was chosen, so an unknown code hides both
                // the icon and the message.
                if (null != statusLight) {
                    result.AddInnerHTMLElement(GetHTMLForIcon(statusLight));

                    if (null != strStatusMessage) {
                        result.AddInnerHTMLString(strStatusMessage);
                    }
                }
                break;
        }
        return result;
    }


    /**
     * Method GetHTMLForDeleteAction.
     * @return HTMLTableCell
     */
    protected HTMLTableCell GetHTMLForDeleteAction()
    {
        // Returns an empty cell where a delete action would go.
        return new HTMLTableCell();
    }

    /**
     * return the object name
     *
     * @return Object MVC Class Name
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * This method will be used to create a new ServerStatusListView.
     *
     * @return Object a new ServerStatusListView
     */
    public Object Create() {
        // Returns a new view each time instead of this instance.
        return new ServerStatusListView();
    }
}
