// Stand-in for the platform's FullURL, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.ptlink;

import java.net.URI;

/**
 * A link given as a complete URL; control parameters are appended to it.
 */
public class FullURL extends APTURL
{
    private final String m_strURL;

    public FullURL(String strTitle, String strURL)
    {
        super(strTitle, "fullurl");
        m_strURL = strURL;
        m_data.put("url", strURL);
    }

    public String GetFullURL()
    {
        if (m_params.isEmpty())
        {
            return m_strURL;
        }
        return QueryBase(m_strURL) + GetParameterString().substring(1);
    }

    /** The path and query of the URL, without scheme and host. */
    public String GetURI()
    {
        if (null == m_strURL)
        {
            return null;
        }
        try
        {
            URI uri = new URI(m_strURL);
            String strPath = (null == uri.getRawPath()) ? "" : uri.getRawPath();
            return (null == uri.getRawQuery()) ? strPath : strPath + "?" + uri.getRawQuery();
        }
        catch (Exception e)
        {
            return m_strURL;
        }
    }
}
