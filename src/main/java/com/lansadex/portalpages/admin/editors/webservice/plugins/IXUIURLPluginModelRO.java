/*
 * Exposes only getters for a plugin model's base and XUI URLs.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

public interface IXUIURLPluginModelRO
{
	String GetBaseURL();
	String GetXUIURL();
};
