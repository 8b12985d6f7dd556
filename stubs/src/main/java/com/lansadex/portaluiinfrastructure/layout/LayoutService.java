// Stand-in for the platform's LayoutService, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.layout;

public class LayoutService
{
}
