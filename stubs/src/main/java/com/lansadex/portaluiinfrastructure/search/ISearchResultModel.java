// Stand-in for the platform's ISearchResultModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

public interface ISearchResultModel
{
}
