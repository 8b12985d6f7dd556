// Stand-in for the platform's IntrinsicPortletView, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.intrinsicportlets;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * The view of a portlet drawn by the portal itself.
 */
public abstract class IntrinsicPortletView implements IView
{
    protected IModel m_model;
    protected AActivitySpace m_asOwner;

    public void Init(IModel model, AActivitySpace owner)
    {
        m_model = model;
        m_asOwner = owner;
    }

    public abstract String GetName();

    public HTMLElement Display()
    {
        return new HTMLElementCollection();
    }

    public HTMLScript DisplayJavascript()
    {
        return null;
    }
}
