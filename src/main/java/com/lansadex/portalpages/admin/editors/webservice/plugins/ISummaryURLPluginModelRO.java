/*
 * Exposes only getters for a plugin model's base and summary URLs.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

public interface ISummaryURLPluginModelRO
{
	String GetBaseURL();
	String GetSummaryURL();
};
