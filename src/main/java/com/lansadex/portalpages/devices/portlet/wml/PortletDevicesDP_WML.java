package com.lansadex.portalpages.devices.portlet.wml;

import com.lansadex.uiinfrastructure.devices.ADevicesDP_WML;

/**
 *
 * This class represents the DeviceAdapation top level entry point for displaying the PTL's
 * content to WAP mobile device user agents. 
 * 
 * #mvc4j
 * <taglib>
 * <tagfile>Devices</tagfile>
 * <taghandler>PortletDevicesDP_WML</taghandler>
 * <descriptor>WAP Mobile Devices Portlet (WML)</descriptor>
 * </taglib>
 */
public class PortletDevicesDP_WML extends ADevicesDP_WML {
	
  public static final String STR_MVC_CLASS_NAME = "PortletDevices_WML";
  
	public PortletDevicesDP_WML () {
		super();
	}
	
	public String GetName () {
		return STR_MVC_CLASS_NAME;
	}


	public String PageDisplay() {
		// This calls DisplayString rather than Display, because the WML view's Display always
		// returns null. The cast fails if another view type is registered under this name.
		PortletDevicesView_WML dView = (PortletDevicesView_WML)m_asOwner.GetView(STR_MVC_CLASS_NAME);
	    return dView.DisplayString();
	}
	

}
