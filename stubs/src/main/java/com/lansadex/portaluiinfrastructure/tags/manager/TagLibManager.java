// Stand-in for the platform's TagLibManager, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.tags.manager;

public class TagLibManager
{
}
