// Stand-in for the platform's PersonalSettingsHelper, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.statichelpers;

import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * Reads the signed-in user's personal settings (language, locale, time zone...).
 */
public class PersonalSettingsHelper
{
    /** The setting's value for the space's user; the portal's settings helper keeps them. */
    public static Object GetPersonalSettingValue(String strName, AActivitySpace asOwner)
    {
        return PTPersonalSettingsHelper.GetPersonalSettingValue(strName, asOwner);
    }
}
