/*
 * Adds preference mode and WS mode integers to a read-only growable list model.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.uiinfrastructure.expandablelist.growablelist.IGrowableListModelRO;

public interface IPrefsListPluginModelRO extends IGrowableListModelRO
{
	int GetPrefMode();
	int GetWSMode();
};
