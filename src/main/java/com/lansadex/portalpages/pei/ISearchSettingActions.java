package com.lansadex.portalpages.pei;

import com.lansadex.portalpages.browsing.portalsettings.search.SavedSearchData;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * <p>Title: ISearchSettingActions</p>
 * <p>Description: Extension point (event action) for saved search settings.</p>
 */
public interface ISearchSettingActions
{
	/**
	 * This PEI event, OnBeforeSaveSearch, occurs before search settings are saved.
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session
	 * @param data The SavedSearchData object for this action.
	 * @see com.lansadex.portalpages.browsing.portalsettings.search.SavedSearchData
	 */
	void OnBeforeSaveSearch(AActivitySpace asOwner
			, IPTSession ptSession
			, SavedSearchData data);
	
	/**
	 * This PEI event, OnAfterSaveSearch, occurs after search settings are saved.
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session
	 * @param data The SavedSearchData object for this action.
	 * @see com.lansadex.portalpages.browsing.portalsettings.search.SavedSearchData
	 */
	void OnAfterSaveSearch(AActivitySpace asOwner
			, IPTSession ptSession
			, SavedSearchData data);
	
	/**
	 * This PEI event, OnBeforeRemoveSavedSearch, occurs before search settings are removed.
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session
	 * @param data The SavedSearchData object for this action.
	 * @see com.lansadex.portalpages.browsing.portalsettings.search.SavedSearchData
	 */
	void OnBeforeRemoveSavedSearch(AActivitySpace asOwner
			, IPTSession ptSession
			, SavedSearchData data);
	
	/**
	 * This PEI event, OnAfterModifyOrRemoveSavedSearch, occurs after search settings are modified or removed.
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session
	 * @param searchIds The SavedSearch IDs of search setting objects
	 * @see com.lansadex.portalpages.browsing.portalsettings.search.SavedSearchData
	 */
	void OnAfterModifyOrRemoveSavedSearch(AActivitySpace asOwner
			, IPTSession ptSession
			, String[] searchIds);
}
