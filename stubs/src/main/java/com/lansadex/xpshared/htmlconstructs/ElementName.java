// Stand-in for the platform's ElementName, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlconstructs;

/**
 * The name of a nested element inside a construct.
 */
public class ElementName
{
    private final String m_strName;

    public ElementName(String strName)
    {
        m_strName = strName;
    }

    public String GetName()
    {
        return m_strName;
    }

    public boolean equals(Object o)
    {
        return (o instanceof ElementName) && m_strName.equals(((ElementName) o).m_strName);
    }

    public int hashCode()
    {
        return m_strName.hashCode();
    }

    public String toString()
    {
        return m_strName;
    }
}
