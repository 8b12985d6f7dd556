// Stand-in for the platform's NoItemsView, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.approval;

public class NoItemsView
{
}
