// Stand-in for the platform's response of the request dispatcher, which is not part of this source.
package com.lansadex.uiinfrastructure.web;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The dispatcher's answer: status, headers (a name may repeat, e.g. Set-Cookie), body bytes.
 */
public class PortalResponse
{
    private int m_nStatus = 200;
    private final Map<String, List<String>> m_headers = new LinkedHashMap<String, List<String>>();
    private byte[] m_body = new byte[0];

    public int GetStatus()
    {
        return m_nStatus;
    }

    public void SetStatus(int nStatus)
    {
        m_nStatus = nStatus;
    }

    public void AddHeader(String strName, String strValue)
    {
        m_headers.computeIfAbsent(strName, k -> new ArrayList<String>()).add(strValue);
    }

    public void SetHeader(String strName, String strValue)
    {
        List<String> values = new ArrayList<String>();
        values.add(strValue);
        m_headers.put(strName, values);
    }

    public Map<String, List<String>> GetHeaders()
    {
        return m_headers;
    }

    // The first value of a header (name compared without case), or null.
    public String GetHeader(String strName)
    {
        for (Map.Entry<String, List<String>> e : m_headers.entrySet())
        {
            if (e.getKey().equalsIgnoreCase(strName) && !e.getValue().isEmpty())
                return e.getValue().get(0);
        }
        return null;
    }

    // The Location of a redirect.
    public String GetLocation()
    {
        return GetHeader("Location");
    }

    public byte[] GetBody()
    {
        return m_body;
    }

    public void SetBody(byte[] body)
    {
        m_body = null == body ? new byte[0] : body;
    }

    public String GetBodyAsString()
    {
        return new String(m_body, StandardCharsets.UTF_8);
    }
}
