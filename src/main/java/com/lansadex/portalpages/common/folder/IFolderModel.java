/*
 * Write side of the folder model; each of the three folder controls calls one of these methods.
 */
package com.lansadex.portalpages.common.folder;

import com.lansadex.uiinfrastructure.activityspace.IModel;

public interface IFolderModel extends IModel {
	public void SetFirstItemIndex(int nIndex);
	public void SetLastItemIndex(int nIndex);
	public void OpenSubFolder(int nFolderID);
	
}
