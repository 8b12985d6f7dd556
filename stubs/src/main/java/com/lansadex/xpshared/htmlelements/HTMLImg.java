// Stand-in for the platform's HTMLImg, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

public class HTMLImg
{
    // Added for the image constructs: the image's source, relative to the image base URL when one is set.
    private String m_strSrc;

    public void SetSrc(String strSrc)
    {
        m_strSrc = strSrc;
    }
}
