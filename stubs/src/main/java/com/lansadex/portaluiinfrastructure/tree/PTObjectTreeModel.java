// Stand-in for the platform's portal object tree model, which is not part of this source: only what the portal pages use.
package com.lansadex.portaluiinfrastructure.tree;

import java.util.HashSet;
import java.util.Set;

import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTQueryResult;
import com.lansadex.server.impl.core.PTStore;
import com.lansadex.uiinfrastructure.form.IRepostModel;
import com.lansadex.uiinfrastructure.tree.ATreeModel;
import com.lansadex.uiinfrastructure.tree.TreeCompositeNode;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;

/**
 * The tree of the portal's objects ("PTObjectTree"), as the server holds them: the folders under
 * the root folder ("RootID") and, in each folder, the objects of the classes asked for ("Class").
 * Documents (18) and document folders (17) are shown in the directory's folders, communities (512)
 * in the community folders; every other class in administrative folders (20), where an object filed in no folder shows under the root. Objects
 * named in "Hide" ("classID,objectID,...") are left out, and so are those that the "Filter" keeps out; those in
 * "Select" start selected.
 */
public class PTObjectTreeModel extends ATreeModel implements IRepostModel
{
    public static final String STR_MVC_CLASS_NAME = "PTObjectTree";

    private int[] m_arrClassIDs = new int[0];
    private int m_nFolderClassID = PTStore.ADMINFOLDER;
    private final Set<String> m_hidden = new HashSet<String>();
    private String[] m_arrFilter = new String[0];

    public Object Create()
    {
        return new PTObjectTreeModel();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void SetClassIDsToDisplay(int[] nIDs)
    {
        m_arrClassIDs = nIDs;
        Set<Integer> classes = new HashSet<Integer>();
        for (int nClassID : nIDs)
        {
            classes.add(Integer.valueOf(nClassID));
        }
        m_nFolderClassID = (classes.contains(Integer.valueOf(PTStore.FOLDER)) || classes.contains(Integer.valueOf(PTStore.CARD))) ? PTStore.FOLDER
            : (classes.contains(Integer.valueOf(PTStore.COMMUNITY)) && !classes.contains(Integer.valueOf(PTStore.ADMINFOLDER))) ? PTStore.COMMUNITY
            : PTStore.ADMINFOLDER;
    }

    public void SetObjectIDsToHide(int[] nIDs)
    {
        m_hidden.clear();
        for (int i = 0; i + 1 < nIDs.length; i += 2)
        {
            m_hidden.add(nIDs[i] + "," + nIDs[i + 1]);
        }
    }

    public void SetFilter(String strFilter)
    {
        m_arrFilter = strFilter.split(",");
    }

    /** Selects the objects of the pairs "classID,objectID"; what the tree has not loaded yet is kept aside. */
    public void SetObjectIDsToSelect(int[] nIDs)
    {
        ClearSelectedItems();
        for (int i = 0; i + 1 < nIDs.length; i += 2)
        {
            TreeLeafNode node = (null == m_Root) ? null : m_Root.GetNode(nIDs[i], nIDs[i + 1]);
            if (null == node)
            {
                PTObject o = PTStore.Get(nIDs[i], nIDs[i + 1]);
                node = (null == o) ? null : NewNode(o);
            }
            if (null != node)
            {
                node.m_bSelected = true;
                m_xpmSelectedItems.PutElement(GetKeyFromNode(node), node);
            }
        }
    }

    /** Builds the tree from the root folder, with its first level shown. */
    public void LoadTree()
    {
        PTObject root = PTStore.Get(m_nFolderClassID, m_nRootID);
        m_Root = new TreeCompositeNode(GetNextUniqueID());
        m_Root.m_nClassID = m_nFolderClassID;
        m_Root.m_nObjectID = m_nRootID;
        m_Root.SetName(null == root ? ClassTypeDescManager.GetInstance().GetClassTypeLocalizedName(m_nFolderClassID, "en") : root.GetString("Name"));
        m_Root.m_Image = ClassTypeDescManager.GetInstance().GetDefaultIconForClassType(m_nFolderClassID, "en");
        ExpandNode(true, m_Root.m_nTreeNodeID);
    }

    /** Opens a folder; the first time, loads its sub-folders and its objects. */
    public void ExpandNode(boolean bExpand, int nNodeID)
    {
        super.ExpandNode(bExpand, nNodeID);
        TreeLeafNode found = (null == m_Root) ? null : m_Root.GetNode(nNodeID);
        if (!(found instanceof TreeCompositeNode) || !bExpand || ((TreeCompositeNode) found).m_bChildrenLoaded)
        {
            return;
        }
        TreeCompositeNode folder = (TreeCompositeNode) found;
        for (PTObject sub : PTStore.Where(m_nFolderClassID, "ParentFolderID", Integer.valueOf(folder.m_nObjectID)))
        {
            Add(folder, sub);
        }
        for (int nClassID : m_arrClassIDs)
        {
            if (nClassID == m_nFolderClassID)
            {
                continue;
            }
            for (PTObject o : PTStore.All(nClassID))
            {
                Object oFolderID = o.Get(PTStore.FOLDER == m_nFolderClassID ? "ParentFolderID" : "AdminFolderID");
                // an object filed nowhere shows under the root, unless it is the root of a tree of its own
                if ((null == oFolderID && folder.m_nObjectID == m_nRootID && !Integer.valueOf(0).equals(o.Get("ParentFolderID"))) || (null != oFolderID && PTStore.ToInt(oFolderID) == folder.m_nObjectID))
                {
                    Add(folder, o);
                }
            }
        }
        folder.m_bChildrenLoaded = true;
    }

    private void Add(TreeCompositeNode folder, PTObject o)
    {
        String strKey = o.GetClassID() + "," + o.GetObjectID();
        if (m_hidden.contains(strKey) || !PassesFilter(o))
        {
            return;
        }
        TreeLeafNode node = GetLeafIfAlreadySelected(strKey);
        if (null == node || node.m_nTreeNodeID < 0)
        {
            node = NewNode(o);
            node.m_bSelected = m_xpmSelectedItems.ContainsKey(strKey);
            if (node.m_bSelected)
            {
                m_xpmSelectedItems.PutElement(strKey, node);
            }
        }
        folder.m_listChildren.add(node);
    }

    /** Objects of the filter's class pass where their column holds one of the filter's values; others always. */
    private boolean PassesFilter(PTObject o)
    {
        if (m_arrFilter.length < 3 || PTStore.ToInt(m_arrFilter[0]) != o.GetClassID())
        {
            return true;
        }
        Object value = o.GetColumn(PTStore.ToInt(m_arrFilter[1]));
        for (int i = 2; i < m_arrFilter.length; i++)
        {
            if (0 == PTQueryResult.Compare(value, m_arrFilter[i]))
            {
                return true;
            }
        }
        return false;
    }

    private TreeLeafNode NewNode(PTObject o)
    {
        boolean bFolder = o.GetClassID() == m_nFolderClassID && (PTStore.COMMUNITY != o.GetClassID() || Boolean.TRUE.equals(o.Get("IsFolder")));
        TreeLeafNode node = bFolder ? new TreeCompositeNode(GetNextUniqueID()) : new TreeLeafNode(GetNextUniqueID());
        node.m_nClassID = o.GetClassID();
        node.m_nObjectID = o.GetObjectID();
        node.SetName(o.GetString("Name"));
        node.m_Image = ClassTypeDescManager.GetInstance().GetDefaultIconForClassType(o.GetClassID(), "en");
        return node;
    }
}
