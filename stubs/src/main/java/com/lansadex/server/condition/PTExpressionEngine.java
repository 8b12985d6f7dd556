// Stand-in for the platform's expression engine: ordered lists of rules ({ expression id, action id }) by list key.
package com.lansadex.server.condition;

import java.util.LinkedHashMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

import com.lansadex.openfoundation.util.XPArrayList;

public class PTExpressionEngine
{
    public static final PTExpressionEngine INSTANCE = new PTExpressionEngine();

    private final Map<Integer, XPArrayList> m_Lists = new LinkedHashMap<Integer, XPArrayList>();

    /**
     * Loads the list from the stored rules whose action is of the list's kind (action type = list
     * key): the list's own order first, then new rules by rank; rules no longer stored leave it.
     */
    public synchronized void LoadExpressionsLite(int nListKey)
    {
        List<PTObject> rules = new ArrayList<PTObject>(PTStore.Where(PTStore.EXPRESSION, "ActionType", Integer.valueOf(nListKey)));
        rules.sort(Comparator.comparingInt(r -> r.GetInt("TopicPos")));
        XPArrayList old = m_Lists.get(Integer.valueOf(nListKey));
        List<PTObject> ordered = new ArrayList<PTObject>();
        for (int i = 0; null != old && i < old.GetSize(); i++)
        {
            PTObject rule = PTStore.Get(PTStore.EXPRESSION, ((int[]) old.GetElement(i))[0]);
            if (rules.contains(rule))
                ordered.add(rule);
        }
        for (PTObject rule : rules)
        {
            if (!ordered.contains(rule))
                ordered.add(rule);
        }
        XPArrayList list = new XPArrayList();
        for (PTObject rule : ordered)
            list.Add(new int[] { rule.GetObjectID(), rule.GetInt("ActionValue") });
        m_Lists.put(Integer.valueOf(nListKey), list);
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
