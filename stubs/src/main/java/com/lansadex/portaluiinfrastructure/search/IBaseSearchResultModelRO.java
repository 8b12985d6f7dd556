// Stand-in for the platform's IBaseSearchResultModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

public interface IBaseSearchResultModelRO
{
}
