// Stand-in for the platform's HTMLH1, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** The <h1> element. */
public class HTMLH1 extends HTMLElement
{
    public HTMLH1()
    {
        super("h1");
    }
}
