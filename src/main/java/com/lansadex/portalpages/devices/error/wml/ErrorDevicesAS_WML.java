/*
 * Activity space for the WML device error page. It mirrors the HTML 3.2 space but registers the
 * view "Error_WML", and it likewise returns true from every access check and no style sheet links.
 */
package com.lansadex.portalpages.devices.error.wml;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class ErrorDevicesAS_WML extends AActivitySpace
{
	public static final String STR_MVC_CLASS_NAME="ErrorAS_WML";
	public ErrorDevicesAS_WML()
	{
		super();
	}

	public boolean CheckBasicAccess(String strObject, String strRight, boolean bRequired)
	{
		return true;
	}

	public Object Create()
	{
		return new ErrorDevicesAS_WML();
	}

	public String GetName()
	{
		return "ErrorAS_WML";
	}

	public HTMLElementCollection GetStyleSheetLinks()
	{
		return null;
	}

	/**
	 * The shared model is fetched only after it is registered, so the control and the WML view are
	 * bound to the same instance.
	 */
	public void Init()
	{
		super.Init();
		ErrorDevicesDP_WML myPage= new ErrorDevicesDP_WML();
		this.RegisterPage(myPage);
		RegisterModel("Error_Devices");
		IModel myModel = this.GetModel("Error_Devices");
		RegisterControl("Error_Devices", myModel);
		RegisterView("Error_WML", myModel);
	}
}
