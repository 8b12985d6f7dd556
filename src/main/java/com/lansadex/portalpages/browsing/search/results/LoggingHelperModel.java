/*
 * Keeps a short query ID that links a search event to its results event, and sends both through
 * ASEventFactory events. Init binds the owner and session and clears the ID. LogStartSearchEvent
 * generates a new ID and sends the search event. LogSearchResultsEvent sends the results event
 * under the same ID, and it sends nothing when no ID is set. GetLoggingID exposes the ID, which
 * the results view adds to its click-through links.
 */
package com.lansadex.portalpages.browsing.search.results;

import com.lansadex.analytics.openusage.ASEventFactory;
import com.lansadex.analytics.openusage.ISearchEvent;
import com.lansadex.analytics.openusage.ISearchResultEvent;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPSystem;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public class LoggingHelperModel implements IModel
{
    /**
     * GroupedResults508ViewHelper looks this model up by the same string.
     */
    public final static String STR_MVC_CLASS_NAME = "SearchLogHelper";
    public static final String SEARCH_TYPE_BANNER = "banner";
    public static final String SEARCH_TYPE_ADVANCED = "advanced";
    
    /**
     * _session and m_asOwner are set only in Init; the two Log methods read the session, so Init
     * has to run before them.
     */
    private IPTSession _session;
    private AActivitySpace m_asOwner;


    // member data for helper 
    protected String _queryLoggingId = null;	// query id for logging search events


    /**************************************************************************/
    /**************************************************************************/
    public LoggingHelperModel()
    {
    }

    
    /**************************************************************************/
    /**************************************************************************/
    /**
     * Init LoggingHelperModel.
     * One time initialization call.
     * @param parent - AAS
     */
    public void Init(AActivitySpace parent)
    {
        m_asOwner = parent;
        // User IDs for both events and for the ID generation all come from this session.
        _session = (IPTSession)m_asOwner.GetUserSession();
        // A fresh Init drops any ID left over from an earlier search.
        _queryLoggingId = null;
    }

    
    /**************************************************************************/
    /**************************************************************************/
    public void CleanupTempData() {}
    

    /**************************************************************************/
    /**************************************************************************/
    public void CleanupAllData()
    {
        // Once this is cleared, result events are skipped until the next LogStartSearchEvent.
        _queryLoggingId = null;
    }


    /**************************************************************************/
    /**************************************************************************/
    public Object Create()
    {
        // The new instance has not been through Init; its session is still null.
        return new LoggingHelperModel();
    }


    /**************************************************************************/
    /**************************************************************************/
    public String GetName()  {return STR_MVC_CLASS_NAME;}


    /**************************************************************************/
    /**************************************************************************/
    public String GetLoggingID()
    {
        return _queryLoggingId;
    }
    

    /**************************************************************************/
    /**************************************************************************/
    public void LogStartSearchEvent(String searchString, String searchType)
    {
        // Each new search replaces the previous ID, and later results events and click-through
        // links use the new one.
        _queryLoggingId = _GenerateNewSearchId();

        ISearchEvent searchEvent = ASEventFactory.createSearchEvent();
        searchEvent.setSearchString(searchString);

        int nUserId = _session.GetSessionInfo().GetCurrentUserID();
        searchEvent.setUserId(new Integer(nUserId));
        searchEvent.setQueryId(_queryLoggingId);
        searchEvent.setSearchType(searchType);  // "banner" or "advanced"

        // send openusage event
        searchEvent.sendEvent();
    }

    
    /**************************************************************************/
    /**************************************************************************/
    public void LogSearchResultsEvent(int nNumTotalMatches, int nResultStartRange, int nResultEndRange, String drilldownKey)
    {
        // If there was an error, we may have never even sent a Search event, and 
        // we should not send a corresponding Search Result event in that case
        if ( null == _queryLoggingId )  {return;}
               
        // It carries the same query ID as the search event, which is what ties the two together.
        ISearchResultEvent searchResultEvent = ASEventFactory.createSearchResultEvent();
        searchResultEvent.setQueryId(_queryLoggingId);
        searchResultEvent.setTotalMatches(new Integer(nNumTotalMatches));
        searchResultEvent.setStartRange(new Integer(nResultStartRange));
        searchResultEvent.setEndRange(new Integer(nResultEndRange));
        // The category filter is set only when a drilldown key is given.
        if (drilldownKey != null) {
            searchResultEvent.setCategoryFilter(drilldownKey);
        }
        int nUserId = _session.GetSessionInfo().GetCurrentUserID();
        searchResultEvent.setUserId(new Integer(nUserId));
        searchResultEvent.sendEvent();
    }


    /**************************************************************************/
    /**************************************************************************/
    // Generate a new search id based on current time
    private String _GenerateNewSearchId()
    {
        // The cast keeps the low 32 bits of the milliseconds, so the key can be negative before
        // the user ID is added.
        long lTime = XPSystem.GetCurrentTimeMilliSec();
        int nUserId = _session.GetSessionInfo().GetCurrentUserID();
        int nKey = (int)lTime+nUserId;

        // Now shorten down to 8 chars if necessary
        String strId = XPConvert.ToString(nKey);
        // Only the last 8 characters are kept: 1234567890 gives "34567890", and -123456789 gives
        // "23456789".
        if (strId.length() > 8)
        {
            strId = strId.substring(strId.length() - 8);
        }
        return strId;
    }

}
