// Stand-in for the platform's ExpListView, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.expandablelist;

public class ExpListView
{
}
