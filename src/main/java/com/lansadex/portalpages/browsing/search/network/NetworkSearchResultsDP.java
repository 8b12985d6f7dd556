/*
 * Defines the network search results page. It supplies a localized banner title and an empty
 * subtitle, and sets the help topic during Init. The page body and its extra script both come from
 * the view registered as NetworkSearchResults in the owning activity space.
 */
package com.lansadex.portalpages.browsing.search.network;

import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class NetworkSearchResultsDP extends LansadexDP {

	public static final String STR_MVC_CLASS_NAME = "NetworkSearchResults";

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public String GetSubtitleForBanner() {
		return "";
	}

	public void Init(AActivitySpace aactivityspace) {
		super.Init(aactivityspace);
		// The help topic is set after super.Init, so base initialization completes first.
		aactivityspace.SetHelpTopic("PT_FederatedSearchResults");
	}

	public String GetTitleForBanner() {
		return m_asOwner.GetString(796, "ptmsgs_portalbrowsingmsgs");
	}

	public HTMLElement PageDisplay() {
		return m_asOwner.GetView("NetworkSearchResults").Display();
	}
	/**
     * @inheritdoc
     */
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        // The view's script is appended to the collection built by the base class, so the parent's
        // scripts are kept.
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
        myScripts.AddInnerHTMLElement(m_asOwner.GetView("NetworkSearchResults").DisplayJavascript());
        return myScripts;
    }

}
