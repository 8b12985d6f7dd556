/*
 * Backs the community template editor: it sets up the page-template selection list, the header and
 * footer choice and the communities list, then writes the user's choices back to the stored
 * object. DoTaskOnStartEditor fills these from the stored object for editor type 2 and from
 * defaults for other types. SetupPageTemplates also records the starting page-template IDs in
 * m_xpsdOldSelectedObjects, so it must run before DoTaskBeforeStore. DoTaskBeforeStore compares
 * the current selection with that record to add, remove and reorder templates, and it writes the
 * header and footer IDs. DoTaskAfterStore then adds the selected templates for type 1, or
 * schedules an immediate job when the set changed.
 */
package com.lansadex.portalpages.admin.editors.communitytemplate;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPSortedDictionary;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.editors.community.IHeaderAndFooterModel;
import com.lansadex.portalpages.browsing.gateway.GatewayUtils;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.expandablelist.inherit.InheritListModel;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.server.IPTCommunityTemplate;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTScheduledOperation;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.editor.IEditorModelRO;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class CommunityTemplateModel extends ObjEditorModel implements
		IEditorModelRO, IHeaderAndFooterModel
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService
			.GetComponent("Portal_Admin"),
			"com.lansadex.portalpages.admin.editors.communitytemplate.CommunityTemplateModel");
	public static final String STR_MVC_CLASS_NAME = "CommTemp";
	public static final int POSTTOSELF_ACTION_RETURN_FROM_TREE = 32;
	public static final int LIST_KEY_HEADER = 2;
	public static final int LIST_KEY_FOOTER = 3;
	/**
	 * The -1 value that SetUseForceSubPortal writes and StartHeaderAndFooter tests as a header or
	 * footer ID; 0 stands for the default header or footer.
	 */
	public static final int HEADERFOOTER_ID_FORCE_SUBPORTAL = -1;
	private String m_strFooterName;
	private String m_strHeaderName;
	/**
	 * Nothing shown changes this flag, so IsTemplateSelector returns true.
	 */
	private boolean m_bIsTemplateSelector = true;
	/**
	 * Starts empty, so GetData returns "" until SavePage replaces it with the form data posted
	 * from the HeaderAndFooterSelector page.
	 */
	private XPHashtable m_htFormData;
	/**
	 * Keys are the IDs of the page templates loaded at start, with "" as each value;
	 * DoTaskBeforeStore removes each ID that is still selected, so afterwards only the deselected
	 * IDs remain.
	 */
	private XPSortedDictionary m_xpsdOldSelectedObjects;

	private boolean m_bFooterHasCommunityPrefs;
	private boolean m_bHeaderHasCommunityPrefs;
	/**
	 * Cleared at the start of DoTaskBeforeStore and set there when any template is added or
	 * removed; DoTaskAfterStore reads it to decide whether to schedule the job.
	 */
	private boolean m_bPageTemplateChanged;

	/**
	 * Each ID is 0 for the default, -1 for the forced sub-portal choice, or else the selected
	 * object's ID.
	 */
	private int m_nFooterID;
	private int m_nHeaderID;

	public CommunityTemplateModel()
	{
		m_nFooterID = 0;
		m_nHeaderID = 0;
		m_htFormData = new XPHashtable();
	}

	public Object Create()
	{
		return new CommunityTemplateModel();
	}

	public void DoTaskAfterStore()
	{
		if (m_nEditorType == 1)
		{
			// Every row currently in the selection list is added; column 2 of a row holds the
			// object ID, as SetupPageTemplates lays it out.
			PTGrowableSortedArrayWrapper aSelectedObjectValues = ((SelectPTObjectModel) m_asOwner
					.GetModel("SelectPageTemplate")).GetItems();

			for (int i = 0; i < aSelectedObjectValues.GetCount(); i++)
			{
				int oObjectID = XPConvert.ToInteger(aSelectedObjectValues.GetItem(
						i, 2));
				((IPTCommunityTemplate) m_ptObject).AddPageTemplate(oObjectID);
			}
		}
		else
		{
			// Covers every editor type other than 1, and schedules the job only when
			// DoTaskBeforeStore found an added or removed template.
			if (m_bPageTemplateChanged)
			{
				((IPTScheduledOperation) m_ptObject).ScheduleImmediateJob();
			}
		}
	}

	public void DoTaskBeforeStore()
	{
		// Reset here so a change found by an earlier store does not schedule another job.
		m_bPageTemplateChanged = false;

		if (m_nEditorType == 2)
		{
			PTGrowableSortedArrayWrapper aSelectedObjectValues = ((SelectPTObjectModel) m_asOwner
					.GetModel("SelectPageTemplate")).GetItems();

			// Filled in display order and passed to UpdatePageTemplateOrder, so the stored order
			// follows the list as the user arranged it.
			int[] arrPageTemplateIDs = new int[aSelectedObjectValues.GetCount()];
			for (int i = 0; i < aSelectedObjectValues.GetCount(); i++)
			{
				int oObjectID = XPConvert.ToInteger(aSelectedObjectValues.GetItem(
						i, 2));

				arrPageTemplateIDs[i] = oObjectID;
				// Example: stored {4, 7} and selection [7, 9]: 7 is matched and dropped from the
				// dictionary, 9 is added and sets the flag, 4 is left over and is removed by the
				// next loop, and the order becomes [7, 9].
				if (m_xpsdOldSelectedObjects
						.ContainsKey(new Integer(oObjectID)))
					m_xpsdOldSelectedObjects.RemoveElement(new Integer(oObjectID));
				else
				{
					((IPTCommunityTemplate) m_ptObject)
							.AddPageTemplate(arrPageTemplateIDs[i]);
					m_bPageTemplateChanged = true;
				}

			}

			// Whatever is left in the old selection was removed by the user
			for (IXPEnumerator xpeKeys = m_xpsdOldSelectedObjects
					.GetKeys(); xpeKeys.MoveNext();)
			{
				Object oObjectID = xpeKeys.GetCurrent();

				((IPTCommunityTemplate) m_ptObject)
						.RemovePageTemplate(XPConvert.ToInteger(oObjectID));

				m_bPageTemplateChanged = true;
			}

			((IPTCommunityTemplate) m_ptObject)
					.UpdatePageTemplateOrder(arrPageTemplateIDs);
		}
		// Runs for every editor type and calls the setter only when the held ID differs from the
		// stored one.
		if (((IPTCommunityTemplate) m_ptObject).GetHeaderID() != m_nHeaderID)
		{
			((IPTCommunityTemplate) m_ptObject).SetHeaderID(m_nHeaderID);
		}

		if (((IPTCommunityTemplate) m_ptObject).GetFooterID() != m_nFooterID)
		{
			((IPTCommunityTemplate) m_ptObject).SetFooterID(m_nFooterID);
		}

	}

	public void DoTaskOnStartEditor(XPHashtable _htFormData)
	{
		// The page-template list is set up first, and StartSelectPageTemplate rebuilds
		// m_xpsdOldSelectedObjects each time the editor starts.
		StartSelectPageTemplate();

		// Only type 2 shows the ObjectSecurity link; other types hide it and also hide
		// MigrationHistoryPlugin.
		if (2 == GetEditorType())
		{
			((EditorAS) m_asOwner).GetLeftMenu().HideLink(false,
					"ObjectSecurity");
		}
		else
		{
			((EditorAS) m_asOwner).GetLeftMenu().HideLink(true, "ObjectSecurity");
			((EditorAS) m_asOwner).GetLeftMenu().HideLink(true,
					"MigrationHistoryPlugin");
		}

		StartHeaderAndFooter();

		StartCommunities();
	}

	public int GetCommunityID()
	{
		return -1;
	}

	/**
	 * Form fields arrive as String arrays; only the first value is returned, and a name with no
	 * entry gives "".
	 */
	public String GetData(String name)
	{
		String[] values = (String[]) m_htFormData.GetElement(name);
		if (values == null) {

			return "";
		}
		return values[0];
	}

	public boolean GetFooterHasCommunityPrefs()
	{
		return m_bFooterHasCommunityPrefs;
	}

	public int GetFooterID()
	{
		log.Debug("Footer for this community is: " + m_nFooterID);
		return m_nFooterID;
	}

	public String GetFooterName()
	{
		log.Debug("Footer name for this community is: " + m_strFooterName);
		return m_strFooterName;
	}

	public boolean GetHeaderHasCommunityPrefs()
	{
		return m_bHeaderHasCommunityPrefs;
	}

	public int GetHeaderID()
	{
		log.Debug("Header for this community is: " + m_nHeaderID);
		return m_nHeaderID;
	}

	public String GetHeaderName()
	{
		log.Debug("Header name for this community is: " + m_strHeaderName);
		return m_strHeaderName;
	}

	public boolean IsTemplateSelector()
	{
		return m_bIsTemplateSelector;
	}

	public String GetName()
	{
		return "CommTemp";
	}

	/**
	 * Copies the ID, name and personalization flag of the item chosen in the footer tree subspace.
	 * A selection count other than 1 is only logged, and element 0 is still used.
	 */
	public void RefreshItemFromFooterTree(XPHashtable _htFormData)
	{
		if (m_asOwner.GetSubSpaceExists("TreeFooterSubSpace"))
		{
			AActivitySpace asTree = m_asOwner
					.GetSubSpace("TreeFooterSubSpace");
			ITreeModelRO treeModel = (ITreeModelRO) asTree
					.GetModel("TreeModel");

			XPArrayList itemList = treeModel.GetSelectedItems();

			if (itemList.GetSize() != 1)
			{
				log
						.Error("Footer tree selected wrong number of items.  Expecting 1, got "
								+ itemList.GetSize());
			}

			TreeLeafNode item = (TreeLeafNode) itemList.GetElement(0);

			if (item == null) {
				log.Error("Tree selected item null");
			} else {
				m_nFooterID = item.m_nObjectID;
				m_strFooterName = item.GetName();
				// Asks GatewayUtils whether the chosen footer object supports personalization,
				// passing its ID and the current session.
				m_bFooterHasCommunityPrefs = GatewayUtils
						.GetPortletSupportsPersonalization(m_nFooterID, 2,
								GetPTSession());
			}
		} else {
			log
					.Error("Unable to retrieve the footer portlet tree subspace. Subspace does not exist.");
		}
	}

	/**
	 * Works the same way as the footer refresh, but reads the header tree subspace and sets the
	 * header fields.
	 */
	public void RefreshItemFromHeaderTree(XPHashtable _htFormData)
	{
		if (m_asOwner.GetSubSpaceExists("TreeHeaderSubSpace"))
		{
			AActivitySpace asTree = m_asOwner
					.GetSubSpace("TreeHeaderSubSpace");
			ITreeModelRO treeModel = (ITreeModelRO) asTree
					.GetModel("TreeModel");

			XPArrayList itemList = treeModel.GetSelectedItems();

			if (itemList.GetSize() != 1)
			{
				log
						.Error("Banner tree selected wrong number of items.  Expecting 1, got "
								+ itemList.GetSize());
			}

			TreeLeafNode item = (TreeLeafNode) itemList.GetElement(0);

			if (item == null) {
				log.Error("Tree selected item null");
			} else {
				m_nHeaderID = item.m_nObjectID;
				m_strHeaderName = item.GetName();
				m_bHeaderHasCommunityPrefs = GatewayUtils
						.GetPortletSupportsPersonalization(m_nHeaderID, 2,
								GetPTSession());
			}
		} else {
			log
					.Error("Unable to retrieve the footer portlet tree subspace. Subspace does not exist.");
		}
	}

	public int SavePage(String _sPageName, XPHashtable _htFormData)
	{
		// The base class saves the page first; its status is returned unchanged after the per-page
		// step below.
		int nPageStatus = super.SavePage(_sPageName, _htFormData);

		if (_sPageName.equals("CommTempMain")) {
			((SelectPTObjectModel) m_asOwner.GetModel("SelectPageTemplate"))
					.SaveSection(_htFormData);
		} else if (_sPageName.equals("HeaderAndFooterSelector")) {
			// Replaces the form data held earlier, so GetData reads only the latest post of this
			// page.
			m_htFormData = _htFormData;
		}

		return nPageStatus;
	}

	/**
	 * Sets ID 0, the default name message and no community preferences for the header when bHeader
	 * is true, and for the footer otherwise.
	 */
	public void SetDefaultHeaderOrFooter(boolean bHeader)
	{
		if (bHeader) {
			m_nHeaderID = 0;
			m_strHeaderName = m_asOwner.GetString(212, "ptmsgs_portaladminmsgs");
			m_bHeaderHasCommunityPrefs = false;
		} else {
			m_nFooterID = 0;
			m_strFooterName = m_asOwner.GetString(213, "ptmsgs_portaladminmsgs");
			m_bFooterHasCommunityPrefs = false;
		}
	}

	/**
	 * Sets both header and footer together: -1 with the forced sub-portal names when bForce is
	 * true, or 0 with the default names when it is false.
	 */
	public void SetUseForceSubPortal(boolean bForce)
	{
		if (bForce) {
			m_nHeaderID = -1;
			m_nFooterID = -1;
			m_strHeaderName = m_asOwner.GetString(2159, "ptmsgs_portaladminmsgs");
			m_strFooterName = m_asOwner.GetString(2160, "ptmsgs_portaladminmsgs");
		} else {
			m_nHeaderID = 0;
			m_nFooterID = 0;
			m_strHeaderName = m_asOwner.GetString(212, "ptmsgs_portaladminmsgs");
			m_strFooterName = m_asOwner.GetString(213, "ptmsgs_portaladminmsgs");
		}
	}

	public boolean UsingFooterFromCommunityTemplate()
	{
		return false;
	}

	public boolean UsingHeaderFromCommunityTemplate()
	{
		return false;
	}

	/**
	 * For type 2 it reads the stored header and footer IDs and resolves each one to a name and a
	 * personalization flag; other types get the defaults.
	 */
	private void StartHeaderAndFooter()
	{
		int nObjectID = 0;

		if (2 == GetEditorType())
		{
			try
			{
				nObjectID = ((IPTCommunityTemplate) m_ptObject).GetHeaderID();

				// A -1 ID is not queried; it only gets its fixed message as the name.
				if (-1 == nObjectID) {
					m_strHeaderName = m_asOwner.GetString(2159,
							"ptmsgs_portaladminmsgs");
					m_nHeaderID = nObjectID;
				}
				else {
					// The name and the web service ID are read only when the query returns exactly
					// one row. Otherwise the default name is used and m_nHeaderID keeps its
					// earlier value, which is 0 on a new model.
					IPTQueryResult ptqrObjects = m_Session.GetGadgets()
							.QuerySingleObject(nObjectID);
					if (ptqrObjects.RowCount() == 1)
					{
						m_strHeaderName = ptqrObjects.ItemAsString(0, 16);
						m_nHeaderID = nObjectID;
						int nWebServiceID = ptqrObjects.ItemAsInt(0,
								-2147483648);
						m_bHeaderHasCommunityPrefs = GatewayUtils
								.GetWebServiceSupportsPersonalization(
										nWebServiceID, 2, m_Session);
					} else {
						m_strHeaderName = m_asOwner.GetString(212,
								"ptmsgs_portaladminmsgs");
						m_bHeaderHasCommunityPrefs = false;
					}
				}
			} catch (Exception e) {
				// On failure the stored ID read so far is kept, the name stays in place, and a
				// warning is logged.
				m_nHeaderID = nObjectID;
				log.Warn("Couldn't get the stored header ID: " + nObjectID
						+ "  for CommunityTemplate ");
			}
			// Reset so that if GetFooterID throws, the catch block stores 0 and not the header ID.
			nObjectID = 0;
			try
			{
				nObjectID = ((IPTCommunityTemplate) m_ptObject).GetFooterID();

				if (-1 == nObjectID) {
					m_strFooterName = m_asOwner.GetString(2160,
							"ptmsgs_portaladminmsgs");
					m_nFooterID = nObjectID;
				}
				else {
					IPTQueryResult ptqrObjects = m_Session.GetGadgets()
							.QuerySingleObject(nObjectID);
					if (ptqrObjects.RowCount() == 1)
					{
						m_strFooterName = ptqrObjects.ItemAsString(0, 16);
						m_nFooterID = nObjectID;
						int nWebServiceID = ptqrObjects.ItemAsInt(0,
								-2147483648);
						m_bFooterHasCommunityPrefs = GatewayUtils
								.GetWebServiceSupportsPersonalization(
										nWebServiceID, 2, m_Session);
					} else {
						m_strFooterName = m_asOwner.GetString(213,
								"ptmsgs_portaladminmsgs");
						m_bFooterHasCommunityPrefs = false;
					}
				}
			} catch (Exception e) {
				m_nFooterID = nObjectID;
				log.Warn("Couldn't get the stored header ID: " + nObjectID
						+ "  for CommunityTemplate ");
			}
		} else {
			// Types other than 2 start with the default header and footer and no community
			// preferences.
			m_nFooterID = 0;
			m_nHeaderID = 0;
			m_strFooterName = m_asOwner.GetString(213, "ptmsgs_portaladminmsgs");
			m_strHeaderName = m_asOwner.GetString(212, "ptmsgs_portaladminmsgs");
			m_bFooterHasCommunityPrefs = false;
			m_bHeaderHasCommunityPrefs = false;
		}
	}

	/**
	 * Type 2 fills CommunitiesList using this template's object ID from m_nObjectID; other types
	 * hide the CommTempComms menu link.
	 */
	private void StartCommunities()
	{
		if (2 == GetEditorType())
		{
			InheritListModel inheritModel = (InheritListModel) m_asOwner
					.GetModel("CommunitiesList");

			inheritModel.InitializeInheritList(m_asOwner.GetString(3044,
					"ptmsgs_portaladminmsgs"), 512, 67);
			inheritModel.SetEmptyListMessages(m_asOwner.GetString(3045,
					"ptmsgs_portaladminmsgs"), "");
			inheritModel.SetDefaultRowIcon(PTImageType.ICON_COMMUNITY);
			inheritModel.SetDefaultObjects(m_Session, 512, m_nObjectID,
					524288, 8388608);
		} else {
			((EditorAS) m_asOwner).GetLeftMenu().HideLink(true,
					"CommTempComms");
		}
	}

	/**
	 * Builds one row per stored page template as {list index, 56, object ID, name}. A null result
	 * gives zero rows, and the dictionary of old selections is rebuilt each time.
	 */
	private Object[][] SetupPageTemplates(
			IASQueryResult asqrPageTemplates,
			SelectPTObjectModel selectPTObject)
	{
		int nPageTemplateCount;

		if (null == asqrPageTemplates)
			nPageTemplateCount = 0;
		else {
			nPageTemplateCount = asqrPageTemplates.GetCount();
		}
		Object[][] arrReturn = new Object[nPageTemplateCount][4];
		m_xpsdOldSelectedObjects = new XPSortedDictionary();

		for (int i = 0; i < nPageTemplateCount; i++)
		{
			// Indexes come from the list model's shared counter. Example: with m_nNextIndex at 5
			// and two templates, the rows get 5 and 6 and the counter ends at 7.
			arrReturn[i][0] = new Integer(selectPTObject.m_nNextIndex);
			selectPTObject.m_nNextIndex += 1;
			arrReturn[i][1] = new Integer(56);

			arrReturn[i][2] = asqrPageTemplates.GetFields(i, 1);
			arrReturn[i][3] = ((String) asqrPageTemplates.GetFields(i, 16));

			// The object ID from field 1 is used as the key, so DoTaskBeforeStore can tell kept
			// templates from removed ones.
			m_xpsdOldSelectedObjects.PutElement(arrReturn[i][2], "");
		}

		return arrReturn;
	}

	/**
	 * Configures the page-template list's labels, row moving, tree titles, empty messages and
	 * hidden objects, then loads the current templates as its default rows.
	 */
	private void StartSelectPageTemplate()
	{
		SelectPTObjectModel selectPTObject = (SelectPTObjectModel) m_asOwner
				.GetModel("SelectPageTemplate");

		selectPTObject.InitializeSelectPTObject(m_asOwner.GetString(199,
				"ptmsgs_portaladminmsgs"), m_asOwner.GetString(200,
				"ptmsgs_portaladminmsgs"), PTImageType.ICON_PAGE_TEMPLATE, m_asOwner
				.GetString(201, "ptmsgs_portaladminmsgs"), new int[]
		{ 56 }, 1);

		selectPTObject.SetEnableMoveRowActions(true);
		selectPTObject.SetTreeTitle(m_asOwner.GetString(201,
				"ptmsgs_portaladminmsgs"));
		selectPTObject.SetTreeSubTitle(m_asOwner.GetString(1785,
				"ptmsgs_portaladminmsgs"));
		selectPTObject
				.SetEmptyListMessages(m_asOwner.GetString(208,
						"ptmsgs_portaladminmsgs"), m_asOwner.GetString(209,
						"ptmsgs_portaladminmsgs"));

		int[][] anObjectToHide = new int[1][2];
		anObjectToHide[0][0] = 56;
		anObjectToHide[0][1] = 1;
		selectPTObject.SetHiddenObjects(anObjectToHide);
		selectPTObject.SetDefaultRowIcon(PTImageType.ICON_PAGE_TEMPLATE);

		IASQueryResult asqrPageTemplates = null;

		// Stored templates are queried only for type 2; for other types the result stays null, so
		// the list starts empty.
		if (2 == GetEditorType())
		{
			ASQueryResultWrapper qrw = new ASQueryResultWrapper(
					((IPTCommunityTemplate) m_ptObject).QueryPageTemplates());
			asqrPageTemplates = qrw;
		}
		Object[][] arrDefaultPageTemplates = SetupPageTemplates(
				asqrPageTemplates, selectPTObject);

		selectPTObject.SetDefaultObjects(arrDefaultPageTemplates);
	}

	public int GetCommunityFolderID()
	{
		return -1;
	}
}
