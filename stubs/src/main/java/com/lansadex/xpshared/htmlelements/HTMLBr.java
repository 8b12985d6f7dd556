// Stand-in for the platform's HTMLBr, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** The <br> element. */
public class HTMLBr extends HTMLElement
{
    public HTMLBr()
    {
        super("br");
    }

    protected boolean IsVoid()
    {
        return true;
    }
}
