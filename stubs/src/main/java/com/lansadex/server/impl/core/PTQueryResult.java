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

    public XPDateTime ItemAsXPDateTime(int nRow, int nColumn)
    {
        return PTObject.ToDate(ItemAsObject(nRow, nColumn));
    }
}
