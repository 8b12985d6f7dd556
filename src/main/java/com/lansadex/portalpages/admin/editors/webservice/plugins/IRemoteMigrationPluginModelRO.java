package com.lansadex.portalpages.admin.editors.webservice.plugins;

/**
 * A remote migration URL plugin model object.
 */
public interface IRemoteMigrationPluginModelRO
{
	String GetBaseURL();

	/**
	 * Remote migration URL, read alongside the base URL above.
	 */
	String GetRemoteMigrationURL();
};
