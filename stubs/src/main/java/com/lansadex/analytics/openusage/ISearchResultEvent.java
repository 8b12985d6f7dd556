// Stand-in for the platform's ISearchResultEvent, which is not part of this source: only what the portal pages call.
package com.lansadex.analytics.openusage;

public interface ISearchResultEvent
{
    void setQueryId(String strQueryId);

    void setTotalMatches(Integer total);

    void setStartRange(Integer start);

    void setEndRange(Integer end);

    void setCategoryFilter(String strFilter);

    void setUserId(Integer userId);

    void sendEvent();
}
