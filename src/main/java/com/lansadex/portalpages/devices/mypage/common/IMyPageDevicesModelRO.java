/*
 * Read-only contract through which MyPage device code queries the selected page, community and
 * list, and reads portlets by index after checking GetPortletCount. It also offers helpers for
 * shortening strings to a fixed length, counting pages for a number of items, and building
 * activity-space URLs for a named control.
 */
package com.lansadex.portalpages.devices.mypage.common;

import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;

/**
 * Interface for MyPage read-only model
 *
 */
public abstract interface IMyPageDevicesModelRO extends IModelRO
{
	public abstract int GetCommunityID();
	
	public abstract int GetListID();
	
	public abstract String GetPageName();
	
	public abstract int GetPageID();
	
    public abstract int GetPortletCount();
    
    public abstract int GetPortletID(int nIndex);
    
    public abstract String GetPortletName(int nIndex);
    
    public abstract void SetPortletContent(String strContent);
    
    public abstract HTMLTableCell GetPortletContent(int nIndex);
    
    public abstract String GetPortletSummary(int nIndex);
    
    public abstract String GetFixStringLength(String strString, int nLength, String strExtra);
    
    public abstract int GetNumPages(int nNumItems, int nItemsPerPage);
    
    public abstract ASURL GetASURL(String strControl);

}
