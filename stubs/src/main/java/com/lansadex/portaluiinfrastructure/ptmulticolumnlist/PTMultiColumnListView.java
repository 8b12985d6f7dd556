// Stand-in for the platform's PTMultiColumnListView, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.ptmulticolumnlist;

public class PTMultiColumnListView
{
}
