// Stand-in for the platform's server services (scheduler, search, migration, locks, audit, global settings objects).
package com.lansadex.server.impl.core;

import com.lansadex.server.xui.IService;
import com.lansadex.server.xui.IServiceContent;
import com.lansadex.server.xui.IServiceManager;

import com.lansadex.openfoundation.util.IXPPropertyBag;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.server.*;
import com.lansadex.server.impl.admin.PTLockManager;
import com.lansadex.server.search.IPTSQueryRequest;
import com.lansadex.server.search.IPTSearchFactory;
import com.lansadex.server.search.admin.IPTSAdmin;

/**
 * A service of the server seen through one interface. Its state is a global object of the store, so the
 * generic value rules of PTObject (GetX / SetX / AddX...) apply to it; the calls that do more are below.
 * Jobs: a run of a job records a run (job history) and its log lines; no other machine is commanded.
 */
public class PTService implements InvocationHandler
{
    /** Global objects by fixed id and the interface each is opened as. */
    private static final Map<Integer, Class<?>> GLOBALS = new LinkedHashMap<Integer, Class<?>>();
    /** Job runs (class JOB history): id, job id, name, start, finish, status, log lines. */
    private static final List<PTObject> m_Runs = new ArrayList<PTObject>();

    static
    {
        GLOBALS.put(Integer.valueOf(1), IPTDocumentTypeMap.class);
        GLOBALS.put(Integer.valueOf(2), com.lansadex.server.IPTPropertyMap.class);
        GLOBALS.put(Integer.valueOf(3), IPTACLSyncMap.class);
        GLOBALS.put(Integer.valueOf(4), IPTObjectPropertyMap.class);
        GLOBALS.put(Integer.valueOf(10), IPTCardRefreshAgent.class);
        GLOBALS.put(Integer.valueOf(11), IPTSearchMaintenance.class);
        GLOBALS.put(Integer.valueOf(53), IPTServerConfigSettings.class);
        GLOBALS.put(Integer.valueOf(252), com.lansadex.server.xui.IServiceManager.class);
        GLOBALS.put(Integer.valueOf(55), IPTActivityGroups.class);
        GLOBALS.put(Integer.valueOf(56), IPTMigrationManager.class);
        GLOBALS.put(Integer.valueOf(57), IPTStringLocalizationManager.class);
        GLOBALS.put(Integer.valueOf(58), IPTProfileManager.class);
        GLOBALS.put(Integer.valueOf(103), IPTAuditManager.class);
        GLOBALS.put(Integer.valueOf(104), IPTGadgetGateway.class);
    }

    private final PTSession m_Session;
    private final PTObject m_Object;

    private PTService(PTSession session, PTObject o)
    {
        m_Session = session;
        m_Object = o;
    }

    private static PTObject State(String strName)
    {
        synchronized (PTStore.class)
        {
            for (PTObject o : PTStore.All(PTStore.GLOBAL))
            {
                if (strName.equals(o.Get("Service"))) return o;
            }
            PTObject o = new PTObject(PTStore.GLOBAL, 0, strName);
            o.Set("Service", strName);
            PTStore.Add(o);
            return o;
        }
    }

    public static Object Create(PTSession session, Class<?> iface)
    {
        return Proxy.newProxyInstance(PTService.class.getClassLoader(), new Class<?>[] { iface, IPTServerContext.class },
            new PTService(session, State(iface.getSimpleName())));
    }

    /**
     * The classes whose objects the pages put on a job's list: authentication and profile sources, crawlers and
     * external operations (their editors' job page), smart sort (42) and administrative folders.
     */
    private static final int[] OPERATION_CLASSES = { PTStore.AUTHSOURCE, PTStore.PROFILESOURCE, PTStore.CRAWLER,
        PTStore.EXTERNALOPERATION, PTTaxonomist.TAXONOMIST, PTStore.ADMINFOLDER };

