/*
 * Defines the fixed User REST API error values, each pairing a numeric code with a message; the
 * control passes one to the model through ProcessError and the display page writes it out. Codes
 * step by ten from 2500 to 2550.
 */
package com.lansadex.portalpages.rest.user;

import com.lansadex.portalpages.rest.ARESTErrors;
import com.lansadex.portalpages.rest.IRESTError;

/**
 * User REST API errors
 * 
 */
public class UserRestErrors extends ARESTErrors implements IRESTError
{
	public static final IRESTError NO_JSON_USER_OBJECT = new UserRestErrors(2500, "User node not in JSON document.");
	public static final IRESTError NO_JOIN_COMMUNITY_ID = new UserRestErrors(2510, "The API data did not include a valid community ID to join.");
	public static final IRESTError NO_LEAVE_COMMUNITY_ID = new UserRestErrors(2520, "The API data did not include a valid community ID to leave.");
	/**
	 * The message embeds UserRESTControl.CURRENT_USER, so changing that constant also changes this
	 * text.
	 */
	public static final IRESTError INVALID_USER_ID = new UserRestErrors(2530, "The User REST API found an invalid user ID.  The API currently only supports [" + UserRESTControl.CURRENT_USER + "] as a value.");
	public static final IRESTError JOIN_COMMUNITY_ERROR = new UserRestErrors(2540, "Unable to join the specified community.  This community may no longer exist or be visible to this user.");
	public static final IRESTError LEAVE_COMMUNITY_ERROR = new UserRestErrors(2550, "Unable to leave the specified community.  This community may no longer exist or be visible to this user.");
	
	/**
	 * Private, so the constants above are the only instances of this class.
	 */
	private UserRestErrors(int _nCode, String _strMessage)
	{
		super(_nCode, _strMessage);
	}
}
