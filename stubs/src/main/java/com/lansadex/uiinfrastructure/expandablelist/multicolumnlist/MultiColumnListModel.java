// Stand-in for the platform's MultiColumnListModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.expandablelist.multicolumnlist;

public class MultiColumnListModel
{
}
