/*
 * Serves the HTML 3.2 device page by fetching the owning activity space's view registered as
 * ChoosePageDevices_HTML32 and returning the table it renders.
 */
package com.lansadex.portalpages.devices.choosepage.html32;

import com.lansadex.uiinfrastructure.devices.ADevicesDP_PDA;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class ChoosePageDevicesDP_HTML32 extends ADevicesDP_PDA
{

	public static final String STR_MVC_CLASS_NAME = "ChoosePageDevices_HTML32";

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * The cast throws ClassCastException if a different view type is registered under that name.
	 */
	public HTMLElement PageDisplay()
	{
		// get the view
		ChoosePageDevicesView_HTML32 dView = (ChoosePageDevicesView_HTML32)m_asOwner.GetView(ChoosePageDevicesView_HTML32.STR_MVC_CLASS_NAME);

		// produce the display
		return dView.Display();
	}
}
