// Stand-in for the platform's WebData, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.activityspace;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lansadex.openfoundation.web.XPCookie;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * The response data of one request. The data is kept as set and rendered only when the response
 * is written, so a page may be handed over before it is filled.
 */
public class WebData implements IWebData
{
    private Object m_oData = null;
    private int m_nStatus = 200;
    private final Map<String, String> m_headers = new LinkedHashMap<String, String>();
    private final List<XPCookie> m_cookies = new ArrayList<XPCookie>();
    private boolean m_bIsHTMLText = true;
    private boolean m_bSuppressAutomaticHeaders = false;
    private String m_strRedirectURL = null;
    private boolean m_bRequireNonEmptyBody = true;

    public void SetData(Object data)
    {
        m_oData = data;
    }

    public void SetStatus(int nStatus)
    {
        m_nStatus = nStatus;
    }

    public void SetHeader(String strName, String strValue)
    {
        m_headers.put(strName, strValue);
    }

    public void AddCookie(XPCookie cookie)
    {
        m_cookies.add(cookie);
    }

    public void SetIsHTMLText(boolean bIsHTML)
    {
        m_bIsHTMLText = bIsHTML;
    }

    public void SetContentLanguage(String strLanguage)
    {
        if (null != strLanguage)
            m_headers.put("Content-Language", strLanguage);
    }

    public void SendRedirect(String strURL)
    {
        m_strRedirectURL = strURL;
    }

    // Leaves out the Content-Type the engine would otherwise add (a download sets its own).
    public void SetSuppressAutomaticHeaders(boolean bSuppress)
    {
        m_bSuppressAutomaticHeaders = bSuppress;
    }

    // Whether a response without a body is an error (a page that wrote nothing); output that
    // may be empty (e.g. a proxied response) turns it off.
    public void RequireNonEmptyBody(boolean bRequire)
    {
        m_bRequireNonEmptyBody = bRequire;
    }

    public boolean GetRequireNonEmptyBody()
    {
        return m_bRequireNonEmptyBody;
    }

    public int GetStatus()
    {
        return m_nStatus;
    }

    public Map<String, String> GetHeaders()
    {
        return m_headers;
    }

    public List<XPCookie> GetCookies()
    {
        return m_cookies;
    }

    public String GetRedirectURL()
    {
        return m_strRedirectURL;
    }

    public boolean GetSuppressAutomaticHeaders()
    {
        return m_bSuppressAutomaticHeaders;
    }

    public boolean GetIsHTMLText()
    {
        return m_bIsHTMLText;
    }

    public boolean HasData()
    {
        return null != m_oData;
    }

    // Renders the data: an HTML element (a whole page too) as its markup, text as UTF-8, bytes as is.
    public byte[] GetBodyBytes()
    {
        if (null == m_oData)
            return new byte[0];
        if (m_oData instanceof byte[])
            return (byte[]) m_oData;
        String strText;
        if (m_oData instanceof HTMLElement)
            strText = ((HTMLElement) m_oData).GetDisplayString();
        else
            strText = String.valueOf(m_oData);
        return (null == strText ? "" : strText).getBytes(StandardCharsets.UTF_8);
    }
}
