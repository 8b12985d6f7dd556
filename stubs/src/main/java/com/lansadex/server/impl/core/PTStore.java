// Stand-in for the platform's object database: the one in-memory store of the running program.
package com.lansadex.server.impl.core;

import com.lansadex.server.IPTQueryResult;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.server.*;
import com.lansadex.server.condition.IPTExpression;
import com.lansadex.server.crawlers.IPTCrawlerConfig;

/**
 * All objects of all sessions, by class id and object id. Seeded at start with what the pages name by
 * fixed id; everything else is created through the object managers.
 */
public class PTStore
{
    // class ids: the one set that the server, the class descriptors and the other stand-ins use (the
    // numbers the pages pass for each class, e.g. the admin search's class choices)
    public static final int USER = 1;
    public static final int USERGROUP = 2;
    public static final int AUTHSOURCE = 3;
    public static final int FOLDER = 17;
    public static final int CARD = 18;
    public static final int ADMINFOLDER = 20;
    public static final int DATASOURCE = 35;
    public static final int PROPERTY = 36;
    public static final int CRAWLER = 38;
    public static final int FILTER = 32;
    public static final int GADGET = 43;
    public static final int SAVEDSEARCH = 33;
    public static final int WEBSERVICE = 47;
    public static final int SUBPORTAL = 8;
    public static final int SITEMAPFOLDER = 515;
    public static final int SITEMAPLINK = 516;
    public static final int GADGETTEMPLATE = 61;
    public static final int GADGETBUNDLE = 55;
    public static final int GUESTLOGIN = 63;
    public static final int JOB = 256;
    public static final int COMMUNITY = 512;
    public static final int PAGE = 514;
    public static final int PAGETEMPLATE = 56;
    public static final int MYPAGES = 518;
    public static final int EXPRESSION = 519;
    public static final int COMMUNITYTEMPLATE = 54;
    public static final int DOCUMENTTYPE = 37;
    public static final int FEDERATEDPORTAL = 52;
    public static final int GADGETCONTENTSERVER = 48;
    public static final int INVITATION = 44;
    public static final int PROFILEPAGE = 65;
    public static final int PROFILESECTION = 60;
    public static final int USERINTERFACE = 67;
    public static final int GLOBAL = 0;
    public static final int ACTIVITYRIGHT = 6;
    public static final int PROFILESOURCE = 7;
    public static final int NETSEARCH = 46;
    public static final int EXTERNALOPERATION = 58;
    public static final int SCHEDULE = 257;

    // seeded ids
    public static final int ADMIN_USER_ID = 1;
    public static final int GUEST_USER_ID = 2;
    public static final int ADMINISTRATORS_GROUP_ID = 1;
    public static final int EVERYONE_GROUP_ID = 51;
    public static final int ROOT_FOLDER_ID = 1;
    public static final int DEFAULT_SUBPORTAL_ID = 1;
    public static final int JOBS_FOLDER_ID = 6;

    private static final Map<Integer, Map<Integer, PTObject>> m_Objects = new LinkedHashMap<Integer, Map<Integer, PTObject>>();
    private static int m_nNextID = 200;
    private static Class<?>[] m_ObjectInterfaces;

    static
    {
        Seed();
    }

    /** The interfaces that every stored object answers to. */
    public static synchronized Class<?>[] GetObjectInterfaces()
    {
        if (null == m_ObjectInterfaces)
        {
            m_ObjectInterfaces = new Class<?>[] {
                IPTObject.class, IPTServerContext.class, IPTUser.class, IPTUserInfo.class, IPTUserGroup.class,
                IPTFolder.class, IPTAdminFolder.class, IPTCatalog.class, IPTAdminCatalog.class, IPTCard.class,
                IPTCommunity.class, IPTCommunityInfo.class, IPTCommunityTemplate.class, IPTPage.class, IPTPageInfo.class,
                IPTPageTemplate.class, IPTGadget.class, IPTGadgetTemplate.class, IPTGadgetBundle.class, IPTWebService.class,
                IPTSiteMapFolder.class, IPTSiteMapFolderInfo.class, IPTSiteMapLink.class, IPTSubPortal.class,
                IPTSubPortalInfo.class, IPTGuestLogin.class, IPTDataSource.class, IPTJob.class, IPTCrawler.class,
                IPTProperty.class, IPTFilter.class, IPTAccessList.class, IPTObjectProperties.class, IPTLocalizable.class,
                IPTMigratable.class, IPTPersist.class, IPTState.class, IPTScheduledOperation.class, IPTProfileManager.class,
                IPTServerConfigSettings.class, IPTAuthSource.class, IPTSavedSearch.class, IPTLockManager.class,
                IPTCardPropertyValues.class, IPTCardPropertyValue.class, IPTCardRefreshAgent.class, IPTCardRefreshInfo.class,
                IPTPropertyFilterClauses.class, IPTPropertyFilterStatement.class, IPTMigrationManager.class,
                IPTDocumentTypeMap.class, IPTGenerateState.class, IPTSSOInfo.class, IPTSearchRequest.class,
                IPTSearchQuery.class, IPTSearchResponse.class, IPTContent.class, IPTExpression.class, IPTCrawlerConfig.class,
                com.lansadex.server.condition.IPTExpressionInfo.class, IPTTaxonomist.class, IPTDocumentType.class, IPTProfilePage.class,
                IPTProfileSection.class, IPTGadgetContentServer.class, IPTFederatedPortal.class, IPTInvitation.class, IPTSchedule.class,
                IPTExternalOperation.class, IPTDataSourceProvider.class, IPTAdminSettings.class, IPTPropertyMap.class,
            };
        }
        return m_ObjectInterfaces;
    }

    private static void Seed()
    {
        PTObject admin = Put(new PTObject(USER, ADMIN_USER_ID, "Administrator"));
        // users of the portal's own user database have authentication source 1
        admin.Set("LoginName", "administrator").Set("Password", "admin").Set("OwnerID", Integer.valueOf(1)).Set("AuthenticationSourceID", Integer.valueOf(1));
        PTObject guest = Put(new PTObject(USER, GUEST_USER_ID, "Guest"));
        guest.Set("LoginName", "guest").Set("OwnerID", Integer.valueOf(1)).Set("AuthenticationSourceID", Integer.valueOf(1)).Set("UserType", Integer.valueOf(1));
        Put(new PTObject(USERGROUP, ADMINISTRATORS_GROUP_ID, "Administrators")).GetList("Users").add(Integer.valueOf(ADMIN_USER_ID));
        PTObject everyone = Put(new PTObject(USERGROUP, EVERYONE_GROUP_ID, "Everyone"));
        everyone.GetList("Users").add(Integer.valueOf(ADMIN_USER_ID));
        everyone.GetList("Users").add(Integer.valueOf(GUEST_USER_ID));
        Put(new PTObject(ADMINFOLDER, ROOT_FOLDER_ID, "Admin Objects")).Set("ParentFolderID", Integer.valueOf(0));
        // The administrative folder of the default profiles (users whose settings new users take), which its utility opens (3).
        Put(new PTObject(ADMINFOLDER, 3, "Default Profiles")).Set("ParentFolderID", Integer.valueOf(ROOT_FOLDER_ID));
        Put(new PTObject(FOLDER, ROOT_FOLDER_ID, "Catalog")).Set("ParentFolderID", Integer.valueOf(0));
        // The folder of documents not filed in any other folder (2), which the directory's edit mode lists below the root.
        Put(new PTObject(FOLDER, 2, "Unclassified Documents")).Set("ParentFolderID", Integer.valueOf(ROOT_FOLDER_ID));
        // the portal's site map hangs below the root of the communities
        Put(new PTObject(COMMUNITY, ROOT_FOLDER_ID, "Communities")).Set("ParentFolderID", Integer.valueOf(0)).Set("IsFolder", Boolean.TRUE)
            .Set("SiteMapRootID", Integer.valueOf(ROOT_FOLDER_ID));
        Put(new PTObject(SITEMAPFOLDER, ROOT_FOLDER_ID, "Site Map")).Set("ParentFolderID", Integer.valueOf(0));
        Put(new PTObject(SUBPORTAL, DEFAULT_SUBPORTAL_ID, "Default Experience")).Set("AdminFolderID", Integer.valueOf(ROOT_FOLDER_ID))
            .Set("AccessType", Integer.valueOf(7)).Set("LayoutEnabled", Boolean.TRUE).Set("NavigationScheme", Integer.valueOf(-7))
            .Set("RelatedResourcesAccessType", Integer.valueOf(31));
        Put(new PTObject(GUESTLOGIN, 1, "Guest Login")).Set("SubPortalID", Integer.valueOf(DEFAULT_SUBPORTAL_ID))
            .Set("GuestUserID", Integer.valueOf(GUEST_USER_ID)).Set("GuestUserName", "Guest");
        // The page that holds the portal-wide header and footer portlets.
        Put(new PTObject(PAGE, 51, "Portal Header and Footer")).Set("AdminFolderID", Integer.valueOf(ROOT_FOLDER_ID));
        // The page whose portlets the diagnostic pages ask for the status of remote hosts.
        Put(new PTObject(PAGE, 52, "Diagnostics")).Set("AdminFolderID", Integer.valueOf(ROOT_FOLDER_ID));
        // Search maintenance (global object 11): setting 3 the next index repair, 5 the repair interval.
        Put(new PTObject(GLOBAL, 11, "Search maintenance")).Set("Setting:3", new XPDateTime()).Set("Setting:5", Integer.valueOf(1));
        // The community of user profile pages that the user profile manager edits (object 2, admin folder 7).
        Put(new PTObject(COMMUNITY, 2, "User Profile")).Set("AdminFolderID", Integer.valueOf(7)).Set("OwnerID", Integer.valueOf(ADMIN_USER_ID));
        // The profile page whose sections make up the credential vault and the password manager (opened by id 1).
        Put(new PTObject(PROFILEPAGE, 1, "Credential Vault")).Set("ChildSections", new Object[0]);
        // The profile manager (global object 58): the user information map, property ids and attribute names.
        Put(new PTObject(GLOBAL, 58, "Profile manager")).Set("UserInfoMap", new Object[][] { new Object[0], new Object[0] });
        // The administrative folder (2) that keeps the folder of a community being made until its editor finishes, and site map folders.
        Put(new PTObject(ADMINFOLDER, 2, "Objects in the Making")).Set("ParentFolderID", Integer.valueOf(0));
        // The administrative folder of the accounts that users create at sign-in (8).
        Put(new PTObject(ADMINFOLDER, 8, "Created Accounts")).Set("ParentFolderID", Integer.valueOf(ROOT_FOLDER_ID));
        // The administrative folder that holds the jobs the server makes for an object's operation (6).
        Put(new PTObject(ADMINFOLDER, JOBS_FOLDER_ID, "Intrinsic Operations")).Set("ParentFolderID", Integer.valueOf(ROOT_FOLDER_ID));
        // The built-in text properties (type 8) that the search's field aliases name (1 and 2), searchable (characteristic 2).
        Put(new PTObject(PROPERTY, 1, "Name")).Set("Type", Integer.valueOf(8)).Set("Characteristics:2", Integer.valueOf(1));
        Put(new PTObject(PROPERTY, 2, "Description")).Set("Type", Integer.valueOf(8)).Set("Characteristics:2", Integer.valueOf(1));
        // The built-in text property (type 8) of a document's URL (5), that a document's properties list among its basic ones.
        Put(new PTObject(PROPERTY, 5, "Document URL")).Set("Type", Integer.valueOf(8));
        // The built-in date property (type 7) of when an object was last modified (4), a saved search's default display field.
        Put(new PTObject(PROPERTY, 4, "Last Modified")).Set("Type", Integer.valueOf(7));
        // The built-in document type (107) that the directory preferences name as the default of documents submitted without one.
        Put(new PTObject(DOCUMENTTYPE, 107, "Default Document Type")).Set("AdminFolderID", Integer.valueOf(ROOT_FOLDER_ID));
        // The server configuration (global object 53): setting 74 the key of the invitation codes, made at install;
        // setting 71 the default document type (107), as the directory preferences show it.
        Put(new PTObject(GLOBAL, 53, "Global object 53")).Set("Setting:74", Long.toHexString(new java.security.SecureRandom().nextLong()))
            .Set("Setting:71", Integer.valueOf(107));
        // The image server (content server 30): the scripts and images under this portal's own /imageserver/.
        Put(new PTObject(GADGETCONTENTSERVER, 30, "Image Server")).Set("URL", "/imageserver/").Set("AdminFolderID", Integer.valueOf(ROOT_FOLDER_ID));
        // The built-in activity rights that the pages check by number: 1 creates activity rights, 31 opens the
        // administrative utilities, 34 delegates rights to groups, 40 edits the user's own profile, 43 manages the
        // experience rules.
        Put(new PTObject(ACTIVITYRIGHT, 1, "Create Activity Rights")).Set("ActivityRightID", Integer.valueOf(1));
        Put(new PTObject(ACTIVITYRIGHT, 31, "Access Utilities")).Set("ActivityRightID", Integer.valueOf(31));
        Put(new PTObject(ACTIVITYRIGHT, 34, "Delegate Activity Rights")).Set("ActivityRightID", Integer.valueOf(34));
        Put(new PTObject(ACTIVITYRIGHT, 40, "Edit User Profile")).Set("ActivityRightID", Integer.valueOf(40));
        Put(new PTObject(ACTIVITYRIGHT, 43, "Manage Experience Rules")).Set("ActivityRightID", Integer.valueOf(43));
        // The user interfaces that the pages name by unique id (column 65536), which a web service's devices page offers.
        Put(new PTObject(USERINTERFACE, 1, "WML")).Set("Col65536", PTGadgetContent.WML);
        Put(new PTObject(USERINTERFACE, 2, "Section 508")).Set("Col65536", "http://www.lansadex.com/uis/section508");
        Put(new PTObject(USERINTERFACE, 3, "PDA")).Set("Col65536", "http://www.lansadex.com/uis/pda");
    }