    /** The global object of an id: the lock manager, a service, or else a plain stored object. */
    public static Object Global(PTSession session, int nObjectID)
    {
        if (102 == nObjectID) return new PTLockManager(session);
        // the classes of job operations (51), a row each: 2 the class id, 16 its name; no scheduled agents (52)
        if (51 == nObjectID)
        {
            List<Object[]> rows = new ArrayList<Object[]>();
            for (int nClassID : OPERATION_CLASSES) rows.add(new Object[] { null, Integer.valueOf(2), Integer.valueOf(nClassID), Integer.valueOf(16), PTStore.ClassName(nClassID) });
            return PTQueryResult.FromObjects(rows);
        }
        if (52 == nObjectID) return PTQueryResult.Empty();
        Class<?> iface = GLOBALS.get(Integer.valueOf(nObjectID));
        PTObject o = PTStore.Get(PTStore.GLOBAL, nObjectID);
        if (null == o)
        {
            o = PTStore.Put(new PTObject(PTStore.GLOBAL, nObjectID, "Global object " + nObjectID));
        }
        // the document submit helpers of the SOAP (253) and web (254) providers
        if (253 == nObjectID || 254 == nObjectID)
            return Proxy.newProxyInstance(PTService.class.getClassLoader(), new Class<?>[] { IPTUnknown.class, IPTDataSourceProvider.class, IPTGenerateState.class },
                new PTService(session, o));
        if (null == iface) return o.For(session);
        return Proxy.newProxyInstance(PTService.class.getClassLoader(), new Class<?>[] { iface, IPTServerContext.class, IPTPersist.class },
            new PTService(session, o));
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        Object[] a = (null == args) ? new Object[0] : args;
        if (proxy instanceof IPTGenerateState && "GetInterfaces".equals(method.getName()))
            return proxy;
        Object result = Call(method.getName(), a);
        if (PTObject.NONE != result)
        {
            return (result instanceof PTObject) ? ((PTObject) result).For(m_Session) : PTStore.Convert(result, method.getReturnType());
        }
        m_Object.m_Session = m_Session;
        return m_Object.invoke(proxy, method, args);
    }

