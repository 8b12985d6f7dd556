// Stand-in for the platform's stored portal object: one object of the in-memory store, seen through any IPT interface.
package com.lansadex.server.impl.core;

import com.lansadex.server.IPTQueryResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.server.marshalers.PTException;

/**
 * An object of the store: an id, a class id and a map of named values. Its proxy implements every
 * object interface of the server API: a call GetX() reads the value X, SetX(v) writes it,
 * GetX(a) / SetX(a, v) read and write the value "X:a", AddX(id) / RemoveX(id) change the id list X,
 * and QueryX() returns the objects of list X. The calls that do more (pages and their portlets,
 * communities, folders, links, Open.../Create... on catalogs) are handled by name below.
 */
public class PTObject implements InvocationHandler
{
    protected int m_nClassID;
    protected int m_nObjectID;
    protected Map<String, Object> m_Values = new LinkedHashMap<String, Object>();
    protected Object m_Proxy;
    protected PTSession m_Session;

    public PTObject(int nClassID, int nObjectID, String strName)
    {
        m_nClassID = nClassID;
        m_nObjectID = nObjectID;
        m_Values.put("Name", strName);
        m_Values.put("Description", "");
        m_Values.put("Created", new Date());
        m_Values.put("LastModified", new Date());
        m_Values.put("UUID", "{" + java.util.UUID.randomUUID().toString().toUpperCase() + "}");
        m_Proxy = Proxy.newProxyInstance(PTObject.class.getClassLoader(), PTStore.GetObjectInterfaces(nClassID), this);
    }

    public int GetClassID()
    {
        return m_nClassID;
    }

    public int GetObjectID()
    {
        return m_nObjectID;
    }

    public Object GetProxy()
    {
        return m_Proxy;
    }

    /** The object as seen by one session (access level, locks, the session's user). */
    public Object For(PTSession session)
    {
        m_Session = session;
        return m_Proxy;
    }

    public Object Get(String strKey)
    {
        return m_Values.get(strKey);
    }

    public int GetInt(String strKey)
    {
        return PTStore.ToInt(m_Values.get(strKey));
    }

    public String GetString(String strKey)
    {
        Object o = m_Values.get(strKey);
        return (null == o) ? "" : o.toString();
    }

