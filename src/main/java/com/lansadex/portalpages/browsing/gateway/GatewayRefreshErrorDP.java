/*
 * Renders a gateway failure as a small XML error document: Display reads the error code, message
 * and extra comment from the "Gateway" model and fills them into a fixed template. It then marks
 * the response with a custom type header and an XML content type. Init must run before Display,
 * because the owner space it stores is where the model is looked up.
 */
package com.lansadex.portalpages.browsing.gateway;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPFormat;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class GatewayRefreshErrorDP  implements IDisplayPage
{
	private static OpenLogger log 		= OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.gateway.GatewayRefreshErrorDP");
	
	public static String STR_MVC_CLASS_NAME = "GatewayRefreshError"; //$NON-NLS-1$
	private AActivitySpace m_asOwner = null;
	private static String strHeaderName = "PT-HTTPResponse-Type"; //$NON-NLS-1$
	private static String strTimeoutHeaderValue = "PORTLET_TIMEOUT"; //$NON-NLS-1$
	private static String strPortletErrorHeaderValue = "PORTLET_ERROR"; //$NON-NLS-1$
	/**
	 * Placeholders {0}, {1} and {2} take the error code, message and extended information in that
	 * order, matching the three array slots filled in Display.
	 */
	private static String strPortletXMLError ="<?xml version=\"1.0\"?><error><field><name>Error Code</name><value><![CDATA[{0}]]></value></field><field><name>Error Message</name><value><![CDATA[{1}]]></value></field><field><name>Extended Error Information</name><value><![CDATA[{2}]]></value></field></error>" ; //$NON-NLS-1$
    private static final String strContentTypeHeaderName = "Content-Type"; //$NON-NLS-1$
	private static final String strTextXML = "text/xml";
	public void Display(IWebData webData) {
		
		IGatewayModelRO gwModel = (IGatewayModelRO)m_asOwner.GetModel("Gateway");
		String arObj[] = new String[3];

		arObj[0] = XPConvert.ToString( gwModel.GetErrorCode()); 
		arObj[1] = gwModel.GetErrorMessage();
		arObj[2] = gwModel.GetErrorHTMLComment();
		String strErrorBody = XPFormat.Format(strPortletXMLError , arObj);
		webData.SetData(strErrorBody);
		
		// This is the same value that GatewayUtils.TimeoutErrorReceived treats as a timeout, so
		// the two checks agree; any other code, including zero, gets the generic portlet error
		// header instead.
		if (gwModel.GetErrorCode() == -2147203532)
		{
			//set header for timeout error
			webData.SetHeader(strHeaderName,strTimeoutHeaderValue);
		}
		else
		{
			//set header for gateway error
			webData.SetHeader(strHeaderName,strPortletErrorHeaderValue);
		}
		// set the content-type to text/xml
		webData.SetHeader(strContentTypeHeaderName, strTextXML);
	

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

	/**
	 * Returns no element because all output of this page goes through the IWebData passed to
	 * Display.
	 */
	public HTMLElement PageDisplay() {
		return null;
	}

}
