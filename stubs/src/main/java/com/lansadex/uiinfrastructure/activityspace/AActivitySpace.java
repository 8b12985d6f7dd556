// Stand-in for the platform's AActivitySpace, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.activityspace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.uitasks.IEnvironment;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;
import com.lansadex.uiinfrastructure.web.IVarPack;
import com.lansadex.uiinfrastructure.web.PortalApplication;
import com.lansadex.uiinfrastructure.web.PortalSession;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * An activity space: one open piece of the UI of a browser session. It holds its models, views,
 * controls and display pages by name (the classes are found by name in the MVCRegistry), its
 * current page, and its sub-spaces. The dispatcher gives it an ID and the browser session
 * (PortalSession) that holds the user session and the sub-session attributes.
 */
public abstract class AActivitySpace implements IEnvironment
{
    // The base of every link when no request is known yet; links add their query string.
    public static final String DEFAULT_BASE_URL = "/portal/server.pt?";

    private PortalSession m_session = null;
    private String m_strSpaceID = null;
    private AActivitySpace m_parent = null;
    private String m_strParentName = null;
    private String m_strParentID = null;
    private String m_strSubSpaceKey = null;
    private final Map<String, AActivitySpace> m_subSpaces = new LinkedHashMap<String, AActivitySpace>();

    private final Map<String, IModel> m_models = new LinkedHashMap<String, IModel>();
    private final Map<String, IView> m_views = new LinkedHashMap<String, IView>();
    private final Map<String, IControl> m_controls = new LinkedHashMap<String, IControl>();
    private final Map<String, IModelRO> m_controlModels = new LinkedHashMap<String, IModelRO>();
    private final Map<String, IDisplayPage> m_pages = new LinkedHashMap<String, IDisplayPage>();
    private IDisplayPage m_currentPage = null;
    private boolean m_bTrackCurrentPage = false;
    private boolean m_bOverWriteSubSpaces = false;

    private String m_strHelpTopic = null;
    private boolean m_bInPlaceRefreshEnabled = false;
    private boolean m_bInPlaceRefreshDisplayOn = false;
    private boolean m_bSecured = false;
    private XPHashtable m_htCurrentFormData = new XPHashtable();

    public abstract String GetName();

    // Registers the space's pages, models, views and controls; subclasses call super.Init() first.
    public void Init()
    {
    }

    // Runs at the start of every request that reaches this space.
    public void ReInit()
    {
    }

    // Whether the page and control asked for may run; bSameSpace tells whether the request came
    // from this space's own page.
    public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
    {
        return true;
    }

    //
    // Set up by the dispatcher.
    //

    public void SetPortalSession(PortalSession session, String strSpaceID)
    {
        m_session = session;
        m_strSpaceID = strSpaceID;
    }

    public void SetParent(String strParentName, String strParentID)
    {
        m_strParentName = strParentName;
        m_strParentID = strParentID;
    }

    //
    // Models, views, controls and pages.
    //

    public boolean RegisterModel(String strName)
    {
        return RegisterModel(strName, strName);
    }

    // True once registered; a class name that no model has throws.
    public boolean RegisterModel(String strClassName, String strStorageName)
    {
        IModel model = MVCRegistry.NewModel(strClassName);
        m_models.put(strStorageName, model);
        model.Init(this);
        return true;
    }

    public boolean RegisterView(String strName, IModelRO model)
    {
        return RegisterView(strName, strName, model);
    }

    public boolean RegisterView(String strClassName, String strStorageName, IModelRO model)
    {
        IView view = MVCRegistry.NewView(strClassName);
        m_views.put(strStorageName, view);
        view.Init(model, this);
        return true;
    }

    public void UnRegisterView(String strName)
    {
        m_views.remove(strName);
    }

    public void UnRegisterControl(String strName)
    {
        m_controls.remove(strName);
        m_controlModels.remove(strName);
    }

    public boolean RegisterControl(String strName, IModelRO model)
    {
        return RegisterControl(strName, strName, model);
    }

    // The control registered under "" runs when a request names no control.
    public boolean RegisterControl(String strClassName, String strStorageName, IModelRO model)
    {
        IControl control = MVCRegistry.NewControl(strClassName);
        m_controls.put(strStorageName, control);
        m_controlModels.put(strStorageName, model);
        control.Init((IModel) model, this);
        return true;
    }

    // The first page registered is the current page until another is chosen.
    public void RegisterPage(IDisplayPage page)
    {
        RegisterPage(page, page.GetName());
    }

    public IModel GetModel(String strName)
    {
        return m_models.get(strName);
    }

    public IView GetView(String strName)
    {
        return m_views.get(strName);
    }

