// Stand-in for the platform's IPTAuditManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.XPDateTime;

public interface IPTAuditManager
{
    Object DiscardOldAuditMsgs(int p0, XPDateTime p1, XPDateTime p2);
    String GetArchivePath();
    int GetAuditingState();
    int GetDaysInArchive();
    int GetDaysInDB();
    IPTQueryResult QueryAuditMsgs(int p0, int p1, int p2, int p3, Object[][] p4, int p5);
    void SetArchivePath(String strArchivePath);
    void SetDaysInArchive(int nDaysInArchive);
    void SetDaysInDB(int nDaysInDB);
    Object TurnOnGlobalAuditing(int p0);
}
