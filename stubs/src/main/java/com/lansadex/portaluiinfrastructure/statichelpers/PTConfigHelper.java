// Stand-in for the platform's PTConfigHelper, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.statichelpers;

public class PTConfigHelper
{
}
