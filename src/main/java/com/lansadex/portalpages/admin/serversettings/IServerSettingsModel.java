/*
 * Writable side of the server settings model, adding only a setter for its data string.
 */
package com.lansadex.portalpages.admin.serversettings;

import com.lansadex.uiinfrastructure.activityspace.IModel;

public interface IServerSettingsModel extends IModel
{
	public void SetData(String strData);		
}
