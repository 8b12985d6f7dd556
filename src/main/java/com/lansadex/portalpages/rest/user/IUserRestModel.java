package com.lansadex.portalpages.rest.user;

import com.lansadex.portalpages.rest.IRESTError;

/**
 * Interface for performing User REST actions (join, leave).
 *
 */
public interface IUserRestModel extends IUserRestModelRO
{
   /**
    * Performs the equivalent of a user clicking the "Join" button for a community.  The API consumer must have
    * view access to the community so it can dsiplay in community search results in order for this method to
    * succeed.
    *
	 * @param _nCommunityID the ID of the community to join
	 */
   void JoinCommunity(int _nCommunityID);

   /**
    * Performs the equivalent of a user clicking the "Leave" button for a community.  The API consumer must have
    * view access to the community so it can dsiplay in community search results in order for this method to
    * succeed.
    *
	 * @param _nCommunityID the ID of the community to leave
	 */
   void LeaveCommunity(int _nCommunityID);

   /**
    * Sets an error to display in case of an error.
    *
	 * @param _error the error
	 */
   void SetError(IRESTError _error);
}
