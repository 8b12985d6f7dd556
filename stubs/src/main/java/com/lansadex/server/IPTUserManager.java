// Stand-in for the platform's IPTUserManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTUserManager
{
    int AcceptInvitation(String p0, String p1, String p2);
    IPTQueryResult GetLockedAccounts(String p0, int p1, int p2);
}
