// Stand-in for the platform's IPagination, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.pagination;

public interface IPagination
{
}
