/*
 * WML login page that renders as a string: it fetches the view registered under STR_MVC_CLASS_NAME
 * and returns that view's DisplayString markup.
 */
package com.lansadex.portalpages.devices.login.wml;

import com.lansadex.uiinfrastructure.devices.ADevicesDP_WML;

public class LoginDevicesDP_WML extends ADevicesDP_WML
{
	public static final String STR_MVC_CLASS_NAME = "Login_WML"; 

	public String GetName() { return STR_MVC_CLASS_NAME; }

	public String PageDisplay()
	{
		LoginDevicesView_WML dView = (LoginDevicesView_WML) m_asOwner.GetView(STR_MVC_CLASS_NAME);
		 return dView.DisplayString();
	}
}
