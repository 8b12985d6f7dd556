// Stand-in for the platform's NavAreaEnum, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.navtype;

public class NavAreaEnum
{
}
