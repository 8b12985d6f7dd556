// Stand-in for the platform's HTMLB, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** The <b> element. */
public class HTMLB extends HTMLElement
{
    public HTMLB()
    {
        super("b");
    }
}
