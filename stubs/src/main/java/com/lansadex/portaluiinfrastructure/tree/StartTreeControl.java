// Stand-in for the platform's object tree start control ("StartTree"), which is not part of this source: only what the portal pages use.
package com.lansadex.portaluiinfrastructure.tree;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.tree.AStartTreeControl;

/**
 * "StartTree": takes the settings of the opener's link, then loads the object tree from its root
 * folder.
 */
public class StartTreeControl extends AStartTreeControl
{
    public static final String STR_MVC_CLASS_NAME = "StartTree";

    public Object Create()
    {
        return new StartTreeControl();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public Redirect CheckActionSecurityAndExecute(XPHashtable htArguments)
    {
        Redirect result = super.CheckActionSecurityAndExecute(htArguments);
        if (m_asModel instanceof PTObjectTreeModel)
        {
            ((PTObjectTreeModel) m_asModel).LoadTree();
        }
        return result;
    }
}
