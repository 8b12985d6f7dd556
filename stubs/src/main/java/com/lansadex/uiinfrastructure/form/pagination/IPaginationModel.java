// Stand-in for the platform's IPaginationModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.form.pagination;

import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * A model the PaginationControl moves: the list nPaginationID shows objects lower to upper
 * (1-based, inclusive).
 */
public interface IPaginationModel extends IPaginationModelRO, IModel
{
    public void SetPagination(int nPaginationID, int nPaginationLowerBound, int nPaginationUpperBound);
}
