// Stand-in for the platform's APTURL, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.ptlink;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * The data and control parameters that every portal link keeps.
 */
public abstract class APTURL implements IPTURL
{
    protected final Map<String, String> m_data = new LinkedHashMap<String, String>();
    protected final Map<String, String> m_params = new LinkedHashMap<String, String>();

    protected APTURL(String strTitle, String strURLType)
    {
        if (null != strTitle)
        {
            m_data.put("title", strTitle);
        }
        m_data.put("urltype", strURLType);
    }

    public String GetData(String strKey)
    {
        return m_data.get(strKey);
    }

    public void SetURLData(String strKey, int nValue)
    {
        SetURLData(strKey, String.valueOf(nValue));
    }

    public void SetURLData(String strKey, String strValue)
    {
        m_data.put(strKey, strValue);
    }

    public void AddControlParameter(String strName, String strValue)
    {
        m_params.put(strName, strValue);
        m_data.put(strName, strValue);
    }

    public void AddControlParameter(String strName, int nValue)
    {
        AddControlParameter(strName, String.valueOf(nValue));
    }

    /** Sets "img" to the image's URL on the image server and "imgalt" to the title. */
    public void SetURLImageType(PTImageType imageType, String strImageServerURL)
    {
        if (null == imageType)
        {
            return;
        }
        m_data.put("img", (null == strImageServerURL ? "" : strImageServerURL) + imageType.GetFileName());
        if (null == m_data.get("imgalt") && null != m_data.get("title"))
        {
            m_data.put("imgalt", m_data.get("title"));
        }
    }

    /** The control parameters as "&name=value" pairs, url-encoded. */
    protected String GetParameterString()
    {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : m_params.entrySet())
        {
            sb.append('&').append(Encode(e.getKey())).append('=').append(Encode(e.getValue()));
        }
        return sb.toString();
    }

    protected static String Encode(String strValue)
    {
        return URLEncoder.encode(null == strValue ? "" : strValue, StandardCharsets.UTF_8);
    }

    /** The base ending in "?" or "&", ready for query arguments. */
    protected static String QueryBase(String strBaseURL)
    {
        String strBase = (null == strBaseURL) ? "server.pt?" : strBaseURL;
        if (strBase.endsWith("?") || strBase.endsWith("&"))
        {
            return strBase;
        }
        return strBase + (strBase.indexOf('?') >= 0 ? "&" : "?");
    }
}
