// Stand-in for the platform's ATreeModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.tree;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AClearModel;

/**
 * The model of a tree: its root (m_Root), the selected items by key "classID,objectID"
 * (m_xpmSelectedItems), and node IDs handed out by GetNextUniqueID. Subclasses load the nodes.
 * The start control gives it the settings of the opener's link (SetTreeSettings, then the
 * Set...ToDisplay/Hide/Select and SetFilter hooks); the tree page posts the shown nodes and the checked ones
 * (SaveSelection) and the expanded folder.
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
        return node.m_nClassID + "," + node.m_nObjectID;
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
        String strKey = nClassID + "," + nObjectID;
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

    // The settings of the opener's link: "Multi", "SelectMd" (1 folders, 3 folders and objects,
    // else objects), "SubmitMd", "Form", "Input", "Submit", "Title", "SubTitle", "RootID", "Access".
    protected boolean m_bMultiSelect = true;
    protected int m_nSelectMode = 2;
    protected int m_nSubmitMode = 1;
    protected String m_strForm = null;
    protected String m_strInput = null;
    protected String m_strSubmit = null;
    protected String m_strTitle = null;
    protected String m_strSubTitle = null;
    protected int m_nRootID = 1;
    protected int m_nAccessLevel = 1;

    public void SetTreeSettings(boolean bMultiSelect, int nSelectMode, int nSubmitMode, String strForm, String strInput, String strSubmit, String strTitle, String strSubTitle)
    {
        m_bMultiSelect = bMultiSelect;
        m_nSelectMode = nSelectMode;
        m_nSubmitMode = nSubmitMode;
        m_strForm = strForm;
        m_strInput = strInput;
        m_strSubmit = strSubmit;
        m_strTitle = strTitle;
        m_strSubTitle = strSubTitle;
    }

    public void SetShowRoot(boolean bShowRoot)
    {
        m_bShowRoot = bShowRoot;
    }

    public boolean GetShowRoot()
    {
        return m_bShowRoot;
    }

    public void SetRootID(int nRootID)
    {
        m_nRootID = nRootID;
    }

    public void SetAccessLevel(int nAccessLevel)
    {
        m_nAccessLevel = nAccessLevel;
    }

    public boolean GetMultiSelect()
    {
        return m_bMultiSelect;
    }

    public int GetSubmitMode()
    {
        return m_nSubmitMode;
    }

    public String GetForm()
    {
        return m_strForm;
    }

    public String GetInput()
    {
        return m_strInput;
    }

    public String GetSubmit()
    {
        return m_strSubmit;
    }

    public String GetTitle()
    {
        return m_strTitle;
    }

    public String GetSubTitle()
    {
        return m_strSubTitle;
    }

    /** Whether the user may pick the node: folders in select modes 1 and 3, objects in the others. */
    public boolean IsSelectable(TreeLeafNode node)
    {
        if (node.m_bBrowsableOnly)
        {
            return false;
        }
        boolean bFolder = node instanceof TreeCompositeNode;
        return bFolder ? (1 == m_nSelectMode || 3 == m_nSelectMode) : 1 != m_nSelectMode;
    }

    // The hooks the start control calls with the link's "Class", "Display", "Hide" and "Select" ids and its "Filter".
    public void SetClassIDsToDisplay(int[] nIDs)
    {
    }

    /** "classID,column,value...": the tree offers the objects of the class only where the column has one of the values. */
    public void SetFilter(String strFilter)
    {
    }

    public void SetObjectIDsToDisplay(int[] nIDs)
    {
    }

    public void SetObjectIDsToHide(int[] nIDs)
    {
    }

    public void SetObjectIDsToSelect(int[] nIDs)
    {
    }

    /**
     * Takes the posted tree page: of the nodes that were shown ("in_hi_TreeShown", keys
     * "classID,objectID"), those checked ("in_cb_TreeNode") become selected and the others not.
     * With single selection only the checked node stays selected.
     */
    public void SaveSelection(XPHashtable htFormData)
    {
        String[] arrShown = (String[]) htFormData.GetElement("in_hi_TreeShown");
        if (null == arrShown || null == m_Root)
        {
            return;
        }
        String[] arrChecked = (String[]) htFormData.GetElement("in_cb_TreeNode");
        java.util.Set<String> checked = new java.util.HashSet<String>(java.util.Arrays.asList(null == arrChecked ? new String[0] : arrChecked));
        if (!m_bMultiSelect && !checked.isEmpty())
        {
            ClearSelectedItems();
        }
        for (String strKey : arrShown)
        {
            String[] arrPair = strKey.split(",");
            if (2 != arrPair.length)
            {
                continue;
            }
            TreeLeafNode node = m_Root.GetNode(Integer.parseInt(arrPair[0].trim()), Integer.parseInt(arrPair[1].trim()));
            if (null == node || !IsSelectable(node))
            {
                continue;
            }
            node.m_bSelected = checked.contains(strKey);
            if (node.m_bSelected)
            {
                m_xpmSelectedItems.PutElement(strKey, node);
            }
            else
            {
                m_xpmSelectedItems.RemoveElement(strKey);
            }
        }
    }
}