    public static synchronized PTObject Put(PTObject o)
    {
        Map<Integer, PTObject> map = m_Objects.get(Integer.valueOf(o.GetClassID()));
        if (null == map)
        {
            map = new LinkedHashMap<Integer, PTObject>();
            m_Objects.put(Integer.valueOf(o.GetClassID()), map);
        }
        map.put(Integer.valueOf(o.GetObjectID()), o);
        return o;
    }

    /** Stores a new object under a new id and returns that id. */
    public static synchronized int Add(PTObject o)
    {
        o.m_nObjectID = ++m_nNextID;
        Put(o);
        return o.m_nObjectID;
    }

    /** An id for an object that is stored later under it (PTObject.Store puts it then). */
    public static synchronized int ReserveID()
    {
        return ++m_nNextID;
    }

    public static synchronized PTObject Get(int nClassID, int nObjectID)
    {
        Map<Integer, PTObject> map = m_Objects.get(Integer.valueOf(nClassID));
        return (null == map) ? null : map.get(Integer.valueOf(nObjectID));
    }

    /**
     * An object by id alone (new ids are unique over all classes); a global object last, as some have
     * fixed ids that new ids reach (the submit helpers 253 and 254).
     */
    public static synchronized PTObject Find(int nObjectID)
    {
        for (Map<Integer, PTObject> map : m_Objects.values())
        {
            PTObject o = map.get(Integer.valueOf(nObjectID));
            if (null != o && GLOBAL != o.GetClassID())
            {
                return o;
            }
        }
        return Get(GLOBAL, nObjectID);
    }

    public static synchronized void Remove(int nClassID, int nObjectID)
    {
        Map<Integer, PTObject> map = m_Objects.get(Integer.valueOf(nClassID));
        if (null != map)
        {
            map.remove(Integer.valueOf(nObjectID));
        }
        // a deleted expression leaves no id in the expressions it was part of
        if (EXPRESSION == nClassID) for (PTObject e : All(EXPRESSION)) e.GetList("SubExpressions").remove(Integer.valueOf(nObjectID));
    }

    public static synchronized List<Integer> ClassIDs()
    {
        return new ArrayList<Integer>(m_Objects.keySet());
    }

    public static synchronized List<PTObject> All(int nClassID)
    {
        Map<Integer, PTObject> map = m_Objects.get(Integer.valueOf(nClassID));
        return (null == map) ? new ArrayList<PTObject>() : new ArrayList<PTObject>(map.values());
    }

    /** The objects of a class whose value strKey equals value. */
    public static List<PTObject> Where(int nClassID, String strKey, Object value)
    {
        List<PTObject> result = new ArrayList<PTObject>();
        for (PTObject o : All(nClassID))
        {
            if (ToInt(o.Get(strKey)) == ToInt(value))
            {
                result.add(o);
            }
        }
        return result;
    }

    /** Opens an object; a missing one raises the "object not found" error. */
    public static PTObject Open(int nClassID, int nObjectID)
    {
        PTObject o = Get(nClassID, nObjectID);
        if (null == o)
        {
            throw PTObject.Error("The object " + nObjectID + " of class " + nClassID + " does not exist.", -2147199735);
        }
        return o;
    }

    public static String ClassName(int nClassID)
    {
        return "class " + nClassID;
    }

    /**
     * 15 (full) for administrators and owners; else the highest level that the access list gives the user or
     * one of the user's groups; an object without an access list can be read (1).
     */
    public static int AccessLevel(PTSession session, PTObject o)
    {
        if (null == session || session.CheckCurrentUserIsAdmin() || o.GetInt("OwnerID") == session.GetCurrentUserID())
        {
            return 15;
        }
        boolean bHasACL = false;
        for (String strKey : o.m_Values.keySet())
        {
            bHasACL |= strKey.startsWith(PTObject.ACL);
        }
        if (!bHasACL)
        {
            return 1;
        }
        int nLevel = o.GetInt(PTObject.ACL + session.GetCurrentUserID());
        for (Integer group : GroupsOf(session.GetCurrentUserID()))
        {
            nLevel = Math.max(nLevel, o.GetInt(PTObject.ACL + group));
        }
        return nLevel;
    }

    public static int ToInt(Object o)
    {
        if (o instanceof Number) return ((Number) o).intValue();
        if (o instanceof Boolean) return ((Boolean) o).booleanValue() ? 1 : 0;
        if (o instanceof String)
        {
            try { return Integer.parseInt(((String) o).trim()); } catch (NumberFormatException e) { return 0; }
        }
        return 0;
    }

    /** A stored value as the return type of the interface method. */
    public static Object Convert(Object value, Class<?> type)
    {
        if (type == void.class) return null;
        if (type == int.class || type == Integer.class) return Integer.valueOf(ToInt(value));
        if (type == boolean.class || type == Boolean.class)
        {
            return Boolean.valueOf(value instanceof Boolean ? ((Boolean) value).booleanValue() : ToInt(value) != 0
                || "true".equalsIgnoreCase(String.valueOf(value)));
        }
        if (type == double.class && null != PTObject.ToDate(value)) return Double.valueOf(PTObject.ToDate(value).GetTimeInMilliSeconds() / 86400000.0 + 25569.0);
        if (type == double.class) return Double.valueOf(value instanceof Number ? ((Number) value).doubleValue() : ToInt(value));
        if (type == long.class) return Long.valueOf(value instanceof Number ? ((Number) value).longValue() : ToInt(value));
        if (type == String.class) return (null == value) ? "" : String.valueOf(value);
        if (type == XPDateTime.class) return PTObject.ToDate(value);
        if (type == int[].class && value instanceof Collection)
        {
            Collection<?> c = (Collection<?>) value;
            int[] a = new int[c.size()];
            int i = 0;
            for (Object e : c) a[i++] = ToInt(e);
            return a;
        }
        if (type == IPTQueryResult.class && null == value) return PTQueryResult.Empty();
        if (type == Object[].class && value instanceof int[]) return java.util.Arrays.stream((int[]) value).boxed().toArray();
        if (type.isArray() && value instanceof Collection)
        {
            Collection<?> c = (Collection<?>) value;
            return c.toArray((Object[]) Array.newInstance(type.getComponentType(), c.size()));
        }
        if (value instanceof PTObject) return ((PTObject) value).GetProxy();
        return type.isInstance(value) ? value : null;
    }

