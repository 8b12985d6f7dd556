package com.lansadex.portalpages.admin.ptutilities.jobfolders;

import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.ISelectPTObjectModelRO;

/**
 * Read-only job folders list model with per-folder job lookup.
 */
public interface IJobFoldersListModelRO extends ISelectPTObjectModelRO
{

    /**
     * Retrieve a sub-array of JobFolder data
     * @return Object[nJobs][nAtts]
     */
    Object[][] GetJobsByFolder(int _nArrIndex, int _nObjID);

}
