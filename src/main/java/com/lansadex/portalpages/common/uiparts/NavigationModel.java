/*
 * Supplies the portal navigation views with their data: the current community, page and directory
 * folder, localized titles, and navigation links built from task-API URL lists into ASCompoundList
 * entries. Per-request state lives in NavigationModelTempData, built by GetNewTempData and read
 * through GetTempData, so the getters that read it need that object to exist first; the subportal
 * record inside it is loaded once, on first use. Header and footer markup flows from
 * InitializePortletContent through SetupChromePortlets into the Set…Element methods, and out
 * through GetSubportalBanner and GetSubportalFooter, which fall back to default views. Navigator
 * section states are kept as a nine-slot boolean array in the sub-session and mirrored to a
 * personal setting.
 */
package com.lansadex.portalpages.common.uiparts;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirModel;
import com.lansadex.portalpages.browsing.gateway.GatewayUtils;
import com.lansadex.portalpages.browsing.myportal.MyPortalModel;
import com.lansadex.portalpages.common.plugnav.NavCategoryType;
import com.lansadex.portalpages.common.plugnav.NavPageType;
import com.lansadex.portalpages.common.uiparts.navpagetype.NavigationPage;
import com.lansadex.portaluiinfrastructure.compoundlist.ASCompoundList;
import com.lansadex.portaluiinfrastructure.compoundlist.ICPListEntryIterator;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletModel;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletView;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.ptlink.IPTURL;
import com.lansadex.portaluiinfrastructure.statichelpers.AppDataObject;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTCommunityInfo;
import com.lansadex.server.IPTCommunityManager;
import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTMyPortalGadgetContent;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTPageInfo;
import com.lansadex.server.IPTPageManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSiteMapFolderInfo;
import com.lansadex.server.IPTSiteMapFolderManager;
import com.lansadex.server.IPTState;
import com.lansadex.server.IPTSubPortalInfo;
import com.lansadex.taskapi.portalui.TaskAPIUIAdministration;
import com.lansadex.taskapi.portalui.TaskAPIUICommon;
import com.lansadex.taskapi.portalui.TaskAPIUICommunity;
import com.lansadex.taskapi.portalui.TaskAPIUIDirectory;
import com.lansadex.taskapi.portalui.TaskAPIUIMyPages;
import com.lansadex.taskapi.portalui.TaskAPIUISubPortal;
import com.lansadex.taskapi.portalui.TaskAPIUIUser;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.AClearModel;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.arraywrapper.PTSortedArrayWrapper;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.HttpUtils;
import com.lansadex.uiinfrastructure.web.ISessionManager;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLDiv;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLP;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Model half of the navigation component; Init or ReInit must bind the owning activity space
 * before any other method runs, since nearly every method reads m_asOwner or m_ptSession.
 */
public class NavigationModel extends AClearModel implements INavigationModelRO
{
  //*******************************************************************
  //*******************************************************************
  // STATIC MEMBERS VARIABLES
  //*******************************************************************
  //*******************************************************************
  //*********
  //PUBLIC
  //*********
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.uiparts.NavigationModel");

  /** Alternative name for this AC */
  public static final String STR_MVC_CLASS_NAME = "NavigationModel";

  /** Folder ID value meaning the folder has not changed */
  public static final int FOLDERID_UNCHANGED = -1;
  
  public static final int LOGIN_TOKEN_LIFE_SPAN = 1;
  /** Treat current page ID as no page "" */
  public static final int NO_CURRENT_PAGEID = 0;
  /** Treat current Community ID as no Community "" */
  public static final int NO_CURRENT_COMMID = 0;

  //*********
  //PROTECTED
  //*********
  /** Session attribute holding the section visibility array */
  protected static final String SECTION_VISIBILITY_SESSION_ATTRIBUTE = "SEC_VIC_BOOL_ARRAY";
  /** Save collapsed / expanded state of a section of the navigator */
  protected static final String NAV_SECTIONVISARRAY_PREFSNAME = "VerticalNavVisArray";

  //*********
  //PRIVATE
  //*********
  /** Activity Space which has NavigationModel as its member */
  private AActivitySpace m_asOwner;
  /** Lansadex Session */
  private IPTSession m_ptSession = null;
  /**
   * Navigation scheme recorded through SetRegisteredViewNavScheme; this class only stores and
   * returns it, and it is 0 until set.
   */
  private int m_nRegisteredViewNavScheme;

  /**
   * Column type codes for the naPropIDType argument of SortQueryResult: PROPIDTYPE_INT reads the
   * property as an Integer and PROPIDTYPE_STRING reads it as a String; any other code leaves that
   * cell null.
   */
  public static final int PROPIDTYPE_INT = 0;
  public static final int PROPIDTYPE_STRING = 1;


