package com.lansadex.portalpages.browsing.login;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.uiparts.NavigationCommonHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IHTTPControl;
import com.lansadex.uiinfrastructure.activityspace.ILoginControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.application.varpacks.ConfigVarPack;
import com.lansadex.uiinfrastructure.web.ISessionManager;

public class LoginControl implements ILoginControl, IHTTPControl {
	private static OpenLogger log = 
		OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), 
		"com.lansadex.portalpages.browsing.login.LoginControl");

	public static final String		STR_MVC_CLASS_NAME = "Login";
	public static final String		PARAM_CREATE_ACCT = "createacct";

	public static final String LOGIN_SPACE_COMMONOPENER_STYLE = "open=space&name=Login";

	private IWebData m_WebData = null;
	private IXPRequest m_xpRequest = null;
	private AActivitySpace m_asOwner;
	private LoginModel m_asModel;


	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments) {
		log.Debug("CheckActionSecurityAndExecute()");

		String[] sValues;

		sValues = (String[])arguments.GetElement("in_tx_username");
		if (sValues != null) {
			log.Debug("userName: " + sValues[0]);
			m_asModel.SetUserName(sValues[0]);
		}

		sValues = (String[])arguments.GetElement("in_pw_userpass");
		if (sValues != null) {
			m_asModel.SetUserPass(sValues[0]);
		}

		Redirect myRedirect = null;

		sValues = (String[])arguments.GetElement("in_cb_remember");
		if (sValues != null) {
			m_asModel.SetRememberPassword(true);
		}

		sValues = (String[])arguments.GetElement("createacct");
		if (sValues != null) {
			log.Info("create an account");
		}
		//showauthsources here only for 508 logic
		sValues = (String[])arguments.GetElement("in_tx_showauthsources");
		if (sValues != null) {
			String sTemp = sValues[0];
			if ( sTemp != null && XPConvert.ToBoolean(sTemp)) {
				m_asModel.SetShowAuthSources(true);
			}

		}

		sValues = (String[])arguments.GetElement("in_hi_dologin");
		if (sValues != null) {
			log.Debug("doLogin: " + sValues[0]);
			boolean bDoLogin = false;
			try {
				bDoLogin = XPConvert.ToBoolean(sValues[0]);
			} catch (Exception e) {
				log.Error(e, "Unexpected data for param DoLogin: " + sValues[0]);
				bDoLogin = false;
			}
			if (bDoLogin) { m_asModel.SetDoAttemptLogin(true);}
		}

		sValues = (String[])arguments.GetElement("in_su_dologin508");
		if (sValues != null) {
			log.Debug("doLogin: " + sValues[0]);
			m_asModel.SetDoAttemptLogin(true);
		}

		sValues = (String[])arguments.GetElement("in_se_authsource");
		if (sValues == null) {
			sValues = (String[])arguments.GetElement("in_hi_authsource");
		}

		if (sValues != null) {
			log.Debug("authSource: " + sValues[0]);
			m_asModel.SetAuthSource(sValues[0]);
		}

		sValues = (String[])arguments.GetElement("doLogout");
		if (sValues != null) {
			log.Debug("logging out!");
			m_asModel.SetDoAttemptLogin(false);
			m_asModel.SetDoAttemptLogout(true);
			m_asModel.SetRedirectAfterLogin(null);
			m_asModel.Logout(m_WebData);
			Redirect logoutRedirect = DoTasksBeforeLogout();
			if (logoutRedirect == null) {
				logoutRedirect = new Redirect();

				if (IsRedirectOnLogoutEnabled()) {
					//by default, redirect back to this space; otherwise to my page
					boolean bDefaultLogin = true;
					ISessionManager smSandbox = m_asOwner.GetSubSession();
					if (null != smSandbox) {
						// get the value from the sandbox (will be set from somewhere else if one was set).
						String str = (String)smSandbox.GetAttribute("PTGLLogoutRdr");
						if (null != str) {
								bDefaultLogin =	XPConvert.ToBoolean(	str );
						}
					}
					
					if (bDefaultLogin) {
						logoutRedirect.SetLinkGetCachedSpace(m_asOwner);
					} else {
						logoutRedirect.SetLinkCreateNewSpace("MyPage", m_asOwner);
						logoutRedirect.SetControl("SetPage");
						logoutRedirect.AddControlArgument("PageID", 0);
					}

				} else {
					//redirect back to this space 
					logoutRedirect.SetLinkGetCachedSpace(m_asOwner);
					logoutRedirect.AddControlArgument("dljr", true);
				}
			}

			if (logoutRedirect != null) {
				myRedirect = logoutRedirect;
				m_xpRequest = null;
				m_WebData = null;

				return myRedirect;
			}
		}

		// if we already have a redirect set on the model lets not over write it
		Redirect r = m_asModel.GetRedirectAfterLogin();
		if (null == r) {
			sValues = (String[])arguments.GetElement("in_hi_redirect");
			// only a URL of this site is kept; the user goes on to the usual page after any other
			if (sValues != null && sValues.length > 0 && NavigationCommonHelpers.GetIsURLOfThisSite(sValues[0], m_asOwner)) {
				log.Debug("redirect after login: " + sValues[0]);
				r = new Redirect();
				r.SetLinkToExternalURL(sValues[0]);
				log.Info( "Redirect after login QS param: {0}", sValues[0] );
				SetRedirectForUseAfterLogin(r);
			}
		}
		LoginControlHelpers.CheckAccessStyleCookie(m_xpRequest, m_asModel);

		boolean bJustRedirect = false;
		sValues = (String[])arguments.GetElement("dljr");
		if (sValues != null) {
			bJustRedirect = true;
		}

		if (bJustRedirect) {
			myRedirect = GetRedirect((IPTSession)m_asOwner.GetUserSession());
		} else {
			if (m_asModel.GetDoAttemptLogin()) {
				myRedirect = m_asModel.attemptLogin(m_xpRequest, m_WebData);
				if (m_asModel.GetSession() != null) {
					log.Debug("Login Succeeded!");
					if (myRedirect == null) {
						myRedirect = GetRedirect(m_asModel.GetSession());
						m_asModel.SetRedirectAfterLogin(null);
					}
				}
			}
		}
	
		// null out our request and web data references once we are done with them
		m_xpRequest = null;
		m_WebData = null;
		
		return myRedirect;
	}

	private boolean IsRedirectOnLogoutEnabled() {

		boolean bResult = true; // default is true -- the default is to redirect;

		ConfigVarPack vpConfig = (ConfigVarPack)m_asOwner.GetApplication().GetVarPackManager().GetVariablePackage("ConfigVarPack");

		String strGuestRedirect = null;
		strGuestRedirect = strGuestRedirect = vpConfig.GetConfigValueAsString("Authentication", "RedirectOnLogout", "value");

		if ((strGuestRedirect == null) || "".equals(strGuestRedirect) || (XPConvert.ToInteger(strGuestRedirect) != 0)) 
		{
			/*
             * if there was no value found for RedirectOnLogout or if the value is not empty and is non-zero then the default is to 
             * Redirect the user back to the login space page after they have logged out. 
 			 */
			bResult = true;
		}
		else
		{
			/*
			 * if the value has been set in the config file and is 0, then the user should NOT be
			 * redirected to the login space after they log out
			 */
			bResult = false;
		}


		return bResult;
	}

	public Object Create() {
		return new LoginControl();
	}

	public boolean DoGetSession() {
		return true;
	}

	public Redirect DoTasksBeforeLogout() {
		return m_asModel.DoTasksBeforeLogout(m_xpRequest, m_WebData);
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public Object GetSession() {
		// first check if a session was set on the model
		IPTSession session = m_asModel.GetSession();

		if (session == null) {		
			if (!m_asModel.GetDoAttemptLogout()) {
				log.Debug( "GetSession() - Session on the model is null, and the user is not logging out, recycling the session from our Activity Space." );
				// look to see if the user already has a session, and
				// that we aren't loggin out, if so recycle it.
				session = (IPTSession)m_asOwner.GetUserSession();
			}
		}

		return session;
	}

	public void Init(IModel model, AActivitySpace space) {
		m_asModel = (LoginModel)model;
		m_asOwner = space;
	}

	public void SetHTTPItems(IXPRequest r, IWebData pageData) {
		m_xpRequest = r;
		m_WebData = pageData;
	}

	public void SetRedirectForUseAfterLogin(Redirect r) {
		m_asModel.SetRedirectAfterLogin(r);
	}

	private Redirect GetRedirect(IPTSession mySession) {
		Redirect myRedirect = null;

		myRedirect = m_asModel.GetRedirectAfterLogin();

		if (myRedirect != null) {
			if (myRedirect.GetIsExternalURL()) {
				String externalURL = myRedirect.GetExternalURL();
				if ((null != externalURL) && (-1 != XPStringUtility.IndexOf(externalURL, LOGIN_SPACE_COMMONOPENER_STYLE))) {
					myRedirect = null;
					log.Debug("LoginControl:GetRedirect -- redirect is set to LoginAS (through a 302 redirect), but the user has already logged in.  Clear this, and redirect them to the SubportalRedirectAfterLogin instead.");					
				}
			}
			else {
				// if the login space was the redirect set the redirect to null so that it will 
				// get set to the proper subportal default redirect later.
				if ("Login".equals(myRedirect.GetSpaceName())) {
					myRedirect = null;
					log.Debug("LoginControl:GetRedirect -- redirect is set to LoginAS, but the user has already logged in.  Clear this, and redirect them to the SubportalRedirectAfterLogin instead.");					
				}
			}
		}
		
		if (null == myRedirect) {
			myRedirect = m_asModel.GetSubPortalRedirectAfterLogin();
			if (myRedirect == null) {
				//the standard redirect (if none was set), will be to my page
				myRedirect = new Redirect();
				myRedirect.SetLinkCreateNewSpace("MyPage", m_asOwner);
				myRedirect.SetControl("SetPage");
				myRedirect.AddControlArgument("PageID", 0);
			}
		}

		// make this redirect a 302
		myRedirect.SetIsHTTPRedirect(true);
		
		return myRedirect;
	}
}
