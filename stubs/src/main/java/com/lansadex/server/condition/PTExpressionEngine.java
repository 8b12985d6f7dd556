// Stand-in for the platform's expression engine: ordered lists of rules ({ expression id, action id }) by list key.
package com.lansadex.server.condition;

import java.util.LinkedHashMap;
import java.util.Map;

import com.lansadex.openfoundation.util.XPArrayList;

public class PTExpressionEngine
{
    public static final PTExpressionEngine INSTANCE = new PTExpressionEngine();

    private final Map<Integer, XPArrayList> m_Lists = new LinkedHashMap<Integer, XPArrayList>();

    public synchronized void LoadExpressionsLite(int nListKey)
    {
        m_Lists.putIfAbsent(Integer.valueOf(nListKey), new XPArrayList());
    }

    /** A copy of the list: elements are int[] { expression id, action id }. */
    public synchronized XPArrayList GetExpressionList(int nListKey)
    {
        XPArrayList copy = new XPArrayList();
        XPArrayList list = m_Lists.get(Integer.valueOf(nListKey));
        for (int i = 0; null != list && i < list.GetSize(); i++) copy.Add(list.GetElement(i));
        return copy;
    }

    public synchronized void ReorderExpressions(int nListKey, XPArrayList list)
    {
        m_Lists.put(Integer.valueOf(nListKey), list);
    }
}