    public IControl GetControl(String strName)
    {
        return m_controls.get(strName);
    }

    // The model a control was registered with.
    public IModelRO GetControlModel(String strName)
    {
        return m_controlModels.get(strName);
    }

    public IDisplayPage GetPage(String strName)
    {
        // every space can close its pop-up window: its "ClosePopUp" page is made when first asked for
        if (!m_pages.containsKey(strName) && com.lansadex.uiinfrastructure.form.ClosePopUpDP.STR_MVC_CLASS_NAME.equals(strName) && null != m_currentPage)
            RegisterPage(new com.lansadex.uiinfrastructure.form.ClosePopUpDP());
        return m_pages.get(strName);
    }

    public boolean GetModelExists(String strName)
    {
        return m_models.containsKey(strName);
    }

    public boolean GetViewExists(String strName)
    {
        return m_views.containsKey(strName);
    }

    public boolean GetControlExists(String strName)
    {
        return m_controls.containsKey(strName);
    }

    public boolean GetPageExists(String strName)
    {
        return m_pages.containsKey(strName);
    }

    public IDisplayPage GetCurrentPage()
    {
        return m_currentPage;
    }

    public void SetCurrentPage(IDisplayPage page)
    {
        if (null != page)
            m_currentPage = page;
    }

    public void SetCurrentPage(String strName)
    {
        SetCurrentPage(GetPage(strName));
    }

    public IXPEnumerator GetViewsEnumerator()
    {
        return Enumerate(m_views.values());
    }

    public IXPEnumerator GetControlsEnumerator()
    {
        return Enumerate(m_controls.values());
    }

    public IXPEnumerator GetModelsEnumerator()
    {
        return Enumerate(m_models.values());
    }

    // The sub-spaces themselves.
    public IXPEnumerator GetSubSpacesEnumerator()
    {
        return Enumerate(m_subSpaces.values());
    }

    // Whether the space keeps track of the page it shows.
    public void SetTrackCurrentPage(boolean bTrack)
    {
        m_bTrackCurrentPage = bTrack;
    }

    public boolean GetTrackCurrentPage()
    {
        return m_bTrackCurrentPage;
    }

    // Whether opening a space under a sub-space key that is taken replaces the space there
    // (else the one there is used again).
    public void SetOverWriteSubSpaces(boolean bOverWrite)
    {
        m_bOverWriteSubSpaces = bOverWrite;
    }

    public boolean GetOverWriteSubSpaces()
    {
        return m_bOverWriteSubSpaces;
    }

    private static IXPEnumerator Enumerate(Collection<?> items)
    {
        XPArrayList list = new XPArrayList();
        for (Object item : items)
            list.Add(item);
        return list.GetEnumerator();
    }

    // Ends the request for every model of this space.
    public void CleanupTempData()
    {
        for (IModel model : new ArrayList<IModel>(m_models.values()))
            model.CleanupTempData();
    }

    //
    // Identity, parent and sub-spaces.
    //

    public String GetSpaceID()
    {
        return m_strSpaceID;
    }

    public AActivitySpace GetParentSpace()
    {
        if (null != m_parent)
            return m_parent;
        return (null == m_session || null == m_strParentID) ? null : m_session.GetSpace(m_strParentID);
    }

    public String GetParentSpaceID()
    {
        return null != m_parent ? m_parent.GetSpaceID() : m_strParentID;
    }

    public String GetParentSpaceName()
    {
        return null != m_parent ? m_parent.GetName() : m_strParentName;
    }

    public boolean IsSubSpace()
    {
        return null != m_parent;
    }

    public String GetSubSpaceKey()
    {
        return m_strSubSpaceKey;
    }

    public AActivitySpace GetSubSpace(String strKey)
    {
        return m_subSpaces.get(strKey);
    }

    public boolean GetSubSpaceExists(String strKey)
    {
        return m_subSpaces.containsKey(strKey);
    }

    // Hangs a space under this one; a space already under that key is dropped.
    public void AddSubSpace(String strKey, AActivitySpace subSpace)
    {
        DeleteSubSpace(strKey);
        subSpace.m_parent = this;
        subSpace.m_strSubSpaceKey = strKey;
        m_subSpaces.put(strKey, subSpace);
    }

    public void DeleteSubSpace(String strKey)
    {
        AActivitySpace subSpace = m_subSpaces.remove(strKey);
        if (null != subSpace)
            subSpace.Drop();
    }

    public void ChangeSubSpaceKey(String strOldKey, String strNewKey)
    {
        AActivitySpace subSpace = m_subSpaces.remove(strOldKey);
        if (null != subSpace)
        {
            DeleteSubSpace(strNewKey);
            subSpace.m_strSubSpaceKey = strNewKey;
            m_subSpaces.put(strNewKey, subSpace);
        }
    }

