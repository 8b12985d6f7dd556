/*
 * Read-only model type for the error pages; it adds nothing beyond IModelRO.
 */
package com.lansadex.portalpages.devices.error.common;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;

public interface IErrorDevicesModelRO extends IModelRO
{
}
