/*
 * Read-only contract of the site map portlet model: community and folder identity, edit and read
 * access checks, the sorted link iterator, the display limit, description and more-link options,
 * and the preferences URL.
 */
package com.lansadex.portalpages.portlets.sitemap;

import com.lansadex.portaluiinfrastructure.compoundlist.ICPListEntryIterator;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IIntrinsicPortletModelRO;

public interface ISiteMapPortletModelRO extends IIntrinsicPortletModelRO {
	public int GetCommunityID();
	public String GetData();
	public String GetFolderName();
	public boolean GetHasEditAccessToCommunity();
	public boolean GetHasEditAccessToFolder();
	public boolean GetHasReadAccessToFolder();
	public ICPListEntryIterator GetLinks();
	public int GetNumLinksToDisplay();
	public String GetPrefsURL();
	public boolean ShowDescriptions();
	public boolean ShowMoreLink();
	int GetFolderID();
}
