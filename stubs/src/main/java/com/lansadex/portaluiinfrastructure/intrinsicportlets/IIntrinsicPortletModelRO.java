// Stand-in for the platform's IIntrinsicPortletModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.intrinsicportlets;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;

/**
 * Read access to an intrinsic portlet's model.
 */
public interface IIntrinsicPortletModelRO extends IModelRO
{
    public int GetPortletID();
}
