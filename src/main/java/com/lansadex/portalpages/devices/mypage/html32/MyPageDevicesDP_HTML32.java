/*
 * Display page for the HTML 3.2 device page; PageDisplay fetches the view that the activity space
 * registered under the view's name and returns what that view builds.
 */
package com.lansadex.portalpages.devices.mypage.html32;

import com.lansadex.uiinfrastructure.devices.ADevicesDP_PDA;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class MyPageDevicesDP_HTML32 extends ADevicesDP_PDA
{
	public static final String STR_MVC_CLASS_NAME = "MyPageDevices_HTML32";
	/*******************************************************************************************
	* Method:  GetName
	*
	******************************************************************************************/
	public String GetName() 
	{
		return STR_MVC_CLASS_NAME;	
	}
	/*******************************************************************************************
	* Method:  PageDisplay
	*
	******************************************************************************************/
	public HTMLElement PageDisplay() 
	{
		// Relies on MyPageDevicesAS_HTML32.Init having registered the view, and the cast needs the
		// registered view to be this class.
		MyPageDevicesView_HTML32 dView = (MyPageDevicesView_HTML32)m_asOwner.GetView(MyPageDevicesView_HTML32.STR_MVC_CLASS_NAME);
		return dView.Display();
	}
}
