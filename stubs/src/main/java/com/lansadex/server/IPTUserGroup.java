// Stand-in for the platform's IPTUserGroup, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTUserGroup extends IPTObject
{
    String GetLocalizedName();
    IPTQueryResult QueryDirectChildGroups();
    IPTQueryResult QueryUsers();
    void AddChildGroups(int[] arrGroupIDs);
    void AddUsers(int[] arrUserIDs);
    int GetAuthenticationSourceID();
    IPTFilter GetDynamicMembershipRule();
    int GetObjectID();
    IPTQueryResult PreviewDynamicMembershipRule(IPTFilter ptFilter);
    IPTQueryResult QueryAllActivityRights();
    IPTQueryResult QueryAllInheritedActivityRights();
    IPTQueryResult QueryDirectParentGroups();
    IPTQueryResult QueryFlattenedParentGroups();
    int QueryUsersCount(boolean p0, boolean p1);
    void RemoveChildGroups(int[] arrGroupIDs);
    void RemoveUsers(int[] arrUserIDs);
    void SetDynamicMembershipRule(IPTFilter ptDynamicMembershipRule);
    Object UpdateDynamicMembers();
    void AddChildGroups(int nGroupID);
    void RemoveChildGroups(int nGroupID);
    IPTQueryResult QueryUsers(boolean p0, boolean p1);
    IPTQueryResult QueryUsers(boolean p0, boolean p1, int nMaxRows, int nRowsToSkip);
    void GrantActivityRights(Object[] arrRights);
    void RevokeActivityRights(Object[] arrRights);
}
