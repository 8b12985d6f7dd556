// Stand-in for the platform's object managers: one per class id, over the in-memory store.
package com.lansadex.server.impl.core;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import com.lansadex.openfoundation.security.XPCrypto;
import com.lansadex.openfoundation.security.XPCryptoType;
import com.lansadex.server.*;

/**
 * Opens, creates, deletes and queries the objects of one class for one session. Its proxy also answers
 * the class-specific manager interfaces (communities, pages, site map folders, users, guest logins,
 * My Pages), so callers cast GetCommunities() to IPTCommunityManager and so on.
 */
public class PTObjectManager implements InvocationHandler
{
    private static final Class<?>[] INTERFACES = new Class<?>[] {
        IPTObjectManager.class, IPTCommunityManager.class, IPTPageManager.class, IPTSiteMapFolderManager.class,
        IPTUserManager.class, IPTGuestLoginManager.class, IPTMyPages.class, IPTSavedSearchManager.class,
        IPTCrawlerManager.class, IPTFederatedPortalManager.class, IPTListManager.class,
        com.lansadex.server.condition.IPTExpressionManager.class,
    };

    private final PTSession m_Session;
    private final int m_nClassID;
    private final Object m_Proxy;

    public PTObjectManager(PTSession session, int nClassID)
    {
        m_Session = session;
        m_nClassID = nClassID;
        m_Proxy = Proxy.newProxyInstance(PTObjectManager.class.getClassLoader(), INTERFACES, this);
    }

