// Stand-in for the platform's IPTInvitation, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.XPDateTime;

public interface IPTInvitation
{
    int CreateNewInvitationCode(String strName, XPDateTime xpdtExpiration, int nNumberOfInvites);
    int GetDefaultProfileID();
    int GetUserFolderID();
    Object GetUserGroupIDs();
    IPTQueryResult QueryInvitationCodes();
    void SetDefaultProfileID(int nDefaultProfileID);
    void SetUserFolderID(int nUserFolderID);
    void SetUserGroupIDs(Object[] arrUserGroupIDs);
}
