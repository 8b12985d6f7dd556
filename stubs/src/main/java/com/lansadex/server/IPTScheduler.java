// Stand-in for the platform's IPTScheduler, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.XPDateTime;

public interface IPTScheduler
{
    void AssignJobFolder(String strServerName, int nFolderID);
    void DeleteJobHistory(XPDateTime xpdtDeleteFrom);
    Object[][] GetPage(int nPage);
    Object KillRunningJob(int nRunID, int p1);
    int OpenLogForRead(int nInstanceID, int nPageSize);
    int OpenLogForSearch(int nInstanceID, int nPageSize, String strSearchText);
    IPTQueryResult QueryJobAssignmentsByServer(String strServerName);
    IPTQueryResult QueryJobHistory(XPDateTime xpdtFrom, XPDateTime xpdtTo, int nJobID);
    IPTQueryResult QueryJobServerStatus(String strServerName);
    Object RegisterJobServer(String strServerName, String strServerAddress);
    Object UnassignJobFolder(String strServerName, int nFolderID);
    Object UnregisterJobServer(String strServerName);
    IPTObjectManager GetScheduledJobs();
    IPTQueryResult QueryJobsByOperation(int nClassID, int nObjectID);
    IPTQueryResult QueryJobAssignmentsByFolder(int nFolderID);
}
