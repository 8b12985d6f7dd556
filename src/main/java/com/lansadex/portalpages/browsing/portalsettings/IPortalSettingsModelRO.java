package com.lansadex.portalpages.browsing.portalsettings;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;

/**
 * Read-only side of the portal settings model, used by the view. Indexes run from 0 to
 * GetNumSettingItems() - 1 and refer to the list built by the last InitSettings call.
 */
public interface IPortalSettingsModelRO extends IModelRO
{
	// NOTE: Be sure to check PortalSettingsModel for relevant methods.

	/**
	 * Return the number of settings items.
	 */
	int GetNumSettingItems();
	/**
	 * Return the setting item description.
	 * @param _nIndex the index of the setting
	 */
	String GetSettingItemDescription(int _nIndex);
	/**
	 * Return the setting item name.
	 * @param _nIndex the index of the setting
	 */
	String GetSettingItemName(int _nIndex);
	/**
	 * Return the setting item URL.
	 * @param _nIndex the index of the setting
	 */
	String GetSettingItemURL(int _nIndex);
	
	/**
	 * Return the setting item activity right restriction.
     * @param _nIndex the index of the setting
	 */
	int GetActivityRightRestriction(int _nIndex);
	
	/**
	 * Build the list of setting items for the given space.
	 */
	void InitSettings(AActivitySpace _asOwner);
}
