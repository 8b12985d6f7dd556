// Stand-in for the platform's ExpListModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.expandablelist;

import com.lansadex.uiinfrastructure.activityspace.AClearModel;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;

/**
 * The model of an expandable list: its rows, kept sorted.
 */
public abstract class ExpListModel extends AClearModel implements IModel
{
    protected PTGrowableSortedArrayWrapper m_saData = new PTGrowableSortedArrayWrapper();

    public PTGrowableSortedArrayWrapper GetItems()
    {
        return m_saData;
    }
}
