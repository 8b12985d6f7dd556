// Stand-in for the platform's ATreeAS, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.tree;

import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.form.AFormAS;

/**
 * A tree pop-up space: its "TreeModel" holds the items and the selection. Subclasses register the
 * model, the "Tree" and "TreeBar" views and the start and "TreeRepost" controls; this space gives
 * them the tree page (TreeDP), which posts to "TreeRepost".
 */
public abstract class ATreeAS extends AFormAS
{
    public void Init()
    {
        super.Init();
        RegisterPage(new TreeDP());
    }

    /** A tree opened again shows its tree page. */
    public void ReInit()
    {
        super.ReInit();
        SetCurrentPage(TreeDP.STR_MVC_CLASS_NAME);
    }

    public String GetRepostControlName()
    {
        return TreeRepostControl.STR_MVC_CLASS_NAME;
    }

    /** Drops the tree and its selection. */
    public void CleanupAllData()
    {
        IModel model = GetModel("TreeModel");
        if (null != model)
        {
            model.CleanupAllData();
        }
    }
}
