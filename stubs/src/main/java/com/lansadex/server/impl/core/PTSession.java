// Stand-in for the platform's session: one user's signed-in view of the in-memory store.
package com.lansadex.server.impl.core;

import com.lansadex.server.search.IPTSearchFactory;

import com.lansadex.server.IPTQueryResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openkernel.http.IOKHttpSession;
import com.lansadex.server.*;
import com.lansadex.server.marshalers.PTException;

/**
 * A session: Connect signs a user in (by id or login name, with password or a token from GetToken;
 * the guest needs no password), then every manager and object opened through it acts as that user.
 */
public class PTSession implements IPTSession, IPTSessionInfo
{
    /** Tokens handed out by GetToken: token to user id. */
    private static final Map<String, Integer> m_Tokens = new ConcurrentHashMap<String, Integer>();

    private PTObject m_User;
    private IOKHttpSession m_HttpSession;
    private final Map<String, String> m_SessionPrefs = new LinkedHashMap<String, String>();

    public void Connect(int nUserID, String strPassword, Object token)
    {
        SignIn(PTStore.Get(PTStore.USER, nUserID), String.valueOf(nUserID), strPassword, token);
    }

    public void Connect(String strLoginName, String strPassword, Object token)
    {
        String strName = (null == strLoginName) ? "" : strLoginName.trim();
        // "AuthSourcePrefix\name": the name part signs in
        strName = strName.substring(strName.lastIndexOf('\\') + 1);
        PTObject user = null;
        for (PTObject u : PTStore.All(PTStore.USER))
        {
            if (!strName.isEmpty() && u.GetString("LoginName").equalsIgnoreCase(strName))
            {
                user = u;
            }
        }
        SignIn(user, strName, strPassword, token);
    }

    private void SignIn(PTObject user, String strName, String strPassword, Object token)
    {
        if (null == user)
        {
            throw new PTException("Unknown user \"" + strName + "\".", -2147203580);
        }
        boolean bTokenOK = null != token && Integer.valueOf(user.GetObjectID()).equals(m_Tokens.get(String.valueOf(token)));
        boolean bPasswordOK = (PTStore.GUEST_USER_ID == user.GetObjectID() && null == strPassword)
            || user.GetString("Password").equals(null == strPassword ? "" : strPassword);
        if (PTStore.ToInt(user.Get("LockedUntil")) > System.currentTimeMillis() / 1000)
        {
            throw new PTException("The account of user \"" + strName + "\" is locked.", -2147203582);
        }
        if (!bTokenOK && !bPasswordOK)
        {
            CountFailedLogin(user);
            throw new PTException("Wrong password for user \"" + strName + "\".", -2147203581);
        }
        if (Boolean.TRUE.equals(user.Get("Locked")) || Boolean.TRUE.equals(user.Get("LockedStatus")))
        {
            throw new PTException("The account of user \"" + strName + "\" is locked.", -2147203582);
        }
        m_User = user;
        user.Set("LastLogin", new java.util.Date());
        if (PTStore.GUEST_USER_ID != user.GetObjectID()) PTAudit.Record(this, "Login", PTStore.USER, user.GetObjectID());
    }

    private PTObject User()
    {
        if (null == m_User)
        {
            throw new PTException("The session is not connected.", -2147203583);
        }
        return m_User;
    }

    public IPTSessionInfo GetSessionInfo()
    {
        return this;
    }

    public IPTUserInfo GetUserInfo()
    {
        return UserInfo(User().For(this));
    }

    public String GetToken(int nLifeSpanMinutes)
    {
        String strToken = UUID.randomUUID().toString();
        m_Tokens.put(strToken, Integer.valueOf(GetCurrentUserID()));
        return strToken;
    }

    public IOKHttpSession GetHttpUserSession()
    {
        return m_HttpSession;
    }

    public IPTObjectManager GetObjectManagers(int nClassID)
    {
        return new PTObjectManager(this, nClassID).GetProxy();
    }

