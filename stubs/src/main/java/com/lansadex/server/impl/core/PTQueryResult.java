// Stand-in for the platform's query result: rows of column values, read by column id.
package com.lansadex.server.impl.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.server.IPTQueryResult;

/**
 * Rows of a query. A row holds the object it came from (which answers the fixed columns and its own
 * "Col" values) and the values that the query added for extra columns.
 */
public class PTQueryResult implements IPTQueryResult
{
    private final List<PTObject> m_Objects = new ArrayList<PTObject>();
    private final List<Map<Integer, Object>> m_Extra = new ArrayList<Map<Integer, Object>>();

    public static PTQueryResult Empty()
    {
        return new PTQueryResult();
    }

    public static PTQueryResult Of(List<PTObject> objects)
    {
        PTQueryResult qr = new PTQueryResult();
        for (PTObject o : objects)
        {
            qr.AddRow(o);
        }
        return qr;
    }

    /** Rows given as { object, column, value, column, value... }. */
    public static PTQueryResult FromObjects(List<Object[]> rows)
    {
        PTQueryResult qr = new PTQueryResult();
        for (Object[] row : rows)
        {
            Map<Integer, Object> extra = qr.AddRow((PTObject) row[0]);
            for (int i = 1; i + 1 < row.length; i += 2)
            {
                extra.put((Integer) row[i], row[i + 1]);
            }
        }
        return qr;
    }

