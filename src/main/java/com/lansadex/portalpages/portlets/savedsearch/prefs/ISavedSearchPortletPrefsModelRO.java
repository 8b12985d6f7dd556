package com.lansadex.portalpages.portlets.savedsearch.prefs;

import com.lansadex.portaluiinfrastructure.intrinsicportlets.prefs.IIntrinsicPortletPrefsModelRO;

/**
 * Interface for the Saved Search Portlet Prefs.
 * 
 * @see com.lansadex.portaluiinfrastructure.intrinsicportlets.prefs.IIntrinsicPortletPrefsModelRO
 * 
 */
public interface ISavedSearchPortletPrefsModelRO extends IIntrinsicPortletPrefsModelRO
{
	/**
	 * 
	 * @return int - The current saved search id for the portlet.
	 */
	int GetSavSrchID();
	
	/**
	 * 
	 * @return String - The current name of the saved search for the portlet.
	 */
	String GetSavSrchName();
	
	/**
	 * 
	 * @return String - The id of the last tree space used to pick the saved search.
	 */
	String GetLastTreeSpaceId();
	
	/**
	 * 
	 * @return boolean - true if the saved search is a simple search, false if it is advanced.
	 */
	boolean GetSimple();
	
	/**
	 * 
	 * @return String - text of the Title
	 */
	String GetTitle(); 

}
