// Stand-in for the platform's ISearchResultModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

public interface ISearchResultModelRO
{
}