    private Object Call(String strName, Object[] a)
    {
        switch (strName)
        {
            // string localization
            case "GetLocalizedStrings": return PTLocalization.GetLocalizedStrings((String[]) a[0]);
            case "SetLocalizedStrings":
                PTLocalization.SetLocalizedStrings((String[]) a[0], (Object[][]) a[1]);
                return null;
            // scheduler
            case "GetScheduledJobs": return m_Session.GetObjectManagers(PTStore.JOB);
            case "QueryJobsByOperation":
                List<PTObject> jobs = new ArrayList<PTObject>();
                for (PTObject job : PTStore.All(PTStore.JOB))
                {
                    if (job.GetList("JobList").contains(a[1])) jobs.add(job);
                }
                return PTQueryResult.Of(jobs);
            case "QueryJobHistory": return JobHistory((XPDateTime) a[0], (XPDateTime) a[1], PTStore.ToInt(a[2]));
            case "DeleteJobHistory":
                synchronized (m_Runs)
                {
                    m_Runs.removeIf(r -> PTQueryResult.Compare(r.Get("Created"), a[0]) < 0);
                }
                return null;
            case "KillRunningJob":
                for (PTObject run : Runs()) if (run.GetObjectID() == PTStore.ToInt(a[0])) run.Set("Col524288", Integer.valueOf(3));
                return null;
            case "OpenLogForRead": case "OpenLogForSearch":
                return Integer.valueOf(OpenLog(PTStore.ToInt(a[0]), Math.max(1, PTStore.ToInt(a[1])), a.length > 2 ? (String) a[2] : null));
            case "GetPage":
                List<Object[]> page = new ArrayList<Object[]>();
                int nPageSize = m_Object.GetInt("LogPageSize");
                List<Object[]> lines = LogLines();
                // pages are numbered from 1
                for (int i = (PTStore.ToInt(a[0]) - 1) * nPageSize; i >= 0 && i < lines.size() && i < PTStore.ToInt(a[0]) * nPageSize; i++)
                {
                    page.add(lines.get(i));
                }
                return page.toArray(new Object[0][]);
            case "RegisterJobServer":
                PTObject server = Server(String.valueOf(a[0]), true);
                server.Set("Col524288", a[0]).Set("Address", a[1]).Set("Col65536", Integer.valueOf(1));
                // the address and the last contact, which is the registration: no job server calls in here
                server.Set("Col262144", a[1]).Set("Col131072", new com.lansadex.openfoundation.util.XPDateTime());
                return null;
            case "UnregisterJobServer":
                PTObject gone = Server(String.valueOf(a[0]), false);
                if (null != gone) PTStore.Remove(PTStore.GLOBAL, gone.GetObjectID());
                return null;
            case "QueryJobServerStatus":
                List<PTObject> servers = new ArrayList<PTObject>();
                for (PTObject o : PTStore.All(PTStore.GLOBAL))
                {
                    if (null != o.Get("JobServer") && PTQueryResult.Matches(o.Get("JobServer"), 1, a[0])) servers.add(o);
                }
                return PTQueryResult.Of(servers);
            case "AssignJobFolder": case "UnassignJobFolder":
                List<Integer> folders = Server(String.valueOf(a[0]), true).GetList("JobFolders");
                folders.remove(Integer.valueOf(PTStore.ToInt(a[1])));
                if ("AssignJobFolder".equals(strName)) folders.add(Integer.valueOf(PTStore.ToInt(a[1])));
                return null;
            case "QueryJobAssignmentsByServer":
                PTObject s = Server(String.valueOf(a[0]), false);
                // a row per assigned folder: 2048 its id, 16 its name
                List<Object[]> byServer = new ArrayList<Object[]>();
                for (PTObject f : null == s ? new ArrayList<PTObject>() : PTStore.Resolve(PTStore.ADMINFOLDER, s.GetList("JobFolders")))
                {
                    byServer.add(new Object[] { f, Integer.valueOf(2048), Integer.valueOf(f.GetObjectID()) });
                }
                return PTQueryResult.FromObjects(byServer);
            case "QueryJobAssignmentsByFolder":
                List<PTObject> assigned = new ArrayList<PTObject>();
                for (PTObject o : PTStore.All(PTStore.GLOBAL))
                {
                    if (null != o.Get("JobServer") && o.GetList("JobFolders").contains(Integer.valueOf(PTStore.ToInt(a[0])))) assigned.add(o);
                }
                return PTQueryResult.Of(assigned);
            // log analysis: a report is a property bag of its stored values
            case "GetReport":
                com.lansadex.openfoundation.util.IXPPropertyBag bag = PortalObjectsFactory.CreatePropertyBag();
                PTObject report = PTStore.Find(PTStore.ToInt(a[0]));
                if (null != report) for (Map.Entry<String, Object> e : report.m_Values.entrySet()) bag.Write(e.getKey(), e.getValue());
                return bag;
            // a search log report is a global object holding a status and a period, made from the searches logged
            case "GetReportIDs":
                PTSearchLog.Analyze();
                List<PTObject> reports = new ArrayList<PTObject>();
                for (PTObject o : PTStore.All(PTStore.GLOBAL)) if (null != o.Get("STATUS") && null != o.Get("STARTDATE")) reports.add(o);
                int[] ids = new int[reports.size()];
                for (int i = 0; i < ids.length; i++) ids[i] = reports.get(i).GetObjectID();
                return ids;
            case "DeleteReport":
                PTObject logReport = PTStore.Find(PTStore.ToInt(a[0]));
                if (null != logReport && null != logReport.Get("STATUS") && null != logReport.Get("STARTDATE")) PTStore.Remove(logReport.GetClassID(), logReport.GetObjectID());
                return null;
            // search
            case "createAdmin": return Create(m_Session, IPTSAdmin.class);
            case "createQueryRequest": return PTSearch.CreateQueryRequest(m_Session);
            case "createBestBetMaintenance": return new PTBestBets();
            case "retrieveStatus": case "retrieveClusterStatus":
                return SearchStatus("retrieveClusterStatus".equals(strName));
            // the objects of each class (by class id as text) the index holds (status 0); the search reads the
            // store as it is, so none waits to be indexed (1, 4) or removed (3)
            case "GetSearchUpdateStatus":
                com.lansadex.openfoundation.util.IXPPropertyBag counts = PortalObjectsFactory.CreatePropertyBag();
                for (int nClassID : PTStore.ClassIDs())
                {
                    if (PTStore.GLOBAL != nClassID) counts.Write(String.valueOf(nClassID), Integer.valueOf(0 == PTStore.ToInt(a[0]) ? PTStore.All(nClassID).size() : 0));
                }
                return counts;
            case "getLastSearchTransactionIDAsString": return String.valueOf(m_Object.GetInt("LastTransaction"));
            // a date setting never written reads as the start of the epoch
            case "GetSettingAsXPDateTime":
                Object date = m_Object.Get("Setting:" + a[0]);
                return (null == date) ? new XPDateTime(0) : date;
            // the access list sync map: mappings {map, external name, item}, map 0 the domain
            // prefixes (an empty prefix is the portal's own, "_PT_"), map 1 the groups; queries
            // name the maps 1 and 3
            case "ClearMappings":
                Mappings().removeIf(m -> m[0].equals(String.valueOf(a[0])));
                return null;
            case "AddMapping":
                Mappings().add(new String[] { String.valueOf(a[0]), (String) a[1], "".equals(a[2]) ? "_PT_" : (String) a[2] });
                return null;
            case "QueryMappedItems": case "QueryMappingsForItem":
                List<Object[]> mapped = new ArrayList<Object[]>();
                java.util.Set<String> items = new java.util.TreeSet<String>();
                for (String[] m : Mappings())
                {
                    if (!m[0].equals(String.valueOf(PTStore.ToInt(a[0]) / 2))) continue;
                    if ("QueryMappedItems".equals(strName) && items.add(m[2])) mapped.add(new Object[] { null, Integer.valueOf(131072), m[2] });
                    if ("QueryMappingsForItem".equals(strName) && m[2].equals("".equals(a[1]) ? "_PT_" : a[1])) mapped.add(new Object[] { null, Integer.valueOf(65536), m[1], Integer.valueOf(131072), m[2] });
                }
                return PTQueryResult.FromObjects(mapped);
            // audit
            case "QueryAuditMsgs":
                List<PTObject> records = PTAudit.Records();
                // the message types asked for (-1: all)
                if (-1 != PTStore.ToInt(a[1])) records.removeIf(r -> 0 == (r.GetInt("Col131072") & PTStore.ToInt(a[1])));
                int nSort = PTStore.ToInt(a[5]);
                return PTQueryResult.Of(PTQueryResult.Select(records, (Object[][]) a[4], new int[][] { { 262144, 1 == nSort ? 1 : 0 } },
                    PTStore.ToInt(a[2]), PTStore.ToInt(a[3])));
            case "DiscardOldAuditMsgs":
                PTAudit.Discard(PTStore.ToInt(a[0]), new Date(((XPDateTime) a[1]).GetTimeInMilliSeconds()), new Date(((XPDateTime) a[2]).GetTimeInMilliSeconds()));
                return null;
            case "TurnOnGlobalAuditing": m_Object.Set("AuditingState", a[0]); return null;
            // configuration pages of remote services: a service opened for a web service has no pages of its own
            case "OpenXUIService":
                Object service = Create(m_Session, com.lansadex.server.xui.IService.class);
                ((IPTServerContext) service).SetSettings(0, PTStore.ToInt(a[4]));
                return service;
            case "Initialize": m_Object.Set("Initialized", Boolean.TRUE); return null;
            // a submitted document's state: where the document is, which its data source imports
            case "GenerateState":
                com.lansadex.openfoundation.util.IXPPropertyBag state = PortalObjectsFactory.CreatePropertyBag();
                state.Write("PTC_PBAGFORMAT", Integer.valueOf(2000));
                state.Write("PTC_UNIQUE", a[0]);
                return state;
            case "Finalize": m_Object.Set("Initialized", Boolean.FALSE); return null;
            case "Validate": return Boolean.TRUE;
            case "GetURI":
                PTObject ws = PTStore.Get(PTStore.WEBSERVICE, m_Object.GetInt("Setting:0"));
                return PTGatewayContent.WebServiceURL(ws, "PTC_HTTPGADGET_XUIURL");
            case "GetContent":
                if (9 == a.length) return PTGatewayContent.Fetch(m_Session, a[0], a[1], a[2], a[3]);
                return Proxy.newProxyInstance(PTService.class.getClassLoader(), new Class<?>[] { com.lansadex.server.xui.IServiceContent.class },
                    (p, m, args) -> "GetXUIPage".equals(m.getName()) ? "" : PTStore.Convert(null, m.getReturnType()));
            // the object property map (4): the property ids of a class under "ClassPropertyMappings:class" (as
            // SetClassPropertyMappings(class, ids) writes them); rows of the mapped properties: column 1 the
            // property, 2 the class (one class, or all)
            case "QueryAllClassPropertyMappings": case "QueryClassPropertyMappings":
                List<Object[]> mappings = new ArrayList<Object[]>();
                for (Map.Entry<String, Object> e : m_Object.m_Values.entrySet())
                {
                    if (!e.getKey().startsWith("ClassPropertyMappings:") || !(e.getValue() instanceof int[])) continue;
                    Integer classID = Integer.valueOf(e.getKey().substring(22));
                    if ("QueryClassPropertyMappings".equals(strName) && PTStore.ToInt(a[0]) != classID.intValue()) continue;
                    for (int nPropertyID : (int[]) e.getValue())
                    {
                        mappings.add(new Object[] { PTStore.Get(PTStore.PROPERTY, nPropertyID), Integer.valueOf(1), Integer.valueOf(nPropertyID), Integer.valueOf(2), classID });
                    }
                }
                return PTQueryResult.FromObjects(mappings);
            // the profile community (2) shows the profile of a user: the session's user info names that
            // user until the profile is cleaned up
            case "SetupProfileCommunity": case "CleanupProfileCommunity":
                IPTUser profile = "SetupProfileCommunity".equals(strName) ? (IPTUser) PTStore.Open(PTStore.USER, PTStore.ToInt(a[0])).For(m_Session) : null;
                IPTUserInfo info = m_Session.GetUserInfo();
                info.AddUserInfoSetting("_ProfileUserID", null == profile ? null : String.valueOf(profile.GetObjectID()));
                info.AddUserInfoSetting("_ProfileUserName", null == profile ? null : profile.GetName());
                info.AddUserInfoSetting("_ProfileDescription", null == profile ? null : profile.GetDescription());
                info.AddUserInfoSetting("_ProfileUniqueName", null == profile ? null : profile.GetUniqueAuthName());
                info.AddUserInfoSetting("_ProfileAuthName", null == profile ? null : profile.GetAuthenticationUser());
                info.AddUserInfoSetting("_ProfileLoginName", null == profile ? null : profile.GetLoginName());
                return null;
            // the user info map of the profile manager (58): { property ids }, { names }; empty at first
            case "GetUserInfoMap":
                return (null == m_Object.Get("UserInfoMap")) ? new Object[2][0] : m_Object.Get("UserInfoMap");
            // activity rights (global object 55): each right an object of class 6 with its id under "ActivityRightID",
            // granted to the groups that list it under "ActivityRights"
            case "GetInterfaces":
                if (55 != m_Object.GetObjectID()) break;
                return Proxy.newProxyInstance(PTService.class.getClassLoader(), new Class<?>[] { IPTListManager.class }, this);
            case "AddItem": case "SetItem": case "DeleteItem": case "QueryItems":
            case "QueryAllGroups": case "GrantRightToGroups": case "RevokeRightFromGroups":
                if (55 == m_Object.GetObjectID()) return ActivityRights(strName, a);
                break;
            // the document type map (1, or a crawler's own): one section (65536 its id, 131072 its name)
            // whose mappings are { identifiers }, { document type ids }, empty at first
            case "GetSections":
                if (!IsDocumentTypeMap()) break;
                return PTQueryResult.FromObjects(java.util.Collections.singletonList(new Object[] { null, Integer.valueOf(65536), Integer.valueOf(1), Integer.valueOf(131072), "File Extension" }));
            case "GetMappings":
                if (!IsDocumentTypeMap()) break;
                return (null == m_Object.Get("DocTypeMappings:" + a[0])) ? new Object[2][0] : m_Object.Get("DocTypeMappings:" + a[0]);
            case "SetMappings":
                if (!IsDocumentTypeMap()) break;
                m_Object.Set("DocTypeMappings:" + a[0], a[1]);
                return null;
            case "GetValidDocumentTypes":
                if (!IsDocumentTypeMap()) break;
                return PTQueryResult.Of(PTStore.All(PTStore.DOCUMENTTYPE));
            // migration
            default:
                break;
        }
        // migration
        return PTMigration.Call(m_Session, m_Object, strName, a);
    }

