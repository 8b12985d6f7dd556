// Stand-in for the platform's HTMLLayer, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** The Netscape 4 <layer> element. */
public class HTMLLayer extends HTMLElement
{
    public HTMLLayer()
    {
        super("layer");
    }

    public void SetZIndex(String strZIndex)
    {
        SetAttribute("z-index", strZIndex);
    }
}
