/*
 * Sends the browser to the admin site's ObjMgr space, naming AdminLoginTokenControl as the
 * control, and adds a session login token when the admin URL is absolute. Init must run first,
 * because the owner it stores supplies the user session that issues the token.
 */
package com.lansadex.portalpages.admin.objmgr;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * handles redirecting the user to the AdminLoginTokenControl on the admin site.
 * 
 */
public class AdminRedirectControl implements IControl {

    public static final String STR_MVC_CLASS_NAME = "AdminRedirect";

    // the life span passed when requesting a login token.
    public static final int LOGIN_TOKEN_LIFE_SPAN = 1;

    private AActivitySpace m_asOwner;

    public Redirect CheckActionSecurityAndExecute(XPHashtable _vcArgs) {
        IPTSession pts = (IPTSession) m_asOwner.GetUserSession();
        String strUrl =
            PTConfigHelper.GetFullAdminSiteURL() + "?" + "space" + "=" + ObjMgrAS.STR_MVC_CLASS_NAME + "&"
                + "cached" + "=" + XPConvert.ToString(true) + "&" + "control" + "="
                + AdminLoginTokenControl.STR_MVC_CLASS_NAME;
        String strToken = null;
        // only absolute admin URLs get a login token
        if (!strUrl.startsWith("/")) {
            strToken = pts.GetToken(LOGIN_TOKEN_LIFE_SPAN);
        }
        // Null covers both a site-relative URL and a session that returned no token; either way
        // the URL goes out without ptLTCN.
        if (null != strToken) {
            // The token is UTF-8 URL-encoded, so characters such as & or = in it cannot split the
            // query string.
            strUrl += "&" + "ptLTCN" + "=" + XPHttpUtility.UrlEncode(strToken, "UTF-8");
        }

        Redirect ret = new Redirect();
        ret.SetLinkToExternalURL(strUrl);
        return ret;

    }

    public void Init(IModel _mvcModel, AActivitySpace _owner) {
        // CheckActionSecurityAndExecute dereferences this owner, so calling it before Init throws
        // a NullPointerException.
        m_asOwner = _owner;
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    public Object Create() {
        return new AdminRedirectControl();
    }
}
