// Stand-in for the platform's CommonOpenerOpenObjIDURL, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.ptlink;

public class CommonOpenerOpenObjIDURL
{
}
