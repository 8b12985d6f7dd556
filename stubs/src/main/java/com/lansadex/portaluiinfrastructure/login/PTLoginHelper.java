// Stand-in for the platform's PTLoginHelper, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.login;

public class PTLoginHelper
{
}
