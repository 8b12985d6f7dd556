// Stand-in for the platform's CachingManager, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.web;

import java.util.concurrent.ConcurrentHashMap;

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
}
