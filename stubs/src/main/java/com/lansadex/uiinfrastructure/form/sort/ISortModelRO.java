// Stand-in for the platform's ISortModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.form.sort;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;

/**
 * A model whose list is sorted by one column (header) in a direction (1 up).
 */
public interface ISortModelRO extends IModelRO
{
    public int GetSortedHeader();

    public int GetSortDirection();
}
