/*
 * Sets up the WML my page activity space: Init registers the display page, then one model that the
 * control and the WML view share. Basic access checks always pass.
 */
package com.lansadex.portalpages.devices.mypage.wml;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * Activity space for the WML version of the my page / community page on devices.
 */
public class MyPageDevicesAS_WML extends AActivitySpace
{
	public static final String STR_MVC_CLASS_NAME = "MyPage_WML";

	public boolean CheckBasicAccess(String pageName, String controlName, boolean moduleRequiresUserAuth) {
		return true;
	}

	public Object Create()
	{
		return new MyPageDevicesAS_WML();
	}
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	public HTMLElementCollection GetStyleSheetLinks()
	{
		return null;
	}
	public void Init()
	{
		super.Init();
		MyPageDevicesDP_WML myPage = new MyPageDevicesDP_WML();
		RegisterPage(myPage);

		RegisterModel("MyPageDevices_Devices");
		// Fetched after RegisterModel so the control and the view get the same model instance.
		IModel myModel = GetModel("MyPageDevices_Devices");
		RegisterControl("MyPageDevices_Devices", myModel);
		// The display page looks the view up by this same name.
		RegisterView(MyPageDevicesView_WML.STR_MVC_CLASS_NAME, myModel);
	}
}
