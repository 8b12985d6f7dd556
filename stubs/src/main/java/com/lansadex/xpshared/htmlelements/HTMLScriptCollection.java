// Stand-in for the platform's HTMLScriptCollection, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** A list of script elements (and nested script collections), rendered one after another. */
public class HTMLScriptCollection extends HTMLElementCollection
{
    public HTMLScriptCollection()
    {
    }
}
