// Stand-in for the platform's HTMLTextArea, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** The <textarea> element; its text is the inner content. */
public class HTMLTextArea extends HTMLElement
{
    public HTMLTextArea(String strColumns, String strRows)
    {
        super("textarea");
        SetAttribute("cols", strColumns);
        SetAttribute("rows", strRows);
    }

    public void SetReadOnly(boolean bReadOnly) { SetAttribute("readonly", bReadOnly ? "readonly" : null); }
}
