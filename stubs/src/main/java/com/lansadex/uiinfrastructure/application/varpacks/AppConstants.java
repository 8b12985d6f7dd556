// Stand-in for the platform's AppConstants, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.application.varpacks;

/**
 * Names of the running application.
 */
public enum AppConstants
{
    MAIN_APPLICATION_NAME("portal");

    private final String m_strValue;

    private AppConstants(String strValue)
    {
        m_strValue = strValue;
    }

    public String ToString()
    {
        return m_strValue;
    }
}
