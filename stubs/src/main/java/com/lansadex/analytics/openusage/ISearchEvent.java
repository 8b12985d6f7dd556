// Stand-in for the platform's ISearchEvent, which is not part of this source: only what the portal pages call.
package com.lansadex.analytics.openusage;

public interface ISearchEvent
{
    void setSearchString(String strSearch);

    void setUserId(Integer userId);

    void setQueryId(String strQueryId);

    void setSearchType(String strType);

    void sendEvent();
}
