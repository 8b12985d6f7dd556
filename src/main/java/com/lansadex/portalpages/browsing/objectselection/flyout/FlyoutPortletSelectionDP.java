/*
 * Display page for the portlet flyout. Display renders the portlet-selection layout into the web
 * data and skips it when the layout comes back null. Banner texts and PageDisplay return null.
 */
package com.lansadex.portalpages.browsing.objectselection.flyout;

import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.portaluiinfrastructure.layout.Layouts;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class FlyoutPortletSelectionDP extends LansadexDP {

	/**
	 * The page name is tied to FlyoutPortletSelectionAS so that the space can look this page up.
	 */
	public static final String STR_MVC_CLASS_NAME = FlyoutPortletSelectionAS.STR_MVC_CLASS_NAME;

	@Override
	public HTMLElement PageDisplay()
	{
					return null;
	}


	@Override
	public void Display(IWebData WebData)
	{
		HTMLElement myHTML = DisplayLayout(Layouts.PORTLET_SELECTION);
		
		if (null != myHTML)
		{
			WebData.SetData(myHTML);
		}
	}
	@Override
	public String GetSubtitleForBanner()
	{
		return null;
	}

	@Override
	public String GetTitleForBanner()
	{
		return null;
	}
	@Override
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}


}
