// Stand-in for the platform's PTSortedArrayWrapper, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.arraywrapper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Rows of values (Object[] per row, by column index) kept sorted. The columns array names each
 * column (e.g. by property id), and items are read by that name; a sort is a list of {column name,
 * 1 ascending / 0 descending}.
 */
public class PTSortedArrayWrapper
{
    protected int[] m_arrColumns = new int[0];
    protected int[][] m_arrSort = new int[0][];
    protected boolean m_bIgnoreCase = true;
    protected List<Object[]> m_listRows = new ArrayList<Object[]>();

    public void Initialize(int[] arrColumns, Object[][] arrData, int[][] arrSort, boolean bIgnoreCase)
    {
        m_arrColumns = (null == arrColumns) ? new int[0] : arrColumns;
        m_bIgnoreCase = bIgnoreCase;
        m_listRows = new ArrayList<Object[]>();
        // the data comes column by column (arrData[column][row]), as query results give it
        if (null != arrData && arrData.length > 0 && null != arrData[0])
        {
            for (int r = 0; r < arrData[0].length; r++)
            {
                Object[] row = new Object[arrData.length];
                for (int c = 0; c < arrData.length; c++)
                {
                    row[c] = arrData[c][r];
                }
                m_listRows.add(row);
            }
        }
        Sort(arrSort);
    }

    public int GetCount()
    {
        return m_listRows.size();
    }

    // A column is named as in the columns array (its index when it is not there).
    public Object GetItem(int nRow, int nColumn)
    {
        return m_listRows.get(nRow)[Index(nColumn)];
    }

    public void SetItem(int nRow, int nColumn, Object value)
    {
        m_listRows.get(nRow)[Index(nColumn)] = value;
    }

    private int Index(int nColumn)
    {
        int nIndex = ColumnIndex(nColumn);
        return (nIndex < 0) ? nColumn : nIndex;
    }

    public int[][] GetSort()
    {
        return m_arrSort;
    }

    public void Sort(int[][] arrSort)
    {
        m_arrSort = (null == arrSort) ? new int[0][] : arrSort;
        m_listRows.sort(GetComparator());
    }

    private int ColumnIndex(int nColumnName)
    {
        for (int i = 0; i < m_arrColumns.length; i++)
        {
            if (m_arrColumns[i] == nColumnName)
            {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected Comparator<Object[]> GetComparator()
    {
        return (a, b) ->
        {
            for (int[] s : m_arrSort)
            {
                int nCol = ColumnIndex(s[0]);
                if (nCol < 0)
                {
                    continue;
                }
                Object x = (nCol < a.length) ? a[nCol] : null;
                Object y = (nCol < b.length) ? b[nCol] : null;
                int c;
                if (null == x || null == y)
                {
                    c = (null == x) ? ((null == y) ? 0 : -1) : 1;
                }
                else if (x instanceof String && y instanceof String && m_bIgnoreCase)
                {
                    c = ((String) x).compareToIgnoreCase((String) y);
                }
                else if (x instanceof Comparable && x.getClass() == y.getClass())
                {
                    c = ((Comparable) x).compareTo(y);
                }
                else
                {
                    c = x.toString().compareTo(y.toString());
                }
                if (0 != c)
                {
                    return (0 == s[1]) ? -c : c;
                }
            }
            return 0;
        };
    }
}
