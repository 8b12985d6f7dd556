// Stand-in for the platform's HTMLH4, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** The <h4> element. */
public class HTMLH4 extends HTMLElement
{
    public HTMLH4()
    {
        super("h4");
    }
}
