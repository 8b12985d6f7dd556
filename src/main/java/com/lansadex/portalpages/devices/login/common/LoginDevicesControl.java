/*
 * Handles the device login form. SetHTTPItems supplies the request and page data, and
 * CheckActionSecurityAndExecute reads the form fields from the argument table, calls LoginHelper
 * and returns where to go next. GetSession then exposes the session from the last successful
 * login. A failed login raises a user-facing error and returns null.
 */
package com.lansadex.portalpages.devices.login.common;

import com.lansadex.openfoundation.util.XPConvert;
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
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.login.LoginHelper;
import com.lansadex.uiinfrastructure.login.LoginResult;

public class LoginDevicesControl implements ILoginControl, IHTTPControl {
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Devices"), "com.lansadex.portalpages.devices.login.common.LoginDevicesControl");
	public static final String STR_MVC_CLASS_NAME = "Login_Devices";
	public static final String HTML_INPUT_NAME = "in_tx_loginName";
	public static final String HTML_INPUT_PASSWORD = "in_pw_loginPassword";
	public static final String HTML_INPUT_AUTHSRC = "in_se_loginAuthSrc";
	public static final String HTML_INPUT_SUBMIT = "in_su_loginSubmit";
	public static final String DO_LOGIN = "login_dologin";
	public static final String DO_HTML32 = "login_doHTML32";
	public static final String m_strPORTAL_SETTINGS_DATA = "Login_Devices";

	private AActivitySpace m_asOwner;
	private ILoginDevicesModelRO m_asmModel;
	/**
	 * Assigned only on a successful login, so it stays null until the first success.
	 */
	private IPTSession m_ptSession;
	private IXPRequest m_xpRequest;
	private IWebData m_WebData;
	public LoginDevicesControl()
	{
		super();
	}

	public Redirect CheckActionSecurityAndExecute(XPHashtable
			arguments)
	{
		LoginResult loginResult = null;
		String[] sValues = (String[])arguments.GetElement(DO_LOGIN);
		// A login runs only when the login_dologin argument is present and its first value
		// converts to true. Otherwise loginResult stays null and the default redirect is returned.
		if ((sValues != null) && (XPConvert.ToBoolean(sValues[0])))
		{
			log.Info("Attempting devices login.");

			String strLoginName = "";
			String strPassword = "";
			String strHTML32 = "";
			String strAuthSrc = "";
			// Numeric connect stays on unless the first login_doHTML32 value equals "true",
			// ignoring case. For example, "TRUE" turns it off, while "false" or any other text
			// leaves it on.
			boolean bIsNumericConnect = true;
			sValues = (String[])arguments.GetElement(DO_HTML32);
			if (sValues != null)
			{
				strHTML32 = sValues[0];
				bIsNumericConnect = (XPStringUtility.CompareIgnoreCase("true",
						strHTML32) != 0);
			}
			sValues = (String[])arguments.GetElement(HTML_INPUT_NAME);
			if (sValues != null)
			{
				strLoginName = sValues[0];
			}
			sValues = (String[])arguments.GetElement(HTML_INPUT_PASSWORD);

			if (sValues !=null)
			{
				strPassword = sValues[0];
			}

			sValues = (String[])arguments.GetElement(HTML_INPUT_AUTHSRC);
			if (sValues != null)
			{
				strAuthSrc = sValues[0];
			}

			// A non-empty auth source is prefixed to the name, so source "src1" and name "user1"
			// become "src1/user1". An empty source leaves the name unchanged.
			if ((strAuthSrc != null) && (XPStringUtility.CompareIgnoreCase("",
					strAuthSrc) !=0))
			{
				strLoginName = strAuthSrc + "/"+strLoginName;
			}

			loginResult = LoginHelper.INSTANCE.AttemptLogin(strLoginName, strPassword, null, bIsNumericConnect, m_asOwner, m_xpRequest, m_WebData);
			if ( loginResult.m_bSuccess )
			{
				m_ptSession = (IPTSession)loginResult.m_UserSession;
			} else {
				log.Error("Device Login failed for user " +
						strLoginName + ": " +
						loginResult.m_strError);
				// The failure message is raised at friendly level for the current user, tagged
				// with this space's name, and cleared when the user changes activity space.
				UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, loginResult.m_strError, loginResult.m_strError);
				myError.SetActivitySpace(m_asOwner.GetName());
				myError.SetClearWithActivitySpaceChange(true);
				UIErrorHandler.RaiseError(myError,
						m_asOwner.GetSubSession(),
						m_asOwner.GetApplication());
			}
		}
		// The request and page data are dropped after every call, whether or not a login ran, so
		// SetHTTPItems must be called again before the next attempt.
		m_xpRequest = null;
		m_WebData = null;

		Redirect redirect = null;
		if ( loginResult != null )
		{
			redirect = loginResult.m_Redirect;
			// A failed login returns null and ignores any redirect the result carried.
			if ( !loginResult.m_bSuccess )
				return null;
		}

		// When the helper gives no redirect, or no login was attempted, the user goes to a new
		// ChoosePageDevices space whose control is given PageID 0.
		if ( redirect == null )
		{
			redirect = new Redirect();
			redirect.SetLinkCreateNewSpace("ChoosePageDevices", m_asOwner);
			redirect.SetControl("ChoosePageDevices_Devices");
			redirect.AddControlArgument("PageID",0);
		}
		return redirect;
	}

	public void SetRedirectForUseAfterLogin(Redirect redirect )
	{
		// Casts to the concrete model because the read-only interface has no setter. The stored
		// redirect is what the model's GetRedirect later returns.
		LoginDevicesModel myLoginDevicesModel = (LoginDevicesModel)m_asOwner.GetModel("Login_Devices");
		myLoginDevicesModel.SetRedirect(redirect);
	}

	public Object GetSession()
	{
		return m_ptSession;
	}

	//Used by AS to determine if it should look for the session
	public boolean DoGetSession()
	{
		return true;
	}

	public void SetHTTPItems(IXPRequest r, IWebData pageData)
	{
		m_xpRequest = r;
		m_WebData = pageData;
	}

	public Object Create()
	{
		return new LoginDevicesControl();
	}

	public String GetName()
	{
		return "Login_Devices";
	}

	public void Init(IModel model, AActivitySpace space)
	{
		m_asmModel = (ILoginDevicesModelRO)model;
		m_asOwner = space;
	}

}
