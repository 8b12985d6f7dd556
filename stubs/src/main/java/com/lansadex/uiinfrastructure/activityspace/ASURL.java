// Stand-in for the platform's ASURL, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.activityspace;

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
}
