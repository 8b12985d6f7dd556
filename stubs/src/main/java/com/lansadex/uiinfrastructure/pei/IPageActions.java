// Stand-in for the platform's IPageActions, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.pei;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLComment;

/**
 * Extension point run by the dispatcher around every page it shows: OnPageStart before the
 * control runs, OnPageFinish after the page is built (a comment returned is added to the page).
 */
public interface IPageActions
{
    public void OnPageStart(AActivitySpace asCurrentSpace, Object oUserSession, String strServerName);

    public HTMLComment OnPageFinish(AActivitySpace asCurrentSpace, Object oUserSession, String strServerName);
}
