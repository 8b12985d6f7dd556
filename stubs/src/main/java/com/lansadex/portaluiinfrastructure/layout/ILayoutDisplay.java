// Stand-in for the platform's ILayoutDisplay, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.layout;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * Turns layout markup into the page.
 */
public interface ILayoutDisplay
{
    HTMLElement ProcessMainPageLayout(Object[][] markup, AActivitySpace owner);

    HTMLElement ProcessLayout(Object[][] markup, AActivitySpace owner);
}
