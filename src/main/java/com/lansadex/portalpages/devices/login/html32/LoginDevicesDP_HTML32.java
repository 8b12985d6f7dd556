/*
 * Page for the HTML 3.2 login space. It renders by looking up the view registered under
 * STR_MVC_CLASS_NAME in its owning space and returning that view's element tree.
 */
package com.lansadex.portalpages.devices.login.html32;

import com.lansadex.uiinfrastructure.devices.ADevicesDP_PDA;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class LoginDevicesDP_HTML32 extends ADevicesDP_PDA
{
	public static final String STR_MVC_CLASS_NAME = "Login_HTML32";

	public String GetName() { return STR_MVC_CLASS_NAME; }

	public HTMLElement PageDisplay()
	{
		LoginDevicesView_HTML32 dView = (LoginDevicesView_HTML32) m_asOwner.GetView(STR_MVC_CLASS_NAME);
		 return dView.Display();
	}

	public String GetTitleForBanner()
	{
		return null;
	}
	public String GetSubtitleForBanner()
	{
		return null;
	}
}
