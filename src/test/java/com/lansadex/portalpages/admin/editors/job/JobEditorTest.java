/*
 * Drives the job editor: storing a new job, adding an operation chosen from a tree and removing it
 * again, and reading a job's run history. Each new job first posts action 4 with a schedule value
 * and the names page, then action 2 with the name, after which Stored finds the job.
 */
package com.lansadex.portalpages.admin.editors.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;

class JobEditorTest
{
    @Test
    void FinishStoresANewJob()
    {
        EditorClient editor = new EditorClient();
        editor.Open(256, 0, 1);
        editor.Post(4, "in_ra_Schedule", "0", "in_hi_EditorNewPage", "LocNames");
        editor.Post(2, "in_tx_Name", "Weekly Crawl");

        PTObject job = EditorClient.Stored(256, "Weekly Crawl").get(0);
        String strPage = editor.Open(256, job.GetObjectID(), 1);
        assertEquals("JobEditor", editor.Hidden("in_hi_space"), strPage);
    }

    @Test
    void AnOperationChosenInTheOperationTreeIsStoredAndListedWhenTheJobReopens()
    {
        EditorClient editor = new EditorClient();
        PTObject op = editor.Create(58, "Archive Logs", "in_ta_cmdline", "archive.sh", "in_tx_timeout", "30");

        editor.Open(256, 0, 1);
        // The operation tree is picked by matching 58 in its link, and the entry value pairs that
        // class with the operation's id.
        String strPage = editor.ChooseInTree("58", "58," + op.GetObjectID());
        assertTrue(strPage.contains("Archive Logs"), strPage);
        editor.Post(4, "in_ra_Schedule", "0", "in_hi_EditorNewPage", "LocNames");
        editor.Post(2, "in_tx_Name", "Archive Job");

        PTObject job = EditorClient.Stored(256, "Archive Job").get(0);
        assertEquals(java.util.List.of(Integer.valueOf(op.GetObjectID())), job.GetList("JobList"));
        strPage = editor.Open(256, job.GetObjectID(), 1);
        // Captures the value of the delete box on row 1, the row labelled Archive Logs.
        String strRow = PortalClient.Find(strPage, "name=\"in_cb_DelRow1\" [^>]*value=\"(\\d+)\"></td>\\s*<td[^>]*>&nbsp;Archive Logs<");

        // taken off the list, the operation leaves the job
        editor.Post(131, "in_cb_DelRow1", strRow);
        editor.Post(2);
        assertEquals(0, job.GetList("JobList").size());
    }

    @Test
    void RunOnceNowRecordsARunShownInTheHistoryWithItsLog()
    {
        EditorClient editor = new EditorClient();
        editor.Open(256, 0, 1);
        // With schedule -2, the test expects the stored job to already have a run listed on its
        // history page.
        editor.Post(4, "in_ra_Schedule", "-2", "in_hi_EditorNewPage", "LocNames");
        editor.Post(2, "in_tx_Name", "Nightly Import");
        PTObject job = EditorClient.Stored(256, "Nightly Import").get(0);

        editor.Open(256, job.GetObjectID(), 1);
        String strPage = editor.Post(4, "in_hi_EditorNewPage", "JobHistory");
        Matcher run = Pattern.compile("OpenJobDetailPopUp\\((\\d+),'Nightly\\+Import'").matcher(strPage);
        assertTrue(run.find(), strPage);
        // The page builds each log URL by appending a row number. The prefix up to &ndrow= is
        // captured here, and the run's number, the job name and runtime=now are added to it below.
        Matcher url = Pattern.compile("openURL = '[^?]*\\?([^']*)&ndrow='").matcher(strPage);
        assertTrue(url.find(), strPage);
        String strLog = editor.m_client.Get(url.group(1) + "&ndrow=" + run.group(1) + "&jobname=Nightly+Import&runtime=now");
        // Accepts the quoted job name either HTML-escaped or plain.
        assertTrue(strLog.contains("Job &quot;Nightly Import&quot;") || strLog.contains("Job \"Nightly Import\""), strLog);
    }
}
