// Stand-in for the platform's CachingManager, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.web;

import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;

/**
 * Objects the whole application shares, by name (e.g. "ResourceManager").
 */
public class CachingManager
{
    private final ConcurrentHashMap<String, Object> m_entries = new ConcurrentHashMap<String, Object>();

    public Object GetEntry(String strName)
    {
        return m_entries.get(strName);
    }

    public void SetEntry(String strName, Object oValue)
    {
        if (null == oValue)
            m_entries.remove(strName);
        else
            m_entries.put(strName, oValue);
    }

    // The names, sorted.
    public IXPEnumerator GetKeys()
    {
        XPArrayList keys = new XPArrayList();
        for (String strKey : new TreeSet<String>(m_entries.keySet()))
            keys.Add(strKey);
        return keys.GetEnumerator();
    }
}
