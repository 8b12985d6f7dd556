/*
 * Activity space for the HTML 3.2 device error page. It returns true from every access check and
 * supplies no style sheet links.
 */
package com.lansadex.portalpages.devices.error.html;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class ErrorDevicesAS_HTML32 extends AActivitySpace
{
	public static final String STR_MVC_CLASS_NAME="ErrorAS_HTML32";
	public ErrorDevicesAS_HTML32()
	{
		super();
	}

	public boolean CheckBasicAccess(String strObject, String strRight, boolean bRequired)
	{
		return true;
	}

	public Object Create()
	{
		return new ErrorDevicesAS_HTML32();
	}

	public String GetName()
	{
		return "ErrorAS_HTML32";
	}

	public HTMLElementCollection GetStyleSheetLinks()
	{
		return null;
	}

	/**
	 * Registers the page, model, control and view under the names their classes report. The model
	 * must be registered before GetModel can return it, and the control and view then share that
	 * one instance.
	 */
	public void Init()
	{
		super.Init();
		ErrorDevicesDP_HTML32 myPage= new ErrorDevicesDP_HTML32();
		this.RegisterPage(myPage);
		RegisterModel("Error_Devices");
		IModel myModel = this.GetModel("Error_Devices");
		RegisterControl("Error_Devices", myModel);
		RegisterView("Error_HTML32", myModel);
	}
}
