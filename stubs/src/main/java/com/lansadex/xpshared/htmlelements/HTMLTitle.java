// Stand-in for the platform's HTMLTitle, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** The <title> element; the text is given HTML-encoded. */
public class HTMLTitle extends HTMLElement
{
    public HTMLTitle(String strTitle)
    {
        super("title");
        AddInnerHTMLString(strTitle);
    }
}
