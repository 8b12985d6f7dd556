package com.lansadex.portalpages.portlets.userprofile.communities;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletModel;
import com.lansadex.server.IPTProfileManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSessionInfo;
import com.lansadex.server.IPTUserInfo;

/// This is the model for managed community profiles.
/// All access to the data model should be from the ICommunitiesPortletModelRO interface.
public class CommunitiesPortletModel extends IntrinsicPortletModel implements ICommunitiesPortletModelRO
{
	/**
	 * Logger kept for this class; none of the methods shown write to it.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Portlets"), CommunitiesPortletModel.class.getName());
	public static final String STR_MVC_CLASS_NAME = "ManagedCommunitiesPortlet";
	/**
	 * A profile user ID of 0 means no profile user is known, and the view then falls back to the
	 * current session user.
	 */
	public static final int NO_PROFILE_USER = 0;

	@Override
	public boolean ControlExists()
	{
		return false;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public Object Create()
	{
		return new CommunitiesPortletModel();
	}

	public Object GetNewTempData()
	{
		return null;
	}

	/// <summary>
	///		What role does the user have in the Community?
	/// </summary>
	/// <param name="searchResponse">Search response from the database that contains the list of Managed Communities.</param>
	/// <param name="index">Index for the search response.</param>
	/// <param name="iCurrentUser">The user making the request.</param>
	/// <returns>The localized role text for the community access level, or an empty string.</returns>
	public String GetUserRoles(IPTQueryResult searchResponse, int index, int iCurrentUser)
	{
		// Reads the access value of one result row by column key; index must be a valid row of
		// searchResponse.
		int commAccess = searchResponse.ItemAsInt(index, 8192);
		switch (commAccess)	{ 
				 
			case 7:	{ 
				return this.m_asOwner.GetString(4, "ptmsgs_portletsmsgs"); 
			}
				 
			case 15:	{ 
				return this.m_asOwner.GetString(41, "ptmsgs_portletsmsgs"); 
			}
				 
			// Any access value without role text gives an empty role cell instead of an error.
			default:	{ 
				return ""; 
			}
		}
	}

	public IPTQueryResult GetSearchResults(int profileUserID)
	{
		// open the profile manager and ask it for the communities managed by the profile user
		IPTProfileManager pm = (IPTProfileManager)(this.m_ptSession.OpenGlobalObject(58, false));
		// Failures here are not caught; the view wraps them in an XPException with a localized
		// message.
		return pm.GetManagedCommunities(profileUserID);
	}

	public int GetProfileID()
	{
		IPTUserInfo userInfo = this.m_ptSession.GetUserInfo();
		return userInfo.GetProfileUserID();
	}

	public int GetCurrentUser()
	{
		IPTSessionInfo sessionInfo = this.m_ptSession.GetSessionInfo();
		return sessionInfo.GetCurrentUserID();
	}

	public String GetTitle()
	{
		return "";
	}

	public String GetPortletDescription()
	{
		return this.m_ptPortlet.GetDescription();
	}
}
