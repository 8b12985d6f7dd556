/*
 * Renders the HTML 3.2 error page by fetching the view registered as "Error_HTML32" from the
 * owning space, casting it, and returning its markup.
 */
package com.lansadex.portalpages.devices.error.html;

import com.lansadex.uiinfrastructure.devices.ADevicesDP_PDA;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class ErrorDevicesDP_HTML32
	extends ADevicesDP_PDA
	{

	public static final String STR_MVC_CLASS_NAME="Error_HTML32";

	public String GetName()
	{
		return "Error_HTML32";
	}

	public HTMLElement PageDisplay()
	{
		ErrorDevicesView_HTML32 dView = (ErrorDevicesView_HTML32)m_asOwner.GetView("Error_HTML32");
		return dView.Display();
	}
}
