// Stand-in for the platform's HTMLTableHeader, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** The <th> element. */
public class HTMLTableHeader extends HTMLElement
{
    public HTMLTableHeader()
    {
        super("th");
    }
}
