// Stand-in for the platform's ExpListModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.expandablelist;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * The model of an expandable list: its rows (Object[] each, cell 0 the row's index from
 * m_nNextIndex), kept sorted. The posted form is read back in SaveSection (SaveRow per row); the
 * list's actions (see ExpListControl) add, delete, move and sort rows. It is a section of the
 * editor it is shown in, which saves it with the page.
 */
public abstract class ExpListModel extends com.lansadex.uiinfrastructure.editor.EditorHelperModel implements IModel, IExpListModelRO
{
    public static final int ACTION_ADD = 30;
    public static final int ACTION_DELETE = 31;
    public static final int ACTION_MOVE = 33;
    public static final int ACTION_SORT = 34;
    public static final int ACTION_REVERSE_SORT = 35;
    public static final int ACTION_MODIFY = 36;

    public static final int MOVE_TOP = 1;
    public static final int MOVE_UP = 2;
    public static final int MOVE_DOWN = 3;
    public static final int MOVE_BOTTOM = 4;

    protected PTGrowableSortedArrayWrapper m_saData = new PTGrowableSortedArrayWrapper();
    protected Object[][] m_arrExpListColInfo = new Object[0][];
    protected int m_nListKey = 0;
    public int m_nNextIndex = 0;
    protected String m_sSectionTitle = "";
    protected PTImageType m_imgAddIcon;
    protected String m_sAddLabel = "";
    protected String m_sAddIconAlt = "";
    protected PTImageType m_imgDeleteIcon = PTImageType.ACTION_DELETE;
    protected String m_sDeleteIconAlt = "";
    protected String m_sEmptyListMessage = "";
    protected String m_sAlertMessageForEmptyList = null;
    protected String m_sDelRowConfirmMsg = null;
    protected String m_sTableInstructions = null;
    protected boolean m_bAddButtonDisabled = false;
    protected boolean m_bCheckBoxesDisabled = false;
    protected boolean m_bIsReadOnly = false;
    protected boolean m_bEnableMoveRowActions = false;
    protected boolean m_bWrapColumnHeaders = false;
    protected String m_sPaginationName = null;
    protected int m_nPaginationLower = -1;
    protected int m_nPaginationUpper = -1;
    protected int m_nCurrentPage = 0;
    public static final int PAGE_SIZE = 25;

    public Object GetNewTempData()
    {
        return null;
    }

    /** Sets the list up: title, columns, add action and the key that makes its names unique. */
    public void InitializeExpandableList(String strSectionTitle, Object[][] arrExpListColInfo, PTImageType imgAddIcon, String strAddLabel, int nListKey)
    {
        m_sSectionTitle = strSectionTitle;
        m_arrExpListColInfo = (null == arrExpListColInfo) ? new Object[0][] : arrExpListColInfo;
        m_imgAddIcon = imgAddIcon;
        m_sAddLabel = strAddLabel;
        m_nListKey = nListKey;
        m_saData = new PTGrowableSortedArrayWrapper();
        InitializeSortedArray(m_saData);
    }

    /** Sets up a list that shows its rows but offers no add, delete or move actions. */
    public void InitializeReadOnlyExpandableList(String strSectionTitle, Object[][] arrExpListColInfo, int nListKey)
    {
        InitializeExpandableList(strSectionTitle, arrExpListColInfo, null, null, nListKey);
        m_bIsReadOnly = true;
    }

    /** Sets up the (empty) rows: by default one column per shown column, sorted on the first. */
    public void InitializeSortedArray(PTGrowableSortedArrayWrapper saData)
    {
        int nMax = 0;
        for (Object[] col : m_arrExpListColInfo)
        {
            nMax = Math.max(nMax, ((Integer) col[0]).intValue());
        }
        int[] arrColumns = new int[nMax + 1];
        for (int i = 0; i <= nMax; i++)
        {
            arrColumns[i] = i;
        }
        int[][] arrSort = (0 == m_arrExpListColInfo.length) ? new int[0][] : new int[][] { { ((Integer) m_arrExpListColInfo[0][0]).intValue(), 1 } };
        saData.Initialize(arrColumns, null, arrSort, true, 10);
    }

    public PTGrowableSortedArrayWrapper GetItems()
    {
        return m_saData;
    }

    public IPTGrowableSortedArrayWrapperRO GetReadOnlyItems()
    {
        return m_saData;
    }

    public int GetNumObjects()
    {
        return m_saData.GetCount();
    }

    public String GetUniqueString(String strName)
    {
        return strName + m_nListKey;
    }

    public int GetUniqueInt(int nAction)
    {
        return m_nListKey * 100 + nAction;
    }

