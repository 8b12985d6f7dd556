/*
 * Read-only view of the site map portlet preferences, implemented by SiteMapPortletPrefsModel:
 * folder ID, link count, folder and link presence, ordering and descriptions.
 */
package com.lansadex.portalpages.portlets.sitemap.prefs;

import com.lansadex.portaluiinfrastructure.intrinsicportlets.prefs.IIntrinsicPortletPrefsModelRO;

public interface ISiteMapPortletPrefsModelRO extends IIntrinsicPortletPrefsModelRO
{
	int GetFolderID();

	int GetNumLinksToDisplay();

	boolean GetSiteMapFolderIsNull();

	boolean HasNoLinks();

	boolean OrderAlpha();

	boolean ShowDescriptions();
}
