/*
 * Read-only side of the server settings model, exposing the settings as an object array.
 */
package com.lansadex.portalpages.admin.serversettings;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;

public interface IServerSettingsModelRO extends IModelRO
{
	public Object[] GetServerSettings();
}
