// Stand-in for the platform's search service: word search over the names and descriptions of stored objects.
package com.lansadex.server.impl.core;

import com.lansadex.server.search.IPTSQueryRequest;
import com.lansadex.server.search.IPTSQueryResponse;
import com.lansadex.server.search.IPTSResult;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.server.IPTFilter;

/**
 * A query holds its text ("ContentAsString") or a filter; Search answers a response object whose fields are
 * stored as "Fields:row:field": 1 name, 2 description, 3 score, 4 last modified, 5 and 53 the object's URL, 7 the class as type,
 * 11 folder level, 51 object id, 56 class id, and the object's property values by property id. Best bets whose trigger equals the query text come first.
 */
public class PTSearch
{
    static Object Call(PTObject o, String strName, Object[] args)
    {
        switch (strName)
        {
            case "CreateBasicQuery":
                return new PTObject(PTStore.GLOBAL, 0, "Search query").Set("ContentAsString", null == args[0] ? "" : args[0]).For(o.m_Session);
            case "CreateAdvancedQuery":
                IPTFilter filter = (IPTFilter) args[0];
                return new PTObject(PTStore.GLOBAL, 0, "Search query").Set("ContentAsIPTFilter", filter)
                    .Set("ContentAsString", null == filter ? "" : filter.GetSearchString()).For(o.m_Session);
            case "Search":
                PTObject query = (null == args[0]) ? null : (PTObject) Proxy.getInvocationHandler(args[0]);
                // a text query needs at least one word ("*" alone matches every object)
                if (null == query || null == query.Get("ContentAsIPTFilter") && query.GetString("ContentAsString").trim().isEmpty())
                    throw new com.lansadex.openfoundation.util.XPException("The query is empty.");
                Object queryFilter = (null == query) ? null : query.Get("ContentAsIPTFilter");
                return Search(o.m_Session, null == query ? "" : query.GetString("ContentAsString"), o,
                    (null == queryFilter) ? null : (PTObject) Proxy.getInvocationHandler(queryFilter)).For(o.m_Session);
            // a saved search's properties returned with each result
            case "GetReturnProps":
                int[] props = (o.Get("ReturnProps") instanceof int[]) ? (int[]) o.Get("ReturnProps") : new int[0];
                return java.util.Arrays.stream(props).boxed().toArray();
            default:
                return PTObject.NONE;
        }
    }

    /** Objects whose name or description holds every word of the text, best bets first. */
    public static List<PTObject> Find(PTSession session, String strText)
    {
        List<PTObject> result = new ArrayList<PTObject>();
        for (PTObject bet : PTBestBets.Targets(strText))
        {
            if (!result.contains(bet)) result.add(bet);
        }
        String[] words = strText.toLowerCase().replace("*", "").trim().split("\\s+");
        for (int nClassID : PTStore.ClassIDs())
        {
            if (PTStore.GLOBAL == nClassID) continue;
            for (PTObject o : PTStore.All(nClassID))
            {
                String strAll = (o.GetString("Name") + " " + o.GetString("Description")).toLowerCase();
                boolean bMatch = true;
                for (String w : words) bMatch &= strAll.contains(w);
                // a document waiting for approval is not found
                if (bMatch && !result.contains(o) && PTStore.AccessLevel(session, o) > 0
                    && !(PTStore.CARD == nClassID && 1 == o.GetInt(PTApproval.STATE))) result.add(o);
            }
        }
        return result;
    }

    static PTObject Search(PTSession session, String strText, PTObject request, PTObject filter)
    {
        long nStart = System.nanoTime();
        List<PTObject> found = Found(session, strText, request, filter);
        PTSearchLog.Record(strText, found.size(), (System.nanoTime() - nStart) / 1e6);
        return Response(found, request);
    }

