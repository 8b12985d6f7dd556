package com.lansadex.portalpages.browsing.objectselection.portlets;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portalpages.browsing.objectselection.ObjectSelectionModel;
import com.lansadex.portaluiinfrastructure.search.GroupedResultsView;
import com.lansadex.portaluiinfrastructure.search.IGroupedResultsViewHelper;
import com.lansadex.portaluiinfrastructure.search.ISearchResultModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLB;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Helper class for <code>GroupedResultsView</code>. 
 * This helper overrides all grouping aspects of the search results display to convert the basic
 * (non-Javascript) search results view into a table.
 *
 * @see IGroupedResultsViewHelper
 * @see GroupedResultsView
 * 
 */
public class PortletSelGroupedResults508ViewHelper implements IGroupedResultsViewHelper
{

    protected AActivitySpace m_asOwner = null;
    protected ISearchResultModelRO m_model = null;
    protected GroupedResultsView m_view = null;
    protected static final String CELL_HEIGHT = "25";
    protected static final String LOW_CELL_HEIGHT = "20";

    protected XPDateFormat m_dateFormat = null;

    // see method declaration in IGroupedResultsViewHelper interface
    public void Init(AActivitySpace _owner, ISearchResultModelRO _model, GroupedResultsView _view)
    {
        m_asOwner = _owner;
        m_model = _model;
        m_view = _view;
        // The date format is fetched once here, and DisplaySingleResult uses it, so Init must run
        // before any row is drawn.
        m_dateFormat = _model.GetDateFormat(m_asOwner);
    }

    /**
     * Convenience method for resetting the entire Document Path if it is too long
     * @param path the original Document Path
     * @return the reformated path
     */
    public String formatPath(String path)
    {
        int MAX_LENGTH = 100;
        int len = path.length();

        // Paths of up to 100 characters come back unchanged. Longer ones keep only their last 100
        // characters behind a "... " prefix, so a 130-character path loses its first 30. A null
        // path throws.
        if (len <= MAX_LENGTH)
            return path;

        else
            return "... " + path.substring(len - MAX_LENGTH); // returns a substring with the last 100 characters of the path
    }

    /**
     *    reformat the size of the file so that it can be more easily read by the user.
     **/
    public String formatSize(int sizeInBytes)
    {
        // under 500 bytes, don't need to do anything
        if (sizeInBytes < 500)
            return XPConvert.ToString(sizeInBytes);

        // Round off the formatted size to 1 decimal place
        // otherwise the size looks weird as a long floating point number
        double kb = sizeInBytes / 1024.0;

        if (kb < 500) {
            // The value is truncated, not rounded, to one decimal: 1,638 bytes is 1.5996 KB and
            // shows as 1.5. Sizes stay in this branch up to 511,999 bytes, about 499.99 KB.
            kb = (int)(kb * 10) / 10.0;
            return XPResourceManager.FormatMessage( 
               m_asOwner.GetString(833,
                                   "ptmsgs_portalbrowsingmsgs"), 
                                   XPConvert.ToString(kb));
        }

        // From 512,000 bytes on, the MB value is shown, again truncated: 600,000 bytes is 585.94
        // KB, or 0.572 MB, and shows as 0.5.
        double mb = kb / 1024;
        mb = (int)(mb * 10) / 10.0;

        return XPResourceManager.FormatMessage( 
            m_asOwner.GetString(834,
                                   "ptmsgs_portalbrowsingmsgs"),
                                   XPConvert.ToString(mb));
    }

    /**
     * @see IGroupedResultsViewHelper#DisplayJavascript()
     */
    public HTMLScript DisplayJavascript()
    {
        return null;
    }

    /**
     * @see IGroupedResultsViewHelper#DisplayCollection()
     */
    public HTMLElement DisplayCollection()
    {
        // create the table to put the results into (if there are some)
        if (0 == m_model.GetTotalItems())
            return null;

        // This is reached only when there is at least one result. With zero results the view gets
        // null instead of an empty table.
        HTMLTable resultTable = new HTMLTable();
        resultTable.SetCellSpacing("2");
        resultTable.SetCellPadding("3");
        resultTable.SetWidth("100%");

        return resultTable;
    }