  //*******************************************************************
  //*******************************************************************
  // INITIALIZATION METHODS
  //*******************************************************************
  //*******************************************************************
  /** After Creation this method is called before display of View */
    public void Init(AActivitySpace parent)
    {
        // The owner and session are bound first because IsGuestSession and the settings lookups
        // below both go through m_asOwner.
        m_asOwner = parent;
        m_ptSession = (IPTSession)m_asOwner.GetUserSession();

        // No need to populate visibility array for guest session since everything always appear
        if (IsGuestSession())
            return;

        boolean[] bCollapsedSections = null;
        ISessionManager settings = m_asOwner.GetSubSession();
        // The array is built only when the sub-session lacks it, so a later Init in the same
        // sub-session keeps the changes SetSectionVisibility made there instead of rereading the
        // saved setting.
        if (null == settings.GetAttribute(NavigationModel.SECTION_VISIBILITY_SESSION_ATTRIBUTE))
        {
            // The saved form is the comma-separated list written by SetSectionVisibility; null
            // means no value was ever saved for this user.
            String commaDelimitedBitArray = (String)PTPersonalSettingsHelper.GetPersonalSettingValue(NAV_SECTIONVISARRAY_PREFSNAME, m_asOwner);
            if (null == commaDelimitedBitArray)
            {
                // With no saved value, all nine sections start as true.
                bCollapsedSections = new boolean[9];
                for (int i = 0; i < 9; i++)
                    bCollapsedSections[i] = true;
            }
            else
            {
                // Tokens fill the slots in order from index 0. For example, a saved value with two
                // tokens sets slots 0 and 1 from their converted values, and the while loop below
                // then sets slots 2 to 8 to true.
                XPStringTokenizer items = new XPStringTokenizer(commaDelimitedBitArray, ",");
                bCollapsedSections = new boolean[9];                
                int i = 0;
                for (i = 0; items.HasMoreTokens(); i++)
                    bCollapsedSections[i] = XPConvert.ToBoolean(XPConvert.ToInteger(items.GetNextToken()));

                while (i < 9)
                    bCollapsedSections[i++] = true;
            }
            // The array is stored in the sub-session so that GetSectionVisibility and
            // SetSectionVisibility share it for the rest of the sub-session.
            settings.SetAttribute(NavigationModel.SECTION_VISIBILITY_SESSION_ATTRIBUTE, bCollapsedSections);
        }
    }
    /** After retrieving TempData for this request ReInit will be called before call to display */
    public void ReInit(AActivitySpace parent)
    {
        // Only the owner and session are rebound here. The section array is already in the
        // sub-session from Init, and per-request data comes from the temp data object.
        m_asOwner = parent;
        m_ptSession = (IPTSession)m_asOwner.GetUserSession();
    }
    /** Use Create to generically Instantiate this AC */
  public Object Create()
  {
    return new NavigationModel();
  }
  /** AC must respond to GetName (MVC Class Name) */
  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }


  
  /**
   * Returns the given community ID when the current user passes IsObjectAccessible on it at level
   * 1. Otherwise it falls back to column 1 of the first row of the user's community membership,
   * and to -1 when the user belongs to none. GetDefaultSubportalURL treats -1 as "no accessible
   * community".
   */
  public int GetAccessibleCommunityID(int nSubPortalCommID) {
    IPTObjectManager objOMCommunites = m_ptSession.GetCommunities();
    if (objOMCommunites.IsObjectAccessible(nSubPortalCommID, m_ptSession.GetSessionInfo().GetCurrentUserID(), 1)) {
      return nSubPortalCommID;
    }
    else {
      IPTQueryResult ptCommunityMembership = m_ptSession.GetSessionInfo().GetCurrentCommunityMembership();
      if (ptCommunityMembership.RowCount() != 0) {
        return ptCommunityMembership.ItemAsInt(0, 1);
      }
      else {
        return -1;
      }
    }
  }


  /**
   * Reads the ID fixed when the temp data was built, so it stays the same for the whole request
   * even if CalculateCurCommunityID would now answer differently. NO_CURRENT_COMMID (0) means no
   * community.
   */
  public int GetCurCommunityID()
  {
    NavigationModelTempData tempData = (NavigationModelTempData)GetTempData();
    return tempData.lCurrentCommunityID;
  }

  /**
   * Asks the task API directly; GetNewTempData uses this value to seed lCurrentCommunityID.
   */
  public int CalculateCurCommunityID()
  {
    return (TaskAPIUICommunity.GetCurrentCommunityID(m_asOwner));
  }

  /**
   * The community info is opened in GetNewTempData only when a community ID is known, so off
   * community pages this throws XPIllegalStateException instead of returning a name.
   */
  public String GetCurCommunityName()
  {
    IPTCommunityInfo ptCommunityInfo = ((NavigationModelTempData)GetTempData()).ptCommunityInfo;
    if (ptCommunityInfo != null)
    {
      return ptCommunityInfo.GetName();
    }
    else
    {
      throw (new XPIllegalStateException("Attempted to get name of current Community when not on a Community page or when NavigationModel has not been properly initialized yet."));
    }
  }

  /**
   * Returns the Dir model's current folder only when subportal access bit 4 is enabled, the
   * current page is a directory page and a model named Dir is registered; every other case yields
   * 0.
   */
  public int GetCurDocDirFolderID()
  {
    if (GetSubPortalEnabled(4))
    {
      if (!IsDirPage())
      {
        return 0;
      }
      else
      {
        if (m_asOwner.GetModelExists("Dir"))
        {
          DirModel dirModel = (DirModel)m_asOwner.GetModel("Dir");
          return dirModel.GetCurrentFolderID();
        }
      }
    }
    return 0;
  }

  /**
   * Get the Default Community
   */
  public int GetDefaultCommunity()
  {
      // Get Default Community from Sub Portal
      IPTSubPortalInfo ptSubPortalInfo = ((NavigationModelTempData) GetTempData()).GetSubPortalInfo(m_ptSession);
      // The subportal is loaded lazily through the temp data. A null subportal makes
      // GetSubPortalEnabledPassSubportal catch the resulting failure and report the bit as off, so
      // the result is then 0.
      return GetDefaultCommunityPassSubportal(ptSubPortalInfo);
  }

  /**
   * There are three kinds of result: 0 when access bit 2 is off; the configured DefaultCommunityID
   * when it is positive; otherwise column 1 of the user's first membership row, or -1 when there
   * are no memberships or the lookup throws. For example, a configured value of 0 with three
   * membership rows returns the first row's ID.
   */
  public int GetDefaultCommunityPassSubportal(IPTSubPortalInfo ptSubPortalInfo)
  {
    if (GetSubPortalEnabledPassSubportal(2, ptSubPortalInfo))
    {
      int nDefaultCommunityID = PTConfigHelper.GetConfigVariableAsInt("Communities", "DefaultCommunityID", "value", m_asOwner);
      if (0 >= nDefaultCommunityID)
      {
        // set the default community to the first community the user is a member of.
        try
        {
          IPTQueryResult qrComms = GetIPTSession().GetSessionInfo().GetCurrentCommunityMembership();
          if (qrComms.RowCount() <= 0)
          {
            return -1;
          }
          return qrComms.ItemAsInt(0, 1);
        }
        catch (Exception e)
        {
            log.Warn(e, "Error getting default community: ");
        }
        return -1;
      }
      return nDefaultCommunityID;
    }
    return 0;
  }
      
  /**
   * The page ID comes only from a registered MyPortal model; without one the result is
   * NO_CURRENT_PAGEID (0).
   */
  public int GetCurPageID()
  {
      if (m_asOwner.GetModelExists("MyPortal"))
      {
        return ((MyPortalModel)m_asOwner.GetModel("MyPortal")).GetPageID();
      }
      return NO_CURRENT_PAGEID;
  }

  /**
   * Tries the MyPortal page name first. If that model exists but GetPageName throws, the community
   * branch is not tried, so the method logs and returns the empty string. A community page gets
   * the fixed localized label only when no MyPortal model exists.
   */
  public String GetCurPageName()
  {
    if (m_asOwner.GetModelExists("MyPortal"))
    {
      try
      {
        return ((MyPortalModel)m_asOwner.GetModel("MyPortal")).GetPageName();
        }
      catch(Exception e)
      {
        log.Warn(e, "Unable to get the mypage name. This is probably an invalid page. ");
      }
    }
    else if (IsCommunityPage())
    {
      return m_asOwner.GetString(295, "ptmsgs_portalcommonmsgs"); //handle community portlet view
    }
    log.Warn("Unable to get the name of the current page. Probably not on a Community or My Page");
    return "";
  }

  /**
   *  Default Greeting
   */
   public String GetGreeting()
   {
        // The fallback order is: with no sub-session, the fixed default greeting; otherwise the
        // user's strGreeting setting; if that is null or empty, a localized format filled with the
        // current user's name. Any exception along the way also yields the fixed default.
        String strGreeting;

        // Get Greeting from Personal Settings
        try
        {
          ISessionManager mgrSession = m_asOwner.GetSubSession();
          if (mgrSession == null)
          {
              strGreeting = m_asOwner.GetString(315, "ptmsgs_portalcommonmsgs");
          }
          else
          {
              strGreeting = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strGreeting", m_asOwner);
              if (strGreeting == null || "".equals(strGreeting))
              {
                  strGreeting = XPResourceManager.FormatMessage(m_asOwner.GetString(546, "ptmsgs_portalcommonmsgs"), GetIPTSession().GetSessionInfo().GetCurrentUserName());
              }
          }
        }
        catch(Exception e)
        {
            log.Debug(e, "The portal was not able to access the greeting.  Will use a default greeting.");
            strGreeting = m_asOwner.GetString(315, "ptmsgs_portalcommonmsgs");
        }
        return strGreeting;
    }

    //*******************************************************************
    //*******************************************************************
    // GETTER METHODS
    //*******************************************************************
    //*******************************************************************
    // These methods are used by the views to get the correct data from the model in the populated format
    

  public ICPListEntryIterator GetParentComm()
  {
    // Returns an empty list when there is no parent community. Otherwise the single URL goes
    // through the same conversion as the other community lists, so a parent marked as the current
    // page becomes a plain label.
    ASCompoundList list = new ASCompoundList();
    IPTURL ptURL = TaskAPIUICommunity.GetCurrentParentCommunityAsURL(m_asOwner);
    if (null == ptURL)
      return list;

    XPArrayList urlList = new XPArrayList();
    urlList.Add(ptURL);
    return ConvertCommunityPagePTURLListToICPIterator(urlList, false);
  }

  
  // Methods for Links  
  public ICPListEntryIterator GetPortalSettings()
  {
    // Holds one generic URL to the PortalSettings space; if adding it throws, the error is logged
    // and an empty list is returned.
    ASCompoundList list = new ASCompoundList();
    try
    {
        list.AddGenericURL(m_asOwner.GetString(296, "ptmsgs_portalcommonmsgs"), "PortalSettings", null, null, 0);
    }
    catch(Exception e)
    {
        log.Error(e, "Exception getting the Portal Settings: ");
    }
    return list;
  }

  public ICPListEntryIterator GetCommunityActions()
  {
    ASCompoundList list = new ASCompoundList();
      
      // Each action keeps the full URL built by the task API. Its img and imgalt data become the
      // icon of the entry just added, so the image call must follow its add call.
      XPArrayList urlList = TaskAPIUICommunity.GetCommunityActionsAsURLs(m_asOwner);
      for (int i = 0; i < urlList.GetSize(); i++)
      {
          IPTURL ptURL = (IPTURL)urlList.GetElement(i);
          list.AddInternalFullURL(ptURL.GetData("title"), ptURL.GetFullURL());
          list.SetImageForLastAddedURL(ptURL.GetData("img"), ptURL.GetData("imgalt"));
      }
      return list;
    }

  /**
   * Turns task-API community URLs into list entries. A URL whose currpage data is set becomes an
   * unlinked label, unless bDontUseCurrent is true, in which case it stays a link like the others.
   * Null or empty input gives an empty list.
   */
  public ICPListEntryIterator ConvertCommunityPagePTURLListToICPIterator(XPArrayList urlList, boolean bDontUseCurrent)
  {
    ASCompoundList list = new ASCompoundList();
    if ((null == urlList) || (0 == urlList.GetSize()))
        return list;
      
    IXPEnumerator urlEnum = urlList.GetEnumerator();
    while (urlEnum.MoveNext())
    {
      IPTURL ptURL = (IPTURL)urlEnum.GetCurrent();
      if ((null != ptURL.GetData("currpage")) && (!bDontUseCurrent))
      {
        list.AddLabel(ptURL.GetData("title"));          
      }
      else
      {
        int nCommId = TaskAPIUICommunity.GetCommunityIDFromPTURL(ptURL);
        // Community ID 2 gets the longer AddCommPageURL form, with an empty profile ID and the
        // URL's objectid data as the sub-object ID; all other communities pass only title,
        // community and page.
        if (nCommId == 2)
        {
          list.AddCommPageURL(ptURL.GetData("title"), //title
            nCommId, // commID
            TaskAPIUICommunity.GetCommunityPageIDFromPTURL(ptURL), // pageID
            "", // profileID
            XPConvert.ToInteger(ptURL.GetData("objectid"))); //subObjectID
        }
        else
        {
          list.AddCommPageURL(ptURL.GetData("title"), //title
            nCommId, // commID
            TaskAPIUICommunity.GetCommunityPageIDFromPTURL(ptURL)); // pageID
        }
      }
      }
      return list;
  }

  /**
   * Same pattern for My Pages: entries without currpage data become links by My Page ID, and the
   * current page becomes a label. An empty but non-null list walks the enumerator, which yields
   * nothing, so the result is still empty.
   */
  public ICPListEntryIterator ConvertMyPagePTURLListToICPIterator(XPArrayList urlList)
  {
    ASCompoundList list = new ASCompoundList();
    if (null == urlList)
        return list;

    IXPEnumerator urlEnum = urlList.GetEnumerator();
    while(urlEnum.MoveNext())
    {
        IPTURL ptURL = (IPTURL)urlEnum.GetCurrent();
      if (null == ptURL.GetData("currpage"))
      {
        list.AddMyPageURL(ptURL.GetData("title"), TaskAPIUIMyPages.GetMyPageIDFromPTURL(ptURL));
      }
      else
      {
        list.AddLabel(ptURL.GetData("title"));
      }
    }
    return list;
  }

  public ICPListEntryIterator GetCurCommPages()
  {
    ASCompoundList list = new ASCompoundList();
      
    // Community pages come first; a site map root link for the knowledge directory is then added
    // when the task API offers one for the community ID held in the temp data.
    XPArrayList urlList = TaskAPIUICommunity.GetCurrentCommunityPagesAsURLs(m_asOwner);
      
    list.AddCompoundList(ConvertCommunityPagePTURLListToICPIterator(urlList, false));

    IPTURL url = TaskAPIUICommunity.GetURLForCommunityKnowledgeDirectory(m_asOwner, GetCurCommunityID());
    if (url != null)
    {
        // CommunityID and Mode are read from the URL's data and converted to integers; the final
        // false is passed through unchanged.
        list.AddSiteMapRootURL(url.GetData("title"), XPConvert.ToInteger(url.GetData("CommunityID")), XPConvert.ToInteger(url.GetData("Mode")), false);
    }
    return list;
  }

  public ICPListEntryIterator GetAdminLink()
  {
    ASCompoundList list = new ASCompoundList();

    // Both the access check and a non-null administration URL are needed; failing either leaves
    // the list empty.
    if (HasAdminLinkAccess())
    {
        IPTURL ptURL = TaskAPIUIAdministration.GetURLForAdministrationPortal(m_asOwner);
  
        if (null != ptURL)
        {
            list.AddInternalFullURL(ptURL.GetData("title"), ptURL.GetFullURL());
        }
    }
    return list;
  }

  public ICPListEntryIterator GetCurMandatoryTabs(boolean bAddAdminLink)
  {
      XPArrayList urlList = null;

      
          // The conversion below passes bDontUseCurrent as true, so the current community's tab
          // still renders as a link rather than a label.
          urlList = TaskAPIUICommunity.GetMyMandatoryCommunitiesWithTabsAsURLs(m_asOwner, true);        
      
      // The cast holds because ConvertCommunityPagePTURLListToICPIterator always builds an
      // ASCompoundList, and that type is needed for AddCompoundList below.
      ASCompoundList list = (ASCompoundList)ConvertCommunityPagePTURLListToICPIterator(urlList, true);
      if (bAddAdminLink)
      {
          list.AddCompoundList(GetAdminLink());
      }       
      return list;
  }

  public ICPListEntryIterator GetCurMyPages(boolean bShowActions)
  {
      // bShowActions is not consulted; only the page list is converted.
      XPArrayList urlList = TaskAPIUIMyPages.GetMyPagesAsURLs(m_asOwner);

      return ConvertMyPagePTURLListToICPIterator(urlList);
  }

  /**
   * Returns the My Pages query captured in GetNewTempData; it stays null when that query failed.
   */
  public IPTQueryResult GetCurMyPagesResult()
  {
      return ((NavigationModelTempData)GetTempData()).ptqrMyPages;
  }


  /**
   * When bListActions is true, the community actions are added before the community list, so they
   * render first.
   */
  public ICPListEntryIterator GetMyCommunities(boolean bListActions)
  {
    ASCompoundList list = new ASCompoundList();

    XPArrayList urlList = TaskAPIUICommunity.GetMyCommunitiesAsURLs(m_asOwner, true);

    if (bListActions)
      list.AddCompoundList(GetCommunityActions());
      
    list.AddCompoundList(ConvertCommunityPagePTURLListToICPIterator(urlList, false));
    return list;
  }

  public ICPListEntryIterator GetMyPageActions()
  {
    ASCompoundList list = new ASCompoundList();
      
    // Uses the same add-then-set-image pairing as GetCommunityActions, so each icon lands on its
    // own action.
    XPArrayList urlList = TaskAPIUIMyPages.GetMyPageActionsAsURLs(m_asOwner);

    for (int i = 0; i < urlList.GetSize(); i++)
    {
        IPTURL ptURL = (IPTURL)urlList.GetElement(i);
        list.AddInternalFullURL(ptURL.GetData("title"), ptURL.GetFullURL());
        list.SetImageForLastAddedURL(ptURL.GetData("img"), ptURL.GetData("imgalt"));
    }

    return list;
  }

  /**
   * Related communities use the regular conversion, so the current community appears among them as
   * a label.
   */
  public ICPListEntryIterator GetCurRelCommunities()
  {
    XPArrayList urlList = TaskAPIUICommunity.GetCurrentRelatedCommunitiesAsURLs(m_asOwner);
    return ConvertCommunityPagePTURLListToICPIterator(urlList, false);
  }

  /**
   * Subcommunities are converted the same way, with the current one shown as a label.
   */
  public ICPListEntryIterator GetCurSubCommunities()
  {
    XPArrayList urlList = TaskAPIUICommunity.GetCurrentSubCommunitiesAsURLs(m_asOwner);
    return ConvertCommunityPagePTURLListToICPIterator(urlList, false);
  }

  /**
  * Get the mandatory links to display in the ui
  */
  public ICPListEntryIterator GetMandatoryLinks()
  {
    ASCompoundList cpList = new ASCompoundList();

    // Entries are dispatched on their urltype data: fullurl becomes a full URL with the URL icon,
    // objcommonopener is dispatched again on its clsid, and any other urltype is skipped.
    XPArrayList urlList = TaskAPIUISubPortal.GetSubPortalMandatoryLinksAsURLs(m_asOwner);
    for (int i = 0; i < urlList.GetSize(); i++)
    {
      IPTURL urlEntry = (IPTURL)urlList.GetElement(i);

      String strTitle = urlEntry.GetData("title");
      String strURL = urlEntry.GetFullURL();
      if ("fullurl".equals(urlEntry.GetData("urltype")))
      {
        cpList.AddFullURL(strTitle, strURL);
        cpList.SetImageForLastAddedURL(PTImageType.ICON_URL, strTitle);
      }
      else if ("objcommonopener".equals(urlEntry.GetData("urltype")))
      {
        int nClassID = XPConvert.ToInteger(urlEntry.GetData("clsid"));
        int nObjectID = XPConvert.ToInteger(urlEntry.GetData("objid"));
        // Class IDs 17 and 18 become directory folder and document links, and 512 becomes a
        // community page or user profile link; an unknown class ID adds nothing and sets no image.
        switch (nClassID)
        {
          case 17: //Content DIR
            cpList.AddDirectoryURL(strTitle, 1, nObjectID);
            cpList.SetImageForLastAddedURL(PTImageType.ICON_FOLDER, strTitle);
            break;
          case 18:
            cpList.AddDocumentURL(strTitle, nObjectID);
            cpList.SetImageForLastAddedURL(PTImageType.ICON_DOCUMENT, strTitle);
            break;
          case 512:
          {
            // Under class 512, a ProfileID entry switches the link to a user profile. Without it,
            // the object ID is used as the community ID together with the PageID entry.
            if (null == (urlEntry.GetData("ProfileID")))
            {
              int nPageID = XPConvert.ToInteger(urlEntry.GetData("PageID"));
              cpList.AddCommPageURL(strTitle, 
              nObjectID, //CommunityID
              nPageID); //PageID
              cpList.SetImageForLastAddedURL(PTImageType.ICON_COMMUNITY, strTitle);
            }
            else
            {
              int nProfileID = XPConvert.ToInteger(urlEntry.GetData("ProfileID"));
              cpList.AddUserProfileURL(strTitle, nProfileID);
              cpList.SetImageForLastAddedURL(PTImageType.ICON_USER, strTitle);
            }
            break;
          }
          default:
            break;
        }
      }
    }
    return cpList;
  }

  public ICPListEntryIterator GetDirectoryLinks()
  {
    ASCompoundList list = new ASCompoundList();

    // Both URLs are requested with argument 1, but only their titles are used. The entries are
    // rebuilt as directory links with modes 1 and 2 and folder -1, and each appears only if its
    // task-API URL exists.
    IPTURL browseURL = TaskAPIUIDirectory.GetURLForBrowseDirectory(m_asOwner, 1);
    IPTURL editURL = TaskAPIUIDirectory.GetURLForEditDirectory(m_asOwner, 1);
    if (null != browseURL)
    {
        list.AddDirectoryURL(browseURL.GetData("title"), 1, -1);
        list.SetImageForLastAddedURL(PTImageType.ICON_BROWSE_MENU, m_asOwner.GetString(277, "ptmsgs_portalcommonmsgs"));
    }

    if (null != editURL)
    {
        list.AddDirectoryURL(editURL.GetData("title"), 2, -1);
        list.SetImageForLastAddedURL(PTImageType.ICON_EDIT, m_asOwner.GetString(279, "ptmsgs_portalcommonmsgs"));
    }
    return list;
  }

  public ICPListEntryIterator GetMyHome()
  {
    // Returns an empty list when the task API gives no home URL. An objcommonopener URL becomes a
    // directory link (17), a link to community page 0 (512) or a My Page link (518); any other URL
    // type keeps its full internal URL.
    IPTURL url = TaskAPIUIUser.GetURLForMyHome(m_asOwner);
    ASCompoundList list = new ASCompoundList();
    if (null == url)
      return list;

    String strURLTitle = url.GetData("title");        
    if ("objcommonopener".equals(url.GetData("urltype")))
    {
        int nClassID = XPConvert.ToInteger(url.GetData("clsid"));
        int nObjectID = XPConvert.ToInteger(url.GetData("objid"));
        switch (nClassID)
        {
            case 17: list.AddDirectoryURL(strURLTitle, 1, nObjectID); break;
            case 512: 
                list.AddCommPageURL(strURLTitle, nObjectID, 0); //PageID.
            break;
            case 518: list.AddMyPageURL(strURLTitle, nObjectID); break;
            default: break;
        }
    }
    else
    {
        list.AddInternalFullURL(strURLTitle, url.GetFullURL()); 
    }
    // The home icon is applied to whatever entry was added last; for an objcommonopener URL of an
    // unknown class, nothing was added above.
    list.SetImageForLastAddedURL(PTImageType.ICON_HOME, m_asOwner.GetString(699, "ptmsgs_portalcommonmsgs"));    
    return list;
  }
  //*******************************************************************
  //*******************************************************************
  // HEADER / FOOTER METHODS
  //*******************************************************************
  //*******************************************************************

    /**
    * Returns the Footer HTMLElementCollection, or null if there is no footer.
    **/
  public HTMLElementCollection GetFooterElement()
  {
        // The set flag decides, not the collection, because GetNewTempData creates an empty
        // collection for every request.
        if(!GetFooterHasBeenSet())
			return null;
        
        return ((NavigationModel.NavigationModelTempData)GetTempData()).m_footerCollection;
  }

  /**
    * Has the footer been set yet
	  **/
  public boolean GetFooterHasBeenSet()
  {	
	  // The flag starts false in the temp data constructor, and only SetFooterElement sets it.
	  NavigationModelTempData objTempData = (NavigationModel.NavigationModelTempData)GetTempData();
	  return objTempData.m_bFooterSet;
  }

  /**
    * Returns the Header HTMLElementCollection, or null if there is no header.
    **/
  public HTMLElementCollection GetHeaderElement()
  {
        if(!GetHeaderHasBeenSet())
			return null;
        
        return ((NavigationModel.NavigationModelTempData)GetTempData()).m_headerCollection;
  }

  /**
  * Has the header been set yet
	*/
  public boolean GetHeaderHasBeenSet()
  {
    NavigationModelTempData objTempData = (NavigationModelTempData)GetTempData();
	return objTempData.m_bHeaderSet;
  }

  /**
    * Place the specified element & render commands into the Navigator Footer
    **/
  public void SetFooterElement(boolean bClearPrevContent, HTMLElement element)
  {
	  // When bClearPrevContent is false, the new element is appended after earlier content, so
	  // repeated calls build up the footer; SetupChromePortlets always passes true.
	  NavigationModelTempData objTempData = (NavigationModelTempData)GetTempData();

    log.Debug("NavigationModel::SetFooterElement: A footer gadget is being set as the footer element.");
    
    if(bClearPrevContent)
    	objTempData.m_footerCollection.ClearInnerHTMLElements();

    //in 508 mode we overwrite the footer with the default footer
    if (m_asOwner.GetAccessStyle() != AccessStyles.STANDARD)
    {
      log.Debug("NavigationModel::SetFooterElement: Since we are in 508 mode, we will force the footer to be the default footer.");
      // Outside the standard access style, the caller's element is discarded and the default
      // footer view is rendered in its place, yet the flag is still set below.
      element = m_asOwner.GetView("DefaultFooterView").Display();
    }

    objTempData.m_footerCollection.AddInnerHTMLElement(element);
    objTempData.m_bFooterSet = true;
  }

    /**
    * Place the specified element & render commands into the Navigator Header
    **/
  public void SetHeaderElement(boolean bClearPrevContent, HTMLElement element)
  {
	  // Unlike SetFooterElement, this keeps the caller's element in every access style;
	  // GetSubportalBanner is what substitutes the default header outside the standard style.
	  NavigationModelTempData objTempData = (NavigationModelTempData)GetTempData();
    
    log.Debug("NavigationModel::SetHeaderElement: A header gadget is being set as the header element.");

    if(bClearPrevContent)
    	objTempData.m_headerCollection.ClearInnerHTMLElements();
    
    //in 508 mode GetSubportalBanner always displays the default header
    if (m_asOwner.GetAccessStyle() != AccessStyles.STANDARD)
    {
      log.Debug("NavigationModel::SetHeaderElement: Since we are in 508 mode, we will force the header to be the default header.");
    }

    objTempData.m_headerCollection.AddInnerHTMLElement(element);
    objTempData.m_bHeaderSet = true;
  }

  /**
    * Returns the Subportal Banner
    * The method checks to see if a gadget banner has been added to the page and if not it
    * displays the default banner.
   **/
  public HTMLElement GetSubportalBanner()
  {
	try
	{
		// Outside the standard access style, the default header view is always shown, whatever
		// header was set.
		if (m_asOwner.GetAccessStyle() != AccessStyles.STANDARD)
		{
			return m_asOwner.GetView("DefaultHeaderView").Display();
		}
		else
		{
			HTMLElementCollection header = GetHeaderElement();

			// GetHeaderElement already returns null when the flag is unset, so when no header was
			// set the default header view renders.
			if(header != null && GetHeaderHasBeenSet())
			{
			   log.Debug("Successfully got a header gadget, will display this header.");
			   return header;
			}
			else
			{
			   log.Debug("Could not get a header gadget, no header will display.");
			   return m_asOwner.GetView("DefaultHeaderView").Display();
			}
		}
	}
	catch (Exception e)
	{
		log.Warn(e, "Failed getting header content, no header will display.");		
		// Any exception above is logged and answered with the default header view, so callers get
		// an element unless Display itself throws.
		return m_asOwner.GetView("DefaultHeaderView").Display();
	}
  }

    /**
    * Returns the appropiate Footer
    * The method checks to see if a gadget footer has been added to the page and if not it
    * displays a default footer set.
   **/
  public HTMLElement GetSubportalFooter()
  {
	try
	{
        // Mirrors GetSubportalBanner: outside the standard style the default footer view is always
        // used.
        if (m_asOwner.GetAccessStyle() != AccessStyles.STANDARD)
        {
            return m_asOwner.GetView("DefaultFooterView").Display();
        }
        else
        {
            HTMLElementCollection footer = GetFooterElement();

            if(footer != null && GetFooterHasBeenSet())
            {
                log.Debug("Successfully got a footer gadget, will display this footer.");		
                return footer;
            }
            else
            {
                log.Debug("Could not get a footer gadget, will display the default footer.");	
                return m_asOwner.GetView("DefaultFooterView").Display();
            }
        }
	}
	catch (Exception e)
	{
		log.Warn(e, "Failed getting footer content, will use default Footer.");
        // A failure anywhere above falls back to the default footer view after logging.
        return m_asOwner.GetView("DefaultFooterView").Display();
	}
  }

  /**
    * The method runs the query which retrieves the gadgets for the page, 
    * and renders the header and footer if present.
    **/
  public void InitializePortletContent()
  {
      IPTState objAppDataObject;

      // A My Portal page with a nonzero page ID hands the whole job to MyPortalModel. All other
      // pages load header and footer gadgets here, and only in the standard access style.
      if (IsMyPortalPage() && 0 != ((MyPortalModel)m_asOwner.GetModel("MyPortal")).GetPageID())
      {
         ((MyPortalModel)m_asOwner.GetModel("MyPortal")).InitializePortletContent();
      }
      else
      {
        if(m_asOwner.GetAccessStyle() == AccessStyles.STANDARD)
        {
            // App data is keyed by the current community and page IDs, which depend on the temp
            // data and the registered models being in place.
            objAppDataObject = AppDataObject.GetAppDataObject(GetCurCommunityID(), GetCurPageID(), m_asOwner.GetCurrentRequestURL(), m_asOwner);
            // The return URI is recorded for every space except one named Gateway.
            if (!"Gateway".equals(m_asOwner.GetName()))
                HttpUtils.SetReturnURI(m_asOwner.GetCurrentRequestURL(), m_asOwner.GetSubSession());

            IPTPageInfo ptPageInfo; 
            // Page 51 is opened from the current community when there is one, otherwise from the
            // page manager; both paths use cached page info.
            if( 0 != GetCurCommunityID())
            {
                IPTCommunityInfo ptCInfo = ((IPTCommunityManager)m_ptSession.GetCommunities()).CachedOpenCommunityInfo(GetCurCommunityID(), false);
                ptPageInfo = ptCInfo.GetPage(51);
            }
            else
            {
                ptPageInfo = ((IPTPageManager)m_ptSession.GetPages()).CachedOpenPageInfo(51, false, false);
            }

            // The queried gadgets are then filtered by SetupChromePortlets, which acts only on the
            // header and footer alignments.
            IPTMyPortalGadgetContent portletContent = ptPageInfo.QueryPortletContent(objAppDataObject,"", 1, false);
            SetupChromePortlets((NavigationModelTempData)GetTempData(), objAppDataObject, portletContent);
        }
      }
  }

    /**
     * Walks the gadgets in order and fills the header from the first alignment-3 gadget and the
     * footer from the first alignment-4 gadget. For alignments [4, 3, 4], index 0 becomes the
     * footer, index 1 the header, and index 2 is skipped because the footer flag is set. A gadget
     * whose rendering throws is logged and leaves its flag unset, so a later gadget can still fill
     * that slot.
     */
    private void SetupChromePortlets(NavigationModelTempData objTempData, IPTState objAppDataObject, IPTMyPortalGadgetContent objHeaderAndFooter)
    {
        for (int i = 0; i < objHeaderAndFooter.GetCount(); i++)
        {
            // alignment 3 is the header, 4 is the footer
            if (((!objTempData.m_bHeaderSet) && (3 == objHeaderAndFooter.GetGadgetAlignment(i))) ||
                ((!objTempData.m_bFooterSet) && (4 == objHeaderAndFooter.GetGadgetAlignment(i))))
            {
                // The setters are called on the model registered as NavigationModel; skipping
                // later gadgets relies on those calls setting the flags in the same temp data that
                // was passed in.
                NavigationModel modelNavigation = (NavigationModel)m_asOwner.GetModel("NavigationModel");

                try
                {
                    Object[][] objArrMarkup = objHeaderAndFooter.GetContent(i);
                    HTMLElement result = new HTMLElementCollection();

                    // Intrinsic portlets render through a registered model and view, and show an
                    // inline error panel on failure; other gadgets have their markup converted by
                    // GatewayUtils.
                    if(IntrinsicPortletModel.IsIntrinsicPortlet(objArrMarkup))
                    { 
                        result.AddInnerHTMLElement(GetIntrinsicPortletContentWithErrorHandling(i, objHeaderAndFooter.GetGadgetID(i), objArrMarkup, objHeaderAndFooter.GetGadget(i), objAppDataObject, objHeaderAndFooter.GetGadgetName(i)));
                    }
                    else
                        result.AddInnerHTMLElement(GatewayUtils.AddMarkupToElement(m_asOwner, objArrMarkup));

                    // Passing true clears earlier content, so each slot holds only the gadget
                    // chosen here.
                    if (3 == objHeaderAndFooter.GetGadgetAlignment(i))
                        modelNavigation.SetHeaderElement(true, result);
                    else
                        modelNavigation.SetFooterElement(true, result);
                }
                catch(Exception e)
                {
                     log.Warn(e, "Failed getting footer content, will use default Footer.");
                }
            }
        }
    }

    
  //SUB PORTAL ACCESS TESTING
  /** This is a Sub-Portal helper method 
   *  Gets the name of the folder that will hold mandatory links 
   */
  public String GetMandatoryLinksFolderName()
  {
      IPTSiteMapFolderInfo ptSiteMapFolderInfo = null;

      try
      {
          // Returns the folder name only for a folder with a positive object ID. A missing
          // subportal, no mandatory links ID or a lookup failure all yield the empty string, which
          // GetCategoryTitle passes on as the section title.
          ptSiteMapFolderInfo = ((NavigationModelTempData)GetTempData()).GetSiteMapFolderInfo(m_ptSession);    
      }
      catch(Exception e)
      {
        log.Warn(e, "No mandatory links set for this user.");
      }

      if( ptSiteMapFolderInfo != null)
      {
          int nMandLinksID = ptSiteMapFolderInfo.GetObjectID();
        if (nMandLinksID > 0)
          return ptSiteMapFolderInfo.GetName();
        log.Info("Couldn't get the Mandatory Links from the Subportal.  Either mandatory links are not set on this user's subportal, or the current user does not have read access to those links.  Will not display mandatory links section.");
      }
      return "";
    }

    /** This is a Sub-Portal helper method 
    *  Determines whether a particular Subportal access type is enabled or not.
    *  @param nType  The access type to check.
    */
    public boolean GetSubPortalEnabledPassSubportal(int nType, IPTSubPortalInfo subPortal)
    {
      // Only the single bits 1, 2 and 4 are accepted; combinations such as 3 are rejected before
      // the subportal is read.
      if (nType != 1 && nType != 2 && nType != 4)
      {
        // Invalid type..
        log.Info("Invalid Subportal Access Type.");
        return false;
      }
      try
      {
        int nAccessType = subPortal.GetAccessType();
        // Bit test against the subportal's access type: for an access type of 6, nType 2 gives 2 &
        // 6 = 2 and returns true, while nType 1 gives 0 and returns false. A null subportal throws
        // here and is caught, giving false.
        if ((nType & nAccessType) == 0)
        {
          return false;
        }
        else
        {
          return true;
        }
      }
      catch(Exception e)
      {
        log.Error(e, "Unable to get the Access Type from Subportal: ");
        return false;
      }
  }

  /** This is a Sub-Portal helper method 
  *  Determines whether a particular Subportal access type is enabled or not.
  *  @param nType  The access type to check.
  */
  public boolean GetSubPortalEnabled(int nType)
  {
    IPTSubPortalInfo subPortal;

    try
    {
      // Failures while loading the subportal are normally absorbed inside the temp data, which
      // logs them and leaves the subportal null; this catch covers anything still thrown.
      subPortal = ((NavigationModelTempData)GetTempData()).GetSubPortalInfo(m_ptSession);
    }
    catch(Exception e)
    {
      log.Error(e, "Unable to get the Access Type from Subportal: ");
      return false;
    }

    return GetSubPortalEnabledPassSubportal(nType, subPortal);
  }

   /**
   * This method is a SubPortal helper method
   * Use it to determine what the starting 
   * page type is for this subportal.
   */
  public int GetSubPortalFirstPageType()
  {
    // -1 signals that the first page type could not be read; GetDefaultSubportalURL then takes its
    // default branch.
    try
    {
      IPTSubPortalInfo subPortal = ((NavigationModelTempData)(GetTempData())).GetSubPortalInfo(m_ptSession);
      return subPortal.GetDefaultFirstPageType();
    }
    catch(Exception e)
    {
      log.Error(e, "Unable to get the SubPortalInfo object for First Page type: ");
      return -1;
    }
  }

    public int GetSubPortalNavScheme()
    {
		try
		{
			// -1 likewise marks a failed read of the navigation scheme.
			IPTSubPortalInfo subPortal = ((NavigationModelTempData)(GetTempData())).GetSubPortalInfo(m_ptSession);
			return subPortal.GetNavigationScheme();
		}
		catch(Exception e)
		{
			log.Error(e, "Unable to get the NavigationScheme from Subportal: ");
			return -1;
		}
    }

  /**
   * This method is a SubPortal helper method
   * Use it to determine what the ID of the first page of this subportal is.
   * 
   */
  public int GetSubPortalPageID()
  {
    try
    {
      // -1 on failure; in the directory branch of GetDefaultSubportalURL this value would be
      // passed on as the folder ID.
      IPTSubPortalInfo subPortal = ((NavigationModelTempData)(GetTempData())).GetSubPortalInfo(m_ptSession);
      return subPortal.GetDefaultFirstPageID();
    }
    catch(Exception e)
    {
      log.Error(e, "Unable to get the SubPortalInfo object for First Page ID: ");
      return -1;
    }
  }
    /**
    * This method is a SubPortal helper method
    * Use it to determine what the default subportal url is.
    */
    public ASURL GetDefaultSubportalURL()
    {
        // Builds a new-space link from the subportal's first page type: 1 opens the MyPage space,
        // 2 opens the community named by the stored page ID if the user can reach it, and 4 opens
        // the Dir space at the stored folder. Any other type, including -1 from a failed read,
        // returns the bare ASURL.
        ASURL defaultPageURL = new ASURL(m_asOwner);
        int nDefaultPageType = GetSubPortalFirstPageType();
        int nDefaultPageID = GetSubPortalPageID();

        switch (nDefaultPageType)
                    {
            case 1:
                defaultPageURL.SetLinkCreateNewSpace("MyPage", m_asOwner);
                defaultPageURL.SetControl("SetPage");
                // The stored page ID is not used for type 1; PageID 0 is passed instead.
                defaultPageURL.AddControlArgument("PageID", 0);
            break;
            case 2:
            {
                // For type 2 the stored ID is a community ID. GetAccessibleCommunityID may replace
                // it with the user's first membership, and -1 means no community is reachable.
                nDefaultPageID = GetAccessibleCommunityID(nDefaultPageID);
                if (nDefaultPageID != -1)
                {
                    defaultPageURL.SetLinkCreateNewSpace("CommunityPage", m_asOwner);
                    defaultPageURL.SetControl("SetCommunity");
                    defaultPageURL.AddControlArgument("CommunityID", nDefaultPageID);
                        defaultPageURL.AddControlArgument("PageID", 0);
                    }
                    else //user doesn't have access to default community.
                    {
                        // Without an accessible community, the link opens the community selection
                        // editor with editorType 10.
                        defaultPageURL.SetLinkCreateNewSpace("CommunitySelection", m_asOwner);
                        defaultPageURL.SetControl("EditorStart");
                        defaultPageURL.AddControlArgument("editorType", 10);
                    }
                }
            break;
            case 4:
            {
                defaultPageURL.SetLinkCreateNewSpace("Dir", m_asOwner);
                defaultPageURL.SetControl("OpenSubFolder");
                defaultPageURL.AddControlArgument("DirMode", 1);
                defaultPageURL.AddControlArgument("subfolderID", nDefaultPageID);
                }
            break;
            default:
            break;
            }

        return defaultPageURL;
		}

  public String GetSubtitleForBanner()
  {
    // The cast assumes the current page is a LansadexDP; any other page type throws a
    // ClassCastException.
    LansadexDP dpLansadex = (LansadexDP)m_asOwner.GetCurrentPage();

    return dpLansadex.GetSubtitleForBanner();
  }

  public String GetTitleForBanner()
  {
    // Same cast as GetSubtitleForBanner, so this also needs a LansadexDP as the current page.
    LansadexDP dpLansadex = (LansadexDP)m_asOwner.GetCurrentPage();

    return dpLansadex.GetTitleForBanner();
  }

  public int GetRegisteredViewNavScheme()
  {
    return m_nRegisteredViewNavScheme;
  }

  public void SetRegisteredViewNavScheme(int newNavScheme)
  {
    m_nRegisteredViewNavScheme = newNavScheme;
  }

  public boolean HasAdministratorAccess()
  {
    return (TaskAPIUIUser.IsCurrentUserAdministrator(m_asOwner));
  }

  public boolean HasAdminLinkAccess()
  {
    return (TaskAPIUIUser.HasAdminLinkAccess(m_asOwner));
  }

  public boolean HasSelectAccess()
  {
    // Asks CheckAccessLevel for level 3; see there for how community 2 is handled.
    return (CheckAccessLevel(3));
  }

  /**
   * Access is false without community info. For community 2 only levels up to 1 pass, so
   * HasSelectAccess and CanJoinCurCommunity, which ask for 3, are false there. Elsewhere the
   * requested level must not exceed the community's level: asking for 3 against 5 passes, against
   * 2 fails. A thrown exception raises a friendly per-user UI error and leaves the result false.
   */
  private boolean CheckAccessLevel(int _accessLevel)
  {
    boolean bHasAccess = false;
    IPTCommunityInfo ptCommunityInfo = ((NavigationModelTempData)GetTempData()).ptCommunityInfo;

    if (ptCommunityInfo != null)
    {
        try
        {
            if (ptCommunityInfo.GetObjectID() == 2)
            {
                bHasAccess = _accessLevel <= 1;
            }
            else
            {
                bHasAccess = _accessLevel <= ptCommunityInfo.GetAccessLevel();
            }
        }
        catch (Exception e)
        {
            UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, e, m_asOwner.GetString(647, "ptmsgs_portalcommonmsgs"), m_asOwner.GetString(648, "ptmsgs_portalcommonmsgs"));
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
        }
    }
    return bHasAccess;
  }

  public boolean IsCommunityPage()
  {
    return (TaskAPIUICommunity.IsCurrentPageCommunityPage(m_asOwner));
  }

  public boolean IsMyPortalPage()
  {
    return (TaskAPIUICommunity.IsCurrentPageMyPortalPage(m_asOwner));
  }

  public boolean IsCurCommOwner()
  {
    return (TaskAPIUICommunity.IsCurrentUserCommunityOwner(m_asOwner));
  }

  public boolean IsDirPage()
  {
      return (TaskAPIUIDirectory.IsCurrentPageDirectoryPage(m_asOwner));
  }
  
  public boolean IsUserProfileCommunity()
  {
      return (TaskAPIUICommunity.IsCurrentCommunityUserProfileCommunity(m_asOwner));
  }

  public boolean IsEditProfile()
  {
      return (TaskAPIUICommon.IsCurrentPageInEditDefaultProfileMode(m_asOwner));
  }

  public boolean IsGuestSession()
  {
    return (TaskAPIUIUser.IsCurrentUserGuestUser(m_asOwner));
  }

  public boolean IsLoginPage()
  {
    // The login page is detected by the owner space's name alone.
    return ("Login".equals(m_asOwner.GetName()));  
  }

  public boolean IsMyPage()
  {
    return (TaskAPIUIMyPages.IsCurrentPageMyPage(m_asOwner));
  }

  public boolean IsPreviewPage()
  {
    return (TaskAPIUICommon.IsCurrentPageInPreviewMode(m_asOwner));
  }

  public boolean IsDefaultProfile()
  {
    return (LansadexHelpers.IsEditingDefaultProfile(m_asOwner));
  }

  public boolean IsMemberInCurCommunity()
  {
    return (TaskAPIUICommunity.IsUserMemberOfCurrentCommunity(m_asOwner));
  }

  /**
  * Find out whether the given section should be displayed or not
  */
  public boolean GetSectionVisibility(int nSectionIDConst)
  {
    // if in guest session show everything
    if (IsGuestSession())
      return true;

    // Guests bypass the array and always see every section. For other users, negative IDs and IDs
    // above 9 are logged and answered false.
    if (nSectionIDConst < 0 || nSectionIDConst > 9)
    {
      log.Error("Getting visibility on an invalid section: " + nSectionIDConst + " Maximum section id is: " + "9");
      return false;
    }

    ISessionManager settings = m_asOwner.GetSubSession();
    boolean[] bAr = (boolean[])settings.GetAttribute(NavigationModel.SECTION_VISIBILITY_SESSION_ATTRIBUTE);
    // A missing array, as when Init returned early or has not run in this sub-session, is treated
    // as visible.
    if (null == bAr)
      return true;
    else
      return bAr[nSectionIDConst];
  }

  /**
  * Set the navigation section's visibility
  * true will hide and false will show the navigation section given by nSectionIDConst
  */
  public void SetSectionVisibility(int nSectionIDConst, boolean bShow)
  {
    // if in guest session do nothing
    if (IsGuestSession())
    {
      return;
    }
    
    if (nSectionIDConst < 0 || nSectionIDConst > 9)
    {
      log.Error("Setting visibility on an invalid section: " + nSectionIDConst + " Maximum section id is: " + "9");
      return;
    }
    
    // Updates the shared array in place, stores it back, and then persists the whole array, not
    // just the changed slot.
    ISessionManager settings = m_asOwner.GetSubSession();
    boolean[] bAr = (boolean[])settings.GetAttribute(NavigationModel.SECTION_VISIBILITY_SESSION_ATTRIBUTE);
    bAr[nSectionIDConst] = bShow;
    settings.SetAttribute(NavigationModel.SECTION_VISIBILITY_SESSION_ATTRIBUTE, bAr);

    // saves collapsed / expanded section
    XPStringBuilder buf = new XPStringBuilder(0x12);
    // Writes each flag converted to an integer, comma-separated with no trailing comma; this is
    // the format Init tokenizes when the sub-session has no array yet.
    for (int i = 0; i < bAr.length; i++)
    {
        buf.Append(i == 0 ? "" : ",");
        buf.Append(XPConvert.ToInteger(bAr[i]));
    }
    // Saved under the same setting name that Init reads, so the state carries over to later
    // sessions.
    PTPersonalSettingsHelper.SetAndCachePersonalSetting(NavigationModel.NAV_SECTIONVISARRAY_PREFSNAME, buf.ToString(), m_asOwner);
  }

  private IPTSession GetIPTSession()
  {
    // Reads the session from the owner on each call rather than using m_ptSession.
    return ((IPTSession)(m_asOwner.GetUserSession()));
  }

  public IModel GetMyPortalModel()
  {
    // Returns null when no MyPortal model is registered.
    IModel portalMod = null;
      
    if(m_asOwner.GetModelExists("MyPortal"))
    {
      portalMod = m_asOwner.GetModel("MyPortal");
    }
    return portalMod;
  }
  
    //*******************************************************************
    //*******************************************************************
    // Tasks for Page specific model instance
    //*******************************************************************
    //*******************************************************************    
    
  /**
    Use to determine the appropriate set of methods for different types of pages. For now we'll use the NavigationPage methods
  */
  public NavigationPage GetPageSpecificMethods()
  {
      // The factory receives this model and the page type computed by GetCurNavPageType.
      return NavigationPage.Create(GetCurNavPageType(), this);
  }  

  /** Determine the navigation page type of the current page */
  public NavPageType GetCurNavPageType()
  {
      // Checks run in this order and the first match wins, so a page that is both a community page
      // and in preview mode is reported as COMMUNITY.
      if (IsCommunityPage())
          return NavPageType.COMMUNITY;
      if (IsDirPage())
          return NavPageType.DIRECTORY;
      if (IsLoginPage())
          return NavPageType.LOGIN;
      if (IsMyPage())
          return NavPageType.MYPAGE;
      if (IsPreviewPage())
          return NavPageType.COMMUNITYPREVIEW;
      if (IsEditProfile())
          return NavPageType.USERPROFILE;
      return NavPageType.UNKNOWN;
  }

  /** Get the links for the given navigation category, or null for an unknown category */
  public ICPListEntryIterator GetCategoryLinks(NavCategoryType linkType, boolean getActions)
  {
      // Returns null for categories not handled below. getActions selects actions instead of pages
      // for COMMUNITY and MYPAGE, appends the admin link for MANDATORYTABS and adds community
      // actions first for MYCOMMUNITIES; other categories ignore it.
      ICPListEntryIterator cpList = null;
      if (linkType.equals(NavCategoryType.ADMIN))
      {
          cpList = GetAdminLink();
      }
      else if (linkType.equals(NavCategoryType.COMMUNITY))
      {
          if (getActions)
              cpList = GetCommunityActions();
          else
              cpList = GetCurCommPages();
      }
      else if (linkType.equals(NavCategoryType.DIRECTORY))
      {
          cpList = GetDirectoryLinks();
      }
      else if (linkType.equals(NavCategoryType.MANDATORYLINK))
      {
          cpList = GetMandatoryLinks();
      }
      else if (linkType.equals(NavCategoryType.MYPAGE))
      {
          if (getActions)
              cpList = GetMyPageActions();
          else
              cpList = GetCurMyPages(false);
      }
      else if (linkType.equals(NavCategoryType.MANDATORYTABS))
      {
          cpList = GetCurMandatoryTabs(getActions);
      }
      else if (linkType.equals(NavCategoryType.MYCOMMUNITIES))
      {
          cpList = GetMyCommunities(getActions);
      }
      else if (linkType.equals(NavCategoryType.MYHOME))
      {
          cpList = GetMyHome();
      }
      return cpList;
  }

  /** Get the title for the given navigation category, or null if it should not be shown */
  public String GetCategoryTitle(NavCategoryType linkType)
  {
      // A null title tells the caller to hide the section. The community, directory, My Page and
      // tab titles depend on subportal access bits 2, 4, 1 and 2. On community 2 the COMMUNITY
      // title comes from another message bundle without the bit check. MANDATORYLINK uses the
      // folder name, which is the empty string rather than null when there is none.
      String categoryTitle = null;
      if (linkType.equals(NavCategoryType.ADMIN))
      {
          if (HasAdminLinkAccess())
              categoryTitle = m_asOwner.GetString(275, "ptmsgs_portalcommonmsgs");
      }
      else if (linkType.equals(NavCategoryType.COMMUNITY))
      {
          if (GetCurCommunityID() == 2)
              categoryTitle = m_asOwner.GetString(578, "ptmsgs_portalbrowsingmsgs");
          else if (GetSubPortalEnabled(2))
              categoryTitle = m_asOwner.GetString(272, "ptmsgs_portalcommonmsgs");
      }
      else if (linkType.equals(NavCategoryType.DIRECTORY))
      {
          if (GetSubPortalEnabled(4))
              categoryTitle = m_asOwner.GetString(254, "ptmsgs_portalcommonmsgs");
      }
      else if (linkType.equals(NavCategoryType.MANDATORYLINK))
      {
          categoryTitle = GetMandatoryLinksFolderName();
      }
      else if (linkType.equals(NavCategoryType.MYPAGE))
      {
          if (GetSubPortalEnabled(1))
              categoryTitle = m_asOwner.GetString(260, "ptmsgs_portalcommonmsgs");
      }
      else if (linkType.equals(NavCategoryType.MANDATORYTABS))
      {
          if (GetSubPortalEnabled(2))
              categoryTitle = m_asOwner.GetString(253, "ptmsgs_portalcommonmsgs");
      }
      else if (linkType.equals(NavCategoryType.MYCOMMUNITIES) && GetSubPortalEnabled(2))
      {
          categoryTitle = m_asOwner.GetString(252, "ptmsgs_portalcommonmsgs");
      }
      return categoryTitle;
  }

  /** Get the subsection title for the actions of the given navigation category, or null */
  public String GetSubsectionTitle(NavCategoryType linkType, boolean bAction)
  {
      // Only COMMUNITY (bit 2) and MYPAGE (bit 1) have an action subtitle, and only when bAction
      // is true; everything else gives null.
      String categoryTitle = null;
      if (linkType.equals(NavCategoryType.COMMUNITY))
      {
          if (GetSubPortalEnabled(2) && bAction)
              categoryTitle = m_asOwner.GetString(274, "ptmsgs_portalcommonmsgs");
      }
      else if (linkType.equals(NavCategoryType.MYPAGE) && GetSubPortalEnabled(1) && bAction)
      {
          categoryTitle = m_asOwner.GetString(273, "ptmsgs_portalcommonmsgs");
      }
      return categoryTitle;
  }

  /** Copy the given properties of a query result into a sorted array wrapper */
  public static PTSortedArrayWrapper SortQueryResult(IPTQueryResult qResult, int[] naPropIDs, int[] naPropIDType, int[][] naSorting)
  {
      // Cells are stored column-major, one inner array per property: for 2 property IDs and 3
      // rows, arEntries is 2 by 3, and arEntries[j][i] holds property j of row i. naPropIDType
      // needs an entry for each property ID, and an unknown type code leaves its cell null.
      Object[][] arEntries = new Object[naPropIDs.length][qResult.RowCount()];
      for (int i = 0; i < qResult.RowCount(); i++)
      {
          for (int j = 0; j < naPropIDs.length; j++)
          {
              switch (naPropIDType[j])
              {
                  case PROPIDTYPE_INT:
                      arEntries[j][i] = new Integer(qResult.ItemAsInt(i, naPropIDs[j]));
                      break;
                  case PROPIDTYPE_STRING:
                      arEntries[j][i] = qResult.ItemAsString(i, naPropIDs[j]);
                      break;
                  default:
                      break;
              }
          }
      }
      PTSortedArrayWrapper arrSortedLinks = new PTSortedArrayWrapper();
      // The property IDs, the columns and the sort specification are handed to the wrapper, which
      // does the ordering; the final true is passed unchanged.
      arrSortedLinks.Initialize(naPropIDs, arEntries, naSorting, true);
      return arrSortedLinks;
  }
  
  //*******************************************************************
  //*******************************************************************
  // TEMPORARY DATA CLASS
  //*******************************************************************
  //******************************************************************* 
  
  /** Data cached for this activation  */
  private static class NavigationModelTempData
  {

    //*********
    //PUBLIC
    //*********
    /** collections of elements that make up the header and the footer */
    public HTMLElementCollection m_headerCollection;
    public HTMLElementCollection  m_footerCollection;
    /**
     * Opened in GetNewTempData only when a current community ID is known and null otherwise, which
     * makes GetCurCommunityName throw and CheckAccessLevel return false.
     */
    public IPTCommunityInfo ptCommunityInfo;
    public IPTQueryResult ptqrMyPages;
    public boolean m_bHeaderSet;
    public boolean m_bFooterSet;
    /**
     * The community ID resolved for this request; it is NO_CURRENT_COMMID until GetNewTempData
     * sets it.
     */
    public int lCurrentCommunityID;
    
    //*********
    //PRIVATE
    //*********
    private IPTSiteMapFolderInfo ptSiteMapFolderInfo;
    private IPTSubPortalInfo ptSubPortalInfo;
    /**
     * Guards the one-time subportal load. It is set even after a failure, so a failed load is not
     * retried and both lookups then return null.
     */
    private boolean bSubPortalInitialized;

    public NavigationModelTempData()
    {
      m_bHeaderSet = false;
      m_bFooterSet = false;
      lCurrentCommunityID = NavigationModel.NO_CURRENT_COMMID;
     bSubPortalInitialized = false;
    }

    /**
     * Returns the mandatory links folder, loading the subportal data on first use
     * @param ptSession
     */
    public IPTSiteMapFolderInfo GetSiteMapFolderInfo(IPTSession ptSession)
    {
      if(!bSubPortalInitialized)
        InitializeSubPortal(ptSession);
      return ptSiteMapFolderInfo;
    }
    public IPTSubPortalInfo GetSubPortalInfo(IPTSession ptSession)
    {
      if(!bSubPortalInitialized)
        InitializeSubPortal(ptSession);
      return ptSubPortalInfo;
    }

    /**
     * we will call this method in the first call to GetSiteMapFolderInfo or GetSubPortalInfo.
     */
    private void InitializeSubPortal(IPTSession ptSession)  
    {
      try
      {          
        // Comes from the user's cached subportal info. The mandatory links folder is opened only
        // when the subportal names a positive folder ID; otherwise it stays null.
        ptSubPortalInfo = ptSession.GetSessionInfo().GetCurrentUserCachedSubPortalInfo();

        if (ptSubPortalInfo != null)
        {                   
          int nNavigationLinksID = ptSubPortalInfo.GetMandatoryLinksID();
          if (nNavigationLinksID > 0)
          {
            IPTSiteMapFolderManager ptOM = (IPTSiteMapFolderManager)ptSession.GetSiteMapFolders();
            ptSiteMapFolderInfo = ptOM.CachedOpenSiteMapFolderInfo(nNavigationLinksID);
          }
          else
             ptSiteMapFolderInfo = null;
        }
        else // ptSubPortalInfo == null
        {
          NavigationModel.log.Error("The portal returned a null subportal.");
          ptSiteMapFolderInfo = null;
        }
      }
      catch (Exception e)
      {
        // The user name and ID are fetched only to make the log message useful; if that also
        // fails, the message shows null and -1.
        String strName = null;
        int lUserID = -1;

        try
        {
          strName = ptSession.GetSessionInfo().GetCurrentUserName();
          lUserID = ptSession.GetSessionInfo().GetCurrentUserID();
        }
        catch (Exception userException)
        {
          NavigationModel.log.Error(userException, "The portal was also not able to access the user name, or user id.");
        }

        NavigationModel.log.Error(e, "The portal was not able to access the subportal for user " + strName + " (UserID=" + lUserID + ").");
      }
      // Set after the try, so success and failure both mark the load as done.
      bSubPortalInitialized = true;
    }
  }

  /** Set MyPage or Community Portlet information */
  public Object GetNewTempData()
  {
    // Builds the per-request data in three steps. A failure resolving the community raises a
    // friendly UI error and returns null instead of temp data. Failures loading My Pages or
    // creating the collections raise their error but still return the partly filled object.
    NavigationModelTempData ptTempData = new NavigationModel.NavigationModelTempData();

    // Get the current Community info
    try
    {
      // Starts from the task API's answer, which becomes what GetCurCommunityID returns for this
      // request unless it is adjusted below.
      int lCurrentCommunityID = CalculateCurCommunityID();
      // When the task API reports no community but the MyPortal model belongs to community 2, the
      // request is treated as being on community 2.
      if (lCurrentCommunityID == 0 && m_asOwner.GetModelExists("MyPortal"))
      {
          MyPortalModel mpModel = (MyPortalModel)m_asOwner.GetModel("MyPortal");
          if (null != mpModel && 2 == mpModel.GetCommunityID())
          {
              lCurrentCommunityID = 2;
          }
      }
      if(lCurrentCommunityID != NavigationModel.NO_CURRENT_COMMID)
      {
        IPTCommunityManager ptOM = (IPTCommunityManager)GetIPTSession().GetCommunities();
        // The community info is opened with true here, unlike the false used in
        // InitializePortletContent.
        ptTempData.ptCommunityInfo = ptOM.CachedOpenCommunityInfo(lCurrentCommunityID, true);
      }
      else
        ptTempData.ptCommunityInfo = null;
        
      ptTempData.lCurrentCommunityID = lCurrentCommunityID;
    }
    catch (Exception e)
    {
      log.Error(e, "The portal was not able to access community info.");
      UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, e, m_asOwner.GetString(649, "ptmsgs_portalcommonmsgs"), m_asOwner.GetString(650, "ptmsgs_portalcommonmsgs"));
      UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
      return null;
    }

    // Get the user's "My Page"
    try
    {
          // A failure here leaves ptqrMyPages null, which GetCurMyPagesResult then returns.
          ptTempData.ptqrMyPages = GetIPTSession().GetSessionInfo().GetCurrentMyPages();
    }
    catch (Exception e)
    {
      log.Error(e, "The portal was not able to access the current mypage.");
      UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, e, m_asOwner.GetString(651, "ptmsgs_portalcommonmsgs"), m_asOwner.GetString(652, "ptmsgs_portalcommonmsgs"));
      UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
    }

    // Instantiate objects associated with header and footer
    try 
    {
      // Both collections must exist before SetupChromePortlets or the Set…Element methods run,
      // since those methods only add to them.
      ptTempData.m_headerCollection = new HTMLElementCollection();
      ptTempData.m_footerCollection = new HTMLElementCollection();
    } catch(Exception e) {
      log.Error("GetNewTempData ALLOCATION ERROR: Cannot instantiate banner or footer HTMLElementCollection.");
      UIError myError = new UIError(UIErrorLevel.FRIENDLY,
          UIErrorScope.CURRENT_USER, e, m_asOwner.GetString(653, "ptmsgs_portalcommonmsgs"),
          m_asOwner.GetString(654, "ptmsgs_portalcommonmsgs"));
      UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(),
          m_asOwner.GetApplication());
    }
    
    return ptTempData;
  }


  /** Show community navigation only if current Community is not the Global Community
  */
  public boolean ShowCommunityNavigation()
  {
      // Navigation is hidden only on community 2; with no current community (0) it is shown.
      return (GetCurCommunityID() != 2);
  }

  /** The user can join the current Community if he has select access to it
  */
  public boolean CanJoinCurCommunity()
  {
      return (CheckAccessLevel(3));
  }
  
  /** This is a Gadget helper method
  Runs the query for intrinsic portlets and captures any exceptions
  */
    public HTMLElement GetIntrinsicPortletContentWithErrorHandling(int nPortletIndex, 
        int nPortletID, Object[][] objArrMarkup, IPTGadget ptGadget, IPTState objAppdataState, String gadgetName)
    {
        try
        {
            // Any exception while setting up or displaying the intrinsic portlet becomes an inline
            // error panel instead of propagating, so one failing header or footer gadget does not
            // stop the page.
            return GetIntrinsicPortletContent(nPortletIndex, nPortletID, objArrMarkup, ptGadget, objAppdataState);
        }
        catch (Exception ex)
        {
                HTMLTable table = new HTMLTable();
                HTMLTableRow row = new HTMLTableRow();
                HTMLTableCell cell = new HTMLTableCell();
                table.SetWidth("100%");
                table.AddInnerHTMLElement(row);
                row.SetStyleClass(PTStyleClass.PLATPORTLET_LIGHT_BG);
                row.AddInnerHTMLElement(cell);
                HTMLDiv div = new HTMLDiv();
                cell.AddInnerHTMLElement(div);
                cell.SetStyleClass(PTStyleClass.ALERT_TEXT);
                div.SetStyleClass(PTStyleClass.ALERT_TEXT);

                // The full stack trace goes into an HTML comment inside the panel, and the gadget
                // name is HTML-encoded before it is formatted into the visible description.
                XPException ex2 = new XPException(ex);
                String strErrorComment = ex2.GetStackTrace();            
                String strErrorDescription = XPResourceManager.FormatMessage(m_asOwner.GetString(1527, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(gadgetName));
                // Two localized recommended actions are passed; DisplayPortletError also accepts
                // HTMLElement entries in this array.
                Object[] aoRecommenedActions = new Object[2];
                aoRecommenedActions[0] = m_asOwner.GetString(1596, "ptmsgs_portalbrowsingmsgs");
                aoRecommenedActions[1] = m_asOwner.GetString(1595, "ptmsgs_portalbrowsingmsgs");
                DisplayPortletError(div, strErrorDescription, strErrorComment, aoRecommenedActions);
                return table;
        }
    }
    
    /** This is a Gadget helper method
    * Displays portlet errors
     * @param _aoRecommendedActions Elements of type String or HTMLElement
  */
  private void DisplayPortletError(HTMLElement _element, String _strErrorDescription, String _strErrorComment, Object[] _aoRecommendedActions)
  {
      // Builds, inside the given element, a title paragraph with an icon and label, the
      // description, a second paragraph of bulleted recommended actions, and finally the error
      // comment. Strings are added as raw HTML, so callers must encode user-supplied text, as
      // GetIntrinsicPortletContentWithErrorHandling does for the gadget name.
      HTMLBr br = new HTMLBr();
      // Add generic error title
      HTMLP myParagraph = new HTMLP();
      _element.AddInnerHTMLElement(myParagraph);
      HTMLSpan mySpan = new HTMLSpan();
      myParagraph.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_TITLE);

      try
      {
          // A failure to build the error icon is only logged; the text label is still added after
          // it.
          PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_ERROR);
          HTMLImg img = (HTMLImg) myConstruct.GetHTMLElement();
          img.SetAlt(m_asOwner.GetString(1592, "ptmsgs_portalbrowsingmsgs"));
          mySpan.AddInnerHTMLElement(img);
      }
      catch (Exception e)
      {
          log.Error(e, "DisplayPortletError: Failed to create error image. " + e.getMessage());
      }
      
      mySpan.AddInnerHTMLString("&nbsp;" + m_asOwner.GetString(1592, "ptmsgs_portalbrowsingmsgs"));
      myParagraph.AddInnerHTMLElement(br);

      // Add specific error description
      mySpan = new HTMLSpan();
      myParagraph.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_DESCRIPTION);
      mySpan.AddInnerHTMLString(_strErrorDescription);

      // Add recommended actions
      myParagraph = new HTMLP();
      _element.AddInnerHTMLElement(myParagraph);
      mySpan = new HTMLSpan();
      myParagraph.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_SUBTITLE);
      mySpan.AddInnerHTMLString(m_asOwner.GetString(1593, "ptmsgs_portalbrowsingmsgs"));
      for(int i = 0; i < _aoRecommendedActions.length; i++)      {
          myParagraph.AddInnerHTMLElement(br);
          myParagraph.AddInnerHTMLString("&bull;&nbsp;");

          // A null entry still produces an empty bullet. String entries go in as HTML text, and
          // any other object is cast to HTMLElement.
          if (null != _aoRecommendedActions[i])
          {
              if (_aoRecommendedActions[i] instanceof String)
              {
                  myParagraph.AddInnerHTMLString(XPConvert.ToString(_aoRecommendedActions[i]));
              }
              else
              {
                  myParagraph.AddInnerHTMLElement((HTMLElement)_aoRecommendedActions[i]);
              }
          }
      }

      // Add error comment
      HTMLComment commentError = new HTMLComment(_strErrorComment);
      _element.AddInnerHTMLElement(commentError);
  }



  // IPORTLETHOST METHODS
  //set up an intrinsic portlet
    private void SetupIntrinsicPortlet(String _strPortletClass, String _strStorageName, int _nPortletIndex, int nPortletID, IPTGadget ptPortlet, IPTState objAppDataObject)
    {
    	// Registers the model, the view and, if the model reports one, the control under the
    	// storage name, each only when missing, so a repeated call reuses them. A failed
    	// registration throws XPException, which GetIntrinsicPortletContentWithErrorHandling turns
    	// into an error panel. InitPortlet then runs on every call.
    	log.Debug("NavigationModel::SetupIntrinsicPortlet (intrinsic header or footer)");
  
    	if (!m_asOwner.GetModelExists(_strStorageName))
    	{
  			boolean bModelRegistered = m_asOwner.RegisterModel(_strPortletClass, _strStorageName);
  			if (!bModelRegistered)
  			{
  				log.Error("NavigationModel::SetupIntrinsicPortlet (intrinsic header or footer). " + m_asOwner.GetString(676, "ptmsgs_portalbrowsingmsgs"));
  				throw (new XPException(m_asOwner.GetString(676, "ptmsgs_portalbrowsingmsgs")));
  			}
  		}
		  // The model is fetched after registration so that the view and control registered below
		  // bind to the same instance.
		  IntrinsicPortletModel iPortletModel = (IntrinsicPortletModel) m_asOwner.GetModel(_strStorageName);

    	//check if we need to registerview for associated model
    	if (!m_asOwner.GetViewExists(_strStorageName))
    	{
      		boolean bViewRegistered = m_asOwner.RegisterView(_strPortletClass, _strStorageName, iPortletModel);
      		if (!bViewRegistered)
      		{
      			log.Error("NavigationModel::SetupIntrinsicPortlet. " + m_asOwner.GetString(677, "ptmsgs_portalbrowsingmsgs"));
      			throw (new XPException(m_asOwner.GetString(677, "ptmsgs_portalbrowsingmsgs")));
    			}
    	}
    	
    	//check if we need to registercontroller for associated model
    	if (iPortletModel.ControlExists() && !m_asOwner.GetControlExists(_strStorageName))
    	{
    		boolean bControlRegistered = m_asOwner.RegisterControl(_strPortletClass, _strStorageName, iPortletModel);
    		if (!bControlRegistered)
    		{
    			log.Error("NavigationModel::SetupIntrinsicPortlet. " + m_asOwner.GetString(675, "ptmsgs_portalbrowsingmsgs"));
    			throw (new XPException(m_asOwner.GetString(675, "ptmsgs_portalbrowsingmsgs")));
    		}
    	}

    	//really make sure the model is initialized
      iPortletModel.InitPortlet(null, objAppDataObject, ptPortlet, nPortletID);
    }
    
  //get the initial content of an intrinsic portlet
  private HTMLElement GetIntrinsicPortletContent(int nPortletIndex, int nPortletID, Object[][] objArrMarkup, IPTGadget ptGadget, IPTState objAppdataState)
  {
  	//the portlet class name is the first entry of the markup data column
  	String strPortletClass = (String)objArrMarkup[1][0];
  	// The storage name joins the class name and the gadget ID: class X with ID 42 gives X42, so
  	// two gadgets of one class get separate models and views.
  	String strStorageName =  strPortletClass + nPortletID;

  	SetupIntrinsicPortlet(strPortletClass, strStorageName, nPortletIndex, nPortletID, ptGadget, objAppdataState);
    // The view registered in SetupIntrinsicPortlet under that storage name renders the content.
    IntrinsicPortletView iPortletView = (IntrinsicPortletView) m_asOwner.GetView(strStorageName);

    return iPortletView.Display();
	}
}
