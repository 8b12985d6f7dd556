// Stand-in for the platform's IPagination, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.pagination;

/**
 * A list that can be moved to another page (firstItemOnPage is 1-based).
 */
public interface IPagination
{
    public void GoToPage(String strSortOrder, int nFirstItemOnPage, int nPageSize, Object oAdditionalInfo);
}
