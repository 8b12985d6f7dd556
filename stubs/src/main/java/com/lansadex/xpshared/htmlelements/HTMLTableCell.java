// Stand-in for the platform's HTMLTableCell, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

import java.util.LinkedHashMap;
import java.util.Map;

/** The <td> element. */
public class HTMLTableCell extends HTMLElement
{
    private boolean m_bAutoFit = false;

    public HTMLTableCell()
    {
        super("td");
    }

    public void SetVAlign(String strVAlign) { SetAttribute("valign", strVAlign); }
    public void SetNoWrap(boolean bNoWrap) { SetAttribute("nowrap", bNoWrap ? "nowrap" : null); }
    public void SetColSpan(String strColSpan) { SetAttribute("colspan", strColSpan); }

    /** An auto-fit cell takes all the width that the other cells leave (when no width is set). */
    public void SetAutoFit(boolean bAutoFit) { m_bAutoFit = bAutoFit; }

    int GetColSpanCount()
    {
        try
        {
            return Math.max(1, Integer.parseInt(GetAttribute("colspan").trim()));
        }
        catch (RuntimeException e)
        {
            return 1;
        }
    }

    protected Map<String, String> GetRenderAttributes(RenderContext context)
    {
        if (!m_bAutoFit || m_attributes.containsKey("width"))
            return m_attributes;
        Map<String, String> attributes = new LinkedHashMap<String, String>(m_attributes);
        attributes.put("width", "100%");
        return attributes;
    }

    public void SetHeaders(String strHeaders) { SetAttribute("headers", strHeaders); }
}
