/*
 * Read-only access to the activity rights list: its row icon, the activity IDs removed on repost,
 * and links into the custom activity editor.
 */
package com.lansadex.portalpages.admin.ptutilities.activitysecurity;

import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public interface IMainActivityRightsListModelRO extends IExpListModelRO
{
	public PTImageType GetRowIcon();
	public ASURL GetEditObjectURL(int _nObjectID, String _strObjectName, String _strObjectDesc, String _strObjectURI, int _nRow,boolean _bDelegateRight);
	/**
	 * In MainActivityRightsListModel this stays null until a repost deletes rows.
	 */
	public int[] GetRowsToDelete();
	public ASURL GetASURLToProperty(String _sSubSpaceKey);
}
