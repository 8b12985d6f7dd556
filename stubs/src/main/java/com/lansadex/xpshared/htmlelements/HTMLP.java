// Stand-in for the platform's HTMLP, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** The <p> element. */
public class HTMLP extends HTMLElement
{
    public HTMLP()
    {
        super("p");
    }
}
