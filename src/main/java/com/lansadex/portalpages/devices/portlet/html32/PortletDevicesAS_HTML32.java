package com.lansadex.portalpages.devices.portlet.html32;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 *
 * This class provides the "PortletDevices" activity space whose view is specified
 * for HTML 3.2.
 *
 * #mvc4j
 * <taglib>
 * <tagfile>Devices</tagfile>
 * <taghandler>PortletDevicesAS_HTML32</taghandler>
 * <descriptor>Multi-Browser Devices Portlet</descriptor>
 * </taglib>
 */

public class PortletDevicesAS_HTML32 extends AActivitySpace {
	
	public static final String STR_MVC_CLASS_NAME = "PortletDevices_HTML32";

	
	///////////////////////
	/// Factory Methods ///
	///////////////////////

	public PortletDevicesAS_HTML32 () {
		super();
	}
	
	
	//////////////////////////
	/// Abstract Overrides ///
	//////////////////////////

	@Override
	public void Init() {
		super.Init();
		PortletDevicesDP_HTML32 myPage = new PortletDevicesDP_HTML32();
		RegisterPage(myPage);
		// The model must be registered before GetModel can return it. The one instance is then
		// shared by the control and the view.
		RegisterModel("PortletDevices_Devices");
		IModel myModel = GetModel("PortletDevices_Devices");
		RegisterControl("PortletDevices_Devices", myModel);
		// This view name has to match the name PortletDevicesDP_HTML32 looks up and casts, so all
		// three names must stay equal.
		RegisterView("PortletDevices_HTML32", myModel);		
	}
	
	//////////////////////////////////
	/// AActivitySpace Overrides ///
	/////////////////////////////////
	
	@Override
	public HTMLElementCollection GetStyleSheetLinks() { 
		return null; 
	}
	
	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace) {
		// grants access to every page and control
		return true;
	}

	@Override
	public String GetName() { 
		return STR_MVC_CLASS_NAME; 
	}
	
	public Object Create() { 
		return new PortletDevicesAS_HTML32(); 
	}
}
