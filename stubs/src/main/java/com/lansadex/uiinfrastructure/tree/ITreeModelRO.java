// Stand-in for the platform's ITreeModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.tree;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;

public interface ITreeModelRO extends IModelRO
{
    /** The selected tree items (TreeLeafNode). */
    XPArrayList GetSelectedItems();
}
