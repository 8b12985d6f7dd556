// Stand-in for the platform's SortedMetaDataListModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.expandablelist.multicolumnlist.sortedmetadata;

public class SortedMetaDataListModel
{
}
