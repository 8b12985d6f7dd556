// Stand-in for the platform's TreeConstants, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.tree;

public class TreeConstants
{
}
