// Stand-in for the platform's CommonOpenerOpenASURL, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.ptlink;

public class CommonOpenerOpenASURL
{
}
