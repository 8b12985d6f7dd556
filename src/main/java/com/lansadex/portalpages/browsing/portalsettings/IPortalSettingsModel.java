package com.lansadex.portalpages.browsing.portalsettings;

import com.lansadex.uiinfrastructure.activityspace.IModel;

/** 
  * Portal Settings Model provides the setting items (name, description and URL)
  * shown on the portal settings page in My Account.
  *
  */
public interface IPortalSettingsModel extends IModel
{
	// NOTE: Be sure to check IPortalSettingsModelRO for relevant methods.

	/**
	 * Return the number of settings items.
	 */
	int GetNumSettingItems();

	/**
	 * Return the setting item description.
	 */
	String GetSettingItemDescription(int _nIndex);

	/**
	 * Return the setting item name.
	 */
	String GetSettingItemName(int _nIndex);

	/**
	 * Return the setting item URI
	 */
	String GetSettingItemURL(int _nIndex);

}
