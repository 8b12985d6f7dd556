/*
 * Getters for a duration plus base and sync URL strings, with no setters.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.portalpages.common.helpers.PTDuration;

public interface IPWSSettingsPluginModelRO
{
	PTDuration GetDuration();
	String GetBaseURL();
	String GetSyncURL();
};