    /** A row per class of the objects, by class id: 2 the class id, 4096 the number of objects. */
    public static PTQueryResult CountsByClass(List<PTObject> objects)
    {
        Map<Integer, Integer> counts = new java.util.TreeMap<Integer, Integer>();
        for (PTObject o : objects) counts.merge(Integer.valueOf(o.GetClassID()), Integer.valueOf(1), Integer::sum);
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Map.Entry<Integer, Integer> e : counts.entrySet())
        {
            rows.add(new Object[] { null, Integer.valueOf(2), e.getKey(), Integer.valueOf(4096), e.getValue() });
        }
        return FromObjects(rows);
    }

    public Map<Integer, Object> AddRow(PTObject o)
    {
        Map<Integer, Object> extra = new LinkedHashMap<Integer, Object>();
        m_Objects.add(o);
        m_Extra.add(extra);
        return extra;
    }

    public PTObject GetRowObject(int nRow)
    {
        return m_Objects.get(nRow);
    }

    public int RowCount()
    {
        return m_Objects.size();
    }

    public Object ItemAsObject(int nRow, int nColumn)
    {
        Map<Integer, Object> extra = m_Extra.get(nRow);
        if (extra.containsKey(Integer.valueOf(nColumn)))
        {
            return extra.get(Integer.valueOf(nColumn));
        }
        PTObject o = m_Objects.get(nRow);
        return (null == o) ? null : o.GetColumn(nColumn);
    }

    public int ItemAsInt(int nRow, int nColumn)
    {
        return PTStore.ToInt(ItemAsObject(nRow, nColumn));
    }

    public String ItemAsString(int nRow, int nColumn)
    {
        Object o = ItemAsObject(nRow, nColumn);
        return (null == o) ? "" : o.toString();
    }

    /** The columns that the rows answer: the fixed object columns and the extra ones of the query. */
    public int[] Columns()
    {
        java.util.Set<Integer> columns = new java.util.LinkedHashSet<Integer>(java.util.Arrays.asList(1, 2, 4, 16, 32, 64, 128, 256, 2048));
        for (Map<Integer, Object> extra : m_Extra) columns.addAll(extra.keySet());
        int[] result = new int[columns.size()];
        int i = 0;
        for (Integer c : columns) result[i++] = c.intValue();
        return result;
    }

    /** The values as Data()[column index][row], in the order of Columns(). */
    public Object[][] Data()
    {
        int[] columns = Columns();
        Object[][] data = new Object[columns.length][RowCount()];
        for (int c = 0; c < columns.length; c++)
        {
            for (int r = 0; r < RowCount(); r++) data[c][r] = ItemAsObject(r, columns[c]);
        }
        return data;
    }

    public XPDateTime ItemAsXPDateTime(int nRow, int nColumn)
    {
        return PTObject.ToDate(ItemAsObject(nRow, nColumn));
    }

    /**
     * Keeps the objects that pass every filter, sorts and pages them. Filters are { columns, operators, values }:
     * 1 equal (text: case-insensitive, * matches anything), 2 not equal, 3 less, 4 greater, 5 at most, 6 at least,
     * 7 contains, 13 one of the values (an array). Sort is a column or { { column, 1 ascending / 0 descending } }.
     */
    public static List<PTObject> Select(List<PTObject> objects, Object[][] filters, Object oSort, int nStart, int nCount)
    {
        List<PTObject> result = new ArrayList<PTObject>();
        for (PTObject o : objects)
        {
            boolean bMatch = true;
            for (int i = 0; null != filters && filters.length >= 3 && null != filters[0] && i < filters[0].length; i++)
            {
                bMatch &= Matches(o.GetColumn(PTStore.ToInt(filters[0][i])), PTStore.ToInt(filters[1][i]), filters[2][i]);
            }
            if (bMatch) result.add(o);
        }
        int[][] sort = (oSort instanceof int[][]) ? (int[][]) oSort
            : (oSort instanceof Number) ? new int[][] { { ((Number) oSort).intValue(), 1 } } : new int[0][];
        for (int i = sort.length - 1; i >= 0; i--)
        {
            final int nColumn = sort[i][0];
            java.util.Comparator<PTObject> c = (x, y) -> Compare(x.GetColumn(nColumn), y.GetColumn(nColumn));
            result.sort((sort[i].length > 1 && 0 == sort[i][1]) ? c.reversed() : c);
        }
        int nFrom = Math.min(Math.max(0, nStart), result.size());
        int nTo = (nCount < 0) ? result.size() : Math.min(result.size(), nFrom + nCount);
        return new ArrayList<PTObject>(result.subList(nFrom, nTo));
    }

    public static boolean Matches(Object value, int nOperator, Object operand)
    {
        if (13 == nOperator && null != operand && operand.getClass().isArray())
        {
            for (int i = 0; i < java.lang.reflect.Array.getLength(operand); i++)
            {
                if (0 == Compare(value, java.lang.reflect.Array.get(operand, i))) return true;
            }
            return false;
        }
        if (7 == nOperator || (1 == nOperator && operand instanceof String && ((String) operand).contains("*")))
        {
            String strPattern = String.valueOf(operand).toLowerCase();
            String strValue = (null == value) ? "" : String.valueOf(value).toLowerCase();
            return (7 == nOperator) ? strValue.contains(strPattern.replace("*", ""))
                : strValue.matches(java.util.regex.Pattern.quote(strPattern).replace("*", "\\E.*\\Q"));
        }
        int n = Compare(value, operand);
        switch (nOperator)
        {
            case 2: return n != 0;
            case 3: return n < 0;
            case 4: return n > 0;
            case 5: return n <= 0;
            case 6: return n >= 0;
            default: return n == 0;
        }
    }

    /** Numbers and dates by value, text without case. */
    public static int Compare(Object x, Object y)
    {
        if (x instanceof XPDateTime || x instanceof java.util.Date || y instanceof XPDateTime || y instanceof java.util.Date)
        {
            return Long.compare(Millis(x), Millis(y));
        }
        if (x instanceof Number || y instanceof Number || x instanceof Boolean)
        {
            return Integer.compare(PTStore.ToInt(x), PTStore.ToInt(y));
        }
        return String.valueOf(null == x ? "" : x).compareToIgnoreCase(String.valueOf(null == y ? "" : y));
    }

    private static long Millis(Object o)
    {
        if (o instanceof java.util.Date) return ((java.util.Date) o).getTime();
        XPDateTime d = PTObject.ToDate(o);
        return (null == d) ? 0 : d.GetTimeInMilliSeconds();
    }
}