    /** Reads every row back from the posted form; 1 when all rows are valid, else a row's status. */
    public int SaveSection(XPHashtable htFormData)
    {
        int nStatus = 1;
        if (m_bIsReadOnly || null == htFormData)
        {
            return nStatus;
        }
        for (int i = 0; i < m_saData.GetCount(); i++)
        {
            int nRow = SaveRow(m_saData, i, htFormData);
            if (1 != nRow)
            {
                nStatus = nRow;
            }
        }
        return nStatus;
    }

    protected int SaveRow(PTGrowableSortedArrayWrapper saData, int nRowIndex, XPHashtable htFormData)
    {
        return 1;
    }

    /** The add action: lists that add rows from a tree or a blank row override this. */
    public void AddRowsOnRepost(XPHashtable htFormData)
    {
    }

    /** The delete action: removes the checked rows. */
    public void DeleteRowsOnRepost(XPHashtable htFormData)
    {
        int[] arrRows = GetArrayOfObjToDelete(htFormData);
        if (arrRows.length > 0)
        {
            m_saData.RemoveRows(arrRows);
        }
    }

    /** The indexes of the rows whose delete check box was posted. */
    public int[] GetArrayOfObjToDelete(XPHashtable htFormData)
    {
        String[] values = (null == htFormData) ? null : (String[]) htFormData.GetElement(GetUniqueString("in_cb_DelRow"));
        if (null == values)
        {
            return new int[0];
        }
        int[] arrRows = new int[values.length];
        int n = 0;
        for (String value : values)
        {
            int nRow = ParseInt(value, -1);
            if (nRow >= 0 && nRow < m_saData.GetCount())
            {
                arrRows[n++] = nRow;
            }
        }
        return java.util.Arrays.copyOf(arrRows, n);
    }

    /**
     * The move action: the row in "in_hi_RowIndex" goes to the top, up, down or to the bottom
     * ("in_hi_MoveAction" 1..4). The order is cell 0, so the row indexes are renumbered.
     */
    public void MoveRowOnRepost(XPHashtable htFormData)
    {
        int nRow = HTTPHelpers.GetArgumentAsInt(htFormData, GetUniqueString("in_hi_RowIndex"), -1);
        int nMove = HTTPHelpers.GetArgumentAsInt(htFormData, GetUniqueString("in_hi_MoveAction"), 0);
        int nCount = m_saData.GetCount();
        if (nRow < 0 || nRow >= nCount)
        {
            return;
        }
        int nTarget;
        switch (nMove)
        {
            case MOVE_TOP: nTarget = 0; break;
            case MOVE_UP: nTarget = Math.max(0, nRow - 1); break;
            case MOVE_DOWN: nTarget = Math.min(nCount - 1, nRow + 1); break;
            case MOVE_BOTTOM: nTarget = nCount - 1; break;
            default: return;
        }
        m_saData.MoveRow(nRow, nTarget);
        for (int i = 0; i < nCount; i++)
        {
            m_saData.SetItem(i, 0, Integer.valueOf(i));
        }
        m_nNextIndex = Math.max(m_nNextIndex, nCount);
        m_saData.Sort(m_saData.GetSort());
    }

    /** The modify action: lists whose rows change in place read the posted row here. */
    public void ModifyRow(XPHashtable htFormData)
    {
    }

    /** The sort action: sorts on the column in "in_hi_ColumnID" ascending. */
    public void SortByColumn(XPHashtable htFormData)
    {
        String value = HTTPHelpers.GetArgument(htFormData, GetUniqueString("in_hi_ColumnID"));
        if (null != value)
        {
            m_saData.Sort(new int[][] { { ParseInt(value, 0), 1 } });
        }
    }

    /** Turns the direction of the main sort column round. */
    public void ReverseSort()
    {
        int[][] arrSort = m_saData.GetSort();
        int[][] arrNew = new int[arrSort.length][];
        for (int i = 0; i < arrSort.length; i++)
        {
            arrNew[i] = new int[] { arrSort[i][0], (0 == i) ? (1 - arrSort[i][1]) : arrSort[i][1] };
        }
        m_saData.Sort(arrNew);
    }

    public int GetMainColumnSort()
    {
        int[][] arrSort = m_saData.GetSort();
        return (0 == arrSort.length) ? -1 : arrSort[0][0];
    }

    public int GetMainColumnSortDirection()
    {
        int[][] arrSort = m_saData.GetSort();
        return (0 == arrSort.length) ? 1 : arrSort[0][1];
    }

    /** Called when a sub-editor opened from the list closes. */
    public void DoTaskOnComeBackFromSubEditor()
    {
    }

    public void SetEmptyListMessages(String strEmptyListMessage, String strAlertMessageForEmptyList)
    {
        m_sEmptyListMessage = strEmptyListMessage;
        m_sAlertMessageForEmptyList = strAlertMessageForEmptyList;
    }

    public String GetEmptyListMessage()
    {
        return m_sEmptyListMessage;
    }

    public String GetAlertMessageForEmptyList()
    {
        return m_sAlertMessageForEmptyList;
    }

