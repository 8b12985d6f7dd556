package com.lansadex.portalpages.pei;

import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * This is the community actions PEI interface
 */
public interface ICommunityActions
{
	/**
	 * OnAfterUserJoinsCommunity.
	 * This occurs when a user joins a community.
	 * @param asOwner
	 * @param ptSession
	 * @param userIds
	 */
	public void OnAfterUserJoinsCommunity(AActivitySpace asOwner
			, IPTSession ptSession
			, int[] userIds);
	
	/**
	 * OnAfterUserQuitsCommunity.
	 * This occurs when a user quits a community.
	 * @param asOwner
	 * @param ptSession
	 * @param userIds
	 */
	public void OnAfterUserQuitsCommunity(AActivitySpace asOwner
			, IPTSession ptSession
			, int[] userIds);
}
