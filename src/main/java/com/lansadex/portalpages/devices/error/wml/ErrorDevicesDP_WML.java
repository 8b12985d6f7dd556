/*
 * Produces the WML error page as text by casting the view registered as "Error_WML" and returning
 * its DisplayString output.
 */
package com.lansadex.portalpages.devices.error.wml;

import com.lansadex.uiinfrastructure.devices.ADevicesDP_WML;

public class ErrorDevicesDP_WML
	extends ADevicesDP_WML
	{

	public static final String STR_MVC_CLASS_NAME="Error_WML";

	public String GetName()
	{
		return "Error_WML";
	}

	public String PageDisplay()
	{
		ErrorDevicesView_WML dView = (ErrorDevicesView_WML)m_asOwner.GetView("Error_WML");
		return dView.DisplayString();
	}
}
