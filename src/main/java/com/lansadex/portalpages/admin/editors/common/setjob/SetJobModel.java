package com.lansadex.portalpages.admin.editors.common.setjob;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.portaluiinfrastructure.tree.TreeAS;
import com.lansadex.server.IPTJob;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Keeps the owner and job assignments of the edited object across the editor's start, save, and
 * before/after store steps.
 */
public class SetJobModel extends EditorHelperModel implements ISetJobModelRO {
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.common.setjob.SetJobModel");

	public static final String STR_MVC_CLASS_NAME = "SetJob";
	public static final String STR_MVC_STORAGE_NAME_SELECT_JOB = "SelectJobObjectEditor";

	public static final String SUBSPACE_KEY_OWNERTREE = "ObjectOwner";

	// Holds the owner id
	private int m_nOwnerID;
	private String m_sOwnerName;
	/**
	 * Empty until a save posts the tree space ID. After that it is kept, so the owner tree is
	 * reopened rather than created again.
	 */
	private String m_sOwnerTreeSpaceID = "";

	// The object being edited and its identifiers
	private IPTObject m_ptObject;
	private IPTSession m_ptSession;
	private int m_nClassID;
	private int m_nObjectID;

	/**
	 * Marks an owner that could not be resolved. While it is set, DoTaskAfterStoreSetJob does not
	 * change job owners.
	 */
	public static final int INVALID_OWNER_ID = -1;

	/**
	 * Runs when the owner tree submits. Only the first selected item is taken. Nothing changes for
	 * non-admins, a missing tree space, or an empty selection.
	 */
	public void ChangeOwner() {
		if (IsSysAdmin()) {
			TreeAS asTree = (TreeAS) m_asOwner.GetSubSpace(SUBSPACE_KEY_OWNERTREE);
			if (null != asTree) {
				ITreeModelRO myTree = (ITreeModelRO) asTree.GetModel("TreeModel");
				// Get the selected items from the tree
				XPArrayList mySelected = myTree.GetSelectedItems();
				if (0 != mySelected.GetSize()) {
					m_nOwnerID = ((TreeLeafNode) mySelected.GetElement(0)).m_nObjectID;
					m_sOwnerName = ((TreeLeafNode) mySelected.GetElement(0)).GetName();
				}
			}
		}
	}

	public Object Create() {
		return new SetJobModel();
	}

	public void DoTaskAfterStoreSetJob() {
		// This is queried before any job is changed, so it holds the job links as they were last
		// stored.
		IPTQueryResult ptqrOldSelectedJobs = m_ptSession.GetScheduler().QueryJobsByOperation(m_nClassID, m_nObjectID);
		SelectPTObjectModel mySelectJobsModel = (SelectPTObjectModel) m_asOwner.GetModel("SelectJobObjectEditor");

		// Go through all the old jobs and if they are no longer selected, remove the object from them.
		// Also keep track of the jobs that already have the object. We don't have
		// to do anything with them.
		XPArrayList arrAlreadyAddedJobs = new XPArrayList();
		// Old jobs that are still selected are recorded so they are not added twice. Any other old
		// job has this object's entry removed.
		for (int i = 0; i < ptqrOldSelectedJobs.RowCount(); i++) {
			int nJobID = ptqrOldSelectedJobs.ItemAsInt(i, 1);
			if (mySelectJobsModel.ContainsObject(256, nJobID)) {
				// Stored as objects so that Contains below can compare them with the selector's
				// item values.
				arrAlreadyAddedJobs.Add(new Integer(nJobID));
			} else {
				RemoveObjectFromJob(nJobID);
			}
		}

		// Go through the rest of the list and add this object to it
		PTGrowableSortedArrayWrapper newJobList = mySelectJobsModel.GetItems();
		for (int i = 0; i < newJobList.GetCount(); i++) {
			Object intJobID = newJobList.GetItem(i, 2);
			try {
				// The finally below unlocks the job whether or not the store succeeds.
				IPTJob ptJob = (IPTJob) m_ptSession.GetObjectManagers(256).Open(XPConvert.ToInteger(intJobID), true);
				IPTServerContext ptscJob = (IPTServerContext) ptJob.GetInterfaces("IPTServerContext");
				try {
					// Each selected job takes the object's owner only for a sysadmin with a known
					// owner. The job is stored either way.
					if (IsSysAdmin() && INVALID_OWNER_ID != m_nOwnerID) {
						ptscJob.SetOwnerID(m_nOwnerID);
					}

					ptscJob.Store();
				} catch (Exception e) {
					String sMessage = m_asOwner.GetString(2672, "ptmsgs_portaladminmsgs");
					GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "SetJobModel::DoTaskAfterStoreSetJob", e, false, UIErrorLevel.SERIOUS, sMessage);
				} finally {
					ptscJob.UnlockObject();
				}
			} catch (Exception ex) {
				String sMessage = m_asOwner.GetString(2695, "ptmsgs_portaladminmsgs");
				GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "SetJobModel::DoTaskAfterStoreSetJob", ex, false, UIErrorLevel.SERIOUS, sMessage);
			}

