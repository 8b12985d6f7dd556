package com.lansadex.portalpages.browsing.unsubscribe.communities;

import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;

/**
 * An expanded list model that contains general accessor methods that can be accessed from other
 * objects in the activity space.
 */
public interface IMyCommunitiesListModelRO extends IExpListModelRO
{	
	/**
	 * Checks if a community is a free membership community using the row as an index
	 * @param _nRowIndex The row number
	 * @return True if the community is a free membership community, else false
	 */
	boolean IsFreeMembership(int _nRowIndex);
	
	/**
	 * Whether the alert about mandatory communities should be displayed.
	 */
	boolean displayAllMandatoryAlert();
}
