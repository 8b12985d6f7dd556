// Stand-in for the platform's SSOIntegrator, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.sso;

import com.lansadex.portaluiinfrastructure.helpers.PTConfigService;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * Single sign-on hooks. Capturing basic-auth credentials is on only when
 * "SSO/CaptureBasicAuth/value" is 1; no SSO vendor cookie is in use here.
 */
public class SSOIntegrator
{
    public static boolean IsCaptureBasicAuthEnabled()
    {
        return "1".equals(PTConfigService.getPTInstance().GetSetting("SSO", "CaptureBasicAuth", "value"));
    }

    /** Refreshes the SSO vendor's cookie for the request; without a vendor there is none. */
    public static void UpdateSSOCookieHeader(AActivitySpace owner)
    {
    }
}
