// Stand-in for the platform's IntrinsicPortletPrefsEditorModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.intrinsicportlets.prefs;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletModel;
import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;

/**
 * The model of a preferences editor of a portlet drawn by the portal itself. The editor is opened
 * by IntrinsicPortletPrefsUtils.GetPrefsURL, whose arguments (PortletID, PageID, CommunityID,
 * PrefType) are read when the editor starts; then DoTaskOnStartEditor runs. Opened without a
 * portlet by the portlet editor's admin preferences button (a sub-editor), it edits the portlet of
 * that editor, whose Finish stores it. The settings it reads and writes are those the portlet's
 * model reads (IntrinsicPortletModel.GetSettingValues).
 */
public abstract class IntrinsicPortletPrefsEditorModel extends ObjEditorModel implements IIntrinsicPortletPrefsModelRO
{
    public static final String ARG_PORTLETID = "PortletID";
    public static final String ARG_PAGEID = "PageID";
    public static final String ARG_COMMUNITYID = "CommunityID";
    public static final String ARG_PREFTYPE = "PrefType";

    protected IPTSession m_ptSession;
    protected IPTGadget m_ptPortlet;
    protected int m_nPortletID;
    protected int m_nPageID;
    protected int m_nCommunityID;
    protected int m_nPrefType = 1;

    public void Init(AActivitySpace owner)
    {
        super.Init(owner);
        m_ptSession = (IPTSession) owner.GetUserSession();
        m_nClassID = 43;
    }

    /** Reads which portlet, page, community and kind of preferences the editor is for, then starts it. */
    public boolean CheckEditorAccessAndStart(XPHashtable htArguments)
    {
        m_nPortletID = HTTPHelpers.GetArgumentAsInt(htArguments, ARG_PORTLETID, m_nPortletID);
        m_nPageID = HTTPHelpers.GetArgumentAsInt(htArguments, ARG_PAGEID, m_nPageID);
        m_nCommunityID = HTTPHelpers.GetArgumentAsInt(htArguments, ARG_COMMUNITYID, m_nCommunityID);
        m_nPrefType = HTTPHelpers.GetArgumentAsInt(htArguments, ARG_PREFTYPE, m_nPrefType);
        m_nObjectID = m_nPortletID;
        if (m_nPortletID > 0)
        {
            m_ptPortlet = (IPTGadget) m_ptSession.GetGadgets().Open(m_nPortletID, false);
        }
        else if (m_asOwner.GetParentSpace() instanceof EditorAS)
        {
            EditorAS parent = (EditorAS) m_asOwner.GetParentSpace();
            IModel parentModel = parent.GetModel(parent.GetModelName());
            if (parentModel instanceof ObjEditorModel && ((ObjEditorModel) parentModel).GetObject() instanceof IPTGadget)
            {
                m_ptPortlet = (IPTGadget) ((ObjEditorModel) parentModel).GetObject();
            }
        }
        if (!super.CheckEditorAccessAndStart(htArguments))
        {
            return false;
        }
        DoTaskOnStartEditor(htArguments);
        return true;
    }

    /** Loads what the editor shows; the preference editors fill it in. */
    public void DoTaskOnStartEditor(XPHashtable htFormData)
    {
    }

    public int GetPrefType()
    {
        return m_nPrefType;
    }

    public int GetCommunityId()
    {
        return m_nCommunityID;
    }

    public String GetPortletName()
    {
        return (null == m_ptPortlet) ? "" : m_ptPortlet.GetLocalizedName();
    }

    private String Key(int nType)
    {
        return IntrinsicPortletModel.SettingsKey(nType, m_nPortletID, m_nCommunityID, m_ptSession);
    }

    public Object[][] GetSettingValues(int nType, String[] strNames)
    {
        if (ADMIN_PREFS == nType)
        {
            // the admin settings are the portlet's own, as its model reads them (LookupAdminGadgetSettings)
            com.lansadex.server.impl.core.PTObject portlet = (null == m_ptPortlet) ? null : Portlet();
            java.util.List<String> names = new java.util.ArrayList<String>();
            for (String strKey : (null == portlet) ? new java.util.ArrayList<String>() : portlet.Keys())
            {
                if (strKey.startsWith(ADMIN_SETTING)) names.add(strKey.substring(ADMIN_SETTING.length()));
            }
            return (null == portlet || names.isEmpty()) ? null : ((com.lansadex.server.IPTAdminSettings) m_ptPortlet)
                .LookupAdminGadgetSettings((null == strNames) ? names.toArray(new String[0]) : strNames);
        }
        return IntrinsicPortletModel.GetStoredSettings(Key(nType), strNames);
    }

    /** One setting's value, or null. */
    public Object GetSettingValue(int nType, String strName)
    {
        Object[][] values = GetSettingValues(nType, new String[] { strName });
        return (null == values) ? null : values[1][0];
    }

    public void SetSettingValue(int nType, String strName, Object value)
    {
        if (ADMIN_PREFS == nType)
        {
            Portlet().Set(ADMIN_SETTING + strName, value);
            return;
        }
        IntrinsicPortletModel.StoreSetting(Key(nType), strName, value);
    }

    /**
     * Opened for a portlet on a page (through the gateway's preference link), Finish goes back to
     * that page, the community's or the user's, where the portlet shows the change; else to where
     * the editor was opened from.
     */
    public com.lansadex.uiinfrastructure.activityspace.Redirect GetRedirectAfterFinish()
    {
        if (m_nPageID <= 0 && m_nCommunityID <= 0)
        {
            return super.GetRedirectAfterFinish();
        }
        com.lansadex.uiinfrastructure.activityspace.Redirect redirect = new com.lansadex.uiinfrastructure.activityspace.Redirect();
        redirect.SetLinkToExternalURL(com.lansadex.portaluiinfrastructure.statichelpers.GatewayHelpers.ConstructReturnURI(m_asOwner,
            m_nPageID, m_nCommunityID, false, false));
        return redirect;
    }

    /** The object of the portlet, a new one too (its editor stores it with the settings). */
    private com.lansadex.server.impl.core.PTObject Portlet()
    {
        return (null == m_ptPortlet) ? com.lansadex.server.impl.core.PTStore.Open(43, m_nPortletID)
            : (com.lansadex.server.impl.core.PTObject) java.lang.reflect.Proxy.getInvocationHandler(m_ptPortlet);
    }

    /** The kind of preferences (GetPrefsURL's 2) that are the portlet's admin settings. */
    private static final int ADMIN_PREFS = 2;
    private static final String ADMIN_SETTING = "AdminGadgetSetting:";
}
