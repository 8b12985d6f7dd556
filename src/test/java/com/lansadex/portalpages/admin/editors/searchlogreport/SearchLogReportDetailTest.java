/*
 * Runs searches as if typed in the banner, then opens the search server tuning editor's report
 * list and follows the show-report link of the newest report to check its detail page.
 * SearchAndListReports and ReportIDs are also used by SearchLogReportListTest.
 */
package com.lansadex.portalpages.admin.editors.searchlogreport;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;

class SearchLogReportDetailTest
{
    /** Runs the searches from the banner, then opens the tuning editor's search log reports. */
    static EditorClient SearchAndListReports(EditorClient tuning, String... queries)
    {
        // Each post imitates the banner search form, so every query should appear in the report
        // that the list then shows.
        for (String strQuery : queries)
            tuning.m_client.Post("", "in_hi_space", "SearchResult", "in_hi_control", "bannerstart", "in_tx_query", strQuery);
        tuning.m_strPage = tuning.m_client.Get("open=space&name=SearchServerTuningEditor");
        tuning.Post(4, "in_hi_EditorNewPage", "SearchLogReport");
        return tuning;
    }

    /** The ids of the listed reports, oldest first. */
    static List<String> ReportIDs(String strPage)
    {
        // Each check box named in_cb_row carries one report id; results() yields the matches in
        // page order, so the list keeps that order.
        return Pattern.compile("name=\"in_cb_row\" value=\"(\\d+)\"").matcher(strPage).results().map(m -> m.group(1)).toList();
    }

    @Test
    void TheReportOfTwoSearchesListsTheirQueriesAndTheOneWithoutResults()
    {
        EditorClient tuning = SearchAndListReports(new EditorClient(), "Administrator", "qqzz nowhere");
        List<String> ids = ReportIDs(tuning.m_strPage);
        // The link is found by the showReport call that ends with the last id. The captured query
        // string lacks the view parameter, which is appended with the same id.
        String strLink = PortalClient.Find(tuning.m_strPage, "showReport\\('[^?]*\\?([^']*)' \\+ '&amp;view=' \\+ '" + ids.get(ids.size() - 1) + "'");
        String strPage = tuning.m_client.Get(strLink.replace("&amp;", "&") + "&view=" + ids.get(ids.size() - 1));
        assertTrue(strPage.contains(">Administrator</td>") && strPage.contains(">qqzz nowhere</td>"), strPage);
        // Different first and last positions prove the query appears at least twice on the page.
        assertTrue(strPage.indexOf(">qqzz nowhere</td>") != strPage.lastIndexOf(">qqzz nowhere</td>"), "it is also among the queries without results");
    }
}
