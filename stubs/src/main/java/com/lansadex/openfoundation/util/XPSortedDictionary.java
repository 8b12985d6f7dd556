// Stand-in for the platform's XPSortedDictionary, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

// A dictionary over java.util.TreeMap: keys are kept in their natural order.
public class XPSortedDictionary implements IXPDictionary
{
    private final TreeMap<Object, Object> m_map = new TreeMap<Object, Object>();

    public void PutElement(Object key, Object value)
    {
        m_map.put(key, value);
    }

    public Object GetElement(Object key)
    {
        return m_map.get(key);
    }

    public boolean ContainsKey(Object key)
    {
        return m_map.containsKey(key);
    }

    public void RemoveElement(Object key)
    {
        m_map.remove(key);
    }

    public void Clear()
    {
        m_map.clear();
    }

    public int GetSize()
    {
        return m_map.size();
    }

    public IXPEnumerator GetKeys()
    {
        return new XPArrayList.Enumerator(new ArrayList<Object>(m_map.keySet()));
    }

    public IXPEnumerator GetElements()
    {
        return new XPArrayList.Enumerator(new ArrayList<Object>(m_map.values()));
    }

    public IXPDictionaryEnumerator GetEnumerator()
    {
        List<Object> entries = new ArrayList<Object>();
        for (Map.Entry<Object, Object> entry : m_map.entrySet())
        {
            entries.add(new XPArrayList.Entry(entry));
        }
        return new XPArrayList.Enumerator(entries);
    }
}
