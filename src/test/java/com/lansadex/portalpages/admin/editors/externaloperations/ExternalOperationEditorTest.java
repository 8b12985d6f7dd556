/*
 * Creates external operations through their editor and checks what Finish stores. One test stores
 * the command line and reopens the operation to show it. The other picks an existing job on the
 * job page of a new operation and checks that the job's JobList then holds only the new
 * operation's id, and that the job page lists the job again after the reopen.
 */
package com.lansadex.portalpages.admin.editors.externaloperations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;

class ExternalOperationEditorTest
{
    @Test
    void FinishStoresTheCommandLineAndTheNameFromTheNamesPage()
    {
        EditorClient editor = new EditorClient();
        editor.Open(58, 0, 1);
        // The command line and timeout are posted while moving to the names page.
        editor.Post(4, "in_ta_cmdline", "backup.sh --all", "in_tx_timeout", "30", "in_hi_EditorNewPage", "LocNames");
        editor.Post(2, "in_tx_Name", "Nightly Backup");

        PTObject op = EditorClient.Stored(58, "Nightly Backup").get(0);
        assertEquals("backup.sh --all", op.GetString("CommandLine"));
        String strPage = editor.Open(58, op.GetObjectID(), 1);
        assertTrue(strPage.contains("backup.sh --all"), strPage);
    }

    /** A job chosen on the job page of a new operation holds the operation once it is finished, and lists it when the operation reopens. */
    @Test
    void AJobChosenOnTheJobPageOfANewOperationHoldsItAfterFinish()
    {
        EditorClient editor = new EditorClient();
        // Create makes and stores a job through the editor and returns it, so its id can name the
        // tree node.
        PTObject job = editor.Create(256, "Cleanup Job", "in_ra_Schedule", "0");
        editor.Open(58, 0, 1);
        editor.Post(4, "in_ta_cmdline", "cleanup.sh", "in_tx_timeout", "30", "in_hi_EditorNewPage", "SetJob");
        // The node value is the job's type number and its id joined by a comma.
        assertTrue(editor.ChooseInTree("SelectPTObjectTree", "256," + job.GetObjectID()).contains("Cleanup Job"), editor.m_strPage);
        editor.FinishWithName("Cleanup");

        PTObject op = EditorClient.Stored(58, "Cleanup").get(0);
        // The job is updated when the operation is finished, not when the job is picked.
        assertEquals(java.util.List.of(Integer.valueOf(op.GetObjectID())), job.GetList("JobList"));
        editor.Open(58, op.GetObjectID(), 1);
        // The main page's fields are posted again while moving to the job page of the reopened
        // operation.
        String strPage = editor.Post(4, "in_ta_cmdline", "cleanup.sh", "in_tx_timeout", "30", "in_hi_EditorNewPage", "SetJob");
        assertTrue(strPage.contains("Cleanup Job"), strPage);
    }
}
