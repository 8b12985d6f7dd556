// Stand-in for the platform's ASEventFactory, which is not part of this source: only what the portal pages call.
package com.lansadex.analytics.openusage;

// No usage server is part of the program: an event takes the values that the pages set and sends
// them nowhere, so nothing is kept.
public abstract class ASEventFactory
{
    public static IManagedEvent createManagedEvent(String strName, String strNamespace)
    {
        return new Event();
    }

    public static ISearchEvent createSearchEvent()
    {
        return new Event();
    }

    public static ISearchResultEvent createSearchResultEvent()
    {
        return new Event();
    }

    private static class Event implements IManagedEvent, ISearchEvent, ISearchResultEvent
    {
        public void setParameter(String strName, Object value)
        {
        }

        public void setSearchString(String strSearch)
        {
        }

        public void setUserId(Integer userId)
        {
        }

        public void setQueryId(String strQueryId)
        {
        }

        public void setSearchType(String strType)
        {
        }

        public void setTotalMatches(Integer total)
        {
        }

        public void setStartRange(Integer start)
        {
        }

        public void setEndRange(Integer end)
        {
        }

        public void setCategoryFilter(String strFilter)
        {
        }

        public void sendEvent()
        {
        }
    }
}
