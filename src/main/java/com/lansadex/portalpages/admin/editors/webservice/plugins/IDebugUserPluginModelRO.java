/*
 * Read-only user identity and key-based data for user debugging settings.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

public interface IDebugUserPluginModelRO {

	public int GetUserID();
	public String GetUserName();
	public String GetData(String strKey);
}
