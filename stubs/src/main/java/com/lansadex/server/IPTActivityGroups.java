// Stand-in for the platform's IPTActivityGroups, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTActivityGroups
{
    Object GetInterfaces(String strInterface);
    Object GrantRightToGroups(int nActivityID, Object[] arrGroups);
    IPTQueryResult QueryAllGroups(int nActivityID);
    Object RevokeRightFromGroups(int nActivityID, Object[] arrGroups);
}
