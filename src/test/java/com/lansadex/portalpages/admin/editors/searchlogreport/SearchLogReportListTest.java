/*
 * Builds two reports from two rounds of searches, then deletes the newer one through the delete
 * dialog popup and a post. It checks that the older report stays and that listing again without a
 * search adds no report.
 */
package com.lansadex.portalpages.admin.editors.searchlogreport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;

class SearchLogReportListTest
{
    @Test
    void TheTuningEditorListsTheReportsAndDeletesTheCheckedOnes()
    {
        EditorClient tuning = SearchLogReportDetailTest.SearchAndListReports(new EditorClient(), "first period");
        // Each round of searching and listing adds a report, so the last id of each round tells
        // the two apart.
        String strKept = ReportIDsLast(tuning.m_strPage);
        String strPage = SearchLogReportDetailTest.SearchAndListReports(tuning, "second period").m_strPage;
        String strGone = ReportIDsLast(strPage);
        assertFalse(strKept.equals(strGone), strPage);

        // DoDelete opens the warning popup on the delete dialog control with the checked ids
        Matcher m = Pattern.compile("window.open\\('[^?]*\\?([^']*control=DeleteDialogControl[^']*)&reports=").matcher(strPage);
        assertTrue(m.find(), strPage);
        // The pattern stops before reports= so the test supplies its own id list, here only the
        // newer report.
        String strPopUp = tuning.m_client.Get(m.group(1).replace("&amp;", "&") + "&reports=" + strGone + "X");
        assertTrue(strPopUp.contains("opener.postToSelfAndDeleteReport(31,1)"), strPopUp);

        // Posting with 31, the action named in the popup's opener call, returns the new list
        // without the deleted report.
        List<String> ids = SearchLogReportDetailTest.ReportIDs(tuning.Post(31));
        assertTrue(ids.contains(strKept), tuning.m_strPage);
        assertFalse(ids.contains(strGone));
        assertEquals(ids, SearchLogReportDetailTest.ReportIDs(SearchLogReportDetailTest.SearchAndListReports(tuning).m_strPage), "no search, no new report");
    }

    /**
     * Assumes at least one listed report; an empty list makes get(-1) throw
     * IndexOutOfBoundsException.
     */
    private static String ReportIDsLast(String strPage)
    {
        List<String> ids = SearchLogReportDetailTest.ReportIDs(strPage);
        return ids.get(ids.size() - 1);
    }
}
