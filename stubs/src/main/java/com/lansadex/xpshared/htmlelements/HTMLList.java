// Stand-in for the platform's HTMLList, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** A list of HTMLListItems: type 1 is numbered (<ol>), type 2 is bulleted (<ul>). */
public class HTMLList extends HTMLElement
{
    public HTMLList(int nType)
    {
        super(nType == 1 ? "ol" : "ul");
    }
}
