package com.lansadex.portalpages.admin.editors.group;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.treeiterator.IPTTreeIterator;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.arraywrapper.PTSortedArrayWrapper;
import com.lansadex.uiinfrastructure.form.IRepostModel;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.tree.ATreeModel;
import com.lansadex.uiinfrastructure.tree.ITreeModel;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeCompositeNode;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLImg;

/**
 * Tree of activity rights: one root whose leaf children are the rights, preselected from the IDs
 * given to SetObjectIDsToSelect.
 */
public class ActivityRightsTreeModel extends ATreeModel implements ITreeModel, ITreeModelRO, IRepostModel
{
	private static OpenLogger log = OpenLogService.GetLogger(
		OpenLogService.GetComponent("Portal_Admin"),
		"com.lansadex.portalpages.admin.editors.group.ActivityRightsTreeModel"
		);
	public static final String STR_MVC_CLASS_NAME = "ActivityRightsTree";
	
	protected IPTTreeIterator m_ptIterator = null;
	
	/**
	 * This map contains the object id of those rights which need to be selected. 
	 */
	private XPHashtable m_xphtSelected;
	
	/**
	 * The node whose activity rights have already been loaded as leaf children.
	 */
	private TreeCompositeNode m_tncLoaded = null;
	
	public Object Create() {
		return new ActivityRightsTreeModel();
	}

	/**
	 * ExpandNode loads all activity rights in the portal, sorted by name,
	 * as leaf children of the expanded node.
	 *
	 * @param int nNodeID
	 *
	 * @return void
	 */
	public void ExpandNode(boolean bExpand, int nNodeID)
	{
		super.ExpandNode(bExpand, nNodeID);
		
		// Find the current node
		TreeCompositeNode theNode = (TreeCompositeNode)m_Root.GetNode(nNodeID);
		// Marked expanded or collapsed as bExpand says; rights are loaded only once per node.
		theNode.m_bExpanded = bExpand;
		if (!bExpand || theNode == m_tncLoaded)
			return;

		TreeLeafNode tncTempNode = null;

		try
		{
			// Grab all of the activity rights in the portal
			IPTQueryResult ptQRRights = ((IPTSession)m_asOwner.GetUserSession()).GetSessionInfo().QueryActivityRights();

			// Verify that activity rights were returned
			if(null != ptQRRights)
			{
				// A single sort key on column 16, the same column that supplies each leaf's name
				// below.
				int[][] arrSort = new int[1][2];
				arrSort[0][0] = 16;
				arrSort[0][1] = 1;
				
				// Sort the activity rights alphabetically
				PTSortedArrayWrapper sortedRights = new PTSortedArrayWrapper();
				sortedRights.Initialize(ptQRRights.Columns(), ptQRRights.Data(), arrSort, true);

				// Iterate through the rights to create individual tree leaf nodes
				for(int ii = 0; ii < sortedRights.GetCount(); ii++)
				{
					tncTempNode = new TreeLeafNode(this.GetNextUniqueID());
					tncTempNode.SetName(XPConvert.ToString(sortedRights.GetItem(ii, 16)));
					tncTempNode.m_nObjectID = XPConvert.ToInteger(sortedRights.GetItem(ii, 1));
					tncTempNode.m_nClassID = 6;

					tncTempNode.m_Image = (HTMLImg)UIConstructFactory.GetConstruct(PTImageType.ICON_ACTIVITY_RIGHT).GetHTMLElement();

					// Select the nodes after they are loaded.
					if (m_xphtSelected.ContainsKey(""+tncTempNode.m_nObjectID))
						tncTempNode.m_bSelected = true;

					theNode.AddLeafChild(tncTempNode);
				}
				m_tncLoaded = theNode;
			}
		}
		catch(Exception ex)
		{
			log.Error("ActivityRightsTreeModel::Expand Node Unable to load activity rights tree.  The following exception occured: " + ex);
			// Query, sort or node-building failures are logged and rethrown as an XPException with
			// a localized message and the cause.
			throw new XPException(m_asOwner.GetString(396, "ptmsgs_portaladminmsgs"), ex);
		}
	}
	
	public String GetName() {
		return ActivityRightsTreeModel.STR_MVC_CLASS_NAME;
	}
	
	
	/**
	 * @see com.lansadex.uiinfrastructure.tree.ATreeModel#Init(AActivitySpace)
	 */
	public void Init(AActivitySpace asOwner)
	{
		super.Init(asOwner);
 		// The selection map exists only after Init; calling SetObjectIDsToSelect or ExpandNode
 		// before that hits a null map.
 		m_xphtSelected = new XPHashtable();
	}
	
	/**
	 * Creates a new root node and, when the root is not shown,
	 * expands it right away to load the activity rights.
	 *
	 * @return void 
	 */
	public void LoadRights() {
		m_Root = new TreeCompositeNode(this.GetNextUniqueID());
		m_Root.SetName(m_asOwner.GetString(395, "ptmsgs_portaladminmsgs"));
		// When the root is shown, its rights load only when it is expanded.
		if (!m_bShowRoot)
			ExpandNode(true, m_Root.m_nTreeNodeID);
	}
	
	/**
	 * These filters are accepted and ignored; every right is always listed.
	 */
	public void SetClassIDsToDisplay(int[] nIDs) {
	}
	
	public void SetObjectIDsToDisplay(int[] nIDs) {
	}
	
	public void SetObjectIDsToHide(int[] nIDs) {
	}
	
	public void SetObjectIDsToSelect(int[] nIDs) {
		// Replaces rather than merges the selection. An empty array clears it, duplicate IDs
		// collapse to one key, and a null array throws.
		m_xphtSelected.Clear();
		for(int ii=0; ii<nIDs.length; ii++) {
			m_xphtSelected.PutElement(""+nIDs[ii], "");
		}
	}
}
