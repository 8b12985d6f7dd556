/*
 * Handles the login space's default action. Each call to CheckActionSecurityAndExecute copies the
 * access-style cookie into the shared LoginModel. If a "dljr" argument is present, the user is
 * sent on by a 302 redirect; otherwise a login is run only if the model asks for one, with a
 * redirect on success. Init must run first to bind the model and owning space, and SetHTTPItems
 * must run before each action, because the action clears the request and web data when it ends.
 * GetRedirect picks the target: the model's stored redirect unless it leads back to the login
 * space, then the subportal default, then MyPage.
 */
package com.lansadex.portalpages.browsing.login;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IHTTPControl;
import com.lansadex.uiinfrastructure.activityspace.ILoginControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

public class DefaultLoginControl implements IHTTPControl, ILoginControl {
	private static OpenLogger log = 
		OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), 
		"com.lansadex.portalpages.browsing.login.DefaultLoginControl");

	public static final String		STR_MVC_CLASS_NAME = "DefaultLoginControl";

	private IXPRequest m_xpRequest = null;
	private IWebData m_WebData = null;
	private AActivitySpace m_asOwner;
	private LoginModel m_asModel;

	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments) {
		log.Debug("CheckActionSecurityAndExecute()");

		LoginControlHelpers.CheckAccessStyleCookie(m_xpRequest, m_asModel);

		boolean bJustRedirect = false;
		// Only the presence of the key matters, not its value. LoginControl adds "dljr" to the
		// redirect it builds on logout when redirect-on-logout is turned off.
		String[] sValues = (String[])arguments.GetElement("dljr");
		if (sValues != null) {
			bJustRedirect = true;
		}

		IPTSession mySession = null;
		Redirect myRedirect = null;

		if (bJustRedirect) {
			// The owner's existing user session is stored on the model so that a later GetSession
			// call finds it there first.
			mySession = (IPTSession)m_asOwner.GetUserSession();
	
			m_asModel.SetSession(mySession);
			myRedirect = GetRedirect(mySession);
		} else {
			// Without the attempt flag on the model, no login is tried and the method returns
			// null.
			if (m_asModel.GetDoAttemptLogin()) {
				myRedirect = m_asModel.attemptLogin(m_xpRequest, m_WebData);
				// A non-null session on the model after attemptLogin marks success. A redirect
				// returned by attemptLogin takes precedence over the one GetRedirect would choose.
				if (m_asModel.GetSession() != null) {
					log.Debug("Login Succeeded!");
					if (myRedirect == null) {
						myRedirect = GetRedirect(mySession);
					}
				}
			}
		}

		// Dropping these references means SetHTTPItems must supply fresh ones before the next
		// action.
		m_xpRequest = null;
		m_WebData = null;

		return myRedirect;
	}

	public Object Create() {
		return new DefaultLoginControl();
	}

	public boolean DoGetSession() {
		return true;
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Prefers a session set on the model by a login attempt and falls back to the session the user
	 * already holds in the owning space.
	 */
	public Object GetSession() {
		// first check if a session was set on the model
		IPTSession session = m_asModel.GetSession();

		if (session == null) {
			// look to see if the user already has a session, if so recycle it.
			session = (IPTSession)m_asOwner.GetUserSession();
		}

		return session;
	}

	public void Init(IModel model, AActivitySpace space) {
		m_asModel = (LoginModel)model;
		m_asOwner = space;
	}

	public void SetHTTPItems(IXPRequest r, IWebData webdata) {
		m_xpRequest = r;
		m_WebData = webdata;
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
				// For example, a stored URL containing "open=space&name=Login" would return a
				// signed-in user to the login page, so it is discarded.
				if ((null != externalURL) && (-1 != XPStringUtility.IndexOf(externalURL, LoginControl.LOGIN_SPACE_COMMONOPENER_STYLE))) {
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
