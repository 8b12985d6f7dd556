// Stand-in for the platform's TreeAS, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.tree;

import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.tree.ATreeAS;

/**
 * The portal's object tree pop-up space ("Tree"); its "TreeModel" (PTObjectTreeModel) holds the
 * folders and objects and the selection that the opener reads back. Opened with the "StartTree"
 * control and the link's settings, reopened with "RefreshTree"; its page posts to "TreeRepost".
 */
public class TreeAS extends ATreeAS
{
    public static final String STR_MVC_CLASS_NAME = "Tree";

    public TreeAS()
    {
        super();
    }

    public Object Create()
    {
        return new TreeAS();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init()
    {
        super.Init();
        RegisterModel(PTObjectTreeModel.STR_MVC_CLASS_NAME, "TreeModel");
        IModel model = GetModel("TreeModel");
        RegisterView("Tree", model);
        RegisterView("TreeBar", model);
        RegisterControl(StartTreeControl.STR_MVC_CLASS_NAME, model);
        RegisterControl("RefreshTree", model);
        RegisterControl("TreeRepost", model);
    }
}
