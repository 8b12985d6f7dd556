// Stand-in for the platform's IPTUserManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTUserManager
{
    int AcceptInvitation(String strInvitationCode, String strUserName, String strPassword);
    IPTQueryResult GetLockedAccounts(String strFilter, int nStart, int nCount);
}
