// Stand-in for the platform's Property, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.profile;

/**
 * One profile property of a user, as handed to the profile actions: its id, name, value and how
 * it is edited.
 */
public class Property
{
    private final int m_nID;
    private final String m_strName;
    private final Object m_value;

    public Property(int nID, String strName, int nType, Object value, int nPickType, int nIsHREF, int nIsMandatory,
        int nIsMultiValued, int nIsReadOnly, int nIsVisible, int nRefClassID, Object[][] refData)
    {
        m_nID = nID;
        m_strName = strName;
        m_value = value;
    }

    public int GetID()
    {
        return m_nID;
    }
}
