// Stand-in for the platform's HTMLDiv, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** The <div> element. */
public class HTMLDiv extends HTMLElement
{
    public HTMLDiv()
    {
        super("div");
    }
}
