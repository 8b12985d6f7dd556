// Stand-in for the platform's IPaginationRO, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.pagination;

/** What a pager reads of a paged model: the sort, the first item shown (1-based), page size and total. */
public interface IPaginationRO
{
    String GetSortOrder();

    int GetFirstDisplayableItem();

    int GetItemsPerPage();

    int GetNumDisplayableItems();

    int GetTotalItems();
}
