/*
 * Tests the delete-later action of the object manager on folders. The first test posts action 55
 * for a new folder holding a user and finds the links pop-up URL in the answer. It finds the job
 * in the jobs folder whose JobList holds the folder, and checks that the pop-up names that job
 * while the folder still exists. It then runs the job with action 56 from the jobs folder's page
 * and checks that the folder, its user and the job are gone. The second test checks that choosing
 * the jobs folder itself shows two messages and adds no job.
 */
package com.lansadex.portalpages.admin.objmgr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class ObjMgrDeleteLaterTest
{
    /** Delete later puts the folder on a job that the links pop-up names; the folder and its objects go when the job runs. */
    @Test
    void AFolderDeletedLaterGoesWhenItsJobRuns()
    {
        int nFolderID = ObjMgrTest.NewFolder("Retired Folder");
        int nUserID = ObjMgrTest.NewUser(nFolderID, "Retired User");
        PortalClient client = PortalClient.Administrator();
        // The root folder's object manager page is loaded before its form is posted.
        client.Get("open=20&objID=1&mode=2");

        String strPage = ObjMgrTest.Post(client, "in_hi_PostToSelf", "55", "in_hi_FolderID", "1", "in_cb_Folder", String.valueOf(nFolderID));

        // Captures the query of the pop-up URL that contains ObjMgrABOLinks.
        Matcher popUp = Pattern.compile("window.open\\('[^?]*\\?([^']*ObjMgrABOLinks[^']*)'").matcher(strPage);
        assertTrue(popUp.find(), strPage);
        // The job is the first one in the jobs folder whose JobList holds the folder's ID. get()
        // throws if none does, which fails the test.
        PTObject job = PTStore.Where(PTStore.JOB, "AdminFolderID", Integer.valueOf(PTStore.JOBS_FOLDER_ID)).stream()
            .filter(j -> j.GetList("JobList").contains(Integer.valueOf(nFolderID))).findFirst().get();
        String strLinks = client.Get(popUp.group(1));
        assertTrue(strLinks.contains("Intrinsic Operations") && strLinks.contains("OpenJob(" + job.GetObjectID() + ")"), strLinks);
        assertNotNull(PTStore.Get(PTStore.ADMINFOLDER, nFolderID));

        // The jobs folder is opened with ObjectIDs=256, and the post uses the same value in the
        // checkbox name in_cb_Object256_ID.
        client.Get("open=20&objID=" + PTStore.JOBS_FOLDER_ID + "&mode=2&ObjectIDs=256");
        ObjMgrTest.Post(client, "in_hi_PostToSelf", "56", "in_hi_FolderID", String.valueOf(PTStore.JOBS_FOLDER_ID), "in_hi_ObjectIDs", "256",
            "in_cb_Object256_ID", String.valueOf(job.GetObjectID()));

        assertNull(PTStore.Get(PTStore.ADMINFOLDER, nFolderID));
        assertNull(PTStore.Get(PTStore.USER, nUserID));
        assertNull(PTStore.Get(PTStore.JOB, job.GetObjectID()));
    }

    @Test
    void FoldersOfTheSystemAreNotPutOnAJob()
    {
        PortalClient client = PortalClient.Administrator();
        client.Get("open=20&objID=1&mode=2");
        // The job count taken before the post must equal the count after it.
        int nJobs = PTStore.All(PTStore.JOB).size();

        String strPage = ObjMgrTest.Post(client, "in_hi_PostToSelf", "55", "in_hi_FolderID", "1", "in_cb_Folder", String.valueOf(PTStore.JOBS_FOLDER_ID));

        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:1980]") && strPage.contains("[ptmsgs_portaladminmsgs:1261]"), strPage);
        assertEquals(nJobs, PTStore.All(PTStore.JOB).size());
        assertNotNull(PTStore.Get(PTStore.ADMINFOLDER, PTStore.JOBS_FOLDER_ID));
    }
}
