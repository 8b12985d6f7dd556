// Stand-in for the platform's search service: word search over the names and descriptions of stored objects.
package com.lansadex.server.impl.core;

import com.lansadex.server.search.IPTSQueryRequest;
import com.lansadex.server.search.IPTSQueryResponse;
import com.lansadex.server.search.IPTSResult;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.server.IPTFilter;

/**
 * A query holds its text ("ContentAsString") or a filter; Search answers a response object whose fields are
 * stored as "Fields:row:field": 1 name, 2 description, 3 score, 4 last modified, 5 and 53 the object's URL, 7 the class as type,
 * 11 folder level, 51 object id, 56 class id. Best bets whose trigger equals the query text come first.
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
                return Search(o.m_Session, null == query ? "" : query.GetString("ContentAsString"), o).For(o.m_Session);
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
                if (bMatch && !result.contains(o) && PTStore.AccessLevel(session, o) > 0) result.add(o);
            }
        }
        return result;
    }

    static PTObject Search(PTSession session, String strText, PTObject request)
    {
        List<PTObject> found = Find(session, strText);
        // setting 17: only objects of these classes (a broad group, 10000 and up, spans them all)
        Object types = request.Get("Setting:17");
        if (types instanceof int[] && java.util.Arrays.stream((int[]) types).allMatch(n -> n < 10000))
        {
            List<Integer> classes = new ArrayList<Integer>();
            for (int n : (int[]) types) classes.add(Integer.valueOf(n));
            found.removeIf(o -> !classes.contains(Integer.valueOf(o.GetClassID())));
        }
        int nSkip = Math.max(0, request.GetInt("Setting:1"));
        int nMax = request.GetInt("Setting:2") > 0 ? request.GetInt("Setting:2") : found.size();
        PTObject response = new PTObject(PTStore.GLOBAL, 0, "Search response");
        int nRow = 0;
        for (int i = nSkip; i < found.size() && nRow < nMax; i++, nRow++)
        {
            PTObject o = found.get(i);
            String strURL = "server.pt?open=" + o.GetClassID() + "&objID=" + o.GetObjectID();
            Object[][] fields = { { 1, o.GetString("Name") }, { 2, o.GetString("Description") }, { 3, Double.valueOf(1.0 / (i + 1)) },
                { 4, PTObject.ToDate(o.Get("LastModified")) }, { 5, strURL }, { 53, strURL }, { 7, String.valueOf(o.GetClassID()) }, { 11, Integer.valueOf(0) },
                { 51, Integer.valueOf(o.GetObjectID()) }, { 56, Integer.valueOf(o.GetClassID()) } };
            for (Object[] f : fields) response.Set("Fields:" + nRow + ":" + f[0], f[1]);
        }
        return response.Set("ResultsReturned", Integer.valueOf(nRow)).Set("TotalMatches", Integer.valueOf(found.size()))
            .Set("Skipped", Integer.valueOf(nSkip)).Set("Warning", Integer.valueOf(0));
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
