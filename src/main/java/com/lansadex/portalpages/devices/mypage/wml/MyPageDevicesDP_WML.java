package com.lansadex.portalpages.devices.mypage.wml;

import com.lansadex.uiinfrastructure.devices.ADevicesDP_WML;

/**
 * Display page for the WML my page; outputs the markup of the MyPageDevices WML view.
 */
public class MyPageDevicesDP_WML extends ADevicesDP_WML
{
	public static final String STR_MVC_CLASS_NAME = "MyPageDevices_WML";

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/**
	 * Outputs the WML page for the device.
	 */
	public String PageDisplay()
	{
		/**
		* Here we just select the view to display and call its DisplayString() Method.
		* MyPageDevicesView_WML is the Devices view class for this page.*/
		MyPageDevicesView_WML dView = (MyPageDevicesView_WML)m_asOwner.GetView(MyPageDevicesView_WML.STR_MVC_CLASS_NAME);
		return dView.DisplayString();
	}
}
