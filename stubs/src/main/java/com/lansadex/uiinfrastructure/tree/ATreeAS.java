// Stand-in for the platform's ATreeAS, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.tree;

import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.form.AFormAS;

/**
 * A tree pop-up space: its "TreeModel" holds the items and the selection.
 */
public abstract class ATreeAS extends AFormAS
{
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