    public PTObject Set(String strKey, Object value)
    {
        m_Values.put(strKey, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public List<Integer> GetList(String strKey)
    {
        Object o = m_Values.get(strKey);
        if (!(o instanceof List))
        {
            o = new ArrayList<Integer>();
            m_Values.put(strKey, o);
        }
        return (List<Integer>) o;
    }

    /** The value of a query column: the fixed columns, a value stored under "Col" + column, else the class's own columns. */
    public Object GetColumn(int nColumn)
    {
        switch (nColumn)
        {
            case 1: return Integer.valueOf(m_nObjectID);
            case 2: return Integer.valueOf(m_nClassID);
            case 4: return Integer.valueOf(GetInt("OwnerID"));
            case 16: return GetString("Name");
            case 32: return GetString("Description");
            case 64: return ToDate(Get("Created"));
            case 128: return ToDate(Get("LastModified"));
            case 256: return GetString("UUID");
            // a user's own pages are kept under the user's id negated, and are in no admin folder
            case 2048: return Integer.valueOf(Math.max(0, GetInt("AdminFolderID")));
            // the access level of the session that queried the object
            case 8192: return Integer.valueOf(PTStore.AccessLevel(m_Session, this));
            // a user's login name
            case 1073741824: return (PTStore.USER == m_nClassID) ? GetString("LoginName") : Get("Col" + nColumn);
            // a group's name as the access list sync map knows it: its own name unless one is set
            case 524288: if (PTStore.USERGROUP == m_nClassID && null == Get("Col524288")) return GetString("Name");
            default: return (null != Get("Col" + nColumn)) ? Get("Col" + nColumn) : (PTStore.PROPERTY == m_nClassID) ? PropertyColumn(nColumn) : (PTStore.SITEMAPLINK == m_nClassID) ? LinkColumn(nColumn)
                : (PTStore.GADGET == m_nClassID || PTStore.GADGETTEMPLATE == m_nClassID) ? GadgetColumn(nColumn)
                : (PTStore.WEBSERVICE == m_nClassID) ? WebServiceColumn(nColumn) : ServiceColumn(nColumn);
        }
    }

    /** A portlet's (or portlet template's) columns: its alignment, type (1: a community portlet) and flags. */
    private Object GadgetColumn(int nColumn)
    {
        switch (nColumn)
        {
            case 524288: return Integer.valueOf(GetInt("Alignment"));
            case 4194304: return Integer.valueOf(GetInt("GadgetType"));
            case 8388608: return Integer.valueOf(GetInt("PortletFlags"));
            case Integer.MIN_VALUE: return Integer.valueOf(GetInt("WebServiceID"));
            // the personalization pages that the portlet's web service offers
            case 262144:
                PTObject ws = PTStore.Get(PTStore.WEBSERVICE, GetInt("WebServiceID"));
                return (null == ws) ? Get("Col" + nColumn) : Integer.valueOf(ws.GetInt("SupportsPersonalization"));
            default: return Get("Col" + nColumn);
        }
    }

    /** A web service's columns: its provider (type), whether it is enabled (1, unless switched off) and its personalization flags. */
    private Object WebServiceColumn(int nColumn)
    {
        switch (nColumn)
        {
            case 65536: return GetString("ProviderCLSID");
            case 1048576: return Integer.valueOf(Boolean.FALSE.equals(Get("Enabled")) ? 0 : 1);
            // the personalization pages that it offers (0x40: a profile page)
            case 262144: return Integer.valueOf(GetInt("SupportsPersonalization"));
            default: return Get("Col" + nColumn);
        }
    }

    /** A property's columns: its type, whether it is searchable (characteristic 2) and whether it describes documents. */
    private Object PropertyColumn(int nColumn)
    {
        switch (nColumn)
        {
            case 65536: return Integer.valueOf(GetInt("Type"));
            case 131072: return Integer.valueOf(GetInt("Characteristics:2"));
            // as a profile section lists it: URL (1), read only (3), reference class (4), multi-valued (5),
            // visible (6), mandatory (7) and pick type (8)
            case 262144: return Integer.valueOf(GetInt("Characteristics:1"));
            case 524288: return Integer.valueOf(GetInt("Characteristics:3"));
            case 1048576: return Integer.valueOf(GetInt("Characteristics:4"));
            case 2097152: return Integer.valueOf(GetInt("Characteristics:5"));
            case 4194304: return Integer.valueOf(GetInt("Characteristics:6"));
            case 8388608: return Integer.valueOf(GetInt("Characteristics:7"));
            case 16777216: return Integer.valueOf(GetInt("Characteristics:8"));
            // whether it may describe documents (characteristic 11)
            case 268435456: return Integer.valueOf(GetInt("Characteristics:11"));
            default: return Get("Col" + nColumn);
        }
    }

    /** A site map link's columns: its GID, URL, class, and the object (a page: page id, then its community). */
    private Object LinkColumn(int nColumn)
    {
        boolean bPage = PTStore.PAGE == GetInt("LinkClassID");
        switch (nColumn)
        {
            case 262144: return GetString("UUID");
            case 524288: return GetString("LinkURL");
            case 1048576: return Integer.valueOf(GetInt("LinkClassID"));
            case 2097152: return Integer.valueOf(GetInt(bPage ? "LinkPageID" : "LinkObjectID"));
            case 4194304: return Integer.valueOf(bPage ? GetInt("LinkObjectID") : 0);
            default: return Get("Col" + nColumn);
        }
    }

    /**
     * A network search's provider (65536), identity (262144) and web service (2097152); whether a web service is enabled
     * (1048576); a data source's provider (65536); a user's type (Integer.MIN_VALUE: 1 a guest).
     */
    private Object ServiceColumn(int nColumn)
    {
        if (PTStore.NETSEARCH == m_nClassID && 65536 == nColumn) return Get("SearchProviderCLSID");
        if (PTStore.NETSEARCH == m_nClassID && 262144 == nColumn) return Get(null != Get("ThisPortalIdentity") ? "ThisPortalIdentity" : "FederatedPortalIdentity");
        if (PTStore.NETSEARCH == m_nClassID && 2097152 == nColumn) return Get("WebServiceID");
        if (PTStore.DATASOURCE == m_nClassID && 65536 == nColumn) return Get("ProviderCLSID");
        if (PTStore.USER == m_nClassID && Integer.MIN_VALUE == nColumn) return Integer.valueOf(GetInt("UserType"));
        return Get("Col" + nColumn);
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        String strName = method.getName();
        int nArgs = (null == args) ? 0 : args.length;
        Object result = Call(strName, (null == args) ? new Object[0] : args);
        if (NONE != result)
        {
            return PTStore.Convert(result, method.getReturnType());
        }
        // generic values
        if (strName.startsWith("Get") && !strName.equals("Get"))
        {
            String strKey = Key(strName.substring(3));
            for (int i = 0; i < nArgs; i++)
            {
                strKey += ":" + args[i];
            }
            // an object's property bag (its provider's settings) starts empty and is kept with it
            if (null == m_Values.get(strKey) && 0 == nArgs && com.lansadex.openfoundation.util.IXPPropertyBag.class == method.getReturnType())
                m_Values.put(strKey, com.lansadex.server.PortalObjectsFactory.CreatePropertyBag());
            return PTStore.Convert(m_Values.get(strKey), method.getReturnType());
        }
        if (strName.startsWith("Set") && nArgs > 0)
        {
            String strKey = Key(strName.substring(3));
            for (int i = 0; i < nArgs - 1; i++)
            {
                strKey += ":" + args[i];
            }
            m_Values.put(strKey, args[nArgs - 1]);
            return null;
        }
        if (strName.startsWith("Is") && 0 == nArgs)
        {
            return PTStore.Convert(m_Values.get(strName.substring(2)), method.getReturnType());
        }
        if ((strName.startsWith("Add") || strName.startsWith("Remove")) && 1 == nArgs && args[0] instanceof Integer)
        {
            List<Integer> list = GetList(strName.substring(strName.startsWith("Add") ? 3 : 6));
            list.remove(args[0]);
            if (strName.startsWith("Add"))
            {
                list.add((Integer) args[0]);
            }
            return null;
        }
        if (strName.startsWith("Query") && IPTQueryResultType(method))
        {
            List<Object[]> rows = new ArrayList<Object[]>();
            for (Integer id : GetList(strName.substring(5)))
            {
                PTObject o = PTStore.Find(id.intValue());
                if (null != o)
                {
                    rows.add(new Object[] { o });
                }
            }
            return PTQueryResult.FromObjects(rows);
        }
        return PTStore.Convert(null, method.getReturnType());
    }

    /** GetSettingAsInt(n) reads what SetSettings(n, v) wrote. */
    private static String Key(String strName)
    {
        return strName.replaceAll("As(Int|String|Object1DArray|Object|Boolean|Double|XPDateTime)$", "").replaceAll("Settings$", "Setting");
    }

    private static boolean IPTQueryResultType(Method method)
    {
        return method.getReturnType() == com.lansadex.server.IPTQueryResult.class;
    }

    /** Marks a call that the generic rules answer. */
    protected static final Object NONE = new Object();

    /** The calls that do more than read or write a value. */
    protected Object Call(String strName, Object[] args)
    {
        switch (strName)
        {
            case "GetObjectID": return Integer.valueOf(m_nObjectID);
            case "GetClassID": return Integer.valueOf(m_nClassID);
            case "GetLocalizedName": return GetString("Name");
            case "GetLocalizedDescription": return GetString("Description");
            case "GetInterfaces": return m_Proxy;
            case "GetCreated": case "GetLastModified": return ToDate(Get(strName.substring(3)));
            case "GetAccessLevel": return Integer.valueOf(PTStore.AccessLevel(m_Session, this));
            // the access list: entries "MemberAccessLevel:member id" (user or group); owner and administrators full
            case "GetACL": return m_Proxy;
            case "GetMemberAccessLevel":
                int nMember = PTStore.ToInt(args[0]);
                return Integer.valueOf(nMember == GetInt("OwnerID") || nMember == PTStore.ADMIN_USER_ID ? 15 : GetInt(ACL + nMember));
            case "ClearCompletely":
                m_Values.keySet().removeIf(k -> k.startsWith(ACL) || k.equals(MANDATORY));
                return null;
            // the groups that the access list makes the object mandatory for, which QueryMandatoryGroups lists
            case "GetMemberMandatory": return Boolean.valueOf(Get(MANDATORY) instanceof List && GetList(MANDATORY).contains(args[0]));
            case "SetMemberMandatory":
                GetList(MANDATORY).remove(args[0]);
                if (Boolean.TRUE.equals(args[1])) GetList(MANDATORY).add((Integer) args[0]);
                return null;
            case "Merge":
                if (args[0] instanceof java.lang.reflect.Proxy && Proxy.getInvocationHandler(args[0]) instanceof PTObject)
                {
                    for (Map.Entry<String, Object> e : ((PTObject) Proxy.getInvocationHandler(args[0])).m_Values.entrySet())
                    {
                        if (e.getKey().startsWith(ACL)) m_Values.put(e.getKey(), e.getValue());
                    }
                }
                return null;
            case "IsAdminModified":
                if (!(args[0] instanceof Proxy) || !(Proxy.getInvocationHandler(args[0]) instanceof PTObject)) return Boolean.TRUE;
                return Boolean.valueOf(!AdminEntries(this).equals(AdminEntries((PTObject) Proxy.getInvocationHandler(args[0]))));
            case "GetLockState": return Integer.valueOf(GetInt("LockedBy") == 0 ? 0 : 1);
            case "LockObject":
                if (null != m_Session) Set("LockedBy", Integer.valueOf(m_Session.GetCurrentUserID())).Set("LockedAt", new Date());
                return Boolean.TRUE;
            case "UnlockObject": Set("LockedBy", Integer.valueOf(0)); return null;
            case "Store":
                if (PTStore.USER == m_nClassID)
                {
                    // a login name belongs to one user
                    for (PTObject u : PTStore.All(PTStore.USER))
                    {
                        if (u != this && !GetString("LoginName").isEmpty() && u.GetString("LoginName").equalsIgnoreCase(GetString("LoginName")))
                            throw Error("The login name " + GetString("LoginName") + " is already taken.", -2147467259);
                    }
                }
                Set("LastModified", new Date());
                if (0 == m_nObjectID)
                {
                    m_nObjectID = PTStore.Add(this);
                    if (PTStore.USER == m_nClassID)
                    {
                        PTStore.Get(PTStore.USERGROUP, PTStore.EVERYONE_GROUP_ID).GetList("Users").add(Integer.valueOf(m_nObjectID));
                    }
                    // a new community gets its own administrative folder (of the community type, 1), in the folder it was made in
                    if (PTStore.COMMUNITY == m_nClassID && !Boolean.TRUE.equals(Get("IsFolder")))
                    {
                        // one made in another community's own folder is that community's subcommunity
                        for (PTObject c : PTStore.Where(PTStore.COMMUNITY, "AdminFolderID", Get("AdminFolderID"))) if (c != this) Set("ParentCommunityID", Integer.valueOf(c.GetObjectID()));
                        PTObject folder = new PTObject(PTStore.ADMINFOLDER, 0, GetString("Name"));
                        folder.Set("ParentFolderID", Integer.valueOf(GetInt("AdminFolderID"))).Set("OwnerID", Get("OwnerID")).Set("FolderType", Integer.valueOf(1));
                        Set("AdminFolderID", Integer.valueOf(PTStore.Add(folder)));
                        // and the root folder of its own site map
                        PTObject siteMap = new PTObject(PTStore.SITEMAPFOLDER, 0, GetString("Name"));
                        siteMap.Set("ParentFolderID", Integer.valueOf(0)).Set("CommunityID", Integer.valueOf(m_nObjectID)).Set("OwnerID", Get("OwnerID"));
                        Set("SiteMapRootID", Integer.valueOf(PTStore.Add(siteMap)));
                        // and the access list that its security page shows: the administrators (and its owner) in full
                        Set(ACL + PTStore.ADMINISTRATORS_GROUP_ID, Integer.valueOf(15));
                    }
                }
                else if (null == PTStore.Get(m_nClassID, m_nObjectID))
                {
                    // a new section, operation or experience stored under the id it was made with
                    PTStore.Put(this);
                }
                if (PTStore.COMMUNITY == m_nClassID) PTStore.MakeTemplatePages(this);
                // a community's folder carries the community's name
                PTObject ownFolder = (PTStore.COMMUNITY == m_nClassID) ? PTStore.Get(PTStore.ADMINFOLDER, GetInt("AdminFolderID")) : null;
                if (null != ownFolder && 1 == ownFolder.GetInt("FolderType")) ownFolder.Set("Name", GetString("Name"));
                PTAudit.Record(m_Session, "Store", m_nClassID, m_nObjectID);
                if (PTStore.JOB == m_nClassID) PTService.RunIfDue(m_Session, this);
                return null;
            // a page template's default page name: the name of an object of its own, which its names page edits
            case "GetDefaultPageLocalizable": return m_Values.computeIfAbsent("DefaultPage", k -> new PTObject(PTStore.GLOBAL, 0, ""));
            case "SetDefaultPageName": ((PTObject) Call("GetDefaultPageLocalizable", args)).Set("Name", args[0]); return null;
            case "toString": return PTStore.ClassName(m_nClassID) + " " + m_nObjectID + " " + GetString("Name");
            case "hashCode": return Integer.valueOf(System.identityHashCode(this));
            case "equals": return Boolean.valueOf(args[0] == m_Proxy);
            default: break;
        }
        return PTStore.Call(this, strName, args);
    }

    static final String ACL = "MemberAccessLevel:";
    static final String MANDATORY = "MandatoryGroups";

    /** The members with administrative (full) access in an access list. */
    private static java.util.Set<String> AdminEntries(PTObject o)
    {
        java.util.Set<String> entries = new java.util.TreeSet<String>();
        for (Map.Entry<String, Object> e : o.m_Values.entrySet())
        {
            if (e.getKey().startsWith(ACL) && PTStore.ToInt(e.getValue()) >= 15) entries.add(e.getKey());
        }
        return entries;
    }

    public static XPDateTime ToDate(Object o)
    {
        if (o instanceof XPDateTime)
        {
            return (XPDateTime) o;
        }
        return (o instanceof Date) ? new XPDateTime(((Date) o).getTime()) : null;
    }

    public static PTException Error(String strMessage, int nCode)
    {
        return new PTException(strMessage, nCode);
    }

    /** The names of the values the object holds. */
    public java.util.Set<String> Keys()
    {
        return new java.util.LinkedHashSet<String>(m_Values.keySet());
    }
}
