/*
 * Read-only access to a community unsubscribe attempt: whether it failed, the community's ID, name
 * and URL, and a default URL.
 */
package com.lansadex.portalpages.browsing.myportal.communities;

public interface IUnsubscribeCommunityModel 
{
	public boolean CommunityUnsubscribeFailed();
	public int GetCommunityID();
	public String GetCommunityURL();
	public String GetDefaultCommunityURL();
	public String GetCommunityName();
}
