// Stand-in for the platform's ExpListModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.expandablelist;

public class ExpListModel
{
}