			// Jobs that already listed this object are skipped so the entry is not duplicated.
			if (!arrAlreadyAddedJobs.Contains(intJobID)) {
				// Add this object to job
				int nJobID = XPConvert.ToInteger(intJobID);
				AddObjectToJob(nJobID);
			}
		}
	}

	public void DoTaskBeforeStoreSetJob() {
		if (IsSysAdmin()) {
			IPTServerContext ptServerContext = (IPTServerContext) m_ptObject.GetInterfaces("IPTServerContext");
			// The object's owner is set before the object is stored, and only for sysadmins.
			ptServerContext.SetOwnerID(m_nOwnerID);
		}
	}

	/**
	 * Must run before the other tasks, because it sets the session, class ID and object ID they
	 * all use.
	 */
	public void DoTaskOnStartSetJob(IPTObject _ptObject, IPTSession _ptSession, int _nEditorType) {
		m_ptObject = _ptObject;
		m_ptSession = _ptSession;
		m_nClassID = m_ptObject.GetClassID();

		IPTServerContext ptServerContext = (IPTServerContext) m_ptObject.GetInterfaces("IPTServerContext");
		m_nObjectID = ptServerContext.GetObjectID();

		// initialize the owner
		InitializeOwner();

		// initialize the job selector
		InitializeJobSelector(_nEditorType);
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public int GetOwnerID() {
		return m_nOwnerID;
	}

	public String GetOwnerName() {
		return m_sOwnerName;
	}
	
	public String GetOwnerTreeSpaceID() {
		return m_sOwnerTreeSpaceID;
	}

	public boolean IsSysAdmin() {
		return LansadexHelpers.CheckCurrentUserIsAdmin(m_ptSession);
	}

	/**
	 * The tree space ID is read only for sysadmins, since only they are shown the input. This
	 * always returns 1.
	 */
	public int SaveSection(XPHashtable _htFormData) {
		if (IsSysAdmin()) {
			SaveOwnerTreeID(_htFormData);
		}

		((SelectPTObjectModel) m_asOwner.GetModel(SetJobModel.STR_MVC_STORAGE_NAME_SELECT_JOB)).SaveSection(_htFormData);
		return 1;
	}

	private void AddObjectToJob(int _nJobID) {
		IPTJob ptJob = (IPTJob) m_ptSession.GetObjectManagers(256).Open(_nJobID, false);
		IPTServerContext ptscJob = (IPTServerContext) ptJob.GetInterfaces("IPTServerContext");
		try {
			// The job is locked before its list is edited. The finally unlocks it only if the lock
			// is still held.
			ptscJob.LockObject();
			
			ptJob.AddJobListEntry(-1, m_nClassID, m_nObjectID);
			// Store the changed job list
			ptscJob.Store();
		} catch (Exception e) {
			log.Error("The following exception was thrown when trying to add the Job with ID: " + _nJobID + " to this Object: " + e);
		} finally {
			// Make sure the job is never left locked
			if (1 == ptscJob.GetLockState()) {
				ptscJob.UnlockObject();
			}
		}
	}

	private void InitializeJobSelector(int _nEditorType) {
		SelectPTObjectModel mySelectJobsModel = (SelectPTObjectModel) m_asOwner.GetModel(SetJobModel.STR_MVC_STORAGE_NAME_SELECT_JOB);

		// Allow selection of jobs and use the following texts
		mySelectJobsModel.InitializeSelectPTObject(m_asOwner.GetString(182, "ptmsgs_portaladminmsgs"),
				m_asOwner.GetString(183, "ptmsgs_portaladminmsgs"), PTImageType.ICON_JOB, m_asOwner.GetString(184, "ptmsgs_portaladminmsgs"),
				new int[] { 256 }, 15);

		// Set messages to display in case of empty list
		mySelectJobsModel.SetEmptyListMessages(m_asOwner.GetString(186, "ptmsgs_portaladminmsgs"),
				m_asOwner.GetString(187, "ptmsgs_portaladminmsgs"));

		// Set the icon for all the rows
		mySelectJobsModel.SetDefaultRowIcon(PTImageType.ICON_JOB);

		// Add the new possible create options.
		Object[][] arrCreateNewInfo = { { new Integer(256), "JobEditor", m_asOwner.GetString(185, "ptmsgs_portaladminmsgs"),
				PTImageType.ICON_JOB } };
		mySelectJobsModel.SetEnableCreateNew(arrCreateNewInfo);

		// Set the titles for the tree
		mySelectJobsModel.SetTreeTitle(m_asOwner.GetString(1783, "ptmsgs_portaladminmsgs"));
		mySelectJobsModel.SetTreeSubTitle(m_asOwner.GetString(1782, "ptmsgs_portaladminmsgs"));

		// If the object already exists, then get the jobs it is associated with
		if (2 == _nEditorType) {
			IPTQueryResult ptqrJobs = m_ptSession.GetScheduler().QueryJobsByOperation(m_nClassID, m_nObjectID);
			// Column 0 of each row is left null. Only the type, ID and display name are filled.
			Object[][] oRows = new Object[ptqrJobs.RowCount()][4];
			for (int i = 0; i < ptqrJobs.RowCount(); i++) {
				// Set data

				// Object Type
				oRows[i][1] = new Integer(256);
				// Object id
				oRows[i][2] = new Integer(ptqrJobs.ItemAsInt(i, 1));
				// Display name
				oRows[i][3] = ptqrJobs.ItemAsString(i, 16);
			}

			mySelectJobsModel.SetDefaultObjects(oRows);
		}

		// Make sure the jobs that should not be modified do not show up
		int[][] aHiddenJobs = new int[6][2];
		aHiddenJobs[0][0] = 256;
		aHiddenJobs[0][1] = 1;
		aHiddenJobs[1][0] = 256;
		aHiddenJobs[1][1] = 2;
		aHiddenJobs[2][0] = 256;
		aHiddenJobs[2][1] = 3;
		aHiddenJobs[3][0] = 256;
		aHiddenJobs[3][1] = 4;
		aHiddenJobs[4][0] = 256;
		aHiddenJobs[4][1] = 5;
		aHiddenJobs[5][0] = 256;
		aHiddenJobs[5][1] = 6;

		mySelectJobsModel.SetHiddenObjects(aHiddenJobs);
	}

	private void InitializeOwner() {
		IPTServerContext ptServerContext = (IPTServerContext) m_ptObject.GetInterfaces("IPTServerContext");
		m_nOwnerID = ptServerContext.GetOwnerID();

		// Query the database for the owner's name
		IPTQueryResult qrOwnerName = m_ptSession.GetUsers().QuerySingleObject(m_nOwnerID);

		// If the owner does not exist, set the owner to the Administrator user
		if (0 == qrOwnerName.RowCount()) {
			// Non-admins get INVALID_OWNER_ID and a null name, which the view shows as fallback
			// text.
			if (!IsSysAdmin()) {
				m_nOwnerID = INVALID_OWNER_ID;
				m_sOwnerName = null;
				// The user is not the administrator, so we can't fix it
				return;
			}

			log.Info("JobOwnerModel::InitializeJobOwner The user with ID " + m_nOwnerID + " was not found in the DB. " + "We are setting the owner to the Administrator user.");

			// Get the admins information
			m_nOwnerID = 1;
			qrOwnerName = m_ptSession.GetUsers().QuerySingleObject(m_nOwnerID);

			if (0 == qrOwnerName.RowCount()) {
				// Something is wrong with the DB
				m_nOwnerID = INVALID_OWNER_ID;
				m_sOwnerName = null;
				return;
			}
		}

		// Column 16 holds the name, the same column used for job display names.
		m_sOwnerName = qrOwnerName.ItemAsString(0, 16);
	}

	private void RemoveObjectFromJob(int _nJobID) {
		// Stays -1 if the job has no entry for this object, and then the job is left untouched.
		int nIndex = -1;

		IPTJob ptJob = (IPTJob) m_ptSession.GetObjectManagers(256).Open(_nJobID, false);
		IPTQueryResult ptqrJobList = ptJob.QueryJobList();
		for (int i = 0; i < ptqrJobList.RowCount(); i++) {
			int nOperationClassID = ptqrJobList.ItemAsInt(i, 67108864);
			int nOperationObjectID = ptqrJobList.ItemAsInt(i, 33554432);

			if (m_nClassID == nOperationClassID && m_nObjectID == nOperationObjectID) {
				nIndex = ptqrJobList.ItemAsInt(i, 16777216);
				break;
			}
		}

		if (-1 != nIndex) {
			IPTServerContext ptscJob = (IPTServerContext) ptJob.GetInterfaces("IPTServerContext");
			try {
				ptscJob.LockObject();

				ptJob.RemoveJobListEntry(nIndex);
				ptscJob.Store();
			} catch (Exception e) {
				log.Error("The following exception was thrown when trying to remove the Job with ID: " + _nJobID + " from this Object: " + e);
			} finally {
				// Make sure the job is never left locked
				if (1 == ptscJob.GetLockState()) {
					ptscJob.UnlockObject();
				}
			}
		}
	}

	private void SaveOwnerTreeID(XPHashtable _htFormData) {
		// Only the first posted tree ID is kept. A missing or empty array leaves the ID empty, so
		// a later post can still set it.
		if ("".equals(m_sOwnerTreeSpaceID) && _htFormData.ContainsKey(ObjectOwnerView.HTMLINPUT_OWNERTREEASID)) {
			String[] data = (String[]) _htFormData.GetElement(ObjectOwnerView.HTMLINPUT_OWNERTREEASID);
			if (null != data && 0 != data.length) {
				m_sOwnerTreeSpaceID = data[0];
			}
		}
	}
}