    /** Global objects (settings, managers of the server) by fixed id, created on first use. */
    public Object OpenGlobalObject(int nObjectID, boolean bLock)
    {
        return PTService.Global(this, nObjectID);
    }

    public IPTCatalog GetCatalog()
    {
        return (IPTCatalog) PTStore.Get(PTStore.FOLDER, PTStore.ROOT_FOLDER_ID).For(this);
    }

    public IPTAdminCatalog GetAdminCatalog()
    {
        return (IPTAdminCatalog) PTStore.Get(PTStore.ADMINFOLDER, PTStore.ROOT_FOLDER_ID).For(this);
    }

    public IPTMyPages GetMyPages()
    {
        return (IPTMyPages) GetObjectManagers(PTStore.PAGE);
    }

    public IPTSearchRequest GetSearchRequest()
    {
        // subfolders are searched (setting 23) unless a page turns them off
        return (IPTSearchRequest) new PTObject(PTStore.GLOBAL, 0, "Search request").Set("Setting:23", Boolean.TRUE).For(this);
    }

    public IPTObjectManager GetUsers() { return GetObjectManagers(PTStore.USER); }
    public IPTObjectManager GetUserGroups() { return GetObjectManagers(PTStore.USERGROUP); }
    public IPTObjectManager GetAuthSources() { return GetObjectManagers(PTStore.AUTHSOURCE); }
    public IPTObjectManager GetPages() { return GetObjectManagers(PTStore.PAGE); }
    public IPTObjectManager GetPageTemplates() { return GetObjectManagers(PTStore.PAGETEMPLATE); }
    public IPTObjectManager GetCommunities() { return GetObjectManagers(PTStore.COMMUNITY); }
    public IPTObjectManager GetCommunityTemplates() { return GetObjectManagers(PTStore.COMMUNITYTEMPLATE); }
    public IPTObjectManager GetGadgets() { return GetObjectManagers(PTStore.GADGET); }
    public IPTObjectManager GetGadgetTemplates() { return GetObjectManagers(PTStore.GADGETTEMPLATE); }
    public IPTObjectManager GetGadgetBundles() { return GetObjectManagers(PTStore.GADGETBUNDLE); }
    public IPTObjectManager GetWebServices() { return GetObjectManagers(PTStore.WEBSERVICE); }
    public IPTObjectManager GetDataSources() { return GetObjectManagers(PTStore.DATASOURCE); }
    public IPTObjectManager GetFilters() { return GetObjectManagers(PTStore.FILTER); }
    public IPTObjectManager GetProperties() { return GetObjectManagers(PTStore.PROPERTY); }
    public IPTObjectManager GetSiteMapFolders() { return GetObjectManagers(PTStore.SITEMAPFOLDER); }
    public IPTObjectManager GetSubPortals() { return GetObjectManagers(PTStore.SUBPORTAL); }

    /** Checks the old password before it sets the new one. */
    public void ChangePassword(String strOldPassword, String strNewPassword)
    {
        PTObject user = User();
        if (!user.GetString("Password").equals(null == strOldPassword ? "" : strOldPassword))
        {
            throw new PTException("The old password is wrong.", -2147203581);
        }
        user.Set("Password", null == strNewPassword ? "" : strNewPassword).Set("LastModified", new java.util.Date());
        PTAudit.Record(this, "ChangePassword", PTStore.USER, user.GetObjectID());
    }

