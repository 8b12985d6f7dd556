/*
 * Site map view registered under its own MVC name against the community model; Display returns
 * null, so it adds no HTML to the page.
 */
package com.lansadex.portalpages.admin.editors.userprofilemanager;

import com.lansadex.portalpages.browsing.editors.community.DisableSiteMapView;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class UsrProfDisableSiteMapView extends DisableSiteMapView {
	public static final String STR_MVC_CLASS_NAME = "UsrProfDisableSiteMap";
	public Object Create()
	{
		return new UsrProfDisableSiteMapView();
	}
	public HTMLElement Display()
	{
		//no display for this view
		return null;
	}
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
}
