// Stand-in for the platform's LansadexHelpers, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.statichelpers;

public class LansadexHelpers
{
}
