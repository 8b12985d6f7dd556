// Stand-in for the platform's TreeLeafNode, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.tree;

public class TreeLeafNode
{
}
