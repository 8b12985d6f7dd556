/*
 * Builds a fixed admin-site URL with open, objID, mode and cached query values and returns it as
 * an external-link redirect. It reads no request arguments, model or owner, so Init keeps nothing
 * and every call yields the same URL.
 */
package com.lansadex.portalpages.admin.objmgr;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * redirects the user to the admin site page opened after the login token has been handled.
 */
public class AdminLoginTokenControl implements IControl {

    public static final String STR_MVC_CLASS_NAME = "AdminLoginTokenControl";

    public Redirect CheckActionSecurityAndExecute(XPHashtable _vcArgs) {
        // With an admin site base B, the result is B?open=20&objID=1&mode=2&cached= followed by
        // XPConvert's text for true.
        String strUrl =
            PTConfigHelper.GetFullAdminSiteURL() + "?" + "open" + "=" + 20 + "&"
                + "objID" + "=" + 1 + "&" + "mode"
                + "=" + 2 + "&" + "cached" + "=" + XPConvert.ToString(true);
        Redirect rd = new Redirect();
        rd.SetLinkToExternalURL(strUrl);
        return rd;
    }

    public void Init(IModel _mvcModel, AActivitySpace _owner) {
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    public Object Create() {
        return new AdminLoginTokenControl();
    }
}
