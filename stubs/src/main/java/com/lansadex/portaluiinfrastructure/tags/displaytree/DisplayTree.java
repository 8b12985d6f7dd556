// Stand-in for the platform's DisplayTree, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.tags.displaytree;

public class DisplayTree
{
}
