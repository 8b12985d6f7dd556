/*
 * Holds no error data of its own. Init records the owning space, both cleanup calls do nothing,
 * and Create returns a fresh instance named "Error_Devices".
 */
package com.lansadex.portalpages.devices.error.common;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public class ErrorDevicesModel implements IErrorDevicesModelRO,IModel
{
	public static final String STR_MVC_CLASS_NAME="Error_Devices";
	private AActivitySpace m_asOwner;

	public void CleanupTempData()
	{
	}

	public void CleanupAllData()
	{
	}

	public void Init(AActivitySpace _asOwner)
	{
		this.m_asOwner=_asOwner;
	}

	public String GetName()
	{
		return "Error_Devices";
	}

	public Object Create()
	{
		return new ErrorDevicesModel();
	}

}
