// Stand-in for the platform's ILayoutManager, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.layout;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * Fetches the markup of a layout web service.
 */
public interface ILayoutManager
{
    Object[][] GetLayout(int nWebServiceID, AActivitySpace owner);

    Object[][] GetLayout(int nWebServiceID, AActivitySpace owner, boolean bRefresh);
}
