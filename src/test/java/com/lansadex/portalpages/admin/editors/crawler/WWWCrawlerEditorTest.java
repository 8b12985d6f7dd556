/*
 * Drives the web crawler editor page by page through one EditorClient, whose m_strPage holds the
 * current page that Post, Hidden and the link patterns read. The first test seeds the store with a
 * WWW data source, a destination folder and a document type. It fills each page, finishes with a
 * name, then reopens the stored crawler and checks that each page shows the saved values. The
 * second test only switches through every page of a new crawler. Because each Post sends the
 * fields of the page being left, the order of the posts decides which values reach which page.
 */
package com.lansadex.portalpages.admin.editors.crawler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class WWWCrawlerEditorTest
{
    /**
     * Adds a data source in admin folder 1 whose provider id is looked up from the provider
     * registered under the English name WWW, and returns the id PTStore.Add gives back, which the
     * editor URL then passes as dataSourceID.
     */
    static int WebDataSource(String strName)
    {
        return PTStore.Add(new PTObject(PTStore.DATASOURCE, 0, strName).Set("AdminFolderID", Integer.valueOf(1))
            .Set("ProviderCLSID", ClassTypeDescManager.GetInstance().GetRegisteredProvInfoGivenEnglishName("WWW").GetProviderCLSID()));
    }

    /** Picks a folder in the destination folder tree of the main page and comes back. */
    static void PickDestination(EditorClient editor, int nFolderID)
    {
        // Finds the tree link for the SelectPTObjectTree20 subspace; [^'] stops each part at the
        // quote that closes the attribute.
        Matcher m = Pattern.compile("open=space&name=Tree[^']*subspace=SelectPTObjectTree20&[^']*").matcher(editor.m_strPage);
        assertTrue(m.find(), editor.m_strPage);
        // Keeps the main page so that the post after the tree round trip is made from it.
        String strCrawlerPage = editor.m_strPage;
        String strTree = editor.m_client.Get(m.group());
        // A tree node is named by 17 and the folder id joined by a comma, so folder 5 gives
        // "17,5"; the id returned is then posted as in_hi_TreeSpaceID20.
        String strTreeID = editor.m_client.ChooseInTreePage(strTree, "17," + nFolderID);
        editor.m_strPage = strCrawlerPage;
        // The URL and link depth are sent along with the chosen tree, as fields of the main page.
        editor.Post(2030, "in_hi_TreeSpaceID20", strTreeID, "in_tx_URL", "http://intranet.example.com/", "in_se_LinksDeep", "2");
    }

    @Test
    void FinishStoresANewWebCrawlerWithItsPagesSettings()
    {
        int nSourceID = WebDataSource("Crawl Source");
        int nFolderID = PTStore.Add(new PTObject(PTStore.FOLDER, 0, "Crawled Pages").Set("ParentFolderID", Integer.valueOf(1)));
        int nDocTypeID = PTStore.Add(new PTObject(PTStore.DOCUMENTTYPE, 0, "Web Page Type"));
        EditorClient editor = new EditorClient();
        // objID=0 with mode=0 opens a new crawler bound to the seeded data source.
        editor.m_strPage = editor.m_client.Get("open=38&objID=0&mode=0&folderID=1&provEngName=WWW&dataSourceID=" + nSourceID);
        assertEquals("WWWCrMain", editor.Hidden("in_hi_page"), editor.m_strPage);
        PickDestination(editor, nFolderID);
        assertTrue(editor.m_strPage.contains("Crawled Pages"), editor.m_strPage);

        // Moving to the advanced settings page posts the main page's URL and depth, and the next
        // move posts the advanced settings, which are checked after the reopen.
        editor.Post(4, "in_hi_EditorNewPage", "CrAdvSettings", "in_tx_URL", "http://intranet.example.com/", "in_se_LinksDeep", "2");
        editor.Post(4, "in_hi_EditorNewPage", "CrDocType", "in_tx_CrawlerTag", "intranet", "in_tx_ProcessingThreads", "3",
            "in_tx_PullingThreads", "2", "in_ra_RejectedDocs", "0");
        // a mapping added through the extension editor that the document types page opens
        Matcher ext = Pattern.compile("open=space&name=GbDocTypeExtEditor[^']*").matcher(editor.m_strPage);
        assertTrue(ext.find(), editor.m_strPage);
        // As in PickDestination, the document types page is kept while the extension editor is
        // open and put back afterwards.
        String strDocTypes = editor.m_strPage;
        editor.m_strPage = editor.m_client.Get(ext.group());
        editor.Post(2, "in_hi_PopUpName", "", "in_ra_SelectRow", String.valueOf(nDocTypeID), "in_tx_CreateExt", "htm");
        editor.m_strPage = strDocTypes;
        // Post(0) redraws the document types page, which must now list htm and its type.
        assertTrue(editor.Post(0).contains("htm") && editor.m_strPage.contains("Web Page Type"), editor.m_strPage);
        editor.Post(4, "in_hi_EditorNewPage", "LocNames");
        editor.Post(2, "in_tx_Name", "Intranet Crawler", "in_ta_Description", "");

        PTObject crawler = EditorClient.Stored(38, "Intranet Crawler").get(0);
        // Reopening in mode 1 loads the stored crawler, and the page switches below read back each
        // saved value.
        String strPage = editor.Open(38, crawler.GetObjectID(), 1);
        assertEquals("WWWCrawlerEditor", editor.Hidden("in_hi_space"), strPage);
        assertTrue(strPage.contains("value=\"http://intranet.example.com/\"") && strPage.contains("Crawled Pages"), strPage);
        strPage = editor.Post(4, "in_hi_EditorNewPage", "CrAdvSettings");
        assertTrue(strPage.contains("name=\"in_tx_CrawlerTag\" class=\"formInputBoxText\" size=\"30\" value=\"intranet\""), strPage);
        assertTrue(strPage.contains("name=\"in_tx_ProcessingThreads\" class=\"formInputBoxText\" size=\"2\" maxlength=\"2\" value=\"3\""), strPage);
        assertTrue(strPage.contains("name=\"in_ra_RejectedDocs\" class=\"formRadio\" value=\"0\" checked"), strPage);
        strPage = editor.Post(4, "in_hi_EditorNewPage", "CrDocType");
        assertTrue(strPage.contains("htm") && strPage.contains("Web Page Type"), strPage);
    }

    @Test
    void EachPageOfTheEditorOpens()
    {
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=38&objID=0&mode=0&folderID=1&provEngName=WWW&dataSourceID=" + WebDataSource("Page Source"));
        // The list ends on WWWCrMain, so the loop also checks the return to the first page.
        for (String strPage : new String[] { "CrWebPageExc", "TargetSettings", "CrLinkSettings", "CrDocType", "CrAdvSettings", "SetJob", "LocNames", "WWWCrMain" })
        {
            editor.Post(4, "in_hi_EditorNewPage", strPage);
            assertEquals(strPage, editor.Hidden("in_hi_page"), editor.m_strPage);
        }
    }
}
