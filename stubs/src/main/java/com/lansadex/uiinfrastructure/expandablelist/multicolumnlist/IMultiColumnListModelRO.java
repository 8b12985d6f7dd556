// Stand-in for the platform's IMultiColumnListModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.expandablelist.multicolumnlist;

public interface IMultiColumnListModelRO
{
}
