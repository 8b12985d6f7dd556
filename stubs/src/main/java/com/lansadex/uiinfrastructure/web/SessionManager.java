// Stand-in for the platform's attribute store of a browser session, which is not part of this source.
package com.lansadex.uiinfrastructure.web;

import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;

/**
 * The attributes of a browser session, by name. Setting null removes the attribute.
 */
public class SessionManager implements ISessionManager
{
    private final ConcurrentHashMap<String, Object> m_attributes = new ConcurrentHashMap<String, Object>();

    public Object GetAttribute(String strName)
    {
        return m_attributes.get(strName);
    }

    public void SetAttribute(String strName, Object oValue)
    {
        if (null == oValue)
            m_attributes.remove(strName);
        else
            m_attributes.put(strName, oValue);
    }

    public void RemoveAttribute(String strName)
    {
        m_attributes.remove(strName);
    }

    // The names, sorted.
    public IXPEnumerator GetKeys()
    {
        XPArrayList keys = new XPArrayList();
        for (String strKey : new TreeSet<String>(m_attributes.keySet()))
            keys.Add(strKey);
        return keys.GetEnumerator();
    }
}
