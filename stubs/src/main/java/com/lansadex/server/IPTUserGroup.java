// Stand-in for the platform's IPTUserGroup, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTUserGroup extends IPTObject
{
    String GetLocalizedName();
    IPTQueryResult QueryDirectChildGroups();
    IPTQueryResult QueryUsers();
    void AddChildGroups(int[] p0);
    void AddUsers(int[] p0);
    int GetAuthenticationSourceID();
    IPTFilter GetDynamicMembershipRule();
    int GetObjectID();
    IPTQueryResult PreviewDynamicMembershipRule(IPTFilter p0);
    IPTQueryResult QueryAllActivityRights();
    IPTQueryResult QueryAllInheritedActivityRights();
    IPTQueryResult QueryDirectParentGroups();
    IPTQueryResult QueryFlattenedParentGroups();
    int QueryUsersCount(boolean p0, boolean p1);
    void RemoveChildGroups(int[] p0);
    void RemoveUsers(int[] p0);
    void SetDynamicMembershipRule(IPTFilter ptDynamicMembershipRule);
    Object UpdateDynamicMembers();
    void AddChildGroups(int p0);
    void RemoveChildGroups(int p0);
    IPTQueryResult QueryUsers(boolean p0, boolean p1);
    IPTQueryResult QueryUsers(boolean p0, boolean p1, int p2, int p3);
    void GrantActivityRights(Object[] p0);
    void RevokeActivityRights(Object[] p0);
}
