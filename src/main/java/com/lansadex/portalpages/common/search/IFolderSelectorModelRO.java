/*
 * Declares read-only access to the folder selector: the subfolder flag, multi-select mode, the
 * last tree space id and each side's selections, either raw or comma-joined.
 */
package com.lansadex.portalpages.common.search;

import com.lansadex.openfoundation.util.IXPCollection;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;

public interface IFolderSelectorModelRO extends IModelRO 
{
	public boolean GetIncludeSubfolders();
	public String GetLastTreeSpaceId(boolean isAdmin);
	public boolean GetMultiSelectMode();
	public IXPCollection GetSelections(final boolean isAdmin);
    public String GetFolderSelections(boolean isAdmin);
}