    private static Object ActivityRights(String strName, Object[] a)
    {
        List<PTObject> rights = new ArrayList<PTObject>();
        for (PTObject r : PTStore.All(PTStore.ACTIVITYRIGHT))
        {
            if (r.GetInt("ActivityRightID") != 0) rights.add(r);
        }
        PTObject right = "AddItem".equals(strName) || "QueryItems".equals(strName) ? null : PTStore.Get(PTStore.ACTIVITYRIGHT, PTStore.ToInt(a[0]));
        switch (strName)
        {
            case "AddItem":
                right = new PTObject(PTStore.ACTIVITYRIGHT, 0, "");
                PTStore.Add(right);
                right.Set("ActivityRightID", Integer.valueOf(right.GetObjectID()));
                SetProperties(right, (Object[][]) a[0]);
                return Integer.valueOf(right.GetObjectID());
            case "SetItem":
                if (null != right) SetProperties(right, (Object[][]) a[1]);
                return null;
            case "DeleteItem":
                if (null != right) PTStore.Remove(PTStore.ACTIVITYRIGHT, right.GetObjectID());
                for (PTObject g : PTStore.All(PTStore.USERGROUP)) g.GetList("ActivityRights").remove(Integer.valueOf(PTStore.ToInt(a[0])));
                return null;
            case "QueryItems":
                return PTQueryResult.Of(PTQueryResult.Select(rights, (Object[][]) a[3], Integer.valueOf(16), 0, -1));
            case "QueryAllGroups":
                List<PTObject> groups = new ArrayList<PTObject>();
                for (PTObject g : PTStore.All(PTStore.USERGROUP))
                {
                    if (g.GetList("ActivityRights").contains(Integer.valueOf(PTStore.ToInt(a[0])))) groups.add(g);
                }
                return PTQueryResult.Of(groups);
            default: // GrantRightToGroups, RevokeRightFromGroups
                for (Object id : (Object[]) a[1])
                {
                    PTObject g = (null == id) ? null : PTStore.Get(PTStore.USERGROUP, PTStore.ToInt(id));
                    if (null == g) continue;
                    g.GetList("ActivityRights").remove(Integer.valueOf(PTStore.ToInt(a[0])));
                    if ("GrantRightToGroups".equals(strName)) g.GetList("ActivityRights").add(Integer.valueOf(PTStore.ToInt(a[0])));
                }
                return null;
        }
    }

