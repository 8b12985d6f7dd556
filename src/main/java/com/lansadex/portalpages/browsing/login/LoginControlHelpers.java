/*
 * Reads the "ptaccessstyle" cookie from a request and sets the first valid access style it finds
 * on the login model.
 */
package com.lansadex.portalpages.browsing.login;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.XPCookie;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.constants.AccessStyles;

public class LoginControlHelpers {
	private static OpenLogger log =
	OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), 
	     "com.lansadex.portalpages.browsing.login.LoginControlHelpers");

	public static void CheckAccessStyleCookie(IXPRequest xpRequest, LoginModel loginModel) {
		XPCookie[] cookies = null;
		// A null request or a null cookie array leaves the model unchanged.
		if (xpRequest != null) {
			cookies = xpRequest.GetCookies();
		}

		if (cookies != null) {
			int nNumCookies = cookies.length;
			log.Debug("CheckActionSecurityAndExecute() - got " + nNumCookies + " cookies!");
			for (int i = 0; i < nNumCookies; i++) {
				XPCookie currentCookie = cookies[i];
				if ("ptaccessstyle".equals(currentCookie.GetName())) {
					log.Debug("CheckActionSecurityAndExecute() - Found an access style cookie.");
					String sStyleFromCookie = currentCookie.GetValue();
					try {
						if (null != sStyleFromCookie) {
							// A value that is not a valid access ID is skipped, and the loop goes
							// on to any later cookie with the same name. Only a valid value stops
							// the search.
							if (AccessStyles.IsValidAccessID(XPConvert.ToInteger(sStyleFromCookie))) {
								loginModel.SetAccessStyle(XPConvert.ToInteger(sStyleFromCookie));
								break; // get the first one.
							}
						}
					} catch (Exception e) {
						// If conversion or setting throws, the error is logged and the remaining
						// cookies are still checked.
						log.Error(e, "Unable to process access style cookie.");
					}
				}
			}
		}
	}
}
