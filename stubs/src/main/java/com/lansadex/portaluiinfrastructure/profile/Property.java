// Stand-in for the platform's Property, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.profile;

/**
 * One user profile property as handed to the profile actions before the profile is stored, keyed
 * by its ID. Only the ID is ever read, so the name, type, value and flags it is made with are not kept.
 */
public class Property
{
    private final int m_nID;

    public Property(int nID, String strName, int nType, Object oValue, int nPickType, int nIsHREF, int nIsMandatory,
        int nIsMultiValued, int nIsReadOnly, int nIsVisible, int nRefClassID, Object[][] choices)
    {
        m_nID = nID;
    }

    public int GetID()
    {
        return m_nID;
    }
}
