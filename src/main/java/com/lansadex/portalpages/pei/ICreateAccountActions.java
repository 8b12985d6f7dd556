package com.lansadex.portalpages.pei;

import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * <p>Title: ICreateAccountActions</p>
 * <p>Description: Extension point (event action) allowing create account actions to be undertaken.</p>
 */
public interface ICreateAccountActions
{
	/** Does extra processing and validation at the following event:
	 * <ol>
	 *   <li> Occurs before the account is created when a account creation form is posted back.</li>
	 * </ol>
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session
	 * @param strUserName is the proposed user's username. 
	 * @param strEmail is the proposed user's e-mail address.
	 * @return The value returned by this method is added to the client DXP. If you want to change this string 
	 * so that the user does not continue, add an error into the error list. Returning null will not stop 
	 * the user from continuing, but returning an empty string will.
	 */
	String OnBeforeCreateAccount(AActivitySpace asOwner
		, IPTSession ptSession
		, String strUserName
		, String strEmail);
	
	/** Does extra processing at the following event:
	 * <ol>
	 *   <li> Occurs after user has been successfully created and the OnAfterLogin event has been called.</li>
	 * </ol>
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session
	 * @param strAddress is the address the login rules were sent to.
	 */
	void OnAfterAcceptInvite(AActivitySpace asOwner
		, IPTSession ptSession
		, String strAddress);
}
