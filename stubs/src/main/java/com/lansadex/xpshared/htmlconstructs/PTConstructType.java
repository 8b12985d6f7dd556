// Stand-in for the platform's PTConstructType, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlconstructs;

/**
 * Base of the construct types (images, buttons, banners): a named kind of HTML construct whose
 * nested elements are reached by element name.
 */
public abstract class PTConstructType
{
    private final String m_strName;

    protected PTConstructType(String strName)
    {
        m_strName = strName;
    }

    public String GetName()
    {
        return m_strName;
    }

    /**
     * The name of one nested element of this construct type, from the element's id.
     */
    public ElementName GetElementName(String strElementID)
    {
        return new ElementName(strElementID);
    }

    public String toString()
    {
        return m_strName;
    }
}
