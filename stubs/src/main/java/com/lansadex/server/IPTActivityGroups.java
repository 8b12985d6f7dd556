// Stand-in for the platform's IPTActivityGroups, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTActivityGroups
{
    Object GetInterfaces(String strInterface);
    Object GrantRightToGroups(int p0, Object[] p1);
    IPTQueryResult QueryAllGroups(int p0);
    Object RevokeRightFromGroups(int p0, Object[] p1);
}
