package com.lansadex.portalpages.admin.editors.webservice.plugins;

/**
 * A Configuration URL plugin model object.
 */
public interface IRemoteConfigPluginModelRO
{
	String GetBaseURL();

	/**
	 * Separate configuration URLs are kept for users and for administrators.
	 */
	String GetConfigURLUser();
	String GetConfigURLAdmin();
};
