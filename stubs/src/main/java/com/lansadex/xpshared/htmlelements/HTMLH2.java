// Stand-in for the platform's HTMLH2, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** The <h2> element. */
public class HTMLH2 extends HTMLElement
{
    public HTMLH2()
    {
        super("h2");
    }
}
