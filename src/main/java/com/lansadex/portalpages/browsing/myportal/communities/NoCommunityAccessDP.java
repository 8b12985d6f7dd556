/*
 * Display page for a community the user cannot reach: it shows the owner's NoCommunityAccess view
 * with an empty banner title and subtitle.
 */
package com.lansadex.portalpages.browsing.myportal.communities;

import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class NoCommunityAccessDP extends LansadexDP
{
	/*
	 * The name of the MVC class.
	 */
	public static final String STR_MVC_CLASS_NAME = "NoCommunityAccess";	

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public String GetSubtitleForBanner()
	{
		return "";
	}

	public String GetTitleForBanner()
	{
		return "";
	}

	public HTMLElement PageDisplay()
	{
		return m_asOwner.GetView("NoCommunityAccess").Display();
	}

	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		// An empty collection, so this page contributes no child scripts.
		return new HTMLScriptCollection();
	}

}
