// Stand-in for the platform's XPArrayList, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// A list over java.util.ArrayList; enumerators walk a snapshot, so the list may change meanwhile.
public class XPArrayList implements IXPList
{
    private final ArrayList<Object> m_list;

    public XPArrayList()
    {
        m_list = new ArrayList<Object>();
    }

    public XPArrayList(int nCapacity)
    {
        m_list = new ArrayList<Object>(Math.max(0, nCapacity));
    }

    public int Add(Object obj)
    {
        m_list.add(obj);
        return m_list.size() - 1;
    }

    public void AddRange(XPArrayList list)
    {
        m_list.addAll(list.m_list);
    }

    public void Insert(int nIndex, Object obj)
    {
        m_list.add(nIndex, obj);
    }

    public void Clear()
    {
        m_list.clear();
    }

    public boolean Contains(Object obj)
    {
        return m_list.contains(obj);
    }

    public int IndexOf(Object obj)
    {
        return m_list.indexOf(obj);
    }

    public Object GetElement(int nIndex)
    {
        return m_list.get(nIndex);
    }

    public void SetElement(int nIndex, Object obj)
    {
        m_list.set(nIndex, obj);
    }

    public int GetSize()
    {
        return m_list.size();
    }

    public boolean IsEmpty()
    {
        return m_list.isEmpty();
    }

    public void Remove(Object obj)
    {
        m_list.remove(obj);
    }

    public void RemoveAt(int nIndex)
    {
        m_list.remove(nIndex);
    }

    public void RemoveAll(IXPCollection collection)
    {
        for (IXPEnumerator e = collection.GetEnumerator(); e.MoveNext();)
        {
            Object obj = e.GetCurrent();
            while (m_list.remove(obj))
            {
            }
        }
    }

    public Object[] ToArray()
    {
        return m_list.toArray();
    }

    public <T> T[] ToArray(T[] array)
    {
        return m_list.toArray(array);
    }

    public IXPEnumerator GetEnumerator()
    {
        return new Enumerator(new ArrayList<Object>(m_list));
    }

    List<Object> GetList()
    {
        return m_list;
    }

    // Enumerator over a fixed list of values, or of map entries when built from entries.
    static class Enumerator implements IXPDictionaryEnumerator
    {
        private final Iterator<?> m_iter;
        private Object m_current;

        Enumerator(List<?> items)
        {
            m_iter = items.iterator();
        }

        public boolean MoveNext()
        {
            if (!m_iter.hasNext())
            {
                m_current = null;
                return false;
            }
            m_current = m_iter.next();
            return true;
        }

        public Object GetCurrent()
        {
            return (m_current instanceof Entry) ? ((Entry) m_current).GetValue() : m_current;
        }

        public IXPDictionaryEntry GetCurrentDictionaryEntry()
        {
            return (Entry) m_current;
        }
    }

    static class Entry implements IXPDictionaryEntry
    {
        private final Object m_key;
        private final Object m_value;

        Entry(Map.Entry<Object, Object> entry)
        {
            m_key = entry.getKey();
            m_value = entry.getValue();
        }

        public Object GetKey()
        {
            return m_key;
        }

        public Object GetValue()
        {
            return m_value;
        }
    }
}
