// Stand-in for the platform's XPHashtable, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// A dictionary over java.util.LinkedHashMap: keys keep their insertion order, null values are kept.
// Enumerators walk a snapshot, so entries may be put or removed while enumerating.
public class XPHashtable implements IXPDictionary
{
    private Map<Object, Object> m_map;

    public XPHashtable()
    {
        m_map = new LinkedHashMap<Object, Object>();
    }

    public XPHashtable(int nCapacity)
    {
        m_map = new LinkedHashMap<Object, Object>(Math.max(1, nCapacity));
    }

    public XPHashtable(XPHashtable table)
    {
        m_map = new LinkedHashMap<Object, Object>(table.m_map);
    }

    // A table over another kind of map (the sorted dictionary's).
    protected XPHashtable(Map<Object, Object> map)
    {
        m_map = map;
    }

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

    public Object RemoveElement(Object key)
    {
        return m_map.remove(key);
    }

    public void Clear()
    {
        m_map.clear();
    }

    public int GetSize()
    {
        return m_map.size();
    }

    public boolean IsEmpty()
    {
        return m_map.isEmpty();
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

    // 0 gives the keys, any other value the elements, in the same order.
    public Object[] GetArray(int nWhich)
    {
        return (0 == nWhich) ? m_map.keySet().toArray() : m_map.values().toArray();
    }

    public Object Clone()
    {
        return new XPHashtable(this);
    }
}
