/*
 * Handles one gateway request in two steps. SetHTTPItems reads the request body, headers and URL
 * and unpacks the underscore-separated gateway arguments into fields.
 * CheckActionSecurityAndExecute then uses those fields to fetch the proxied content into the
 * gateway model, or to set a redirect. The fields are state shared between the two calls, so Init
 * must run first, then SetHTTPItems, then the executor, all on the same instance. Before any
 * fetch, the preference flags can answer the request with a return-URL page or a secure-mode
 * redirect, and some guests are sent to login. Failures become localized errors on the model,
 * except that the first access-denied failure in a sub-session yields a login redirect.
 */
package com.lansadex.portalpages.browsing.gateway;

import java.io.ByteArrayOutputStream;

import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.XPCookie;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.opendoc.OpenDocControl;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.prefs.IntrinsicPortletPrefsUtils;
import com.lansadex.portaluiinfrastructure.ptlink.FullURL;
import com.lansadex.portaluiinfrastructure.sso.SSOIntegrator;
import com.lansadex.portaluiinfrastructure.statichelpers.AppDataObject;
import com.lansadex.portaluiinfrastructure.statichelpers.GatewayHelpers;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.server.IPTCommunityInfo;
import com.lansadex.server.IPTCommunityManager;
import com.lansadex.server.IPTContent;
import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTGadgetGateway;
import com.lansadex.server.IPTPageInfo;
import com.lansadex.server.IPTPageManager;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTState;
import com.lansadex.server.IPTUserInfo;
import com.lansadex.server.IPTWebService;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.taskapi.portalui.TaskAPIUISubPortal;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IHTTPControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.activityspace.WebData;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.statichelpers.HttpUtils;

/**
 * Implements the activity-space control contract: Create supplies instances, Init binds model and
 * space, SetHTTPItems captures the request, and CheckActionSecurityAndExecute acts on it.
 */
public class GatewayControl implements IHTTPControl
{

	// Logging
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Gateway"), "com.lansadex.portalpages.browsing.gateway.GatewayControl");

	// Constants.
	public static final String STR_MVC_CLASS_NAME = "Gateway";

	/**
	 * Compared with a portlet's provider class ID. When the associated-content bits are set and it
	 * matches, the request is answered with a redirect to the intrinsic preferences or help URL
	 * instead of gatewayed content.
	 */
	public static final String PROVIDER_CLSID_IGP = "{6BD5EA2D-544C-464B-8F08-33136FCAFD6E}";

	// Data members.
	private AActivitySpace m_asOwner;
	/**
	 * Receives content, return-URI responses, title, refresh mode and errors; the response is read
	 * from it after this control returns.
	 */
	private IGatewayModel m_gwModel;

	/**
	 * Target URL taken from the text after the argument block and cleaned by ParseGatewayURL. It
	 * is empty when absent or when it starts with '?'.
	 */
	private String m_strGatewayedURL = null;
	private String m_strMethod = null;
	/**
	 * URL of this gateway request. It comes once from the "OpenDoc" sub-session attribute when
	 * that is present, otherwise from the current request URL. In security mode 3,
	 * NeedsSecurityRedirect may normalize it before it reaches the app data object.
	 */
	private String m_strMyURL = null;
	private String m_strUIMode = "";
	/**
	 * Incoming headers serialized as "Name: value\r\n" lines, excluding PT-HTTPRequest-Type;
	 * forwarded to the gateway as HEADERS.
	 */
	private String m_strRawHeaders;
	/**
	 * Request body read by GetPostData; never null after SetHTTPItems, and empty when the body
	 * length is zero or unknown.
	 */
	private byte[] m_arrbytePostData;
	/**
	 * Set when a login-token cookie with a non-default value is present;
	 * ShouldRedirectOnGuestAccess uses it to send guests to login.
	 */
	private boolean m_bLoginTokenPresent = false;
	/**
	 * Held from SetHTTPItems until the end of CheckActionSecurityAndExecute so the error path can
	 * turn automatic headers back on.
	 */
	private WebData m_wdWebData = null;

	private int m_iCommunityID = 0;
	private int m_iPortletID = 0;
	private int m_iPageID = 0;
	/**
	 * Bit-packed preference flags taken from the first argument field. Bits 0-2 hold the
	 * associated content ID plus one, where 0 means none. Bits 0x8, 0x10, 0x20 and 0x40 select
	 * return-URL behavior, the guest redirect and return-URI options. Example: 0x13 has low bits
	 * 3, giving associated content ID 2, plus the return-URL flag 0x10.
	 */
	private int m_iPrefPageID = 0;
	/**
	 * Each parse resets this to 43 before reading the optional field, and 43 is the value the
	 * portlet-specific branches test for.
	 */
	private int m_iResourceTypeID = 43;

	/**
	 * m_bParsedArgs records whether the URL parsed; m_bTriedToParse records that SetHTTPItems ran.
	 * Both gate CheckActionSecurityAndExecute.
	 */
	private boolean m_bParsedArgs = false;
	private boolean m_bTriedToParse = false;
	/**
	 * 0 for an ordinary request, 1 when the PT-HTTPRequest-Type header is PORTLET_REFRESH, 2 when
	 * it is CLIENT_SIDE. A nonzero value suppresses raising the UI error and enables referer
	 * tracking and the portlet title branch.
	 */
	private int m_iRefreshMode = 0;
	private String m_strReferer = null;


