// Stand-in for the platform's IPagination, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.pagination;

/** A paged model: the pager's links go to the page that starts at an item (1-based). */
public interface IPagination
{
    void GoToPage(String strSortOrder, int nFirstItemOnPage, int nPageSize, Object additionalInfo);
}
