/*
 * Exposes only getters for a plugin model's base and help URLs.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

public interface IHelpURLPluginModelRO
{
	String GetBaseURL();
	String GetHelpURL();
};
