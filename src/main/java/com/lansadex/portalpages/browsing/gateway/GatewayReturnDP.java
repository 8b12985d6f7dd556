/*
 * Replays a stored upstream response: Display takes the status, raw header text and binary body
 * from the "Gateway" model and writes them to the response in that order, after Init has supplied
 * the owner space.
 */
package com.lansadex.portalpages.browsing.gateway;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class GatewayReturnDP  implements IDisplayPage
{
	public static String STR_MVC_CLASS_NAME = "GatewayReturn"; //$NON-NLS-1$
	private AActivitySpace m_asOwner = null;

	public void Display(IWebData webData) {
		
		IGatewayModelRO gwModel = (IGatewayModelRO)m_asOwner.GetModel("Gateway");
		
		// Pass the stored status, headers and body on to the response.
        String strRawHeaders = gwModel.GetHeaders();

		webData.SetStatus(gwModel.GetStatus());
		
		if (null != strRawHeaders)
		{
		     // The two-argument overload runs in non-streaming mode, so an HTML content type is
		     // rewritten to UTF-8 and a PT-Stream-ID line is sent as a cookie.
		     GatewayUtils.AddHeadersToResponse(strRawHeaders, webData);
		}
		
		webData.SetData(gwModel.GetBinaryBody());
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public AActivitySpace GetOwner() {
		return m_asOwner;
	}

	public void Init(AActivitySpace parent) {
		m_asOwner = parent;
		
	}

	public HTMLElement PageDisplay() {
		return null;
	}

}
