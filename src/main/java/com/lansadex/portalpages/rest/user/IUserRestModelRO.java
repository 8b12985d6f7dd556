package com.lansadex.portalpages.rest.user;

import com.lansadex.portalpages.rest.IRESTError;

/**
 * Interface for reading information about user actions triggered by the REST API (join, leave).
 *
 */
public interface IUserRestModelRO
{
	/**
	 * Gets the ID of the community the user most recently joined.
	 * 
	 * @return the ID of the community the user most recently joined, or -1 if no such community exists
	 */
	public int GetJoinedCommunityID();
	
	/**
	 * Gets the ID of the community the user most recently left
	 * 
	 * @return the ID of the community the user most recently left, or -1 if no such community exists
	 */
	public int GetLeftCommunityID();

	/**
	 * Gets the error that occurred, if any, on the page.
	 * 
	 * @return the error that occurred, or {@code null} if no error occurred
	 */
	public IRESTError GetError();
}
