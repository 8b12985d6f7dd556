package com.lansadex.portalpages.devices.logoff.common;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;

/**
 * Read only model for use by the logoff page
 */
public abstract interface ILogoffDevicesModelRO
  extends IModelRO
{
}
