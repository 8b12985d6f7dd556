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
     * key), in the order of their rank; elements are { expression id, action value }.
     */
    public synchronized void LoadExpressionsLite(int nListKey)
    {
        List<PTObject> rules = new ArrayList<PTObject>(PTStore.Where(PTStore.EXPRESSION, "ActionType", Integer.valueOf(nListKey)));
        rules.sort(Comparator.comparingInt(r -> r.GetInt("TopicPos")));
        XPArrayList list = new XPArrayList();
        for (PTObject rule : rules)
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

    /**
     * The list becomes the given one and is kept with the rules: each listed rule gets the list's
     * action type, its action value and its rank; stored rules the list leaves out leave it.
     */
    public synchronized void ReorderExpressions(int nListKey, XPArrayList list)
    {
        for (PTObject rule : PTStore.Where(PTStore.EXPRESSION, "ActionType", Integer.valueOf(nListKey)))
            rule.Set("ActionType", Integer.valueOf(0));
        for (int i = 0; i < list.GetSize(); i++)
        {
            int[] item = (int[]) list.GetElement(i);
            PTObject rule = PTStore.Get(PTStore.EXPRESSION, item[0]);
            if (null != rule)
                rule.Set("ActionType", Integer.valueOf(nListKey)).Set("ActionValue", Integer.valueOf(item[1])).Set("TopicPos", Integer.valueOf(i + 1));
        }
        m_Lists.put(Integer.valueOf(nListKey), list);
    }
}
