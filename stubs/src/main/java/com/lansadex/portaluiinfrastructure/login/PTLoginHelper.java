// Stand-in for the platform's PTLoginHelper, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.login;

import com.lansadex.portaluiinfrastructure.helpers.PTConfigService;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 * What the sign-in page offers, from the "Authentication" settings.
 */
public class PTLoginHelper
{
    private static volatile Boolean s_bAllowUserCreation;

    private static boolean IsOn(String strSubSection)
    {
        return "1".equals(PTConfigService.getPTInstance().GetSetting("Authentication", strSubSection, "value"));
    }

    /** The auth source prefix preselected on the sign-in page, or null. */
    public static String GetDefaultPrefix()
    {
        return PTConfigService.getPTInstance().GetSetting("Authentication", "DefaultAuthSourcePrefix", "value");
    }

    public static boolean ShowAuthDropdown()
    {
        return IsOn("ShowAuthSourceDropdown");
    }

    public static boolean AllowAuthDropdown()
    {
        return IsOn("AllowAuthSourceDropdown");
    }

    public static boolean ShowRememberMyPassword()
    {
        return IsOn("ShowRememberMyPassword");
    }

    /** Whether guests may create their own accounts; set by the administrator. */
    public static boolean GetAllowUserCreation(AActivitySpace owner, IApplication application)
    {
        Boolean bAllow = s_bAllowUserCreation;
        return (null != bAllow) ? bAllow.booleanValue() : IsOn("AllowUserCreation");
    }

    public static void SetAllowUserCreation(AActivitySpace owner, IApplication application, boolean bAllow)
    {
        s_bAllowUserCreation = Boolean.valueOf(bAllow);
    }
}