    /** Object calls that depend on the class: pages, communities, folders, site map, catalogs. */
    static Object Call(PTObject o, String strName, Object[] args)
    {
        PTSession session = o.m_Session;
        Object filterResult = (FILTER == o.GetClassID()) ? CallFilter(o, strName, args) : PTObject.NONE;
        if (PTObject.NONE != filterResult) return filterResult;
        Object adminResult = (ADMINFOLDER == o.GetClassID()) ? CallAdminFolder(o, strName, args) : PTObject.NONE;
        if (PTObject.NONE != adminResult) return adminResult;
        Object approvalResult = (FOLDER == o.GetClassID()) ? PTApproval.CallCatalog(o, strName, args) : PTObject.NONE;
        if (PTObject.NONE != approvalResult) return approvalResult;
        Object invitationResult = (INVITATION == o.GetClassID()) ? PTInvitation.Call(o, strName, args) : PTObject.NONE;
        if (PTObject.NONE != invitationResult) return invitationResult;
        Object profileResult = (o.Get("ProfileOf") instanceof PTObject) ? CallProfile(o, strName, args) : PTObject.NONE;
        if (PTObject.NONE != profileResult) return profileResult;
        Object valuesResult = (o.Get("ValuesOfCard") instanceof PTObject) ? CallCardPropertyValues(o, strName, args) : PTObject.NONE;
        if (PTObject.NONE != valuesResult) return valuesResult;
        Object sortResult = PTTaxonomist.Call(o, strName, args);
        if (PTObject.NONE != sortResult) return sortResult;
        Object expressionResult = (EXPRESSION == o.GetClassID()) ? CallExpression(o, strName, args) : PTObject.NONE;
        if (PTObject.NONE != expressionResult) return expressionResult;
        Object authResult = (AUTHSOURCE == o.GetClassID()) ? CallAuthSource(o, strName) : PTObject.NONE;
        if (PTObject.NONE != authResult) return authResult;
        switch (strName)
        {
            // pages and page templates
            case "AddPortlet": case "AddGadgetEx": case "AssignPortlets": case "AssignGadgetsEx":
            case "RemovePortlet": case "RemoveGadget": case "QueryPortlets": case "QueryGadgets":
            case "SetDefaultsFromPageTemplate":
                if (PAGE == o.GetClassID() || PAGETEMPLATE == o.GetClassID())
                {
                    return CallPage(o, strName, args);
                }
                if (GADGETBUNDLE == o.GetClassID() && ("AddGadgetEx".equals(strName) || "RemoveGadget".equals(strName)))
                {
                    o.GetList("Gadgets").remove(Integer.valueOf(ToInt(args[0])));
                    if ("AddGadgetEx".equals(strName)) o.GetList("Gadgets").add(Integer.valueOf(ToInt(args[0])));
                    return null;
                }
                if ("QueryGadgets".equals(strName))
                {
                    // a portlet bundle: its portlets of the given types
                    List<PTObject> list = new ArrayList<PTObject>();
                    for (Integer id : o.GetList("Gadgets"))
                    {
                        PTObject g = Get(GADGET, id.intValue());
                        if (null != g && OfType(g.GetInt("GadgetType"), (Object[]) args[0]))
                        {
                            list.add(g);
                        }
                    }
                    return PTQueryResult.Of(list);
                }
                break;
            // the portlets' content for a user interface, of a kind: (..., interface, kind, force); the full content (1) for WML comes as cards
            case "QueryPortletContent":
                // a user's home My Page shows first the portlets mandatory for the user's groups that it does not hold
                List<Integer> shown = new ArrayList<Integer>();
                if (null != session && o.GetInt("AdminFolderID") == -session.GetCurrentUserID() && Boolean.TRUE.equals(Call(o, "GetIsFirstPageInContainer", args)))
                    for (PTObject g : MandatoryGadgets(session.GetCurrentUserID())) if (!o.GetList("Portlets").contains(g.GetObjectID())) shown.add(g.GetObjectID());
                shown.addAll(PortletIDs(o));
                return new PTGadgetContent(session, o, shown, true).Collapsed(args[args.length - 4])
                    .AsCards(PTGadgetContent.WML.equals(args[args.length - 3]) && 1 == ToInt(args[args.length - 2]));
            // a crawler maps its documents to types with its own document type map
            case "GetDocumentTypeMap":
                return (CRAWLER == o.GetClassID()) ? PTService.DocumentTypeMap(session, o) : PTService.Create(session, IPTDocumentTypeMap.class);
            // a property of a managed pick list (pick type 1) keeps its values
            case "GetPickList":
                if (PROPERTY == o.GetClassID() && 1 == o.GetInt("Characteristics:8")) return PickList(o);
                break;
            // a crawler's taxonomist: its settings and folders, kept with the crawler
            case "GetTaxonomist":
                if (!(o.Get("Taxonomist") instanceof PTObject)) o.Set("Taxonomist", new PTObject(GLOBAL, 0, "Taxonomist"));
                return ((PTObject) o.Get("Taxonomist")).For(session);
            // a data source imports a document from its state: its link, type and data source
            case "ImportDocument":
                PTObject imported = (PTObject) java.lang.reflect.Proxy.getInvocationHandler(args[2]);
                Object location = imported.Get("DocumentLocation");
                // the document's link (PTC_UNIQUE): of the card's location bag, else of the state's bag
                java.util.regex.Matcher unique = java.util.regex.Pattern.compile("<property name=\"PTC_UNIQUE\">(.*?)</property>").matcher(String.valueOf(args[0]));
                String strURL = location instanceof IXPPropertyBag ? ((IXPPropertyBag) location).ReadAsString("PTC_UNIQUE") : null;
                if (null == strURL || strURL.isEmpty()) strURL = unique.find() ? unique.group(1) : "";
                imported.Set("DocumentURL", strURL).Set("DocumentTypeID", Integer.valueOf(ToInt(args[1]))).Set("DataSourceID", Integer.valueOf(o.GetObjectID()));
                if (imported.GetString("Name").isEmpty())
                {
                    String[] parts = strURL.split("[/\\\\]");
                    imported.Set("Name", 0 == parts.length ? strURL : parts[parts.length - 1]);
                }
                return null;
            // the catalog's statistics: a document's popularity, access count and last change
            case "GetStatistics":
                return o.For(session);
            case "QueryCardPopularityStatistics":
                PTObject doc = Open(CARD, ToInt(args[0]));
                List<Object[]> stats = new ArrayList<Object[]>();
                stats.add(new Object[] { doc, Integer.valueOf(268435456), Integer.valueOf(doc.GetInt("Popularity")),
                    Integer.valueOf(536870912), Integer.valueOf(doc.GetInt("AccessCount")), Integer.valueOf(1073741824), doc.Get("LastModified") });
                return PTQueryResult.FromObjects(stats);
            case "QuerySpecificPortletContent":
                List<Integer> ids = new ArrayList<Integer>();
                for (int id : (int[]) args[0]) ids.add(Integer.valueOf(id));
                return new PTGadgetContent(session, o, ids, true).Collapsed(args[1]);
            // a page's container: its community (0 for a user's own page)
            case "GetContainerObjectID":
                if (PAGE == o.GetClassID()) return Integer.valueOf(o.GetInt("CommunityID"));
                break;
            case "GetAdminFolderID":
                // a user's own page is in no admin folder, as its column 2048 says
                if (PAGE == o.GetClassID()) return o.GetColumn(2048);
                break;
            // a page put in a community's own folder is that community's page
            case "SetAdminFolderID":
                if (PAGE == o.GetClassID()) for (PTObject c : Where(COMMUNITY, "AdminFolderID", args[0])) o.Set("CommunityID", Integer.valueOf(c.GetObjectID()));
                break;
            // a web service is enabled unless switched off, as its column 1048576 says
            case "GetEnabled":
                if (WEBSERVICE == o.GetClassID()) return o.GetColumn(1048576);
                break;
            case "GetIsFirstPageInContainer":
                List<PTObject> siblings = Where(PAGE, "AdminFolderID", Integer.valueOf(o.GetInt("AdminFolderID")));
                return Boolean.valueOf(!siblings.isEmpty() && siblings.get(0) == o);
            // communities
            case "QueryPages":
                // each page with its type, page template and whether the community template made it
                List<Object[]> pageRows = new ArrayList<Object[]>();
                for (PTObject p : Where(PAGE, "CommunityID", Integer.valueOf(o.GetObjectID())))
                {
                    pageRows.add(new Object[] { p, Integer.valueOf(67108864), Integer.valueOf(p.GetInt("PageType")), Integer.valueOf(134217728),
                        Integer.valueOf(p.GetInt("PageTemplateID")), Integer.valueOf(536870912), Integer.valueOf(p.GetInt("FromCommunityTemplate")) });
                }
                return PTQueryResult.FromObjects(pageRows);
            case "AssignPages":
                for (int id : (int[]) args[0]) Open(PAGE, id).Set("CommunityID", Integer.valueOf(o.GetObjectID()));
                return null;
            case "GetPage":
                List<PTObject> pages = Where(PAGE, "CommunityID", Integer.valueOf(o.GetObjectID()));
                PTObject page = Get(PAGE, ToInt(args[0]));
                // a community without pages cannot be shown
                if (null == page && pages.isEmpty()) throw PTObject.Error("The community " + o.GetObjectID() + " has no pages.", -2147199736);
                return (null != page) ? page.For(session) : pages.get(0).For(session);
            case "QuerySubcommunities": case "GetSubcommunities":
                return PTQueryResult.Of(Where(COMMUNITY, "ParentCommunityID", Integer.valueOf(o.GetObjectID())));
            case "QueryMembers":
                return PTQueryResult.Of(Members(o, ToInt(args[0]) == 2 ? USERGROUP : USER));
            case "GetSiteMapRoot":
                return Get(SITEMAPFOLDER, o.GetInt("SiteMapRootID"));
            // folders (catalog, admin, site map) and catalogs
            case "QuerySubfolders":
                // with a level: the subfolders down to that level below the children (0), each with its
                // folder level (column 131072; the root is level 0)
                if (args.length > 1 && args[1] instanceof Integer)
                {
                    List<PTObject> subs = new ArrayList<PTObject>();
                    int nLevel = 1;
                    for (PTObject f = o; 0 != f.GetInt("ParentFolderID") && nLevel < 100; f = Open(f.GetClassID(), f.GetInt("ParentFolderID"))) nLevel++;
                    SubfoldersTo(o, nLevel, nLevel + ToInt(args[1]), subs);
                    return PTQueryResult.Of(subs);
                }
                if (SITEMAPFOLDER == o.GetClassID())
                {
                    // depth first, each row with its access level, parent and depth below this folder
                    List<Object[]> tree = new ArrayList<Object[]>();
                    SiteMapSubfolders(session, o, 1, args.length > 0 && Boolean.TRUE.equals(args[0]), tree);
                    return PTQueryResult.FromObjects(tree);
                }
                return PTQueryResult.Of(Where(o.GetClassID(), "ParentFolderID", Integer.valueOf(o.GetObjectID())));
            case "GetPath": case "GetPathAsQueryResult": case "GetParentIDs": case "GetFolderLevel": case "GetFolderDepth": case "GetGID":
                List<PTObject> path = new ArrayList<PTObject>();
                for (PTObject f = o; null != f && !path.contains(f); f = Get(o.GetClassID(), f.GetInt("ParentFolderID")))
                {
                    path.add(0, f);
                }
                if ("GetPathAsQueryResult".equals(strName)) return PTQueryResult.Of(path);
                if ("GetGID".equals(strName))
                {
                    // the ids from the root down to the folder: "/1/205"
                    StringBuilder gid = new StringBuilder();
                    for (PTObject f : path) gid.append('/').append(f.GetObjectID());
                    return gid.toString();
                }
                if ("GetFolderLevel".equals(strName) || "GetFolderDepth".equals(strName)) return Integer.valueOf(path.size() - 1);
                StringBuilder sb = new StringBuilder();
                Object[] parentIDs = new Object[path.size() - 1];
                for (int i = 0; i < path.size(); i++)
                {
                    sb.append('/').append(path.get(i).GetString("Name"));
                    if (i < parentIDs.length) parentIDs[i] = Integer.valueOf(path.get(i).GetObjectID());
                }
                return "GetPath".equals(strName) ? sb.toString() : parentIDs;
            // a folder's cards (unapproved ones, column 8388608 = 1, only when asked) sorted and paged as asked
            case "QueryCards":
                List<PTObject> cards = CardsIn(o.GetObjectID());
                if (args.length > 1 && Boolean.FALSE.equals(args[1])) cards.removeIf(c -> 1 == c.GetInt("Col8388608"));
                if (args.length < 5) return PTQueryResult.Of(cards);
                List<Object[]> cardRows = new ArrayList<Object[]>();
                for (PTObject c : PTQueryResult.Select(cards, null, args[2], ToInt(args[3]), ToInt(args[4]) > 0 ? ToInt(args[4]) : -1))
                {
                    cardRows.add(new Object[] { c, Integer.valueOf(8388608), Integer.valueOf(c.GetInt("Col8388608")) });
                }
                return PTQueryResult.FromObjects(cardRows);
            case "QueryCardsCount":
                List<PTObject> counted = CardsIn(o.GetObjectID());
                if (args.length > 0 && Boolean.FALSE.equals(args[0])) counted.removeIf(c -> 1 == c.GetInt("Col8388608"));
                return Integer.valueOf(counted.size());
            // the catalog: new folders and cards are stored on Store(); a card is in the folders of its setting 3
            case "CreateFolder":
                return new PTObject(o.GetClassID(), 0, "").Set("ParentFolderID", Integer.valueOf(ToInt(args[0]))).For(session);
            case "CreateCard":
                return new PTObject(CARD, 0, "").Set("OwnerID", Integer.valueOf(session.GetCurrentUserID())).For(session);
            case "DeleteFolder":
                DeleteFolderTree(o.GetClassID(), ToInt(args[0]));
                return null;
            // cards taken out of a folder; a card in no folder then is deleted
            case "RemoveCards":
                FileCards(args[1] instanceof int[] ? (int[]) args[1] : new int[] { ToInt(args[1]) }, ToInt(args[0]), 0);
                return new Object[0];
            case "MoveFolder":
                Open(FOLDER, ToInt(args[0])).Set("ParentFolderID", Integer.valueOf(ToInt(args[1])));
                return null;
            // cards added to a folder, or moved there from one: a result per card (0: done)
            case "AddMultipleCardsToFolder": case "MoveCards":
                boolean bMove = "MoveCards".equals(strName);
                Object filed = args[bMove ? 1 : 0];
                int[] filedIDs = filed instanceof int[] ? (int[]) filed : new int[] { ToInt(filed) };
                FileCards(filedIDs, bMove ? ToInt(args[0]) : 0, ToInt(args[bMove ? 2 : 1]));
                return java.util.Collections.nCopies(filedIDs.length, Integer.valueOf(0));
            case "CopyFolder":
                return Integer.valueOf(CopyFolder(Open(FOLDER, ToInt(args[0])), ToInt(args[1])));
            case "IsCatalogObjectAccessible":
                PTObject target = Get(ToInt(args[0]), ToInt(args[1]));
                return Boolean.valueOf(null != target && AccessLevel(session, target) >= ToInt(args[2]));
            // a card's refresh settings: a copy of its values, which the refresh agent's SetCardRefreshInfo
            // (given the copy's SaveToXML) keeps to a card; a folder's related resources are its property ref data 71-75
            case "GetCardRefreshInfo":
                PTObject refresh = new PTObject(GLOBAL, 0, "Refresh settings").Set("RefreshInfoOfCard", Integer.valueOf(ToInt(args[0])));
                for (Map.Entry<String, Object> e : Open(CARD, ToInt(args[0])).m_Values.entrySet())
                {
                    if (e.getKey().matches(REFRESH_KEYS)) refresh.Set(e.getKey(), e.getValue());
                }
                return refresh.For(session);
            case "SetCardRefreshRate": case "SetCardMissingDocumentDeletionDelay":
                o.Set(strName.substring(3) + "Units", args[0]).Set(strName.substring(3) + "Value", args[1]);
                return null;
            case "SaveToXML":
                if (null == o.Get("RefreshInfoOfCard")) break;
                StringBuilder xml = new StringBuilder("<refreshinfo>");
                for (Map.Entry<String, Object> e : o.m_Values.entrySet())
                {
                    Object v = e.getValue();
                    if (!e.getKey().matches(REFRESH_KEYS)) continue;
                    String strType = (null == v) ? "null" : (v instanceof Boolean) ? "boolean" : (null != PTObject.ToDate(v)) ? "date" : "int";
                    xml.append('<').append(e.getKey()).append(" type=\"").append(strType).append("\">")
                        .append("date".equals(strType) ? (Object) PTObject.ToDate(v).GetTimeInMilliSeconds() : null == v ? "" : v).append("</").append(e.getKey()).append('>');
                }
                return xml.append("</refreshinfo>").toString();
            case "SetCardRefreshInfo":
                PTObject refreshed = Open(CARD, ToInt(args[0]));
                java.util.regex.Matcher mv = java.util.regex.Pattern.compile("<(\\w+) type=\"(\\w+)\">([^<]*)</\\1>").matcher(String.valueOf(args[1]));
                while (mv.find())
                {
                    String strValue = mv.group(3);
                    refreshed.Set(mv.group(1), "null".equals(mv.group(2)) ? null : "boolean".equals(mv.group(2)) ? Boolean.valueOf(strValue)
                        : "date".equals(mv.group(2)) ? new XPDateTime(Long.parseLong(strValue)) : Integer.valueOf(ToInt(strValue)));
                }
                return null;
            case "GetRelatedResources":
                int[] kinds = (int[]) args[0];
                Object[] related = new Object[kinds.length];
                for (int i = 0; i < kinds.length; i++)
                {
                    List<PTObject> found = new ArrayList<PTObject>();
                    // 71 communities, 72 folders, 73 portlets, 74 experts and 75 content managers (users)
                    int nKindClass = (71 == kinds[i]) ? COMMUNITY : (72 == kinds[i]) ? FOLDER : (73 == kinds[i]) ? GADGET : USER;
                    for (Object[] v : PropertyValues(o, "PropertyRefData")) if (ToInt(v[0]) == kinds[i] && null != Get(nKindClass, ToInt(v[1]))) found.add(Get(nKindClass, ToInt(v[1])));
                    related[i] = PTQueryResult.Of(found);
                }
                return related;
            case "AddUserAsRelatedExpert":
                PropertyValues(o, "PropertyRefData").removeIf(v -> 74 == ToInt(v[0]) && ToInt(v[1]) == session.GetCurrentUserID());
                PropertyValues(o, "PropertyRefData").add(new Object[] { Integer.valueOf(74), Integer.valueOf(session.GetCurrentUserID()) });
                return null;
            case "GetSearchServerStatus":
                // the in-memory search answers whenever the store does
                IXPPropertyBag status = PortalObjectsFactory.CreatePropertyBag();
                IXPPropertyBag index = PortalObjectsFactory.CreatePropertyBag();
                index.Write("CONNECTSTATUS", "OK");
                status.Write("INDEXSTATUS", index);
                return status;
            // the properties documents can be sorted by: the searchable ones (characteristic 2)
            case "GetOrderByProperties":
                List<PTObject> orderBy = new ArrayList<PTObject>();
                for (PTObject p : All(PROPERTY)) if (1 == p.GetInt("Characteristics:2")) orderBy.add(p);
                return PTQueryResult.Of(orderBy);
            case "OpenFolder": return Open(FOLDER, ToInt(args[0])).For(session);
            case "GetRootFolder": return Open(FOLDER, ROOT_FOLDER_ID).For(session);
            case "OpenCard": return Open(CARD, ToInt(args[0])).For(session);
            case "OpenAdminFolder": return Open(ADMINFOLDER, ToInt(args[0])).For(session);
            case "DeleteAdminFolder": DeleteFolderTree(ADMINFOLDER, ToInt(args[0])); return null;
            case "MoveAdminFolder": Open(ADMINFOLDER, ToInt(args[0])).Set("ParentFolderID", args[1]); return null;
            case "OpenFolderByPath":
                PTObject folder = Get(FOLDER, ROOT_FOLDER_ID);
                for (String part : String.valueOf(args[0]).split("/"))
                {
                    if (part.isEmpty() || part.equals(folder.GetString("Name"))) continue;
                    PTObject next = null;
                    for (PTObject f : Where(FOLDER, "ParentFolderID", Integer.valueOf(folder.GetObjectID())))
                    {
                        if (part.equals(f.GetString("Name"))) next = f;
                    }
                    if (null == next) throw PTObject.Error("No folder at " + args[0], -2147199735);
                    folder = next;
                }
                return folder.For(session);
            // the folders that hold the cards: a row per folder, its id also in column 1 << 30, its path in 65536
            case "QueryCardPaths":
                List<Object[]> paths = new ArrayList<Object[]>();
                for (int cardID : (args[0] instanceof int[]) ? (int[]) args[0] : new int[] { ToInt(args[0]) })
                {
                    PTObject card = Get(CARD, cardID);
                    for (PTObject holder : (null == card) ? new ArrayList<PTObject>() : Resolve(FOLDER, new ArrayList<Integer>(PTTaxonomist.FoldersOf(card))))
                    {
                        paths.add(new Object[] { holder, Integer.valueOf(1 << 30), Integer.valueOf(holder.GetObjectID()),
                            Integer.valueOf(65536), Call(holder, "GetPath", new Object[0]) });
                    }
                }
                return PTQueryResult.FromObjects(paths);
            case "QueryParentFolderIDs":
                return PTQueryResult.Of(Parents(FOLDER, ToInt(args[0])));
            // site map
            case "CreateSubfolder":
                PTObject sub = new PTObject(SITEMAPFOLDER, 0, String.valueOf(args[0]));
                sub.Set("Description", args[1]).Set("ParentFolderID", Integer.valueOf(o.GetObjectID()));
                Add(sub);
                return sub.For(session);
            case "CreateLink":
                return new PTObject(SITEMAPLINK, 0, "").Set("ParentFolderID", Integer.valueOf(o.GetObjectID())).For(session);
            case "OpenLink": return Open(SITEMAPLINK, ToInt(args[0])).For(session);
            case "DeleteLink": Remove(SITEMAPLINK, ToInt(args[0])); return null;
            case "QueryLinks":
                return PTQueryResult.Of(Where(SITEMAPLINK, "ParentFolderID", Integer.valueOf(o.GetObjectID())));
            // portlet templates, user groups
            case "CreateGadgetInstance":
                PTObject gadget = new PTObject(GADGET, 0, o.GetString("Name"));
                gadget.m_Values.putAll(o.m_Values);
                gadget.Set("AdminFolderID", args[1]).Set("GadgetTemplateID", Integer.valueOf(o.GetObjectID()));
                return gadget.For((PTSession) args[0]);
            case "QueryDirectChildGroups":
                return PTQueryResult.Of(Resolve(USERGROUP, o.GetList("ChildGroups")));
            // the groups whose child groups hold this one
            case "QueryDirectParentGroups":
                List<PTObject> parents = new ArrayList<PTObject>();
                for (PTObject g : All(USERGROUP)) if (g.GetList("ChildGroups").contains(Integer.valueOf(o.GetObjectID()))) parents.add(g);
                return PTQueryResult.Of(parents);
            // every group above this one: its direct parents, theirs, and so on
            case "QueryFlattenedParentGroups":
                List<Integer> ancestors = AddParentGroups(new ArrayList<Integer>(List.of(Integer.valueOf(o.GetObjectID()))));
                return PTQueryResult.Of(Resolve(USERGROUP, ancestors.subList(1, ancestors.size())));
            case "QueryUsers":
                return PTQueryResult.Of(Resolve(USER, o.GetList("Users")));
            // jobs and scheduled operations: run now, recording the run and its log
            case "ScheduleImmediateJob":
                PTObject job = o;
                if (JOB != o.GetClassID())
                {
                    job = new PTObject(JOB, 0, o.GetString("Name"));
                    job.Set("OwnerID", Integer.valueOf(null == session ? 0 : session.GetCurrentUserID())).Set("DeleteWhenDone", Boolean.TRUE);
                    job.GetList("JobList").add(Integer.valueOf(o.GetObjectID()));
                    // kept in the jobs folder, due now, until it runs (run once, or stored when due)
                    PTObject schedule = new PTObject(GLOBAL, 0, "Schedule").Set("ScheduleType", Integer.valueOf(1));
                    job.Set("AdminFolderID", Integer.valueOf(JOBS_FOLDER_ID)).Set("Schedule", schedule).Set("Setting:1", new XPDateTime());
                    return Integer.valueOf(Add(job));
                }
                return Integer.valueOf(PTService.RunJob(session, job));
            // a job's schedule: its own values, kept with the job
            case "GetSchedule":
                if (!(o.Get("Schedule") instanceof PTObject)) o.Set("Schedule", new PTObject(GLOBAL, 0, "Schedule"));
                return ((PTObject) o.Get("Schedule")).For(session);
            // a property map (the global one (2) or a document type's own): "MappedFieldNames:property id" { { field names } }
            case "GetPropertyMap":
                return o.m_Proxy;
            case "GetMappedProperties":
                List<Object> mapped = new ArrayList<Object>();
                for (String k : o.m_Values.keySet()) if (k.startsWith("MappedFieldNames:")) mapped.add(Integer.valueOf(k.substring(17)));
                return new Object[][] { mapped.toArray() };
            case "Clear":
                o.m_Values.keySet().removeIf(k -> k.startsWith("MappedFieldNames:"));
                return null;
            case "ClearDefaults": case "ClearOverrides":
                String strPrefix = "ClearDefaults".equals(strName) ? "DefaultValue:" : "OverrideValue:";
                o.m_Values.keySet().removeIf(k -> k.startsWith(strPrefix));
                return null;
            case "RemovePropertyFromMap":
                o.m_Values.remove("MappedFieldNames:" + args[0]);
                return null;
            // a community template's page templates, in the template's order (the list that QueryPageTemplates reads)
            case "AddPageTemplate": case "RemovePageTemplate":
                o.GetList("PageTemplates").remove(Integer.valueOf(ToInt(args[0])));
                if (strName.startsWith("Add")) o.GetList("PageTemplates").add(Integer.valueOf(ToInt(args[0])));
                return null;
            case "UpdatePageTemplateOrder":
                o.GetList("PageTemplates").clear();
                for (int id : (int[]) args[0]) o.GetList("PageTemplates").add(Integer.valueOf(id));
                return null;
            case "QuerySubExpressionIDs":
                return o.GetList("SubExpressions");
            case "AddSubExpressions": case "RemoveSubExpressions": case "AddChildGroups": case "RemoveChildGroups":
            case "AddUsers": case "RemoveUsers": case "GrantActivityRights": case "RevokeActivityRights":
                boolean bAdd = strName.startsWith("Add") || strName.startsWith("Grant");
                List<Integer> list = o.GetList(strName.replaceAll("^(Add|Remove|Grant|Revoke)", ""));
                Object idArg = args[0];
                int nCount = idArg.getClass().isArray() ? Array.getLength(idArg) : 1;
                for (int i = 0; i < nCount; i++)
                {
                    Integer id = Integer.valueOf(ToInt(idArg.getClass().isArray() ? Array.get(idArg, i) : idArg));
                    list.remove(id);
                    if (bAdd) list.add(id);
                }
                return null;
            case "QueryUsersCount":
                return Integer.valueOf(o.GetList("Users").size());
            case "QueryAllActivityRights":
                return PTQueryResult.Of(Resolve(ACTIVITYRIGHT, o.GetList("ActivityRights")));
            // the saved search's portlet (name, type) of the portal's saved search portlet web service; its admin
            // settings: the name as its title, the saved search's display fields as its columns
            case "StoreResultPortlet":
                PTObject portlet = new PTObject(GADGET, 0, String.valueOf(args[0]));
                StringBuilder sbFields = new StringBuilder();
                for (int nField : (o.Get("ReturnProps") instanceof int[]) ? (int[]) o.Get("ReturnProps") : new int[0])
                    sbFields.append(sbFields.length() > 0 ? "," : "").append(nField).append('c');
                portlet.Set("AdminFolderID", Integer.valueOf(o.GetInt("AdminFolderID"))).Set("SavedSearchID", Integer.valueOf(o.GetObjectID()))
                    .Set("OwnerID", Integer.valueOf(o.GetInt("OwnerID"))).Set("GadgetType", args[1])
                    .Set("WebServiceID", Integer.valueOf(IntrinsicService("SavedSearchPortlet", o.GetInt("AdminFolderID")).GetObjectID()))
                    .Set("AdminGadgetSetting:SRCHTITLE", args[0]).Set("AdminGadgetSetting:DISPLAYFLDS", sbFields.toString());
                // the portlet names its saved search by property 80
                PropertyValues(portlet, "PropertyRefData").add(new Object[] { Integer.valueOf(80), Integer.valueOf(o.GetObjectID()) });
                Add(portlet);
                o.GetList("PortletList").add(Integer.valueOf(portlet.GetObjectID()));
                return null;
            case "GetObjectProperties":
                return o.m_Proxy;
            // a profile section (lockbox, category): its child properties in order
            case "GetProperties":
                if (PROFILESECTION != o.GetClassID()) break;
                List<PTObject> children = new ArrayList<PTObject>();
                for (Object id : (o.Get("ChildProperties") instanceof Object[]) ? (Object[]) o.Get("ChildProperties") : new Object[0])
                {
                    if (null != Get(PROPERTY, ToInt(id))) children.add(Get(PROPERTY, ToInt(id)));
                }
                return PTQueryResult.Of(children);
            // the profile manager: a user's profile is the user's own property values
            case "GetUserProperties":
                return new PTObject(GLOBAL, 0, "Profile").Set("ProfileOf", Open(USER, ToInt(args[0]))).For(session);
            // simple submit: the data sources the user may submit to (column 1 their id)
            case "GetCardSubmitDataSources":
                List<PTObject> sources = new ArrayList<PTObject>();
                for (PTObject ds : All(DATASOURCE)) if (AccessLevel(session, ds) >= ToInt(args[0])) sources.add(ds);
                return PTQueryResult.Of(sources);
            case "GetPropertyValues":
                if (CARD != o.GetClassID()) break;
                return new PTObject(GLOBAL, 0, "Property values").Set("ValuesOfCard", o).For(session);
            // a card property value: what SetOverrideValue gave, read back by GetValueAs...()
            case "SetOverrideValue":
                o.Set("Value", args[0]);
                if (o.Get("ValueRow") instanceof Object[]) ((Object[]) o.Get("ValueRow"))[1] = args[0];
                return null;
            // property values: { property ids, values }; read back as rows of 1 property id, 67108864 value
            case "SetPropertyData": case "SetPropertyRefData":
                Object[][] data = (Object[][]) args[0];
                List<Object[]> values = PropertyValues(o, strName.substring(3));
                for (int i = 0; null != data && data.length > 1 && i < data[0].length; i++)
                {
                    Object propID = data[0][i];
                    values.removeIf(v -> ToInt(v[0]) == ToInt(propID));
                }
                for (int i = 0; null != data && data.length > 1 && i < data[0].length; i++)
                {
                    values.add(new Object[] { Integer.valueOf(ToInt(data[0][i])), data[1][i] });
                }
                values.sort(Comparator.comparingInt(v -> ToInt(v[0])));
                return null;
            case "GetPropertyData": case "GetPropertyRefData": case "GetSinglePropertyData": case "GetSinglePropertyRefData":
                List<Object[]> rows = new ArrayList<Object[]>();
                for (Object[] v : PropertyValues(o, strName.replace("GetSingle", "").replace("Get", "")))
                {
                    if (ToInt(args[0]) < 0 || ToInt(v[0]) == ToInt(args[0]))
                    {
                        rows.add(new Object[] { o, Integer.valueOf(1), v[0], Integer.valueOf(67108864), v[1] });
                    }
                }
                // a user has the properties that the object property map (global 4) gives the user class, set or not
                if (USER == o.GetClassID() && "GetPropertyData".equals(strName) && ToInt(args[0]) < 0 && null != Get(GLOBAL, 4)
                    && Get(GLOBAL, 4).Get("ClassPropertyMappings:1") instanceof int[])
                {
                    for (int id : (int[]) Get(GLOBAL, 4).Get("ClassPropertyMappings:1"))
                    {
                        if (rows.stream().noneMatch(r -> ToInt(r[2]) == id)) rows.add(new Object[] { o, Integer.valueOf(1), Integer.valueOf(id), Integer.valueOf(67108864), null });
                    }
                    rows.sort(Comparator.comparingInt(r -> ToInt(r[2])));
                }
                // each row with its property's type (65536)
                for (int i = 0; i < rows.size(); i++)
                {
                    PTObject prop = Get(PROPERTY, ToInt(rows.get(i)[2]));
                    rows.set(i, java.util.Arrays.copyOf(rows.get(i), 7));
                    rows.get(i)[5] = Integer.valueOf(65536);
                    rows.get(i)[6] = Integer.valueOf(null == prop ? 0 : prop.GetInt("Type"));
                }
                return PTQueryResult.FromObjects(rows);
            case "AddJobListEntry":
                o.GetList("JobList").remove(Integer.valueOf(ToInt(args[2])));
                o.GetList("JobList").add(Integer.valueOf(ToInt(args[2])));
                return null;
            // the job's operations in order: 67108864 class id, 33554432 object id, 16777216 index in the list
            case "QueryJobList":
                List<Object[]> ops = new ArrayList<Object[]>();
                for (int i = 0; i < o.GetList("JobList").size(); i++)
                {
                    PTObject op = Find(o.GetList("JobList").get(i).intValue());
                    if (null != op) ops.add(new Object[] { op, Integer.valueOf(67108864), Integer.valueOf(op.GetClassID()),
                        Integer.valueOf(33554432), Integer.valueOf(op.GetObjectID()), Integer.valueOf(16777216), Integer.valueOf(i) });
                }
                return PTQueryResult.FromObjects(ops);
            case "RemoveJobListEntry":
                o.GetList("JobList").remove(ToInt(args[0]));
                return null;
            // community preferences: by portlet and type, read back as { names, values }
            case "AddPreference":
                o.Set("Pref:" + args[3] + ":" + args[2] + ":" + args[0], args[1]);
                return null;
            case "AssignPreferences":
                Object[][] prefs = (Object[][]) args[0];
                for (int i = 0; null != prefs && prefs.length > 1 && i < prefs[0].length; i++)
                {
                    o.Set("Pref:" + args[3] + ":" + args[2] + ":" + prefs[0][i], prefs[1][i]);
                }
                return null;
            // a state (application data): named values
            case "Add":
                if (4 != args.length || !(args[0] instanceof String)) break;
                o.Set("State:" + args[0], args[1]);
                return null;
            // a portlet's admin settings ("AdminGadgetSetting:name"): {names}, {values}; for a list of names, null when none is set
            case "LookupAdminGadgetSettings":
                String[] names = (args[0] instanceof String[]) ? (String[]) args[0] : new String[] { (String) args[0] };
                Object[][] settings = new Object[2][names.length];
                boolean bAny = false;
                for (int i = 0; i < names.length; i++)
                {
                    settings[0][i] = names[i];
                    settings[1][i] = o.Get("AdminGadgetSetting:" + names[i]);
                    bAny |= null != settings[1][i];
                }
                return (bAny || args[0] instanceof String) ? settings : null;
            case "LookupPreference":
                String strKey = "Pref:" + args[2] + ":" + args[1] + ":" + args[0];
                // an unset preference reads as its name with a null value
                return new Object[][] { { args[0] }, { o.Get(strKey) } };
            // a provider's object takes the provider's CLSID; a crawler takes its data source (and its provider)
            case "Initialize":
                if (1 == args.length && args[0] instanceof String)
                {
                    o.Set("ProviderCLSID", args[0]);
                    return null;
                }
                // a property takes its type
                if (PROPERTY == o.GetClassID() && 1 == args.length)
                {
                    o.Set("Type", args[0]);
                    return null;
                }
                // a network search takes its web service
                if (NETSEARCH == o.GetClassID() && 1 == args.length && args[0] instanceof Integer)
                {
                    o.Set("WebServiceID", args[0]);
                    return null;
                }
                if (CRAWLER == o.GetClassID() && 1 == args.length)
                {
                    PTObject ds = Get(DATASOURCE, ToInt(args[0]));
                    o.Set("DataSourceID", Integer.valueOf(ToInt(args[0]))).Set("ProviderCLSID", null == ds ? null : ds.Get("ProviderCLSID"));
                    return null;
                }
                break;
            case "GetDataSourceProviderCLSID":
                return o.Get("ProviderCLSID");
            // a portlet's markup, as a page shows it
            case "GetHTMLText":
                if (GADGET != o.GetClassID()) break;
                return new PTGadgetContent(session, null, java.util.Collections.singletonList(Integer.valueOf(o.GetObjectID())), true).GetContent(0);
            // a portlet is run by its web service's provider
            case "GetGadgetProviderCLSID":
                PTObject gadgetService = Get(WEBSERVICE, o.GetInt("WebServiceID"));
                return (null == gadgetService) ? o.Get("GadgetProviderCLSID") : gadgetService.Get("ProviderCLSID");
            // a folder's action on itself and all below it, done when its job runs (7: delete)
            case "ScheduleRecursiveAction":
                o.Set("RecursiveAction", args[0]);
                return null;
            // a URL setting of a web service's provider settings reads resolved against its remote server's URL
            case "GetAbsoluteURL":
                if (PTGatewayContent.Setting(o, String.valueOf(args[0])).isEmpty()) return null;
                return PTGatewayContent.WebServiceURL(o, String.valueOf(args[0]));
            // a card of a repository with a remote server opens through the gateway, which fetches it from there
            case "GetDocumentURL":
                if (CARD != o.GetClassID()) break;
                PTObject docSource = Get(DATASOURCE, o.GetInt("DataSourceID"));
                PTObject docService = (null == docSource) ? null : Get(WEBSERVICE, docSource.GetInt("WebServiceID"));
                String strDocURL = o.GetString("DocumentURL");
                String strServer = PTGatewayContent.WebServiceURL(docService, "PTC_HTTPGADGET_URL");
                if (strServer.isEmpty() || !strDocURL.startsWith(strServer.substring(0, strServer.lastIndexOf('/') + 1))) return strDocURL;
                return "server.pt/gateway/PTARGS_0_0_" + o.GetObjectID() + "_0_0_" + CARD + "/" + strDocURL;
            // a user's groups (dynamic, static): the groups that list the user as a member are its static groups
            case "QueryDirectGroups":
                List<Object[]> groups = new ArrayList<Object[]>();
                for (PTObject group : All(USERGROUP))
                {
                    if (Boolean.TRUE.equals(args[1]) && group.GetList("Users").contains(Integer.valueOf(o.GetObjectID()))) groups.add(new Object[] { group });
                }
                return PTQueryResult.FromObjects(groups);
            default:
                break;
        }
        return PTSearch.Call(o, strName, args);
    }

