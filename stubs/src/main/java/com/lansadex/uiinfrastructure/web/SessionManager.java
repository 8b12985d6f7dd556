// Stand-in for the platform's attribute store of a browser session, which is not part of this source.
package com.lansadex.uiinfrastructure.web;

import java.util.concurrent.ConcurrentHashMap;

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
}
