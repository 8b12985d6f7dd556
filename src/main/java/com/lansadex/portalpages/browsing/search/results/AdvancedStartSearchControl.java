/*
 * Search-start control that lets plug-in action objects taken from the application cache change an
 * advanced query and add extra search settings before a search runs. Both CustomizeQuery and
 * GetCustomSearchSettings call LoadAdvancedSearchPEIs first. That method reads the cached array
 * once per instance and keeps only entries that implement IAdvancedSearchActions. CustomizeQuery
 * also keeps the advanced filter's search string for GetLogString, and logs a start-search event
 * through the SearchLogHelper model when that model exists.
 */
package com.lansadex.portalpages.browsing.search.results;

import com.lansadex.openfoundation.util.IXPCollection;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.pei.IAdvancedSearchActions;
import com.lansadex.portaluiinfrastructure.search.QueryArguments;
import com.lansadex.portaluiinfrastructure.search.SearchSettingCollection;
import com.lansadex.portaluiinfrastructure.search.StartSearchControl;
import com.lansadex.server.IPTFilter;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.PerfCounters;

public class AdvancedStartSearchControl extends StartSearchControl
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),
			"com.lansadex.portalpages.browsing.search.results.AdvancedStartSearchControl");
	
	public static final String STR_MVC_CLASS_NAME = "advancedstart";

	public Object Create() {
		return new AdvancedStartSearchControl();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Returns null on every path, so no redirect is ever issued. Each loaded action may change the
	 * query in place, in list order.
	 */
	protected Redirect CustomizeQuery(QueryArguments query)
	{
        PerfCounters.INSTANCE.IncrementCounter(11);
        
		// Load the advanced search PEIs and let each one customize the query.
		
		LoadAdvancedSearchPEIs();
		
		if ( null != _advancedSearchPEIs )
		{
			IXPEnumerator e = _advancedSearchPEIs.GetEnumerator();
			while (e.MoveNext())
			{
				IAdvancedSearchActions pei = (IAdvancedSearchActions)e.GetCurrent();
				pei.CustomizeQueryOnBeforeSearch(_parent, (IPTSession)_parent.GetUserSession(), query);
			}
		}

        IPTFilter filter = query.advancedFilter;
        if (filter != null)
        {
            String searchString = filter.GetSearchString();
            // _logString only changes when the filter has a search string, so a call without one
            // keeps the earlier value for GetLogString.
            if (searchString != null)
            {
                _logString = searchString;
                //log Advanced Search Event
                if (_parent.GetModelExists("SearchLogHelper"))
                {
                    LoggingHelperModel logHelper = (LoggingHelperModel) _parent.GetModel("SearchLogHelper");
                    if (null != logHelper)
                    {
                        // The logged text is query.userQuery, not the filter search string kept in
                        // _logString.
                        logHelper.LogStartSearchEvent(query.userQuery, "advanced");
                    }
                }
            }

          
        }
		return null;
	}

	/**
	 * Starts from an empty collection, so with no loaded actions the result is empty rather than
	 * null. Each action's non-null settings are merged in list order.
	 */
	protected SearchSettingCollection GetCustomSearchSettings()
	{
		SearchSettingCollection settings = new SearchSettingCollection();

		// Load the advanced search PEIs and merge in any custom settings they supply.
		
		LoadAdvancedSearchPEIs();
		
		if ( null != _advancedSearchPEIs )
		{
			IXPEnumerator e = _advancedSearchPEIs.GetEnumerator();
			while (e.MoveNext())
			{
				IAdvancedSearchActions pei = (IAdvancedSearchActions)e.GetCurrent();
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
	 * Stays null when the cache entry is missing, which both callers check before looping.
	 */
	private IXPCollection _advancedSearchPEIs = null;
	/**
	 * Set before the cache lookup, so the lookup runs at most once per instance, even when it
	 * finds nothing.
	 */
	private boolean _loadedPEIs = false;
	
	private void LoadAdvancedSearchPEIs()
	{
		if (_loadedPEIs)
		{
			return;
		}
		_loadedPEIs = true;
		
		IApplication application = this._parent.GetApplication();
		// A missing cache entry leaves the action list null.
		Object[] actions = (Object[])application.GetCachingManager().GetEntry("AdvancedSearchActions");
		
		if (null != actions)
		{
			_advancedSearchPEIs = new XPArrayList();
			for (int x = 0; x < actions.length; x++)
			{
				Object oAction = actions[x];
				// Null entries and entries of other types are skipped with a warning that names
				// their index. For example, a three-element array whose element 1 is a String
				// gives a two-item list and one warning for element 1.
				if (null != oAction && oAction instanceof IAdvancedSearchActions)
				{
					_advancedSearchPEIs.Add( (IAdvancedSearchActions)oAction );
				}
				else
				{
					log.Warn("AdvancedStartSearchControl.LoadAdvancedSearchPEIs: element " + XPConvert.ToString(x) + " is not an instance of IAdvancedSearchActions");
				}
			}
		}
	}
    private String _logString;
    /**
     * Returns null until CustomizeQuery has seen an advanced filter with a search string.
     */
    protected String GetLogString()
    {
        return this._logString;
    }

}
