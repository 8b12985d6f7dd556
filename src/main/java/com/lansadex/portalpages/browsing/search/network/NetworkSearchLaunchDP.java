/*
 * Standard launch page for the network search. Its banner title is message 786, its subtitle is
 * empty and its body is the NetworkSearchLaunch view. That view's JavaScript is appended to the
 * scripts the base page already supplies.
 */
package com.lansadex.portalpages.browsing.search.network;

import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class NetworkSearchLaunchDP extends LansadexDP {
	public final static String STR_MVC_CLASS_NAME = "NetworkSearchLaunch";

	public String GetName() {
		return "NetworkSearchLaunch";
	}

	public String GetSubtitleForBanner() {
		return "";
	}
	@Override
	public void Init(AActivitySpace parent) {
		super.Init(parent);
		// The help topic is set on the owning activity space at init, before the page is shown.
		parent.SetHelpTopic("PT_FederatedSearch");
	}
	public String GetTitleForBanner() {
		return m_asOwner.GetString(786, "ptmsgs_portalbrowsingmsgs");
	}

	public HTMLElement PageDisplay()
	  {
	    return this.m_asOwner.GetView("NetworkSearchLaunch").Display();
	  }

	  protected HTMLScriptCollection DisplayJavaScriptFromChild()
	  {
	    HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();

	    // The view's script goes after the base class scripts, so it can rely on anything they
	    // define.
	    myScripts.AddInnerHTMLElement(this.m_asOwner.GetView("NetworkSearchLaunch").DisplayJavascript());

	    return myScripts;
	  }

}
