// Stand-in for the platform's IPTAuditManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.XPDateTime;

public interface IPTAuditManager
{
    Object DiscardOldAuditMsgs(int nMessageTypes, XPDateTime xpdtFrom, XPDateTime xpdtTo);
    String GetArchivePath();
    int GetAuditingState();
    int GetDaysInArchive();
    int GetDaysInDB();
    IPTQueryResult QueryAuditMsgs(int p0, int nMessageTypes, int nSkip, int p3, Object[][] filters, int nSortType);
    void SetArchivePath(String strArchivePath);
    void SetDaysInArchive(int nDaysInArchive);
    void SetDaysInDB(int nDaysInDB);
    Object TurnOnGlobalAuditing(int nMessageTypes);
}
