package com.lansadex.portalpages.admin.editors.webservice.credvaulttree;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTProfilePage;
import com.lansadex.server.IPTSession;
import com.lansadex.server.treeiterator.IPTTreeIterator;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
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
 * Tree of lockboxes: a root with one leaf per profile section that is a child section of profile
 * page 1, shown by name. Selection is kept by name so that it can come from a request string.
 */
public class CredVaultTreeModel extends ATreeModel implements ITreeModel, ITreeModelRO, IRepostModel
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),CredVaultTreeModel.class);

	/**
	* This is the name of this MVC component
	*/
	public static final String STR_MVC_CLASS_NAME = "CredVaultTree";

	protected IPTTreeIterator m_ptIterator = null;

	protected XPArrayList m_xpalKnownCredVaults = new XPArrayList();
	protected XPArrayList m_xpalSelected = new XPArrayList();

	/**
	 * This method returns a new instance of this controller
	 * @return Object New CredVaultTreeModel
	 */
	public Object Create()
	{
		return new CredVaultTreeModel();
	}

	/**
	 *  Change the expand status of a tree node
	 *  @param bExpand <code>boolean</code> The expand status
	 *  @param nNodeID <code>int</code> The node id of the node
	 */
	public void ExpandNode(boolean bExpand, int nNodeID)
	{
		super.ExpandNode(bExpand, nNodeID);

		// The node is marked expanded whatever bExpand says. Leaves are added to it on every call,
		// and LoadCredVault gives a fresh root each time.
		TreeCompositeNode node = (TreeCompositeNode)m_Root.GetNode(nNodeID);

		node.m_bExpanded = true;

		try
		{
			IPTProfilePage ptCredentialVault = (IPTProfilePage)((IPTSession)m_asOwner.GetUserSession()).GetProfilePages().Open(1, false);

			Object[] arrSections = ptCredentialVault.GetChildSections();

			// Used as a set of the page's child section IDs for the lookup below; the values are
			// null.
			XPHashtable mapSections = new XPHashtable();
			for(int i = 0;i<arrSections.length;i++)
			{
				mapSections.PutElement(arrSections[i],null);
			}

			IPTObjectManager ptSectionManager = ((IPTSession)m_asOwner.GetUserSession()).GetProfileSections();
			ASQueryResultWrapper query = new ASQueryResultWrapper(ptSectionManager.SimpleQuery(-1,16));

			int nNumCredVaults =  query.GetCount();
			// The known names are rebuilt from scratch, so GetTreeCredVaults reflects only the
			// last expansion.
			m_xpalKnownCredVaults = new XPArrayList();
			for(int nMapIndex = 0;nMapIndex<nNumCredVaults;++nMapIndex)
			{
				Integer ObjectID = (Integer)query.GetFields(nMapIndex, 1);

				if(mapSections.ContainsKey(ObjectID))
				{
					String strCurrentCredVault = XPConvert.ToString(query.GetFields(nMapIndex,16));
					m_xpalKnownCredVaults.Add(strCurrentCredVault);
					TreeLeafNode myLeaf = new TreeLeafNode(GetNextUniqueID());
					myLeaf.SetName(strCurrentCredVault);
					myLeaf.m_nObjectID = XPConvert.ToInteger(ObjectID);
					myLeaf.m_nClassID = 60;
					myLeaf.m_Image = (HTMLImg)UIConstructFactory.GetConstruct(PTImageType.ICON_LOCKBOX).GetHTMLElement();
					// Matched by name against the list from SetCredVaultsToSelect. Selected items
					// are keyed as class ID, comma, object ID, for example "60,42".
					if(m_xpalSelected.Contains(myLeaf.GetName()))
					{
						myLeaf.m_bSelected = true;
						m_xpmSelectedItems.PutElement(myLeaf.m_nClassID + "," + myLeaf.m_nObjectID, myLeaf);
					}

					node.AddLeafChild(myLeaf);

				}
			}
		}
		catch (Exception ex)
		{
			log.Error("CredVaultTreeModel::Expand Node Unable to load lockbox tree.  The following exception occured: " + ex);
			throw new XPException( m_asOwner.GetString(2870,"ptmsgs_portaladminmsgs"),ex);
		}
	}

	/**
	 * This method returns the name of this MVC component.
	 * @return String The MVC name of the tree.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Empty until ExpandNode has run.
	 */
	public XPArrayList GetTreeCredVaults()
	{
		return m_xpalKnownCredVaults;
	}

	/**
	 * Init - Initialise the model.
	 */
	public void Init(AActivitySpace parent)
	{
		super.Init(parent);
	}

	/**
	 * Loads the  CredVaults
	 */
	public void LoadCredVault()
	{
		// A new root drops the previous tree. When the root is not shown, it is expanded at once,
		// which loads the leaves now.
		m_Root = new TreeCompositeNode(GetNextUniqueID());
		m_Root.SetName(m_asOwner.GetString(2871, "ptmsgs_portaladminmsgs"));

		if (!m_bShowRoot) {ExpandNode(true, m_Root.m_nTreeNodeID);}
	}

	/**
	 * Define the class IDs of the tree leaf nodes to display
	 * @param nIDs Contains the array of class IDs to display
	 */
	public void SetClassIDsToDisplay(int nIDs[])
	{
		//This function has no effect on this tree
	}

	/**
	 * Define the object IDs of the tree leaf nodes to display
	 * @param nIDs Contains the array of object IDs to display
	 */
	public void SetObjectIDsToDisplay(int nIDs[])
	{
		//This function has no effect on this tree
	}

	/**
	 * Define the object IDs of the tree leaf nodes to hide.
	 * This overrides the nodes to be shown by SetClassIDsToDisplay() and SetObjectIDsToDisplay()
	 * @param nIDs Contains the array of object IDs to hide
	 */
	public void SetObjectIDsToHide(int nIDs[])
	{
		//This function has no effect on this tree
	}

	/**
	 * Define the object IDs of the tree nodes to select.
	 * @param nIDs Contains the array of object IDs to select.
	 */
	public void SetObjectIDsToSelect(int nIDs[])
	{
		//This function has no effect on this tree
	}

	/**
	 * Clears the previously selected items and keeps the list reference as given. Call this before
	 * LoadCredVault, because leaves are only marked while being built.
	 */
	public void SetCredVaultsToSelect(XPArrayList xpalCredVaults)
	{
		ClearSelectedItems();
		m_xpalSelected = xpalCredVaults;
	}

	public void SetCredVaultsToSelect(String[] arsCredVaults)
	{
		SetCredVaultsToSelect(WSModelHelper.StringArrayToXPArray(arsCredVaults));
	}
}
