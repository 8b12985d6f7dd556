/*
 * Writes a gateway response to the web response. It takes the status, raw headers and content type
 * from the owner's "Gateway" model, sets the status and copies the headers. It then counts the
 * request and sets the body to the "jsportlet" JavaScript include followed by the display
 * element's string. When there is no display element, or its string is null, the body becomes a
 * bold localized error message. Init must set the owner before Display, and PageDisplay always
 * returns null.
 */
package com.lansadex.portalpages.browsing.gateway;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.web.PerfCounters;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class GatewayJSIncludeDP implements IDisplayPage
{
    private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.gateway.GatewayJSIncludeDP");
    public static String STR_MVC_CLASS_NAME = "GatewayJSInclude";

    private AActivitySpace m_asOwner = null;

    public GatewayJSIncludeDP()
    {
    }

    public void Display(IWebData webData)
    {
        // Throws ClassCastException if the model registered under "Gateway" does not implement
        // IGatewayModelRO.
        IGatewayModelRO gwModel = (IGatewayModelRO)(m_asOwner.GetModel("Gateway"));

        String strRawHeaders = gwModel.GetHeaders();
        String strContentType = gwModel.GetContentType();
        int iStatus = gwModel.GetStatus();

        // this flag dictates how the data is handled
        boolean bIsText = gwModel.IsText();

        // set the response status
        log.Debug("Display(): Setting HTTP status on the response to [" + iStatus + "]");

        // The status is applied before the headers are copied. A 304 still gets the body written
        // below.
        webData.SetStatus(iStatus);

        // if it's NOT MODIFIED, log.Info() a message
        if(304 == iStatus)
        {
            log.Info("Display(): Returning [304 Not Modified] response to the browser");
        }

        log.Debug("Display(): Setting headers on WebData object \r\n[" + strRawHeaders + "]");

        // Null headers skip copying entirely; an empty string is still passed to
        // AddHeadersToResponse.
        if(null != strRawHeaders)
        {
	        // copies the gateway headers to the response;
	        // bIsText decides how they are handled
	        GatewayUtils.AddHeadersToResponse(strRawHeaders, webData, !bIsText);
        }
        log.Debug("Display(): Content-Type is [" + strContentType + "]");

        // Counter 1 is incremented once per Display call, whatever the status or content.
        PerfCounters.INSTANCE.IncrementCounter
        (
            1
        );

        // The body path never branches on bIsText; that flag only affects how the headers are
        // copied above.
        log.Debug("Display(): treating gateway response as text.");
        
        // GetDisplayElement is called a second time after the null check, so it must return the
        // same element on both calls.
        String strHTML = null == gwModel.GetDisplayElement() ? null : gwModel.GetDisplayElement().GetDisplayString();

        if(null != strHTML)
        {
            // Let's add the portlet js include snippet
            HTMLElementCollection jsxmlScript = new HTMLElementCollection();
            jsxmlScript.AddInnerHTMLElement(ConfigHelper.GetJSIncluderJSComponentInclude("jsportlet", GetOwner()));

            // The include markup is prepended, so the script loads before the gateway content,
            // giving includeMarkup + strHTML.
            webData.SetData(jsxmlScript.GetInnerHTML() + strHTML);            
        }
        else
        {
            webData.SetData("<B>" + m_asOwner.GetString(623, "ptmsgs_portalbrowsingmsgs") + "</B>\r\n"
                + "<!-- GetTextBody call returned NULL. There was a problem accessing gateway content. -->");
        }
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public AActivitySpace GetOwner()
    {
        return m_asOwner;
    }

    public void Init(AActivitySpace parent)
    {
        m_asOwner = parent;
    }

    public HTMLElement PageDisplay()
    {
        // Not used by this display page.
        return null;
    }
}
