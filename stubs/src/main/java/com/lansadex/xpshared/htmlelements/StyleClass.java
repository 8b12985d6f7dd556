// Stand-in for the platform's StyleClass, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

public class StyleClass
{
    // Added for PTStyleClass: a style class is a CSS class name.
    private String m_strClassName;

    public StyleClass(String strClassName)
    {
        m_strClassName = strClassName;
    }

    public String toString()
    {
        return m_strClassName;
    }
}
