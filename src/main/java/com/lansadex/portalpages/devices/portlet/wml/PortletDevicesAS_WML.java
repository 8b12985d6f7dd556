package com.lansadex.portalpages.devices.portlet.wml;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 *
 * This class provides the "PortletDevices" activity space whose view is specified
 * for WML.
 *	
 * #mvc4j
 * <taglib>
 * <tagfile>Devices</tagfile>
 * <taghandler>PortletDevicesAS_WML</taghandler>
 * <descriptor>WAP Mobile Devices Portlet (WML)</descriptor>
 * </taglib>
 */

public class PortletDevicesAS_WML extends AActivitySpace {
	
  public static final String STR_MVC_CLASS_NAME = "PortletDevices_WML";
  
	public PortletDevicesAS_WML () {
		super();
	}
    
	
	//////////////////////////
	/// Abstract Overrides ///
	//////////////////////////

	@Override
	public void Init() {
		super.Init();
		PortletDevicesDP_WML myPage = new PortletDevicesDP_WML();
		RegisterPage(myPage);
		// The model must be registered before GetModel can return it. The same instance feeds both
		// the control and the view.
		RegisterModel("PortletDevices_Devices");
		IModel myModel = GetModel("PortletDevices_Devices");
		RegisterControl("PortletDevices_Devices", myModel);
		// This name must match what PortletDevicesDP_WML looks up and what PortletDevicesView_WML
		// reports as its name.
		RegisterView("PortletDevices_WML", myModel);
	}
	
	
	//////////////////////////////////
	/// AActivitySpace Overrides 
	/////////////////////////////////

	public String GetName() { 
		return STR_MVC_CLASS_NAME; 
	}

	public Object Create() { 
		return new PortletDevicesAS_WML(); 
	}

	public HTMLElementCollection GetStyleSheetLinks() { 
		return null; 
	}
	
	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace) {
		// grants access to every page and control
		return true;
	}

}
