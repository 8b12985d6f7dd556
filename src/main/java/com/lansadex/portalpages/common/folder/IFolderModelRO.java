/*
 * Read-only folder state queried during rendering. FolderView reads the current folder's level,
 * ID, name and parent ID, along with the subfolder counts, the column count and the banner flag.
 * It also takes the helper from here once, in Init. The helper then reads rows of the folder query
 * result, the checkbox flag and each folder's selection state.
 */
package com.lansadex.portalpages.common.folder;

import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;

public interface IFolderModelRO extends IModelRO
{
	public IASQueryResult GetFolderQueryResult();
	public int GetSubFolderCount(int nLevel);
	public int GetSubFolderCount();
	public int GetFirstFolderIndex();
	public int GetLastFolderIndex();
	public boolean InRootFolder();
	public boolean GetShowFolderBanner();
	public int GetFolderColumnCount();
	public IASQueryResult GetFolderObjectCount();
    public int GetNumSubSubFoldersToDisplay();
    public boolean GetShowCheckbox();
    public boolean GetIsFolderSelected(int nFolderID);
	public int GetCurrentFolderLevel();
	public int GetCurrentFolderID();
	public String GetCurrentFolderName();
	public int GetParentFolderID();
	public Object[] GetParentFolderIDs();
    public String GetPath();
    
	/**
	 * get the FolderViewHelper.
	 * Helper refers to a common subview (e.g., FolderView)
	 * and provides methods for setting up links.
	 * @return IFolderViewHelper implementation
	 */
	public IFolderViewHelper GetFolderViewHelper();
}
