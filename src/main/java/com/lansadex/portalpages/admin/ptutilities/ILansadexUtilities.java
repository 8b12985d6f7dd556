package com.lansadex.portalpages.admin.ptutilities;

import com.lansadex.portalpages.browsing.settings.ISettings;

/**
 * This interface is used to store the data for each lansadex utility setting.
 */
public interface ILansadexUtilities extends ISettings
{
	/**
	 * This method gets the requested right restriction for the module
	 * @return the requested right restriction for the module.
	 */
	public int GetActivityRightRestriction();
}
