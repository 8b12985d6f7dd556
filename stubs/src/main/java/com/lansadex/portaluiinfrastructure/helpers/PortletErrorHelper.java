// Stand-in for the platform's PortletErrorHelper, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.helpers;

public class PortletErrorHelper
{
}
