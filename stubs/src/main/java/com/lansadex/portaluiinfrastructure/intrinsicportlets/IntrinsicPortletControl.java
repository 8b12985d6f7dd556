// Stand-in for the platform's IntrinsicPortletControl, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.intrinsicportlets;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * The control of a portlet drawn by the portal itself. The page's repost control hands each
 * posted action and the form data to every such control of its space (PerformRepostAction), then
 * asks it for a redirect (CheckActionSecurityAndExecute).
 */
public abstract class IntrinsicPortletControl implements IControl
{
    protected IModel m_model;
    protected AActivitySpace m_asOwner;

    public void Init(IModel model, AActivitySpace owner)
    {
        m_model = model;
        m_asOwner = owner;
    }

    public void PerformRepostAction(int nAction, XPHashtable htFormData)
    {
    }
}
