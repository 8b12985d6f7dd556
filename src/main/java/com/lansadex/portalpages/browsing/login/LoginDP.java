/*
 * Renders the login space's page. Init sets the help topic, the banner shows a localized title
 * with an empty subtitle, and the body comes from the configured login-page layout. If that layout
 * yields nothing, the body comes from the LoginView registered by the space. The page's JavaScript
 * also comes from that view.
 */
package com.lansadex.portalpages.browsing.login;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.portaluiinfrastructure.layout.Layouts;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class LoginDP extends LansadexDP {
    private static OpenLogger log = 
    	OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), 
    	    "com.lansadex.portalpages.browsing.login.LoginDP");

    public static final String STR_MVC_CLASS_NAME = "Login";

	@Override
	public void Init(AActivitySpace parent) {
		super.Init(parent);

		// Ties the space's help link to the login help topic.
		parent.SetHelpTopic("PT_Login");
	}

    @Override
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    @Override
    public String GetSubtitleForBanner() {
    	return "";
    }

    @Override
    public String GetTitleForBanner() {
		// The title is looked up in the portal browsing message catalog, so it follows the user's
		// language.
		return m_asOwner.GetString(630, "ptmsgs_portalbrowsingmsgs");
    }

    @Override
    public HTMLElement PageDisplay() {
    	log.Debug("PageDisplay()");

        HTMLElementCollection myCollection = new HTMLElementCollection();

        try {
            // When the layout renders an element, that element is returned by itself and the
            // LoginView is not displayed. A null result falls through to the view.
            HTMLElement element = DisplayLayout(Layouts.LOGIN_PAGE); 
            if (null != element) {
                return element;
            }
            myCollection.AddInnerHTMLElement(m_asOwner.GetView("LoginView").Display());
        } catch (HTMLException he) {
            // On HTMLException the error is only logged, and the collection is returned with
            // whatever it already holds, which may be nothing.
            log.Error("he: " + he);
        }
        return myCollection;
    }

	@Override
	protected HTMLScriptCollection DisplayJavaScriptFromChild() {
		HTMLScriptCollection myScriptCollection = new HTMLScriptCollection();
		// Script comes from the same LoginView. A null script yields an empty collection rather
		// than null.
		HTMLScript myScript = m_asOwner.GetView("LoginView").DisplayJavascript();
		if (myScript != null) {
			myScriptCollection.AddInnerHTMLElement(myScript);
		}
		return myScriptCollection;
	}
}
