package com.lansadex.portalpages.rest.user;

/**
 * Defines all User REST structure and formatting constants.
 * 
 */
public class UserRESTConstants
{
	/** The name of the user format element */
	public static final String USER_FORMAT_NAME = "user";

	/** The ID of the community to join */
	public static final String USER_JOIN_COMMUNITIES = "joincommunityid";
	
	/** The ID of the community to leave */
	public static final String USER_LEAVE_COMMUNITIES = "leavecommunityid";
}
