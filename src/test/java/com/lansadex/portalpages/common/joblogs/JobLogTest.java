/*
 * Creates a job through object manager 256, opens the object-manager page for folder 1 and posts
 * action 56 with the job's checkbox ticked to run it. The run is then looked up in the scheduler's
 * job history. The ids from its history row are passed to the JobLogAS display page, which must
 * show the run's start and finish lines.
 */
package com.lansadex.portalpages.common.joblogs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;

class JobLogTest
{
    @Test
    void TheLogOfAJobRunFromTheObjectManagerShows()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTObject job = (IPTObject) session.GetObjectManagers(256).Create(1);
        job.SetName("Nightly Cleanup");
        job.Store();
        PortalClient client = PortalClient.Administrator();
        client.Get("open=20&objID=1&mode=2&ObjectIDs=256");
        client.Post("", "in_hi_space", "ObjMgr", "in_hi_control", "ObjMgrRepost", "in_hi_page", "ObjMgr", "in_hi_PostToSelf", "56",
            "in_hi_FolderID", "1", "in_hi_ObjectIDs", "256", "in_cb_Object256_ID", String.valueOf(job.GetObjectID()));
        // the object manager runs a copy of the job, named after it
        IPTQueryResult runs = session.GetScheduler().QueryJobHistory(null, null, 0);
        // The newest history row is taken to be the run just started; the columns are picked by
        // the numeric ids passed to ItemAsString and ItemAsInt.
        int nRow = runs.RowCount() - 1;
        assertTrue(runs.ItemAsString(nRow, 1048576).startsWith("Nightly Cleanup"), runs.ItemAsString(nRow, 1048576));

        // The history row's id goes in as ndrow, and action 30 in in_hi_PostToSelf makes the
        // repost control show the log.
        String strLog = client.Get("open=space&name=JobLogAS&page=JobLogDisplayDP&control=JobLogRepost&in_hi_PostToSelf=30&ndrow="
            + runs.ItemAsInt(nRow, 2097152) + "&jobname=Nightly+Cleanup&runtime=now");

        assertTrue(strLog.contains("Nightly Cleanup[ptmsgs_portaladminmsgs:1989]&quot; (" + runs.ItemAsInt(nRow, 65536) + ") started by user 1."), strLog);
        assertTrue(strLog.contains("finished."));
    }
}
