/*
 * Getters for a preference mode plus base, prefs and template prefs URLs.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

public interface IUserPrefsPluginModelRO
{
	int GetPrefMode();
	String GetBaseURL();
	String GetPrefsURL();
	String GetTemplatePrefsURL();
};
