/*
 * Switches an administrator into another user's session so that user's default profile can be
 * edited, then switches back. SetUser saves the previous request URL, the admin session and the
 * access-style cookie in the persistent sub-session. It then impersonates the user, deletes the
 * cookie and logs in, and on success stores the default page URL that the frame set shows. Finish
 * reads the saved session and cookie back and logs in again as the admin. GetRedirectAfterFinish
 * then points the parent window at the saved URL. SetHTTPItems must run before SetUser and Finish,
 * because cookie handling reads the request and writes through the web data.
 */
package com.lansadex.portalpages.admin.editors.defaultprofile;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.XPCookie;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.form.ClosePopUpDP;
import com.lansadex.uiinfrastructure.form.IRepostModel;
import com.lansadex.uiinfrastructure.login.LoginHelper;
import com.lansadex.uiinfrastructure.login.LoginResult;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class EditDefaultProfileModel implements IRepostModel {
	private static OpenLogger log = OpenLogService
			.GetLogger(
					OpenLogService.GetComponent("Portal_Admin"),
					"com.lansadex.portalpages.admin.editors.defaultprofile.EditDefaultProfileModel");

	public static final String STR_MVC_CLASS_NAME = "EditDefaultProfile";

	/**
	 * Keys into the persistent sub-session, which holds state between SetUser and Finish across
	 * requests.
	 */
	private static final String STR_OLDSESSION_ATT = "OldSession";
	private static final String STR_COOKIE_ACCESS_STYLE = "CookieAccessStyle";
	private static final String STR_PREV_URL_ATT = "EditProfilePrevURL";

	/**
	 * Per-request items, set by SetHTTPItems and cleared by CleanupTempData.
	 */
	private IXPRequest m_xpRequest = null;
	private IWebData m_WebData = null;
	private AActivitySpace m_asOwner = null;

	private ASURL m_DefaultPageURL;

	/**
	 * Holds the admin session after Init, the impersonated session after SetUser, and the admin
	 * session again after a successful Finish.
	 */
	private IPTSession m_ptSession;
	private int m_nUserID;

	public EditDefaultProfileModel() {
		super();
	}

	public void CleanupTempData() {
		m_xpRequest = null;
		m_WebData = null;
	}

	public void CleanupAllData() {
	}

	public Object Create() {
		return new EditDefaultProfileModel();
	}

	public void Finish() {
		try {
			// Read back from the sub-session because the field currently holds the impersonated
			// session.
			m_ptSession = (IPTSession) m_asOwner.GetPersistentSubSession()
					.GetAttribute(STR_OLDSESSION_ATT);
			SetCookieAccessStyle(XPConvert.ToString(m_asOwner
					.GetPersistentSubSession().GetAttribute(
							STR_COOKIE_ACCESS_STYLE)));
		} catch (Exception e) {
			log.Error(e, "Error switching back to admin user");
			return;
		}

		// Logs back in with the restored admin session; on failure the editor-active flag is left
		// set.
		LoginResult loginResult = LoginHelper.INSTANCE.AttemptLogin(
				m_ptSession, m_asOwner, m_xpRequest, m_WebData);
		if (!loginResult.m_bSuccess) {
			log.Error("Error switching back to admin user: "
					+ loginResult.m_strError);
			UIError myError = new UIError(UIErrorLevel.FRIENDLY,
					UIErrorScope.CURRENT_USER, null, loginResult.m_strError,
					loginResult.m_strError);
			myError.SetActivitySpace(m_asOwner.GetName());
			myError.SetClearWithActivitySpaceChange(true);
			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(),
					m_asOwner.GetApplication());
			return;
		}
		{
			// The active flag is cleared only once the admin login has succeeded.
			m_asOwner.GetPersistentSubSession().RemoveAttribute(
					"DefProfEditorActiveFlag");
			log.Info("Default Profile editor finished, restoring old session.");
		}
	}

	public ASURL GetDefaultURL() {
		return m_DefaultPageURL;
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public Redirect GetRedirectAfterFinish() {
		String prevURL = (String) m_asOwner.GetPersistentSubSession()
				.GetAttribute(STR_PREV_URL_ATT);

		// Check that the previous URL is usable.
		boolean bInvalidPrevURL = false;
		// The URL is rejected if it is missing, has no '?', or ends with '?'; for "a?" the length
		// is 2 and qsStart is 1, so the URL is rejected.
		if (null == prevURL) {
			// Catastrophe condition, prev URL no good.
			bInvalidPrevURL = true;
		} else {
			// prevURL is there, but make sure it is fully formed.
			int qsStart = XPStringUtility.IndexOf(prevURL, '?');
			if (-1 == qsStart) {
				// Still malformed.
				bInvalidPrevURL = true;
			} else if ((prevURL.length() - 1) == qsStart) {
				// Still malformed.
				bInvalidPrevURL = true;
			}
		}

		// If previous request URL is invalid, use the Object Manager
		// URL instead.
		if (bInvalidPrevURL) {
			// Falls back to the ObjMgr space; the session attribute is removed only when the saved
			// URL is used.
			ASURL asurl = new ASURL(m_asOwner);
			asurl.SetLinkGetSpaceIfCached("ObjMgr",
					m_asOwner);
			prevURL = asurl.GetURLAsString();
		} else {
			// remove session attr.
			m_asOwner.GetPersistentSubSession().RemoveAttribute(
					STR_PREV_URL_ATT);
		}

		Redirect redirect = new Redirect();
		redirect.SetLinkGetCachedSpace(m_asOwner);
		// The close-popup page is told not to close itself and instead runs a script that
		// navigates the parent window.
		redirect.SetDisplayPage("ClosePopUp");
		ClosePopUpDP closePopupDP = ((ClosePopUpDP) m_asOwner
				.GetPage("ClosePopUp"));
		closePopupDP.SetToClose(false);
		HTMLScript script = new HTMLScript("text/javaScript");
		try {
			// Escape the URL so it stays inside the script string literal.
			String safeURL = prevURL.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3C");
			script.AddInnerHTMLString("parent.window.location='" + safeURL
					+ "';");
		} catch (Exception e) {
			log.Error(e, e.getMessage());
		}
		closePopupDP.SetScript(script);
		return redirect;
	}

	public IPTSession GetSession() {
		return m_ptSession;
	}

	public String GetUserName() {
		// While editing, this is the impersonated user's name.
		return m_ptSession.GetSessionInfo().GetCurrentUserName();
	}

	public void Init(AActivitySpace parent) {
		m_asOwner = parent;
		// Captures the session of the user who opened the editor.
		m_ptSession = (IPTSession) parent.GetUserSession();
	}

	public int SavePage(String _sPageName, XPHashtable _htFormData) {
		return 1;
	}

	public void SetHTTPItems(IXPRequest request, IWebData webdata) {
		m_xpRequest = request;
		m_WebData = webdata;
	}

	/**
	 * Order matters: the old session is saved before ImpersonateUser replaces the field, and the
	 * cookie value is saved before SetCookieAccessStyle(null) deletes it.
	 */
	public void SetUser(int nUserID) {
		m_nUserID = nUserID;

		String strPreviousRequestURL = (String) m_asOwner.GetSubSession()
				.GetAttribute("PreviousRequestURL");
		// When no previous URL is present, any value already stored under this key stays in place.
		if (null != strPreviousRequestURL) {
			m_asOwner.GetPersistentSubSession().SetAttribute(STR_PREV_URL_ATT,
					strPreviousRequestURL);
		}

		m_asOwner.GetPersistentSubSession().SetAttribute(STR_OLDSESSION_ATT,
				m_ptSession);
		m_ptSession = m_ptSession.ImpersonateUser(nUserID);
		m_asOwner.GetPersistentSubSession().SetAttribute(
				STR_COOKIE_ACCESS_STYLE, GetCookieAccessStyle());
		SetCookieAccessStyle(null);
		// The flag is set before the login attempt and removed again if it fails.
		m_asOwner.GetPersistentSubSession().SetAttribute(
				"DefProfEditorActiveFlag", "");
		LoginResult loginResult = LoginHelper.INSTANCE.AttemptLogin(
				m_ptSession, m_asOwner, m_xpRequest, m_WebData);
		if (loginResult.m_bSuccess) {
			SetDefaultURL();
		} else {
			log.Error("Edit Default Profile failed:" + loginResult.m_strError);
			UIError myError = new UIError(UIErrorLevel.FRIENDLY,
					UIErrorScope.CURRENT_USER, null, loginResult.m_strError,
					loginResult.m_strError);
			myError.SetActivitySpace(m_asOwner.GetName());
			myError.SetClearWithActivitySpaceChange(true);
			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(),
					m_asOwner.GetApplication());
			m_asOwner.GetPersistentSubSession().RemoveAttribute(
					"DefProfEditorActiveFlag");
		}
	}

	private void SetDefaultURL() {
		m_DefaultPageURL = (ASURL) LoginHelper.INSTANCE.GetDefaultPageRedirect(new ASURL(m_asOwner),
				GetSession(), m_asOwner);
	}

	/**
	 * Returns the value of the first cookie named "ptaccessstyle", or null when there is no
	 * request, no cookie array, or no match.
	 */
	private String GetCookieAccessStyle() {
		XPCookie[] cookies = null;
		if (m_xpRequest != null) {
			cookies = m_xpRequest.GetCookies();
		}

		if (cookies != null) {
			int nNumCookies = cookies.length;
			log.Debug("GetCookieAccessStyle() - got " + nNumCookies
					+ " cookies!");

			for (int i = 0; i < nNumCookies; i++) {
				XPCookie currentCookie = cookies[i];
				if ("ptaccessstyle"
						.equals(currentCookie.GetName())) {
					log.Debug("GetCookieAccessStyle() - Found an access style cookie.");
					return currentCookie.GetValue();
				}
			}
		}

		log.Debug("GetCookieAccessStyle() - Access style cookie not found, returning null.");
		return null;
	}

	/**
	 * Updates or deletes every matching incoming cookie, then adds a fresh cookie to the response;
	 * null marks it for deletion, otherwise it expires after 500 * 60 = 30000 seconds.
	 */
	private void SetCookieAccessStyle(String strAccessStyle) {
		XPCookie[] cookies = null;
		if (m_xpRequest != null) {
			cookies = m_xpRequest.GetCookies();
		}

		if (cookies != null) {
			int nNumCookies = cookies.length;
			for (int i = 0; i < nNumCookies; i++) {
				XPCookie currentCookie = cookies[i];
				if ("ptaccessstyle"
						.equals(currentCookie.GetName())) {
					if (null == strAccessStyle) {
						currentCookie.SetDeleteCookie();
					} else {
						currentCookie.SetValue(strAccessStyle);
					}
				}
			}
		}

		// persist for 500 minutes
		int iExpMinutes = 500;
		int iExpSeconds = iExpMinutes * 60;
		XPCookie cookie = new XPCookie(
				"ptaccessstyle",
				strAccessStyle);
		cookie.SetPath("");
		if (null == strAccessStyle) {
			cookie.SetDeleteCookie();
		} else {
			cookie.SetExpireTime(iExpSeconds);
		}
		// Throws if SetHTTPItems has not supplied web data.
		m_WebData.AddCookie(cookie);
	}
}
