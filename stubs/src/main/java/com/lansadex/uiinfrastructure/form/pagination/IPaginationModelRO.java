// Stand-in for the platform's IPaginationModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.form.pagination;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;

/**
 * A model whose objects show a page at a time: the 1-based numbers of the first and last object
 * shown, and the page size.
 */
public interface IPaginationModelRO extends IModelRO
{
    public int GetCurrentLowerObjectCount();

    public int GetCurrentUpperObjectCount();

    public int GetPaginationSize();
}
