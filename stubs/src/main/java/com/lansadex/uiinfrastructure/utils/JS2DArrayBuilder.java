// Stand-in for the platform's JS2DArrayBuilder, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.utils;

import java.util.ArrayList;
import java.util.List;

import com.lansadex.uiinfrastructure.statichelpers.JSHelper;

/**
 * Builds a JavaScript array of rows, each with the same number of columns:
 * [['a','b'],['c','d']]. Columns not set are null.
 */
public class JS2DArrayBuilder
{
    private final int m_nColumnCount;
    private final List<String[]> m_rows = new ArrayList<String[]>();

    public JS2DArrayBuilder(int nColumnCount)
    {
        m_nColumnCount = nColumnCount;
    }

    // Starts a new row; the Set... calls fill it.
    public void AddNewElement()
    {
        m_rows.add(new String[m_nColumnCount]);
    }

    public void SetColumnStringValue(int nColumn, String strValue)
    {
        m_rows.get(m_rows.size() - 1)[nColumn] = null == strValue ? "null" : "'" + JSHelper.escapeJS(strValue) + "'";
    }

    public int GetSize()
    {
        return m_rows.size();
    }

    public String ToString()
    {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < m_rows.size(); i++)
        {
            if (i > 0)
                sb.append(",");
            sb.append("[");
            String[] row = m_rows.get(i);
            for (int j = 0; j < row.length; j++)
            {
                if (j > 0)
                    sb.append(",");
                sb.append(null == row[j] ? "null" : row[j]);
            }
            sb.append("]");
        }
        return sb.append("]").toString();
    }
}
