package com.lansadex.portalpages.admin.editors.searchlogreport;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class SearchLogReportListTest
{
    private static int Report(String strStart)
    {
        PTObject report = new PTObject(PTStore.GLOBAL, 0, "Search log report");
        report.Set("STATUS", "OK").Set("STARTDATE", strStart).Set("ENDDATE", "2026-03-31");
        return PTStore.Add(report);
    }

    @Test
    void TheTuningEditorListsTheReportsAndDeletesTheCheckedOnes()
    {
        int nKept = Report("2026-03-01");
        int nGone = Report("2026-03-02");
        EditorClient tuning = new EditorClient();
        tuning.m_strPage = tuning.m_client.Get("open=space&name=SearchServerTuningEditor");
        String strPage = tuning.Post(4, "in_hi_EditorNewPage", "SearchLogReport");
        assertTrue(strPage.contains("2026-03-01") && strPage.contains("2026-03-02"), strPage);
        assertTrue(strPage.contains("name=\"in_cb_row\" value=\"" + nGone + "\""), strPage);

        // DoDelete opens the warning popup on the delete dialog control with the checked ids
        Matcher m = Pattern.compile("window.open\\('[^?]*\\?([^']*control=DeleteDialogControl[^']*)&reports=").matcher(strPage);
        assertTrue(m.find(), strPage);
        String strPopUp = tuning.m_client.Get(m.group(1).replace("&amp;", "&") + "&reports=" + nGone + "X");
        assertTrue(strPopUp.contains("opener.postToSelfAndDeleteReport(31,1)"), strPopUp);
        assertNull(PTStore.Find(nGone));
        assertNotNull(PTStore.Find(nKept));

        strPage = tuning.Post(31);
        assertTrue(strPage.contains("2026-03-01"), strPage);
        assertFalse(strPage.contains("2026-03-02"), strPage);
    }
}
