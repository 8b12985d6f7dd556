/*
 * Display page whose body is exactly the NoMyPageAccess view's output, with an empty banner title
 * and subtitle and no child scripts.
 */
package com.lansadex.portalpages.browsing.portletpreview;

import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class NoMyPageAccessDP extends LansadexDP
{
	public static final String STR_MVC_CLASS_NAME = "NoMyPageAccess";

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
		// m_asOwner is inherited from LansadexDP, and the view must be registered on it under
		// NoMyPageAccess.
		return m_asOwner.GetView("NoMyPageAccess").Display();
	}

	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		// An empty collection, not null, is returned when there are no child scripts.
		return new HTMLScriptCollection();
	}
}
