package com.lansadex.portalpages.admin.ptutilities;

import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * ILansadexUtilitiesModel	Defines the methods of the Lansadex Utilities
 * 							settings model.
 */

public interface ILansadexUtilitiesModel extends IModel
{
	/**
	 * Each index names one setting item; the name and URL for the same index belong together.
	 */
	public int GetNumSettingItems();
	public String GetSettingItemName(int _nIndex);
	public String GetSettingItemURL(int _nIndex);
}
