/*
 * Read-only view of the device page chooser model: list ID, page counts, the membership table,
 * current and saved IDs, and screen start indexes. The setters exist only on the concrete model.
 */
package com.lansadex.portalpages.devices.choosepage.common;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;

public interface IChoosePageDevicesModelRO extends IModelRO {
	public int GetListID();
	public int GetNumPages(int iCount, int iMaxNumber);
	public int GetNumTotalPages();
	public Object[][] GetPageMemberships();
	
	public int GetCurrentCommunity();
	public int GetCurrentPage();
	public int GetSavedPage();
	public int GetSavedCommunity();
	
	public int GetCommunityIDIndex();
	public int GetPageIDIndex();
}
