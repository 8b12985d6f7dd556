// Stand-in for the platform's HTMLImg, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The <img> element. A relative source is written against the image base URL: the one set on the
 * image, else the one of the enclosing table (the display options' base), unless that use is turned off.
 */
public class HTMLImg extends HTMLElement
{
    private boolean m_bUseDisplayOptionsBaseUrl = true;

    public HTMLImg(String strSrc, String strAlt)
    {
        super("img");
        SetAttribute("src", strSrc);
        SetAlt(strAlt);
    }

    public HTMLImg(String strSrc, String strAlt, String strHeight, String strWidth)
    {
        this(strSrc, strAlt);
        SetHeight(strHeight);
        SetWidth(strWidth);
    }

    public void SetAlt(String strAlt) { SetAttribute("alt", strAlt); }
    public String GetAlt() { return GetAttribute("alt"); }
    public String GetWidth() { return GetAttribute("width"); }
    public void SetBorder(String strBorder) { SetAttribute("border", strBorder); }
    public void SetUseDisplayOptionsBaseUrl(boolean bUse) { m_bUseDisplayOptionsBaseUrl = bUse; }

    protected boolean IsVoid()
    {
        return true;
    }

    protected Map<String, String> GetRenderAttributes(RenderContext context)
    {
        Map<String, String> attributes = new LinkedHashMap<String, String>(m_attributes);
        String strBase = m_strImgBaseUrl != null ? m_strImgBaseUrl : (m_bUseDisplayOptionsBaseUrl ? context.m_strImgBaseUrl : null);
        String strSrc = attributes.get("src");
        if (strBase != null && strBase.length() > 0 && strSrc != null && !strSrc.startsWith("/") && strSrc.indexOf(':') < 0)
            attributes.put("src", strBase.endsWith("/") ? strBase + strSrc : strBase + "/" + strSrc);
        // Section 508: every image carries alternative text.
        if (context.m_b508 && !attributes.containsKey("alt"))
            attributes.put("alt", "");
        return attributes;
    }

    public void SetSrc(String strSrc)
    {
        SetAttribute("src", strSrc);
    }
}