    //Do not display anything before or after the table we are generating
    /**
     * @see IGroupedResultsViewHelper#DisplayHeader()
     */
    public HTMLElement DisplayHeader()
    {
        return null;
    }
    /**
     * @see IGroupedResultsViewHelper#DisplayFooter()
     */
    public HTMLElement DisplayFooter()
    {
        return null;
    }
    /**
     * @see IGroupedResultsViewHelper#DisplayHeaderIfUngrouped()
     */
    public HTMLElement DisplayHeaderIfUngrouped()
    {
        return null;
    }
    /**
     * @see IGroupedResultsViewHelper#DisplayFooterIfUngrouped()
     */
    public HTMLElement DisplayFooterIfUngrouped()
    {
        return null;
    }

    /**
     * @see IGroupedResultsViewHelper#DisplayGroupHeader(int)
     */
    public HTMLElement DisplayGroupHeader(int groupNum)
    {
        // The group header is displayed as a row in the table
        return m_view.DisplayStandardGroupHeaderRow(groupNum, CELL_HEIGHT, "2", true);
    }

    /**
     * @see IGroupedResultsViewHelper#DisplayGroupFooter(int)
     */
    public HTMLElement DisplayGroupFooter(int groupNum)
    {
        //There is no group footer
        return null;
    }

    public void InitDisplayResults()
    {
    }

