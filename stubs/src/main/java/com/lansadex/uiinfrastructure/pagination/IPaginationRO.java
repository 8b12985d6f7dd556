// Stand-in for the platform's IPaginationRO, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.pagination;

/**
 * A list shown a page at a time: its sort order, the 1-based first item shown, the page size
 * and the number of items.
 */
public interface IPaginationRO
{
    public String GetSortOrder();

    public int GetFirstDisplayableItem();

    public int GetItemsPerPage();

    public int GetTotalItems();
}
