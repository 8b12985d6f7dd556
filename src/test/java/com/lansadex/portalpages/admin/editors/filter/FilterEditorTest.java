/*
 * Checks that a new filter keeps its full-text term after Finish and a reopen. It also checks that
 * the test action reports how many stored documents the term matches, and that the report does not
 * come back on the next redraw.
 */
package com.lansadex.portalpages.admin.editors.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class FilterEditorTest
{
    @Test
    void FinishStoresANewFilterWithItsText()
    {
        EditorClient editor = new EditorClient();
        editor.Open(32, 0, 1);
        editor.Post(4, "in_tx_fulltext", "quarterly", "in_ra_topoperator", "and", "in_hi_isfilterform", "true", "in_hi_EditorNewPage", "LocNames");
        editor.Post(2, "in_tx_Name", "Quarterly Reports");

        PTObject filter = EditorClient.Stored(32, "Quarterly Reports").get(0);
        String strPage = editor.Open(32, filter.GetObjectID(), 1);
        assertTrue(strPage.contains("quarterly"), strPage);
    }

    @Test
    void TheTestReportCountsTheDocumentsThatTheFilterFinds()
    {
        // Two of the three names contain the term, and the third must not be counted.
        for (String strName : new String[] { "Budget Review 2024", "Budget Review 2025", "Staff Handbook" })
        {
            PTStore.Add(new PTObject(18, 0, strName).Set("ParentFolderID", Integer.valueOf(1)));
        }
        EditorClient editor = new EditorClient();
        editor.Open(32, 0, 1);
        // Post 13 with the filter fields returns the page with the test report.
        String strPage = editor.Post(13, "in_tx_fulltext", "budget", "in_ra_topoperator", "and", "in_hi_isfilterform", "true");

        // The term is lower case while the names start with "Budget", so the count of 2 holds only
        // if matching ignores case.
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:2601] 2"), strPage);
        // the report is shown once
        strPage = editor.Post(0, "in_tx_fulltext", "budget", "in_ra_topoperator", "and", "in_hi_isfilterform", "true");
        assertTrue(!strPage.contains("[ptmsgs_portaladminmsgs:2601]"), strPage);
    }
}
