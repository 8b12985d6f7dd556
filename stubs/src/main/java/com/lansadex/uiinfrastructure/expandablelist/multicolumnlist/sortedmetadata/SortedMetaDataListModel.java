// Stand-in for the platform's SortedMetaDataListModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.expandablelist.multicolumnlist.sortedmetadata;

import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.expandablelist.multicolumnlist.MultiColumnListModel;

/**
 * A read-only list of data rows shown with fewer, headed columns (the view picks the cells). A
 * row is {index, data 0 ... data N-1}; it is kept sorted on one row column.
 */
public class SortedMetaDataListModel extends MultiColumnListModel
{
    protected String[] m_arrColumnWidths = new String[0];
    protected int m_nSortColumn = 1;
    protected int m_nSortDirection = 1;

    public Object Create()
    {
        return new SortedMetaDataListModel();
    }

    public String GetName()
    {
        return "SortedMetaDataList";
    }

    /**
     * Headers, widths and sortable flags of the shown columns; the row column sorted on, the
     * number of data columns and the direction (1 ascending).
     */
    public void InitializeMetaDataList(String strSectionTitle, String[] arrHeaders, String[] arrWidths, Boolean[] arrSortable, int nSortColumn, int nNumDataColumns, int nSortDirection)
    {
        m_intNumColumns = nNumDataColumns;
        m_nSortColumn = nSortColumn;
        m_nSortDirection = nSortDirection;
        m_arrColumnWidths = (null == arrWidths) ? new String[0] : arrWidths;
        int nVisible = (null == arrHeaders) ? 0 : arrHeaders.length;
        Object[][] arrColInfo = new Object[nVisible][];
        for (int i = 0; i < nVisible; i++)
        {
            boolean bSortable = null != arrSortable && i < arrSortable.length && Boolean.TRUE.equals(arrSortable[i]);
            arrColInfo[i] = new Object[] { Integer.valueOf(i + 1), arrHeaders[i], GetColumnWidth(i + 1), "1", Boolean.valueOf(bSortable) };
        }
        InitializeExpandableList(strSectionTitle, arrColInfo, null, "", 0);
        DisableAddButton();
        DisableCheckBoxes();
        SetIsListReadOnly(true);
    }

    public void InitializeSortedArray(PTGrowableSortedArrayWrapper saData)
    {
        int[] arrColumns = new int[m_intNumColumns + 1];
        for (int i = 0; i < arrColumns.length; i++)
        {
            arrColumns[i] = i;
        }
        saData.Initialize(arrColumns, null, new int[][] { { m_nSortColumn, m_nSortDirection } }, true, 10);
    }

    public int GetNumVisibleColumns()
    {
        return m_arrExpListColInfo.length;
    }

    /** The width of the shown column (1-based), null when none was given. */
    public String GetColumnWidth(int nVisibleColumn)
    {
        return (nVisibleColumn >= 1 && nVisibleColumn <= m_arrColumnWidths.length) ? m_arrColumnWidths[nVisibleColumn - 1] : null;
    }
}
