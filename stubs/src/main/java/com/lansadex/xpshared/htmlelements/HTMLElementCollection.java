// Stand-in for the platform's HTMLElementCollection, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** A list of elements and HTML strings without a tag of its own: renders only its content. */
public class HTMLElementCollection extends HTMLElement
{
    public HTMLElementCollection()
    {
        super(null);
    }
}
