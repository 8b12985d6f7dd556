// Stand-in for the platform's IPTAccessList, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTAccessList
{
    void ClearCompletely();
    boolean IsAdminModified(IPTAccessList ptOldACL);
    void Merge(IPTAccessList ptACL);
    /** The access level the member (user or group ID) has in the list, 0 when none. */
    int GetMemberAccessLevel(int nMemberID);
    /** Gives the member (user or group ID) that access level in the list. */
    void SetMemberAccessLevel(int nMemberID, int nAccessLevel);
    /** Whether the list makes the object mandatory for the member (a group). */
    boolean GetMemberMandatory(int nMemberID);
    /** Makes the object mandatory for the member (a group) or not; IPTGadget.QueryMandatoryGroups lists those groups. */
    void SetMemberMandatory(int nMemberID, boolean bMandatory);
    /** The place of the mandatory object among the others (the lowest first). */
    int GetMandatoryPriority();
    void SetMandatoryPriority(int nPriority);
}