    /** Properties given as { property ids, values }: 16 the name, 32 the description, others by column. */
    private static void SetProperties(PTObject o, Object[][] props)
    {
        for (int i = 0; i < props[0].length; i++)
        {
            int nID = PTStore.ToInt(props[0][i]);
            o.Set(16 == nID ? "Name" : 32 == nID ? "Description" : "Col" + nID, props[1][i]);
        }
    }

    @SuppressWarnings("unchecked")
    private List<String[]> Mappings()
    {
        if (!(m_Object.Get("Mappings") instanceof List)) m_Object.Set("Mappings", new java.util.concurrent.CopyOnWriteArrayList<String[]>());
        return (List<String[]>) m_Object.Get("Mappings");
    }

    private PTObject Server(String strName, boolean bCreate)
    {
        for (PTObject o : PTStore.All(PTStore.GLOBAL))
        {
            if (strName.equalsIgnoreCase(o.GetString("JobServer"))) return o;
        }
        if (!bCreate) return null;
        PTObject o = new PTObject(PTStore.GLOBAL, 0, strName);
        o.Set("JobServer", strName).Set("Col524288", strName);
        PTStore.Add(o);
        return o;
    }

    private static List<PTObject> Runs()
    {
        synchronized (m_Runs)
        {
            return new ArrayList<PTObject>(m_Runs);
        }
    }

