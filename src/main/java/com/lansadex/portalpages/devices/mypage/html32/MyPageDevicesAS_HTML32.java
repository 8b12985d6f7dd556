/*
 * Activity space that serves the device page in HTML 3.2 form. Init registers the display page,
 * then the model, then a control and the view, both bound to that model. The model must be
 * registered before GetModel fetches it for the control and the view. Access checks accept every
 * page and control, and no style sheet links are supplied.
 */
package com.lansadex.portalpages.devices.mypage.html32;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class MyPageDevicesAS_HTML32 extends AActivitySpace
{
	public static final String STR_MVC_CLASS_NAME = "MyPage_HTML32";
	
	/*******************************************************************************************
	* Method:  CheckBasicAccess
	*
	******************************************************************************************/
	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
	{
		// Grants access for every combination of page, control and space.
		return true;
	}
	/*******************************************************************************************
	* Method:  Create
	*
	******************************************************************************************/
	public Object Create() 
	{
		return new MyPageDevicesAS_HTML32();
	}
	/*******************************************************************************************
	* Method:  GetName
	*
	******************************************************************************************/
	public String GetName() 
	{
		return STR_MVC_CLASS_NAME;
	}
	/*******************************************************************************************
	* Method:  GetStyleSheetLinks
	*
	******************************************************************************************/
	public HTMLElementCollection GetStyleSheetLinks() 
	{
		// Null here means the device page gets no style sheet links.
		return null;
	}
	/*******************************************************************************************
	* Method:  Init
	*
	******************************************************************************************/
	public void Init()
	{
		// Base initialisation runs before any registration below.
		super.Init();
		
		MyPageDevicesDP_HTML32 myPage = new MyPageDevicesDP_HTML32();
		RegisterPage(myPage);

		//register the model
		RegisterModel("MyPageDevices_Devices");
		IModel myModel = GetModel("MyPageDevices_Devices");
		
		// The control and the view share the one model instance fetched above, so both work on the
		// same page state.
		RegisterControl("MyPageDevices_Devices", myModel); 
		RegisterView(MyPageDevicesView_HTML32.STR_MVC_CLASS_NAME, myModel);
	}
}
