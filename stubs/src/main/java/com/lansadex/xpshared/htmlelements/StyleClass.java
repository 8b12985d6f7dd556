// Stand-in for the platform's StyleClass, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** A CSS class name that an element writes as its class attribute. */
public class StyleClass
{
    protected String m_strName;

    public StyleClass(String strName)
    {
        m_strName = strName;
    }

    public String GetName()
    {
        return m_strName;
    }

    public String toString()
    {
        return m_strName;
    }
}
