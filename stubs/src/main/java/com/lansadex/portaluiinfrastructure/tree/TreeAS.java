// Stand-in for the platform's TreeAS, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.tree;

public class TreeAS
{
}
