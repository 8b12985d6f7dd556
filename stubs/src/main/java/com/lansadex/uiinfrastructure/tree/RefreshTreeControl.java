// Stand-in for the platform's RefreshTreeControl, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.tree;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * A control of a tree space, bound to its tree model (m_asModel); subclasses (re)load the tree.
 */
public abstract class RefreshTreeControl implements IControl
{
    protected IModel m_asModel;
    protected AActivitySpace m_asOwner;

    public void Init(IModel model, AActivitySpace parent)
    {
        m_asModel = model;
        m_asOwner = parent;
    }

    public Redirect CheckActionSecurityAndExecute(XPHashtable htArguments)
    {
        return null;
    }
}
