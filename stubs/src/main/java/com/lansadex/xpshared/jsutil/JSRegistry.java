// Stand-in for the platform's JSRegistry, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.jsutil;

import java.util.concurrent.ConcurrentHashMap;

/** Where the client-side script libraries (date pickers ...) are served from: one registry per image server. */
public class JSRegistry
{
    private static final ConcurrentHashMap<String, JSRegistry> s_registries = new ConcurrentHashMap<String, JSRegistry>();

    private final String m_strImageServerBaseURL;
    private final String m_strImageServerConnectionURL;

    private JSRegistry(String strImageServerBaseURL, String strImageServerConnectionURL)
    {
        m_strImageServerBaseURL = strImageServerBaseURL;
        m_strImageServerConnectionURL = strImageServerConnectionURL;
    }

    public static JSRegistry GetRegistry(String strImageServerBaseURL, String strImageServerConnectionURL)
    {
        String strKey = strImageServerBaseURL + "\n" + strImageServerConnectionURL;
        return s_registries.computeIfAbsent(strKey, k -> new JSRegistry(strImageServerBaseURL, strImageServerConnectionURL));
    }

    public String GetImageServerBaseURL()
    {
        return m_strImageServerBaseURL;
    }

    public String GetImageServerConnectionURL()
    {
        return m_strImageServerConnectionURL;
    }
}
