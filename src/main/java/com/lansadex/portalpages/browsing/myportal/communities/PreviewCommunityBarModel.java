/*
 * Holds per-space state for previewing one community. This covers its ID, name and description,
 * the page variant, the selection index and checked flag, a join-failure flag and an optional join
 * script override. The control fills this state from query arguments, and pages and views read it,
 * build URLs from it and query the session for membership and access. AddCommunity joins the
 * community and then notifies the community action handlers cached by the application. Init must
 * run first, because most methods use the owning space or the session cached from it.
 */
package com.lansadex.portalpages.browsing.myportal.communities;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.pei.ICommunityActions;
import com.lansadex.portaluiinfrastructure.ptlink.IPTURL;
import com.lansadex.server.IPTCommunity;
import com.lansadex.server.IPTCommunityManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.taskapi.portalui.TaskAPIUICommunity;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.web.IApplication;

public class PreviewCommunityBarModel
  implements IModel, IModelRO, IJoinPreviewCommunityModel
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.myportal.communities.PreviewCommunityBarModel");
  public static final String STR_MVC_CLASS_NAME = "PreviewCommunityBar";
  /**
   * These page variant codes are stored in m_nPreviewStatus; a new model holds 0, so none of the
   * Is...Page checks is true until a setter runs.
   */
  public static final int NOPREVIEWHEADER = 0;
  public static final int SELECTIONPREVIEWHEADER = 1;
  public static final int INVITEHEADER = 2;
  public static final int PREVIEWHEADER = 3;
  /**
   * Null means no override; the field is public and is also reached through the getter and setter
   * below.
   */
  public String m_strJavascriptOverride = null;
  private AActivitySpace m_asOwner = null;
  private IPTSession m_ptSession;
  private boolean m_bCommunityChecked;
  private boolean m_bErrorPage;
  private int m_nCommunityID;
  private int m_nCommunityIndex;
  private int m_nPreviewStatus;
  private String m_strCommName = "";
  private String m_strCommDesc = "";
  /**
   * Starts true and is only ever cleared, so once an open fails the flag stays false even if a
   * later SetCommunityIDAndOpen succeeds on the same model.
   */
  private boolean m_bCommunityOpened = true;

  public void CleanupTempData()
  {
  }

  public void CleanupAllData()
  {
  }

  public void AddCommunity()
  {
    ((IPTCommunityManager)this.m_ptSession.GetCommunities()).JoinCommunity(this.m_nCommunityID, 1);

    // The join call sits outside this try, so a failure there propagates to the caller; only the
    // handler notification is guarded.
    try
    {
      IApplication application = this.m_asOwner.GetApplication();
      // Handlers come from the application cache under CommunityActions; a missing entry and null
      // slots are skipped, and an exception from any handler ends the loop and is logged, so the
      // later handlers are not called.
      Object[] oa = (Object[])application.GetCachingManager().GetEntry("CommunityActions");
      if (oa != null)
      {
        for (int iCommAction = 0; iCommAction < oa.length; iCommAction++)
        {
          Object o = oa[iCommAction];
          if (o != null)
          {
            ICommunityActions iActions = (ICommunityActions)o;
            // Each handler receives the joined community ID wrapped in a one-element array.
            iActions.OnAfterUserJoinsCommunity(this.m_asOwner, (IPTSession)this.m_asOwner.GetUserSession(), new int[] { this.m_nCommunityID });
          }
        }
      }
    }
    catch (Exception ex)
    {
      log.Error(ex, "OnAfterUserJoinsCommunity PEI failed.");
    }
  }

  public Object Create()
  {
    return new PreviewCommunityBarModel();
  }

  public String GetCommunityDescription()
  {
    return this.m_strCommDesc;
  }

  public int GetCommunityID()
  {
    return this.m_nCommunityID;
  }

  public int GetCommunityIndex()
  {
    return this.m_nCommunityIndex;
  }

  public String GetCommunityName()
  {
    return this.m_strCommName;
  }

  public String GetCommunityURL()
  {
    IPTURL url = TaskAPIUICommunity.CreateCommunityCommonOpenerURL(this.m_asOwner, GetCommunityID(), GetCommunityName());
    return url.GetFullURL();
  }

  public String GetDefaultCommunityURL()
  {
    IPTQueryResult myCommunities = this.m_ptSession.GetSessionInfo().GetCurrentCommunityMembership();
    // Treats the ID in column 1 of the first membership row as the default community, the same
    // column that IsCommunityMember compares.
    int defCommunityID = myCommunities.ItemAsInt(0, 1);

    ASURL url = new ASURL(this.m_asOwner);
    // The link opens a new CommunityPage space and runs SetCommunity with that ID and page 0.
    url.SetLinkCreateNewSpace("CommunityPage", this.m_asOwner);
    url.SetControl("SetCommunity");
    url.AddControlArgument("CommunityID", defCommunityID);
    url.AddControlArgument("PageID", 0);
    return url.GetURLAsString();
  }

  public String GetDescriptionURL()
  {
    ASURL url = new ASURL(this.m_asOwner);
    url.SetLinkGetCachedSpace(this.m_asOwner);
    url.SetDisplayPage("PreviewCommunityDescPopup");

    return url.GetURLAsString();
  }

  public String GetJoinURL()
  {
    // Stays in the cached space, runs the JoinCommunity control with the current ID, then shows
    // the CommunityInvitationJoin page.
    ASURL url = new ASURL(this.m_asOwner);
    url.SetLinkGetCachedSpace(this.m_asOwner);
    url.SetControl("JoinCommunity");
    url.SetDisplayPage("CommunityInvitationJoin");
    url.AddControlArgument("CommunityID", XPConvert.ToString(this.m_nCommunityID));

    return url.GetURLAsString();
  }

  public String GetName() {
    return "PreviewCommunityBar";
  }

  public void Init(AActivitySpace parent)
  {
    this.m_asOwner = parent;
    // The session is cached once here, and the join, membership, open and access methods all use
    // it.
    this.m_ptSession = ((IPTSession)this.m_asOwner.GetUserSession());
  }

  public boolean IsCommunityOpened()
  {
    return this.m_bCommunityOpened;
  }

  public boolean IsCommunityChecked()
  {
    return this.m_bCommunityChecked;
  }

  public boolean IsCommunityInvitePage()
  {
    return this.m_nPreviewStatus == INVITEHEADER;
  }

  public boolean IsCommunityMember()
  {
    IPTQueryResult membershipList = this.m_ptSession.GetSessionInfo().GetCurrentCommunityMembership();
    boolean bIsMember = false;

    // Scans the membership rows in order and stops at the first match; for example, with rows
    // holding IDs 12 and 40 and a current ID of 40, it returns true on the second row.
    for (int i = 0; i < membershipList.RowCount(); i++)
    {
      int communityID = membershipList.ItemAsInt(i, 1);

      if (communityID == this.m_nCommunityID)
      {
        bIsMember = true;
        break;
      }
    }
    return bIsMember;
  }

  public boolean IsCommunityPreviewPage()
  {
    return this.m_nPreviewStatus == PREVIEWHEADER;
  }

  public boolean IsCommunitySelectionPreviewPage()
  {
    return this.m_nPreviewStatus == SELECTIONPREVIEWHEADER;
  }

  public boolean CommunityJoinFailed()
  {
    return this.m_bErrorPage;
  }

  public void SetCommunityChecked(boolean bCommunityChecked)
  {
    this.m_bCommunityChecked = bCommunityChecked;
  }

  public void SetCommunityIDAndOpen(int nCommunityID)
  {
    // The ID is stored before the open so it is kept even if the open fails; on failure the name
    // and description keep their previous values, which are empty on a new model.
    this.m_nCommunityID = nCommunityID;

    try
    {
      IPTCommunity objComm = (IPTCommunity)this.m_ptSession.GetCommunities().Open(this.m_nCommunityID, false);
      this.m_strCommName = objComm.GetLocalizedName();
      this.m_strCommDesc = objComm.GetLocalizedDescription();
    }
    catch (Exception e)
    {
      this.m_bCommunityOpened = false;
    }
  }

  public void SetCommunityIndex(int nCommunityIndex)
  {
    this.m_nCommunityIndex = nCommunityIndex;
  }

  public void SetCommunityToInvitePage()
  {
    this.m_nPreviewStatus = INVITEHEADER;
  }

  public void SetCommunityToPreviewPage()
  {
    this.m_nPreviewStatus = PREVIEWHEADER;
  }

  public void SetCommunityToSelectionPreviewPage()
  {
    this.m_nPreviewStatus = SELECTIONPREVIEWHEADER;
  }

  public void SetErrorPage(boolean bErrorPage)
  {
    this.m_bErrorPage = bErrorPage;
  }

  public boolean UserHasReadAccess()
  {
    // The read and select checks differ only in the access level passed, 1 here and 3 for select,
    // and both test the session's current user against the stored community ID.
    return this.m_ptSession.GetCommunities().IsObjectAccessible(this.m_nCommunityID, this.m_ptSession.GetSessionInfo().GetCurrentUserID(), 1);
  }

  public boolean UserHasSelectAccess()
  {
    return this.m_ptSession.GetCommunities().IsObjectAccessible(this.m_nCommunityID, this.m_ptSession.GetSessionInfo().GetCurrentUserID(), 3);
  }

  public String GetJoinCommunityJavaScriptOverride()
  {
    return this.m_strJavascriptOverride;
  }

  public void SetJoinCommunityJavaScriptOverride(String _strOverride)
  {
    this.m_strJavascriptOverride = _strOverride;
  }
}
