package com.lansadex.portalpages.admin.ptutilities;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;

/**
 * ILansadexUtilitiesModelRO	Defines the read-only methods of the Lansadex
 * 								Utilities settings model.
 */

public interface ILansadexUtilitiesModelRO extends IModelRO
{
	public int GetNumSettingItems();
	public String GetSettingItemName(int _nIndex);
	public String GetSettingItemURL(int _nIndex);
    /**
     * In LansadexUtilitiesModel, pluggable admin pages always report an activity right restriction
     * of zero.
     */
    public int GetActivityRightRestriction(int _nIndex);
    public boolean IsPluggableAdmin(int _nIndex);
}
