/*
 * Builds the activity space behind the WML device login page, wiring one page, one model, one
 * control and one view in Init. It mirrors the HTML 3.2 space but is keyed by "Login_WML".
 */
package com.lansadex.portalpages.devices.login.wml;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class LoginDevicesAS_WML extends AActivitySpace
{
	public static final String STR_MVC_CLASS_NAME = "Login_WML";

	public void Init()
	{
		super.Init();

		LoginDevicesDP_WML myPage = new LoginDevicesDP_WML();
		this.RegisterPage(myPage);

		// The model must be registered before it is fetched. The control and the view receive the
		// same instance, and the view key must match what LoginDevicesDP_WML passes to GetView.
		this.RegisterModel( "Login_Devices" );
		IModel myModel = this.GetModel( "Login_Devices" );
		this.RegisterControl("Login_Devices" ,myModel);
		this.RegisterView(STR_MVC_CLASS_NAME,myModel);
	}

	public boolean CheckBasicAccess( String strPage,  String strControl, boolean bSameSpace)
	{
		return true;
	}

	public String GetName() { return STR_MVC_CLASS_NAME; }

	public Object Create()	{	return new LoginDevicesAS_WML(); }

	public HTMLElementCollection GetStyleSheetLinks() { return null; }
}
