package com.lansadex.portalpages.pei;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * <p>Title: IPasswordActions</p>
 * <p>Description: Extension point (event action) allowing password change to be performed.
 * 
 */
public interface IPasswordActions
{
	/** Returns an error message at the following event:
	 * <ol>
	 *   <li> Occurs during validation when the change password form is posted back, and when the
	 *   OnBeforeChangePassword event is fired.</li>
	 * </ol>
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session 
	 * @param htParams are field values that are being validated such as
	 * strUsername, strNewPassword, and strOldPassword.
	 * @return The String object returned by this method is acceptable to the calling DXP, and contains 
	 * any errors.
	 */
	String OnBeforeChangePassword(AActivitySpace asOwner
			, IPTSession ptSession
			, XPHashtable htParams);
}
