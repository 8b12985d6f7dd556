/*
 * Holds the state of one gateway request for the gateway activity space. The body comes either
 * from a live IPTContent object or from a fixed return response given as status, headers and body.
 * SetIPTContent and SetReturnURIContent choose the source and clear the error flag, and the body,
 * header and status getters branch on that choice. Getters that reach into the content object
 * catch every exception and fall back to null, 200 or false, so a missing or failing content
 * object shows up as absent data rather than a thrown error. Hosted display follows a three-state
 * tag value that can override the content's own setting.
 */
package com.lansadex.portalpages.browsing.gateway;

import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.IPTContent;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * Model for the Gateway control.
 * <p>
 * Holds the content retrieved by the control (or the return content set on it), together with
 * error state, display mode, title information and the element to display.
 */
public class GatewayModel implements IGatewayModel, IGatewayModelRO
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Gateway"), GatewayModel.class.getCanonicalName());

    public static final String STR_MVC_CLASS_NAME = "Gateway";

    public static final String strModelName = STR_MVC_CLASS_NAME;

    /**
     * A three-state hosted-mode flag: it is set by a tag or by SetDisplayMode, and otherwise
     * GetIsHostedMode defers to the content object.
     */
    private static final int HOSTED_MODE_TAG_VALUE_NOT_SET = 0;
    private static final int HOSTED_MODE_TAG_VALUE_HOSTED = 1;
    private static final int HOSTED_MODE_TAG_VALUE_PLAIN = -1;

    private AActivitySpace m_asasParent;
    private IPTContent m_ptContent = null;
    private IPTSession m_ptSession = null;
    private String m_strReturnURIBody = null;
    private String m_strReturnURIHeaders = null;
    private boolean m_bError = false;
    private boolean m_bReturnURI = false;
    /**
     * Status of the return response; it stays 200 until SetReturnURIContent sets it.
     */
    private int m_iReturnURIStatus = 200;
    /**
     * Empty rather than null by default, so a null check treats an unset URL as present.
     */
    private String m_strUserURL = "";
    private boolean m_bControlCalled = false;
    private int m_iCommunityID = 0;
    private String m_strUIMode = "";
    private HTMLElement m_displayElement = null;
    private int m_iHostedModeTagValue = HOSTED_MODE_TAG_VALUE_NOT_SET;
    private String m_strTitle = null;
    private String m_strSubtitle = null;
    /**
     * Zero means normal rendering. GatewayAS picks the refresh error page for values above zero
     * and allows hosted mode only at exactly zero.
     */
    private int m_iRefreshMode = 0;
    private int m_iErrorCode = 0;
    private String m_strErrorMessage = null;
    private String m_strErrorHTMLComment = null;
    private String m_strFileName = null;

    public GatewayModel()
    {
    }

    public void CleanupTempData()
    {
    }

    public void CleanupAllData()
    {
    }

    public Object Create()
    {
        return new GatewayModel();
    }

    public byte[] GetBinaryBody()
    {
        // In return mode the body string is converted to bytes, and a null body yields null. For
        // live content, any exception, including one from a content object that was never set,
        // becomes a null result.
        if (m_bReturnURI)
        {
            if ( null != m_strReturnURIBody )
            {
                log.Debug("Hitting return-uri with body ["+ m_strReturnURIBody +"]");
                return XPStringUtility.GetBytes(m_strReturnURIBody);
            }
            else
                return null;
        } else {
            try
            {
                return (byte[]) m_ptContent.GetBinaryBody();
            }
            catch(Exception e)
            {
                return null;
            }
        }
    }

    public String GetContentType()
    {
        // Reads the content object regardless of return mode; any failure yields null.
        try
        {
            return m_ptContent.GetMIMEType();
        }
        catch(Exception e)
        {
            return null;
        }
    }

    public String GetHeaders() 
    {
        if (m_bReturnURI)
            return m_strReturnURIHeaders;
        else {
            try {
                String headers = m_ptContent.GetHeaders();

                // A non-empty file name adds an attachment Content-Disposition line, and a null
                // header string becomes empty first. Backslashes and double quotes are escaped, so
                // the name a"b.txt becomes filename="a\"b.txt". Headers in return mode never get
                // this line.
                if (m_strFileName != null && m_strFileName.length() > 0)
                {
                    headers = (headers == null ? "" : headers) + "Content-Disposition: attachment; filename=\""
                        + m_strFileName.replace("\\", "\\\\").replace("\"", "\\\"") + "\"\r\n";
                }

                return headers;
            }
            catch (Exception e)
            {
                return null;
            }
        }
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public IPTSession GetSession()
    {
        return m_ptSession;
    }

    public int GetStatus()
    {
        if (m_bReturnURI)
            return m_iReturnURIStatus;
        else
        {
            // A content object that cannot report its status gives 200 instead of an error.
            try
            {
            	return m_ptContent.GetStatusCode();
            }
            catch(Exception e)
            {
            	return 200;
            }
        }
    }

    public Object[][] GetTextBody()
    {
        // Reads the content object regardless of return mode; any failure, including no content
        // set, yields null, which GatewayAS treats as an empty display element.
        try
        {
            return (Object[][]) m_ptContent.GetBody();
        }
        catch(Exception e)
        {
            return null;
        }
    }

    public void Init(AActivitySpace parent)
    {
        m_asasParent = parent;
        // Marks the owning activity space for in-place refresh and drops any earlier content, so
        // the content getters fall back to their defaults until SetIPTContent is called.
        m_ptSession = (IPTSession) parent.GetUserSession();
        m_ptContent = null; 
        m_asasParent.SetIsInPlaceRefreshEnabled(true);
    }

    public boolean IsErrorPage()
    {
        return m_bError;
    }

    public boolean IsReturnPage()
    {
        return m_bReturnURI;
    }

    public boolean IsText()
    {
        try
        {
            // A false result makes GatewayAS skip markup processing and makes GatewayBinaryDP
            // write the binary body.
            return m_ptContent.GetIsText();
        }
        catch(Exception e)
        {
            // content that cannot be read is treated as binary
            return false;
        }
    }

    public void SetError(int iErrorCode, String strErrorMessage, String strErrorHTMLComment)
    {
        // Only raises the flag. It stays set until SetIPTContent or SetReturnURIContent clears it.
        m_bError = true;
        m_iErrorCode = iErrorCode;
        m_strErrorMessage = strErrorMessage;
        m_strErrorHTMLComment = strErrorHTMLComment;
    }

    public int GetErrorCode()
    {
        return m_iErrorCode;
    }

    public String GetErrorMessage()
    {
        return m_strErrorMessage;
    }

    public String GetErrorHTMLComment()
    {
        return m_strErrorHTMLComment;
    }

    public void SetIPTContent(IPTContent ptContent)
    {
        // Switching to live content clears return mode and any earlier error, but keeps the stored
        // return status, headers and body.
        m_ptContent = ptContent;
        m_bReturnURI = false;
        m_bError = false;
    }

    public void SetReturnURIContent(int iStatusCode, String strHeaders, String strBody)
    {
        m_iReturnURIStatus = iStatusCode;
        m_strReturnURIHeaders = strHeaders;
        m_strReturnURIBody = strBody;
        // GatewayAS checks return mode before errors, and the error flag is also cleared here.
        m_bReturnURI = true;
        m_bError = false;
    }

    public void SetUserURL(String strUserURL)
    {
        m_strUserURL = strUserURL;
    }

    public String GetUserURL()
    {
        return m_strUserURL;
    }

    public boolean WasControlCalled()
    {
        return m_bControlCalled;
    }
    
    public void SetControlCalled()
    {
        m_bControlCalled = true;
    }

    public void SetCommunityID(int iCommunityID)
    {
        m_iCommunityID = iCommunityID;
    }

    public int GetCommunityID()
    {
        return m_iCommunityID;
    }
    
    public void SetUIMode( String strUIMode )
    {
    	m_strUIMode = strUIMode;
    }
    
    public String GetUIMode()
    {
    	return m_strUIMode;
    }
    
    public boolean IsDeviceUIMode(){
    	// Device UI mode holds only for an exact match with one of two fixed UI-mode URIs, so the
    	// default empty mode never matches.
    	return (( "http://www.lansadex.com/uis/pda".compareTo(m_strUIMode) == 0 ) || ( "http://www.lansadex.com/uis/wml".compareTo(m_strUIMode) == 0 ));
    }
    
    public int GetRefreshMode()
    {
    	return m_iRefreshMode;
    }
    
    public void  SetRefreshMode(int iRefreshMode)
    {
    	m_iRefreshMode = iRefreshMode;
    }

    public void SetDisplayElement(HTMLElement elemDisplayString)
    {
        m_displayElement = elemDisplayString;
    }

    public HTMLElement GetDisplayElement()
    {
        return m_displayElement;
    }

    public boolean GetIsHostedMode()
    {
    	// An explicit tag value overrides the content object's own hosted setting; only the
    	// not-set state asks the content.
    	if (m_iHostedModeTagValue == HOSTED_MODE_TAG_VALUE_HOSTED) {
    		return true;
    	} else if (m_iHostedModeTagValue == HOSTED_MODE_TAG_VALUE_PLAIN) {
    		return false;
    	} else {
    		return m_ptContent.IsHostedDisplayMode();
    	}
    }
    
    public String GetTitle()
    {
    	return m_strTitle;
    }

    public String GetSubtitle()
    {
    	return m_strSubtitle;
    }

    public void SetIsHostedModePTTagPresent(boolean _bHostedMode)
    {
    	// True maps to the hosted tag value and false to plain. Either one stays in force until
    	// SetDisplayMode replaces it.
    	m_iHostedModeTagValue = (_bHostedMode)?HOSTED_MODE_TAG_VALUE_HOSTED:HOSTED_MODE_TAG_VALUE_PLAIN;
    }

    /**
     * 
     * @param iMode would be either HOSTED_MODE_TAG_VALUE_PLAIN or HOSTED_MODE_TAG_VALUE_HOSTED or
     * HOSTED_MODE_TAG_VALUE_NOT_SET
     */
    public void SetDisplayMode(int iMode)
    {
    	// Any value other than 1 or -1 behaves as not set in GetIsHostedMode.
    	m_iHostedModeTagValue = iMode;
    }
    
    public void SetTitle(String strTitle)
    {
    	m_strTitle = strTitle;
    }

    public void SetSubtitle(String strSubtitle)
    {
    	m_strSubtitle = strSubtitle;
    }
    
    public void SetFileName(String strFileName)
    {
        // GetHeaders uses this name to add an attachment header, for live content only.
        m_strFileName = strFileName;
    }
}