    /** Runs between two times (either may be null) of one job (0: all jobs). */
    private static PTQueryResult JobHistory(XPDateTime from, XPDateTime to, int nJobID)
    {
        List<PTObject> runs = new ArrayList<PTObject>();
        for (PTObject run : Runs())
        {
            if ((nJobID <= 0 || run.GetInt("Col65536") == nJobID)
                && (null == from || PTQueryResult.Compare(run.Get("Col131072"), from) >= 0)
                && (null == to || PTQueryResult.Compare(run.Get("Col131072"), to) <= 0))
            {
                runs.add(run);
            }
        }
        return PTQueryResult.Of(runs);
    }

    /** Opens the log of a run (only the lines that contain the search text); returns the page count. */
    private int OpenLog(int nRunID, int nPageSize, String strSearch)
    {
        m_Object.Set("LogRunID", Integer.valueOf(nRunID)).Set("LogPageSize", Integer.valueOf(nPageSize)).Set("LogSearch", strSearch);
        return (LogLines().size() + nPageSize - 1) / nPageSize;
    }

    /** Lines of the open log as { page (from 1), line number, text }. */
    private List<Object[]> LogLines()
    {
        List<Object[]> lines = new ArrayList<Object[]>();
        String strSearch = (String) m_Object.Get("LogSearch");
        int nPageSize = Math.max(1, m_Object.GetInt("LogPageSize"));
        for (PTObject run : Runs())
        {
            if (run.GetObjectID() != m_Object.GetInt("LogRunID")) continue;
            List<?> log = (List<?>) run.Get("Log");
            for (int i = 0; i < log.size(); i++)
            {
                if (null == strSearch || String.valueOf(log.get(i)).toLowerCase().contains(strSearch.toLowerCase()))
                {
                    lines.add(new Object[] { Integer.valueOf(i / nPageSize + 1), Integer.valueOf(i + 1), log.get(i) });
                }
            }
        }
        return lines;
    }

