package com.lansadex.taskapi.portalui;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPFormatException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.gateway.IGatewayModelRO;
import com.lansadex.portalpages.browsing.myportal.MyPortalModel;
import com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelRO;
import com.lansadex.portalpages.browsing.sitemap.sitemappage.SiteMapModel;
import com.lansadex.portaluiinfrastructure.ptlink.ACommonOpenerURL;
import com.lansadex.portaluiinfrastructure.ptlink.CommonOpenerFriendlyURL;
import com.lansadex.portaluiinfrastructure.ptlink.CommonOpenerOpenASURL;
import com.lansadex.portaluiinfrastructure.ptlink.CommonOpenerOpenObjIDURL;
import com.lansadex.portaluiinfrastructure.ptlink.IPTURL;
import com.lansadex.server.IPTCommunityInfo;
import com.lansadex.server.IPTPageInfo;
import com.lansadex.server.IPTPageManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.taskapi.server.TaskAPIServerCommunity;
import com.lansadex.taskapi.server.TaskAPIServerSubPortal;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.arraywrapper.PTSortedArrayWrapper;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * This class helps construct the IPTURL objects that can be used by the UI
 * to render community links on the page.
 *
 */
public class TaskAPIUICommunity
{
   /**
    * This logger writes under the Portal_Common component. It records warnings when related or
    * parent community lookups fail and debug messages for the profile ID fallback.
    */
   private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"),
                                                            "com.lansadex.taskapi.portalui.TaskAPIUICommunity");

   /**
    * This returns the name of the community.
    *
    * @param nCommunityID This is community ID of the community.
    * @return String - the name of the community.
    */
   public static String GetCommunityName(AActivitySpace owner, int nCommunityID)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
      // Unlike the Current* methods, an invalid ID goes through ValidateObjectIDArgument rather
      // than returning a default.
      TaskAPIUICommon.ValidateObjectIDArgument(nCommunityID);

      // get the pt session object
      IPTSession session = TaskAPIUICommon.GetPTSession(owner);

      // get community name
      String strCommName = TaskAPIServerCommunity.GetCommunityName(session, nCommunityID);

      // return
      return strCommName;
   }

   /**
    * This returns the ids of communities which are sub communities
    * of the commnity identified by nCommunityID.
    *
    * @param nCommunityID This is community ID of the community.
    * @return int[] - empty if no communities found.
    */
   public static int[] GetSubCommununityIDs(AActivitySpace owner, int nCommunityID)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
      TaskAPIUICommon.ValidateObjectIDArgument(nCommunityID);

      // get the pt session object
      IPTSession session = TaskAPIUICommon.GetPTSession(owner);

      // get community sub communities
      IPTQueryResult qrRelComms = TaskAPIServerCommunity.GetCommunitySubCommunities(session, nCommunityID);
      // The array has one slot per row, in query order. No rows gives an empty array, never null.
      int[] arSubCommIDs = new int[qrRelComms.RowCount()];

      // loop over all sub community ids and add them to the array
      for(int i=0; i < qrRelComms.RowCount(); i++)
      {
         // Column 1 of the query result holds the community ID.
         int nSubCommID =  qrRelComms.ItemAsInt(i,1);
         arSubCommIDs[i] = nSubCommID;
      }

      // return
      return arSubCommIDs;
   }

   /**
    * This returns the ids of communities which are related communities
    * of the commnity identified by nCommunityID.
    *
    * @param nCommunityID This is community ID of the community.
    * @return int[] - empty if no communities found.
    */
   public static int[] GetRelatedCommununityIDs(AActivitySpace owner, int nCommunityID)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
      TaskAPIUICommon.ValidateObjectIDArgument(nCommunityID);

      // get the pt session object
      IPTSession session = TaskAPIUICommon.GetPTSession(owner);

      // get community related communities
      IPTQueryResult qrRelComms = TaskAPIServerCommunity.GetCommunityPeerCommIDs(session, nCommunityID);
      // There is one slot per related community in query order. No rows gives an empty array.
      int[] arRelCommIDs = new int[qrRelComms.RowCount()];

      // loop over all related community ids and add them to the array
      for(int i=0; i < qrRelComms.RowCount(); i++)
      {
         int nRelCommID =  qrRelComms.ItemAsInt(i,1);
         arRelCommIDs[i] = nRelCommID;
      }

      // return
      return arRelCommIDs;
   }

   /**
    * This returns the community pages as url objects for the community
    * identified by the community id passed to the function.
    *
    * @param nCommunityID This is community ID of the community.
    * @return XPArrayList A list of IPTURL objects.
    */
   public static XPArrayList GetCommunityPagesAsURLs(AActivitySpace owner, int nCommunityID)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
      TaskAPIUICommon.ValidateObjectIDArgument(nCommunityID);

      // get the pt session object
      IPTSession session = TaskAPIUICommon.GetPTSession(owner);

      // get community pages
      IPTQueryResult qrCommPages = TaskAPIServerCommunity.GetCommunityPages(session, nCommunityID);

      // initialize array list with size
      XPArrayList list = new XPArrayList(qrCommPages.RowCount());

      // create a url object for each community page and add it to the list
      // of urls
      for(int i=0; i < qrCommPages.RowCount(); ++i)
      {
         // Column 1 holds the page ID and column 16 the page name.
         int nPageID = qrCommPages.ItemAsInt(i,1);
         String strPageName = qrCommPages.ItemAsString(i,16);
         // Each page goes through the page URL builder, so pages of the profile community become
         // profile links.
         IPTURL url = CreateCommunityPageCommonOpenerURL(owner, nCommunityID, nPageID, strPageName);

         list.Add(url);
      }

      return list;
   }

   /**
    * This function returns the URL to take the user to knowledge directory
    * for the community specified by nCommunityID.
    *
    * @param nCommunityID This is community ID of the community.
    * @return the URL, or null if the knowledge directory is not available
    */
   public static IPTURL GetURLForCommunityKnowledgeDirectory(AActivitySpace owner, int nCommunityID)
   {
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // get the pt session object
      IPTSession ptSession = TaskAPIUICommon.GetPTSession(owner);

      // we don't allow the knowledge directory for user profile community
      // or for communities with the sitemap disabled
      if(nCommunityID <= 0 ||
         IsCurrentCommunityUserProfileCommunity(owner) ||
         TaskAPIServerCommunity.GetCommunityInfoObject(ptSession, nCommunityID).GetSiteMapDisabled())
      {
         // The ID test runs first, so the community info lookup never runs for 0 or negative IDs.
         // The profile community and communities with the site map disabled also get no link.
         return null;
      }

      // local variables
      String strTitle = owner.GetString(1647, "ptmsgs_portalbrowsingmsgs");
      String strApplBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
      String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
      String strASName = "SiteMap";
      int nUserID = TaskAPIUIUser.GetCurrentUserID(owner);

      // create a url object
      CommonOpenerOpenASURL url = new CommonOpenerOpenASURL(strTitle, strApplBaseURL, strASName, nUserID);

      url.AddControlParameter("control", "SetSiteMap");
      url.AddControlParameter("CommunityID", nCommunityID);
      // set the mode
      url.AddControlParameter("Mode", 0);

      // keep the preview mode
      if(TaskAPIUICommon.IsCurrentPageInPreviewMode(owner))
      {
         // Passing Preview keeps the site map in preview mode when the current page is being
         // previewed.
         url.AddControlParameter("Preview", "");
      }

      // set the currpage attribute if the user is on the sitemap,
      // unless the members page is displayed
      if(TaskAPIUICommon.IsCurrentActivitySpace(owner, "SiteMap") &&
         !TaskAPIUICommon.IsCurrentDisplayPage(owner, "Members"))
         url.SetURLData("currpage", "");

      // set the url image
      url.SetURLImageType(PTImageType.ICON_KNOWLEDGE_DIRECTORY, strImageServerURL);

      return url;
   }

   /**
    * This returns the community related communities as url objects for the community
    * identified by the community id passed to the function.
    *
    * @param nCommunityID This is community ID of the community.
    * @return XPArrayList A list of IPTURL objects.
    */
   public static XPArrayList GetRelatedCommununitiesAsURLs(AActivitySpace owner, int nCommunityID)
   {
      // An invalid ID gives an empty list here. GetRelatedCommununityIDs instead hands the ID to
      // ValidateObjectIDArgument.
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // validate input - if invalid community id, return an empty arraylist
      if(!TaskAPIUICommon.IsValidObjectIDArgument(nCommunityID))
         return new XPArrayList();

      // get the pt session object
      IPTSession session = TaskAPIUICommon.GetPTSession(owner);

      // get the list of related communities for the current community from pt sdk
      // if there is any exception, return an empty list
      IPTQueryResult qrRelComms = null;
      // Only XPException is caught here. Other runtime failures still propagate to the caller.
      try
      {
         qrRelComms = TaskAPIServerCommunity.GetCommunityPeerCommIDs(session, nCommunityID);
      }
      catch(XPException e)
      {
         // Log the error that has occured and return an empty list
         // that way, the user will still see all the other items
         log.Warn(e, "Exception encountered while retrieving Related Communities IDs for Community: "+nCommunityID);
         return new XPArrayList();
      }
      // initialize xparrayList with size
      XPArrayList list = new XPArrayList(qrRelComms.RowCount());

      // loop over all related community ids and add URLs to open those to the list of urls
      for(int i=0; i < qrRelComms.RowCount(); ++i)
      {
         // Column 1 holds the community ID and column 16 its name, the same layout the other query
         // loops here read.
         int nRelCommID = qrRelComms.ItemAsInt(i,1);
         String strRelCommName = qrRelComms.ItemAsString(i, 16);

         IPTURL url = CreateCommunityCommonOpenerURL(owner, nRelCommID, strRelCommName);

         list.Add(url);
      }

      return list;
   }

   public static String GetCurrentCommunityName(AActivitySpace owner)
           throws XPIllegalArgumentException
   {
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      IPTSession ptSession = TaskAPIUICommon.GetPTSession(owner);
      // The result is null when there is no current community, as on a MyPage, where the ID is 0.
      int nCurrCommID = GetCurrentCommunityID(owner);

      // validate arguments
      if(!TaskAPIUICommon.IsValidObjectIDArgument(nCurrCommID))
         return null;

      // get the current community name
      return TaskAPIServerCommunity.GetCommunityName(ptSession, nCurrCommID);
   }

   public static String GetCurrentCommunityPageName(AActivitySpace owner)
           throws XPIllegalArgumentException
   {
      // The result is null outside MyPortal and the flyout portlet browser. In the flyout the name
      // comes from the parent space.
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // if there is a MyPortal model, pick up the page name from the presentation model
      String strPageName = null;
      if(TaskAPIUICommon.GetMyPortalPageModelExists(owner))
      {
         MyPortalModel ptModel = TaskAPIUICommon.GetMyPortalPageModel(owner);

         // get the page name
         strPageName = ptModel.GetPageName();
      }
      else if ("FlyoutPortletSelection".equals(TaskAPIUICommon.GetActivitySpaceName(owner)))
      {
         // if we are in flyout Add Portlets Browser, can't get mypage/community page model;
         // base the page name on the top-level owner AS
         strPageName = GetCurrentCommunityPageName(owner.GetParentSpace());
      }

      // return
      return strPageName;
   }

   public static int GetCurrentCommunityID(AActivitySpace owner)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // local variable
      int nCommID = 0;

      // Models are tried in a fixed order: MyPortal, SiteMap, Gateway, then the flyout portlet
      // browser, which recurses into the parent space. The first existing model wins even if its
      // ID is 0. When none applies the result is 0, which GetCurrentPageAsURL treats as a MyPage.
      if(TaskAPIUICommon.GetMyPortalPageModelExists(owner))
      {
         // myportal page
         // get the mypage model and return the community id
         MyPortalModel portalMod = TaskAPIUICommon.GetMyPortalPageModel(owner);

         // A model reported as existing can still be null. In that case 0 is returned rather than
         // falling through to the next model.
         if(null == portalMod)
            return nCommID;

         nCommID = portalMod.GetCommunityID();
      }
      else if(TaskAPIUICommon.GetSiteMapPageModelExists(owner))
      {
         // siteMap page
         SiteMapModel sitemapMod = TaskAPIUICommon.GetSiteMapPageModel(owner);

         if(sitemapMod == null)
            return nCommID;

         nCommID = sitemapMod.GetCommunityID();
      }
      else if(TaskAPIUICommon.GetGatewayPageModelExists(owner))
      {
         // gateway page
         IGatewayModelRO gatewayModel = TaskAPIUICommon.GetGatewayPageModel(owner);

         if(gatewayModel == null)
            return nCommID;

         nCommID = gatewayModel.GetCommunityID();
      }
      else if ("FlyoutPortletSelection".equals(TaskAPIUICommon.GetActivitySpaceName(owner)))
      {
         // if we are in flyout Add Portlets Browser, can't get mypage/community page model;
         // base the community id on the top-level owner AS
         nCommID = GetCurrentCommunityID(owner.GetParentSpace());
      }

      return nCommID;
   }

   public static int GetCurrentCommunityPageID(AActivitySpace owner)
           throws XPIllegalArgumentException
   {
      // The result is 0 when the page is not a community page. Only the MyPortal model or the
      // flyout's parent space supplies an ID, so a community page without a MyPortal model,
      // outside the flyout, also gives 0.
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // local variables
      int nPageID = 0;

      // do not get the page id if we are not on a community page
      if(!IsCurrentPageCommunityPage(owner))
         return nPageID;

      // if there is a MyPortal model, pick up the page id from the presentation model
      if(TaskAPIUICommon.GetMyPortalPageModelExists(owner))
      {
         MyPortalModel ptModel = TaskAPIUICommon.GetMyPortalPageModel(owner);

         // get the page id
         nPageID = ptModel.GetPageID();
      }
      else if ("FlyoutPortletSelection".equals(TaskAPIUICommon.GetActivitySpaceName(owner)))
      {
         // if we are in flyout Add Portlets Browser, can't get mypage/community page model;
         // base the page id on the top-level owner AS
         nPageID = GetCurrentCommunityPageID(owner.GetParentSpace());
      }

      return nPageID;
   }

   public static IPTURL GetCurrentPageAsURL(AActivitySpace owner)
           throws XPIllegalArgumentException
  {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      IPTURL url = null;
      int commId = GetCurrentCommunityID(owner);
      int pageId = 0;
      String pageName = null;

      // A community ID of 0 means no community model applies, so the page is linked as a MyPage
      // through TaskAPIUIMyPages.
      if (commId == 0)
      {
         // current page is for mypage
         pageId = TaskAPIUIMyPages.GetCurrentMyPageID(owner);
         pageName = TaskAPIUIMyPages.GetCurrentMyPageName(owner);

         url = TaskAPIUIMyPages.CreateMyPageCommonOpenerURL(owner, pageId, pageName);
      }
      else
      {
         // current community page
         pageId = GetCurrentCommunityPageID(owner);
         pageName = GetCurrentCommunityPageName(owner);

         url = CreateCommunityPageCommonOpenerURL(owner, commId, pageId, pageName);
      }

      return url;
   }

   public static XPArrayList GetCurrentSubCommunitiesAsURLs(AActivitySpace owner)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // get the information about the current community
      int nCommunityID = GetCurrentCommunityID(owner);

      // validate the current community id
      if(!TaskAPIUICommon.IsValidObjectIDArgument(nCommunityID))
         return new XPArrayList();

      // get links for sub communities
      return GetSubCommununitiesAsURLs(owner, nCommunityID);
   }

   /**
    * This method returns true if the community menu and links should be rendered
    * on the page, else returns false.
    *
    * @param owner -- ActivitySpace of the caller
    * @return boolean
    */
   static boolean IsCommunityActionsDisplayable(AActivitySpace owner)
   {
      // if the app is not running in communities mode
      // if IsPreviewMode - return false
      if(!IsCommunityFeatureEnabledInSubPortal(owner) ||
         TaskAPIUICommon.IsCurrentPageInPreviewMode(owner) ||
         TaskAPIUIUser.IsCurrentUserGuestUser(owner) ||
         TaskAPIUICommon.IsCurrentPageInEditDefaultProfileMode(owner))
      {
         // Returning false hides every action that uses this check. That happens when communities
         // are off in the sub-portal, in preview, for guests, or in edit-default-profile mode. The
         // sub-portal check runs first and validates owner.
         return false;
      }

      return true;
   }


   static boolean IsCommunityFeatureEnabledInSubPortal(AActivitySpace owner)
   {
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      IPTSession ptSession = TaskAPIUICommon.GetPTSession(owner);

      return TaskAPIServerSubPortal.IsSubPortalFeatureEnabled(ptSession, 2);
   }

   /**
    * This returns the url to unsubscribe to communities.
    *
    * @param owner - ActivitySpace of the caller
    * @return IPTURL
    */
   public static IPTURL GetURLForUnsubscribeCommunitiesEditor(AActivitySpace owner)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // get the activity space object
      AActivitySpace communityAS = TaskAPIUICommon.GetMyPageOrCommunityAActivitySpace(owner);
      // Without a MyPage or community space, the caller's own space is used, so this link can
      // appear elsewhere too. The check below returns null when communities are disabled in the
      // sub-portal, the page is in preview, or the user is a guest. A guest in
      // edit-default-profile mode is the exception and always gets the link, even when communities
      // are disabled or the page is in preview.
      if(communityAS == null)
         communityAS = owner;

      // make a null url object
      CommonOpenerOpenASURL url = null;

      // return null if any of this condition fails
      if ((!IsCommunityFeatureEnabledInSubPortal(communityAS) || TaskAPIUICommon.IsCurrentPageInPreviewMode(communityAS) || TaskAPIUIUser.IsCurrentUserGuestUser(communityAS)) &&
          !(TaskAPIUIUser.IsCurrentUserGuestUser(communityAS) && TaskAPIUICommon.IsCurrentPageInEditDefaultProfileMode(communityAS)))
         return url;

      // create a url object and set all its parameters
      String strURLTitle = communityAS.GetString(638, "ptmsgs_portalcommonmsgs");
      String strApplBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
      String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
      String strASName = "UnsubscribeCommunities";
      int nUserID = TaskAPIUIUser.GetCurrentUserID(communityAS);

      // build url and set its image
      url = new CommonOpenerOpenASURL(strURLTitle,
                                      strApplBaseURL,
                                      strASName,
                                      nUserID);
      url.AddControlParameter("control", "EditorStart");
      url.AddControlParameter("editorType", 10);
      url.AddControlParameter("parentid", communityAS.GetSpaceID());
      url.AddControlParameter("parentname", communityAS.GetName());

      url.SetURLImageType(PTImageType.ACTION_COMMUNITIES_UNSUB, strImageServerURL);

      return url;
   }

   /**
    * This returns the url to open Add/Remove Communities Editor for selecting a community
    * for the user.
    *
    * @param owner - ActivitySpace of the caller
    * @return IPTURL
    */
   public static IPTURL GetURLForCurrentCommunityEditor(AActivitySpace owner)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // get the activity space object
      AActivitySpace communityAS = TaskAPIUICommon.GetMyPageOrCommunityAActivitySpace(owner);
      if(communityAS == null)
         return null;

      // make a null url object
      CommonOpenerOpenObjIDURL url = null;

      // The link is hidden with the SECTION_508 access style. It also requires the user to own the
      // current community and to be on a community page.
      if (communityAS.GetAccessStyle() == AccessStyles.SECTION_508 ||
            !IsCommunityActionsDisplayable(communityAS) ||
            !IsCurrentPageCommunityPage(communityAS) ||
            !IsCurrentUserCommunityOwner(communityAS))
         return url;

      // create a url object and set all its parameters
      String strURLTitle = communityAS.GetString(308, "ptmsgs_portalcommonmsgs");
      int nCommunityID = GetCurrentCommunityID(communityAS);
      String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);

      // build url and set its image
      url = new CommonOpenerOpenObjIDURL(strURLTitle,
                                         512,
                                         nCommunityID,
                                         1,
                                         owner);
      url.AddControlParameter("parentid", communityAS.GetSpaceID());
      url.AddControlParameter("parentname", communityAS.GetName());

      url.SetURLImageType(PTImageType.ACTION_COMMUNITIES_EDIT, strImageServerURL);

      return url;
   }

   /**
    * This function returns a community name url for the current community
    * @param owner
    * @return XPArrayList
    */
   public static XPArrayList GetURLForCurrentCommunity(AActivitySpace owner)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // get the activity space object
      AActivitySpace communityAS = TaskAPIUICommon.GetMyPageOrCommunityAActivitySpace(owner);
      // The method returns null, not an empty list, when there is no community space or the link
      // is not allowed. Callers must handle null.
      if(communityAS == null)
         return null;

      // make a null url object
      CommonOpenerOpenObjIDURL url = null;

      // The link is shown only to community owners on a community page, and never with the
      // SECTION_508 access style.
      if (communityAS.GetAccessStyle() == AccessStyles.SECTION_508 ||
            !IsCommunityActionsDisplayable(communityAS) ||
            !IsCurrentPageCommunityPage(communityAS) ||
            !IsCurrentUserCommunityOwner(communityAS))
         return null;

      // create a url object and set all its parameters
      String strURLTitle = GetCurrentCommunityName(communityAS);
      int nCommunityID = GetCurrentCommunityID(communityAS);
      String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);

      // build url and set its image
      url = new CommonOpenerOpenObjIDURL(strURLTitle,
                                         512,
                                         nCommunityID,
                                         2,
                                         owner);
      url.AddControlParameter("parentid", communityAS.GetSpaceID());
      url.AddControlParameter("parentname", communityAS.GetName());

      url.SetURLImageType(PTImageType.ICON_COMMUNITY, strImageServerURL);
      // This update has to be made to display a community name
      url.SetURLData("commname",strURLTitle);
      // The community and page are stored as strings. The page ID is 0 when no page model supplies
      // one.
      url.SetURLData("commid",XPConvert.ToString(nCommunityID));
      // Page name and ID are looked up on owner, while the community name and ID come from
      // communityAS.
      url.SetURLData("commpagename",GetCurrentCommunityPageName(owner));
      url.SetURLData("commpageid",XPConvert.ToString(GetCurrentCommunityPageID(owner)));

      XPArrayList list = null;
      // When control reaches this point, the list holds exactly the one URL.
      if(url!=null)
      {
         list = new XPArrayList(1);
         list.Add(url);
      }

      return list;
   }

   /**
    * This returns the url to open Add Community Portlets entrypoint page
    *
    * @param owner - ActivitySpace of the caller
    * @return IPTURL
    */
   public static IPTURL GetURLForAddCommunityPortletsEditor(AActivitySpace owner)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // get the activity space object
      AActivitySpace communityAS = TaskAPIUICommon.GetMyPageOrCommunityAActivitySpace(owner);
      if(communityAS == null)
         return null;

      // make a null url object
      CommonOpenerOpenASURL url = null;

      // Only community owners on a community page get this link. The selector opens on the current
      // community and page, and the page ID is 0 when no page model supplies one.
      if (!IsCommunityActionsDisplayable(communityAS) ||
            !IsCurrentPageCommunityPage(communityAS) ||
            !IsCurrentUserCommunityOwner(communityAS))
         return url;

      // create a url object and set all its parameters
      String strURLTitle = communityAS.GetString(307, "ptmsgs_portalcommonmsgs");
      String strApplBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
      String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
      String strASName = "GadgetSelection";
      int nUserID = TaskAPIUIUser.GetCurrentUserID(communityAS);
      int nCommunityID = GetCurrentCommunityID(communityAS);
      int nPageID = GetCurrentCommunityPageID(communityAS);

      // build url and set its image
      url = new CommonOpenerOpenASURL(strURLTitle,
                                      strApplBaseURL,
                                      strASName,
                                      nUserID);
      url.AddControlParameter("control", "EditorStart");
      url.AddControlParameter("SelectorCommunityID", nCommunityID);
      url.AddControlParameter("SelectorObjectID", nPageID);
      url.AddControlParameter("editorType", 10);
      url.AddControlParameter("parentid", communityAS.GetSpaceID());
      url.AddControlParameter("parentname", communityAS.GetName());

      url.SetURLImageType(PTImageType.ACTION_PORTLET_ADD, strImageServerURL);

      return url;
   }


    /**
    * This returns the url to open Add Community Portlets entrypoint page in flyout
    *
    * @param owner - ActivitySpace of the caller
    * @return IPTURL
    */
    public static IPTURL GetURLForAddCommunityPortletsFlyout(AActivitySpace owner) {
    // validate arguments
    TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

        // make a null url object
        CommonOpenerOpenASURL url = null;

        // Unlike the editor variant, the checks and IDs use owner directly rather than the
        // enclosing space. So the link appears only when owner itself resolves to a community
        // page.
        if (!IsCommunityActionsDisplayable(owner) ||
            !IsCurrentPageCommunityPage(owner) ||
            !IsCurrentUserCommunityOwner(owner)) return url;

        // create a url object and set all its parameters
        String strURLTitle = owner.GetString(307, "ptmsgs_portalcommonmsgs");
        String strApplBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
        String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
        String strASName = "FlyoutPortletSelection";
        int nUserID = TaskAPIUIUser.GetCurrentUserID(owner);
        int nCommunityID = GetCurrentCommunityID(owner);
        int nPageID = GetCurrentCommunityPageID(owner);

        // build url and set its image
        url = new CommonOpenerOpenASURL(strURLTitle,
                                        strApplBaseURL,
                                        strASName,
                                        nUserID);
        url.AddControlParameter("control", "EditorStart");
        url.AddControlParameter("SelectorCommunityID", nCommunityID);
        url.AddControlParameter("SelectorObjectID", nPageID);
        url.AddControlParameter("editorType", 10);
        url.AddControlParameter("parentid", owner.GetSpaceID());
        url.AddControlParameter("parentname", owner.GetName());

        url.SetURLImageType(PTImageType.ACTION_PORTLET_ADD, strImageServerURL);

        return url;
    }

   /**
    * This returns the url to open Create Community Page page for creating an empty page
    * for the Community.
    *
    * @param owner - ActivitySpace of the caller
    * @return IPTURL
    */
   public static IPTURL GetURLForCreateCommunityPage(AActivitySpace owner)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // get the activity space object
      AActivitySpace communityAS = TaskAPIUICommon.GetMyPageOrCommunityAActivitySpace(owner);
      if(communityAS == null)
         return null;

      // make a null url object
      CommonOpenerOpenObjIDURL url = null;

      // This is also limited to the standard access style.
      if (!IsCommunityActionsDisplayable(communityAS) ||
            !IsCurrentPageCommunityPage(communityAS) ||
            !IsCurrentUserCommunityOwner(communityAS) ||
            !communityAS.GetIsAccessStyleStandard())
         return url;

      // create a url object and set all its parameters
      String strURLTitle = communityAS.GetString(309, "ptmsgs_portalcommonmsgs");
      String strApplBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
      String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
      int nUserID = TaskAPIUIUser.GetCurrentUserID(communityAS);
      int nCommunityID = GetCurrentCommunityID(communityAS);

      // build url and set its image
      url = new CommonOpenerOpenObjIDURL(strURLTitle,
                                         strApplBaseURL,
                                         512,
                                         nCommunityID,
                                         1,
                                         nUserID);
      url.AddControlParameter("control", "EditorStart");
      url.AddControlParameter("PortletsCommunityID", nCommunityID);
      url.AddControlParameter("editorType", 10);
      url.AddControlParameter("parentid", communityAS.GetSpaceID());
      url.AddControlParameter("parentname", communityAS.GetName());

      url.SetURLImageType(PTImageType.ACTION_MYPAGE_NEW, strImageServerURL);

      return url;
   }

   /**
    * Creates a url to the community editor with the page create task command.
    * This is just kicking off the process with parameters.
    * @param owner
    * @param bInheritTemplate - if true, inherit settings/portlets from the community template
    * @param nPageTemplate - the id of the page template, -1 is replaced by template 1
    * @return the URL
    */
   public static IPTURL GetURLForCreateCommunityPageOneClick(AActivitySpace owner,
                                                             boolean bInheritTemplate,
                                                             int nPageTemplate)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // get the activity space object
      AActivitySpace communityAS = TaskAPIUICommon.GetMyPageOrCommunityAActivitySpace(owner);
      if(communityAS == null)
         return null;

      // make a null url object
      CommonOpenerOpenASURL url = null;

      if (!IsCommunityActionsDisplayable(communityAS) ||
            !IsCurrentPageCommunityPage(communityAS) ||
            !IsCurrentUserCommunityOwner(communityAS) ||
            !communityAS.GetIsAccessStyleStandard())
         return url;

      // create a url object and set all its parameters
      String strURLTitle = communityAS.GetString(803, "ptmsgs_portalcommonmsgs");
      String strApplBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
      String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
      int nUserID = TaskAPIUIUser.GetCurrentUserID(communityAS);
      int nCommunityID = GetCurrentCommunityID(communityAS);
      String strASName = "CommunityEditor";

      // A template of -1, as passed by the default GetCommunityActionsAsURLs overload, becomes
      // template 1.
      if(nPageTemplate == -1)
         nPageTemplate = 1;

      // build url and set its image
      url = new CommonOpenerOpenASURL(strURLTitle,
                                      strApplBaseURL,
                                      strASName,
                                      nUserID);
      url.AddControlParameter("control", "PageCreateDefault");
      url.AddControlParameter("commID", XPConvert.ToString(nCommunityID));
      url.AddControlParameter("inherit",
                              XPConvert.ToString(bInheritTemplate));
      url.AddControlParameter("templateID",XPConvert.ToString(nPageTemplate));

      url.SetURLImageType(PTImageType.ACTION_MYPAGE_NEW, strImageServerURL);

      return url;
   }

   /**
    * This returns the url to open Add/Remove Communities Editor for choosing
    * which communities the user wants to belong to.
    *
    * @param owner - ActivitySpace of the caller
    * @return IPTURL
    */
   public static IPTURL GetURLForJoinCommunitiesEditor(AActivitySpace owner)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // get the activity space object
      AActivitySpace communityAS = TaskAPIUICommon.GetMyPageOrCommunityAActivitySpace(owner);
      // The fallback and the null rule match the unsubscribe editor. The link is refused when
      // communities are disabled, in preview, or for a guest. A guest in edit-default-profile mode
      // still gets it.
      if(communityAS == null)
         communityAS = owner;

      // make a null url object
      CommonOpenerOpenASURL url = null;

      // return null if any of this condition fails
      if ((!IsCommunityFeatureEnabledInSubPortal(communityAS) || TaskAPIUICommon.IsCurrentPageInPreviewMode(communityAS) || TaskAPIUIUser.IsCurrentUserGuestUser(communityAS)) &&
          !(TaskAPIUIUser.IsCurrentUserGuestUser(communityAS) && TaskAPIUICommon.IsCurrentPageInEditDefaultProfileMode(communityAS)))
         return url;

      // create a url object and set all its parameters
      String strURLTitle = communityAS.GetString(297, "ptmsgs_portalcommonmsgs");
      String strApplBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
      String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
      String strASName = "CommunitySelection";
      int nUserID = TaskAPIUIUser.GetCurrentUserID(communityAS);

      // build url and set its image
      url = new CommonOpenerOpenASURL(strURLTitle,
                                      strApplBaseURL,
                                      strASName,
                                      nUserID);
      url.AddControlParameter("control", "EditorStart");
      url.AddControlParameter("editorType", 1);
      url.AddControlParameter("parentid", communityAS.GetSpaceID());
      url.AddControlParameter("parentname", communityAS.GetName());
      url.SetURLImageType(PTImageType.ACTION_COMMUNITIES_JOIN, strImageServerURL);

      return url;
   }


    /**
    * This returns the url to open Join Communities Editor in flyout
    *
    * @param owner - ActivitySpace of the caller
    * @return IPTURL
    */
    public static IPTURL GetURLForJoinCommunitiesFlyout(AActivitySpace owner) {
    // validate arguments
    TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

        // get the activity space object
        AActivitySpace communityAS = TaskAPIUICommon.GetMyPageOrCommunityAActivitySpace(owner);
        // This uses the same fallback and the same guest exception as the editor variant. Only the
        // activity space name differs.
        if (communityAS == null)
            communityAS = owner;

        // make a null url object
        CommonOpenerOpenASURL url = null;

        // return null if any of this condition fails
        if ((!IsCommunityFeatureEnabledInSubPortal(communityAS) || TaskAPIUICommon.IsCurrentPageInPreviewMode(communityAS) || TaskAPIUIUser.IsCurrentUserGuestUser(communityAS)) &&
                !(TaskAPIUIUser.IsCurrentUserGuestUser(communityAS) && TaskAPIUICommon.IsCurrentPageInEditDefaultProfileMode(communityAS))) return url;

        // create a url object and set all its parameters
        String strURLTitle = communityAS.GetString(297, "ptmsgs_portalcommonmsgs");
        String strApplBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
        String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
        String strASName = "FlyoutCommunitySelection";
        int nUserID = TaskAPIUIUser.GetCurrentUserID(communityAS);

        // build url and set its image
        url = new CommonOpenerOpenASURL(strURLTitle,
                strApplBaseURL,
                strASName,
                nUserID);
        url.AddControlParameter("control", "EditorStart");
        url.AddControlParameter("editorType", 1);
        url.AddControlParameter("parentid", communityAS.GetSpaceID());
        url.AddControlParameter("parentname", communityAS.GetName());
        url.SetURLImageType(PTImageType.ACTION_COMMUNITIES_JOIN, strImageServerURL);

        return url;
    }

   /**
    * This returns the url to open Edit Community Portlet Preferences Editor
    *
    * @param owner - ActivitySpace of the caller
    * @return IPTURL
    */
   public static IPTURL GetURLForEditPortletPreferencesEditor(AActivitySpace owner)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // get the activity space object
      AActivitySpace communityAS = TaskAPIUICommon.GetMyPageOrCommunityAActivitySpace(owner);
      if(communityAS == null)
         return null;

      // make a null url object
      CommonOpenerOpenASURL url = null;

      // Unlike the other editors, this needs only level 1 access to the community, not ownership.
      if (!IsCommunityActionsDisplayable(communityAS) ||
            !IsCurrentPageCommunityPage(communityAS) ||
            !IsUserAbleToAccessCurrentCommunity(communityAS))
         return url;

      // create a url object and set all its parameters
      String strURLTitle = communityAS.GetString(306, "ptmsgs_portalcommonmsgs");
      String strApplBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
      String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
      String strASName = "EditGadgetPrefs";
      int nUserID = TaskAPIUIUser.GetCurrentUserID(communityAS);
      int nCommunityID = GetCurrentCommunityID(communityAS);
      int nPageID = GetCurrentCommunityPageID(communityAS);

      // build url and set its image
      url = new CommonOpenerOpenASURL(strURLTitle,
                                      strApplBaseURL,
                                      strASName,
                                      nUserID);
      url.AddControlParameter("control", "EditorStart");
      url.AddControlParameter("PortletsCommunityID", nCommunityID);
      url.AddControlParameter("PortletsPageID", nPageID);
      url.AddControlParameter("editorType", 10);
      url.AddControlParameter("parentid", communityAS.GetSpaceID());
      url.AddControlParameter("parentname", communityAS.GetName());
      url.SetURLImageType(PTImageType.ACTION_PORTLET_PREF, strImageServerURL);
      return url;
   }

   /**
    * User is a member of current community if either the current community
    * is the user profile community or if the current community is
    * part of the user's community memberships
    */
   public static boolean IsUserMemberOfCurrentCommunity(AActivitySpace owner)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // get the pt session object
      IPTSession ptSession = TaskAPIUICommon.GetPTSession(owner);
      int nCurCommID = GetCurrentCommunityID(owner);

      // validate arguments
      if(!TaskAPIUICommon.IsValidObjectIDArgument(nCurCommID))
         return false;

      // The user profile community counts as joined for every user, and the membership list is not
      // consulted.
      if(nCurCommID == 2)
         return true;

      // Passing true requests cached membership data. Only GetMyCommunitiesAsURLs lets its caller
      // choose.
      IPTQueryResult qrMyComms = TaskAPIServerCommunity.GetMyCommunityMembership(ptSession, true);

      //for each community user is a member of
      for(int i=0; i<qrMyComms.RowCount(); i++)
      {
         int nCommID = qrMyComms.ItemAsInt(i, 1);
         if(nCurCommID == nCommID)
            return true;
      }

      return false;
   }

   /**
    * This method returns true if the current page is any community page or
    * in the case of sitemap community context is preserved
    * @return boolean
    */
   public static boolean IsCurrentPageCommunityPage(AActivitySpace owner)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      boolean bIsCommunityPage = false;
      // SiteMap counts as a community page so that community context survives there. The flyout
      // portlet browser counts only when its selector community ID is positive. There the
      // ObjectSelection model must exist and be an IObjectSelectionModelRO, or the cast and call
      // fail.
      String strASName = TaskAPIUICommon.GetActivitySpaceName(owner);

      if("CommunityPage".equals(strASName) ||
         "SiteMap".equals(strASName))
         bIsCommunityPage = true;

      if ("FlyoutPortletSelection".equals(strASName)) {
        IObjectSelectionModelRO model = (IObjectSelectionModelRO) TaskAPIUICommon.GetASModel(owner, "ObjectSelection");
        if (model.GetSelectorCommunityID() > 0)
          bIsCommunityPage = true;
      }

      return bIsCommunityPage;
   }

   /**
    * This method returns true if the current community is a user profile community
    * @return boolean
    */
   public static boolean IsCurrentCommunityUserProfileCommunity(AActivitySpace owner)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      int nCurCommID = GetCurrentCommunityID(owner);

      // ID 2 is the user profile community, as the other checks in this class also assume.
      return (nCurCommID == 2);
   }

   /**
    * Is the user able to edit the current page?
    */
   public static boolean IsCurrentUserAbleToEditCurrentCommunityPage(AActivitySpace owner)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // check community premission
      boolean bAbleToEditCurrentCommunityPage = CheckUserAccessLevelToCurrentCommunityPage(owner, 7);
      // This checks the page's own access level, not the community's. In the user profile
      // community it is always false, because only levels up to 1 pass there.
      return bAbleToEditCurrentCommunityPage;
   }

   /**
    * Is the user a community owner of the current community
    */
   public static boolean IsCurrentUserCommunityOwner(AActivitySpace owner)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // check community permission
      boolean bIsOwner = CheckUserAccessLevelToCurrentCommunity(owner, 7);

      // Owner means the current community grants level 7 or higher, the same level the page edit
      // check uses.
      return bIsOwner;
   }

   /**
    * Is the user allowed to join the current community or not?
    */
   public static boolean IsUserAbleToJoinCurrentCommunity(AActivitySpace owner)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // check community permission
      boolean bCanJoin = CheckUserAccessLevelToCurrentCommunity(owner, 3);

      // Joining needs level 3 or higher on the current community.
      return bCanJoin;
   }

   /**
    * Is the user allowed to access the current community or not?
    */
   public static boolean IsUserAbleToAccessCurrentCommunity(AActivitySpace owner)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // check community permission
      boolean bCanJoin = CheckUserAccessLevelToCurrentCommunity(owner, 1);

      // Access needs level 1 or higher on the current community.
      return bCanJoin;
   }

   /**
    * Does the current page belong to MYPORTAL
    */
   public static boolean IsCurrentPageMyPortalPage(AActivitySpace owner)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // local variable
      boolean bMyPortalModelExists = TaskAPIUICommon.GetASModelExist(owner, "MyPortal");

      return bMyPortalModelExists;
   }

   /**
    * This returns an arraylist of community related task urls.
    *
    * @return An arraylist of IPTURL objects.
    */
   public static XPArrayList GetCommunityActionsAsURLs(AActivitySpace owner)
   {
      // The defaults are no one-click page creation, inherit the template, and template -1, which
      // the one-click builder turns into 1.
      return GetCommunityActionsAsURLs(owner, false, true, -1);
   }

   /**
    * This returns an arraylist of community related task urls.
    *
    * @return An arraylist of IPTURL objects.
    */
   public static XPArrayList GetCommunityActionsAsURLs(AActivitySpace owner,
                                                       boolean bIncludeOneClick,
                                                       boolean bInheritTemplate,
                                                       int nPageTemplate)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // initialize arraylist
      XPArrayList listURL = new XPArrayList();
      // URLs are added in this fixed order and null ones are skipped. The list keeps that order
      // and can be empty.
      IPTURL url = null;

      // get urls for community actions
      url = GetURLForJoinCurrentCommunityAction(owner);
      if(null != url)
         listURL.Add(url);

      url = GetURLForJoinCommunitiesEditor(owner);
      if(null != url)
         listURL.Add(url);

      url = GetURLForUnsubscribeCurrentCommunityAction(owner);
      if(null != url)
         listURL.Add(url);

      url = GetURLForUnsubscribeCommunitiesEditor(owner);
      if(null != url)
         listURL.Add(url);

      url = GetURLForAddCommunityPortletsEditor(owner);
      if(null != url)
         listURL.Add(url);

      url = GetURLForCurrentCommunityEditor(owner);
      if(null != url)
         listURL.Add(url);

      url = GetURLForCreateCommunityPage(owner);
      if(null != url)
         listURL.Add(url);

      if(bIncludeOneClick)
      {
        url = GetURLForCreateCommunityPageOneClick(owner, bInheritTemplate, nPageTemplate);
        if(null != url)
         listURL.Add(url);
      }

      // add more community actions
      url = GetURLForEditPortletPreferencesEditor(owner);
      if(null != url)
         listURL.Add(url);

      return listURL;
   }

   /**
    * This returns an IPTURL object to open a community named
    * given by strCommunityName and for the community id passed
    * to the function.
    *
    * @param nCommunityID This is community ID of the community.
    * @param strCommunityName This is the name of the community.
    * @return IPTURL
    */
   public static IPTURL CreateCommunityCommonOpenerURL(AActivitySpace owner, int nCommunityID, String strCommunityName)
   {
      // The user profile community (ID 2) is never linked as a plain community. It becomes a
      // profile URL for the current user, with the passed name as link text. This branch runs
      // before the owner check below, but the profile builder validates owner itself.
      if(2 == nCommunityID)
      {
         int userId = TaskAPIUIUser.GetCurrentUserID(owner);
         String userName = TaskAPIUIUser.GetCurrentUserName(owner);
         return CreateUserProfilePageCommonOpenerURL(owner, userId, userName, strCommunityName);
      }

      // local variables
      IPTURL url = null;

      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // local variable
      String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);

      // create the url object specific to a community
      if(TaskAPIUICommon.UseFriendlyURLS(512))
      {
         // Friendly URL
         url = new CommonOpenerFriendlyURL(strCommunityName, 512, nCommunityID, owner);
      }
      else
      {
         // OpenObjIDURL
         String strAppBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
         int nUserID = TaskAPIUICommon.GetPTSession(owner).GetSessionInfo().GetCurrentUserID();
         url = new CommonOpenerOpenObjIDURL(strCommunityName,
                                            strAppBaseURL,
                                            512,
                                            nCommunityID,
                                            2,
                                            nUserID);
      }

      // set the image type
      ((ACommonOpenerURL)url).SetURLImageType(PTImageType.ICON_COMMUNITY, strImageServerURL);

      // set the currpage flag
      if(nCommunityID == GetCurrentCommunityID(owner))
         url.SetURLData("currpage", "");

      // Only links to the current community are flagged currpage. The profile branch above sets
      // its own flag.
      return url;
   }

   /**
    * This returns an IPTURL object to open a community page named
    * given by strCommunityPageName for the community id passed
    * to the function.
    *
    *
    * @param owner - ActivitySpace of the caller.
    * @param nCommunityID This is community ID of the community.
    * @param nCommunityPageID This is community ID of a page from the community.
    * @param strCommunityPageName This is the name of the community.
    * @return IPTURL
    */
   public static IPTURL CreateCommunityPageCommonOpenerURL(AActivitySpace owner, int nCommunityID, int nCommunityPageID, String strCommunityPageName)
   {
      // if we are talking about the user profile community, do this
      if(2 == nCommunityID)
      {
         // Profile community pages link to the profile being viewed, which is not always the
         // current user. The profile name is passed as null, and the page name serves as both link
         // text and page name.
         int userId = GetUserProfileId(owner);
         return CreateUserProfilePageCommonOpenerURL(owner, userId, null,   // profile name not needed
                                                     strCommunityPageName, nCommunityPageID, strCommunityPageName);
      }

      // local variables
      IPTURL url = null;

      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // local variable
      String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);

      // create the url object specific to a community
      if(TaskAPIUICommon.UseFriendlyURLS(512))
      {
         // Friendly URL
         if(nCommunityPageID == 0)
            url = new CommonOpenerFriendlyURL(strCommunityPageName, 512, nCommunityID, owner);
         else
            url = new CommonOpenerFriendlyURL(strCommunityPageName, 512, nCommunityID, nCommunityPageID, owner);
      }
      else
      {
         // OpenObjIDURL
         String strAppBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
         int nUserID = TaskAPIUICommon.GetPTSession(owner).GetSessionInfo().GetCurrentUserID();
         url = new CommonOpenerOpenObjIDURL(strCommunityPageName,
                                            strAppBaseURL,
                                            512,
                                            nCommunityID,
                                            2,
                                            nUserID);

         // PageID is added even when it is 0, unlike the friendly branch, which leaves the page
         // out for 0. This is the parameter GetCommunityPageIDFromPTURL reads back.
         url.AddControlParameter("PageID", nCommunityPageID);
      }

      // set the image type
      ((ACommonOpenerURL)url).SetURLImageType(PTImageType.ICON_COMMUNITY, strImageServerURL);

      // set the currpage flag
      if((nCommunityID == GetCurrentCommunityID(owner)) &&
         (nCommunityPageID == GetCurrentCommunityPageID(owner)))
         url.SetURLData("currpage", "");

      return url;
   }

   /**
    * Determines the userID of the user profile community context.  This is just a
    * guess, and is used when the user profile community is getting the URL of the
    * user profile community.
    *
    * @param owner
    * @return the profile user id
    */
   private static int GetUserProfileId(AActivitySpace owner)
   {
      // The profile user comes first from the session's user info, then from the MyPortal model,
      // and last from the current user. At each step a value of 0 or below means unknown and moves
      // on to the next source.
      IPTSession session = TaskAPIUICommon.GetPTSession(owner);

      // first of all, try to get the profile user from the session info
      int nUserID = session.GetUserInfo().GetProfileUserID();

      // if the user id is <= 0, this really means we don't know what user we have
      if(nUserID <= 0)
      {
         // try to see if there is a mypage model
         log.Debug("Unable to find user profile ID when displaying the user profile community.  The profile page does not appear to have been correctly initialized.");

         if(TaskAPIUICommon.GetMyPortalPageModelExists(owner))
         {
            // get the model and user id
            MyPortalModel ptModel = TaskAPIUICommon.GetMyPortalPageModel(owner);
            nUserID = ptModel.GetProfileID();
         }
      }

      // finally, if there is still no user id, fall back to the current user
      if(nUserID <= 0)
      {
         // use the current user
         nUserID = TaskAPIUIUser.GetCurrentUserID(owner);
      }

      return nUserID;
   }

   /**
    * This returns an IPTURL object to open user profile
    * given by the UserID.
    *
    * @param owner - ActivitySpace of the caller.
    * @param nProfileUserID This is the id of the user.
    * @param sProfileUserName This is the user's name and the url text.
    * @return IPTURL
    */
   public static IPTURL CreateUserProfilePageCommonOpenerURL(AActivitySpace owner, int nProfileUserID, String sProfileUserName)
   {
      // Link text and profile name are the same here. Page 0 targets the profile's main page.
      return CreateUserProfilePageCommonOpenerURL(owner, nProfileUserID, sProfileUserName, sProfileUserName, 0, null);
   }

   /**
    * This returns an IPTURL object to open user profile
    * given by the UserID.
    *
    * @param owner - ActivitySpace of the caller.
    * @param nProfileUserID This is the id of the user.
    * @param sProfileUserName This is the user's name.
    * @param strURLTitle This is the url text.
    * @return IPTURL
    */
   public static IPTURL CreateUserProfilePageCommonOpenerURL(AActivitySpace owner, int nProfileUserID, String sProfileUserName, String strURLTitle)
   {
      // With page 0 and no page name, the link targets the profile's main page.
      return CreateUserProfilePageCommonOpenerURL(owner, nProfileUserID, sProfileUserName, strURLTitle, 0, null);
   }

   /**
    * This returns an IPTURL object to open profile page
    * given by the pageID of User, which is represented by nProfileUserID.
    * sProfileUserName is used for the friendly URL generation.
    *
    * @param owner - ActivitySpace of the caller.
    * @param nProfileUserID This is the id of the user.
    * @param sProfileUserName This is the user's name.
    * @param strURLTitle This is the url text.
    * @param nPageId: 0-MyPortal, otherwise - profile page id
    * @param strPageName: profile child page name
    * @return IPTURL
    */
   public static IPTURL CreateUserProfilePageCommonOpenerURL(AActivitySpace owner, int nProfileUserID, String sProfileUserName, String strURLTitle, int nPageId, String strPageName)
   {
      // local variables
      IPTURL url = null;

      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // local variable
      String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);

      // build url and set its image
      if(TaskAPIUICommon.UseFriendlyURLS(1))
      {
         // FriendlyURL
         url = new CommonOpenerFriendlyURL(strURLTitle, 1, nProfileUserID, sProfileUserName, nPageId, strPageName, owner);
      }
      else
      {
         // OpenObjIDURL
         String strAppBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
         // This branch always opens community 2 and picks the profile through the ProfileID
         // parameter. The URL itself carries the session's current user, not the profile user.
         int nCurrUserID = TaskAPIUICommon.GetPTSession(owner).GetSessionInfo().GetCurrentUserID();
         int nUserProfileCommunityID = 2;

         // get an url to the user profile community
         url = new CommonOpenerOpenObjIDURL(strURLTitle,
                                            strAppBaseURL,
                                            512,
                                            nUserProfileCommunityID,
                                            2,
                                            nCurrUserID);

         // set to the specified user id
         url.AddControlParameter("ProfileID", nProfileUserID);
      }

      // set the image type
      ((ACommonOpenerURL)url).SetURLImageType(PTImageType.ICON_USER, strImageServerURL);

      // set currentpage flag if the user is in the user profile community
      // and on the same page
      if(2 == GetCurrentCommunityID(owner))
         if ((nPageId==0) || (nPageId == GetCurrentCommunityPageID(owner)))
            url.SetURLData("currpage", "");

      return url;
   }

   /**
    * This returns true if the user has a permission equal to nAccessLevel
    * to the given community, otherwise false.
    *
    * @param nAccessLevel - This is the permission level to check.
    * @return boolean
    */
   public static boolean CheckUserAccessLevelToCommunity(AActivitySpace owner, int nAccessLevel, int nCommunityID)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // local variables
      boolean bHasAccess = false;

      // get the pt session object
      IPTSession ptSession = TaskAPIUICommon.GetPTSession(owner);

      // validate arguments
      if(!TaskAPIUICommon.IsValidObjectIDArgument(nCommunityID))
         return bHasAccess;

      // get community info object
      IPTCommunityInfo ptCommInfo = TaskAPIServerCommunity.GetCommunityInfoObject(ptSession, nCommunityID);

      // compare the access to the requested Access Level
      bHasAccess = nAccessLevel <= ptCommInfo.GetAccessLevel();

      // return
      return bHasAccess;
   }

   /**
    * This returns true if the user has a permission equal to nAccessLevel
    * to the current community, otherwise false.
    *
    * @param nAccessLevel - This is the permission level to check.
    * @return boolean
    */
   public static boolean CheckUserAccessLevelToCurrentCommunity(AActivitySpace owner, int nAccessLevel)
   {
      // get the current community which has access granted to be checked
      int nCurrCommID = GetCurrentCommunityID(owner);

      // The check passes when the granted level is at least nAccessLevel, not only when it is
      // equal. For example, a level of 7 also passes checks for 3 and 1. An invalid current ID,
      // such as 0 off community pages, gives false.
      return CheckUserAccessLevelToCommunity(owner, nAccessLevel, nCurrCommID);
   }

   /**
    * This returns true if the user has a permission equal to nAccessLevel
    * to the current community page, otherwise false.
    *
    * @param nAccessLevel - This is the permission level to check.
    * @return boolean
    */
   public static boolean CheckUserAccessLevelToCurrentCommunityPage(AActivitySpace owner, int nAccessLevel)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // local variables
      boolean bHasAccess = false;

      // get the pt session object
      IPTSession ptSession = TaskAPIUICommon.GetPTSession(owner);

      // get the current community
      int nCurrCommID = GetCurrentCommunityID(owner);

      // validate arguments
      if(!TaskAPIUICommon.IsValidObjectIDArgument(nCurrCommID))
         return bHasAccess;

      // the user profile community only grants readers access
      if(IsCurrentCommunityUserProfileCommunity(owner))
         bHasAccess = nAccessLevel <= 1;
      else
      {
         // This is reached only outside the profile community. The profile community instead
         // allows levels up to 1, so the level 7 edit check always fails there. An invalid page ID
         // gives false before the cached page info is opened.
         int nCurrPageID = GetCurrentCommunityPageID(owner);

         // validate arguments
         if(!TaskAPIUICommon.IsValidObjectIDArgument(nCurrPageID))
            return bHasAccess;

         // get a page info object
         IPTPageInfo ptPageInfo = ((IPTPageManager) ptSession.GetPages()).CachedOpenPageInfo(nCurrPageID, false, false);

         // compare the access to the requested access level
         bHasAccess = nAccessLevel <= ptPageInfo.GetAccessLevel();
      }

      return bHasAccess;
   }

    /**
     * This returns an integer representing the community ID of the specified
     * community's parent.
     *
     * @param owner
     * @return the parent community id, or 0 if there is none
     */
    public static int GetParentCommunityID(AActivitySpace owner, int nCommunityID) {
        TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
        TaskAPIUICommon.ValidateObjectIDArgument(nCommunityID);

        IPTSession session = TaskAPIUICommon.GetPTSession(owner);
        IPTQueryResult qrParentComm = TaskAPIServerCommunity.GetCommunityParentComm(session, nCommunityID);

        int nParentCommID = 0;
        // Only exactly one parent row counts. Zero rows or several rows give 0.
        if (qrParentComm.RowCount() == 1)
            nParentCommID = qrParentComm.ItemAsInt(0, 1);

        return nParentCommID;
    }

    /**
     * This returns an integer representing the community ID of the current
     * community's parent.
     *
     * @param owner
     * @return the parent community id, or 0 if there is none
     */
    public static int GetCurrentParentCommunityID(AActivitySpace owner) {
        TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

        int nCurrCommID = GetCurrentCommunityID(owner);

        // validate arguments
        if (!TaskAPIUICommon.IsValidObjectIDArgument(nCurrCommID)) return 0;

        return GetParentCommunityID(owner, nCurrCommID);
    }


    /**
     * This returns a list of the related community IDs of the current community.
     *
     * @param owner
     * @return int[]
     */
    public static int[] GetCurrentRelatedCommununityIDs(AActivitySpace owner) {
        TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

        int nCurrCommID = GetCurrentCommunityID(owner);

        // validate arguments
        if (!TaskAPIUICommon.IsValidObjectIDArgument(nCurrCommID)) return new int[0];

        return GetRelatedCommununityIDs(owner, nCurrCommID);
    }

   /**
    * This returns the url to open Join Current Community Action.
    *
    * @return IPTURL
    */
   public static IPTURL GetURLForJoinCurrentCommunityAction(AActivitySpace owner)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // make a null url object
      CommonOpenerOpenASURL url = null;

      // get the activity space object
      AActivitySpace communityAS = TaskAPIUICommon.GetMyPageOrCommunityAActivitySpace(owner);
      if(communityAS == null)
         return null;

      // The link is offered only to non-members with level 3 or higher. The profile community
      // never shows it, because every user counts as a member there.
      if (!IsCommunityActionsDisplayable(communityAS) ||
            IsUserMemberOfCurrentCommunity(communityAS) ||
            !IsUserAbleToJoinCurrentCommunity(communityAS))
         return url;

      // create a url object and set all its parameters
      String strURLTitle = communityAS.GetString(653, "ptmsgs_portalbrowsingmsgs");
      String strApplBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
      String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
      String strASName = "CommunityPage";
      int nUserID = TaskAPIUIUser.GetCurrentUserID(communityAS);

      // build url and set its image
      url = new CommonOpenerOpenASURL(strURLTitle,
                                      strApplBaseURL,
                                      strASName,
                                      nUserID);
      url.AddControlParameter("control", "JoinCurCommunity");
      url.AddControlParameter("CommunityID", GetCurrentCommunityID(communityAS));
      url.SetURLImageType(PTImageType.ACTION_COMMUNITIES_JOIN, strImageServerURL);

      return url;
   }

   /**
    * This returns the url to open Unubscribe Current Community Action.
    *
    * @param owner - ActivitySpace of the caller
    * @return IPTURL
    */
   public static IPTURL GetURLForUnsubscribeCurrentCommunityAction(AActivitySpace owner)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // make a null url object
      CommonOpenerOpenASURL url = null;

      // get the activity space object
      AActivitySpace communityAS = TaskAPIUICommon.GetMyPageOrCommunityAActivitySpace(owner);
      if(communityAS == null)
         return null;

      // This needs membership plus the level 3 join right. The membership type is checked next and
      // can still hide the link.
      if (!IsCommunityActionsDisplayable(communityAS) ||
            !IsUserMemberOfCurrentCommunity(communityAS) ||
            !IsUserAbleToJoinCurrentCommunity(communityAS))
         return url;

      // if the membership type of the current community is 2 or 3, don't allow unsubscribe action
      int nCurrentCommunityID = GetCurrentCommunityID(communityAS);
      IPTQueryResult ptMemberships = TaskAPIServerCommunity.GetMyCommunityMembership(TaskAPIUICommon.GetPTSession(communityAS), true);
      if (null != ptMemberships)
      {
        for (int i = 0; i < ptMemberships.RowCount(); i++)
        {
          int nCommunityID = ptMemberships.ItemAsInt(i, 1);
          if (nCommunityID == nCurrentCommunityID)
          {
            // Column 1048576 of the membership result is read as the membership type. If a row for
            // the current community has type 2 or 3, the method returns null even though every
            // earlier check passed. All matching rows are examined, so one such row is enough.
            int nMembershipType = ptMemberships.ItemAsInt(i, 1048576);
            if (nMembershipType == 3 || nMembershipType == 2)
              return null;
          }
        }
      }

      // create a url object and set all its parameters
      String strURLTitle = communityAS.GetString(1919, "ptmsgs_portalbrowsingmsgs");
      String strApplBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
      String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
      String strASName = "CommunityPage";
      int nUserID = TaskAPIUIUser.GetCurrentUserID(communityAS);

      // build url and set its image
      url = new CommonOpenerOpenASURL(strURLTitle,
                                      strApplBaseURL,
                                      strASName,
                                      nUserID);
      url.AddControlParameter("control", "UnsubscribeCurCommunity");
      url.AddControlParameter("CommunityID", GetCurrentCommunityID(communityAS));
      url.SetURLImageType(PTImageType.ACTION_COMMUNITIES_UNSUB, strImageServerURL);

      return url;
   }

   /**
    * This returns a list of the sub community ids of the current community.
    *
    * @param owner - ActivitySpace of the caller
    * @return int[]
    */
   public static int[] GetCurrentSubCommunityIDs(AActivitySpace owner)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      int nCurrCommID = GetCurrentCommunityID(owner);

      // validate arguments
      if(!TaskAPIUICommon.IsValidObjectIDArgument(nCurrCommID))
         return new int[0];

      return GetSubCommununityIDs(owner, nCurrCommID);
   }

   /**
    * This returns the community pages as url objects for the current community
    * identified by the current community id.
    *
    * @return XPArrayList A list of IPTURL objects.
    */
   public static XPArrayList GetCurrentCommunityPagesAsURLs(AActivitySpace owner)
   {
     // validate arguments
    TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

    int nCurrCommID = 0;

    // The name is compared ignoring case. If owner gives no positive ID, control falls through to
    // the space lookup below instead of returning an empty list.
    if (XPStringUtility.EqualsIgnoreCase(owner.GetName(), "Gateway")) {
      // we need a community without using MyPage model
      nCurrCommID = GetCurrentCommunityID(owner);
      if (nCurrCommID > 0)
        return GetCommunityPagesAsURLs(owner, nCurrCommID);
    }

    // validate input - if invalid community id, return an empty arraylist
    AActivitySpace communityAS = TaskAPIUICommon.GetMyPageOrCommunityAActivitySpace(owner);
    if(communityAS == null)
       return new XPArrayList();
    // The ID comes from the enclosing space, but the pages are still built against owner.
    nCurrCommID = GetCurrentCommunityID(communityAS);

    if(!TaskAPIUICommon.IsValidObjectIDArgument(nCurrCommID))
       return new XPArrayList();

     // get links for community pages
    return GetCommunityPagesAsURLs(owner, nCurrCommID);
   }

   /**
    * This returns the community related communities as url objects for the current community
    * identified by the current community id.
    *
    * @return XPArrayList A list of IPTURL objects.
    */
   public static XPArrayList GetCurrentRelatedCommunitiesAsURLs(AActivitySpace owner)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      int nCurrCommID = GetCurrentCommunityID(owner);

      // validate input - if invalid community id, return an empty arraylist
      if(!TaskAPIUICommon.IsValidObjectIDArgument(nCurrCommID))
         return new XPArrayList();

      // get urls for current related communities
      return GetRelatedCommununitiesAsURLs(owner, nCurrCommID);
   }

   /**
    * This returns the community parent community as a URL for the current community
    * identified by the current community id.
    *
    * @return IPTURL A url object.
    */
   public static IPTURL GetCurrentParentCommunityAsURL(AActivitySpace owner)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      int nCurrCommID = GetCurrentCommunityID(owner);

      // validate input - if invalid community id return null
      if(!TaskAPIUICommon.IsValidObjectIDArgument(nCurrCommID))
         return null;

      return GetParentCommunityAsURL(owner, nCurrCommID);
   }

   /**
    * This returns the parent community as a url object for the community
    * identified by the community id passed to the function.
    *
    * @param nCommunityID This is community ID of the community.
    * @return IPTURL A url object.
    */
   public static IPTURL GetParentCommunityAsURL(AActivitySpace owner, int nCommunityID)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // validate arguments - if invalid community id return null
      if(!TaskAPIUICommon.IsValidObjectIDArgument(nCommunityID))
         return null;

      // get the pt session object
      IPTSession session = TaskAPIUICommon.GetPTSession(owner);

      // get community parent community
      IPTQueryResult qrParentComm = null;
      // Only XPException is caught. Anything else propagates.
      try
      {
         qrParentComm = TaskAPIServerCommunity.GetCommunityParentComm(session, nCommunityID);
      }
      catch(XPException e)
      {
         // Log the error that has occured and return a null object
         // that way, the user will still see all the other items
         log.Warn(e, "Exception encountered while retrieving Parent Community ID for Community: "+nCommunityID);
         return null;
      }

      // define local variable
      IPTURL url = null;

      // should have single parent community - if any
      if(qrParentComm.RowCount() == 1)
      {
         // get parent community id and name
         int nParentCommID = qrParentComm.ItemAsInt(0, 1);
         // As in GetParentCommunityID, zero rows or several rows leave url null.
         String strParentCommName = qrParentComm.ItemAsString(0, 16);

         // create the parent community url object
         url = CreateCommunityCommonOpenerURL(owner, nParentCommID, strParentCommName);
      }

      // return
      return url;
   }

   /**
    * This returns the sub communities as url objects for the community
    * identified by the community id passed to the function.
    *
    * @param nCommunityID This is community ID of the community.
    * @return XPArrayList A list of IPTURL objects.
    */
   public static XPArrayList GetSubCommununitiesAsURLs(AActivitySpace owner, int nCommunityID)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // validate arguments - if invalid community id, return an empty arraylist
      if(!TaskAPIUICommon.IsValidObjectIDArgument(nCommunityID))
         return new XPArrayList();

      // get the pt session object
      IPTSession session = TaskAPIUICommon.GetPTSession(owner);

      // get community sub communities
      IPTQueryResult qrSubComms = TaskAPIServerCommunity.GetCommunitySubCommunities(session, nCommunityID);

      // initialize arraylist with size
      XPArrayList list = new XPArrayList(qrSubComms.RowCount());

      // get url for each sub community
      for(int i=0; i< qrSubComms.RowCount(); ++i)
      {
         int nSubCommID = qrSubComms.ItemAsInt(i, 1);
         String strSubCommName = qrSubComms.ItemAsString(i, 16);
         IPTURL url = CreateCommunityCommonOpenerURL(owner, nSubCommID, strSubCommName);

         // add the url to the list
         list.Add(url);
      }

      // return
      return list;
   }

   /**
    * This method returns user's default community id. If the
    * user doesn't have any community memberships, then -1 is returned
    *
    * @param owner
    * @return default community id, or -1 if there are not user communities
    */
   public static int GetDefaultCommunityID(AActivitySpace owner)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // local variable
      IPTQueryResult ptCommMembership = null;
      ptCommMembership = TaskAPIServerCommunity.GetMyCommunityMembership(TaskAPIUICommon.GetPTSession(owner), true);

      if(ptCommMembership.RowCount() == 0)
         return -1;

      // The first membership row is taken as the default, so the result follows the order the
      // membership query returns.
      return ptCommMembership.ItemAsInt(0, 1);
   }

   /**
    * This returns the communities the current user is a member of as url objects,
    * sorted by community name.
    *
    * @param bUseCachedData Uses cached data if found to be true else gets the data from the server
    * @return XPArrayList A list of IPTURL objects.
    */
   public static XPArrayList GetMyCommunitiesAsURLs(AActivitySpace owner, boolean bUseCachedData)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // local variables
      IPTSession ptSession = TaskAPIUICommon.GetPTSession(owner);

      // do nothing if we are in preview mode
      if(TaskAPIUICommon.IsCurrentPageInPreviewMode(owner))
         return new XPArrayList();

      // get the list of community memberships of the current user
      IPTQueryResult qrMyComms = TaskAPIServerCommunity.GetMyCommunityMembership(ptSession, bUseCachedData);

      // define variable
      XPArrayList list = null;

      // The result is null, not an empty list, when the membership query gives null or communities
      // are disabled in the sub-portal. Preview mode, checked earlier, gives an empty list
      // instead.
      if (null!=qrMyComms && IsCommunityFeatureEnabledInSubPortal(owner))
      {
         list = new XPArrayList(qrMyComms.RowCount());

         // allocate indices
         final int COL_COMM_NAME  = 0;
          // arrData is indexed [column][row], so the column constants are also first indices and
          // must stay below NUM_COLS.
          final int COL_COMM_ID    = 1;

          // allocate number of cloumns
          final int NUM_COLS       = 2;

          // define array of columns
           int[] arrColumns = { COL_COMM_NAME, COL_COMM_ID };

           // allocate sort array
            int[][] arrSort = new int[1][2];

            // fill sort array of columns
             arrSort[0][0] = COL_COMM_NAME;
             arrSort[0][1] = 1; //Ascending

             // allocate array of object array
              Object[][] arrData = new Object[NUM_COLS][qrMyComms.RowCount()];

              // for each community
              for(int i = 0; i < qrMyComms.RowCount(); ++i)
              {
                   // fill array with community data
                   arrData[COL_COMM_ID][i]   = new Integer( qrMyComms.ItemAsInt(i,1) );
                   // The query's column 1 (ID) and column 16 (name) are stored under the local
                   // column constants 1 and 0.
                   arrData[COL_COMM_NAME][i] = qrMyComms.ItemAsString(i,16);
              }

              // create sorted array output object
               PTSortedArrayWrapper saData = new PTSortedArrayWrapper();

               // initialize array output object
               saData.Initialize(arrColumns, arrData, arrSort, true);

               // for each community
                for(int i = 0; i < saData.GetCount(); ++i)
                {
                    // create community name url
                    int nCommID  = XPConvert.ToInteger( saData.GetItem(i,COL_COMM_ID) );
                    // Rows are read back in sorted order, so the list is ordered by community
                    // name, not by query order.
                    String strCommName = XPConvert.ToString( saData.GetItem(i,COL_COMM_NAME) );
                  IPTURL url = CreateCommunityCommonOpenerURL(owner, nCommID, strCommName);

                  // add the url to the list
                  list.Add(url);
                }
      }
      // return
      return list;
   }


  /**
     * Returns a list of the current user's mandatory Community memberships that have Tabs
     *
     * @param owner
     * @param bUseCachedData
     * @return XPArrayList A list of IPTURL objects.
     */
    public static XPArrayList GetMyMandatoryCommunitiesWithTabsAsURLs(AActivitySpace owner, boolean bUseCachedData)
   {
      // validate arguments
      TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

      // local variables
      IPTSession ptSession = TaskAPIUICommon.GetPTSession(owner);

      //do nothing if we are in preview mode
      if(TaskAPIUICommon.IsCurrentPageInPreviewMode(owner))
         return new XPArrayList();
        
        //get the list of communities mandatory for the current user
        IPTQueryResult ptMandComms = TaskAPIServerCommunity.GetMandatoryCommunitiesWithTabsForCurrentUser(ptSession, bUseCachedData);
        XPArrayList list = null;

        // A null query result gives null rather than an empty list. Preview mode, checked earlier,
        // gives an empty list.
        if ( null != ptMandComms )
        {
            list = new XPArrayList(ptMandComms.RowCount());

            for (int i=0; i<ptMandComms.RowCount(); i++)
            {
                int     nCommID   = ptMandComms.ItemAsInt(i, 1);
                String  strCommName  = ptMandComms.ItemAsString(i, 16);

                IPTURL url = CreateCommunityCommonOpenerURL( owner, nCommID, strCommName );
                list.Add( url );
            }
        }

        return list;
    }

   /**
    * Returns the community id from the URL.
    *
    * @param ptURL
    * @return community id, or 0 if none could be determined
    */
   public static int GetCommunityIDFromPTURL(IPTURL ptURL)
   {
      if(null == ptURL)
         return 0;

      // local variables
      int nCommID = 0;
      String strCommID = "";


      // Friendly URLs of class 1 come from the profile URL builder and carry no community objid,
      // so they map to the user profile community 2. Other friendly URLs and OpenObjID URLs carry
      // the ID in "objid". Any other IPTURL type throws XPException instead of returning 0.
      if(ptURL instanceof CommonOpenerFriendlyURL)
      {
         //get the communityid
         if( XPConvert.ToInteger(ptURL.GetData("classid")) == 1 )
            nCommID = 2;
         else
            strCommID = ptURL.GetData("objid");
      }
      else if(ptURL instanceof CommonOpenerOpenObjIDURL)
      {
         strCommID = ptURL.GetData("objid");
      }
      else
         throw new XPException("Unsupported IPTURL type!");

      // A null or empty objid leaves 0. So does one that fails to parse, because the format error
      // is swallowed.
      if(null != strCommID && strCommID.length() > 0)
      {
         try
         {
            nCommID = XPConvert.ToInteger(strCommID);
         }
         catch(XPFormatException e)
         {
            // if the id is wrong, do nothing - just return 0
         }
      }

      return nCommID;
   }

   /**
    * Returns the page id from the URL.
    *
    * @param ptURL
    * @return page id, or 0 if none could be determined
    */
   public static int GetCommunityPageIDFromPTURL(IPTURL ptURL)
   {
      if(null == ptURL)
         return 0;

      // local variables
      int nPageID = 0;
      String strPageID = null;


      // OpenObjID URLs are read from the "PageID" parameter that
      // CreateCommunityPageCommonOpenerURL adds. Friendly URLs are read from "childid". Other URL
      // types throw.
      if(ptURL instanceof CommonOpenerFriendlyURL)
         strPageID = ptURL.GetData("childid");
      else if(ptURL instanceof CommonOpenerOpenObjIDURL)
         strPageID = ptURL.GetData("PageID");
      else
         throw new XPException("Unsupported IPTURL type!");

      // Only null is skipped here. Text that fails to parse lands in the catch and leaves 0.
      if(null != strPageID)
      {
         try
         {
            nPageID = XPConvert.ToInteger(strPageID);
         }
         catch(XPFormatException e)
         {
            // if the id is wrong, do nothing - just return 0
         }
      }

      return nPageID;
   }
}
