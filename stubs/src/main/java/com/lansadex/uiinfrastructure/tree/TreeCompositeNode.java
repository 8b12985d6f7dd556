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

    public void AddLeafChild(TreeLeafNode node)
    {
        m_listChildren.add(node);
    }

    public void AddCompositeChild(TreeCompositeNode node)
    {
        m_listChildren.add(node);
    }

    /** This node or the node below it with that ID; null when there is none. */
    public TreeLeafNode GetNode(int nTreeNodeID)
    {
        if (m_nTreeNodeID == nTreeNodeID)
        {
            return this;
        }
        for (TreeLeafNode child : m_listChildren)
        {
            TreeLeafNode found = (child instanceof TreeCompositeNode) ? ((TreeCompositeNode) child).GetNode(nTreeNodeID)
                : (child.m_nTreeNodeID == nTreeNodeID ? child : null);
            if (null != found)
            {
                return found;
            }
        }
        return null;
    }

    /** Unselects this node and every node below it. */
    public void ClearSelected()
    {
        ClearSelected(true, true);
    }

    /** The node below this one (or this one) of that class and object; null when there is none. */
    public TreeLeafNode GetNode(int nClassID, int nObjectID)
    {
        if (m_nClassID == nClassID && m_nObjectID == nObjectID)
        {
            return this;
        }
        for (TreeLeafNode child : m_listChildren)
        {
            TreeLeafNode found = (child instanceof TreeCompositeNode) ? ((TreeCompositeNode) child).GetNode(nClassID, nObjectID)
                : (child.m_nClassID == nClassID && child.m_nObjectID == nObjectID ? child : null);
            if (null != found)
            {
                return found;
            }
        }
        return null;
    }

    /** Unselects this node (bSelf) and its children, all the way down when bRecursive. */
    public void ClearSelected(boolean bSelf, boolean bRecursive)
    {
        if (bSelf)
        {
            m_bSelected = false;
        }
        for (TreeLeafNode child : m_listChildren)
        {
            child.m_bSelected = false;
            if (bRecursive && child instanceof TreeCompositeNode)
            {
                ((TreeCompositeNode) child).ClearSelected(false, true);
            }
        }
    }
}
