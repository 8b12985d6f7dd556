/*
 * Holds the per-space state of a community preview: the community ID, its selection index and
 * checked flag, an optional join-community JavaScript override, and the header mode in
 * m_nPreviewStatus. PreviewCommunityControl fills it from request arguments, and
 * PreviewCommunityDP reads it to build the frame URLs. Init must run before
 * UserHasCommunityAccess, which reads the session that Init caches. Both cleanup methods leave
 * every value in place.
 */
package com.lansadex.portalpages.browsing.myportal.communities;

import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSubPortalInfo;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;

public class PreviewCommunityModel
    implements IModel, IModelRO
{

    public PreviewCommunityModel()
    {
        m_strJavascriptOverride = null;
        m_ActivitySpace = null;
    }

    public void CleanupTempData()
    {
    }

    public void CleanupAllData()
    {
    }

    public Object Create()
    {
        return new PreviewCommunityModel();
    }

    public int GetCommunityID()
    {
        return m_nCommunityID;
    }

    public int GetCommunityIndex()
    {
        return m_nCommunityIndex;
    }

    public String GetName()
    {
        return "PreviewCommunity";
    }

    public void Init(AActivitySpace parent)
    {
        m_ActivitySpace = parent;
        // The user session is cast to IPTSession and kept for later access checks.
        m_ptSession = (IPTSession)m_ActivitySpace.GetUserSession();
    }

    public boolean IsCommunityChecked()
    {
        return m_bCommunityChecked;
    }

    public void SetCommunityChecked(boolean bCommunityChecked)
    {
        m_bCommunityChecked = bCommunityChecked;
    }

    public void SetCommunityID(int nCommunityID)
    {
        m_nCommunityID = nCommunityID;
    }

    public void SetCommunityIndex(int nCommunityIndex)
    {
        m_nCommunityIndex = nCommunityIndex;
    }

    public void SetCommunityToInvitePage()
    {
        m_nPreviewStatus = 2;
    }

    public void SetCommunityToPreviewPage()
    {
        m_nPreviewStatus = 3;
    }

    public void SetCommunityToSelectionPreviewPage()
    {
        m_nPreviewStatus = 1;
    }

    /**
     * Tests bit 2 of the current user's cached sub-portal access type; for example, type 6 (binary
     * 110) masks to 2 and gives true, and type 5 (binary 101) masks to 0 and gives false.
     */
    public boolean UserHasCommunityAccess()
    {
        IPTSubPortalInfo subPortalInfo = m_ptSession.GetSessionInfo().GetCurrentUserCachedSubPortalInfo();
        int nBool = subPortalInfo.GetAccessType() & 2;
        if(nBool == 0)
            return false;
        else
            return true;
    }

    public String GetJoinCommunityJavaScriptOverride()
    {
        return m_strJavascriptOverride;
    }

    public void SetJoinCommunityJavaScriptOverride(String _strOverride)
    {
        m_strJavascriptOverride = _strOverride;
    }

    private AActivitySpace m_ActivitySpace;
    private IPTSession m_ptSession;
    public static final String STR_MVC_CLASS_NAME = "PreviewCommunity";
    /**
     * Header modes for m_nPreviewStatus: the setters write the literals 1, 2 and 3, and a new
     * model holds 0 because the constructor never sets the field.
     */
    public static final int NOPREVIEWHEADER = 0;
    public static final int SELECTIONPREVIEWHEADER = 1;
    public static final int INVITEHEADER = 2;
    public static final int PREVIEWHEADER = 3;
    /**
     * Public because PreviewCommunityDP reads it directly when building the top frame URL.
     */
    public int m_nPreviewStatus;
    private int m_nCommunityID;
    private int m_nCommunityIndex;
    private boolean m_bCommunityChecked;
    /**
     * Public as well as exposed through its getter and setter; null until the control stores a
     * non-empty override.
     */
    public String m_strJavascriptOverride;
}
