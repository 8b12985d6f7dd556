/*
 * Renders the folders portlet as HTML from the model's data. DisplayPortlet picks the profile user
 * ID, or the session user when the profile ID is NO_PROFILE_USER. It draws a title bar and then a
 * table whose header comes from GetHeaderRow. The body has one row per search hit from
 * GetProfileRows: a folder icon, a data cell built by HTMLHelper, and the role label.
 * DrawProfileRow and DrawProfileCell check each body row's cell count against the header's. Search
 * and row-building failures are rethrown as XPException with a localized message, which
 * DisplayPortlet logs and shows as text.
 */
package com.lansadex.portalpages.portlets.userprofile.folders;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.portlets.userprofile.infrastructure.HTMLHelper;
import com.lansadex.portalpages.portlets.userprofile.infrastructure.IProfileCell;
import com.lansadex.portalpages.portlets.userprofile.infrastructure.IProfileRow;
import com.lansadex.portalpages.portlets.userprofile.infrastructure.ProfileCell;
import com.lansadex.portalpages.portlets.userprofile.infrastructure.ProfileRow;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletView;
import com.lansadex.server.IPTSearchResponse;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableHeader;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class FoldersPortletView extends IntrinsicPortletView {

    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Portlets"),
            "com.lansadex.portalpages.portlets.userprofile.folders.FoldersPortletView");

    /**
     * Cells per row (icon, folder data, roles), used to size the cell lists in GetProfileRows and
     * GetHeaderRow.
     */
    private static final int NUMBER_OF_COLUMNS = 3;
    private static final String PROFILE_CELL_HEIGHT = "20";


    public static final String STR_MVC_CLASS_NAME = "ExpertFoldersPortlet";

    public Object Create()
    {
        return new FoldersPortletView();
    }

    public HTMLElement DisplayPortlet()
    {
        // The cast relies on the paired model implementing IFoldersPortletModelRO, as
        // FoldersPortletModel does.
        int profileUserID = (((IFoldersPortletModelRO)m_model).GetProfileID());
        if(FoldersPortletModel.NO_PROFILE_USER == profileUserID)
            profileUserID = (((IFoldersPortletModelRO)m_model).GetCurrentUser());

        HTMLElementCollection result = new HTMLElementCollection();
        try
        {
            DrawTitleAndDescription(result);

            // The table is added to result before it is filled, so the header row still renders
            // when no folder rows follow.
            HTMLTable profileItemsTable = new HTMLTable();
            result.AddInnerHTMLElement(profileItemsTable);

            profileItemsTable.SetSummary(((IFoldersPortletModelRO)m_model).GetPortletDescription());
            profileItemsTable.SetWidth("100%");
            profileItemsTable.SetBorder("0");
            profileItemsTable.SetCellPadding("2");
            profileItemsTable.SetCellSpacing("2");

            // This is the header cell count, or -1 without a header row. GetHeaderRow always
            // supplies three cells here, and body rows are checked against that count.
            int numCellsInFirstRow = DrawHeaderRow(profileItemsTable);

            //Draw the folders rows
            IXPEnumerator profileRowsEnum = GetProfileRows(profileUserID);
            // Null means the search returned no hits. The header-only table stays in result and
            // the message is appended after it.
            if (profileRowsEnum == null)
            {
                //No rows present, display 'No Info' message
                result.AddInnerHTMLString(m_asOwner.GetString(22, "ptmsgs_portletsmsgs"));
                return result;
            }

            // Counts drawn rows so DrawProfileRow can alternate background styles.
            int rowCount = 0;
            while (profileRowsEnum.MoveNext())
            {
                // Reassigned because DrawProfileRow adopts the first body row's cell count when no
                // header set one.
                numCellsInFirstRow= DrawProfileRow(profileItemsTable, numCellsInFirstRow, profileRowsEnum, rowCount);
                rowCount++;
            }
        }
        catch(XPException e)
        {
            // The message replaces the remaining rows, but anything already drawn stays in result.
            log.Info(e, e.getMessage());
            result.AddInnerHTMLString(e.GetMessage());
        }

        return result;
    }

    public String DisplayPortletWML()
    {
        // There is no WML rendering; null is returned.
        return null;
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Draws a one-cell header bar holding the HTML-encoded title, followed by a short spacer
     * table. The portlet description appears only as the main table's summary attribute.
     */
    private void DrawTitleAndDescription(HTMLElementCollection result) throws HTMLException
    {
        // draw header table
        HTMLTable headerTable = new HTMLTable();
        result.AddInnerHTMLElement(headerTable);
        headerTable.SetWidth("100%");
        headerTable.SetBorder("0");
        headerTable.SetCellPadding("0");
        headerTable.SetCellSpacing("0");
        // draw header row
        HTMLTableRow headerRow = new HTMLTableRow();
        headerTable.AddInnerHTMLElement(headerRow);
        headerRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
        HTMLTableCell titleHeaderCell = new HTMLTableCell();
        headerRow.AddInnerHTMLElement(titleHeaderCell);
        titleHeaderCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
        titleHeaderCell.SetHeight(PROFILE_CELL_HEIGHT);
        HTMLSpan titleHeaderSpan = new HTMLSpan();
        titleHeaderCell.AddInnerHTMLElement(titleHeaderSpan);
        titleHeaderSpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
        // draw title
        titleHeaderSpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(((IFoldersPortletModelRO)m_model).GetTitle()));
        result.AddInnerHTMLElement(HTMLHelper.GetShortSpacerTable());
    }

    private int DrawHeaderRow(HTMLTable profileItemsTable) throws HTMLException {
        IProfileRow headerRow = GetHeaderRow();
        // -1 marks a missing header row and tells DrawProfileRow to take the count from the first
        // body row.
        int numCellsInFirstRow = -1;
        if(headerRow != null)
        {
            //Get cells in the first row

            HTMLTableRow tableHeaderRow = new HTMLTableRow();
            profileItemsTable.AddInnerHTMLElement(tableHeaderRow);
            tableHeaderRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);

            numCellsInFirstRow = headerRow.GetNumProfileCells();
            IXPEnumerator headerCellsEnum = headerRow.GetProfileCells();
            int nCols = 0;
            while (headerCellsEnum.MoveNext())
            {
                HTMLTableHeader tableHeaderCell = new HTMLTableHeader();
                // Header text goes in without HTML encoding, so "&nbsp;" in GetHeaderRow renders
                // as a blank heading over the icon column.
                tableHeaderCell.AddInnerHTMLString(((IProfileCell)headerCellsEnum.GetCurrent()).GetText());
                // IDs 0, 1 and 2 match the headers attribute DrawProfileCell sets on body cells in
                // the same column, which ties each data cell to its heading.
                tableHeaderCell.SetID(XPConvert.ToString(nCols));
                tableHeaderRow.AddInnerHTMLElement(tableHeaderCell);
                tableHeaderCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
                tableHeaderCell.SetHeight(PROFILE_CELL_HEIGHT);
                tableHeaderCell.SetAlign("left");
                nCols++;
            }
        }
        return numCellsInFirstRow;
    }

    /**
     * Adds one body cell for the enumerator's current item, styled as list text and linked to its
     * heading by column index.
     */
    private void DrawProfileCell(int numCellsInFirstRow, HTMLTableRow tableRow, IXPEnumerator profileCellsEnum, int cellCount) throws XPIllegalStateException, HTMLException
    {
        if(cellCount>numCellsInFirstRow)
            throw new XPIllegalStateException("The current ProfileRow has more cells than the first ProfileRow. This is not allowed.");

        HTMLTableCell tableCell = CreateHTMLTableCellFromProfileCell((IProfileCell)profileCellsEnum.GetCurrent());
        tableRow.AddInnerHTMLElement(tableCell);
        tableCell.SetHeight(PROFILE_CELL_HEIGHT);
        tableCell.SetStyleClass(PTStyleClass.LIST_TEXT);
        tableCell.SetHeaders(XPConvert.ToString(cellCount));
    }

    private int DrawProfileRow(HTMLTable profileItemsTable, int numCellsInFirstRow, IXPEnumerator profileRowsEnum, int rowCount) throws HTMLException, XPIllegalStateException
    {
        // The caller must already have positioned the enumerator with MoveNext.
        IProfileRow profileRow = (IProfileRow)profileRowsEnum.GetCurrent();

        // With no header row, the first body row fixes the cell count that every later row must
        // meet.
        if (numCellsInFirstRow==-1) numCellsInFirstRow = profileRow.GetNumProfileCells();

        HTMLTableRow tableRow = new HTMLTableRow();
        profileItemsTable.AddInnerHTMLElement(tableRow);

        IXPEnumerator profileCellsEnum = profileRow.GetProfileCells();
        // Row 0 and other even rows get LIST_ITEM_TWO_BG, and odd rows get LIST_ITEM_ONE_BG.
        if (rowCount%2 == 0)
            tableRow.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
        else
            tableRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);

        int cellCount = 0;
        while (profileCellsEnum.MoveNext())
        {
            DrawProfileCell(numCellsInFirstRow, tableRow, profileCellsEnum, cellCount);
            cellCount++;
        }

        // Runs after all cells are drawn, so a short row is already in the table when this throws.
        if(cellCount < numCellsInFirstRow)
            throw new XPIllegalStateException("The current ProfileRow has fewer cells than the first ProfileRow. This is not allowed.");

        return numCellsInFirstRow;
    }

    /**
     * Runs the model search for the given user and wraps each hit in a three-cell ProfileRow.
     * Returns an enumerator over the rows, or null when the search returned no hits.
     */
    public IXPEnumerator GetProfileRows(int profileUserID)
    {
        int i;
        XPArrayList aProfileRows = null;
        IFoldersPortletModelRO iModel = (IFoldersPortletModelRO)m_model;
        IPTSearchResponse searchResponse;

        try
        {
            // Any failure here is logged at error level and replaced by an XPException carrying
            // string 13, with the original as its cause.
            searchResponse = iModel.GetSearchResults(profileUserID);
        }
        catch (Exception e)
        {
            log.Error(e, e.getMessage());
            throw new XPException(m_asOwner.GetString(13, "ptmsgs_portletsmsgs"), e);
        }

        try
        {
            if (searchResponse.GetResultsReturned()>0)
            {
                // The list is sized to the hit count, so 5 hits give 5 rows of 3 cells each.
                aProfileRows = new XPArrayList(searchResponse.GetResultsReturned());

                // The icon image and its localized alt text are built once, and the same object
                // goes into every row's first cell.
                PTImageType folderImg = PTImageType.ICON_FOLDER;
                HTMLImg myImg = (HTMLImg)folderImg.GetHTMLElement();
                myImg.SetAlt(m_asOwner.GetString(20, "ptmsgs_portletsmsgs"));

                for (i=0; i<searchResponse.GetResultsReturned(); i++)
                {
                    XPArrayList webCells = new XPArrayList(NUMBER_OF_COLUMNS);

                    ProfileCell myImage = new ProfileCell(myImg);
                    webCells.Add(myImage);
                    // HTMLHelper builds the data cell for hit i, reading the search response
                    // directly.
                    ProfileCell myData = HTMLHelper.CreateProfileRowFromPTResults(m_asOwner, searchResponse, i);
                    webCells.Add(myData);
                    // Gives the profile user's role label in this hit, empty when the user is in
                    // neither list.
                    String sRoles = iModel.GetUserRoles(searchResponse, i, profileUserID);
                    ProfileCell myRole = new ProfileCell(sRoles, "", "", null, false);
                    webCells.Add(myRole);
                    aProfileRows.Add(new ProfileRow(webCells));

                }
            }

        }
        catch (Exception e)
        {
            // Row-building failures are wrapped with string 18 and not logged here;
            // DisplayPortlet's catch logs them.
            throw new XPException(m_asOwner.GetString(18, "ptmsgs_portletsmsgs"), e);
        }
        // aProfileRows stays null only when GetResultsReturned was 0 or less.
        if ( null == aProfileRows)
        {
            log.Info(m_asOwner.GetString(22, "ptmsgs_portletsmsgs"));
            return null;
        }

        return aProfileRows.GetEnumerator();
    }

    public IProfileRow GetHeaderRow()
    {
        XPArrayList headerCells = new XPArrayList(NUMBER_OF_COLUMNS);
        // A blank heading sits over the icon column; strings 21 and 23 head the data and role
        // columns.
        headerCells.Add(new ProfileCell("&nbsp;", "", "", null, true));
        headerCells.Add(new ProfileCell(m_asOwner.GetString(21, "ptmsgs_portletsmsgs"), "", "", null, true));
        headerCells.Add(new ProfileCell(m_asOwner.GetString(23, "ptmsgs_portletsmsgs"), "", "", null, true));

        return new ProfileRow(headerCells);
    }

    /**
     * Image cells get width 3 and hold the image. Other cells put their text directly in the cell
     * or inside its anchor. The text goes in raw when isHTML is true and HTML-encoded when it is
     * false.
     */
    private HTMLTableCell CreateHTMLTableCellFromProfileCell(IProfileCell profileCell) throws HTMLException
    {
        HTMLTableCell tableCell = new HTMLTableCell();

        if (profileCell.isImg())
        {
            tableCell.SetWidth("3");
            tableCell.AddInnerHTMLElement(profileCell.GetImage());
        }
        else
        {
            if (null != profileCell.GetHTMLAnchor())
            {
                HTMLAnchor link = profileCell.GetHTMLAnchor();

                if (profileCell.isHTML())
                {
                    link.AddInnerHTMLString(profileCell.GetText());
                }
                else
                {
                    link.AddInnerHTMLString(XPHttpUtility.HtmlEncode(profileCell.GetText()));
                }

                // The mouse-over text becomes the title attribute, so it is encoded even for HTML
                // cells.
                link.SetTitle(XPHttpUtility.HtmlEncode(profileCell.GetMouseOver()));
                tableCell.AddInnerHTMLElement(link);
            }
            else
            {
                if (profileCell.isHTML())
                {
                    tableCell.AddInnerHTMLString(profileCell.GetText());
                }
                else
                {
                    tableCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(profileCell.GetText()));
                }
            }
        }

        // Non-empty subtext goes on a new line below the main content and is always encoded.
        if (!("".equals(profileCell.GetSubText())))
        {
            tableCell.AddInnerHTMLString(new HTMLBr().GetDisplayString());
            tableCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(profileCell.GetSubText()));
        }
        return tableCell;
    }

}
