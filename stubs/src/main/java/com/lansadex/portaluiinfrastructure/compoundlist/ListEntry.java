// Stand-in for the platform's ListEntry, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.compoundlist;

public class ListEntry
{
}