    /** What a query finds under the request's settings, before paging. */
    static List<PTObject> Found(PTSession session, String strText, PTObject request, PTObject filter)
    {
        List<PTObject> found = (null == filter) ? Find(session, strText) : FindByFilter(session, filter);
        // settings 20 and 21: only objects in these catalog or administrative folders (23 false: not in their subfolders)
        Object docFolders = request.Get("Setting:20");
        Object adminFolders = request.Get("Setting:21");
        if (docFolders instanceof int[] || adminFolders instanceof int[])
        {
            boolean bSubfolders = !Boolean.FALSE.equals(request.Get("Setting:23"));
            List<Integer> docs = Folders(PTStore.FOLDER, docFolders, bSubfolders);
            List<Integer> admins = Folders(PTStore.ADMINFOLDER, adminFolders, bSubfolders);
            found.removeIf(o -> !InFolders(o, docs, admins));
        }
        // setting 17: only objects of these classes (a broad group, 10000 and up, spans them all)
        Object types = request.Get("Setting:17");
        if (types instanceof int[] && java.util.Arrays.stream((int[]) types).allMatch(n -> n < 10000))
        {
            List<Integer> classes = new ArrayList<Integer>();
            for (int n : (int[]) types) classes.add(Integer.valueOf(n));
            found.removeIf(o -> !classes.contains(Integer.valueOf(o.GetClassID())));
        }
        // setting 35: sorted by a property (1 name, 2 description, 3 created, 4 last modified, else the
        // object's value of the property; below 0 descending)
        int nSort = request.GetInt("Setting:35");
        int nColumn = (1 == Math.abs(nSort)) ? 16 : (2 == Math.abs(nSort)) ? 32 : (3 == Math.abs(nSort)) ? 64 : (4 == Math.abs(nSort)) ? 128 : 0;
        if (0 != nSort)
        {
            java.util.Comparator<PTObject> c = (x, y) -> PTQueryResult.Compare(SortValue(x, nColumn, Math.abs(nSort)), SortValue(y, nColumn, Math.abs(nSort)));
            found.sort(nSort < 0 ? c.reversed() : c);
        }
        return found;
    }

    private static Object SortValue(PTObject o, int nColumn, int nProp)
    {
        if (0 != nColumn) return o.GetColumn(nColumn);
        for (Object[] v : PTStore.PropertyValues(o, "PropertyData")) if (PTStore.ToInt(v[0]) == nProp) return v[1];
        return null;
    }

    /** A page of the objects found (setting 10 or 1 those skipped, 11 or 2 at most returned) as a search response. */
    static PTObject Response(List<PTObject> found, PTObject request)
    {
        int nSkip = Math.max(0, request.GetInt(null != request.Get("Setting:10") ? "Setting:10" : "Setting:1"));
        int nMax = null != request.Get("Setting:11") ? request.GetInt("Setting:11") : request.GetInt("Setting:2");
        nMax = nMax > 0 ? nMax : found.size();
        PTObject response = new PTObject(PTStore.GLOBAL, 0, "Search response");
        int nRow = 0;
        for (int i = nSkip; i < found.size() && nRow < nMax; i++, nRow++)
        {
            PTObject o = found.get(i);
            String strURL = "server.pt?open=" + o.GetClassID() + "&objID=" + o.GetObjectID();
            Object[][] fields = { { 1, o.GetString("Name") }, { 2, o.GetString("Description") }, { 3, o.GetColumn(64) }, { 4, o.GetColumn(128) },
                { 5, strURL }, { 53, strURL }, { 7, String.valueOf(o.GetClassID()) }, { 11, Integer.valueOf(0) },
                { 51, Integer.valueOf(o.GetObjectID()) }, { 56, Integer.valueOf(o.GetClassID()) } };
            for (Object[] f : fields) response.Set("Fields:" + nRow + ":" + f[0], f[1]);
            // and the object's property values, by property id
            for (Object[] v : PTStore.PropertyValues(o, "PropertyData")) response.Set("Fields:" + nRow + ":" + PTStore.ToInt(v[0]), v[1]);
        }
        return response.Set("ResultsReturned", Integer.valueOf(nRow)).Set("TotalMatches", Integer.valueOf(found.size()))
            .Set("Skipped", Integer.valueOf(nSkip)).Set("Warning", Integer.valueOf(0));
    }

