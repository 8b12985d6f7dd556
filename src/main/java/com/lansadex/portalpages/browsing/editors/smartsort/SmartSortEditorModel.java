/*
 * Backs the smart-sort editor by wrapping a taxonomist object taken from the edited object. Each
 * main-page post first copies the four option checkboxes into the taxonomist's setting bits. It
 * then splits the pending action into a folder group and an operation: add folders selected in a
 * tree, remove checked folders, or flip the sort order. Finally it checks that both source and
 * destination lists are non-empty. m_ActionData is one scratch list reused by every step, so each
 * extraction must directly precede the method that consumes it. After every store a scheduled job
 * is created that points at the taxonomist's object ID.
 */
package com.lansadex.portalpages.browsing.editors.smartsort;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPFormat;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.helpers.TraceHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.server.IPTJob;
import com.lansadex.server.IPTSchedule;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTTaxonomist;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.tree.ATreeAS;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;

public class SmartSortEditorModel extends ObjEditorModel  implements ISmartSortEditorModelRO
{
	// logger
	private static OpenLogger log =
		OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),
								SmartSortEditorModel.class.getCanonicalName());

	public static final String STR_MVC_CLASS_NAME = "SmartSortEditor";

	/**
	 * Group indices also index m_sortAscending and form the suffix of the checkbox field name, for
	 * example "in_cb_folder_1" for destinations.
	 */
	public static final int SOURCE_FOLDER_GROUP = 0;
	public static final int DESTINATION_FOLDER_GROUP = 1;
	/**
	 * Two groups, so per-group arrays have length 2 and valid group indices are 0 and 1.
	 */
	public static final int TOTAL_GROUPS = (DESTINATION_FOLDER_GROUP+1);

	//ID of the last selected tree space
	public String m_lastTreeSpaceId = null;

	/**
	 * Encoded action that SaveMainPage splits into a group and an operation; the constructor
	 * resets it to -1.
	 */
	public int m_nAction = 0;

	protected IPTTaxonomist m_ptTaxonomist = null;
	/**
	 * Holds either four Booleans (option checkboxes) or Integer folder IDs, depending on the last
	 * extraction; ClearActionData empties it before each refill.
	 */
	protected XPArrayList m_ActionData = null;
	/**
	 * Per-group sort direction, flipped by OnSort and read through GetSortAscending.
	 */
	protected boolean[] m_sortAscending = null;

	/**
	 * Cached copy of the taxonomist's setting bits; GetSetting loads it only while it is zero, and
	 * SetAllSettings writes it back when it changes.
	 */
	protected int m_taxonomistSettings = 0;


	public SmartSortEditorModel()
	{
		m_nAction = -1;
		// Both groups start ascending.
		m_sortAscending = new boolean[TOTAL_GROUPS];
		for (int i=0; i<TOTAL_GROUPS; i++) {
			m_sortAscending[i] = true;
		}
	}

	public Object Create()
	{
		return new SmartSortEditorModel();
	}

	/**
	 * Creates a job that runs the taxonomist after storing.
	 */
	public void DoTaskAfterStore()
	{
		CreateJob();
	}

	/**
	 * Joins each destination folder ID with the constant 17 into one comma list, for example IDs
	 * {5, 9} give "17,5,17,9"; returns null when the taxonomist has no array.
	 */
	public String makeListOfDestinationFoldersAlreadyShown()
	{
		// name must be of the form: (cls id),(object id)[,(cls id),(object id)]*
		String clsid = XPConvert.ToString(17);
		Object ids[] = (Object[])m_ptTaxonomist.GetDestinationFolders();
		XPStringBuilder sb = new XPStringBuilder(100);
		// '\0' marks the first pass, so a comma goes before every pair except the first and there
		// is no leading separator.
		char sep = '\0';
		if (null == ids) {
			return null;
		}
		for (int i=0; i<ids.length; i++) {
			if ('\0' == sep) {
				sep = ',';
			} else {
				sb.Append(sep);
			}
			sb.Append(clsid).Append(',').Append(ids[i]);
		}
		return sb.ToString();
	}

	public String makeListOfSourceFoldersAlreadyShown()
	{
		// name must be of the form: (cls id),(object id)[,(cls id),(object id)]*
		String clsid = XPConvert.ToString(17);
		// Same construction as the destination list, over source folders.
		Object ids[] = (Object[])m_ptTaxonomist.GetSourceFolders();
		XPStringBuilder sb = new XPStringBuilder(100);
		char sep = '\0';
		if (null == ids) {
			return null;
		}
		for (int i=0; i<ids.length; i++) {
			if ('\0' == sep) {
				sep = ',';
			} else {
				sb.Append(sep);
			}
			sb.Append(clsid).Append(',').Append(ids[i]);
		}
		return sb.ToString();
	}

	private void CreateJob()
	{
		try {
			// The new job is deleted when done and scheduled to start at the current time.
			IPTJob ptJob = (IPTJob)m_Session.GetScheduler().GetScheduledJobs().Create(6);
			String objects[] = {m_Session.GetSessionInfo().GetCurrentUserName()};
			String jobName = XPFormat.Format(m_asOwner.GetString(1678, "ptmsgs_portalbrowsingmsgs"), objects);
			ptJob.SetName(jobName);
			ptJob.SetDeleteWhenDone(true);
			XPDateTime ptdtRun = new XPDateTime();
			ptJob.SetSettings(1, ptdtRun);
			IPTSchedule ptSchedule = ptJob.GetSchedule();
			ptSchedule.SetScheduleType(1);
			ptSchedule.SetStartTimestamp(ptdtRun);
			IPTServerContext ptSC = (IPTServerContext)ptJob.GetInterfaces("IPTServerContext");
			// The job is stored and unlocked once with its name and schedule before its list entry
			// is added.
			ptSC.Store();
			ptSC.UnlockObject();

			IPTServerContext ptSCt = (IPTServerContext) m_ptTaxonomist.GetInterfaces("IPTServerContext");
			int taxId = ptSCt.GetObjectID();

			// The job is locked again to add an entry carrying the taxonomist's object ID, then
			// stored and unlocked a second time.
			ptSC.LockObject();
			ptJob.AddJobListEntry(-1, 42, taxId);
			ptSC.Store();
			ptSC.UnlockObject();
		}
		catch (Exception e)
		{
			log.Error(e, GetName()+": Failed to create job.");
			// The digit appended to message 571 identifies the failure site: 1 unsupported editor
			// type, 2 null object, 3 add, 4 remove, 5 job creation or missing folder tree.
			throw new XPException(m_asOwner.GetString(571, "ptmsgs_portalbrowsingmsgs")+"5", e);
		}
	}

	public void DoTaskBeforeStore()
	{

	}

	public void DoTaskOnComeBackFromSubEditor()
	{
		super.DoTaskOnComeBackFromSubEditor();
	}

	public void DoTaskOnStartEditor(XPHashtable _htFormData)
	{
		super.DoTaskOnStartEditor(_htFormData);
		int nEditorType = GetEditorType();

		// The migration history link stays visible only for editor type 2.
		if (2 != nEditorType)
		{
			((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");
		}

		// Only editor types 1 and 2 are accepted; any other type is logged and raises an
		// XPException.
		switch (nEditorType)
		{
		case 1:
		case 2:
			{
				if (GetObject() == null)
				{
					log.Error(GetName()+": Null object ");
					throw new XPException(m_asOwner.GetString(571, "ptmsgs_portalbrowsingmsgs")+2);
				}
				m_ptTaxonomist = (IPTTaxonomist)GetObject();
				// The taxonomist is initialized with the session before its name is set.
				m_ptTaxonomist.Initialize(m_Session);

				String objects[] = {m_Session.GetSessionInfo().GetCurrentUserName()};
				// The name is localized string 1677 formatted with the current user name.
				String taxName = XPFormat.Format(m_asOwner.GetString(1677, "ptmsgs_portalbrowsingmsgs"), objects);
				m_ptTaxonomist.SetName(taxName);

				m_ptTaxonomist.RemoveDestinationFolder(1);
				break;
			}
		default:
			{
				log.Error(GetName()+": Unsupported editor type "+GetEditorType());
				throw new XPException(m_asOwner.GetString(571, "ptmsgs_portalbrowsingmsgs")+1);
			}
		}
	}

	public String GetEmptyListInstructions() {
		return m_asOwner.GetString(573, "ptmsgs_portalbrowsingmsgs");
	}

	public String GetEmptyListMainMessage() {
		return m_asOwner.GetString(572, "ptmsgs_portalbrowsingmsgs");
	}

	/**
	 * Returns null for any group other than source or destination.
	 */
	public Object[] GetFolderIDs(int group) {
		Object result[] = null;
		switch (group) {
		case DESTINATION_FOLDER_GROUP:
			result = (Object[])m_ptTaxonomist.GetDestinationFolders();
			break;
		case SOURCE_FOLDER_GROUP:
			result = (Object[])m_ptTaxonomist.GetSourceFolders();
			break;
		}
		return result;
	}

	public String GetLastTreeSpaceId() {
		return m_lastTreeSpaceId;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Returns whether any bit of the mask is set, for example a cache of 257 with mask 256 gives
	 * true and with mask 32 gives false.
	 */
	public boolean GetSetting(int setting) {
		if (m_taxonomistSettings == 0) {
			m_taxonomistSettings = m_ptTaxonomist.GetSettings();
		}
		return (m_taxonomistSettings & setting) != 0;
	}

	/**
	 * A group outside 0..1 throws ArrayIndexOutOfBoundsException.
	 */
	public boolean GetSortAscending(int group) {
		return m_sortAscending[group];
	}

	/**
	 * Adds each ID in m_ActionData to the group, so a tree extraction must run first.
	 */
	public void OnAdd(int group) {

		IXPEnumerator i = m_ActionData.GetEnumerator();
		while (i.MoveNext())
		{
			int id = XPConvert.ToInteger(i.GetCurrent());
			AddFolder(group, id);
		}
	}

	public void OnDel(int group) {

		// make sure before and after sets of tree view data are cleared
		if (m_asOwner.GetSubSpaceExists("FolderTreeDestination"))
		{
			ATreeAS asFolderTree = (ATreeAS)m_asOwner.GetSubSpace("FolderTreeDestination");
			asFolderTree.CleanupAllData();
		}
		if (m_asOwner.GetSubSpaceExists("FolderTreeSource"))
		{
			ATreeAS asFolderTree = (ATreeAS)m_asOwner.GetSubSpace("FolderTreeSource");
			asFolderTree.CleanupAllData();
		}

		IXPEnumerator i = m_ActionData.GetEnumerator();
		while (i.MoveNext())
		{
			int id = XPConvert.ToInteger(i.GetCurrent());
			DeleteFolder(group, id);
			// Iteration stops once an ID of -1 has been passed to DeleteFolder.
			if (id == -1) break;
		}
	}

	/**
	 * Presently the only method to sort is to simply invert the current sort order. No sorted list is required.
	 */
	public void OnSort(int group) {
		m_sortAscending[group] = !m_sortAscending[group];
	}

	/**
	 * This where all the processing the client does is done
	 */
	public int SavePage(String _sPageName, XPHashtable _htFormData)
	{
		TraceHelper.Trace("SavePage("+_sPageName+")");
		TraceHelper.TraceQueryString(_htFormData);
		// The base result stands except on the main page, where SaveMainPage's validation result
		// replaces it.
		int result = super.SavePage(_sPageName, _htFormData);
		if (_sPageName.equals(SmartSortEditorMainDP.STR_MVC_CLASS_NAME))
		{
			result = SaveMainPage(_htFormData);
		}
		return result;
	}

	/**
	 * Any failure, including an unknown group, is logged and rethrown as XPException with suffix
	 * 3.
	 */
	protected void AddFolder(int group, int id)
	{
		try
		{
			switch (group) {
			case SOURCE_FOLDER_GROUP:
				m_ptTaxonomist.AddSourceFolder(id);
				break;
			case DESTINATION_FOLDER_GROUP:
				m_ptTaxonomist.AddDestinationFolder(id);
				break;
			default:
				// TODO impossible - handle better
				throw(new Exception("unexpected group"));
			}
		}
		catch (Exception e)
		{
			log.Error(e, GetName()+": Failed to add folder.");
			throw new XPException(m_asOwner.GetString(571, "ptmsgs_portalbrowsingmsgs")+"3", e);
		}
	}

	/**
	 * Creates the list on first use, otherwise empties it, so callers always get an empty list.
	 */
	protected void ClearActionData()
	{
		if (m_ActionData == null)
			m_ActionData = new XPArrayList();
		else m_ActionData.Clear();
	}

	protected void DeleteFolder(int group, int id)
	{
		try
		{
			switch (group) {
			case SOURCE_FOLDER_GROUP:
				m_ptTaxonomist.RemoveSourceFolder(id);
				break;
			case DESTINATION_FOLDER_GROUP:
				m_ptTaxonomist.RemoveDestinationFolder(id);
				break;
			default:
				// TODO impossible - handle better
				throw(new Exception("unexpected group"));
			}
		}
		catch (Exception e)
		{
			log.Error(e, GetName()+": Failed to remove folder.");
			throw new XPException(m_asOwner.GetString(571, "ptmsgs_portalbrowsingmsgs")+"4", e);
		}
	}

	/**
	 * A null form value gives an empty list, and entries whose conversion throws are skipped, for
	 * example {"12","x","30"} gives [12, 30].
	 */
	protected void ExtractActionData_FoldersFromCheckboxes(Object checkboxValues)
	{
		ClearActionData();
		String casa[] = (String[]) checkboxValues;
		for (int i = 0; (casa != null) && (i < casa.length); i++)
		{
			int id = 0;
			try {
				id = XPConvert.ToInteger(casa[i]);
			} catch (Exception e) {
				// skip values that are not numbers
				continue;
			}
			m_ActionData.Add(new Integer(id));
		}
	}

	/**
	 * Collects the object IDs of the selected leaf nodes from the destination tree's "TreeModel";
	 * if the subspace is missing it throws with suffix 5.
	 */
	protected void ExtractActionData_FoldersFromDestinationTree()
	{
		ClearActionData();
		//Store the IDs selected in the tree
		if (m_asOwner.GetSubSpaceExists("FolderTreeDestination"))
		{
			ATreeAS asFolderTree = (ATreeAS)m_asOwner.GetSubSpace("FolderTreeDestination");
			ITreeModelRO myTree = (ITreeModelRO)asFolderTree.GetModel("TreeModel");
			XPArrayList mySelected = myTree.GetSelectedItems();

			for (int i = 0; i < mySelected.GetSize(); i++)
			{
				int id = ((TreeLeafNode)mySelected.GetElement(i)).m_nObjectID;
				m_ActionData.Add(new Integer(id));
			}
		}
		else throw new XPException(m_asOwner.GetString(571, "ptmsgs_portalbrowsingmsgs")+"5");
	}

	protected void ExtractActionData_FoldersFromSourceTree()
	{
		ClearActionData();
		//Store the IDs selected in the tree
		if (m_asOwner.GetSubSpaceExists("FolderTreeSource"))
		{
			ATreeAS asFolderTree = (ATreeAS)m_asOwner.GetSubSpace("FolderTreeSource");
			ITreeModelRO myTree = (ITreeModelRO)asFolderTree.GetModel("TreeModel");
			XPArrayList mySelected = myTree.GetSelectedItems();

			for (int i = 0; i < mySelected.GetSize(); i++)
			{
				int id = ((TreeLeafNode)mySelected.GetElement(i)).m_nObjectID;
				m_ActionData.Add(new Integer(id));
			}
		}
		else throw new XPException(m_asOwner.GetString(571, "ptmsgs_portalbrowsingmsgs")+"5");
	}

	/**
	 * The four Booleans are stored in a fixed order (recursive, move, approve, filter) that
	 * SetAllSettings reads by index 0 to 3.
	 */
	protected void ExtractActionData_OptionsFromCheckboxes(XPHashtable _htFormData)
	{
		ClearActionData();
		m_ActionData.Add(new Boolean(ExtractOneBoolElement(_htFormData.GetElement("in_cb_recoursive"))));
		m_ActionData.Add(new Boolean(ExtractOneBoolElement(_htFormData.GetElement("in_cb_move"))));
		m_ActionData.Add(new Boolean(ExtractOneBoolElement(_htFormData.GetElement("in_cb_approve"))));
		m_ActionData.Add(new Boolean(ExtractOneBoolElement(_htFormData.GetElement("in_cb_filter"))));
	}

	protected boolean ExtractOneBoolElement(Object element) {
		String sa[] = (String[]) element;
		// True only when the first value starts with '1', so {"1"} gives true, and {"0"} or null
		// gives false.
		return (sa != null) && (sa.length >= 1) && sa[0].charAt(0) == '1';
	}

	protected String ExtractOneElement(Object element) {
		String sa[] = (String[]) element;
		// Returns the first submitted value, or null when the field is absent or empty.
		return (sa != null) && (sa.length >= 1) ? sa[0] : null;
	}

	protected int GetAction()
	{
		return m_nAction;
	}

	protected static int GetActionGroup(int action) {
		return SmartSortEditorRepostControl.GetActionGroup(action);
	}

	public static int RemoveGroupFromAction(int action) {
		return SmartSortEditorRepostControl.RemoveGroupFromAction(action);
	}

	/**
	 * Options are applied on every post, whatever action is pending.
	 */
	protected int SaveMainPage(XPHashtable _htFormData)
	{
		//Extract options from checkboxes
		ExtractActionData_OptionsFromCheckboxes(_htFormData);
		// Must directly follow the options extraction, because it reads m_ActionData by index.
		SetAllSettings();

		ClearActionData();

		int group = GetActionGroup(GetAction());
		int action = RemoveGroupFromAction(GetAction());
		switch (action) {
		case 80: // add folders
			if (SOURCE_FOLDER_GROUP == group) {
				ExtractActionData_FoldersFromSourceTree();
			} else if (DESTINATION_FOLDER_GROUP == group) {
				ExtractActionData_FoldersFromDestinationTree();
			}
			//Store the ID of the selected space
			m_lastTreeSpaceId = ExtractOneElement(_htFormData.GetElement("in_hi_CatalogFolderSpaceID"));
			OnAdd(group);
			break;
		case 81: // delete folders
			// Removes the folders whose checkboxes in this group's field were ticked.
			ExtractActionData_FoldersFromCheckboxes(_htFormData.GetElement("in_cb_folder_"+group));
			OnDel(group);
			break;
		case 82: // sort
			ClearActionData();
			OnSort(group);
			break;
		}

		// Validation runs after every action, so its status becomes the page status.
		return validate();
	}

	protected void SetAllSettings() {
		// Captured before GetSetting may load the cache, so when the cache started at zero, any
		// non-zero loaded value also counts as a change.
		int oldSettings = m_taxonomistSettings;
		int setting;
		boolean newval;
		boolean oldval;

		// in_cb_recoursive
		setting = 256;
		newval = XPConvert.ToBoolean(m_ActionData.GetElement(0));
		oldval = GetSetting(setting);
		if (newval != oldval) {
			SetSettings(setting, newval);
		}

		// in_cb_move
		setting = 1;
		newval = XPConvert.ToBoolean(m_ActionData.GetElement(1));
		oldval = GetSetting(setting);
		if (newval != oldval) {
			SetSettings(setting, newval);
			// When the move option changes, bit 2 is set to its opposite, keeping bits 1 and 2
			// opposite.
			SetSettings(2, !newval);
		}

		// in_cb_approve
		setting = 4096;
		newval = XPConvert.ToBoolean(m_ActionData.GetElement(2));
		oldval = GetSetting(setting);
		if (newval != oldval) {
			SetSettings(setting, newval);
		}

		// in_cb_filter, stored inverted
		setting = 32;
		// A ticked filter checkbox clears bit 32 and an unticked one sets it.
		newval = !XPConvert.ToBoolean(m_ActionData.GetElement(3));
		oldval = GetSetting(setting);
		if (newval != oldval) {
			SetSettings(setting, newval);
		}

		// The taxonomist is only written when the cached bits differ from the starting value.
		if (m_taxonomistSettings != oldSettings) {
			m_ptTaxonomist.SetSettings(m_taxonomistSettings);
		}
	}

	/**
	 * Sets or clears only the mask bits, for example 257 with mask 256 and false becomes 1.
	 */
	protected void SetSettings(int setting, boolean newval) {
		if (newval) {
			m_taxonomistSettings |= setting;
		} else {
			m_taxonomistSettings &= ~setting;
		}
	}

	/**
	 * Returns 1 when both groups hold folders; otherwise it returns 2 and raises a friendly error
	 * for the current user.
	 */
	protected int validate()
	{
		int nPageStatus = 1;

		Object oad[] = GetFolderIDs(DESTINATION_FOLDER_GROUP);
		Object oas[] = GetFolderIDs(SOURCE_FOLDER_GROUP);
		if ( (oad == null) || (oad.length == 0)
			|| (oas == null) || (oas.length == 0) ) {

			nPageStatus = 2;

			XPStringBuilder err = new XPStringBuilder( );
			if ( (oas == null) || (oas.length == 0) ) {
				if (err.GetLength() > 0)
					err.Append("; ");
				err.Append(m_asOwner.GetString(1247, "ptmsgs_portalbrowsingmsgs"));
				err.Append(m_asOwner.GetString(1245, "ptmsgs_portalbrowsingmsgs"));
				err.Append(m_asOwner.GetString(1243, "ptmsgs_portalbrowsingmsgs"));
			}

			if ( (oad == null) || (oad.length == 0) ) {
				if (err.GetLength() > 0)
					err.Append("; ");
				err.Append(m_asOwner.GetString(1941, "ptmsgs_portalbrowsingmsgs"));
			}

			// The message is string 1246 followed by the source part (1247, 1245, 1243), the
			// destination part (1941), or both joined by "; ".
			String msg = m_asOwner.GetString(1246, "ptmsgs_portalbrowsingmsgs") + err.ToString();
			UIError myError = new UIError(
					UIErrorLevel.FRIENDLY,
					UIErrorScope.CURRENT_USER,
					null,
					msg,
					msg);
			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
		}

		return nPageStatus;
	}
}
