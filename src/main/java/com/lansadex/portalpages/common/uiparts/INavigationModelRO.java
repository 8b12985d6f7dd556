package com.lansadex.portalpages.common.uiparts;

import com.lansadex.portalpages.common.plugnav.IPluggableNavModelRO;
import com.lansadex.portaluiinfrastructure.compoundlist.ICPListEntryIterator;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * A read-only view of navigation state, although a few setters (section visibility, header,
 * footer, view scheme) are included.
 */
public interface INavigationModelRO extends IPluggableNavModelRO
{
    Object Create();
    /**
     * userLinkReporting is passed per call, so each caller chooses whether these link lists are
     * reported.
     */
    ICPListEntryIterator GetMyCommunities(boolean userLinkReporting);
    ICPListEntryIterator GetDirectoryLinks();
    ICPListEntryIterator GetMandatoryLinks();
    String GetMandatoryLinksFolderName();
    int GetCurCommunityID();
    String GetCurCommunityName();
    boolean IsMemberInCurCommunity();
    ICPListEntryIterator GetMyPageActions();
    ICPListEntryIterator GetCommunityActions();
    ICPListEntryIterator GetCurMandatoryTabs(boolean userLinkReporting);
    ICPListEntryIterator GetCurMyPages(boolean userLinkReporting);
    ICPListEntryIterator GetCurCommPages();
    /**
     * Read and written per section ID; SetSectionVisibility below is the matching setter.
     */
    boolean GetSectionVisibility(int sectionID);
    String GetName();
    boolean HasSelectAccess();
    boolean HasAdministratorAccess();
    boolean IsCommunityPage();
    boolean IsLoginPage();
    boolean IsMyPage();
    boolean IsDirPage();
    /**
     * Takes a position index, not a community ID, and returns the community ID at that position.
     */
    int GetAccessibleCommunityID(int index);
    int GetCurPageID();
    String GetCurPageName();
    int GetCurDocDirFolderID();
    boolean IsGuestSession();
    boolean IsCurCommOwner();
    void SetSectionVisibility(int sectionID,boolean sectionStatus);
    int GetSubPortalPageID();
    int GetDefaultCommunity();
    int GetSubPortalNavScheme();
    boolean IsPreviewPage();
    int GetSubPortalFirstPageType();
    boolean GetSubPortalEnabled( int nSubPortalID );
    ICPListEntryIterator GetCurRelCommunities();
    ICPListEntryIterator GetParentComm();

    ICPListEntryIterator GetCurSubCommunities();
    ICPListEntryIterator GetPortalSettings();
    boolean GetHeaderHasBeenSet();
    HTMLElementCollection GetHeaderElement();
    /**
     * Takes a single HTMLElement, while GetHeaderElement returns a collection.
     */
    void SetHeaderElement(boolean headerHasBeenSet, HTMLElement headerElement);

	boolean GetFooterHasBeenSet();
	HTMLElementCollection GetFooterElement();
	/**
	 * Same shape as the header pair: a single element in, a collection out.
	 */
	void SetFooterElement(boolean footerHasBeenSet, HTMLElement footerElement);
    /**
     * Returns any subportal banner HTML that was created by the core navigation.
     *
     * @return subportal banner
     */
    HTMLElement GetSubportalBanner();
    /**
     * Returns any subportal footer HTML that was created by the core navigation.
     *
     * @return subportal footer
     */
    HTMLElement GetSubportalFooter();
    /**
     * Returns the title shown in the banner.
     *
     * @return banner title
     */
    String GetTitleForBanner();
    /**
     * Returns the subtitle shown in the banner.
     *
     * @return banner subtitle
     */
    String GetSubtitleForBanner();
    ICPListEntryIterator GetAdminLink();
    /**
     * Returns the registered view navigation scheme
     *@@return the registered view navigation type.
     */
    int GetRegisteredViewNavScheme();
    /**
     * Registers the view type
     *@@param navScheme the nav scheme id
     */
    void SetRegisteredViewNavScheme( int navScheme );
    ASURL GetDefaultSubportalURL();
    IModel GetMyPortalModel();
    boolean ShowCommunityNavigation();
    boolean CanJoinCurCommunity();
    String GetGreeting();
}   // INavigationModelRO
