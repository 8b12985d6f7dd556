/*
 * Adds current-community queries to a navigation page: the community's name and id, its related,
 * parent and sub community iterators, the GetMyCommunities iterator, the default community,
 * accessible ids by index, and the owner and join checks.
 */
package com.lansadex.portalpages.common.plugnav;

import com.lansadex.portaluiinfrastructure.compoundlist.ICPListEntryIterator;

public interface ICommunityNavPageRO extends INavigationPageRO{
	public String GetCurCommunityName();
	public int GetCurCommunityID();
	public ICPListEntryIterator GetCurRelCommunities();
	public int GetDefaultCommunity();
	public ICPListEntryIterator GetParentComm();
	public int GetAccessibleCommunityID(int i);	
	public boolean IsCurCommOwner();
	public ICPListEntryIterator GetMyCommunities(boolean select);
	public ICPListEntryIterator GetCurSubCommunities();
	public int GetCommunityID();
	public boolean CanJoinCurCommunity();
} //end interface ICommunityNavPageRO
