// Stand-in for the platform's PTGrowableSortedArrayWrapper, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.arraywrapper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A sorted array wrapper that rows can be added to and removed from; it stays sorted.
 */
public class PTGrowableSortedArrayWrapper extends PTSortedArrayWrapper implements IPTGrowableSortedArrayWrapperRO
{
    public void Initialize(int[] arrColumns, Object[][] arrData, int[][] arrSort, boolean bIgnoreCase, int nInitialSize)
    {
        Initialize(arrColumns, arrData, arrSort, bIgnoreCase);
    }

    public void AddRow(Object[] row)
    {
        m_listRows.add(row);
        m_listRows.sort(GetComparator());
    }

    public void AddRows(Object[][] rows)
    {
        if (null != rows)
        {
            m_listRows.addAll(Arrays.asList(rows));
            m_listRows.sort(GetComparator());
        }
    }

    public void RemoveRow(int nRow)
    {
        m_listRows.remove(nRow);
    }

    /** Removes the rows at these indexes (indexes of the rows before any removal). */
    public void RemoveRows(int[] arrRows)
    {
        int[] sorted = arrRows.clone();
        Arrays.sort(sorted);
        for (int i = sorted.length - 1; i >= 0; i--)
        {
            m_listRows.remove(sorted[i]);
        }
    }

    public void ClearArray()
    {
        m_listRows = new ArrayList<Object[]>();
    }

    /** Moves a row to another place (the order holds until the next sort). */
    public void MoveRow(int nFrom, int nTo)
    {
        m_listRows.add(nTo, m_listRows.remove(nFrom));
    }
}
