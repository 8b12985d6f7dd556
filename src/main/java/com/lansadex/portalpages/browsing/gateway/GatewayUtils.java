/*
 * Static helpers for the gateway pages, in three groups. One parses raw CRLF-separated header text
 * into response headers and cookies, and builds a redirect to the last hosted page. One renders
 * tag markup through DisplayTree and turns failures into HTML comments. The rest read portlet
 * error results laid out as Object[][], where row 0 holds a type code per column and row 1 the
 * matching value, or check personalization support by opening portlet and web service objects from
 * a session.
 */
package com.lansadex.portalpages.browsing.gateway;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPCookie;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.helpers.PortletErrorHelper;
import com.lansadex.portaluiinfrastructure.tags.displaytree.DisplayTree;
import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class GatewayUtils {
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Gateway"), GatewayUtils.class.getName());

    private static final String m_strContentEncodingHeader = "content-encoding";
    /**
     * Separator between header lines; the parser relies on this exact two-character sequence,
     * which is why the start index advances by 2.
     */
    private static final String m_strNewline = "\r\n";
    private static final String m_strBreak = "<br>";
    
    public static int AddHeadersToResponse(String strRawHeaders,IWebData webData)
	{
     return AddHeadersToResponse(strRawHeaders, webData, false);
	}

    /**
     * 
     * @param strRawHeaders
     * @param webData
     * @param bStreaming if false, an HTML content-type is rewritten to "text/html; charset=UTF-8".
     * @return always 0
     */
    
	public static int AddHeadersToResponse(String strRawHeaders,IWebData webData,
			boolean bStreaming)
	{
		if (null != strRawHeaders)
		{
			int iHeaderStart = 0;
			// Only segments that end in CRLF are processed, so text after the last CRLF, or a
			// string with none, adds nothing. For example "A: 1\r\nB: 2" sets only A.
			int iHeaderEnd = strRawHeaders.indexOf(m_strNewline);
			while(iHeaderEnd > -1)
			{
				String strHeaderName = "";
				String strHeaderValue = "";
				String strHeader = strRawHeaders.substring(iHeaderStart,iHeaderEnd);
				// The next start and end are computed before the colon check so that the continue
				// below still moves the loop forward.
				iHeaderStart = iHeaderEnd + 2;
				iHeaderEnd = strRawHeaders.indexOf(m_strNewline, iHeaderStart);
				int iHeaderNameEnd = strHeader.indexOf(":");
				// Lines without a colon, such as the empty line left by a trailing double CRLF,
				// are skipped.
				if(iHeaderNameEnd < 0)
					continue;
				strHeaderName = strHeader.substring(0, iHeaderNameEnd);
				// The value is everything after the first colon, so later colons stay in the
				// value; the name is passed on untrimmed and is trimmed only for the comparisons
				// below.
				strHeaderValue = strHeader.substring(iHeaderNameEnd+1, strHeader.length());
				if (null != strHeaderValue && strHeaderValue.length() > 0)
				{
				    strHeaderValue = XPStringUtility.Trim(strHeaderValue);
				}
				log.Debug("AddHeadersToResponse(): Will try to add [" +strHeaderName + ": " + strHeaderValue + "]");
	    
                // Example: in non-streaming mode "Content-Type: text/HTML; charset=ISO-8859-1"
                // matches case-insensitively and its whole value becomes "text/html;
                // charset=UTF-8"; values without text/html pass unchanged.
                if (!bStreaming && 0 == XPStringUtility.CompareIgnoreCase(strHeaderName.trim(), "content-type"))
                {
                    if( -1 != (XPStringUtility.ToLowerCase(strHeaderValue)).indexOf("text/html"))
                    {
                        strHeaderValue = "text/html; charset=UTF-8";
                    }
                }
	    
		// If this header is for streaming, i.e. name is PT-Stream-ID. Then use an Xpcookie to add it to the response.
                if (0 == XPStringUtility.CompareIgnoreCase(strHeaderName.trim(), "PT-Stream-ID"))
                {
                    XPCookie cookie = new XPCookie("PT-Stream-ID", strHeaderValue);
                    log.Debug("AddHeadersToResponse(): Converting custom PT-Stream-ID header into a cookie with value [{0}]",strHeaderValue);
                    
		    webData.AddCookie(cookie);
                }
		else // if this header is really an HTTP header intended to go into the response, then set it
		{
                    log.Debug("AddHeadersToResponse(): Writing out [" +strHeaderName + ": " + strHeaderValue + "]");
		    webData.SetHeader(strHeaderName, strHeaderValue);
		}
			}
		}

        return 0;
	}

	/**
	 * Stores a 302 redirect in the model when the sub-session holds a LastVisitedHostGatewayPage
	 * attribute and returns true; with no attribute the model is left untouched and false is
	 * returned.
	 */
	public static boolean SetRedirectToLastHostedPage(AActivitySpace asOwner, IGatewayModel gwModel)
	{
		//if gateway is used as parent space this is not good
		log.Info("Gateway is used as parent space. Not good.");
		String strUserURL = (String)asOwner.GetSubSession().GetAttribute("LastVisitedHostGatewayPage");
		if(null != strUserURL )
		{
			// The header text ends with two CRLFs so that AddHeadersToResponse sees a terminated
			// Location line; the empty line after it has no colon and is skipped. The body is
			// null.
			gwModel.SetReturnURIContent(302, "Location: " + strUserURL + m_strNewline + m_strNewline, null);
			return true;
		}
		return false;
	}
	
	public static void AddMarkupToElement(AActivitySpace _asOwner, Object[][] _objArrMarkup,HTMLElement _result)
	{
		_result.AddInnerHTMLElement(AddMarkupToSingleElement(_asOwner,_objArrMarkup));
	}

	/**
	 * Returns a collection with the shared script first and the rendered tags after it; the tags
	 * are processed before the script is fetched, and either part may be an error comment.
	 */
	public static HTMLElement AddMarkupToSingleElement( AActivitySpace _asOwner, Object[][] _objArrMarkup )
	{
		// shared script from the markup goes before the rendered tag output
		HTMLElementCollection result =  new HTMLElementCollection();
		HTMLElement tagOutput = AddMarkupToElement(_asOwner,_objArrMarkup);
		HTMLElement scriptOutput = GetSharedJavaScriptFromMarkup(_asOwner);
		result.AddInnerHTMLElement(scriptOutput);
		result.AddInnerHTMLElement(tagOutput);
		return result;
	} 

	/**
	 * Any exception from DisplayTree is logged and returned as an HTML comment holding the message
	 * and stack trace, instead of reaching the caller.
	 */
	public static HTMLElement AddMarkupToElement(AActivitySpace _asOwner, Object[][] _objArrMarkup)
	{
		HTMLElement result = null;
		try
		{
			result = DisplayTree.ProcessTagMarkup(_asOwner,_objArrMarkup);
		}
		catch(Exception e)
		{
			log.Warn(e,"Error rendering markup for portlets.");
			XPException xpE = XPException.GetInstance(e);
			result = new HTMLComment("error rendering markup: "+e.getMessage()+ " : "+xpE.GetStackTrace());
		}
		return result;
	} 

	/**
	 * Uses the same error handling as AddMarkupToElement, applied to fetching the shared script
	 * for the owner space.
	 */
	public static HTMLElement GetSharedJavaScriptFromMarkup(AActivitySpace _asOwner)
	{
		HTMLElement result = null;
		try
		{
			result = DisplayTree.GetSharedJavaScriptFromMarkup(_asOwner);
		}
		catch(Exception e)
		{
			log.Warn(e,"Error retrieving shared JavaScript collection for tag markup display.");
			XPException xpE = XPException.GetInstance(e);
			result = new HTMLComment("Error retrieving shared JavaScript collection for tag markup display: "+e.getMessage()+ " : "+xpE.GetStackTrace());
		}
		return result;
	}

    public static boolean IsErrorContentArray(Object[][] objArrMarkup)
    	{

        	PortletErrorHelper errorHelper = new PortletErrorHelper();
    	return errorHelper.IsErrorContentArray(objArrMarkup);
    	

    	}
    	
    /*
     *  Gets whether the third column of the response holds an error response
     *  content collection (type 13).
     */
    public static boolean ResponseReceivedForErrors(Object[][] objArrMarkup)
    	{
	        // Requires at least one row; with two or fewer columns there is no column 2 to hold a
	        // type, so the result is not an error response.
	        if (objArrMarkup[0].length <= 2)
	        	return false;


	        int iType = XPConvert.ToInteger(objArrMarkup[0][2]);
	     

	       if (iType == 13)
	           {
	           return true;
	           }
	        return false;
    	}
    
    /*
     * Gets whether the response is a timeout error.
     */
    public static boolean TimeoutErrorReceived(Object[][] objArrMarkup)
    	{
        	//get the timeout error code
        	int iErrorCode = GetErrorCode(objArrMarkup);
        	
        	// The column count guards the later read of column 2 in GetPortletTimeout. Example: a
        	// matching code with only two columns gives false.
        	if (iErrorCode == -2147203532 && objArrMarkup[0].length > 2)
        	    return true;
        	else
           	 	return false;
    	}
    	
    /*
     * Gets whether the response is an exception stack trace.
     */
    public static boolean ExceptionStackReceived(Object[][] objArrMarkup)
        	{

        	//get the exception page error code
        	int iErrorCode = GetErrorCode(objArrMarkup);
        	
        	// Both the error code and a type of 15 in column 2 are needed; a matching code with
        	// any other type gives false.
        	if (iErrorCode == -2147203533 && objArrMarkup[0].length > 2)
        	{
        	    int iType = XPConvert.ToInteger(objArrMarkup[0][2]);

        	    return iType == 15;
        	}
		return false;
        	}

    /*
     * Get the error code from an error result collection
     */
    public static int GetErrorCode(Object[][] objArrMarkup)
	        {
	            PortletErrorHelper errorHelper = new PortletErrorHelper();
	            return errorHelper.GetErrorCode(objArrMarkup);
	        



	        }

    /*
     * Get the error message from an error result collection
     */
    public static String GetErrorMessage(Object[][] objArrMarkup)
    	    {
            	PortletErrorHelper errorHelper = new PortletErrorHelper();
            	return errorHelper.GetErrorMessage(objArrMarkup);
        	}
        	
    /**
     * Returns the body from an error response
     */
    public static String GetResponseBody( Object[][] objArrMarkup)
    	{	
        	// Since ResponseReceivedForErrors already required type 13, getting past it means
        	// column 2 of row 1 is returned, cast to String.
        	if (!ResponseReceivedForErrors(objArrMarkup))
        	    return null;

 	       int iType = XPConvert.ToInteger(objArrMarkup[0][2]);
       	 	if (iType == 13)
       	    	{
       	    	return (String) objArrMarkup[1][2];
       	    	}
       	    return null;
    	}

    /*
     * Returns the status from an error response
     */
    public static String GetResponseStatus(Object[][] objArrMarkup)
        	{
        	if (!ResponseReceivedForErrors(objArrMarkup))
        	    return null;
       	// The status is read from column 3, so four columns are needed, and only type 14 there
       	// yields a value; column 2 must also be type 13.
       	if (objArrMarkup[0].length <= 3)
       	    return null;
       	int iType = XPConvert.ToInteger(objArrMarkup[0][3]);
        	if (iType == 14)
        	    {
        	    return (String) objArrMarkup[1][3];
        	    }
        	    return null;
        	}

    /*
     * Returns the configured timeout for the portlet.
     */
    public static String GetPortletTimeout( Object[][] objArrMarkup)
    	{
        	// The timeout check guarantees a column 2 to read; its value is returned only when
        	// that column's type is 16.
        	if (!TimeoutErrorReceived(objArrMarkup))
        		return null;
        	
        	int iType = XPConvert.ToInteger(objArrMarkup[0][2]);
        	if (iType == 16)
        	    return (String) objArrMarkup[1][2];
        	
        	return null;
    	}

    /*
     * Returns the effective timeout value of the request.
     */
    public static String GetEffectivePortletTimeout( Object[][] objArrMarkup)
        	{
        	if (!TimeoutErrorReceived(objArrMarkup))
        	    return null;
        	
        	// Works like GetPortletTimeout but reads column 3 with type 17, so at least four
        	// columns are needed.
        	if (objArrMarkup[0].length <= 3)
        	    return null;
        	int iType = XPConvert.ToInteger(objArrMarkup[0][3]);
        	if (iType == 17)
		{
		    return (String) objArrMarkup[1][3];
		}
        	return null;
        	}

    /*
     * Returns the portlet exception stack trace from a request.
     */
    public static String GetExcepionStackTrace( Object[][] objArrMarkup)
    	{
        	// ExceptionStackReceived has already confirmed type 15 in column 2, so the value there
        	// is returned as the stack trace text.
        	if (!ExceptionStackReceived(objArrMarkup))
        	    return null;
        	
		int iType = XPConvert.ToInteger(objArrMarkup[0][2]);
		if (iType == 15)
	    	{
	    	return (String) objArrMarkup[1][2];
	    	}
		return null;
    	}

    /*
     * Returns true if the portlet having id nPortletID supports the specific personalization type.
     */
    public static boolean GetPortletSupportsPersonalization(int nPortletID, int nPersonalizationType, IPTSession ptSession)
    	{
        
    	if(nPortletID <= 0)
    		return false;

       boolean bRetVal = false;
       try
       	{
    		// Opening the gadget, reading its web service ID and the web service check all sit
    		// inside the try, so an exception anywhere on this path yields false after a warning.
    		IPTGadget ptPortlet = (IPTGadget) ptSession.GetGadgets().Open(nPortletID, false);
    		int nWebServiceID = ptPortlet.GetWebServiceID();

    		bRetVal = GetWebServiceSupportsPersonalization(nWebServiceID, nPersonalizationType, ptSession);
        	}
       	catch(Exception e)
       	{
    		log.Warn("GatewayUtils.GetPortletSupportsPersonalization: Couldn't open the gadget with ID: "+nPortletID+". Will return false.");
    		return false;
       	}
    	
        return bRetVal;
    	}
    public static String GetSavedPortletName(){
    	return "PortletBeingEdited";
    }
    
    /*
     * Returns true if the web service having id nWebServiceID supports the specific personalization type.
     */
    public static boolean GetWebServiceSupportsPersonalization(int nWebServiceID, int nPersonalizationType, IPTSession ptSession)
        	{
        
        	if(nWebServiceID <= 0)
        		return false;
        	
        	try
        	{
        		IPTWebService ptWebService = (IPTWebService) ptSession.GetWebServices().Open(nWebServiceID, false);
        		int nWebServicePersonalization = ptWebService.GetSupportsPersonalization();
        	

        		// Personalization types are bit flags, and the result is true when any requested
        		// bit is set on the web service. Example: requested 2 with supported 6 gives 2 & 6
        		// = 2, true; requested 1 gives 0, false.
        		if (0 != (nPersonalizationType & nWebServicePersonalization))
        			return true;
        		else
        			return false;
		}
        	catch(Exception e)
        	{
        		log.Warn("GatewayUtils.GetWebServiceSupportsPersonalization: Couldn't open the web service with ID: "+nWebServiceID+". Will return false.");
        		return false;
        	}
        

    }
}
