package com.lansadex.portalpages.admin.editors.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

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
}
