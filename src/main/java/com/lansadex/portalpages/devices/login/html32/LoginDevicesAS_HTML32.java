/*
 * Builds the activity space behind the HTML 3.2 device login page, wiring one page, one model, one
 * control and one view together in Init.
 */
package com.lansadex.portalpages.devices.login.html32;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class LoginDevicesAS_HTML32 extends AActivitySpace
{
	public static final String STR_MVC_CLASS_NAME = "Login_HTML32";

	public void Init()
	{
		super.Init();

		LoginDevicesDP_HTML32 myPage = new LoginDevicesDP_HTML32();
		this.RegisterPage(myPage);

		// The model must be registered before GetModel fetches it. The control and the view get
		// the same instance, and the view key matches the name LoginDevicesDP_HTML32 passes to
		// GetView.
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

	public Object Create()	{	return new LoginDevicesAS_HTML32(); }

	public HTMLElementCollection GetStyleSheetLinks() { return null; }
}
