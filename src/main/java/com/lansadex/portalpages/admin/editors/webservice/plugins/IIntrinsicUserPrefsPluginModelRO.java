/*
 * Exposes a preference mode number and two preference space names, read-only.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

public interface IIntrinsicUserPrefsPluginModelRO
{
	int GetPrefMode();
	String GetPrefsSpace();
	String GetTemplatePrefsSpace();
};