    /**
     * The job runner: a stored job whose schedule (not 0: none) starts now or earlier runs once for
     * that start; a job scheduled to run once (schedule type 1) whose next run (setting 1) has come
     * runs now, and only once.
     */
    static void RunIfDue(PTSession session, PTObject job)
    {
        PTObject schedule = (job.Get("Schedule") instanceof PTObject) ? (PTObject) job.Get("Schedule") : null;
        Object start = (null == schedule) ? null : schedule.Get("StartTimestamp");
        Object next = job.Get("Setting:1");
        if (null != start && 0 != schedule.GetInt("ScheduleType") && !start.equals(job.Get("RanForStart"))
            && PTQueryResult.Compare(start, new XPDateTime()) <= 0)
        {
            job.Set("RanForStart", start);
            RunJob(session, job);
        }
        else if (null != schedule && 1 == schedule.GetInt("ScheduleType") && null != next && PTQueryResult.Compare(next, new XPDateTime()) <= 0)
        {
            job.Set("Setting:1", null);
            RunJob(session, job);
        }
    }

    /**
     * Runs a job now: records the run (started, finished, status 1 done) and its log. The operations of the
     * job (its job list, or the object the job was made for) are named in the log.
     */
    public static int RunJob(PTSession session, PTObject job)
    {
        PTObject run = new PTObject(PTStore.GLOBAL, 0, job.GetString("Name"));
        List<String> log = new ArrayList<String>();
        Date start = new Date();
        log.add(start + " Job \"" + job.GetString("Name") + "\" (" + job.GetObjectID() + ") started by user "
            + (null == session ? 0 : session.GetCurrentUserID()) + ".");
        for (Integer id : job.GetList("JobList"))
        {
            PTObject op = PTStore.Find(id.intValue());
            log.add("Operation \"" + (null == op ? "" : op.GetString("Name")) + "\" (" + id + ") ran.");
            if (null != op) op.Set("LastRun", start);
            if (null != op && 2 == op.GetInt("JobType")) Delete(op);
            else if (null != op && 7 == op.GetInt("RecursiveAction")) PTStore.DeleteFolderTree(op.GetClassID(), op.GetObjectID());
            else if (null != op && PTTaxonomist.TAXONOMIST == op.GetClassID()) PTTaxonomist.Sort(session, op);
        }
        log.add(new Date() + " Job \"" + job.GetString("Name") + "\" finished.");
        run.m_nObjectID = m_Runs.size() + 1;
        run.Set("Col65536", Integer.valueOf(job.GetObjectID())).Set("Col1048576", job.GetString("Name"))
            .Set("Col2097152", Integer.valueOf(run.m_nObjectID)).Set("Col131072", new XPDateTime(start.getTime()))
            .Set("Col262144", new XPDateTime()).Set("Col524288", Integer.valueOf(1)).Set("Col4194304", "localhost")
            .Set("Created", start).Set("Log", log);
        synchronized (m_Runs)
        {
            m_Runs.add(run);
        }
        job.Set("LastRunID", Integer.valueOf(run.m_nObjectID)).Set("Setting:2", new XPDateTime(start.getTime()));
        PTAudit.Record(session, "RunJob", PTStore.JOB, job.GetObjectID());
        // a job that deletes when done goes, and so do those left with no object to work on
        for (PTObject other : PTStore.All(PTStore.JOB))
        {
            boolean bLeft = false;
            for (Integer id : other.GetList("JobList")) bLeft |= null != PTStore.Find(id.intValue());
            if (Boolean.TRUE.equals(other.Get("DeleteWhenDone")) && (other == job || (!bLeft && !other.GetList("JobList").isEmpty())))
            {
                PTStore.Remove(PTStore.JOB, other.GetObjectID());
            }
        }
        return job.GetObjectID();
    }

