/*
 * Plugs the error-page control into an activity space. Init keeps the model, cast to the read-only
 * error model, and the owning space, and Create hands out fresh instances.
 * CheckActionSecurityAndExecute returns null for any arguments, so no action here yields a
 * redirect.
 */
package com.lansadex.portalpages.devices.error.common;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

public class ErrorDevicesControl implements IControl
{
	private AActivitySpace m_asasParent;
	private IErrorDevicesModelRO m_asmModel;
	public static final String STR_MVC_CLASS_NAME="Error_Devices";
	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{
		return null;
	}

	public void Init(IModel model, AActivitySpace space)
	{
		m_asmModel=(IErrorDevicesModelRO)model;
		m_asasParent=space;
	}

	public String GetName()
	{
		return "Error_Devices";
	}

	public Object Create()
	{
		return new ErrorDevicesControl();
	}

}