    /**
     * The web service of the intrinsic provider that runs the portal's own portlet of that MVC name, whose
     * preference space is the class's, named "<class>Prefs", for the portlet and for communities (flags 1 and 2,
     * as its editor sets them); made in the folder when there is none.
     */
    static PTObject IntrinsicService(String strClass, int nFolderID)
    {
        for (PTObject ws : All(WEBSERVICE))
            if (PTGadgetContent.INTRINSIC_PROVIDER.equals(ws.GetString("ProviderCLSID")) && strClass.equals(PTGatewayContent.Setting(ws, "PTC_I_GADGET_CLASSID")))
                return ws;
        PTObject ws = new PTObject(WEBSERVICE, 0, strClass).Set("ProviderCLSID", PTGadgetContent.INTRINSIC_PROVIDER).Set("AdminFolderID", Integer.valueOf(nFolderID))
            .Set("SupportsPersonalization", Integer.valueOf(3));
        IXPPropertyBag info = PortalObjectsFactory.CreatePropertyBag();
        info.Write("PTC_I_GADGET_CLASSID", strClass);
        info.Write("PTC_I_GADGET_PREFS_SPACE", strClass + "Prefs");
        info.Write("PTC_I_GADGET_COMMUNITYPREFS_SPACE", strClass + "Prefs");
        Add(ws.Set("ProviderInfo", info));
        return ws;
    }

