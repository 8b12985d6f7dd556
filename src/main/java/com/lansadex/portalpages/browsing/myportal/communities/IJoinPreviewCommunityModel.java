/*
 * Read-only access to a community join attempt: whether it failed, the community's ID, name and
 * URL, and a default URL.
 */
package com.lansadex.portalpages.browsing.myportal.communities;

public interface IJoinPreviewCommunityModel 
{
	public boolean CommunityJoinFailed();
	public int GetCommunityID();
	public String GetCommunityURL();
	public String GetDefaultCommunityURL();
	public String GetCommunityName();
}
