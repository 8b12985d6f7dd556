/*
 * Keeps two separate lists of selected folders, one for the admin side and one for the catalog
 * side, each holding tree leaf nodes that carry object ids, plus a subfolder-search flag and the
 * last tree space id for each side. InitializePlugIn must run first, because it creates both lists
 * and sets multi-select mode. After that, InitFromFormData appends nodes built from request ids,
 * the repost control replaces a side with AddFoldersFromTreeSelections or prunes it with
 * DeleteFolders, and SaveSection records posted form fields. GetFolderSelections flattens one side
 * into a comma-separated string of class id and object id pairs.
 */
package com.lansadex.portalpages.common.search;

import com.lansadex.openfoundation.util.IXPCollection;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;
import com.lansadex.uiinfrastructure.tree.ITreeModel;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;

public class FolderSelectorModel extends EditorHelperModel implements
		IFolderSelectorModelRO, IFolderSelectorModel {
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Common"),
			"com.lansadex.portalpages.common.search.FolderSelectorModel");

	public static final String STR_MVC_CLASS_NAME = "FolderSelector";
	/**
	 * Last tree space ids posted for each side; GetLastTreeSpaceId reports them only in
	 * multi-select mode.
	 */
	private String _lastAdmTreeSpaceId;
	private String _lastCatTreeSpaceId;
	/**
	 * Selections for each side, holding TreeLeafNode entries; the isAdmin argument of every method
	 * that touches selections picks which list is used.
	 */
	private XPArrayList _admSelections;
	private XPArrayList _catSelections;
	/**
	 * Starts true until SaveSection or InitFromFormData overwrites it.
	 */
	private boolean _includeSubfolders = true;
	private boolean _multiSelectMode;

	public void AddFoldersFromTreeSelections(boolean isAdmin, ITreeModel tree) {
		XPArrayList treeSelections = tree.GetSelectedItems();
		// The tree's selection is copied into a fresh list, so the side's previous selections are
		// replaced rather than extended. Every selected item must be a TreeLeafNode or the cast
		// fails.
		XPArrayList tempList = new XPArrayList();
		IXPEnumerator e = treeSelections.GetEnumerator();
		while (e.MoveNext()) {
			TreeLeafNode newNode = (TreeLeafNode) e.GetCurrent();
			tempList.Add(newNode);
		}
		if (isAdmin)
			_admSelections = tempList;
		else
			_catSelections = tempList;
	}

	public Object Create() {
		return new FolderSelectorModel();
	}

	public void DeleteFolders(boolean isAdmin, int[] folderIDs) {
		int j = 0;
		int k = 0;
		XPArrayList folderList = isAdmin ? _admSelections : _catSelections;
		// For each requested id, only the first node with that object id is removed, and the break
		// then moves on to the next id. Ids not present are ignored, and a repeated id removes one
		// more duplicate if there is one.
		for (j = 0; j < folderIDs.length; j++) {
			for (k = 0; k < folderList.GetSize(); k++) {
				TreeLeafNode node = (TreeLeafNode) folderList.GetElement(k);
				if (node.m_nObjectID == folderIDs[j]) {
					folderList.RemoveAt(k);
					break;
				}
			}
		}
	}

	public boolean GetIncludeSubfolders() {
		return _includeSubfolders;
	}

	public String GetLastTreeSpaceId(boolean isAdmin) {
		// Outside multi-select mode this returns null whatever SaveSection stored.
		if (_multiSelectMode) {
			if (isAdmin)
				return _lastAdmTreeSpaceId;
			else
				return _lastCatTreeSpaceId;
		} else
			return null;
	}

	public boolean GetMultiSelectMode() {
		return _multiSelectMode;
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public IXPCollection GetSelections(boolean isAdmin) {
		if (isAdmin)
			return _admSelections;
		else
			return _catSelections;
	}

	public void InitializePlugIn(boolean multiSelectMode) {
		_catSelections = new XPArrayList();
		_admSelections = new XPArrayList();
		_lastCatTreeSpaceId = null;
		_lastAdmTreeSpaceId = null;
		_multiSelectMode = multiSelectMode;
	}

	@Override
	public int SaveSection(XPHashtable formData) {
		// A checkbox field is posted only when ticked, so the key's presence turns subfolder
		// search on and its absence turns it off.
		_includeSubfolders = formData.ContainsKey("in_cb_subfoldersearch");
		String data[] = (String[]) formData.GetElement("in_hi_CatalogFolderSpaceID");
		// A missing or empty hidden value keeps the previously stored space id.
		if (null != data && data.length > 0 && data[0].length() > 0)
			_lastCatTreeSpaceId = data[0];
		data = (String[]) formData.GetElement("in_hi_AdminFolderSpaceID");
		if (null != data && data.length > 0 && data[0].length() > 0)
			_lastAdmTreeSpaceId = data[0];
		return 1;
	}

	public void InitFromFormData(XPHashtable formData) {
		if (formData == null)
			return;
		// The session from the owning activity space is used to open each folder and fetch its
		// localized name.
		IPTSession _session = (IPTSession) m_asOwner.GetUserSession();
		// Any nonzero integer turns subfolder search on; a value that fails to parse is logged and
		// the flag is kept.
		String data[] = (String[]) formData.GetElement("non_input_subfolders");
		if (null != data && data.length > 0) {
			try {
				_includeSubfolders = (0 != XPConvert
						.ToInteger(data[0]));
			} catch (Exception e) {
				log.Error(e,
						"FolderSelectorModel.InitFromFormData got exception.");
			}
		}
		data = (String[]) formData.GetElement("in_hi_req_adfolder");
		IPTObject ptObj = null;
		if (null != data && data.length > 0) {
			int id = 0;
			for (int j = 0; j < data.length; j++) {
				try {
					id = XPConvert.ToInteger(data[j]);
					// Nodes are appended to the existing admin list, so ids already present are
					// added again. A folder that throws while opening, or has no localized name,
					// gets the name "NULL", while a null folder object leaves the name unset. A
					// non-numeric id is rethrown as XPException.
					TreeLeafNode newNode = new TreeLeafNode(1);
					newNode.m_nObjectID = id;
					try {
						ptObj = _session.GetAdminCatalog().OpenAdminFolder(id,
								false);
						if (null != ptObj) {
							String name = ptObj.GetLocalizedName();
							if (null != name)
								newNode.SetName(name);
							else
								newNode.SetName("NULL");
						}
					} catch (Exception e) {
						newNode.SetName("NULL");
					}
					_admSelections.Add(newNode);
				} catch (Exception e) {
					throw XPException.GetInstance(e);
				}
			}
		}
		data = (String[]) formData.GetElement("in_hi_req_ddfolder");
		if (null != data && data.length > 0) {
			int id = 0;
			for (int j = 0; j < data.length; j++) {
				try {
					id = XPConvert.ToInteger(data[j]);
					// Works the same as the admin loop, but opens catalog folders and appends to
					// the catalog list.
					TreeLeafNode newNode = new TreeLeafNode(1);
					newNode.m_nObjectID = id;
					try {
						ptObj = _session.GetCatalog().OpenFolder(id, false);
						if (null != ptObj) {
							String name = ptObj.GetLocalizedName();
							if (null != name)
								newNode.SetName(name);
							else
								newNode.SetName("NULL");
						}
					} catch (Exception e) {
						newNode.SetName("NULL");
					}
					_catSelections.Add(newNode);
				} catch (Exception e) {
					throw XPException.GetInstance(e);
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lansadex.portalpages.common.search.IFolderSelectorModelRO#GetFolderSelections
	 * (boolean)
	 */
	public String GetFolderSelections(boolean isAdmin) {
		int k = 0;
		XPArrayList folderList = isAdmin ? _admSelections : _catSelections;
		TreeLeafNode node = null;
		// Example: admin nodes with ids 5 and 9 give "20,5,20,9"; an empty list gives the empty
		// string.
		String retval = "";
		// each folder adds its class id followed by its object id
		for (k = 0; k < folderList.GetSize(); k++) {
			node = (TreeLeafNode) folderList.GetElement(k);
			retval = commaAdd(retval, isAdmin ? "20" : "17");
			retval = commaAdd(retval, XPConvert.ToString(node.m_nObjectID));
		}
		return retval;
	}

	/*
	 * utility method
	 */
	private String commaAdd(String initial, String addend) {
		// A null or empty prefix yields the addend alone, so the result never starts with a comma.
		if (initial == null || initial.equals(""))
			return addend;
		else
			return initial + "," + addend;
	}
}
