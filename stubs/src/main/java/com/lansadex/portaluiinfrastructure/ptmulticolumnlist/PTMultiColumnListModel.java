// Stand-in for the platform's PTMultiColumnListModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.ptmulticolumnlist;

public class PTMultiColumnListModel
{
}