    public IPTObjectManager GetCrawlers() { return GetObjectManagers(PTStore.CRAWLER); }
    public IPTObjectManager GetDocumentTypes() { return GetObjectManagers(PTStore.DOCUMENTTYPE); }
    public IPTObjectManager GetExpressions() { return GetObjectManagers(PTStore.EXPRESSION); }
    public IPTObjectManager GetFederatedPortals() { return GetObjectManagers(PTStore.NETSEARCH); }
    public IPTObjectManager GetGadgetContentServers() { return GetObjectManagers(PTStore.GADGETCONTENTSERVER); }
    public IPTObjectManager GetGuestLogins() { return GetObjectManagers(PTStore.GUESTLOGIN); }
    public IPTObjectManager GetInvitations() { return GetObjectManagers(PTStore.INVITATION); }
    public IPTObjectManager GetProfilePages() { return GetObjectManagers(PTStore.PROFILEPAGE); }
    public IPTObjectManager GetProfileSections() { return GetObjectManagers(PTStore.PROFILESECTION); }
    public IPTObjectManager GetSavedSearches() { return GetObjectManagers(PTStore.SAVEDSEARCH); }
    public IPTObjectManager GetUserInterfaces() { return GetObjectManagers(PTStore.USERINTERFACE); }

    public IPTLogAnalysis GetLogAnalysis()
    {
        return (IPTLogAnalysis) PTService.Create(this, IPTLogAnalysis.class);
    }

    public IPTScheduler GetScheduler()
    {
        return (IPTScheduler) PTService.Create(this, IPTScheduler.class);
    }

    public com.lansadex.server.search.IPTSearchFactory GetSearchFactory()
    {
        return (com.lansadex.server.search.IPTSearchFactory) PTService.Create(this, com.lansadex.server.search.IPTSearchFactory.class);
    }

    /** Property bags kept under a name in the store (global objects with a "PropertyBagName"), matched by a * pattern. */
    private List<PTObject> PropertyBags(String strPattern)
    {
        String strRegex = java.util.regex.Pattern.quote(null == strPattern ? "*" : strPattern).replace("*", "\\E.*\\Q");
        List<PTObject> bags = new ArrayList<PTObject>();
        for (PTObject o : PTStore.All(PTStore.GLOBAL))
        {
            if (null != o.Get("PropertyBagName") && o.GetString("PropertyBagName").matches(strRegex)) bags.add(o);
        }
        return bags;
    }

    public int GetNumberOfSerializedPropertyBags(String strPattern)
    {
        return PropertyBags(strPattern).size();
    }

    public IXPPropertyBag GetSerializedPropertyBag(String strPattern, int nIndex)
    {
        return (IXPPropertyBag) PropertyBags(strPattern).get(nIndex).Get("PropertyBag");
    }

    public String GetSerializedPropertyBagName(String strPattern, int nIndex)
    {
        return PropertyBags(strPattern).get(nIndex).GetString("PropertyBagName");
    }

    /**
     * The server's own settings: kept with the server configuration object (global object 53) but
     * numbered apart from its configuration settings ("ServerSetting:n"), save 21 and 22, which are its
     * primary web server URL (2) and document display URL (3).
     */
    public int GetSettingsAsInt(int nSetting)
    {
        OpenGlobalObject(53, false);
        return PTStore.Get(PTStore.GLOBAL, 53).GetInt("ServerSetting:" + nSetting);
    }

    public String GetSettingsAsString(int nSetting)
    {
        OpenGlobalObject(53, false);
        return PTStore.Get(PTStore.GLOBAL, 53).GetString(21 == nSetting || 22 == nSetting ? "Setting:" + (nSetting - 19) : "ServerSetting:" + nSetting);
    }

    public void SetSettings(int nSetting, int nValue)
    {
        OpenGlobalObject(53, false);
        PTStore.Get(PTStore.GLOBAL, 53).Set("ServerSetting:" + nSetting, Integer.valueOf(nValue));
    }

    public IPTUser GetUser()
    {
        return (IPTUser) User().For(this);
    }

    public String GetVersion()
    {
        return "1.0";
    }

    /** A new session signed in as another user; only administrators may do so. */
    public IPTSession ImpersonateUser(int nUserID)
    {
        if (!CheckCurrentUserIsAdmin())
        {
            throw new PTException("Only administrators may act as another user.", -2147203584);
        }
        PTSession session = new PTSession();
        session.m_User = PTStore.Open(PTStore.USER, nUserID);
        return session;
    }