    public IPTObjectManager GetProxy()
    {
        return (IPTObjectManager) m_Proxy;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        Object[] a = (null == args) ? new Object[0] : args;
        int nArg0 = (a.length > 0) ? PTStore.ToInt(a[0]) : 0;
        switch (method.getName())
        {
            case "Open": case "CachedOpenCommunityInfo": case "CachedOpenPageInfo": case "CachedOpenSiteMapFolderInfo":
            case "CachedOpenExpressionInfo":
                // folder 0 is "no folder": its cached info is null
                if (0 == nArg0 && "CachedOpenSiteMapFolderInfo".equals(method.getName())) return null;
                Object opened = PTStore.Open(m_nClassID, nArg0).For(m_Session);
                // opened for edit (Open(id, true)): locked to the session's user until it is unlocked
                if ("Open".equals(method.getName()) && a.length > 1 && Boolean.TRUE.equals(a[1])) ((IPTServerContext) opened).LockObject();
                return opened;
            case "OpenBySubPortalID": case "GetGuestLoginIDFromSubPortalID":
                List<PTObject> logins = PTStore.Where(m_nClassID, "SubPortalID", Integer.valueOf(nArg0));
                // the id of the experience's own guest login, 0 when it has none
                if ("GetGuestLoginIDFromSubPortalID".equals(method.getName())) return Integer.valueOf(logins.isEmpty() ? 0 : logins.get(0).GetObjectID());
                // none: the experience uses the default guest (the callers then make one or use guest 2)
                return logins.isEmpty() ? null : logins.get(0).For(m_Session);
            case "GetActionValueName":
                // a rule's action 1 sends the user to an experience: its name
                PTObject experience = PTStore.Get(PTStore.SUBPORTAL, PTStore.ToInt(a[1]));
                return (1 == nArg0 && null != experience) ? experience.GetString("Name") : "";
            case "QuerySubportalTypedFolders":
                // admin folders typed for an experience (type 0 is a plain folder, 1 a community's); 536870912 is that experience
                List<Object[]> typed = new java.util.ArrayList<Object[]>();
                for (PTObject folder : PTStore.All(PTStore.ADMINFOLDER))
                {
                    if (1 < folder.GetInt("FolderType")) typed.add(new Object[] { folder, Integer.valueOf(536870912), Integer.valueOf(folder.GetInt("FolderType")) });
                }
                return PTQueryResult.FromObjects(typed);
            case "Create":
                PTObject o = new PTObject(m_nClassID, 0, "");
                o.Set("AdminFolderID", Integer.valueOf(nArg0)).Set("ParentFolderID", Integer.valueOf(nArg0))
                    .Set("OwnerID", Integer.valueOf(m_Session.GetCurrentUserID()));
                // A user made in the portal signs in through the portal's own source (1).
                if (PTStore.USER == m_nClassID) o.Set("AuthenticationSourceID", Integer.valueOf(1));
                // A new lockbox (profile section) holds no properties yet; its id is known before it is stored
                // (the editors of profile pages list new sections by id before Finish stores them).
                if (PTStore.PROFILESECTION == m_nClassID) o.Set("ChildProperties", new Object[0]).m_nObjectID = PTStore.ReserveID();
                // So has a new operation that runs in jobs (authentication and profile source, crawler, external
                // operation): its editor's job page puts it on the jobs chosen there under that id; and a new
                // experience, whose editor makes its guest login for that id.
                if (java.util.List.of(PTStore.AUTHSOURCE, PTStore.PROFILESOURCE, PTStore.CRAWLER, PTStore.EXTERNALOPERATION, PTStore.SUBPORTAL).contains(m_nClassID)) o.m_nObjectID = PTStore.ReserveID();
                // A new profile page holds no sections yet.
                if (PTStore.PROFILEPAGE == m_nClassID) o.Set("ChildSections", new Object[0]);
                return o.For(m_Session);
            case "Delete": case "RecursiveDelete":
                PTAudit.Record(m_Session, "Delete", m_nClassID, nArg0);
                if ("RecursiveDelete".equals(method.getName())) PTStore.DeleteFolderTree(m_nClassID, nArg0);
                else PTStore.Remove(m_nClassID, nArg0);
                // a result code per object deleted: 0, done
                return "RecursiveDelete".equals(method.getName()) ? new Object[] { Integer.valueOf(0) } : null;
            case "Clone":
                PTObject source = PTStore.Open(m_nClassID, nArg0);
                PTObject copy = new PTObject(m_nClassID, 0, source.GetString("Name"));
                copy.m_Values.putAll(source.m_Values);
                if (a[1] instanceof String) copy.Set("Name", a[1]); else copy.Set("AdminFolderID", a[1]).Set("ParentFolderID", a[1]);
                if (source.Get("Schedule") instanceof PTObject)
                {
                    PTObject schedule = new PTObject(PTStore.GLOBAL, 0, "Schedule");
                    schedule.m_Values.putAll(((PTObject) source.Get("Schedule")).m_Values);
                    copy.Set("Schedule", schedule);
                }
                PTAudit.Record(m_Session, "Copy", m_nClassID, nArg0);
                return Integer.valueOf(PTStore.Add(copy));
            case "MoveFolder":
                PTStore.Open(m_nClassID, nArg0).Set("ParentFolderID", a[1]);
                return null;
            case "Query":
                return (a.length >= 6) ? Query(nArg0, PTStore.ToInt(a[1]), a[2], PTStore.ToInt(a[3]), PTStore.ToInt(a[4]), (Object[][]) a[5])
                    : Query(nArg0, PTStore.ToInt(a[1]), a[2], 0, -1, (Object[][]) a[a.length - 1]);
            case "SimpleQuery":
                return Query(PTStore.ToInt(a[1]), nArg0, null, 0, -1, null);
            case "QueryCount":
                return Integer.valueOf(Query(0, nArg0, null, 0, -1, (Object[][]) a[1]).RowCount());
            case "GetManagedClassID":
                return Integer.valueOf(m_nClassID);
            case "DeleteObjects":
                List<Object> deleted = new ArrayList<Object>();
                for (int id : (int[]) a[0])
                {
                    PTAudit.Record(m_Session, "Delete", m_nClassID, id);
                    PTStore.Remove(m_nClassID, id);
                    deleted.add(Integer.valueOf(0));
                }
                return deleted.toArray();
            case "QuerySingleObject":
                // no rows when the object does not exist
                List<PTObject> one = new ArrayList<PTObject>();
                if (null != PTStore.Get(m_nClassID, nArg0)) one.add(PTStore.Open(m_nClassID, nArg0));
                return PTQueryResult.Of(one);
            case "IsObjectAccessible":
                PTObject target = PTStore.Get(m_nClassID, nArg0);
                return Boolean.valueOf(null != target && PTStore.AccessLevel(m_Session, target) >= PTStore.ToInt(a[2]));
            case "JoinCommunity":
                List<Integer> users = PTStore.Open(PTStore.COMMUNITY, nArg0).GetList("Users");
                if (!users.contains(Integer.valueOf(m_Session.GetCurrentUserID()))) users.add(Integer.valueOf(m_Session.GetCurrentUserID()));
                return null;
            case "QuitCommunity":
                PTStore.Open(PTStore.COMMUNITY, nArg0).GetList("Users").remove(Integer.valueOf(m_Session.GetCurrentUserID()));
                return null;
            case "QueryMemberships":
                // the user's communities; column 1048576 is 1 for a membership the user chose (free to leave), 2 through a group
                List<Object[]> memberships = new ArrayList<Object[]>();
                Integer userID = Integer.valueOf(m_Session.GetCurrentUserID());
                List<Integer> userGroups = PTStore.GroupsOf(userID.intValue());
                for (PTObject community : PTStore.All(PTStore.COMMUNITY))
                {
                    boolean bGroup = false;
                    for (Integer g : community.GetList("Groups")) bGroup |= userGroups.contains(g);
                    if (community.GetList("Users").contains(userID) || bGroup)
                        memberships.add(new Object[] { community, Integer.valueOf(1048576), Integer.valueOf(community.GetList("Users").contains(userID) ? 1 : 2) });
                }
                return PTQueryResult.FromObjects(memberships);
            case "QueryMandatoryGadgets":
                return PTQueryResult.Of(PTStore.MandatoryGadgets(m_Session.GetCurrentUserID()));
            // portlets of the content product, which the stand-in server does not have (setting 70 off)
            case "GetContentPortletIDs":
                return new int[0];
            // My Pages: the current user's own pages
            case "QueryPages":
                return m_Session.GetSessionInfo().GetCurrentMyPages();
            case "GetInterfaces":
                return m_Proxy;
            case "GetPage":
                // a My Page of the user; minus the user's id stands for the user's first My Page
                return m_Session.GetCurrentMyPage(nArg0 == -m_Session.GetCurrentUserID() ? 0 : nArg0);
            case "GetLockedAccounts":
                // locked users (of one lock reason, unless the reason is ""): 1 id, 16 name, 1073741824 login name, 64 time locked
                List<Object[]> locked = new ArrayList<Object[]>();
                for (PTObject u : PTStore.All(PTStore.USER))
                {
                    if (Boolean.TRUE.equals(u.Get("LockedStatus")) && (null == a[0] || "".equals(a[0]) || a[0].equals(u.Get("LockReason"))))
                    {
                        locked.add(new Object[] { u, Integer.valueOf(1073741824), u.GetString("LoginName"),
                            Integer.valueOf(64), PTObject.ToDate(null == u.Get("LockedAt") ? u.Get("LastModified") : u.Get("LockedAt")) });
                    }
                }
                return PTQueryResult.FromObjects(locked);
            case "GetCachedResponse": case "GetFollowupResults": case "IsSubscribed": case "AddSubscription": case "RemoveSubscription":
                return PTSearch.CallSavedSearches(m_Session, method.getName(), a);
            case "QueryCommunitiesForGadget":
                // the communities with a page that holds the portlet
                List<PTObject> communities = new ArrayList<PTObject>();
                for (PTObject page : PTStore.All(PTStore.PAGE))
                {
                    PTObject community = PTStore.Get(PTStore.COMMUNITY, page.GetInt("CommunityID"));
                    if (null != community && page.GetList("Portlets").contains(Integer.valueOf(nArg0)) && !communities.contains(community)) communities.add(community);
                }
                return PTQueryResult.Of(communities);
            // the crawler service's thread limits: 1 to 10 pulling and processing threads, 5 by default
            case "GetCrawlerConfig":
                return new com.lansadex.server.crawlers.IPTCrawlerConfig()
                {
                    public Object getDefaultProcessingThreads() { return Integer.valueOf(5); }
                    public Object getDefaultPullingThreads() { return Integer.valueOf(5); }
                    public int getMaxProcessingThreads() { return 10; }
                    public int getMaxPullingThreads() { return 10; }
                    public int getMinProcessingThreads() { return 1; }
                    public int getMinPullingThreads() { return 1; }
                };
            // a search of other portals (the network search objects added to it)
            case "OpenFederatedSearch":
                return new PTFederatedSearch();
            // a code that the invite key (server setting 74) opens to the create-user command makes a user of
            // the portal's own source with that login name and password, in the created accounts' folder (8) as
            // the page's own create does; the answer is the new user's id
            case "AcceptInvitation":
                String strCommand = XPCrypto.GetInstance(XPCryptoType.AES_128).Decrypt((String) a[0], PTStore.Get(PTStore.GLOBAL, 53).GetString("Setting:74"));
                if (!"PTInternalCreateUser".equals(strCommand)) return Integer.valueOf(0);
                IPTUser newUser = (IPTUser) GetProxy().Create(8);
                newUser.SetLoginName((String) a[1]);
                newUser.SetName((String) a[1]);
                newUser.SetPassword((String) a[2]);
                newUser.Store();
                return Integer.valueOf(newUser.GetObjectID());
            case "toString": return "object manager of class " + m_nClassID;
            case "hashCode": return Integer.valueOf(System.identityHashCode(this));
            case "equals": return Boolean.valueOf(a[0] == m_Proxy);
            default:
                return PTStore.Convert(null, method.getReturnType());
        }
    }

    /** The objects of the class in a folder (-1: all folders) that pass the filters, sorted and paged. */
    private PTQueryResult Query(int nProps, int nFolderID, Object oSort, int nStart, int nCount, Object[][] filters)
    {
        List<PTObject> result = new ArrayList<PTObject>();
        for (PTObject o : PTStore.All(m_nClassID))
        {
            if (nFolderID != -1 && o.GetInt("AdminFolderID") != nFolderID && o.GetInt("ParentFolderID") != nFolderID)
            {
                continue;
            }
            o.For(m_Session);
            result.add(o);
        }
        return PTQueryResult.Of(PTQueryResult.Select(result, filters, oSort, nStart, nCount));
    }
}
