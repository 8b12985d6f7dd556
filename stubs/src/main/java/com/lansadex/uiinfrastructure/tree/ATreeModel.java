// Stand-in for the platform's ATreeModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.tree;

public abstract class ATreeModel
{
}
