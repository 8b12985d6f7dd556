/*
 * Getters for a duration plus base and migration URL strings, with no setters.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.portalpages.common.helpers.PTDuration;

public interface IMWSSettingsPluginModelRO
{
	PTDuration GetDuration();
	String GetBaseURL();
	String GetMigrationURL();
};
