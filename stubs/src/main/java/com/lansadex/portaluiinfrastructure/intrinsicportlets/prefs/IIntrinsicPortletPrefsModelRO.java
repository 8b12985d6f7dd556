// Stand-in for the platform's IIntrinsicPortletPrefsModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.intrinsicportlets.prefs;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;

/**
 * Read access to the preferences editor of a portlet drawn by the portal itself.
 */
public interface IIntrinsicPortletPrefsModelRO extends IModelRO
{
    /** 1 the user's own preferences, 2 the portlet's admin preferences, 3 the community's. */
    public int GetPrefType();

    public String GetPortletName();

    public int GetCommunityId();
}
