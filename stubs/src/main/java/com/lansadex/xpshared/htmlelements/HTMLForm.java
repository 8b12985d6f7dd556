// Stand-in for the platform's HTMLForm, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

import java.util.LinkedHashMap;
import java.util.Map;

/** The <form> element. */
public class HTMLForm extends HTMLElement
{
    /** When false, the form is written without the margin that browsers put below a form. */
    public boolean bForceFormattingOn = false;

    /** Creates the form with the given id (none when empty). */
    public HTMLForm(String strID)
    {
        super("form");
        if (strID != null && strID.length() > 0)
            SetID(strID);
    }

    public String GetName() { return GetAttribute("name"); }
    public void SetAction(String strAction) { SetAttribute("action", strAction); }
    public void SetMethod(String strMethod) { SetAttribute("method", strMethod); }
    public void SetOnSubmit(String strScript) { SetAttribute("onsubmit", strScript); }

    protected Map<String, String> GetRenderAttributes(RenderContext context)
    {
        if (bForceFormattingOn)
            return m_attributes;
        Map<String, String> attributes = new LinkedHashMap<String, String>(m_attributes);
        String strStyle = attributes.get("style");
        attributes.put("style", "margin:0" + (strStyle == null ? "" : "; " + strStyle));
        return attributes;
    }

    public void SetEncType(String strEncType) { SetAttribute("enctype", strEncType); }
}
