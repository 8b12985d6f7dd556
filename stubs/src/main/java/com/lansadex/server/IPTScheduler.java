// Stand-in for the platform's IPTScheduler, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.XPDateTime;

public interface IPTScheduler
{
    void AssignJobFolder(String p0, int p1);
    void DeleteJobHistory(XPDateTime p0);
    Object[][] GetPage(int p0);
    Object KillRunningJob(int p0, int p1);
    int OpenLogForRead(int p0, int p1);
    int OpenLogForSearch(int p0, int p1, String p2);
    IPTQueryResult QueryJobAssignmentsByServer(String p0);
    IPTQueryResult QueryJobHistory(XPDateTime p0, XPDateTime p1, int p2);
    IPTQueryResult QueryJobServerStatus(String p0);
    Object RegisterJobServer(String p0, String p1);
    Object UnassignJobFolder(String p0, int p1);
    Object UnregisterJobServer(String p0);
    IPTObjectManager GetScheduledJobs();
    IPTQueryResult QueryJobsByOperation(int nClassID, int nObjectID);
    IPTQueryResult QueryJobAssignmentsByFolder(int nFolderID);
}
