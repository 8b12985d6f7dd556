// Stand-in for the platform's AccessStyles, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.constants;

/**
 * The ways a page can be shown: standard, accessible (508) or low bandwidth.
 */
public enum AccessStyles
{
    STANDARD(0),
    SECTION_508(1),
    LOW_BANDWIDTH(2);

    private final int m_nAccessID;

    private AccessStyles(int nAccessID)
    {
        m_nAccessID = nAccessID;
    }

    public int GetAccessID()
    {
        return m_nAccessID;
    }

    public static boolean IsValidAccessID(int nAccessID)
    {
        for (AccessStyles style : values())
        {
            if (style.m_nAccessID == nAccessID)
                return true;
        }
        return false;
    }
}
