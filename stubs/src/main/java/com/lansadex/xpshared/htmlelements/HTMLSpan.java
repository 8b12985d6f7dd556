// Stand-in for the platform's HTMLSpan, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** The <span> element. */
public class HTMLSpan extends HTMLElement
{
    public HTMLSpan()
    {
        super("span");
    }

    /** Marks the content with the language of the given locale (e.g. "en" or "en_US"). */
    public void SetLangLocal(String strLocale)
    {
        SetAttribute("lang", strLocale == null ? null : strLocale.replace('_', '-'));
    }
}
