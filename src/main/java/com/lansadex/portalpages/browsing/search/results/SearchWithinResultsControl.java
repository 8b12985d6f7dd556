package com.lansadex.portalpages.browsing.search.results;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.search.ISearchResultModelRO;
import com.lansadex.portaluiinfrastructure.search.SearchResultControl;
import com.lansadex.portaluiinfrastructure.search.exceptions.CacheFlushedException;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * Handles the search-within-results form. It chooses an entire-portal search, a search with the
 * same restrictions, or a search within the current results.
 */
public class SearchWithinResultsControl extends
		SearchResultControl {

	/** The name of this control. */
	public static final String STR_MVC_CLASS_NAME = "swr";
	
	/** The in_tx_ arg which specifies the additional search criteria	 */
	public static final String ADDITIONAL_QUERY_DATA = "in_tx_addquery";
	
	/** The in_se_ arg which specifies search within results 	*/
	public static final String WITHIN_RESULTS_DATA_SE ="in_se_withinresults";	
	/** The in_hi_ arg which specifies search within results 	*/
	public static final String WITHIN_RESULTS_DATA_HI ="in_hi_withinresults";	
	
	//Valid values for search within results argument
	/** Search within the current results using the input query */
	public static final String WITHIN_RESULTS_VALUE="2";
	/** Do a search with the current search restrictions as the base 
	 * query with the new input query as an addendum */
	public static final String SAME_RESTRICTIONS_VALUE="1";
	/** Do a search with the entire portal, which is the default. */
	public static final String ENTIRE_PORTAL_VALUE="0";
	
	public Object Create()
	{
		return new SearchWithinResultsControl();
	}

	public String GetName()
	{	
		return STR_MVC_CLASS_NAME;
	}
	
	/**
	 * @see SearchResultControl#ExecuteSearchControl(XPHashtable, String)
	 */	
	protected Redirect ExecuteSearchControl(XPHashtable args, String key)
	{
		String additionalQuery = null;
		
		String[] values = (String[]) args.GetElement(ADDITIONAL_QUERY_DATA);
		if(null != values)
		{
			// Only the first value of each argument is used.
			additionalQuery = values[0];
		}
		
		values = (String[]) args.GetElement(WITHIN_RESULTS_DATA_SE);
		// The in_se_ argument wins over in_hi_; with neither present, the search covers the entire
		// portal.
		if(null == values)
		{
			values = (String[]) args.GetElement(WITHIN_RESULTS_DATA_HI);
		}
	
		String withinResultsValue = null;
		if(null != values)
		{
			withinResultsValue = values[0];
		}
		else
		{
			withinResultsValue = ENTIRE_PORTAL_VALUE;
		}
		
		String[] pageModeVals = (String[]) args.GetElement("in_hi_model_mode");
		String pageMode = null;
		// The page mode is carried over only when exactly one value was sent.
		if(null != pageModeVals && pageModeVals.length == 1)
		{
			pageMode = pageModeVals[0];
		}
		
		//Searches based on the current results need an initialized model.
		//If the model is not initialized, i.e. cache has been flushed, throw exception.
		if( !((ISearchResultModelRO)_model).IsInitialized() && (withinResultsValue.equals(SAME_RESTRICTIONS_VALUE) || withinResultsValue.equals(WITHIN_RESULTS_VALUE)))
		{
		  	throw new CacheFlushedException(_parent);
		}
		
		//Entire portal: redirect to a new search results space with the query
		if(withinResultsValue.equals(ENTIRE_PORTAL_VALUE))
		{
			Redirect r = new Redirect();
			// Starts a new SearchResult space at bannerstart, so the existing results are not
			// reused.
			r.SetIsHTTPRedirect(true);
			
			//set control and space
			r.SetLinkCreateNewSpace(SearchResultAS.STR_MVC_CLASS_NAME, _parent);
			
			//setup default data set for passed restrictions or defaults
			r.AddControlArgument("in_tx_query",additionalQuery);
			
			// go to banner start
			// bannor start will reset the model. 
			// but it also won't run a search if there are no restrictions
			// so send them to search results, they can run their search from there.
			r.SetControl("bannerstart");					
			
			//Set page mode if it exists
			if(null != pageMode)
			{
				r.AddControlArgument("in_hi_model_mode", pageMode);
			}
			
			return r;
		}
		else if(withinResultsValue.equals(SAME_RESTRICTIONS_VALUE))
		{
			ISearchResultModelRO modelRO = _model;
			Redirect r = new Redirect();
			r.SetLinkCreateNewSpace(SearchResultAS.STR_MVC_CLASS_NAME,_parent);
			//Go to the search control for processing
			r.SetControl("searchstart");
			//Call search again
			r.SetIsHTTPRedirect(true);
						
			//In the case of same restrictions as the choice
			//get the search args for the most recent search entry
			//passing true to make sure the switchboard args are current
			XPHashtable newArgs = modelRO.GetSearchAgainArgs(true);
			// The previous search's arguments come first; the new query and mode are added after
			// them.
			r.AddControlArguments(newArgs);

			//add the user's query to switchboard args
			r.AddControlArgument("in_tx_query",additionalQuery);
			
			//Without a page mode pass the query as initial search string
			if(null == pageMode)
			{
				r.AddControlArgument("in_hi_req_initialsearchstring",additionalQuery);
			}
			else
			{
				//add the page mode
				r.AddControlArgument("in_hi_model_mode", pageMode);
			}

			return r;
		}
		else
		{	
			//just do the search
			_model.SearchWithinResults(key,additionalQuery);
		}
		return null;
	}
	
	/**
	 * @see SearchResultControl#expectModelInitialized()
	 */
	protected final boolean expectModelInitialized() {
		// Final and false. The initialization check for this control is the one in
		// ExecuteSearchControl, which lets entire-portal searches run on an uninitialized model.
		return false;
	}
	

}
