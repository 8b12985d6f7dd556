// Stand-in for the platform's HTMLAnchor, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** The <a> element. */
public class HTMLAnchor extends HTMLElement
{
    public HTMLAnchor(String strHRef)
    {
        super("a");
        SetHRef(strHRef);
    }

    public void SetHRef(String strHRef) { SetAttribute("href", strHRef); }
    public String GetHRef() { return GetAttribute("href"); }
    public void SetTarget(String strTarget) { SetAttribute("target", strTarget); }
    public String GetOnClick() { return GetAttribute("onclick"); }
    public void SetAccessKey(String strKey) { SetAttribute("accesskey", strKey); }
}