	/**
	 * Runs the request prepared by SetHTTPItems. It returns null when the response was placed on
	 * the model as content, a 302 return URI or an error. It returns a Redirect when the user must
	 * be sent elsewhere: a guest login, the first access-denied failure or a document PEI.
	 */
	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{
		IPTSession ptSession = (IPTSession)m_asOwner.GetUserSession();
		IPTGadgetGateway objGateway = (IPTGadgetGateway)ptSession.OpenGlobalObject(104, false);
		// Example: m_iPrefPageID 4 has low bits 4, so the flag is true and iAssociatedContentID is
		// 3, the value that selects the help URL for provider-matched portlets. Low bits 0 give -1
		// with the flag false.
		boolean bAssociatedContentIDSent = (m_iPrefPageID & 7) > 0;
		int iAssociatedContentID = (m_iPrefPageID & 7) - 1;


		try
		{
		// A URL without the "/gateway/PTARGS_" marker, or without a slash after the arguments,
		// leaves m_bParsedArgs false, and the user is sent back to the last hosted page.
		if (!m_bParsedArgs)
		{
			log.Warn("Could not parse the gateway URL [" + m_strMyURL + "]");
			GatewayUtils.SetRedirectToLastHostedPage(m_asOwner, m_gwModel);
			return null;
		}

		if (!m_bTriedToParse) // MyPortal Gateway space is being used as a parent space.
		{
			log.Info("Looks like Gateway space is used as a parent space. Could not parse the gateway URL [" + m_strMyURL + "]");
			GatewayUtils.SetRedirectToLastHostedPage(m_asOwner, m_gwModel);
			return null;
		}


		// setAppDataObject
		//
		m_gwModel.SetControlCalled();
		// The refresh mode is stored on the model before anything can fail, because the error path
		// reads it back from the model to decide whether to raise the UI error.
		m_gwModel.SetRefreshMode(m_iRefreshMode);
		// This returns null when HandleRequestToReturnURL or NeedsSecurityRedirect has already put
		// a response on the model. Nothing is fetched then, and the early return also leaves the
		// GWAccessDenied attribute as it is.
		IPTState objAppData = SetupGatewayAppDataObject(ptSession, objGateway);

		if (null == objAppData)
			return null;


		// Check if guest is trying to access a URL that only logged in users can access
    if(ShouldRedirectOnGuestAccess(ptSession))
    {
			// The empty Redirect is the same login redirect the access-denied path uses;
			// ShouldRedirectOnGuestAccess decides when it applies.
			return new Redirect();
    }

		// On refresh requests with a Referer, the Referer's URI is saved as the host page query
		// string on the user info; other requests leave it unchanged.
		if ( (m_iRefreshMode > 0) && (null != m_strReferer) && (m_strReferer.length() > 0) )
		{
			FullURL refURL = new FullURL(null,m_strReferer);
			ptSession.GetUserInfo().SetHostPageQueryString(refURL.GetURI());
		}


		// get content for the portlet
		//
		SSOIntegrator.UpdateSSOCookieHeader(m_asOwner);


		// Community 2 is the one the code treats as the Profile Community. Cached profile fields
		// in the sub-session's "LastProfileData" table are copied into the current user's
		// settings, so the fetched portlet sees the profile being viewed. A missing or non-table
		// attribute only logs a warning.
		if (m_iCommunityID == 2)
		{
			// Under Profile Community - get the cached UserInfo Settings from the sub session
			// and put them back into *this* user's ptSession object

			Object profileData = m_asOwner.GetSubSession().GetAttribute("LastProfileData");
			if (profileData instanceof XPHashtable)
			{
				XPHashtable table = (XPHashtable) profileData;
				IPTUserInfo currInfo = ptSession.GetUserInfo();
				log.Info("Found cached User Profile data for gateway request for portlet with id: {0} from User Profile Page for user id: {1}", m_iPortletID, table.GetElement("_ProfileUserID"));

				currInfo.AddUserInfoSetting("_ProfileUserID", (String)table.GetElement("_ProfileUserID"));
				currInfo.AddUserInfoSetting("_ProfileUserName", (String)table.GetElement("_ProfileUserName"));
				currInfo.AddUserInfoSetting("_ProfileDescription", (String)table.GetElement("_ProfileDescription"));
				currInfo.AddUserInfoSetting("_ProfileUniqueName", (String)table.GetElement("_ProfileUniqueName"));
				currInfo.AddUserInfoSetting("_ProfileAuthName", (String)table.GetElement("_ProfileAuthName"));
				currInfo.AddUserInfoSetting("_ProfileLoginName", (String)table.GetElement("_ProfileLoginName"));
			}
			else
			{
				log.Warn("Gatewaying from Profile Community but no profile data was found for the gateway request: '{0}' originating from: '{1}'", m_strMyURL, m_strReferer);
			}

		}

		// Content is fetched one of three ways. With portlet ID 0, the portlet saved in the
		// sub-session is used. With associated-content bits set and no target URL, the content ID
		// selects the content. Otherwise the target URL is fetched for the given portlet ID.
		IPTContent ptContent;
		if (m_iPortletID == 0)
		{
			IPTGadget ptPortlet = (IPTGadget)m_asOwner.GetSubSession().GetAttribute(GatewayUtils.GetSavedPortletName());

			// With no portlet ID, a null, empty or "?" target falls back to fetching by associated
			// content ID; any other target is fetched by URL.
			if ((null == m_strGatewayedURL) || (XPStringUtility.EqualsIgnoreCase("?", (m_strGatewayedURL))) || (XPStringUtility.EqualsIgnoreCase("", m_strGatewayedURL)))
				ptContent = (IPTContent)objGateway.GetContent(objAppData, iAssociatedContentID, 
																															ptPortlet, m_iResourceTypeID, m_iPageID, m_iCommunityID, m_strUIMode, 1, false);
			else
				ptContent = (IPTContent)objGateway.GetContent(objAppData, m_strGatewayedURL, 
																															ptPortlet, m_iResourceTypeID, m_iPageID, m_iCommunityID, m_strUIMode, 1, false);

		}
		else if (bAssociatedContentIDSent && ((null == m_strGatewayedURL) || XPStringUtility.EqualsIgnoreCase("", m_strGatewayedURL)))
		{
			if (m_iResourceTypeID == 43)
			{
				IPTGadget ptPortlet = (IPTGadget)ptSession.GetGadgets().Open(m_iPortletID, false);

				// Only resource-type-43 portlets whose provider matches PROVIDER_CLSID_IGP are
				// answered here; others fall through to the content-ID fetch below.
				if (XPStringUtility.EqualsIgnoreCase(ptPortlet.GetGadgetProviderCLSID(), PROVIDER_CLSID_IGP)) // Portlet is run by IGP.
				{
					IPTWebService ptWebService = (IPTWebService)ptSession.GetWebServices().Open(ptPortlet.GetWebServiceID(), false);
					String returnURL;

          // Associated content ID 3 maps to the web service's help URL. Every other ID gets a
          // preferences URL, which is then adjusted for the access style.
          if(3 == iAssociatedContentID)
          {
              returnURL = IntrinsicPortletPrefsUtils.GetHelpURL(ptWebService);
          }
          else
          {
				    ASURL asURLPortletPrefs = IntrinsicPortletPrefsUtils.GetPrefsURL(ptWebService, m_iPageID, m_iCommunityID, m_iPortletID,
					  	                                                                iAssociatedContentID, m_asOwner);

					  returnURL = asURLPortletPrefs.GetURLAsString();
					  returnURL = IntrinsicPortletPrefsUtils.GetAccessStyleComplientPortletPrefURL(returnURL, m_asOwner);
          }

					// Return-URI content is a status plus a header block ending in a blank line; a
					// null body means the Location header alone answers the request.
					m_gwModel.SetReturnURIContent(302, "Location: " + returnURL + "\r\n\r\n", null);

					return null;
				}
			}

			ptContent = (IPTContent)objGateway.GetContent(objAppData, iAssociatedContentID, 
																														m_iPortletID, m_iResourceTypeID, m_iPageID, m_iCommunityID, m_strUIMode, 1, false);
		}
		else
		{
			// For resource type 18, the document's PEI redirect wins when OpenDocControl supplies
			// one. Otherwise the target URL is recorded as the file name and the content is
			// fetched normally.
			if (m_iResourceTypeID == 18)
			{
				// Redirect to the document's PEI if there is one
				int nCardId = m_iPortletID;
				Redirect peiRedirect = OpenDocControl.PerformOnClickThroughToDocPEI(nCardId, m_asOwner);
				if (null != peiRedirect)
				{
				  return peiRedirect;
				}
				else
				{
					m_gwModel.SetFileName(m_strGatewayedURL);
				}
			}
			ptContent = (IPTContent)objGateway.GetContent(objAppData, m_strGatewayedURL, 
																														m_iPortletID, m_iResourceTypeID, m_iPageID, m_iCommunityID, m_strUIMode, 1, false);
		}

		// Content and community reach the model only when every earlier step succeeded; the error
		// path writes an error instead.
		m_gwModel.SetCommunityID( m_iCommunityID );
		m_gwModel.SetIPTContent(ptContent);
		
		SetTitleAndSubtitleOnModel();  //Set Page Title and Sub title for gateway page.
		
		} catch(Exception e) {
			
			// get current user information
			UIError errorGateway = null;			
			// These defaults stay empty if reading the session fails, so the log message can still
			// be built.
			String strUserName = "";
			String strUserID = "";
			
			//error info
			int iLocalizedErrorMessageID = 623;
			String strErrorMessage = "";
			String strHTMLCommentMessage = "";
			
			//get user info
			try {
				// The nested try keeps a failure while reading user details from replacing the
				// handling of the original exception.
				strUserName = ((IPTSession) m_asOwner.GetUserSession()).GetSessionInfo().GetCurrentUserName();
				strUserID = "" + ((IPTSession) m_asOwner.GetUserSession()).GetSessionInfo().GetCurrentUserID();
			} catch (Exception ex1) {}
			
			// log error - start with user information
			strErrorMessage = "A user [" + strUserName + "] with ID [" + strUserID + "]\r\n " + "failed to access URL [" + m_strMyURL + "]\r\n ";
			strHTMLCommentMessage = strErrorMessage;
			int iErrorCode = 0;
			
			//check if we have a PTException and map specific error codes
			if( e instanceof PTException ){
				PTException ptEx = (PTException)e;
				iErrorCode = ptEx.GetErrorCode();
				// GWAccessDenied marks that a login redirect was already given for an
				// access-denied failure. Any request that reaches the last lines of this method
				// clears it.
				String strPrevFailure = (String) m_asOwner.GetSubSession().GetAttribute("GWAccessDenied");
				String strErrorInfo = ("\r\nError info: [" + ptEx.GetErrorCode() + ": " + ptEx.GetMessage() + "]\r\n" + ptEx.GetStackTrace() + "\r\n");
				
				strHTMLCommentMessage = (strErrorMessage + strErrorInfo);
				
				// Example sequence: a first access-denied failure sets the attribute and returns a
				// login Redirect, which skips the removal below. A second failure finds the
				// attribute and shows the privileges error, then falls through to the end and
				// removes it, so a third failure redirects again.
				if( iErrorCode == -2147024891 &&  strPrevFailure == null ){
					// Redirect the user to login on the first access denied error
					// Add Error details in the log file	
					strErrorMessage = (strErrorMessage + "because of insufficient privileges. Redirecting to login page.\r\n");
					log.Warn(strErrorMessage);
					m_asOwner.GetSubSession().SetAttribute("GWAccessDenied","GWAccessDenied");					
					return new Redirect();										
				}else if ( iErrorCode == -2147203532 ){
					// The remaining known codes only change the log text and choose a localized
					// message ID. Any other PTException keeps ID 623 and logs the full message
					// with its stack trace.
					strErrorMessage = (strErrorMessage + "because the request page timed out. You can increase gateway timeout for corresponding web service to accomodate slow remote servers.");
					iLocalizedErrorMessageID = 1741;
				}else if( iErrorCode == -2147024891 ){
					strErrorMessage = (strErrorMessage + "because of insufficient privileges.");
					iLocalizedErrorMessageID = 1740;
				}else if ( iErrorCode == -2147203533  ){
					strErrorMessage = (strErrorMessage + "because of the network errors. Enable WebDownloadParallel Warn and Error tracing to get more info.");
					iLocalizedErrorMessageID = 1742;
				}else if ( iErrorCode == -2147203534 ){
          strErrorMessage = (strErrorMessage + "because a portlet or webservice [" + m_iPortletID + "] was disabled by the administrator.");
          iLocalizedErrorMessageID = 1743;
        }else{
					iLocalizedErrorMessageID = 623;
					strErrorMessage = strHTMLCommentMessage;
				}				
			}else{
				// Exceptions that are not PTException use the general message ID and log the
				// exception message; the error code passed to the model stays 0.
				strErrorMessage = (strErrorMessage + "\r\nServer error: [" + e.getMessage() + "]");
				strHTMLCommentMessage = strErrorMessage;
				iLocalizedErrorMessageID = 623;
			}
			
			log.Warn(strErrorMessage);
			
			//Set the error for gateway 
			String strLocalizedErrorMessage = m_asOwner.GetString(iLocalizedErrorMessageID, "ptmsgs_portalbrowsingmsgs");
			// The localized text is what the user sees; the detailed text, which includes the
			// stack trace for a PTException, is carried as the HTML comment message.
			errorGateway = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, strLocalizedErrorMessage , strHTMLCommentMessage );
			
			//error display uses the webdata setting for headers, so the suppressed headers are turned back on
			if(m_wdWebData != null)
			  m_wdWebData.SetSuppressAutomaticHeaders(false);
			
			// Raise error only for non RefreshType requests. The error gets appended to all the requests
			// while refreshing the portlets and the GP shows featureNotSupported() because of this. So raise error 
			// only if required		
			if( ((IGatewayModelRO)m_gwModel).GetRefreshMode() == 0 )
		  	UIErrorHandler.RaiseError(errorGateway,m_asOwner.GetSubSession(), m_asOwner.GetApplication());
		  
		  //update the Model with the error so that we can handle it on the front end
		  m_gwModel.SetError(iErrorCode, strLocalizedErrorMessage, strHTMLCommentMessage);
		}
		// Reached on normal completion and from the error path, but not after the early returns.
		// Clearing m_wdWebData drops the reference held since SetHTTPItems.
		m_asOwner.GetSubSession().RemoveAttribute("GWAccessDenied");
		m_wdWebData = null;
		return null;
	}

  /**
   * True only for a guest session that has preference flag 0x20 set or carries a non-default login
   * token cookie. Non-guests are never redirected here.
   */
  private boolean ShouldRedirectOnGuestAccess(IPTSession ptSession)
  {
    if(ptSession.GetSessionInfo().CheckCurrentUserIsGuest())
    {
      if((m_iPrefPageID & 0x20) != 0 || 
         m_bLoginTokenPresent)
      {
        return true;
      }
    }
    return false;
  }

	/**
	 * Returns a fresh instance with no model or space; Init must be called on it before any other
	 * use.
	 */
	public java.lang.Object Create()
	{
		return new GatewayControl();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public void Init(IModel model, AActivitySpace space)
	{
		m_gwModel = (IGatewayModel)model;
		m_asOwner = space;
	}

	/**
	 * Splits ".../gateway/PTARGS_<args>/<target>" into numeric fields and the target URL. It
	 * returns false when the marker or the slash after the arguments is missing; the fields are
	 * then left untouched except the resource type, which is already reset.
	 */
	public boolean ParseGatewayURL(String strURL)
	{
		/*
		    URL looks like...
		      .../gateway/PTARGS_31_147_33_0_3_17_73_1/http://www.microsoft.com/Windows98/Default.asp

		    Separate the arguments (31_147_33_0_3_17_73_1) from
		    the gateyed URL (/http://www.microsoft.com/Windows98/Default.asp)
		*/

    // Normally, this parameter is absent and we use the default resource type.
    m_iResourceTypeID = 43;

		// At most six fields are read; anything past the sixth is ignored.
		int[] arr_iGWParams = new int[6];
		int iStartIndex = strURL.indexOf("/gateway/PTARGS_");
		if (-1 == iStartIndex) return false;

		String sGatewayUrlPrefix = "/gateway/PTARGS_";
		iStartIndex += sGatewayUrlPrefix.length();

		// get the document piece
		int iStartGatewayURLIndex = strURL.indexOf("/", iStartIndex);
		if (-1 == iStartGatewayURLIndex) return false;
		String strGatewayURL = strURL.substring(iStartGatewayURLIndex+1);
		String strGatewayParams = strURL.substring(iStartIndex, iStartGatewayURLIndex);

		// see if there is a gatewayed url
		if ((null == strGatewayURL) || (strGatewayURL.length() < 1) || (strGatewayURL.charAt(0) == '?'))
			strGatewayURL = "";
		
    log.Debug("ParseGatewayURL(): GATEWAY URL: " + strURL);
		log.Debug("ParseGatewayURL(): GATEWAYED URL: " + strGatewayURL);
		log.Debug("ParseGatewayURL(): PARAMETERS: " + strGatewayParams);

		//fix a scheme with a single slash
		m_strGatewayedURL = FixURLInTomcat(strGatewayURL);
		//Some evil people are putting CR\LF in their URLs
		//they will never suceed, as they are stripped off in safe url.
		m_strGatewayedURL = HttpUtils.GetSafeURL(m_strGatewayedURL);

		// The target is cleaned in a fixed order: single-slash schemes are repaired first, then
		// safe-URL filtering runs, then spaces in the path are encoded.
		m_strGatewayedURL = FixSpacesInURL(m_strGatewayedURL);

		int iParamStart = 0;
		int iParamEnd = 0;
		boolean bLastParamFound = false;
		int i = 0;
		// The loop stops after six fields or at the last field. i ends equal to the field count
		// when there are fewer than six, and at 6 otherwise.
		for (i=0; (i < 6) && !bLastParamFound ; i++)
		{
			iParamEnd = strGatewayParams.indexOf('_', iParamStart);
			if (-1 == iParamEnd)
			{
				iParamEnd = strGatewayParams.length();
				bLastParamFound = true;
			}
			arr_iGWParams[i] = XPConvert.ToInteger(strGatewayParams.substring(iParamStart, iParamEnd));
			iParamStart = iParamEnd + 1;
		}

		m_iPrefPageID = arr_iGWParams[0];
		// Fewer than six fields map as pref, portlet, community, page, resource (offset 0); six or
		// more skip the second field (offset 1). Example: "31_147_33_0_3_17_73_1" gives portlet
		// 33, community 0, page 3, resource 17. "5_9_1_2_43" gives portlet 9, community 1, page 2,
		// resource 43. Missing trailing fields read as 0 from the array.
		i=(i < 6) ? 0 : 1;

		m_iPortletID = arr_iGWParams[i+1];
		m_iCommunityID = arr_iGWParams[i+2];
		m_iPageID = arr_iGWParams[i+3];
		m_iResourceTypeID = arr_iGWParams[i+4];

		 log.Debug("ParseGatewayURL(): PrefID=" + m_iPrefPageID + "; PortletID=" + m_iPortletID +
						  "; CommunityID=" + m_iCommunityID + "; PageID=" + m_iPageID + "; ResourceTypeID=" + m_iResourceTypeID);
		 log.Debug("ParseGatewayURL(): Gateway URL: " + m_strGatewayedURL);

		return true;
	}
	
	/**
	 * Encodes each space before the first '?' as %20 and appends the query string unchanged; null
	 * stays null. Example: "a b/c d?q=x y" becomes "a%20b/c%20d?q=x y".
	 */
	private  String FixSpacesInURL(String strURL){
		if( null == strURL)
			return null;
		
		int iQSStart = -1;
		String strQS = "";
		String strURLToFix = "";
		
		// Check to see if there is a QueryString
		iQSStart = strURL.indexOf("?");
		if (iQSStart > -1)
		{
		  strQS = strURL.substring(iQSStart);
		  strURLToFix = strURL.substring(0, iQSStart);
		}
		else
		{
			strQS = "";
			strURLToFix = strURL;
		}

		int iPreviousLoc = 0;
		int iSpaceLoc = 0;
		
		// Three times the input length covers the worst case, in which every character is a space.
		XPStringBuilder strFixedURL = new XPStringBuilder(strURL.length()*3);
		do
		{
			iSpaceLoc = strURLToFix.indexOf(' ', iPreviousLoc);
			if (iSpaceLoc > -1)
			{
				strFixedURL.Append(strURLToFix.substring(iPreviousLoc, iSpaceLoc).concat("%20"));
				iPreviousLoc = iSpaceLoc + 1;
				// A space at the very end leaves nothing more to copy, so the loop stops after
				// appending its %20.
				if (iPreviousLoc >= strURLToFix.length())
					break;
			}
			else
			{
				strFixedURL.Append(strURLToFix.substring(iPreviousLoc));
				break;
			}
		}
		while (true);

		strFixedURL.Append(strQS);
		
		return strFixedURL.ToString();
	}

	/**
	 * Parses the same argument layout without the "/gateway/PTARGS_" prefix. Three underscores
	 * must come before the first slash, giving pref, portlet, community and page; a fifth field is
	 * read as the resource type. Example: "1_2_3_4/x" sets page 4 and keeps resource type 43. On
	 * false, fields read so far stay set.
	 */
	public boolean ParseSpecialHeader(String strHeaderValue)
	{
		/*
			strHeaderValue looks like...
			31_147_33_0_3_17_73_1/http://www.microsoft.com/Windows98/Default.asp

		  Separate the arguments (31_147_33_0_3_17_73_1) from
		  the gateyed URL (/http://www.microsoft.com/Windows98/Default.asp)
		*/
        // Normally, this parameter is absent and we use the default resource type.
        m_iResourceTypeID = 43 ;
        
		// get the document piece
		int iStartGatewayURLIndex = strHeaderValue.indexOf("/");		
		if (-1 == iStartGatewayURLIndex) return false;
		// The target is kept as it stands: everything after the first slash.
		m_strGatewayedURL = strHeaderValue.substring(iStartGatewayURLIndex+1);
		String strGatewayParams = strHeaderValue.substring(0, iStartGatewayURLIndex);

		log.Debug("ParseSpecialHeader() HeaderValue: " + strHeaderValue);
		log.Debug("ParseSpecialHeader() Gatewayed URL: " + m_strGatewayedURL);
		log.Debug("ParseSpecialHeader() Parameters: " + strGatewayParams);

		int iParamStart=0;
		int iParamEnd=strGatewayParams.indexOf('_');

		if (-1 == iParamEnd) return false;
		m_iPrefPageID = XPConvert.ToInteger(strGatewayParams.substring(iParamStart, iParamEnd));

		iParamStart=iParamEnd + 1;
		iParamEnd=strGatewayParams.indexOf('_', iParamStart);

		if (-1 == iParamEnd) return false;
		m_iPortletID = XPConvert.ToInteger(strGatewayParams.substring(iParamStart, iParamEnd));

		iParamStart=iParamEnd + 1;
		iParamEnd=strGatewayParams.indexOf('_', iParamStart);
		if (-1 == iParamEnd) return false;
		m_iCommunityID = XPConvert.ToInteger(strGatewayParams.substring(iParamStart, iParamEnd));

		iParamStart=iParamEnd + 1;
		iParamEnd=strGatewayParams.indexOf('_', iParamStart);
		if (-1 == iParamEnd)
		{
			iParamEnd = strGatewayParams.length();
			m_iPageID = XPConvert.ToInteger(strGatewayParams.substring(iParamStart, iParamEnd));
		}
		else
		{
			m_iPageID = XPConvert.ToInteger(strGatewayParams.substring(iParamStart, iParamEnd));
			// With a fifth field, the resource type is read up to the next underscore or the end,
			// so any later fields are ignored.
			iParamStart=iParamEnd + 1;
			iParamEnd=strGatewayParams.indexOf('_', iParamStart);
			if (-1 == iParamEnd)
				iParamEnd = strGatewayParams.length();
			m_iResourceTypeID = XPConvert.ToInteger(strGatewayParams.substring(iParamStart, iParamEnd));
		}

		 log.Debug("ParseGatewayURL(): PrefID=" + m_iPrefPageID + "; PortletID=" + m_iPortletID +
						  "; CommunityID=" + m_iCommunityID + "; PageID=" + m_iPageID + "; ResourceTypeID=" + m_iResourceTypeID);
		 log.Debug("ParseGatewayURL(): Gateway URL: " + m_strGatewayedURL);

		return true;
	}

	/**
	 * Must run after Init and before CheckActionSecurityAndExecute. It reads the body first and
	 * marks the space secured for https or security mode 3. It then switches automatic headers
	 * off, which only the error path turns back on, and finally captures the headers and parses
	 * the URL.
	 */
	public void SetHTTPItems(IXPRequest xpRequest, IWebData pageData )
	{
		GetPostData(xpRequest);
		if(XPStringUtility.CompareIgnoreCase(xpRequest.GetScheme(), "https") == 0 ||
       PTConfigHelper.GetSecurityMode() == 3)
			m_asOwner.SetIsASSecured(true);
		else
			m_asOwner.SetIsASSecured(false);
	       
		m_wdWebData = (WebData)pageData;
		m_wdWebData.SetSuppressAutomaticHeaders(true);
		m_wdWebData.RequireNonEmptyBody(false);  
		m_strUIMode = GatewayHelpers.GetUIMode(xpRequest, m_asOwner);
		m_gwModel.SetUIMode(m_strUIMode);
		GetRawHeaders(xpRequest);
		// An "OpenDoc" URL left in the sub-session takes precedence over the request URL and is
		// removed, so it serves one request only.
		m_strMyURL = (String)m_asOwner.GetSubSession().GetAttribute("OpenDoc");
		
		if(null == m_strMyURL){
      m_strMyURL = m_asOwner.GetCurrentRequestURL();
		} else {
             m_asOwner.GetSubSession().RemoveAttribute("OpenDoc");
         }
         
		log.Debug("SetXPRequest(): Gateway URL: [" + m_strMyURL + "]");
		m_gwModel.SetUserURL(m_strMyURL);

		m_bParsedArgs = ParseGatewayURL(m_strMyURL);
		// Set whatever the parse result, so the executor can tell a failed parse from a control
		// that never received a request.
		m_bTriedToParse = true;
		m_strMethod = xpRequest.GetMethod();
		m_bLoginTokenPresent = IsLoginTokenPresent(xpRequest);
	}

	/**
	 * Return target for the no-flag case: "MyReturnURL" from the sub-session, or the My Home URL
	 * when that is missing or empty.
	 */
	private String ConstructRealReturnURL()
	{
		String strURL = (String)m_asOwner.GetSubSession().GetAttribute("MyReturnURL");
		if ((null == strURL) || (strURL.length() == 0))
			strURL = TaskAPIUISubPortal.GetURLForMyHome(m_asOwner).GetFullURL();
		return strURL;
	}

	/**
	 * Passes flags 0x8 and 0x40 of m_iPrefPageID as booleans; for example, 0x48 passes true for
	 * both.
	 */
	private String ConstructReturnURI()
	{
		return GatewayHelpers.ConstructReturnURI(m_asOwner, m_iPageID,  m_iCommunityID,
		       ((m_iPrefPageID & 8) == 8),
		       ((m_iPrefPageID & 0x40) == 64));
	}

	private String FixURLInTomcat(String strURL)
	{
		// NOTE: This is a "work around" for URLs that arrive reformatted like
		//
		// http:/www.microsoft.com/
		// instead of
		// http://www.microsoft.com/
		//
		// Returns null if strURL is null.

		if (null == strURL)
			return null;

		if ((XPStringUtility.ToLowerCase(strURL).startsWith("http:/")) && (strURL.charAt(6) != '/'))
			return "http://" + strURL.substring(6);

		if ((XPStringUtility.ToLowerCase(strURL).startsWith("https:/")) && (strURL.charAt(7) != '/'))
			return "https://" + strURL.substring(7);

		return strURL;
	}

	/**
	 * Reads the body into m_arrbytePostData using the larger of the declared and available
	 * lengths, clamped to zero when negative. Example: a length of 20000 is read in chunks of
	 * 8192, 8192 and 3616 bytes; a length of 0 yields an empty array without reading.
	 */
	private void GetPostData(IXPRequest xpRequest)
	{
		XPInputStream xpInputStream = xpRequest.GetInputStream();

		// Assuming that at least one way to retrieve the content length works...
		int iRequestContentLength = xpRequest.GetContentLength(); 
		int iStreamContentLength = xpInputStream.GetAvailableBytes(); 
		int iContentLength = iRequestContentLength > iStreamContentLength ? iRequestContentLength : iStreamContentLength;
		if(iStreamContentLength < 0)
			log.Info("GetPostData(): Request.GetAvailableBytes() call returned negative number! Either you are running WebSphere or some other code read the body.");

		if(iContentLength < 0)
		{
			log.Info("GetPostData(): Request.GetContentLength() call returned negative number! Looks like you are running WebSphere. Engaging work-around...");
			iContentLength = 0;
			iStreamContentLength = 0;
		}

		// The body buffer grows with the bytes actually received rather than the declared length.
		int iChunkSize = Math.min(iContentLength, 8192);
		ByteArrayOutputStream osBody = new ByteArrayOutputStream(iChunkSize);
		byte[] arrbyteChunk = new byte[iChunkSize];
		int iBytesRead = 0;
		int iBytesReadLastTime=0;

		while (iBytesRead < iContentLength)
		{
			// Each read asks for at most what remains, so the body never exceeds iContentLength. A
			// negative return ends reading early and keeps the bytes read so far.
			iBytesReadLastTime = xpInputStream.Read(arrbyteChunk, 0, Math.min(iChunkSize, iContentLength - iBytesRead));
			if (iBytesReadLastTime < 0)
			   break;

			osBody.write(arrbyteChunk, 0, iBytesReadLastTime);
			iBytesRead += iBytesReadLastTime;
		}
		m_arrbytePostData = osBody.toByteArray();

		log.Debug("GetPostData: The length of the input stream is " + iStreamContentLength + " bytes");
		log.Debug("GetPostData: The content length of the request body is " + iRequestContentLength + " bytes");
		log.Debug("GetPostData: The content length is " + iContentLength + " bytes");
		log.Debug("GetPostData: Read " + iBytesRead + " bytes of binary body.");
	}

	/**
	 * Builds m_strRawHeaders and, as side effects, sets m_iRefreshMode and m_strReferer. The
	 * PT-HTTPRequest-Type header is consumed here and not forwarded; any value of it other than
	 * the two recognized ones leaves the refresh mode unchanged.
	 */
	private boolean GetRawHeaders(IXPRequest xpRequest)
	{
		m_strRawHeaders = ""; //begin building header from scratch
		XPStringBuilder strbRawHeaders = new XPStringBuilder(10240);
		IXPEnumerator xpenumHeaders = xpRequest.GetHeaderNames();

		while(xpenumHeaders.MoveNext())
		{
			String strHeaderName = (String)xpenumHeaders.GetCurrent();
			String strHeaderValue = xpRequest.GetHeader(strHeaderName);
			// header values may carry cookies or credentials, so only the name is logged
			log.Debug("GetRawHeaders: Adding request header [" + strHeaderName + "] to raw headers.");

			if (XPStringUtility.EqualsIgnoreCase("PT-HTTPRequest-Type", strHeaderName))
			{
				if (XPStringUtility.EqualsIgnoreCase("PORTLET_REFRESH", strHeaderValue))
				{
					m_iRefreshMode = 1;	
				}
				else
				{
					if (XPStringUtility.EqualsIgnoreCase("CLIENT_SIDE", strHeaderValue))
						m_iRefreshMode = 2;
				}
			}
			else
			{
				// The Referer is both remembered for refresh handling and forwarded with the other
				// headers.
				if (XPStringUtility.EqualsIgnoreCase("Referer", strHeaderName))
					m_strReferer = strHeaderValue;

				strbRawHeaders.Append(strHeaderName);
				strbRawHeaders.Append(": ");
				strbRawHeaders.Append(strHeaderValue);
				strbRawHeaders.Append("\r\n");
			}
		}

		m_strRawHeaders = strbRawHeaders.ToString();
		log.Debug("GetRawHeaders: Raw headers are set (" + m_strRawHeaders.length() + " characters)");
		return false;
	}

	/**
	 * Returns true, with a page or redirect already set on the model, whenever flag 0x10 is set.
	 * Example: 0x58 yields a page that reloads the opener and closes the window, or only closes it
	 * in security mode 1. 0x18 only closes the window, and 0x10 alone redirects to the return URL.
	 */
	private boolean HandleRequestToReturnURL()
	{
		if ((m_iPrefPageID & 0x10) != 0)
		{
			if ((m_iPrefPageID & 0x48) == 72)
			{
				if(PTConfigHelper.GetSecurityMode() != 1)
					m_gwModel.SetReturnURIContent(200, "Content-Type: text/html\r\n\r\n", "<HTML><BODY onload=\"parent.opener.location.reload();window.close();\"></BODY></HTML>");
				else
					m_gwModel.SetReturnURIContent(200, "Content-Type: text/html\r\n\r\n", "<HTML><BODY onload=\"window.close();\"></BODY></HTML>");
			}
			else if ((m_iPrefPageID & 8) == 8)
			{
				m_gwModel.SetReturnURIContent(200, "Content-Type: text/html\r\n\r\n", "<HTML><BODY onload=\"window.close();\"></BODY></HTML>");
			}
			else // No special flags.
			{
				String strURL = ConstructRealReturnURL();
				// Anything after the first '&' in the target URL is appended directly to the
				// return URL, so "x&tab=2" adds "tab=2". An '&' as the last character adds
				// nothing.
				int iAmpIndex = m_strGatewayedURL.indexOf('&');
				if ((iAmpIndex > -1) && (iAmpIndex < m_strGatewayedURL.length()-1))
					strURL = strURL + m_strGatewayedURL.substring(iAmpIndex+1, m_strGatewayedURL.length());

				log.Debug("Execute(): Setting return URI to [" + strURL + "]");

				if (XPStringUtility.ToLowerCase(strURL).startsWith("http://") && m_asOwner.GetIsSecuredSpace())
				{
					m_gwModel.SetReturnURIContent(200, 
						"Content-Type: text/html\r\n\r\n",
						"<html><head><meta HTTP-EQUIV=\"REFRESH\" CONTENT=\"0; URL="
						+ GeneralHelpers.Replace(strURL, ";","%3B")
						+ "\"></head></html>");
				}
				else // Redirect to the URL.
				{
					m_gwModel.SetReturnURIContent(302, "Location: " + strURL + "\r\n\r\n", null);
				}
			}

			return true;
		}

		return false;
	}

	/**
	 * Builds the app data passed to the gateway, or returns null when a return-URL page or
	 * security redirect was set instead. Negative community IDs are clamped to 0 first.
	 * CAN_SET_ADMIN is 1 only when the portlet ID is below 1.
	 */
	private IPTState SetupGatewayAppDataObject(IPTSession ptSession, IPTGadgetGateway objGateway)
	{
		int iCanSetAdminPrefs = 0;

		if (m_iCommunityID < 0)
			m_iCommunityID = 0;

		if (m_iPortletID < 1)
			iCanSetAdminPrefs = 1;

		// NeedsSecurityRedirect runs only when no return-URL response was set. In security mode 3
		// it may normalize m_strMyURL, and GetAppDataObject below then receives the normalized
		// value.
		if (HandleRequestToReturnURL() || NeedsSecurityRedirect())
			return null;

		IPTState objAppData = AppDataObject.GetAppDataObject(m_iCommunityID, m_iPageID, m_iPrefPageID,
																																		m_strMyURL, m_asOwner, false);

		objAppData.Add("RETURN_URI", ConstructReturnURI(), 0, true);

		objAppData.Add("CAN_SET_ADMIN", iCanSetAdminPrefs, 0, true);
		objAppData.Add("HTTP_METHOD", m_strMethod, 0, true);
		objAppData.Add("HEADERS", m_strRawHeaders, 0, true);
		// The body and its length are forwarded together; TOTAL_BYTES is the array length, which
		// is 0 for an empty body.
		objAppData.Add("BINARY_BODY", m_arrbytePostData, 0, true);
		objAppData.Add("TOTAL_BYTES", m_arrbytePostData.length, 0, true);
       
		objAppData.Add("CLASS_ID", m_iResourceTypeID, 0, true);
		objAppData.Add("OBJECT_ID", m_iPortletID, 0, true);
		objAppData.Add("REFRESH_TYPE", m_iRefreshMode, 0, true);
	
		return objAppData;
	}
	
	/**
	 * True when any cookie named "ptLTCN" has a value other than "ptLTCDV". A null cookie array,
	 * or only default-valued tokens, gives false.
	 */
	boolean IsLoginTokenPresent(IXPRequest xpRequest)
	{
  	
    XPCookie[] arrCookies = xpRequest.GetCookies();
    if(arrCookies  == null)
      return false;
    for(int i = 0; i < arrCookies.length; i++)
    {
      XPCookie cookie = arrCookies[i];
      if("ptLTCN".equals(cookie.GetName()))
      {
        log.Debug("Found a login token.");
        if(!"ptLTCDV".equals(cookie.GetValue()))
          return true;
      }
    }
    return false;
  }
	
	
	/**
	 * Decides by security mode. Mode 1 redirects plain http requests to the secure base URL unless
	 * the associated-content bits are 0, 4 or 6. Mode 2 redirects every plain http request. Mode 3
	 * only normalizes m_strMyURL and returns false, as do all other modes.
	 */
	boolean NeedsSecurityRedirect()
	{
		int iSecurityMode = PTConfigHelper.GetSecurityMode();
		// Uses the raw low three bits, not the minus-one ID used in CheckActionSecurityAndExecute,
		// so 0 here means no associated content.
		int iAssociatedContentID = (m_iPrefPageID & 7);
		String strHTTPPrefix = "http://";
		String strSecureAppBaseURL = ConfigHelper.GetApplicationBaseURL(ConfigHelper.GetNormalizedBaseURL(m_strMyURL), true);
		
		//We need to remove any query from strSecureAppBaseURL 
		//Use the String "?" to check if found remove that.
		if(null != strSecureAppBaseURL){
			// Any query on the secure base URL is cut off at the first '?' before the redirect is
			// built from it.
			int iQuestionMarkLocation = strSecureAppBaseURL.indexOf("?");
			if(-1 != iQuestionMarkLocation){
				strSecureAppBaseURL = strSecureAppBaseURL.substring(0,iQuestionMarkLocation);
			}			
		}

		switch (iSecurityMode)
		{
			case 1:
			{
				if (XPStringUtility.StartsWith(XPStringUtility.ToLowerCase(m_strMyURL), strHTTPPrefix) && 
					(iAssociatedContentID != 0) && 
					(iAssociatedContentID != 4) && 
					(iAssociatedContentID != 6))
				{
					// The gateway URL is rebuilt on the secure base with the same portlet,
					// community, page, resource type and target, with zeros for the two remaining
					// arguments.
					String strNewURL = GatewayHelpers.ConstructGatewayURL(strSecureAppBaseURL,
					m_iPortletID, m_iCommunityID, m_iPageID, 0, m_iResourceTypeID, 0, m_strGatewayedURL);

					m_gwModel.SetReturnURIContent(302,
																				"Location: " + strNewURL + "\r\n\r\n",
																				null);
					return true;
				}

				break;
			}
			case 2:
			{
				if (XPStringUtility.StartsWith(XPStringUtility.ToLowerCase(m_strMyURL), strHTTPPrefix))
				{
					String strNewURL = GatewayHelpers.ConstructGatewayURL(strSecureAppBaseURL,
						m_iPortletID, m_iCommunityID, m_iPageID, 0, m_iResourceTypeID, 0, m_strGatewayedURL);

					m_gwModel.SetReturnURIContent(302,
					              "Location: " + strNewURL + "\r\n\r\n",
					              null);
					return true;
				}
				break;
			}
			case 3:
			{
				m_strMyURL = HttpUtils.GetNormalizedURL(m_strMyURL, true);
				log.Debug("Normalized URL for the security mode 3. New URL is [" + m_strMyURL + "]");
				break;
			}
		}

		return false;
	}

	/**
	 * Sets the model's title and subtitle, logging and swallowing any failure so the gateway
	 * response is unaffected. Defaults are string 625 as title and an empty subtitle. Portlet
	 * refresh requests get a realm name and the page name. Other requests with a positive
	 * community ID get only the community name as title.
	 */
	void SetTitleAndSubtitleOnModel(){
		//try and Catch to protect it from any Exception
		//We don't want Gateway to throw error, if we are not able to set our Title and Sub Title
		//i.e why try Catch is used.
		try{
			String strPageName = "";
			String strRealmName = m_asOwner.GetString(625, "ptmsgs_portalbrowsingmsgs");
			
			//Set Defaults
			m_gwModel.SetTitle(strRealmName);
			m_gwModel.SetSubtitle(strPageName);
			
			if(m_iRefreshMode > 0 && m_iPortletID > 0 && m_iResourceTypeID == 43){ //Portlet ID is > 0 and also Resource Type is a Portlet.
				
				boolean bIsMypage = true;
				if(m_iCommunityID > 0)
					bIsMypage = false;
				
				IPTSession ptSession = (IPTSession)m_asOwner.GetUserSession();
				
				// The realm is string 672 when the community ID is 0 or less; otherwise it is the
				// cached community's name.
				if(bIsMypage){
				  strRealmName = m_asOwner.GetString(672, "ptmsgs_portalbrowsingmsgs");
	         }else{
	        	 //If not mypage, load the community from the ID.
	        	 IPTCommunityInfo ptCommInfo = ((IPTCommunityManager) ptSession.GetCommunities()).CachedOpenCommunityInfo(m_iCommunityID, false);
	        	 strRealmName = ptCommInfo.GetName();
	        }
	         
	        // The page lookup passes bIsMypage, which is true when the community ID is 0 or less.
	        IPTPageInfo ptPageInfo = ((IPTPageManager) ptSession.GetPages()).CachedOpenPageInfo(m_iPageID ,bIsMypage , false);
 			strPageName = ptPageInfo.GetName();
 			
 			m_gwModel.SetTitle(strRealmName);
 			m_gwModel.SetSubtitle(strPageName);
			}
			
			else if(m_iCommunityID > 0){			//Resource is from a community, but not a portlet.
				IPTSession ptSession = (IPTSession)m_asOwner.GetUserSession();
				IPTCommunityInfo ptCommInfo = ((IPTCommunityManager) ptSession.GetCommunities()).CachedOpenCommunityInfo(m_iCommunityID, false);
	        	strRealmName = ptCommInfo.GetName();
	        	m_gwModel.SetTitle(strRealmName);
				}
		}catch(Exception e){
			log.Warn("Could not set title and subtitle on the gateway page." + e.getMessage());
		}
	}
	
}
