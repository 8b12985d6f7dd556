/*
 * Writes a gateway response directly onto the web data instead of building an element tree.
 * Display reads the status, headers and either the rendered text display element or the binary
 * body from the model registered under GatewayAS.STR_MVC_CLASS_NAME. Init must run before Display,
 * because Display dereferences the owner that Init stores.
 */
package com.lansadex.portalpages.browsing.gateway;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.web.PerfCounters;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * Writes the gateway response to the output, either as text or as binary data.
 */
public class GatewayBinaryDP implements IDisplayPage
{
        static private OpenLogger log = OpenLogService.GetLogger(
            OpenLogService.GetComponent("Portal_Browsing"), GatewayBinaryDP.class.getCanonicalName());

	static public String STR_MVC_CLASS_NAME = "GatewayBinary";

	/**
	 * Set only by Init. Display and GetOwner read it, so Display would dereference null if Init
	 * was never called.
	 */
	private AActivitySpace m_asOwner = null;

	public GatewayBinaryDP()
	{
	}

        
	public void Display(IWebData webData)
	{
		IGatewayModelRO gwModel = (IGatewayModelRO) m_asOwner.GetModel(GatewayAS.STR_MVC_CLASS_NAME);

		String strRawHeaders = gwModel.GetHeaders();
		String strContentType = gwModel.GetContentType();
		int iStatus = gwModel.GetStatus();

        boolean bIsText = gwModel.IsText();

        log.Debug("Display(): Setting HTTP status on the response to ["+iStatus+"]");
        // The status is set before the headers and body, so a 304 from the model is passed through
        // unchanged; the 304 case only adds a log line.
        webData.SetStatus(iStatus);
        if (304 == iStatus)
        {
        	log.Info("Display(): Returning [304 Not Modified] response to the browser");
        }

        log.Debug("Display(): Setting headers on WebData object \r\n[" + strRawHeaders + "]");

        if (null != strRawHeaders)
        {
        	// The last argument tells the helper whether the body is binary, which is true exactly
        	// when IsText returned false.
        	GatewayUtils.AddHeadersToResponse(strRawHeaders, webData, !bIsText);
        }

        log.Debug("Display(): Content-Type is ["+strContentType+"]");

        PerfCounters.INSTANCE.IncrementCounter(1);
        
        if (bIsText)
        {
            log.Debug("Display(): treating gateway response as text.");
        
            HTMLElement result = gwModel.GetDisplayElement();
            String strHTML = null;
            if (null != result)
            {
            	// ok this will get the content in a string
            	strHTML = result.GetDisplayString();
            }
            // A null string means either no display element was set or it rendered to null. Both
            // cases write the localized message 623 in bold plus an HTML comment, not an empty
            // body.
            if (null != strHTML)
            {
                // make sure this is not trapped as binary!
                webData.SetData(strHTML);
            }
            else 
            {
                // GetTextBody call returned NULL. There was a problem accessing the content.
                webData.SetData("<B>" + m_asOwner.GetString(623,"ptmsgs_portalbrowsingmsgs") + "</B>\r\n" + 
                				"<!-- GetTextBody call returned NULL. There was a problem accessing gateway content. -->");               
            }
        }
        else
        {
            log.Debug("Display(): treating gateway response as binary.");
        
            byte[] arrBinaryBody = gwModel.GetBinaryBody();

            // A null binary body leaves the data unset, so only the status and headers are sent.
            if (null != arrBinaryBody)
            {
                // make sure this is not trapped as text!
                webData.SetData(arrBinaryBody);
            }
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

	/**
	 * Returns null because this page writes its output itself in Display.
	 */
	public HTMLElement PageDisplay()
	{
		return null;
	}

}