    public void SetDelRowConfirmMsg(String strMsg)
    {
        m_sDelRowConfirmMsg = strMsg;
    }

    public String GetDelRowConfirmMsg()
    {
        return m_sDelRowConfirmMsg;
    }

    public void DisableAddButton()
    {
        m_bAddButtonDisabled = true;
    }

    public boolean IsAddButtonDisabled()
    {
        return m_bAddButtonDisabled;
    }

    public void DisableCheckBoxes()
    {
        m_bCheckBoxesDisabled = true;
    }

    public boolean IsCheckBoxesDisabled()
    {
        return m_bCheckBoxesDisabled;
    }

    public void SetIsListReadOnly(boolean bReadOnly)
    {
        m_bIsReadOnly = bReadOnly;
    }

    public boolean GetIsListReadOnly()
    {
        return m_bIsReadOnly;
    }

    public void SetEnableMoveRowActions(boolean bEnable)
    {
        m_bEnableMoveRowActions = bEnable;
    }

    public boolean GetEnableMoveRowActions()
    {
        return m_bEnableMoveRowActions;
    }

    public void SetWrapColumnHeaders(boolean bWrap)
    {
        m_bWrapColumnHeaders = bWrap;
    }

    public boolean GetWrapColumnHeaders()
    {
        return m_bWrapColumnHeaders;
    }

    public void SetSectionTitle(String strTitle)
    {
        m_sSectionTitle = strTitle;
    }

    public String GetSectionTitle()
    {
        return m_sSectionTitle;
    }

    public void SetTableInstructions(String strInstructions)
    {
        m_sTableInstructions = strInstructions;
    }

    public String GetTableInstructions()
    {
        return m_sTableInstructions;
    }

    public Object[][] GetArrExpListColInfo()
    {
        return m_arrExpListColInfo;
    }

    public void SetAddIcon(PTImageType img)
    {
        m_imgAddIcon = img;
    }

    public PTImageType GetAddIcon()
    {
        return m_imgAddIcon;
    }

    public String GetAddIconAlt()
    {
        return m_sAddIconAlt;
    }

    public String GetAddLabel()
    {
        return m_sAddLabel;
    }

    public void SetDeleteIcon(PTImageType img)
    {
        m_imgDeleteIcon = img;
    }

    public PTImageType GetDeleteIcon()
    {
        return m_imgDeleteIcon;
    }

    public String GetDeleteIconAlt()
    {
        return m_sDeleteIconAlt;
    }

    /** Shows the list a page at a time; the name tells its page links from other lists'. */
    public void EnablePagination(String strName)
    {
        m_sPaginationName = strName;
    }

    public String GetPaginationName()
    {
        return m_sPaginationName;
    }

    public boolean GetIsPaginationEnabled()
    {
        return null != m_sPaginationName;
    }

    /** Shows the rows from the lower to the upper bound (-1, -1: pages of PAGE_SIZE rows). */
    public void SetPagination(int nPaginationID, int nLower, int nUpper)
    {
        m_nPaginationLower = nLower;
        m_nPaginationUpper = nUpper;
    }

    /** Takes the page that the page links posted for this list. */
    public void ReadPagination(XPHashtable htFormData)
    {
        if (null != m_sPaginationName && m_sPaginationName.equals(HTTPHelpers.GetArgument(htFormData, ExpListView.PAGINATION_NAME)))
        {
            m_nCurrentPage = Math.max(0, HTTPHelpers.GetArgumentAsInt(htFormData, ExpListView.PAGINATION_PAGE, 0));
        }
    }

    public int GetPageCount()
    {
        return Math.max(1, (m_saData.GetCount() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    public int GetCurrentPage()
    {
        return Math.min(m_nCurrentPage, GetPageCount() - 1);
    }

    /** The first and last row shown. */
    public int GetPaginationLower()
    {
        if (m_nPaginationLower >= 0)
        {
            return Math.min(m_nPaginationLower, m_saData.GetCount());
        }
        return (m_nPaginationUpper < 0 && null != m_sPaginationName) ? GetCurrentPage() * PAGE_SIZE : 0;
    }

    public int GetPaginationUpper()
    {
        int nLast = m_saData.GetCount() - 1;
        if (m_nPaginationUpper >= 0)
        {
            return Math.min(m_nPaginationUpper, nLast);
        }
        return (m_nPaginationLower < 0 && null != m_sPaginationName) ? Math.min(nLast, GetPaginationLower() + PAGE_SIZE - 1) : nLast;
    }

    protected static int ParseInt(String value, int nDefault)
    {
        try
        {
            return (null == value) ? nDefault : Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e)
        {
            return nDefault;
        }
    }

    public void SetDeleteIconAlt(String strAlt)
    {
        m_sDeleteIconAlt = strAlt;
    }
}
