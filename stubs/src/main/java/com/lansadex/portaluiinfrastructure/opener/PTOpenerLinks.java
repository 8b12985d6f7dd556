// Stand-in for the platform's PTOpenerLinks, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.opener;

public class PTOpenerLinks
{
}
