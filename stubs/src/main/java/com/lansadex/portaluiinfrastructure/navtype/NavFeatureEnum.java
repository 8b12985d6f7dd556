// Stand-in for the platform's NavFeatureEnum, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.navtype;

public class NavFeatureEnum
{
}
