// Stand-in for the platform's ATreeModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.tree;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AClearModel;

/**
 * The model of a tree: its root (m_Root), the selected items by key "classID_objectID"
 * (m_xpmSelectedItems), and node IDs handed out by GetNextUniqueID. Subclasses load the nodes.
 */
public abstract class ATreeModel extends AClearModel implements ITreeModel, ITreeModelRO
{
    protected TreeCompositeNode m_Root = null;
    protected XPHashtable m_xpmSelectedItems = new XPHashtable();
    protected boolean m_bShowRoot = true;
    private int m_nNextUniqueID = 0;

    public Object GetNewTempData()
    {
        return null;
    }

    public int GetNextUniqueID()
    {
        return ++m_nNextUniqueID;
    }

    public TreeCompositeNode GetRoot()
    {
        return m_Root;
    }

    public String GetKeyFromNode(TreeLeafNode node)
    {
        return node.m_nClassID + "_" + node.m_nObjectID;
    }

    public TreeLeafNode GetLeafIfAlreadySelected(String strKey)
    {
        Object o = m_xpmSelectedItems.GetElement(strKey);
        return (o instanceof TreeLeafNode) ? (TreeLeafNode) o : null;
    }

    public TreeCompositeNode GetCompositeIfAlreadySelected(String strKey)
    {
        Object o = m_xpmSelectedItems.GetElement(strKey);
        return (o instanceof TreeCompositeNode) ? (TreeCompositeNode) o : null;
    }

    public XPArrayList GetSelectedItems()
    {
        XPArrayList list = new XPArrayList();
        IXPEnumerator e = m_xpmSelectedItems.GetElements();
        while (e.MoveNext())
        {
            list.Add(e.GetCurrent());
        }
        return list;
    }

    public void ClearSelectedItems()
    {
        m_xpmSelectedItems.Clear();
        if (null != m_Root)
        {
            m_Root.ClearSelected();
        }
    }

    public void RemoveFromSelection(int nClassID, int nObjectID)
    {
        String strKey = nClassID + "_" + nObjectID;
        TreeLeafNode node = GetLeafIfAlreadySelected(strKey);
        if (null != node)
        {
            node.m_bSelected = false;
        }
        m_xpmSelectedItems.RemoveElement(strKey);
    }

    /** Opens or closes a folder node; subclasses load its children. */
    public void ExpandNode(boolean bExpand, int nNodeID)
    {
        TreeLeafNode node = (null == m_Root) ? null : m_Root.GetNode(nNodeID);
        if (node instanceof TreeCompositeNode)
        {
            ((TreeCompositeNode) node).m_bExpanded = bExpand;
        }
    }

    /** A tree keeps its selection as it is clicked: a posted page has nothing more to save. */
    public int SavePage(String strPageName, XPHashtable htFormData)
    {
        return 1;
    }

    public void Finish()
    {
    }

    /** Back to the space that opened the tree. */
    public com.lansadex.uiinfrastructure.activityspace.Redirect GetRedirectAfterFinish()
    {
        com.lansadex.uiinfrastructure.activityspace.Redirect redirect = new com.lansadex.uiinfrastructure.activityspace.Redirect();
        return redirect.SetLinkGetCachedSpace(m_asOwner.GetParentSpace()) ? redirect : null;
    }
}