    // session info

    public int GetCurrentUserID()
    {
        return (null == m_User) ? 0 : m_User.GetObjectID();
    }

    public String GetCurrentUserName()
    {
        return User().GetString("Name");
    }

    public String GetCurrentUserLoginName()
    {
        return User().GetString("LoginName");
    }

    public int GetCurrentUserAdminFolderID()
    {
        return User().GetInt("AdminFolderID");
    }

    public Object GetCurrentUserGroupIDs()
    {
        return PTStore.Convert(PTStore.GroupsOf(GetCurrentUserID()), Object[].class);
    }

    public boolean CheckCurrentUserIsAdmin()
    {
        return null != m_User && PTStore.GroupsOf(GetCurrentUserID()).contains(Integer.valueOf(PTStore.ADMINISTRATORS_GROUP_ID));
    }

    public boolean CheckCurrentUserIsGuest()
    {
        return PTStore.GUEST_USER_ID == GetCurrentUserID();
    }

    /** Administrators hold every activity right; others those given to one of their groups. */
    public boolean CheckForActivityRight(int nRightID)
    {
        if (CheckCurrentUserIsAdmin())
        {
            return true;
        }
        for (Integer id : PTStore.GroupsOf(GetCurrentUserID()))
        {
            if (PTStore.Get(PTStore.USERGROUP, id.intValue()).GetList("ActivityRights").contains(Integer.valueOf(nRightID)))
            {
                return true;
            }
        }
        return false;
    }

    public int CheckGadgetAccess(int nPortletID)
    {
        PTObject g = PTStore.Get(PTStore.GADGET, nPortletID);
        return (null == g) ? 0 : PTStore.AccessLevel(this, g);
    }

    public boolean CheckPropertySearchRight(int nPropertyID)
    {
        return true;
    }

    public IPTQueryResult QueryActivityRights()
    {
        List<PTObject> rights = new ArrayList<PTObject>();
        for (PTObject r : PTStore.All(PTStore.ACTIVITYRIGHT))
        {
            if (r.GetInt("ActivityRightID") != 0 && CheckForActivityRight(r.GetInt("ActivityRightID")))
            {
                rights.add(r);
            }
        }
        return PTQueryResult.Of(rights);
    }

    /** The current user's My Pages; a signed-in user without one gets a first My Page. */
    public IPTQueryResult GetCurrentMyPages()
    {
        return PTQueryResult.Of(MyPages());
    }

    private List<PTObject> MyPages()
    {
        Integer folder = Integer.valueOf(-GetCurrentUserID());
        List<PTObject> pages = PTStore.Where(PTStore.PAGE, "AdminFolderID", folder);
        if (pages.isEmpty() && null != m_User)
        {
            PTObject page = new PTObject(PTStore.PAGE, 0, "My Page");
            page.Set("AdminFolderID", folder).Set("OwnerID", Integer.valueOf(GetCurrentUserID())).Set("PageType", Integer.valueOf(1));
            PTStore.Add(page);
            pages.add(page);
        }
        return pages;
    }

    /** A My Page of the current user; 0 gives the first. */
    public IPTPageInfo GetCurrentMyPage(int nPageID)
    {
        List<PTObject> pages = MyPages();
        for (PTObject page : pages)
        {
            if (page.GetObjectID() == nPageID || (0 == nPageID))
            {
                return (IPTPageInfo) page.For(this);
            }
        }
        throw new PTException("The page " + nPageID + " is not one of your My Pages.", -2147199735);
    }

    /** The communities that the user or one of the user's groups is a member of (column 1048576: membership type). */
    public IPTQueryResult GetCurrentCommunityMembership()
    {
        List<Object[]> rows = new ArrayList<Object[]>();
        List<Integer> groups = PTStore.GroupsOf(GetCurrentUserID());
        for (PTObject c : PTStore.All(PTStore.COMMUNITY))
        {
            boolean bMember = c.GetList("Users").contains(Integer.valueOf(GetCurrentUserID()));
            for (Integer g : groups)
            {
                bMember |= c.GetList("Groups").contains(g);
            }
            if (bMember && !Boolean.TRUE.equals(c.Get("IsFolder")))
            {
                rows.add(new Object[] { c, Integer.valueOf(1048576), Integer.valueOf(1) });
            }
        }
        return PTQueryResult.FromObjects(rows);
    }

