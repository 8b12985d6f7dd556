/*
 * Handles posted actions for the folder selector by updating the model it is bound to. A delete
 * action parses checkbox values into admin and catalog id arrays and calls DeleteFolders once for
 * each side that has entries. The two add actions read the selection from the matching folder tree
 * subspace and replace that side's selections, closing the tree unless the model is in
 * multi-select mode. Any other action code changes nothing.
 */
package com.lansadex.portalpages.common.search;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.editor.EditorHelperRepostControl;
import com.lansadex.uiinfrastructure.tree.ATreeAS;
import com.lansadex.uiinfrastructure.tree.ITreeModel;

public class FolderSelectorRepostControl extends EditorHelperRepostControl
{
    public static final String	STR_MVC_CLASS_NAME = "FolderSelectorRepostControl";
    public static final int		ACTION_DEL = 5411;
	public static final int		ACTION_ADD_ADMIN = 5412;
	public static final int		ACTION_ADD_CATALOG = 5413;

	public Object Create()
	{
		return new FolderSelectorRepostControl();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public void PerformRepostAction(int action, XPHashtable formData)
	{
		IFolderSelectorModel model = (IFolderSelectorModel) m_model;
		IFolderSelectorModelRO modelRO = (IFolderSelectorModelRO) m_model;
		String[] folders;
		int j = 0;
		int k = 0;
		int admCount = 0;
		int catCount = 0;
		if (ACTION_DEL == action)
		{
			// Each checked value is a two-character side prefix followed by an object id; for
			// example "od12" is admin folder 12 and "dd7" is catalog folder 7.
			folders = (String[]) formData.GetElement("in_cb_folder");
			if (null != folders && folders.length > 0)
			{
				// admin folders and catalog folders are deleted in separate
				// calls to the model, so first we count the number of each
				// type:
				//
				for (j = 0; j < folders.length; j++)
					if (folders[j].startsWith("od"))
						admCount++;
					else
						catCount++;
				if (admCount > 0)
				{
					int [] folderIDs = new int[admCount];
					for (j = 0, k = 0; j < folders.length; j++)
						if (folders[j].startsWith("od"))
							try
							{
								// substring(2) drops the prefix. A non-numeric remainder aborts
								// the action through XPException, and any admin deletions already
								// made stay applied.
								folderIDs[k] = XPConvert.ToInteger(folders[j].substring(2));
								k++;
							}
							catch (Exception e)
							{
								throw XPException.GetInstance(e);
							}
					model.DeleteFolders(true, folderIDs);
				}
				if (catCount > 0)
				{
					int [] folderIDs = new int[catCount];
					for (j = 0, k = 0; j < folders.length; j++)
						if (folders[j].startsWith("dd"))
							try
							{
								folderIDs[k] = XPConvert.ToInteger(folders[j].substring(2));
								k++;
							}
							catch (Exception e)
							{
								throw XPException.GetInstance(e);
							}
					model.DeleteFolders(false, folderIDs);
				}
			}
		}
		else
		{
			if (ACTION_ADD_ADMIN == action || ACTION_ADD_CATALOG == action)
			{
				boolean isAdminChecked = (ACTION_ADD_ADMIN == action);
				String treeName = isAdminChecked ? "AdminFolderTree" : "CatFolderTree";
				// Looks up the open tree subspace by name and takes its model registered as
				// "TreeModel".
				ATreeAS treeSpace = (ATreeAS) m_asOwner.GetSubSpace(treeName);
				ITreeModel tree = (ITreeModel) treeSpace.GetModel("TreeModel");
				model.AddFoldersFromTreeSelections(isAdminChecked, tree);
				// In single-select mode the tree subspace is removed after one pick; in
				// multi-select mode it stays open for further picks.
				if (!modelRO.GetMultiSelectMode())
					m_asOwner.DeleteSubSpace(treeName);
			}
		}
	}
}
