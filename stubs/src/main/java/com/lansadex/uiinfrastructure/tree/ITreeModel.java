// Stand-in for the platform's ITreeModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.tree;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public interface ITreeModel extends IModel
{
    /** The selected tree items (TreeLeafNode). */
    XPArrayList GetSelectedItems();

    /** Unselects the item of that class and object. */
    void RemoveFromSelection(int nClassID, int nObjectID);

    void ExpandNode(boolean bExpand, int nNodeID);
}
