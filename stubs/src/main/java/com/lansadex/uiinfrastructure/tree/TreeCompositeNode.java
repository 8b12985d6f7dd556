// Stand-in for the platform's TreeCompositeNode, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree item with children (a folder).
 */
public class TreeCompositeNode extends TreeLeafNode
{
    public boolean m_bExpanded;
    public boolean m_bChildrenLoaded;
    public List<TreeLeafNode> m_listChildren = new ArrayList<TreeLeafNode>();

    public TreeCompositeNode(int nUniqueID)
    {
        super(nUniqueID);
    }
}
