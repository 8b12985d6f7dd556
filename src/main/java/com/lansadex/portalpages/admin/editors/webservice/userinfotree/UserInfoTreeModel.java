/*
 * Builds a one-level tree of user info property names from the profile manager's user info map so
 * they can be picked. LoadUserInfo creates a new root and, when the root is hidden, expands it at
 * once. ExpandNode then adds one leaf per non-hardcoded name and marks as selected any name found
 * in m_xpalSelected. The controls call SetUserInfosToSelect before LoadUserInfo so the selection
 * applies during that expansion. Each leaf's object ID indexes m_xpalKnownUserInfos, which
 * GetTreeUserInfos exposes.
 */
package com.lansadex.portalpages.admin.editors.webservice.userinfotree;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.server.IPTProfileManager;
import com.lansadex.server.IPTSession;
import com.lansadex.server.treeiterator.IPTTreeIterator;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.form.IRepostModel;
import com.lansadex.uiinfrastructure.tree.ATreeModel;
import com.lansadex.uiinfrastructure.tree.ITreeModel;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeCompositeNode;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;

public class UserInfoTreeModel extends ATreeModel implements ITreeModel, ITreeModelRO, IRepostModel
{
    private static OpenLogger log = 
        OpenLogService.GetLogger(
            OpenLogService.GetComponent("Portal_Admin"), 
             "com.lansadex.portalpages.admin.editors.webservice.userinfotree.UserInfoTreeModel");

    public static final String  STR_MVC_CLASS_NAME = "UserInfoTree";
    
    protected IPTTreeIterator m_ptIterator = null;
    /**
     * Leaf object ID equals the position in this list; it is rebuilt on every expansion.
     */
    protected XPArrayList m_xpalKnownUserInfos = new XPArrayList();
    /**
     * Names to preselect; SetUserInfosToSelect replaces this list.
     */
    protected XPArrayList m_xpalSelected = new XPArrayList();

     public Object Create()
    {
        return new UserInfoTreeModel();
    }

    public void ExpandNode(boolean bExpand, int nNodeID)
    {
        super.ExpandNode(bExpand, nNodeID);

        TreeCompositeNode node = (TreeCompositeNode)m_Root.GetNode(nNodeID);

        // The node is marked expanded whatever bExpand was.
        node.m_bExpanded = true;

        try
        {
            IPTSession ptSession = (IPTSession)m_asOwner.GetUserSession();
            // 58 is the id of the user info profile manager global object
            IPTProfileManager ptProfileManager = (IPTProfileManager)ptSession.OpenGlobalObject(58, false);

            // The count comes from row 0 and the names from row 1; a null map yields no leaves.
            Object[][] arrMap = ptProfileManager.GetUserInfoMap();
            int nNumUserInfos = 0;
            if (null != arrMap)
                nNumUserInfos = arrMap[0].length;

            m_xpalKnownUserInfos = new XPArrayList();
            for (int nMapIndex=0;nMapIndex<nNumUserInfos;nMapIndex++)
		    {
                String strCurrentUserInfo = (String)arrMap[1][nMapIndex];

                // Hardcoded user info properties are not displayed in the tree
                //
                if (WSModelHelper.IsHardcodedUserInfo(strCurrentUserInfo))
                {
                    continue;
                }

                // Skipped hardcoded names take no index, e.g. names [A, hardcoded H, B] give A
                // object ID 0 and B object ID 1.
                int nCurrentUserInfoIndex = m_xpalKnownUserInfos.Add(strCurrentUserInfo);

                TreeLeafNode myLeaf = new TreeLeafNode(GetNextUniqueID());
                myLeaf.SetName(strCurrentUserInfo);
                myLeaf.m_nObjectID = nCurrentUserInfoIndex;
                // Every leaf shares class ID -1, so selection keys look like "-1,1".
                myLeaf.m_nClassID = -1;

                if (m_xpalSelected.Contains(myLeaf.GetName()))
                {
                    myLeaf.m_bSelected = true;
                    // Registers the leaf in the base class's selected-items map under its class
                    // and object key.
                    m_xpmSelectedItems.PutElement(myLeaf.m_nClassID+","+myLeaf.m_nObjectID, myLeaf);
                }

                node.AddLeafChild(myLeaf);
		    }
 
             
        }
        catch (Exception ex)
        {
            // Any failure while loading, including a failure of the profile manager call, is
            // logged and rethrown with localized message 1938.
            log.Error("UserInfoTreeModel::Expand Node " +
                "Unable to load User Info tree.  The following exception occured: " + ex);
            throw new XPException(m_asOwner.GetString(1938, "ptmsgs_portaladminmsgs"), ex);
        }
    }

    public String GetName()
    {
         return STR_MVC_CLASS_NAME;
    }
    
    public XPArrayList GetTreeUserInfos()
    {
        return m_xpalKnownUserInfos;
    }
     
    public void Init(AActivitySpace parent)
    {
        super.Init(parent);
    }
    

    /**
     * Discards the previous tree entirely and names the new root with message 1939.
     */
    public void LoadUserInfo()
    {
        m_Root = new TreeCompositeNode(GetNextUniqueID());
        m_Root.SetName(m_asOwner.GetString(1939, "ptmsgs_portaladminmsgs"));

        //Expand the root node automatically when the root is not shown
        if (!m_bShowRoot)
            ExpandNode(true, m_Root.m_nTreeNodeID);
    }

    /**
     * These ID-based setters do nothing; selection here works by name through
     * SetUserInfosToSelect.
     */
    public void SetClassIDsToDisplay(int[] nIDs)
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

    public void SetUserInfosToSelect(XPArrayList xpalUserInfos)
    {
        // Previous selected items are cleared before the new name list is stored by reference.
        ClearSelectedItems();
        m_xpalSelected = xpalUserInfos;
    }

	public void SetUserInfosToSelect(String[] arsUserInfos)
	{
		// Converts the array with WSModelHelper, then applies it as above.
		SetUserInfosToSelect(WSModelHelper.StringArrayToXPArray(arsUserInfos));
	}


}