    /** The values of a card's refresh settings. */
    private static final String REFRESH_KEYS = "Card(RefreshRate|MissingDocumentDeletionDelay)(Units|Value)|Card(NextRefresh|LastRefreshed|Expiration)Date|CheckLinkOnly";

    /** The cards of a folder: those stored under it, and those whose folder list (setting 3) names it. */
    static List<PTObject> CardsIn(int nFolderID)
    {
        List<PTObject> cards = new ArrayList<PTObject>();
        for (PTObject card : All(CARD))
        {
            Object folders = card.Get("CardSetting:3");
            boolean bIn = card.GetInt("ParentFolderID") == nFolderID;
            for (int i = 0; !bIn && null != folders && folders.getClass().isArray() && i < Array.getLength(folders); i++)
            {
                bIn = ToInt(Array.get(folders, i)) == nFolderID;
            }
            if (bIn) cards.add(card);
        }
        return cards;
    }

    static void SubfoldersTo(PTObject folder, int nLevel, int nMaxLevel, List<PTObject> subs)
    {
        for (PTObject sub : Where(folder.GetClassID(), "ParentFolderID", Integer.valueOf(folder.GetObjectID())))
        {
            subs.add(sub.Set("Col131072", Integer.valueOf(nLevel)));
            if (nLevel < nMaxLevel) SubfoldersTo(sub, nLevel + 1, nMaxLevel, subs);
        }
    }