    public IPTSubPortalInfo GetCurrentUserCachedSubPortalInfo()
    {
        PTObject sp = PTStore.Get(PTStore.SUBPORTAL, 0 != m_nSubPortalID ? m_nSubPortalID : User().GetInt("SubPortalID"));
        return (IPTSubPortalInfo) ((null == sp) ? PTStore.Get(PTStore.SUBPORTAL, PTStore.DEFAULT_SUBPORTAL_ID) : sp).For(this);
    }

    public IPTQueryResult GetCurrentUserCachedPluggablePages()
    {
        return PTQueryResult.Empty();
    }

    public void SetSessionPreferenceChangeCallback(Object callback)
    {
    }

    // preferences: stored on the user, by type and name; read back as { names, values }

    public void AddPreference(String strName, Object value, int nType)
    {
        User().Set("Pref:" + nType + ":" + strName, value);
    }

    /** { { name }, { value } }; a preference not set reads as its name with a null value. */
    public Object[][] LookupPreference(String strName, int nType)
    {
        return new Object[][] { { strName }, { User().Get("Pref:" + nType + ":" + strName) } };
    }

    public void RemovePreference(String strName, int nType)
    {
        User().m_Values.remove("Pref:" + nType + ":" + strName);
    }

    /** prefs is { names, values }; bClear first drops the other preferences of the type. */
    public void AssignPreferences(Object[][] prefs, boolean bClear, int nType)
    {
        if (bClear)
        {
            User().m_Values.keySet().removeIf(k -> k.startsWith("Pref:" + nType + ":"));
        }
        for (int i = 0; null != prefs && prefs.length > 1 && i < prefs[0].length; i++)
        {
            AddPreference(String.valueOf(prefs[0][i]), i < prefs[1].length ? prefs[1][i] : null, nType);
        }
    }

    /** { names, values } for the names asked, or for all of the type when names is null. */
    public Object[][] LookupPreferences(String[] names, int nType)
    {
        List<Object> keys = new ArrayList<Object>();
        List<Object> values = new ArrayList<Object>();
        String strPrefix = "Pref:" + nType + ":";
        for (Map.Entry<String, Object> e : User().m_Values.entrySet())
        {
            String strName = e.getKey().startsWith(strPrefix) ? e.getKey().substring(strPrefix.length()) : null;
            if (null != strName && (null == names || java.util.Arrays.asList(names).contains(strName)))
            {
                keys.add(strName);
                values.add(e.getValue());
            }
        }
        return new Object[][] { keys.toArray(), values.toArray() };
    }

    public void RemovePreferences(Object names, int nType)
    {
        for (Object name : (Object[]) names)
        {
            RemovePreference(String.valueOf(name), nType);
        }
    }

    /** Rows of { name, value }; kept for the session (and on the user when bPersist). */
    public boolean AddSessionPreferences(Object[][] prefs, boolean bPersist)
    {
        for (int i = 0; null != prefs && i < prefs.length; i++)
        {
            if (null == prefs[i] || null == prefs[i][0]) continue;
            m_SessionPrefs.put(String.valueOf(prefs[i][0]), null == prefs[i][1] ? null : String.valueOf(prefs[i][1]));
            if (bPersist && null != m_User) m_User.Set("SessionPref:" + prefs[i][0], prefs[i][1]);
        }
        return true;
    }

