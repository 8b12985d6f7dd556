/*
 * Declares the mutating folder-selector operations: replacing one side's selections from a tree,
 * and deleting folders by id.
 */
package com.lansadex.portalpages.common.search;

import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.tree.ITreeModel;

public interface IFolderSelectorModel extends IModel
{
	public void AddFoldersFromTreeSelections(boolean isAdmin, ITreeModel tree);
	public void DeleteFolders(boolean isAdmin, int[] folderIds);
}
