package com.lansadex.portalpages.browsing.search.results;

import com.lansadex.openfoundation.util.IXPCollection;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.pei.IBannerSearchActions;
import com.lansadex.portaluiinfrastructure.search.QueryArguments;
import com.lansadex.portaluiinfrastructure.search.SearchSettingCollection;
import com.lansadex.portaluiinfrastructure.search.StartSearchControl;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSessionInfo;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.PerfCounters;

/**
 * Handles banner searches: the ">" keyword redirect, recent-search history, per-user preferences
 * and banner plug-ins.
 */
public class BannerStartSearchControl extends StartSearchControl
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), 
			"com.lansadex.portalpages.browsing.search.results.BannerStartSearchControl");
	
	private static class BannerSearchPreferences
	{
		public int[] portalObjectTypes;
		public boolean limitByLocale;
		public boolean returnCollabObjects;
		public boolean returnContentObjects;
		public int pageSize;
		public String groupBy;
		public int userID;
	}

	public static final String STR_MVC_CLASS_NAME = "bannerstart";
	public static final String SEARCHPREF_LIMITBYLOCALE = "searchLimitByLocale";
	public static final String SEARCHPREF_PAGESIZE = "searchPageSize";
	public static final String SEARCHPREF_OBJECTTYPES = "searchObjectTypes";
	public static final String SEARCHPREF_GROUPBY = "searchGroupBy";
	public static final String SEARCHPREF_OBSOLETE_GROUPBY = "GroupBySearchPrefs";

	public static final String CACHED_SEARCHPREFS_KEY = "BannerSearchPreferences";
	public static final String CACHED_RECENT_KEY = "RecentSearches";
	
	
	public Object Create() {
		return new BannerStartSearchControl();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	protected Redirect CustomizeQuery(com.lansadex.portaluiinfrastructure.search.QueryArguments query)
	{
			// test for magic keyword and do a TBB redirect for it
		String queryString = query.userQuery;
		// Needs at least one character after ">", so a bare ">" runs as an ordinary search. A
		// redirect returns before history, logging and plug-ins run.
		if ( queryString.length() > 1 && XPStringUtility.StartsWith(queryString, ">") )
		{
		
				String possibleKeyword = XPStringUtility.Substring(queryString, 1);
				
				String sTBBURL = _parent.GetCurrentNormalizedBaseURL() + "tbb"  + "=" + XPHttpUtility.UrlEncode(possibleKeyword, "utf-8");
				
				Redirect rTBB = new Redirect();
				
				rTBB.SetIsHTTPRedirect(true);
				rTBB.SetLinkToExternalURL(sTBBURL);
				
				return rTBB;
				
		}
		
        // Everything from here on runs only for real searches, never for keyword redirects.
        PerfCounters.INSTANCE.IncrementCounter(13);
        //Store the Recent Search
		cacheRecentSearches(query);
        _logString = query.userQuery;

        //log Banner Search Event
        if (_parent.GetModelExists("SearchLogHelper"))
        {
            LoggingHelperModel logHelper = (LoggingHelperModel) _parent.GetModel("SearchLogHelper");
            if (null != logHelper)
            {
                logHelper.LogStartSearchEvent(query.userQuery, "banner");
            }
        }
		
		// Call any custom PEIs that impact queries
		
		LoadBannerSearchPEIs();
		
		if ( null != _bannerSearchPEIs )
		{
			IXPEnumerator e = _bannerSearchPEIs.GetEnumerator();
			while (e.MoveNext())
			{
				IBannerSearchActions pei = (IBannerSearchActions)e.GetCurrent();
				pei.CustomizeQueryOnBeforeSearch(_parent, (IPTSession)_parent.GetUserSession(), query);
			}
		}
		
		return null;
	}

	protected com.lansadex.portaluiinfrastructure.search.SearchSettingCollection GetCustomSearchSettings()
	{
		// Plug-in settings are merged last, after the fixed and preference-based settings.
		SearchSettingCollection settings = new SearchSettingCollection();
		
		settings.add(32, Boolean.TRUE);
		settings.add(31, Boolean.TRUE);
		settings.add(39, Boolean.TRUE);
		settings.add(74, "bannersearch");
		
		
		BannerSearchPreferences prefs = this.GetPreferences();
		
		
		// Set the page size
		settings.add(11, new Integer(prefs.pageSize));
		
		// Set the flag to limit by query by locale.
		if (prefs.limitByLocale)
			settings.add(2, new Boolean(true));
		
        // Set the search settings to group-by.  Here "lastmodified" is a special token
        // that is mapped to the order-by setting instead.
		// If the preference is set to anything else, then we can assume that it's
		// a resource name that we should honor "as-is."

		if ( null != prefs.groupBy && prefs.groupBy.length() > 0)
		{
			if ( prefs.groupBy.equals("lastmodified") )
			{
				// Use the "order by" field instead of the "custom fields" setting, if the
				// desired prop is date-last-modified.
				settings.add(35, new Integer(-4));
			}
			else
			{
				// Use the "custom fields" setting for any other field.
				settings.add(50,  prefs.groupBy);
			}
			
		}
		

		// Domain filtering--anything's fair-game here as long as the prefs have it filtered correctly.
		//
		if ( (!prefs.returnCollabObjects) ||
			 (!prefs.returnContentObjects ) ||
			 (null == prefs.portalObjectTypes)
			 )
		{
			// Example: collab excluded, content included, some portal types left gives 1|4 = 5. If
			// nothing is excluded, setting 15 is not added at all.
			int appFlag = 0;
			if ( null != prefs.portalObjectTypes )
			{
				appFlag |= 1;
			}
			if (prefs.returnCollabObjects)
			{
				appFlag |= 2;
			}
			if (prefs.returnContentObjects)
			{
				appFlag |= 4;
			}
			
			settings.add(15, new Integer(appFlag));
			
		}
		
		if ( null != prefs.portalObjectTypes)
		{
			settings.add(17, prefs.portalObjectTypes);
		}
		

		// Call any custom PEIs that impact search-settings, if there's a valid configuration
		LoadBannerSearchPEIs();
		
		if ( null != _bannerSearchPEIs )
		{
			
			IXPEnumerator e = _bannerSearchPEIs.GetEnumerator();
			while (e.MoveNext())
			{
				IBannerSearchActions pei = (IBannerSearchActions)e.GetCurrent();
				SearchSettingCollection customSettings = pei.GetCustomSettingsOnBeforeSearch(_parent, (IPTSession)_parent.GetUserSession());
				if ( null != customSettings )
				{
					settings.merge(customSettings);
				}
			}
		}
		
		return settings;
	}

	/**
	 * Helper method to lookup setting values.
	 */
	private int GetIntSetting(IPTSessionInfo sessionInfo, String settingName, int def)
	{
		int r = def;

		// A missing preference or a null value at [1][0] yields the default.
		Object setting[][] = sessionInfo.LookupPreference(settingName, 0);
		if(null != setting)
		{
			Object o = setting[1][0];
			if (null != o)
			{
				r = XPConvert.ToInteger(o); 
			}
		}
		
		return r;
		
	}

	/**
	 * Helper method to lookup setting values.
	 */
	private String GetStringSetting(IPTSessionInfo sessionInfo, String settingName, String def)
	{
		String r = def;

		Object setting[][] = sessionInfo.LookupPreference(settingName, 0);
		if(null != setting)
		{
			Object o = setting[1][0];
			if (null != o)
			{
				r = XPConvert.ToString(o); 
			}
		}
		
		return r;
		
	}

	
	/**
	 * This method returns the banner search preferences per the current session user.
	 * The prefs returned are cached to enhance future reads.
	 * 
	 * @return The current user's preferences
	 */
	private BannerSearchPreferences GetPreferences()
	{
		// The defaults below, and in the catch block, apply when a preference is absent. Page size
		// 10 is used in both paths.
		BannerSearchPreferences prefs = new BannerSearchPreferences();
        final int DEFAULT_PAGE_SIZE = 10;
		try
		{
			IPTSession session = (IPTSession)_parent.GetUserSession();
			
			// Check the subsession for a cached value.
			// If found, and the UID matches the current user, then return it.
			
			int userID = GetUserID();
			Object o = _parent.GetSubSession().GetAttribute(CACHED_SEARCHPREFS_KEY);
			// Cached prefs are reused only for the same user ID. A user change within the
			// subsession rebuilds and replaces them.
			if (null != o && o instanceof BannerSearchPreferences)
			{
				BannerSearchPreferences cachedPrefs = (BannerSearchPreferences)o;
				if (cachedPrefs.userID == userID)
				{
					return (BannerSearchPreferences)o;
				}
			}
			
			
			IPTSessionInfo sessionInfo = session.GetSessionInfo();

			// Lookup all of the preferences for page-size, locale-filtering, portal-type filtering,
			// and "group by" 
			
			prefs.userID = userID;
            prefs.pageSize = GetIntSetting(sessionInfo, SEARCHPREF_PAGESIZE, DEFAULT_PAGE_SIZE);
			prefs.groupBy = GetStringSetting(sessionInfo, SEARCHPREF_GROUPBY, null);
			
			
			int limitFlag = GetIntSetting(sessionInfo, SEARCHPREF_LIMITBYLOCALE, 0);
			prefs.limitByLocale = (limitFlag != 0);

			
			// Object type filtering
			int objectTypeBitmask = GetIntSetting(sessionInfo, SEARCHPREF_OBJECTTYPES, 0x00000000);
			
			final int BIT_CARD = 0x0001;
			final int BIT_FOLDER = 0x0002;
			final int BIT_USER = 0x0004;
			final int BIT_COMMUNITY = 0x0008;
			final int BIT_PORTLET = 0x0010;
			final int BIT_COLLAB = 0x0020;
			final int BIT_CONTENT = 0x0040;
			final int BIT_PAGE = 0x0080;
			
			// Lookup the flags for collab and content separately.
			prefs.returnCollabObjects = (0 == (objectTypeBitmask & BIT_COLLAB));
			prefs.returnContentObjects = (0 == (objectTypeBitmask & BIT_CONTENT));
			
			// A set bit excludes that object type; collect the class IDs of the
			// portal types that are still included.
			XPArrayList classIDs = new XPArrayList(5);
			
			if (0 == (objectTypeBitmask & BIT_CARD))
			{
					classIDs.Add(new Integer(18));
			}
			if (0 == (objectTypeBitmask & BIT_FOLDER))
			{
					classIDs.Add(new Integer(17));
			}
			if (0 == (objectTypeBitmask & BIT_USER))
			{
					classIDs.Add(new Integer(1));
			}
			if (0 == (objectTypeBitmask & BIT_COMMUNITY))
			{
					classIDs.Add(new Integer(512));
			}
			if (0 == (objectTypeBitmask & BIT_PORTLET))
			{
					classIDs.Add(new Integer(43));
			}
			if (0 == (objectTypeBitmask & BIT_PAGE))
			{
					classIDs.Add(new Integer(514));
			}
	
			// If all six portal bits are set, portalObjectTypes is null. Settings then omit the
			// type list and drop bit 1 from the domain flag.
			if (0 < classIDs.GetSize() )
			{
				prefs.portalObjectTypes = new int[classIDs.GetSize()];
				for (int j = 0; j < classIDs.GetSize(); ++j)
				{
					(prefs.portalObjectTypes)[j] = XPConvert.ToInteger(classIDs.GetElement(j));
				}
			}
			else
			{
				prefs.portalObjectTypes = null;
			}
			
			// Cache the preference object.

			_parent.GetSubSession().SetAttribute(CACHED_SEARCHPREFS_KEY, prefs);
		}
		catch (Exception e)
		{
			// Preferences found on failure are not cached, so the next call tries the lookup
			// again. groupBy keeps whatever was already read.
			prefs.pageSize = 10;
			prefs.limitByLocale = false;
			prefs.portalObjectTypes = GetBannerSearchObjectTypes();
			prefs.returnCollabObjects = true;
			prefs.returnContentObjects = true;

			log.Error(e, "Caught exception while looking up banner search preferences, using defaults instead.");
		}
		
        
        
		
		return prefs;
		
	}

	private int GetUserID()
	{
		// Get the current user ID.
		IPTSession session = (IPTSession)_parent.GetUserSession();
		IPTSessionInfo info = session.GetSessionInfo();
		return info.GetCurrentUserID();
	}
		
	/**
	 * Store recent searches in session
	 * 
	 * 
	 */
	private void cacheRecentSearches(QueryArguments query)
	{
		// Lets Cache the Recent Searches
		String userQuery = query.userQuery;
		//Check the Query for null or empty
		if(null != query.userQuery && userQuery.length() > 0)
		{
			// History is a 2x3 grid. Row 0 holds the query text, row 1 its replay link, and column
			// 0 is the newest of three.
			Object oa[][] = null;
			Object o = _parent.GetSubSession().GetAttribute(CACHED_RECENT_KEY);
			if (null != o && o instanceof RecentSearchHistory )
			{
				
				RecentSearchHistory hist = (RecentSearchHistory)o;
				// A different user gets a fresh empty history in place of the stored one.
				if(hist.userId != GetUserID())
				{
					//Reset the Cache
					oa = new Object[2][3];
					oa[0][0] = null;
					oa[1][0] = null;
					oa[0][1] = null;
					oa[1][1] = null;
					oa[0][2] = null;
					oa[1][2] = null;
					hist = new RecentSearchHistory();
					hist.userId = GetUserID();
					hist.recentSearches = oa;
					_parent.GetSubSession().SetAttribute(CACHED_RECENT_KEY, hist);
				}
				// oa is the stored array itself, so the shifts below update the session's history
				// directly.
				oa = hist.recentSearches;
			}
			else
			{
				
				//Create New if Null
				oa = new Object[2][3];
				oa[0][0] = null;
				oa[1][0] = null;
				oa[0][1] = null;
				oa[1][1] = null;
				oa[0][2] = null;
				oa[1][2] = null;
				
				RecentSearchHistory hist = new RecentSearchHistory();
				
				hist.userId = GetUserID();
				hist.recentSearches = oa;
				_parent.GetSubSession().SetAttribute(CACHED_RECENT_KEY, hist);
			}
			// Example: with [a, b, c], searching "b" changes nothing, but searching "c" gives [c,
			// a, b]. The oldest entry drops off.
			if ((null == oa[0][0]  ||!query.userQuery.equals((String)oa[0][0]))  && 
				(null == oa[0][1]  || !query.userQuery.equals((String)oa[0][1]))		)
			{
				// put at the front of the list, shifting older entries down, as long as
				// the query isn't one of the two most recent ones
				oa[0][2] = oa[0][1];
				oa[1][2] = oa[1][1];
				
				oa[0][1] = oa[0][0];
				oa[1][1] = oa[1][0];
				oa[0][0] = query.userQuery;
				// The query is UTF-8 URL-encoded so the stored link replays it unchanged.
				oa[1][0] = "space=SearchResult&control=bannerstart&in_tx_query=" + XPHttpUtility.UrlEncode(query.userQuery, "utf-8");
			}
		}
		
	}

	private IXPCollection _bannerSearchPEIs = null;
	private boolean _loadedPEIs = false;

	
	/**
	 * Same one-shot loading as the advanced control, using the "BannerSearchActions" cache entry.
	 */
	private void LoadBannerSearchPEIs()
	{
		if (_loadedPEIs)
		{
			return;
		}
		_loadedPEIs = true;
		
		IApplication application = this._parent.GetApplication();
		Object[] actions = (Object[])application.GetCachingManager().GetEntry("BannerSearchActions");
		
		if (null != actions)
		{
			_bannerSearchPEIs = new XPArrayList();
			
			for (int x = 0; x < actions.length; x++)
			{
				Object oAction = actions[x];
				if (null != oAction && oAction instanceof IBannerSearchActions)
				{
					_bannerSearchPEIs.Add( (IBannerSearchActions)oAction );
				}
				else
				{
					log.Warn("BannerStartSearchControl.LoadBannerSearchPEIs: element " + XPConvert.ToString(x) + " is not an instance of IBannerSearchActions");
				}
			}
		}
	}
    private String _logString = null;
    protected String GetLogString()
    {
        return this._logString;
    }
}
