package com.lansadex.portalpages.admin.serversettings.general;

import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
* Writable model for the server settings.
*/
public interface ISetServerSettingsModel extends IModel {
    //
    // OPERATIONS
    //
    public void SetData(String dataKey);

}