    // Removes this space and its sub-spaces from the browser session.
    public void Drop()
    {
        for (String strKey : new ArrayList<String>(m_subSpaces.keySet()))
            DeleteSubSpace(strKey);
        for (IModel model : m_models.values())
            model.CleanupAllData();
        if (null != m_session)
            m_session.RemoveSpace(m_strSpaceID);
    }

    //
    // Sessions, application, request.
    //

    public Object GetUserSession()
    {
        return m_session.GetUserSession();
    }

    public void SetUserSession(Object userSession)
    {
        m_session.SetUserSession(userSession);
    }

    public ISessionManager GetSubSession()
    {
        return m_session.GetSubSession();
    }

    public ISessionManager GetPersistentSubSession()
    {
        return m_session.GetPersistentSubSession();
    }

    public IApplication GetApplication()
    {
        return PortalApplication.INSTANCE;
    }

    public IVarPack GetVarPack(String strName)
    {
        return GetApplication().GetVarPackManager().GetVariablePackage(strName);
    }

    public XPResourceManager GetResourceManager()
    {
        return (XPResourceManager) GetApplication().GetCachingManager().GetEntry("ResourceManager");
    }

    // The message catalogs are not part of the source: a string shows as [file:id].
    public String GetString(int nID, String strFile)
    {
        return "[" + strFile + ":" + nID + "]";
    }

    public String GetLocale()
    {
        Object oLocale = null == m_session ? null : GetSubSession().GetAttribute("strUserLocale");
        return null != oLocale ? String.valueOf(oLocale) : "en";
    }

    // The language part of the user's locale ("en" for "en_US").
    public String GetLanguage()
    {
        String strLocale = GetLocale();
        int nEnd = strLocale.indexOf('_');
        if (nEnd < 0)
            nEnd = strLocale.indexOf('-');
        return nEnd < 0 ? strLocale : strLocale.substring(0, nEnd);
    }

    public IXPRequest GetCurrentHTTPRequest()
    {
        return m_session.GetCurrentHTTPRequest();
    }

    public String GetCurrentRequestURL()
    {
        return m_session.GetCurrentRequestURL();
    }

    // The portal's URL up to and including the "?", so a query string can follow.
    public String GetCurrentNormalizedBaseURL()
    {
        return null == m_session ? DEFAULT_BASE_URL : m_session.GetBaseURL();
    }

    public XPHashtable GetCurrentFormData()
    {
        return m_htCurrentFormData;
    }

    public void SetCurrentFormData(XPHashtable htFormData)
    {
        m_htCurrentFormData = htFormData;
    }

    //
    // Display settings.
    //

    public AccessStyles GetAccessStyle()
    {
        return AccessStyles.STANDARD;
    }

    public boolean GetIsAccessStyleStandard()
    {
        return GetAccessStyle() == AccessStyles.STANDARD;
    }

    public boolean GetIsAccessStyleNonStandard()
    {
        return !GetIsAccessStyleStandard();
    }

    public HTMLElementCollection GetStyleSheetLinks()
    {
        return new HTMLElementCollection();
    }

    public void SetHelpTopic(String strHelpTopic)
    {
        m_strHelpTopic = strHelpTopic;
    }

    public String GetHelpTopic()
    {
        return m_strHelpTopic;
    }

    public boolean GetIsInPlaceRefreshEnabled()
    {
        return m_bInPlaceRefreshEnabled;
    }

    public void SetIsInPlaceRefreshEnabled(boolean bEnabled)
    {
        m_bInPlaceRefreshEnabled = bEnabled;
    }

    public boolean GetIsInPlaceRefreshDisplayOn()
    {
        return m_bInPlaceRefreshDisplayOn;
    }

    public void SetIsInPlaceRefreshDisplayOn(boolean bOn)
    {
        m_bInPlaceRefreshDisplayOn = bOn;
    }

    public boolean GetIsSecuredSpace()
    {
        return m_bSecured;
    }

    public void SetIsASSecured(boolean bSecured)
    {
        m_bSecured = bSecured;
    }

    // Registers the page under the given name (the approval pages, one per item type).
    public void RegisterPage(IDisplayPage page, String strName)
    {
        m_pages.put(strName, page);
        page.Init(this);
        if (null == m_currentPage)
            m_currentPage = page;
    }

    // A new object of the same class, made by its no-arg constructor.
    public Object Create()
    {
        try
        {
            return getClass().getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    // The page last set as current, even where a subclass chooses the page it shows itself.
    public IDisplayPage GetSetCurrentPage()
    {
        return m_currentPage;
    }
}
