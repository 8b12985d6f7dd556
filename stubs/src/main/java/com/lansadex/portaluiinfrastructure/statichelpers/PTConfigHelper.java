// Stand-in for the platform's PTConfigHelper, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.statichelpers;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.portaluiinfrastructure.helpers.PTConfigService;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.web.ApplicationManager;

/**
 * Static access to the portal configuration (see PTConfigService).
 */
public class PTConfigHelper
{
    public static String GetApplicationBaseURL(AActivitySpace owner)
    {
        return ConfigHelper.GetApplicationBaseURL(owner);
    }

    public static String GetImageServerBaseURL(AActivitySpace owner)
    {
        return ConfigHelper.GetImageServerBaseURL(owner);
    }

    public static int GetConfigVariableAsInt(String strSection, String strSubSection, String strAttribute, AActivitySpace owner)
    {
        return PTConfigService.getPTInstance().GetConfigVariableAsInt(strSection, strSubSection, strAttribute, owner);
    }

    public static String GetConfigVariableAsString(String strSection, String strSubSection, String strAttribute, AActivitySpace owner)
    {
        return PTConfigService.getPTInstance().GetConfigVariableAsString(strSection, strSubSection, strAttribute, owner);
    }

    public static ClassTypeDescManager GetPTClassTypeDescrManager()
    {
        return ClassTypeDescManager.GetInstance();
    }

    /** The administration site's server.pt, from "Administration/AdminSiteURL/value". */
    public static String GetFullAdminSiteURL()
    {
        String strURL = PTConfigService.getPTInstance().GetSetting("Administration", "AdminSiteURL", "value");
        return (null == strURL) ? "server.pt" : strURL;
    }

    /** 1 for the portal's standard security mode, from "Security/SecurityMode/value". */
    public static int GetSecurityMode()
    {
        String strMode = PTConfigService.getPTInstance().GetSetting("Security", "SecurityMode", "value");
        // unset: the portal is served over plain HTTP only (mode 0), as ConfigHelper says
        return (null == strMode) ? ConfigHelper.GetSecurityMode() : Integer.parseInt(strMode.trim());
    }

    /** The main application's resource manager. */
    public static XPResourceManager GetResourceManager()
    {
        return (XPResourceManager) ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString())
            .GetCachingManager().GetEntry("ResourceManager");
    }
}
