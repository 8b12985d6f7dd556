// Stand-in for the platform's ASEventFactory, which is not part of this source: only what the portal pages call.
package com.lansadex.analytics.openusage;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

// Usage events are kept in memory: the latest MAX_EVENTS sent events, each a name and its values.
public abstract class ASEventFactory
{
    private static final int MAX_EVENTS = 1000;
    private static final Deque<Map<String, Object>> s_sent = new ArrayDeque<Map<String, Object>>();

    public static IManagedEvent createManagedEvent(String strName, String strNamespace)
    {
        Event event = new Event(strName);
        event.Put("namespace", strNamespace);
        return event;
    }

    public static ISearchEvent createSearchEvent()
    {
        return new Event("SEARCH");
    }

    public static ISearchResultEvent createSearchResultEvent()
    {
        return new Event("SEARCH_RESULT");
    }

    private static void Record(Map<String, Object> event)
    {
        synchronized (s_sent)
        {
            if (s_sent.size() >= MAX_EVENTS)
            {
                s_sent.removeFirst();
            }
            s_sent.addLast(Collections.unmodifiableMap(event));
        }
    }

    private static class Event implements IManagedEvent, ISearchEvent, ISearchResultEvent
    {
        private final Map<String, Object> m_values = new LinkedHashMap<String, Object>();

        Event(String strName)
        {
            m_values.put("event", strName);
        }

        void Put(String strName, Object value)
        {
            m_values.put(strName, value);
        }

        public void setParameter(String strName, Object value)
        {
            Put(strName, value);
        }

        public void setSearchString(String strSearch)
        {
            Put("searchString", strSearch);
        }

        public void setUserId(Integer userId)
        {
            Put("userId", userId);
        }

        public void setQueryId(String strQueryId)
        {
            Put("queryId", strQueryId);
        }

        public void setSearchType(String strType)
        {
            Put("searchType", strType);
        }

        public void setTotalMatches(Integer total)
        {
            Put("totalMatches", total);
        }

        public void setStartRange(Integer start)
        {
            Put("startRange", start);
        }

        public void setEndRange(Integer end)
        {
            Put("endRange", end);
        }

        public void setCategoryFilter(String strFilter)
        {
            Put("categoryFilter", strFilter);
        }

        public void sendEvent()
        {
            Record(new LinkedHashMap<String, Object>(m_values));
        }
    }
}
