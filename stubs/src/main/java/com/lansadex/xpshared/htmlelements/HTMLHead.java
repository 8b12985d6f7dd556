// Stand-in for the platform's HTMLHead, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** The <head> element. */
public class HTMLHead extends HTMLElement
{
    public HTMLHead()
    {
        super("head");
    }
}