    /**
     * @see IGroupedResultsViewHelper#DisplaySingleResult(int, boolean, int)
     */
    public HTMLElement DisplaySingleResult(int _nResultIndex, boolean oddRow, int groupNum)
    {
        boolean b508Portlet = false;
        // Field 12 holds the portlet's declared interfaces. A null value leaves the result treated
        // as non-508, with no interface message.
        String strUserInterfaces = m_model.GetResultPortletField(_nResultIndex, 12);
        String strDisplayInterfaces = "";
        if (null != strUserInterfaces)
        {
            // figure out and print to the user what interfaces this portlet speaks.
            if (0 <= XPStringUtility.IndexOf(strUserInterfaces, "http://www.lansadex.com/uis/section508"))
            {
                b508Portlet = true;
                // A 508 portlet always gets an interface message, 1644 or 1645 depending on
                // whether the WML marker is also present, so its name is never shown in bold.
                if (0 <= XPStringUtility.IndexOf(strUserInterfaces, "http://www.lansadex.com/uis/wml"))
                    strDisplayInterfaces = m_asOwner.GetString(1644, "ptmsgs_portalbrowsingmsgs");
                else
                    strDisplayInterfaces = m_asOwner.GetString(1645, "ptmsgs_portalbrowsingmsgs");
            }
            else
            {
                // Outside 508 mode, a portlet with only the WML marker gets message 1646. In 508
                // mode it gets no message here.
                if (m_asOwner.GetAccessStyle() != AccessStyles.SECTION_508 &&
                    0 <= XPStringUtility.IndexOf(strUserInterfaces, "http://www.lansadex.com/uis/wml"))
                    strDisplayInterfaces = m_asOwner.GetString(1646, "ptmsgs_portalbrowsingmsgs");
            }
        }

        // for tables, we use a simple blank break instead of 'tabs' or any other formatting
        HTMLBr br = new HTMLBr();

        int nObjectID = m_model.GetResultObjectID(_nResultIndex);
        int nClassID = m_model.GetResultClassID(_nResultIndex);
        String strObjectName = m_model.GetResultName(_nResultIndex);

        // make a first cell with just a "&nbsp;" in it for alignment
        HTMLTableRow row = new HTMLTableRow();
        // The row has two cells: this spacer and a full-width cell that holds all the result text.
        HTMLTableCell cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetVAlign("middle");
        cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
        cell.AddInnerHTMLString("&nbsp;");

        // Tabling up the result information
        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetVAlign("middle");
        cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
        cell.SetWidth("100%");

        // in 508 mode, a non-508 result of class 43 is only explained to the user.
        if (m_asOwner.GetAccessStyle() == AccessStyles.SECTION_508 && !b508Portlet && 
            43 == nClassID)
        {
            cell.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(1632,
                                        "ptmsgs_portalbrowsingmsgs"),
                                        XPHttpUtility.HtmlEncode(strObjectName)));
        }
        else
        {
            // Name of the object, in bold unless an interface message applies
            if ("".equals(strDisplayInterfaces))
            {
                // The name is bolded only when no interface message was chosen. This call does its
                // own encoding, while the message branch encodes the name before formatting.
                HTMLB bold = new HTMLB();
                bold.AddInnerHTMLEncodedString(strObjectName);
                cell.AddInnerHTMLElement(bold);
            }
            else
            {
                cell.AddInnerHTMLString(XPResourceManager.FormatMessage(strDisplayInterfaces,
                                        XPHttpUtility.HtmlEncode(strObjectName)));
            }
            cell.AddInnerHTMLElement(br);
    
            // Highlighted Excerpt (Keywords in Context)
            String kwic  = m_model.GetKWIC(_nResultIndex);
            // A null or empty excerpt adds nothing, not even a break.
            if (null != kwic && (0 != kwic.length())  ) {
                cell.AddInnerHTMLString(kwic);
                cell.AddInnerHTMLElement(br);
            }
    
            // Date last modified
            cell.AddInnerHTMLString(m_asOwner.GetString(826, "ptmsgs_portalbrowsingmsgs") + ": "
                                            + m_dateFormat.Format(m_model.GetResultLastModified(_nResultIndex)));
            cell.AddInnerHTMLElement(br);
    
            // Bundles (class 55) get a select-bundle link; other objects a select link.
            if (55 != nClassID)
            {
                // An already-selected object gets message 1660 if the selection model marks it as
                // not to be shown, or else a repost link with code 44. An unselected object gets a
                // link with code 43.
                if (((ObjectSelectionModel)m_asOwner.GetModel("ObjectSelection")).GetIsObjectSelected(nObjectID))
                {
                    // objects that must not be shown get a message instead of a link
                    if (((ObjectSelectionModel)m_asOwner.GetModel("ObjectSelection")).DoNotShowObjectWithID(nObjectID))
                        cell.AddInnerHTMLString(m_asOwner.GetString(1660,
                                                          "ptmsgs_portalbrowsingmsgs"));
                    else
                    {
                        ASURL myAsurl = ((AFormDP)m_asOwner.GetCurrentPage()).Get508RepostURL(44);
                        // The object ID travels under the same input name as the checkbox column.
                        myAsurl.AddControlArgument("in_cb_Object", nObjectID);
                        myAsurl.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(1278,
                                                                         "ptmsgs_portalbrowsingmsgs"),
                                                                      XPHttpUtility.HtmlEncode(strObjectName)));
                        cell.AddInnerHTMLElement(myAsurl.GetURLAsHTMLElement());
                    }
                }
                else
                {
                    ASURL myAsurl = ((AFormDP)m_asOwner.GetCurrentPage()).Get508RepostURL(43);
                    myAsurl.AddControlArgument("in_cb_Object", nObjectID);
                    myAsurl.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(1277,
                                                                     "ptmsgs_portalbrowsingmsgs"),
                                                                  XPHttpUtility.HtmlEncode(strObjectName)));
                    cell.AddInnerHTMLElement(myAsurl.GetURLAsHTMLElement());
                }
            }
            else
            {
                ASURL myAsurl = ((AFormDP)m_asOwner.GetCurrentPage()).Get508RepostURL(41);
                // Bundles post their ID under in_hi_selectBundle rather than in_cb_Object, using
                // repost code 41.
                myAsurl.AddControlArgument("in_hi_selectBundle", nObjectID);
                myAsurl.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(1272,
                                                                 "ptmsgs_portalbrowsingmsgs"),
                                                                   XPHttpUtility.HtmlEncode(strObjectName)));
                cell.AddInnerHTMLElement(myAsurl.GetURLAsHTMLElement());
            }
        }

        // add a couple breaks for spacing between documents
        cell.AddInnerHTMLElement(br);
        // The same HTMLBr instance is appended every time. These two trailing breaks space this
        // result from the next one.
        cell.AddInnerHTMLElement(br);

        return row;
    }


}
