// Stand-in for the platform's Property, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.profile;

/**
 * One user profile property as handed to the profile actions before the profile is stored: its ID,
 * name, type, value and flags.
 */
public class Property
{
    private final int m_nID;
    private final String m_strName;
    private final int m_nType;
    private final Object m_oValue;
    private final int m_nPickType;
    private final int m_nIsHREF;
    private final int m_nIsMandatory;
    private final int m_nIsMultiValued;
    private final int m_nIsReadOnly;
    private final int m_nIsVisible;
    private final int m_nRefClassID;
    private final Object[][] m_choices;

    public Property(int nID, String strName, int nType, Object oValue, int nPickType, int nIsHREF, int nIsMandatory,
        int nIsMultiValued, int nIsReadOnly, int nIsVisible, int nRefClassID, Object[][] choices)
    {
        m_nID = nID;
        m_strName = strName;
        m_nType = nType;
        m_oValue = oValue;
        m_nPickType = nPickType;
        m_nIsHREF = nIsHREF;
        m_nIsMandatory = nIsMandatory;
        m_nIsMultiValued = nIsMultiValued;
        m_nIsReadOnly = nIsReadOnly;
        m_nIsVisible = nIsVisible;
        m_nRefClassID = nRefClassID;
        m_choices = choices;
    }

    public int GetID()
    {
        return m_nID;
    }
}
