// Stand-in for the platform's PTPersonalSettingsHelper, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.login;

public class PTPersonalSettingsHelper
{
}
