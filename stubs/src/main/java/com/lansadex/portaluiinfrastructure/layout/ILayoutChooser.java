// Stand-in for the platform's ILayoutChooser, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.layout;

import com.lansadex.server.IPTQueryResult;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * Picks the layout web service for a page kind.
 */
public interface ILayoutChooser
{
    /** The web service ID that draws the layout, or -1 for the classic page. */
    int GetLayoutWebService(Layouts layout, AActivitySpace owner);

    boolean GetPortletLayoutsEnabled(AActivitySpace owner);

    boolean GetPageLayoutsEnabled(AActivitySpace owner);

    IPTQueryResult GetAvailableWebServices(Layouts layout, AActivitySpace owner);
}
