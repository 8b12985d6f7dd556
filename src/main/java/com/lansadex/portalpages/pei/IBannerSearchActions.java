package com.lansadex.portalpages.pei;

import com.lansadex.portaluiinfrastructure.search.QueryArguments;
import com.lansadex.portaluiinfrastructure.search.SearchSettingCollection;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * <p>Title: IBannerSearchActions</p>
 * <p>Description: Extension point (event action) for the banner search process.</p>
 */
public interface IBannerSearchActions
{
	/** 
	 * <p>Does extra processing at the following event:
	 * <ol>
	 *   <li> Occurs before the search process when the user selects the submit button 
	 *        on the banner search form.  
	 * </ol>
	 * </p>
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session
	 * @param queryArgs are the QueryArguments object for the search
	 */
	public void CustomizeQueryOnBeforeSearch(AActivitySpace asOwner
		, IPTSession ptSession
		, QueryArguments queryArgs);
	/**
	 * Does extra processing and returns a custom collection of search setting objects 
	 * at the following event:
	 * <ol>
	 *   <li> Occurs before the search process when the user indicates
	 *        that they want to set *extra* search settings */
	public SearchSettingCollection GetCustomSettingsOnBeforeSearch(AActivitySpace asOwner
		, IPTSession ptSession);
}
