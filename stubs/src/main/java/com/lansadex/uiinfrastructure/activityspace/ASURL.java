// Stand-in for the platform's ASURL, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.activityspace;

import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * A link to an activity space (see ASLink for the URL), as a string or as an anchor that holds
 * the link's content.
 */
public class ASURL extends ASLink
{
    private final HTMLAnchor m_anchor = new HTMLAnchor("");
    private String m_strNoLinkLabel = null;
    private boolean m_bXMLEncoding = false;
    private boolean m_bUseMainServerURL = false;
    private boolean m_bSecure = false;

    public ASURL(AActivitySpace owner)
    {
        m_asOwner = owner;
    }

    public String GetURLAsString()
    {
        return BuildURL();
    }

    // The same anchor on every call, with its href set to the current URL. A link without a
    // target shows only its no-link label.
    public HTMLElement GetURLAsHTMLElement()
    {
        if (HasTarget())
        {
            m_anchor.SetHRef(BuildURL());
        }
        else if (null != m_strNoLinkLabel)
        {
            m_anchor.AddInnerHTMLString(m_strNoLinkLabel);
            m_strNoLinkLabel = null;
        }
        return m_anchor;
    }

    public void AddInnerHTMLString(String str)
    {
        m_anchor.AddInnerHTMLString(str);
    }

    public void AddInnerHTMLEncodedString(String str)
    {
        m_anchor.AddInnerHTMLEncodedString(str);
    }

    public void AddInnerHTMLElement(HTMLElement element)
    {
        m_anchor.AddInnerHTMLElement(element);
    }

    public void SetLinkTitle(String strTitle)
    {
        m_anchor.SetTitle(strTitle);
    }

    public void SetNoLinkLabelString(String strLabel)
    {
        m_strNoLinkLabel = strLabel;
    }

    public boolean IsSubSpace()
    {
        return null != m_strSubSpaceKey;
    }

    // The separators of the query string written as &amp; (for XML pages such as WML).
    public void SetXMLEncoding(boolean bXMLEncoding)
    {
        m_bXMLEncoding = bXMLEncoding;
    }

    // An absolute URL on the portal's server (https when bSecure), for links sent outside the
    // portal, e.g. in mail.
    public void SetUseMainServerURL(boolean bUse, boolean bSecure)
    {
        m_bUseMainServerURL = bUse;
        m_bSecure = bSecure;
    }

    protected String BuildURL()
    {
        String strURL = super.BuildURL();
        if (null == m_strExternalURL && m_bUseMainServerURL)
        {
            int nScheme = strURL.indexOf("://");
            if (nScheme >= 0)
                strURL = (m_bSecure ? "https" : "http") + strURL.substring(nScheme);
            else
            {
                IXPRequest request = null == m_asOwner ? null : m_asOwner.GetCurrentHTTPRequest();
                String strHost = null == request ? null : request.GetHeader("host");
                strURL = (m_bSecure ? "https://" : "http://") + (null == strHost ? "localhost" : strHost) + strURL;
            }
        }
        if (m_bXMLEncoding)
            strURL = strURL.replace("&", "&amp;");
        return strURL;
    }

    // A new link with the target, control, page and arguments of the container's link, holding
    // the container's label.
    public static ASURL CreateFromURLContainerNew(ASURLContainer container)
    {
        ASURL url = new ASURL(container.GetURL().m_asOwner);
        url.CopyTarget(container.GetURL());
        if (null != container.GetLabel())
            url.AddInnerHTMLEncodedString(container.GetLabel());
        return url;
    }
}