    /** Removes a folder, its subfolders and what they hold (a catalog folder's cards, an administrative folder's objects, a site map folder's links). */
    static void DeleteFolderTree(int nClassID, int nFolderID)
    {
        for (PTObject sub : Where(nClassID, "ParentFolderID", Integer.valueOf(nFolderID))) DeleteFolderTree(nClassID, sub.GetObjectID());
        for (PTObject x : (FOLDER == nClassID) ? CardsIn(nFolderID) : (ADMINFOLDER == nClassID) ? AdminFolderObjects(nFolderID)
            : (SITEMAPFOLDER == nClassID) ? Where(SITEMAPLINK, "ParentFolderID", Integer.valueOf(nFolderID)) : new ArrayList<PTObject>())
        {
            Remove(x.GetClassID(), x.GetObjectID());
        }
        Remove(nClassID, nFolderID);
    }

    private static void SiteMapSubfolders(PTSession session, PTObject folder, int nDepth, boolean bRecursive, List<Object[]> rows)
    {
        for (PTObject sub : Where(SITEMAPFOLDER, "ParentFolderID", Integer.valueOf(folder.GetObjectID())))
        {
            rows.add(new Object[] { sub, Integer.valueOf(8192), Integer.valueOf(AccessLevel(session, sub)),
                Integer.valueOf(1048576), Integer.valueOf(folder.GetObjectID()), Integer.valueOf(131072), Integer.valueOf(nDepth) });
            if (bRecursive) SiteMapSubfolders(session, sub, nDepth + 1, true, rows);
        }
    }

    @SuppressWarnings("unchecked")
    static List<Object[]> PropertyValues(PTObject o, String strKey)
    {
        if (!(o.Get(strKey) instanceof List)) o.Set(strKey, new ArrayList<Object[]>());
        return (List<Object[]>) o.Get(strKey);
    }

