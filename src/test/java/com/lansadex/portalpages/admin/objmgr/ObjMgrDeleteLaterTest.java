package com.lansadex.portalpages.admin.objmgr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class ObjMgrDeleteLaterTest
{
    private static String Post(PortalClient client, String... values)
    {
        String[] all = new String[values.length + 6];
        System.arraycopy(new String[] { "in_hi_space", "ObjMgr", "in_hi_control", "ObjMgrRepost", "in_hi_page", "ObjMgr" }, 0, all, 0, 6);
        System.arraycopy(values, 0, all, 6, values.length);
        return client.Post("", all);
    }

    /** Delete later puts the folder on a job that the links pop-up names; the folder and its objects go when the job runs. */
    @Test
    void AFolderDeletedLaterGoesWhenItsJobRuns()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTAdminFolder folder = session.GetAdminCatalog().CreateAdminFolder(1, 0);
        folder.SetName("Retired Folder");
        folder.Store();
        IPTObject user = (IPTObject) session.GetUsers().Create(folder.GetObjectID());
        user.SetName("Retired User");
        user.Store();
        PortalClient client = PortalClient.Administrator();
        client.Get("open=20&objID=1&mode=2");

        String strPage = Post(client, "in_hi_PostToSelf", "55", "in_hi_FolderID", "1", "in_cb_Folder", String.valueOf(folder.GetObjectID()));

        Matcher popUp = Pattern.compile("window.open\\('[^?]*\\?([^']*ObjMgrABOLinks[^']*)'").matcher(strPage);
        assertTrue(popUp.find(), strPage);
        PTObject job = PTStore.Where(PTStore.JOB, "AdminFolderID", Integer.valueOf(PTStore.JOBS_FOLDER_ID)).stream()
            .filter(j -> j.GetList("JobList").contains(Integer.valueOf(folder.GetObjectID()))).findFirst().get();
        String strLinks = client.Get(popUp.group(1));
        assertTrue(strLinks.contains("Intrinsic Operations") && strLinks.contains("OpenJob(" + job.GetObjectID() + ")"), strLinks);
        assertNotNull(PTStore.Get(PTStore.ADMINFOLDER, folder.GetObjectID()));

        client.Get("open=20&objID=" + PTStore.JOBS_FOLDER_ID + "&mode=2&ObjectIDs=256");
        Post(client, "in_hi_PostToSelf", "56", "in_hi_FolderID", String.valueOf(PTStore.JOBS_FOLDER_ID), "in_hi_ObjectIDs", "256",
            "in_cb_Object256_ID", String.valueOf(job.GetObjectID()));

        assertNull(PTStore.Get(PTStore.ADMINFOLDER, folder.GetObjectID()));
        assertNull(PTStore.Get(PTStore.USER, user.GetObjectID()));
        assertNull(PTStore.Get(PTStore.JOB, job.GetObjectID()));
    }

    @Test
    void FoldersOfTheSystemAreNotPutOnAJob()
    {
        PortalClient client = PortalClient.Administrator();
        client.Get("open=20&objID=1&mode=2");
        int nJobs = PTStore.All(PTStore.JOB).size();

        String strPage = Post(client, "in_hi_PostToSelf", "55", "in_hi_FolderID", "1", "in_cb_Folder", String.valueOf(PTStore.JOBS_FOLDER_ID));

        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:1980]") && strPage.contains("[ptmsgs_portaladminmsgs:1261]"), strPage);
        assertEquals(nJobs, PTStore.All(PTStore.JOB).size());
        assertNotNull(PTStore.Get(PTStore.ADMINFOLDER, PTStore.JOBS_FOLDER_ID));
    }
}
