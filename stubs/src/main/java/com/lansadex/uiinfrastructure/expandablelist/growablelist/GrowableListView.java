// Stand-in for the platform's GrowableListView, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.expandablelist.growablelist;

public class GrowableListView
{
}
