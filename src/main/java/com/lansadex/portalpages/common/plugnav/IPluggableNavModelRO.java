/*
 * Declares what a pluggable navigation model exposes. It offers per-section visibility, where
 * SetSectionVisibility is the only setter, along with subportal checks, banner and footer
 * elements, and category titles and link iterators keyed by NavCategoryType. It also gives the
 * current NavPageType with its page-specific NavigationPage, the access and session flags, a
 * Create factory returning Object, and the portal settings.
 */
package com.lansadex.portalpages.common.plugnav;

import com.lansadex.portalpages.common.uiparts.navpagetype.NavigationPage;
import com.lansadex.portaluiinfrastructure.compoundlist.ICPListEntryIterator;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public interface IPluggableNavModelRO extends IModelRO {
	public boolean GetSectionVisibility(int section);
	public void SetSectionVisibility(int section, boolean visible);
	public boolean GetSubPortalEnabled(int subportalID);
	public int GetDefaultCommunity();
	
	public String GetCategoryTitle(NavCategoryType _category);
	public String GetSubsectionTitle(NavCategoryType _category, boolean _single);	
	public ICPListEntryIterator GetCategoryLinks(NavCategoryType _category, boolean _include);
	public int GetAccessibleCommunityID(int i);
	
	
	public HTMLElement GetSubportalBanner();
	public HTMLElement GetSubportalFooter();
	public NavigationPage GetPageSpecificMethods();	
	public NavPageType GetCurNavPageType();
	
	public boolean HasSelectAccess();
	public boolean HasAdministratorAccess();
	public boolean IsEditProfile();
	public boolean IsGuestSession();
	public Object Create();
	
	public ICPListEntryIterator GetPortalSettings();
}
