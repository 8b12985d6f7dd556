/*
 * Drives the directory's accessible submit flow end to end as the administrator. It opens a
 * folder's directory view, follows the submit link, picks a data source on the first page and
 * gives a file path on the second, then checks the stored document and the folder listing. Each
 * post carries the space ID read from the page before it, so the steps must run in this order on
 * one client.
 */
package com.lansadex.portalpages.browsing.editors.directory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.browsing.directory.DirTest;
import com.lansadex.server.IPTDataSource;
import com.lansadex.server.IPTFolder;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

/** The directory's accessible view submits a document through its data source page and its document page. */
class DirSubmitTest_D
{
    @Test
    void ADocumentSubmittedThroughTheDataSourceAndDocumentPagesIsStoredInTheFolder()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTDataSource source = DirTest.DataSource(session, "File service", "Policy Share");
        IPTFolder folder = DirTest.Folder(session, 1, "Policies");
        PortalClient client = PortalClient.Administrator();

        String strDir = client.Get("open=17&objID=" + folder.GetObjectID() + "&DirMode=3&mode=2");
        // Only the query string after the '?' is captured, and its HTML-escaped ampersands are
        // turned back before it is requested.
        Matcher link = Pattern.compile("href=\"[^\"]*\\?([^\"]*DirSubmitAS_D[^\"]*)\"").matcher(strDir);
        assertTrue(link.find(), strDir);
        String strSources = client.Get(link.group(1).replace("&amp;", "&"));
        assertTrue(strSources.contains("Policy Share") && strSources.contains("in_se_CardDataSource"), strSources);

        // Selects the data source by its object ID and presses Next, with the space ID taken from
        // the data source page just fetched.
        String strCardPage = client.Post("", "in_hi_space", "DirSubmitAS_D", "in_hi_spaceID", PortalClient.Hidden(strSources, "in_hi_spaceID"),
            "in_hi_control", "DirRepost", "in_hi_page", "DirDataSourceDP_D", "in_se_CardDataSource", String.valueOf(source.GetObjectID()),
            "in_su_508PostToSelf_38", "Next");
        assertTrue(strCardPage.contains("in_fi_CardURL"), strCardPage);
        String strDone = client.Post("", "in_hi_space", "DirSubmitAS_D", "in_hi_spaceID", PortalClient.Hidden(strCardPage, "in_hi_spaceID"),
            "in_hi_control", "DirRepost", "in_hi_page", "DirSubmitCardDP_D", "in_fi_CardURL", "\\\\files\\policies\\leave.doc",
            "in_su_508PostToSelf_27", "Finish");
        // The status is read from the client's last response, which is the Finish post.
        assertEquals(200, client.m_lastResponse.GetStatus(), strDone);
        assertTrue(strDone.contains("[ptmsgs_portalbrowsingmsgs:1476]"), strDone);

        // The document is found by the file name at the end of the posted path, and it must point
        // at the chosen data source.
        PTObject card = EditorClient.Stored(PTStore.CARD, "leave.doc").get(0);
        assertEquals(source.GetObjectID(), card.GetInt("DataSourceID"));
        assertTrue(client.Get("open=17&objID=" + folder.GetObjectID() + "&DirMode=3&mode=2").contains("leave.doc"));
    }
}
