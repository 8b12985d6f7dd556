// Stand-in for the platform's HTMLScript, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** The <script> element; the script text is added with AddInnerHTMLString and written as it is. */
public class HTMLScript extends HTMLElement
{
    public HTMLScript(String strType)
    {
        super("script");
        SetAttribute("type", strType);
    }

    public void SetSrc(String strSrc) { SetAttribute("src", strSrc); }
}
