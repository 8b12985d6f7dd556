package com.lansadex.portalpages.browsing.sessionprefs;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * MVC Model for storing session preferences
 *
 */
public interface ISessionPrefsModel extends IModel
{
	/**
	 * Sets session preferences with the values specified
	 *
	 * @param preferences  XPHashtable of name-value pairs
	 */
	public void SetSessionPrefs(XPHashtable preferences);
	
	/**
	 * Gets session preferences for names specified
	 *
	 * @param preferences  XPHashtable of name-value pairs
	 */
	public void GetSessionPrefs(XPHashtable preferences);
}