    /** Page and page template portlets: the list "Portlets" and each portlet's column. */
    static Object CallPage(PTObject page, String strName, Object[] args)
    {
        List<Integer> portlets = page.GetList("Portlets");
        switch (strName)
        {
            case "AddPortlet": case "AddGadgetEx":
                portlets.remove(args[0]);
                portlets.add((Integer) args[0]);
                page.Set("Column:" + args[0], args[1]);
                return null;
            case "AssignPortlets": case "AssignGadgetsEx":
                for (Integer id : new ArrayList<Integer>(portlets))
                {
                    if (page.GetInt("Column:" + id) == ToInt(args[1])) portlets.remove(id);
                }
                for (int id : (int[]) args[0])
                {
                    portlets.remove(Integer.valueOf(id));
                    portlets.add(Integer.valueOf(id));
                    page.Set("Column:" + id, args[1]);
                }
                return null;
            case "RemovePortlet": case "RemoveGadget":
                portlets.remove(args[0]);
                return null;
            case "SetDefaultsFromPageTemplate":
                PTObject template = Open(PAGETEMPLATE, ToInt(args[0]));
                page.Set("PageType", template.Get("PageType")).Set("PageTemplateID", args[0]);
                // a page not yet named is named after its template
                if (page.GetString("Name").isEmpty()) page.Set("Name", template.GetString("Name"));
                portlets.clear();
                for (Integer id : template.GetList("Portlets"))
                {
                    CallPage(page, "AddPortlet", new Object[] { id, template.Get("Column:" + id) });
                }
                return null;
            default: // QueryPortlets, QueryGadgets
                List<Object[]> rows = new ArrayList<Object[]>();
                for (Integer id : PortletIDs(page))
                {
                    PTObject g = Get(GADGET, id.intValue());
                    if (null != g)
                    {
                        rows.add(new Object[] { g, Integer.valueOf(64), page.Get("Column:" + id), Integer.valueOf(4194304),
                            Integer.valueOf(g.GetInt("GadgetType")), Integer.valueOf(8388608), Integer.valueOf(g.GetInt("PortletFlags")),
                            Integer.valueOf(0x1000000), Integer.valueOf(page.GetInt("Column:" + id)), Integer.valueOf(0x40000000), Integer.valueOf(0) });
                    }
                }
                return PTQueryResult.FromObjects(rows);
        }
    }

    /** The portlets of a page ordered by column, in their order within each column. */
    static List<Integer> PortletIDs(PTObject page)
    {
        List<Integer> ids = new ArrayList<Integer>(page.GetList("Portlets"));
        ids.sort(Comparator.comparingInt(id -> page.GetInt("Column:" + id)));
        return ids;
    }

    private static boolean OfType(int nType, Object[] types)
    {
        if (null == types || 0 == types.length) return true;
        for (Object t : types)
        {
            if (ToInt(t) == nType) return true;
        }
        return false;
    }

    static List<PTObject> Resolve(int nClassID, List<Integer> ids)
    {
        List<PTObject> result = new ArrayList<PTObject>();
        for (Integer id : ids)
        {
            PTObject o = Get(nClassID, id.intValue());
            if (null != o) result.add(o);
        }
        return result;
    }

    static List<PTObject> Members(PTObject community, int nClassID)
    {
        return Resolve(nClassID, community.GetList(USER == nClassID ? "Users" : "Groups"));
    }

    static List<PTObject> Parents(int nClassID, int nObjectID)
    {
        List<PTObject> path = new ArrayList<PTObject>();
        for (PTObject f = Get(nClassID, Get(nClassID, nObjectID) == null ? 0 : Get(nClassID, nObjectID).GetInt("ParentFolderID"));
             null != f && !path.contains(f); f = Get(nClassID, f.GetInt("ParentFolderID")))
        {
            path.add(0, f);
        }
        return path;
    }

    /** The portlets that are mandatory for a group of the user, each once, by their priority. */
    static List<PTObject> MandatoryGadgets(int nUserID)
    {
        List<Integer> groups = GroupsOf(nUserID);
        List<PTObject> gadgets = new ArrayList<PTObject>();
        for (PTObject g : All(GADGET))
        {
            if (g.Get(PTObject.MANDATORY) instanceof List && !java.util.Collections.disjoint(g.GetList(PTObject.MANDATORY), groups)) gadgets.add(g);
        }
        gadgets.sort(Comparator.comparingInt(g -> g.GetInt("MandatoryPriority")));
        return gadgets;
    }

    /** The groups a user belongs to, directly or through child groups. */
    public static List<Integer> GroupsOf(int nUserID)
    {
        List<Integer> groups = new ArrayList<Integer>();
        for (PTObject g : All(USERGROUP))
        {
            if (g.GetList("Users").contains(Integer.valueOf(nUserID))) groups.add(Integer.valueOf(g.GetObjectID()));
        }
        return AddParentGroups(groups);
    }

    /** Adds to the groups each group that holds one of them as a child group, directly or further up. */
    static List<Integer> AddParentGroups(List<Integer> groups)
    {
        for (int i = 0; i < groups.size(); i++)
        {
            for (PTObject g : All(USERGROUP))
            {
                if (g.GetList("ChildGroups").contains(groups.get(i)) && !groups.contains(Integer.valueOf(g.GetObjectID())))
                {
                    groups.add(Integer.valueOf(g.GetObjectID()));
                }
            }
        }
        return groups;
    }

    /**
     * Property filters: GetNewFilterItem(1) makes a statement, (2) a clause (item type "Type"); a
     * clause keeps its statements and sub-clauses in order (AddItem(item, position), GetCount, GetItem).
     */
    @SuppressWarnings("unchecked")
    static Object CallFilter(PTObject o, String strName, Object[] args)
    {
        if ("GetNewFilterItem".equals(strName) && 1 == args.length)
        {
            PTObject item = new PTObject(FILTER, 0, "Filter item").Set("Type", Integer.valueOf(ToInt(args[0])));
            if (2 == ToInt(args[0])) item.Set("Items", new ArrayList<Object>()).Set("Operator", Integer.valueOf(1));
            return item.For(o.m_Session);
        }
        if (!(o.Get("Items") instanceof List)) return PTObject.NONE;
        List<Object> items = (List<Object>) o.Get("Items");
        switch (strName)
        {
            case "AddItem":
                int nPos = ToInt(args[1]);
                items.add((nPos < 0 || nPos > items.size()) ? items.size() : nPos, args[0]);
                return null;
            case "GetCount": return Integer.valueOf(items.size());
            case "GetItem": return items.get(ToInt(args[0]));
            default: return PTObject.NONE;
        }
    }

    /**
     * Administrative folders and the admin catalog (the root folder's proxy): sub-folder trees with
     * each folder's level (column 131072) and type (536870912), object counts by class (column 2
     * class, 4096 count), and creating, copying and moving folders and their objects.
     */
    static Object CallAdminFolder(PTObject o, String strName, Object[] args)
    {
        PTSession session = o.m_Session;
        switch (strName)
        {
            case "GetRootAdminFolder": return Open(ADMINFOLDER, ROOT_FOLDER_ID).For(session);
            case "GetObjectManager": return session.GetObjectManagers(ToInt(args[0]));
            case "CreateAdminFolder":
                return new PTObject(ADMINFOLDER, 0, "").Set("ParentFolderID", Integer.valueOf(ToInt(args[0])))
                    .Set("FolderType", Integer.valueOf(ToInt(args[1]))).Set("OwnerID", Integer.valueOf(session.GetCurrentUserID())).For(session);
            case "IsAdminFolderAccessible":
                PTObject target = Get(ADMINFOLDER, ToInt(args[0]));
                return Boolean.valueOf(null != target && AccessLevel(session, target) >= ToInt(args[1]));
            case "CopyAdminFolder":
                return Integer.valueOf(CopyFolder(Open(ADMINFOLDER, ToInt(args[0])), ToInt(args[1])));
            case "MoveObjectsBetweenAdminFolders":
                Object[][] moved = (Object[][]) args[0];
                Object[] results = new Object[null == moved ? 0 : moved[0].length];
                for (int i = 0; i < results.length; i++)
                {
                    PTObject m = Get(ToInt(moved[0][i]), ToInt(moved[1][i]));
                    if (null != m) m.Set("AdminFolderID", Integer.valueOf(ToInt(args[2]))).Set("ParentFolderID", Integer.valueOf(ToInt(args[2])));
                    results[i] = Integer.valueOf(null == m ? 1 : 0);
                }
                return results;
            case "QuerySubfolders":
                if (args.length < 6) return PTObject.NONE;
                List<Object[]> rows = new ArrayList<Object[]>();
                int nLevel = GetFolderLevel(o);
                AddSubfolderRows(o, nLevel + 1, nLevel + 1 + Math.max(0, ToInt(args[1])), rows);
                return PTQueryResult.FromObjects(rows);
            case "QuerySubfoldersCount":
                return Integer.valueOf(Where(ADMINFOLDER, "ParentFolderID", Integer.valueOf(o.GetObjectID())).size());
            case "QueryObjectsCount":
                return PTQueryResult.CountsByClass(AdminFolderObjects(o.GetObjectID()));
            case "QueryObjects":
                return PTQueryResult.Of(AdminFolderObjects(o.GetObjectID()));
            default:
                return PTObject.NONE;
        }
    }

    private static int GetFolderLevel(PTObject folder)
    {
        return Parents(ADMINFOLDER, folder.GetObjectID()).size();
    }

    /** The sub-folders by name, each followed by its own sub-folders down to the last level. */
    private static void AddSubfolderRows(PTObject folder, int nLevel, int nLastLevel, List<Object[]> rows)
    {
        List<PTObject> subfolders = Where(ADMINFOLDER, "ParentFolderID", Integer.valueOf(folder.GetObjectID()));
        subfolders.sort((x, y) -> x.GetString("Name").compareToIgnoreCase(y.GetString("Name")));
        for (PTObject f : subfolders)
        {
            rows.add(new Object[] { f, Integer.valueOf(131072), Integer.valueOf(nLevel), Integer.valueOf(536870912), Integer.valueOf(f.GetInt("FolderType")) });
            if (nLevel < nLastLevel) AddSubfolderRows(f, nLevel + 1, nLastLevel, rows);
        }
    }

    /** The administrative objects kept in the folder (not folders, documents or site map entries). */
    static List<PTObject> AdminFolderObjects(int nFolderID)
    {
        List<PTObject> result = new ArrayList<PTObject>();
        for (Integer nClassID : ClassIDs())
        {
            int c = nClassID.intValue();
            if (ADMINFOLDER == c || FOLDER == c || CARD == c || SITEMAPFOLDER == c || SITEMAPLINK == c || GUESTLOGIN == c) continue;
            for (PTObject x : All(c))
            {
                if (null != x.Get("AdminFolderID") && x.GetInt("AdminFolderID") == nFolderID) result.add(x);
            }
        }
        return result;
    }

    /**
     * Copies the folder with its sub-folders into the target, an admin folder with copies of its objects,
     * a catalog folder with its cards (then in both); returns the copy's id.
     */
    static int CopyFolder(PTObject folder, int nTargetID)
    {
        PTObject copy = new PTObject(folder.GetClassID(), 0, folder.GetString("Name"));
        copy.m_Values.putAll(folder.m_Values);
        copy.m_Values.replaceAll((k, v) -> v instanceof List ? new ArrayList<Object>((List<?>) v) : v);
        copy.Set("ParentFolderID", Integer.valueOf(nTargetID));
        int nCopyID = Add(copy);
        if (FOLDER == folder.GetClassID()) FileCards(CardsIn(folder.GetObjectID()).stream().mapToInt(PTObject::GetObjectID).toArray(), 0, nCopyID);
        for (PTObject x : ADMINFOLDER == folder.GetClassID() ? AdminFolderObjects(folder.GetObjectID()) : new ArrayList<PTObject>())
        {
            PTObject xCopy = new PTObject(x.GetClassID(), 0, x.GetString("Name"));
            xCopy.m_Values.putAll(x.m_Values);
            xCopy.Set("AdminFolderID", Integer.valueOf(nCopyID)).Set("ParentFolderID", Integer.valueOf(nCopyID));
            Add(xCopy);
        }
        for (PTObject sub : Where(folder.GetClassID(), "ParentFolderID", Integer.valueOf(folder.GetObjectID())))
        {
            if (sub != copy) CopyFolder(sub, nCopyID);
        }
        return nCopyID;
    }

