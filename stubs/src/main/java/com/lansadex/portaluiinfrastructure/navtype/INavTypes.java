// Stand-in for the platform's INavTypes, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.navtype;

public interface INavTypes
{
}
