// Stand-in for the platform's HTMLGenericElement, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** An element made of a piece of HTML given as it is (e.g. a tip's text with its markup). */
public class HTMLGenericElement extends HTMLElement
{
    public HTMLGenericElement(String strHTML)
    {
        super(null);
        AddInnerHTMLString(strHTML);
    }
}
