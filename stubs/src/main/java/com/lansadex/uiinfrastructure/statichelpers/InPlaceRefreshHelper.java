// Stand-in for the platform's InPlaceRefreshHelper, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.statichelpers;

public class InPlaceRefreshHelper
{
}
