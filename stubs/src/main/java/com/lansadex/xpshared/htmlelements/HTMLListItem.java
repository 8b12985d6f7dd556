// Stand-in for the platform's HTMLListItem, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** The <li> element. */
public class HTMLListItem extends HTMLElement
{
    public HTMLListItem()
    {
        super("li");
    }
}
