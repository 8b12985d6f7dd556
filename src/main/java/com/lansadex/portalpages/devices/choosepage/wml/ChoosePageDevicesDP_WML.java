/*
 * Serves the WML device page as a string by fetching the owning activity space's
 * ChoosePageDevices_WML view and returning its DisplayString output.
 */
package com.lansadex.portalpages.devices.choosepage.wml;

import com.lansadex.uiinfrastructure.devices.ADevicesDP_WML;

public class ChoosePageDevicesDP_WML extends ADevicesDP_WML
{

	public static final String STR_MVC_CLASS_NAME = "ChoosePageDevices_WML";

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * This returns markup text because the WML view builds a string rather than an element.
	 */
	public String PageDisplay()
	{
		// get the view
		ChoosePageDevicesView_WML dView = (ChoosePageDevicesView_WML)m_asOwner.GetView(ChoosePageDevicesView_WML.STR_MVC_CLASS_NAME);

		// produce the display
		return dView.DisplayString();
	}
}