    private static final long STARTED = System.currentTimeMillis();

    /**
     * The search server's status: the index ("INDEXSTATUS": connected, its directory, uptime, the
     * documents it holds) or the cluster ("CLUSTERSTATUS": one node on this machine, one partition).
     */
    private static com.lansadex.openfoundation.util.IXPPropertyBag SearchStatus(boolean bCluster)
    {
        com.lansadex.openfoundation.util.IXPPropertyBag status = PortalObjectsFactory.CreatePropertyBag();
        com.lansadex.openfoundation.util.IXPPropertyBag sub = PortalObjectsFactory.CreatePropertyBag();
        sub.Write("CONNECTSTATUS", "OK");
        String strHome = System.getProperty("java.io.tmpdir");
        if (!bCluster)
        {
            sub.Write("CURRENTDIRECTORY", strHome);
            sub.Write("UPTIME", ((System.currentTimeMillis() - STARTED) / 1000) + " s");
            sub.Write("SNAPSHOTACTIVE", Integer.valueOf(0));
            sub.Write("TOTALLIVEDOCS", Integer.valueOf(PTStore.All(PTStore.CARD).size()));
            sub.Write("TOTALDEADDOCS", Integer.valueOf(0));
            sub.Write("TOTALERRORS", Integer.valueOf(0));
            status.Write("INDEXSTATUS", sub);
            return status;
        }
        com.lansadex.openfoundation.util.IXPPropertyBag node = PortalObjectsFactory.CreatePropertyBag();
        node.Write("ADDRESS", "localhost");
        node.Write("NAME", "node1");
        node.Write("PORT", "");
        node.Write("PARTITION", "0");
        node.Write("INDEX_STATE", "RUNNING");
        node.Write("STATE", "RUNNING");
        sub.Write("CLUSTER_HOME", strHome);
        sub.Write("CLUSTER_SEARCH_STATE_STRING", "RUNNING");
        sub.Write("CLUSTER_INDEX_STATE_STRING", "RUNNING");
        sub.Write("NUMBER_OF_NODES", "1");
        sub.Write("NUMBER_OF_PARTITIONS", "1");
        sub.Write("MB_FREE", String.valueOf(Runtime.getRuntime().freeMemory() / (1024 * 1024)));
        sub.Write("MB_USED", String.valueOf((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (1024 * 1024)));
        sub.Write("ERRORS", new Object[0]);
        sub.Write("NODES", new Object[] { node });
        status.Write("CLUSTERSTATUS", sub);
        return status;
    }

    /** Job type 2 of an administrative folder or page template: the object is deleted (a folder with its sub-folders and objects). */
    private static void Delete(PTObject op)
    {
        if (PTStore.ADMINFOLDER == op.GetClassID())
        {
            for (PTObject sub : PTStore.Where(PTStore.ADMINFOLDER, "ParentFolderID", Integer.valueOf(op.GetObjectID()))) Delete(sub);
            for (PTObject o : PTStore.AdminFolderObjects(op.GetObjectID())) PTStore.Remove(o.GetClassID(), o.GetObjectID());
        }
        PTStore.Remove(op.GetClassID(), op.GetObjectID());
    }

    private boolean IsDocumentTypeMap()
    {
        return (PTStore.GLOBAL == m_Object.GetClassID() && 1 == m_Object.GetObjectID()) || Boolean.TRUE.equals(m_Object.Get("DocumentTypeMap"));
    }

    /** A crawler's own document type map: kept on the crawler, created on first use. */
    public static Object DocumentTypeMap(PTSession session, PTObject crawler)
    {
        if (!(crawler.Get("DocumentTypeMapObject") instanceof PTObject))
            crawler.Set("DocumentTypeMapObject", new PTObject(PTStore.GLOBAL, 0, "Document type map").Set("DocumentTypeMap", Boolean.TRUE));
        return Proxy.newProxyInstance(PTService.class.getClassLoader(), new Class<?>[] { IPTDocumentTypeMap.class, IPTServerContext.class },
            new PTService(session, (PTObject) crawler.Get("DocumentTypeMapObject")));
    }
}