    /**
     * Files the cards in the target folder (not 0) and takes them out of the source folder (not 0: a move, or
     * a removal without a target); a card left in no folder is deleted.
     */
    static void FileCards(int[] cardIDs, int nFromID, int nTargetID)
    {
        for (int id : cardIDs)
        {
            java.util.Set<Integer> folders = PTTaxonomist.FoldersOf(Open(CARD, id));
            folders.remove(Integer.valueOf(nFromID));
            if (0 != nTargetID) folders.add(Integer.valueOf(nTargetID));
            if (folders.isEmpty()) Remove(CARD, id); else PTTaxonomist.File(Open(CARD, id), folders);
        }
    }

    private static Class<?>[] m_ProfileSourceInterfaces;

    /** The interfaces of an object of the class: a profile source answers to IPTProfileSource in place of IPTDocumentType (their property maps differ). */
    public static synchronized Class<?>[] GetObjectInterfaces(int nClassID)
    {
        if (PROFILESOURCE != nClassID)
        {
            return GetObjectInterfaces();
        }
        if (null == m_ProfileSourceInterfaces)
        {
            m_ProfileSourceInterfaces = GetObjectInterfaces().clone();
            for (int i = 0; i < m_ProfileSourceInterfaces.length; i++)
            {
                if (IPTDocumentType.class == m_ProfileSourceInterfaces[i])
                {
                    m_ProfileSourceInterfaces[i] = IPTProfileSource.class;
                }
            }
        }
        return m_ProfileSourceInterfaces;
    }


    /**
     * A card's property values: its "PropertyData" rows { property id, value }, seen one value
     * object per property id (Add makes the row, GetItem reads it, Remove drops it, GetPropertyIDs
     * lists the ids); a value object's SetOverrideValue writes the row, so searches see the value.
     * The built-in properties 1 (name), 2 (description) and 5 (the document's URL) are read from
     * the card's own fields.
     */
    static Object CallCardPropertyValues(PTObject values, String strName, Object[] args)
    {
        PTObject card = (PTObject) values.Get("ValuesOfCard");
        List<Object[]> data = PropertyValues(card, "PropertyData");
        List<Object[]> held = new ArrayList<Object[]>(data);
        for (Object[] field : new Object[][] { { 1, "Name" }, { 2, "Description" }, { 5, "DocumentURL" } })
        {
            if (null != card.Get((String) field[1])) held.add(new Object[] { field[0], card.Get((String) field[1]) });
        }
        switch (strName)
        {
            case "Add": case "GetItem":
                int nPropID = ToInt(args[0]);
                Object[] row = ("Add".equals(strName) ? data : held).stream().filter(v -> ToInt(v[0]) == nPropID).findFirst().orElse(null);
                if (null == row && "GetItem".equals(strName)) return null;
                if (null == row) data.add(row = new Object[] { Integer.valueOf(nPropID), null });
                PTObject value = new PTObject(GLOBAL, 0, "Property value").Set("PropertyID", Integer.valueOf(nPropID)).Set("Value", row[1]);
                return value.Set("ValueRow", row).For(values.m_Session);
            case "Remove":
                data.removeIf(v -> ToInt(v[0]) == ToInt(args[0]));
                return null;
            case "GetPropertyIDs":
                return held.stream().map(v -> Integer.valueOf(ToInt(v[0]))).toArray();
            default:
                return PTObject.NONE;
        }
    }

    /**
     * A property's managed pick list: SetItems adds the values of its rows { actions, values, sort orders }
     * in their order, RemoveAll empties it; as a tree, the root (0) has the values as children
     * { ids, parent ids, names }, and they have none.
     */
    static Object PickList(PTObject property)
    {
        return java.lang.reflect.Proxy.newProxyInstance(PTStore.class.getClassLoader(),
            new Class<?>[] { IPTPickListEditor.class, com.lansadex.server.treeiterator.IPTTreeIterator.class }, (p, m, a) ->
        {
            List<Object> values = (List<Object>) (List<?>) property.GetList("PickListValues");
            switch (m.getName())
            {
                case "GetInterfaces": return p;
                case "RemoveAll": values.clear(); return null;
                case "SetItems": values.addAll(java.util.Arrays.asList(((Object[][]) a[0])[1])); return null;
                case "Children":
                    int n = (0 == ToInt(a[0])) ? values.size() : 0;
                    Object[][] children = { new Object[n], new Object[n], values.subList(0, n).toArray() };
                    for (int i = 0; i < n; i++) { children[0][i] = Integer.valueOf(i + 1); children[1][i] = Integer.valueOf(0); }
                    return children;
                default: return Convert(null, m.getReturnType());
            }
        });
    }

    /**
     * A community stored with another community template than its pages were made from gets one page per
     * page template of that template (in its folder, with the page template's portlets); the pages the
     * former template made go.
     */
    static void MakeTemplatePages(PTObject community)
    {
        int nTemplateID = community.GetInt("CommunityTemplateID");
        if (nTemplateID == community.GetInt("PagesOfTemplateID"))
        {
            return;
        }
        for (PTObject p : Where(PAGE, "CommunityID", Integer.valueOf(community.GetObjectID())))
        {
            if (1 == p.GetInt("FromCommunityTemplate")) Remove(PAGE, p.GetObjectID());
        }
        community.Set("PagesOfTemplateID", Integer.valueOf(nTemplateID));
        PTObject template = Get(COMMUNITYTEMPLATE, nTemplateID);
        for (Integer id : (null == template) ? new ArrayList<Integer>() : template.GetList("PageTemplates"))
        {
            PTObject pageTemplate = Get(PAGETEMPLATE, id.intValue());
            if (null == pageTemplate) continue;
            PTObject page = new PTObject(PAGE, 0, pageTemplate.GetString("Name"));
            page.Set("AdminFolderID", Integer.valueOf(community.GetInt("AdminFolderID"))).Set("OwnerID", community.Get("OwnerID"))
                .Set("CommunityID", Integer.valueOf(community.GetObjectID())).Set("FromCommunityTemplate", Integer.valueOf(1));
            Add(page);
            CallPage(page, "SetDefaultsFromPageTemplate", new Object[] { id });
        }
    }

    /**
     * An expression (rule) is either a condition (a condition type and a typed value) or an operator
     * over sub-expressions; -1 is "none" for both the condition type and the operator.
     */
    static Object CallExpression(PTObject o, String strName, Object[] args)
    {
        switch (strName)
        {
            case "IsCondition":
                return Boolean.valueOf(null != o.Get("ConditionTypeID") && o.GetInt("ConditionTypeID") >= 0);
            case "GetConditionTypeID": case "GetOperatorID":
                String strKey = strName.substring(3);
                return Integer.valueOf(null == o.Get(strKey) ? -1 : o.GetInt(strKey));
            case "SetConditionValue":
                // value type 3 is a list of strings
                Object condValue = (3 == ToInt(args[0]) && args[1] instanceof Object[])
                    ? java.util.Arrays.copyOf((Object[]) args[1], ((Object[]) args[1]).length, String[].class) : args[1];
                o.Set("ConditionValueType", args[0]).Set("ConditionValue", condValue);
                return null;
            case "GetConditionValue":
                final int nType = null == o.Get("ConditionValueType") ? -1 : o.GetInt("ConditionValueType");
                final Object value = o.Get("ConditionValue");
                return new com.lansadex.server.condition.IValue()
                {
                    public int GetType() { return nType; }
                    public Object GetValue() { return value; }
                };
            default:
                return PTObject.NONE;
        }
    }

    /**
     * An authentication source's users (their "AuthenticationSourceID") that its synchronization disabled
     * ("AgentDisabled", which locks them): counted, and enabled again.
     */
    static Object CallAuthSource(PTObject o, String strName)
    {
        // its category, which the editors write into its provider info
        if ("GetPrefixString".equals(strName))
            return PTGatewayContent.Setting(o, "RAP_AUTH_CATEGORY");
        if (!"GetAgentDisabledUsersCount".equals(strName) && !"EnableAgentDisabledUsers".equals(strName))
            return PTObject.NONE;
        int nCount = 0;
        for (PTObject user : Where(USER, "AuthenticationSourceID", Integer.valueOf(o.GetObjectID())))
        {
            if (!Boolean.TRUE.equals(user.Get("AgentDisabled")))
                continue;
            nCount++;
            if ("EnableAgentDisabledUsers".equals(strName))
                user.Set("AgentDisabled", Boolean.FALSE).Set("LockedStatus", Boolean.FALSE);
        }
        return Integer.valueOf(nCount);
    }

    /**
     * A user's profile: the user's property values, and every property of a profile section that the
     * user has no value for with a null value; rows of 1 property id, 65536 its type, 67108864 value.
     */
    static Object CallProfile(PTObject profile, String strName, Object[] args)
    {
        PTObject user = (PTObject) profile.Get("ProfileOf");
        if (strName.startsWith("Set")) return Call(user, strName, args);
        if (!"GetPropertyData".equals(strName) && !"GetPropertyRefData".equals(strName)) return PTObject.NONE;
        boolean bRef = strName.endsWith("RefData");
        List<Object[]> values = new ArrayList<Object[]>(PropertyValues(user, bRef ? "PropertyRefData" : "PropertyData"));
        java.util.Set<Integer> held = new java.util.HashSet<Integer>();
        for (Object[] v : PropertyValues(user, "PropertyData")) held.add(Integer.valueOf(ToInt(v[0])));
        for (Object[] v : PropertyValues(user, "PropertyRefData")) held.add(Integer.valueOf(ToInt(v[0])));
        for (PTObject section : All(PROFILESECTION))
        {
            for (Object id : (section.Get("ChildProperties") instanceof Object[]) ? (Object[]) section.Get("ChildProperties") : new Object[0])
            {
                PTObject prop = Get(PROPERTY, ToInt(id));
                if (null != prop && bRef == (72 == prop.GetInt("Type")) && held.add(Integer.valueOf(prop.GetObjectID())))
                    values.add(new Object[] { Integer.valueOf(prop.GetObjectID()), null });
            }
        }
        values.sort(Comparator.comparingInt(v -> ToInt(v[0])));
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Object[] v : values)
        {
            PTObject prop = Get(PROPERTY, ToInt(v[0]));
            int nType = (null != prop) ? prop.GetInt("Type") : bRef ? 72 : 0;
            rows.add(new Object[] { user, Integer.valueOf(1), v[0], Integer.valueOf(65536), Integer.valueOf(nType), Integer.valueOf(67108864), v[1] });
        }
        return PTQueryResult.FromObjects(rows);
    }
}
