/*
 * Sorted link list control for the preferences editor. It overrides PerformRepostAction only to
 * delegate to the base expandable list control; the preferences repost control calls it last for
 * every action.
 */
package com.lansadex.portalpages.portlets.sitemap.prefs;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

public class SiteMapPortletPrefsSortedLinksControl extends ExpListControl
{
	public static final String STR_MVC_CLASS_NAME = "SiteMapPortletPrefsSortedLinks";

	public SiteMapPortletPrefsSortedLinksControl()
	{
	}

	public Object Create()
	{
		return new SiteMapPortletPrefsSortedLinksControl();
	}

	public String GetName()
	{
		return "SiteMapPortletPrefsSortedLinks";
	}

	public void PerformRepostAction(int _nAction, XPHashtable _htFormData)
	{
		super.PerformRepostAction(_nAction, _htFormData);
	}
}
