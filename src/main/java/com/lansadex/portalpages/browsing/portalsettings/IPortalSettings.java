package com.lansadex.portalpages.browsing.portalsettings;

import com.lansadex.portalpages.browsing.settings.ISettings;

/**
	 * Portal Settings must implement this interface so the My Account portal settings page
	 * can display them as links with descriptions of the settings.
	 *
	 * Settings implementing this interface will be displayed based on the value of the GetDisplaySetting
	 * method which will be called with the current IPTSession as the parameter. 
	 */

public interface IPortalSettings extends ISettings
{
	/**
	 * Gets a description of this setting, e.g., explaining the purpose.
	 * Should return the localized text.
	 */
	String GetDescription(String strLanguage);

	/**
	 * Gets the location of an image for this setting.
	 */
	String GetImageLocation();

	/**
	 * Should this item be displayed for this session.
	 */
	boolean GetDisplaySetting(Object objSession);
	
	/**
	 * If this is non-zero then this is the activity-right that limits whether this setting item should be displayed.
	 * A non-zero value, when set by a setting item, causes the activity-right value to be checked.
	 */
	int GetActivityRightRestriction();
}
