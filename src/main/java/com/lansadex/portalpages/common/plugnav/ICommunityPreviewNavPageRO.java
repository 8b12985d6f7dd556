/*
 * Declares the same current-community queries as ICommunityNavPageRO except GetCommunityID and
 * CanJoinCurCommunity, and it redeclares GetName from INavigationPageRO.
 */
package com.lansadex.portalpages.common.plugnav;

import com.lansadex.portaluiinfrastructure.compoundlist.ICPListEntryIterator;

public interface ICommunityPreviewNavPageRO extends INavigationPageRO{
	public String GetName();
	public String GetCurCommunityName();
	public int GetCurCommunityID();
	public ICPListEntryIterator GetCurRelCommunities();
	public int GetDefaultCommunity();
	public ICPListEntryIterator GetParentComm();
	public int GetAccessibleCommunityID(int i);	
	public boolean IsCurCommOwner();
	public ICPListEntryIterator GetMyCommunities(boolean select);
	public ICPListEntryIterator GetCurSubCommunities();
} //end interface ICommunityPreviewNavPageRO
