package com.lansadex.portalpages.pei;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * This this the user profile event api.
 */
public interface IUserProfileActions
{
	/**
	 * <p>Does some extra processing and returns a String to the caller to signal errors at the following event:
	 * <ol>
	 *   <li> Occurs when a user's profile is changed.</li>
	 * </ol>
	 * </p>
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session
	 * @param htOldProfile is the old profile attributes.
	 * @param htNewProfile is the new profile attributes.
	 * @return The String object returned by this method is acceptable to the calling DXP, and contains 
	 * any errors.
	 * @openfoundation
	 */
	String OnBeforeChangeUserProfile(AActivitySpace asOwner
		, IPTSession ptSession
		, XPHashtable htOldProfile
		, XPHashtable htNewProfile);
	
	/**
	 * <p>Does validation or removes values of the user profile being stored at the following event:
	 * <ol>
	 *   <li> Occurs when a user's profile is stored.</li>
	 * </ol>
	 * </p>
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session
	 * @param htUserProfile hashtable containing all of the profile information about the user.
	 * @return The String object returned by this method is acceptable to the calling DXP, and contains 
	 * any errors.
	 * @openfoundation
	 */
	String OnBeforeStoreUserProfile(AActivitySpace asOwner
		, IPTSession ptSession
		, XPHashtable htUserProfile);
}
