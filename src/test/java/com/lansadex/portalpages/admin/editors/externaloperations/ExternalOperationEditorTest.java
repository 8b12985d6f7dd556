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
        editor.Post(4, "in_ta_cmdline", "backup.sh --all", "in_tx_timeout", "30", "in_hi_EditorNewPage", "LocNames");
        editor.Post(2, "in_tx_Name", "Nightly Backup");

        PTObject op = EditorClient.Stored(58, "Nightly Backup").get(0);
        assertEquals("backup.sh --all", op.GetString("CommandLine"));
        String strPage = editor.Open(58, op.GetObjectID(), 1);
        assertTrue(strPage.contains("backup.sh --all"), strPage);
    }
}
