package com.lansadex.portalpages.browsing.portletpreview;

/**
 * CommunityInviteItem represents a Community that has a portlet.
 */

public class CommunityInviteItem
{
	private String m_communityName;
	private int m_communityID;
	
	/**
	 * Pairs a community ID with its name. Neither value is checked, so a null name or any int ID
	 * is stored as given.
	 */
	public CommunityInviteItem(int commID, String commName)
	{
		m_communityName = commName;
		m_communityID = commID;
	}

	/**
	 * @return Returns the m_communityName.
	 */
	public String GetCommunityName()
	{
		return m_communityName;
	}

	/**
	 * @param communityName The m_communityName to set.
	 */
	public void SetCommunityName(String communityName)
	{
		this.m_communityName = communityName;
	}

	/**
	 * @param communityID The m_communityID to set.
	 */
	public void SetCommunityID(int communityID)
	{
		this.m_communityID = communityID;
	}

	/**
	 * @return Returns the m_communityID.
	 */
	public int GetCommunityID()
	{
		return m_communityID;
	}
}
