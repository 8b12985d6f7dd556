// Stand-in for the platform's ISortModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.form.sort;

import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * A model the SortControl sorts: list nSortID by column nSortHeader in direction nSortDirection.
 */
public interface ISortModel extends ISortModelRO, IModel
{
    public void SetSort(int nSortID, int nSortHeader, int nSortDirection);
}