    /**
     * The saved searches' manager: a saved search's results (its query run with its request, at most
     * setting 11 of them), follow-up results within them (those that also pass a filter, from a given
     * result on), and subscriptions ("Subscribers"; user 0 asks whether subscribing is enabled).
     */
    static Object CallSavedSearches(PTSession session, String strName, Object[] args)
    {
        PTObject saved = PTStore.Open(PTStore.SAVEDSEARCH, PTStore.ToInt(args[0]));
        Integer user = Integer.valueOf(PTStore.ToInt(args[1 % args.length]));
        switch (strName)
        {
            case "IsSubscribed":
                return Boolean.valueOf((0 == user.intValue()) ? Boolean.TRUE.equals(saved.Get("SubscriptionEnabled")) : saved.GetList("Subscribers").contains(user));
            case "AddSubscription":
                if (!saved.GetList("Subscribers").contains(user)) saved.GetList("Subscribers").add(user);
                return null;
            case "RemoveSubscription":
                saved.GetList("Subscribers").remove(user);
                return null;
            default:
                break;
        }
        PTObject stored = Item(saved.Get("SearchRequest"));
        PTObject query = Item(saved.Get("SearchQuery"));
        if (null == query) throw PTObject.Error("The saved search " + saved.GetObjectID() + " has no query.", -2147467259);
        PTObject request = new PTObject(PTStore.GLOBAL, 0, "Search request");
        if (null != stored) request.m_Values.putAll(stored.m_Values);
        request.Set("Setting:1", Integer.valueOf("GetFollowupResults".equals(strName) ? PTStore.ToInt(args[3]) : 0));
        request.Set("Setting:2", Integer.valueOf(Math.max(0, request.GetInt("Setting:11"))));
        List<PTObject> found = Found(session, query.GetString("ContentAsString"), request, Item(query.Get("ContentAsIPTFilter")));
        PTObject filter = ("GetFollowupResults".equals(strName) && args.length > 4) ? Item(args[4]) : null;
        if (null != filter) found.retainAll(FindByFilter(session, filter));
        return Response(found, request).For(session);
    }

    /**
     * The objects that pass a search filter: its text (every word in the name or description) and its
     * property filter, joined by the filter's operator (1 both, 2 either); a part left empty is left out.
     */
    static List<PTObject> FindByFilter(PTSession session, PTObject filter)
    {
        String strText = filter.GetString("SearchString").replace("*", "").trim();
        PTObject root = Item(filter.Get("PropertyFilter"));
        boolean bProps = null != root && (1 == root.GetInt("Type") || !((List<?>) root.Get("Items")).isEmpty());
        List<PTObject> result = new ArrayList<PTObject>();
        List<PTObject> withText = strText.isEmpty() ? null : Find(session, strText);
        for (PTObject o : Find(session, ""))
        {
            List<Boolean> parts = new ArrayList<Boolean>();
            if (null != withText) parts.add(Boolean.valueOf(withText.contains(o)));
            if (bProps) parts.add(Boolean.valueOf(Passes(o, root)));
            // a filter without conditions restricts nothing
            boolean bPass = parts.isEmpty() || ((2 == filter.GetInt("Operator")) ? parts.contains(Boolean.TRUE) : !parts.contains(Boolean.FALSE));
            if (bPass) result.add(o);
        }
        return result;
    }

    private static PTObject Item(Object o)
    {
        return (o instanceof Proxy) ? (PTObject) Proxy.getInvocationHandler(o) : (o instanceof PTObject) ? (PTObject) o : null;
    }

    /** A clause (type 2) passes when all (operator 1) or any (2) of its items pass; a statement (type 1) compares a property value. */
    private static boolean Passes(PTObject o, PTObject item)
    {
        if (2 == item.GetInt("Type"))
        {
            List<?> items = (List<?>) item.Get("Items");
            boolean bAny = 2 == item.GetInt("Operator");
            for (Object sub : items)
            {
                if (Passes(o, Item(sub)) == bAny) return bAny;
            }
            return !bAny || items.isEmpty();
        }
        int nProp = item.GetInt("Operand");
        int nOperator = item.GetInt("Operator");
        Object operand = item.Get("Value");
        if (-1 == nProp)
        {
            // group membership: a user in the group
            return PTStore.USER == o.GetClassID() && PTStore.GroupsOf(o.GetObjectID()).contains(Integer.valueOf(PTStore.ToInt(operand)));
        }
        Object value = null;
        for (Object[] v : PTStore.PropertyValues(o, "PropertyData"))
        {
            if (PTStore.ToInt(v[0]) == nProp) value = v[1];
        }
        if (9 == nOperator) return null != value && !String.valueOf(value).isEmpty();
        if (null == value) return 2 == nOperator;
        PTObject prop = PTStore.Get(PTStore.PROPERTY, nProp);
        if (null != prop && 7 == prop.GetInt("Type"))
        {
            XPDateTime date = (value instanceof XPDateTime || value instanceof java.util.Date) ? PTObject.ToDate(value)
                : com.lansadex.portaluiinfrastructure.filter.QueryCondition.ParseDate(String.valueOf(value));
            if (null == date) return false;
            long nDay = 86400000L;
            if (18 == nOperator)
            {
                // within the last N days
                double dDays = Double.parseDouble(String.valueOf(operand).trim());
                long nNow = System.currentTimeMillis();
                return date.GetTimeInMilliSeconds() <= nNow && date.GetTimeInMilliSeconds() >= nNow - (long) (dDays * nDay);
            }
            XPDateTime compared = (operand instanceof XPDateTime) ? (XPDateTime) operand
                : com.lansadex.portaluiinfrastructure.filter.QueryCondition.ParseDate(String.valueOf(operand));
            if (null == compared) return false;
            // dates compare by day
            java.time.ZoneId zone = java.time.ZoneId.systemDefault();
            long nValue = java.time.Instant.ofEpochMilli(date.GetTimeInMilliSeconds()).atZone(zone).toLocalDate().toEpochDay();
            long nCompared = java.time.Instant.ofEpochMilli(compared.GetTimeInMilliSeconds()).atZone(zone).toLocalDate().toEpochDay();
            return PTQueryResult.Matches(Long.valueOf(nValue), nOperator, Long.valueOf(nCompared));
        }
        if (value instanceof Number && !(operand instanceof Number))
        {
            try
            {
                operand = Double.valueOf(String.valueOf(operand).trim());
            }
            catch (NumberFormatException e)
            {
                return false;
            }
        }
        if (value instanceof Number)
        {
            int n = Double.compare(((Number) value).doubleValue(), ((Number) operand).doubleValue());
            return PTQueryResult.Matches(Integer.valueOf(n), nOperator, Integer.valueOf(0));
        }
        return PTQueryResult.Matches(value, nOperator, operand);
    }