    /** { names, values } for the names asked. */
    public String[][] LookupSessionPreferences(String[] names, boolean bPersisted)
    {
        String[][] result = new String[2][names.length];
        for (int i = 0; i < names.length; i++)
        {
            String strValue = m_SessionPrefs.get(names[i]);
            if (null == strValue && bPersisted && null != m_User && null != m_User.Get("SessionPref:" + names[i]))
            {
                strValue = m_User.GetString("SessionPref:" + names[i]);
            }
            result[0][i] = names[i];
            result[1][i] = strValue;
        }
        return result;
    }

    public Object OpenRegistry(int nRegistryID)
    {
        if (3 != nRegistryID)
        {
            throw new PTException("No registry " + nRegistryID + ".", -2147203584);
        }
        return PTService.Create(this, IPTAccessorRegistry.class);
    }

    /**
     * Account locking, as the server settings say (53: 14 on, 11 minutes that failures count,
     * 12 failures allowed, 13 minutes locked): one failure more than allowed locks the account.
     */
    private static void CountFailedLogin(PTObject user)
    {
        PTObject config = PTStore.Get(PTStore.GLOBAL, 53);
        if (null == config || 1 != config.GetInt("Setting:14"))
        {
            return;
        }
        long nNow = System.currentTimeMillis() / 1000;
        List<Integer> failures = user.GetList("FailedLogins");
        failures.removeIf(t -> t.intValue() < nNow - 60L * config.GetInt("Setting:11"));
        failures.add(Integer.valueOf((int) nNow));
        if (failures.size() > config.GetInt("Setting:12"))
        {
            user.Set("LockedUntil", Integer.valueOf((int) (nNow + 60L * config.GetInt("Setting:13"))));
            PTAudit.Record(null, "LockAccount", PTStore.USER, user.GetObjectID());
            failures.clear();
        }
    }

    /**
     * A device's sign-in: a user whose numeric user name this is signs in with the numeric
     * password (PIN); any other name signs in as a login name with the password.
     */
    public void ConnectNumeric(String strName, String strPassword, Object token)
    {
        for (PTObject u : PTStore.All(PTStore.USER))
        {
            if (null != strName && !strName.isEmpty() && strName.equals(u.GetString("NumericUserName")))
            {
                if (!u.GetString("NumericPassword").equals(null == strPassword ? "" : strPassword))
                {
                    CountFailedLogin(u);
                    throw new PTException("Wrong password for user \"" + strName + "\".", -2147203581);
                }
                SignIn(u, strName, u.GetString("Password"), token);
                return;
            }
        }
        Connect(strName, strPassword, token);
    }

    /** The experience that the experience rules gave this session (0: the user's own). */
    private int m_nSubPortalID = 0;

    public void SetCurrentSubPortalID(int nSubPortalID)
    {
        m_nSubPortalID = nSubPortalID;
    }

    /** The user info settings of this session (the profile being viewed, "_ProfileUserID"...). */
    private final Map<String, String> m_UserInfoSettings = new ConcurrentHashMap<String, String>();

    /** The signed-in user seen as user info: settings are this session's; GetProfileUserID reads "_ProfileUserID". */
    private IPTUserInfo UserInfo(Object user)
    {
        return (IPTUserInfo) java.lang.reflect.Proxy.newProxyInstance(PTSession.class.getClassLoader(), new Class<?>[] { IPTUserInfo.class }, (p, m, a) ->
        {
            switch (m.getName())
            {
                case "GetSetting": return m_UserInfoSettings.get(String.valueOf(a[0]));
                case "AddUserInfoSetting":
                    if (null == a[1]) m_UserInfoSettings.remove(String.valueOf(a[0]));
                    else m_UserInfoSettings.put(String.valueOf(a[0]), (String) a[1]);
                    return null;
                case "GetProfileUserID": return Integer.valueOf(PTStore.ToInt(m_UserInfoSettings.get("_ProfileUserID")));
                default:
                    try
                    {
                        return m.invoke(user, a);
                    }
                    catch (java.lang.reflect.InvocationTargetException e)
                    {
                        throw e.getCause();
                    }
            }
        });
    }
}
