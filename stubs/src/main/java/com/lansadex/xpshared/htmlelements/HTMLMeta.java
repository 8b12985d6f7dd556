// Stand-in for the platform's HTMLMeta, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** The <meta> element with the given content (e.g. a refresh with http-equiv). */
public class HTMLMeta extends HTMLElement
{
    public HTMLMeta(String strContent)
    {
        super("meta");
        SetAttribute("content", strContent);
    }

    public void SetHTTPEquiv(String strHTTPEquiv) { SetAttribute("http-equiv", strHTTPEquiv); }

    protected boolean IsVoid()
    {
        return true;
    }
}