    /** The folders named and, with subfolders, the folders below them. */
    private static List<Integer> Folders(int nClassID, Object ids, boolean bSubfolders)
    {
        List<Integer> folders = new ArrayList<Integer>();
        for (int i = 0; ids instanceof int[] && i < ((int[]) ids).length; i++) folders.add(Integer.valueOf(((int[]) ids)[i]));
        for (int i = 0; bSubfolders && i < folders.size(); i++)
        {
            for (PTObject sub : PTStore.Where(nClassID, "ParentFolderID", folders.get(i)))
            {
                if (!folders.contains(Integer.valueOf(sub.GetObjectID()))) folders.add(Integer.valueOf(sub.GetObjectID()));
            }
        }
        return folders;
    }

    /** Documents and folders by the folder they are in, other objects by their administrative folder. */
    private static boolean InFolders(PTObject o, List<Integer> docFolders, List<Integer> adminFolders)
    {
        if (PTStore.CARD == o.GetClassID())
        {
            for (Integer id : docFolders)
            {
                if (PTStore.CardsIn(id.intValue()).contains(o)) return true;
            }
            return false;
        }
        if (PTStore.FOLDER == o.GetClassID()) return docFolders.contains(Integer.valueOf(o.GetInt("ParentFolderID")));
        if (PTStore.ADMINFOLDER == o.GetClassID()) return adminFolders.contains(Integer.valueOf(o.GetInt("ParentFolderID")));
        return null != o.Get("AdminFolderID") && adminFolders.contains(Integer.valueOf(o.GetInt("AdminFolderID")));
    }

    /** A search-factory query request: setQuery(text), execute() gives the objects found as results. */
    public static Object CreateQueryRequest(PTSession session)
    {
        PTObject request = new PTObject(PTStore.GLOBAL, 0, "Query request");
        return Proxy.newProxyInstance(PTSearch.class.getClassLoader(),
            new Class<?>[] { com.lansadex.server.search.IPTSQueryRequest.class, com.lansadex.server.search.IPTSQueryResponse.class },
            (proxy, method, args) ->
            {
                switch (method.getName())
                {
                    case "setQuery": request.Set("Query", args[0]); return null;
                    case "execute":
                        XPArrayList results = new XPArrayList();
                        for (PTObject o : Find(session, request.GetString("Query")))
                        {
                            results.Add(Proxy.newProxyInstance(PTSearch.class.getClassLoader(),
                                new Class<?>[] { com.lansadex.server.search.IPTSResult.class }, (p, m, a) -> "getFieldAsObject".equals(m.getName())
                                    ? o.Get("Field:" + a[0]) : PTStore.Convert(null, m.getReturnType())));
                        }
                        request.Set("Results", results);
                        return proxy;
                    case "getResults": return ((XPArrayList) request.Get("Results")).GetEnumerator();
                    case "getReturnedCount": return Integer.valueOf(((XPArrayList) request.Get("Results")).GetSize());
                    default: return PTStore.Convert(null, method.getReturnType());
                }
            });
    }
}
