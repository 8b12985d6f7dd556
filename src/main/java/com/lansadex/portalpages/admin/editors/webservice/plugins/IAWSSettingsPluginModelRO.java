package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.portalpages.common.helpers.PTDuration;

/**
 * This is the plugin model subinterface for the AWS Web Service. 
 * It limits access to the methods defined in IWSSubModelRO that
 * will be accessed from the plugin view.
 */
public interface IAWSSettingsPluginModelRO
{
	// Any "get" types of methods defined here will be accessible in 
	// the view. Any other methods are invisible.
	public String GetAuthURL();
	/**
	 * Auth and sync each pair a URL with a PTDuration timeout.
	 */
	public String GetBaseURL();
	public PTDuration GetAuthDuration();
	public PTDuration GetSyncDuration();
	public String GetSyncURL();
}
