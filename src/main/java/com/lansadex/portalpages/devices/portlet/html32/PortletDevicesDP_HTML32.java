package com.lansadex.portalpages.devices.portlet.html32;

import com.lansadex.uiinfrastructure.devices.ADevicesDP_PDA;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 *
 * This class provides the "PortletDevices" display adapter whose view is specified
 * for HTML 3.2.
 *
 * #mvc4j
 * <taglib>
 * <tagfile>Devices</tagfile>
 * <taghandler>PortletDevicesDP_HTML32</taghandler>
 * <descriptor>WAP Mobile Devices Portlet (HTML32)</descriptor>
 * </taglib>
 */
public class PortletDevicesDP_HTML32 extends ADevicesDP_PDA {
	
	public static final String STR_MVC_CLASS_NAME = "PortletDevices_HTML32";
	
	public PortletDevicesDP_HTML32 () {
		super();
	}
	
	/////////////////////////////////
	/// ADeviceDisplayAdaptor Overrides ///
	/////////////////////////////////
	
  public String GetName () {
    return STR_MVC_CLASS_NAME;
  }
  
	/**
	 * Wraps the view's output. Unlike the WML adapter, it returns an HTMLElement and not a string.
	 */
	public HTMLElement PageDisplay() {
    // The view registered under "PortletDevices_HTML32" must be a PortletDevicesView_HTML32. Any
    // other type fails this cast with a ClassCastException.
    PortletDevicesView_HTML32 dView = (PortletDevicesView_HTML32)m_asOwner.GetView(STR_MVC_CLASS_NAME);
    return dView.Display();
  }
	

}
