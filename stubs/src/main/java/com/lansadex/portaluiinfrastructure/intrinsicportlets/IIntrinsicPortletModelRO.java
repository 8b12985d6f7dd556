// Stand-in for the platform's IIntrinsicPortletModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.intrinsicportlets;

public interface IIntrinsicPortletModelRO
{
}
