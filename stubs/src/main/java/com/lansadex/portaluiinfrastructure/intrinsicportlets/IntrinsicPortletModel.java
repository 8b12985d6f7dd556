// Stand-in for the platform's IntrinsicPortletModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.intrinsicportlets;

import java.util.LinkedHashMap;
import java.util.Map;

import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTPageInfo;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTState;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.AClearModel;

/**
 * The model of a portlet drawn by the portal itself. Its markup is the array
 * {{3}, {"ModelMVCName"}}: fragment type 3 in row 0 and the portlet's MVC name in row 1. The page
 * registers the model, view (and control) under the MVC name followed by the portlet id, then calls
 * InitPortlet; the view's Display() is put where the portlet's markup would go.
 * Settings: type 1 holds the portlet's admin settings, 2 the user's own, 4 the community's.
 */
public abstract class IntrinsicPortletModel extends AClearModel implements IIntrinsicPortletModelRO
{
    /** The markup fragment type that marks an intrinsic portlet. */
    public static final int INTRINSIC_PORTLET_FRAGMENT_TYPE = 3;
    public static final int SETTING_ADMIN = 1;
    public static final int SETTING_USER = 2;
    public static final int SETTING_COMMUNITY = 4;

    private static final Map<String, Map<String, Object>> m_Settings = new LinkedHashMap<String, Map<String, Object>>();

    protected IPTSession m_ptSession;
    protected IPTGadget m_ptPortlet;
    protected IPTPageInfo m_ptPageInfo;
    protected IPTState m_ptAppDataState;
    protected int m_nPortletID;
    protected int m_nPageID;
    protected int m_nContainerClassID;
    protected int m_nContainerObjectID;

    /** Whether the markup names an intrinsic portlet. */
    public static boolean IsIntrinsicPortlet(Object[][] objArrMarkup)
    {
        if (null == objArrMarkup || objArrMarkup.length < 2 || null == objArrMarkup[0] || objArrMarkup[0].length < 1
            || null == objArrMarkup[1] || objArrMarkup[1].length < 1)
        {
            return false;
        }
        Object type = objArrMarkup[0][0];
        return (type instanceof Number) && ((Number) type).intValue() == INTRINSIC_PORTLET_FRAGMENT_TYPE
            && objArrMarkup[1][0] instanceof String;
    }

    public void Init(AActivitySpace owner)
    {
        super.Init(owner);
        m_ptSession = (IPTSession) owner.GetUserSession();
    }

    /**
     * Keeps the portlet and the page it is on. The page's container is a community (512, its id) or
     * the user's pages (518, the user's id).
     */
    public void InitPortlet(IPTPageInfo ptPageInfo, IPTState ptAppDataState, IPTGadget ptPortlet, int nPortletID)
    {
        m_ptPageInfo = ptPageInfo;
        m_ptAppDataState = ptAppDataState;
        m_ptPortlet = ptPortlet;
        m_nPortletID = nPortletID;
        if (null != ptPageInfo)
        {
            m_nPageID = ptPageInfo.GetObjectID();
            m_nContainerObjectID = ptPageInfo.GetContainerObjectID();
            m_nContainerClassID = (m_nContainerObjectID > 0) ? 512 : 518;
            if (518 == m_nContainerClassID)
            {
                m_nContainerObjectID = m_ptSession.GetSessionInfo().GetCurrentUserID();
            }
        }
        CleanupTempData();
    }

    /** Whether a control of the portlet's name is registered besides the model and view. */
    public boolean ControlExists()
    {
        return false;
    }

    public int GetPortletID()
    {
        return m_nPortletID;
    }

    /** The portlet's settings of a type: {names}, {values}; all of them when strNames is null; null when none. */
    public Object[][] GetSettingValues(int nType, String[] strNames)
    {
        return GetStoredSettings(SettingsKey(nType, m_nPortletID, m_nContainerClassID == 512 ? m_nContainerObjectID : 0, m_ptSession), strNames);
    }

    /** The key under which settings of a type are kept: by portlet, and by user or community. */
    public static String SettingsKey(int nType, int nPortletID, int nCommunityID, IPTSession session)
    {
        switch (nType)
        {
            case SETTING_USER:
                return nType + ":" + nPortletID + ":" + session.GetSessionInfo().GetCurrentUserID();
            case SETTING_COMMUNITY:
                return nType + ":" + nPortletID + ":" + nCommunityID;
            default:
                return nType + ":" + nPortletID;
        }
    }

    public static synchronized Object[][] GetStoredSettings(String strKey, String[] strNames)
    {
        Map<String, Object> settings = m_Settings.get(strKey);
        if (null == settings || settings.isEmpty())
        {
            return null;
        }
        String[] names = (null == strNames) ? settings.keySet().toArray(new String[0]) : strNames;
        Object[][] result = new Object[2][names.length];
        for (int i = 0; i < names.length; i++)
        {
            result[0][i] = names[i];
            result[1][i] = settings.get(names[i]);
        }
        return result;
    }

    public static synchronized void StoreSetting(String strKey, String strName, Object value)
    {
        Map<String, Object> settings = m_Settings.get(strKey);
        if (null == settings)
        {
            settings = new LinkedHashMap<String, Object>();
            m_Settings.put(strKey, settings);
        }
        if (null == value)
        {
            settings.remove(strName);
        }
        else
        {
            settings.put(strName, value);
        }
    }
}
