// Stand-in for the platform's IGrowableListModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.expandablelist.growablelist;

public interface IGrowableListModelRO
{
}
