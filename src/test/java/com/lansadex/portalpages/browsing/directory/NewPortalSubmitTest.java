/*
 * Makes a web data source in its editor, then submits a document into a new folder through the
 * directory's advanced web submit. It picks that data source in the data source tree and posts the
 * document type radio value 0. It checks that exactly one object of class 18 is stored under the
 * submitted name and that its DocumentTypeID is 107.
 */
package com.lansadex.portalpages.browsing.directory;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;

// Runs before every other class: no test has finished the directory preferences (which write setting 71) yet.
@Order(1)
class NewPortalSubmitTest
{
    @Test
    void TheAdvancedWebSubmitWithTheDefaultDocumentTypeStoresTypeOneHundredSeven()
    {
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=35&mode=0&folderID=1&provEngName=WWW");
        editor.FinishWithName("New Portal Web Source", "in_ra_DisplayPage", "0");
        int nSourceID = EditorClient.Stored(35, "New Portal Web Source").get(0).GetObjectID();
        int nFolderID = DirTest.Folder(PortalClient.AdminSession(), 1, "New Portal Submissions").GetObjectID();
        // the submit menu's web entry opens the data source tree with the provider's CLSID; its choice posts action 26
        String strDir = editor.m_client.Get("open=17&objID=" + nFolderID + "&DirMode=2&mode=2");
        String strTree = PortalClient.Find(strDir, "window.open\\('[^?]*\\?([^']*subspace=DataSourceTreeSubSpace[^']*)'");
        // The tree page is requested with the CLSID added to the scraped query string, and then
        // the node made of 35 and the new source's id is chosen in it.
        editor.m_client.ChooseInTreePage(editor.m_client.Get(strTree + "{C0DD5910-8ADA-11D2-A0C6-0060979C42D8}"), "35," + nSourceID);
        editor.m_strPage = editor.m_client.Post("", "in_hi_space", "Dir", "in_hi_spaceID", PortalClient.SpaceID(strDir), "in_hi_control", "DirRepost",
            "in_hi_page", "DirEdit", "in_hi_PostToSelf", "26");

        // This post carries the URL and the radio value 0, and asks for the name page through
        // in_hi_EditorNewPage. The assertion confirms the editor reached that page before the name
        // is sent.
        editor.Post(4, "in_tx_CardURL", "http://intranet.example/new-portal.html", "in_ra_DocType", "0", "in_se_CardLanguage", "en",
            "in_hi_EditorNewPage", "WWWCardSubmitAdvancedName");
        assertEquals("WWWCardSubmitAdvancedName", editor.Hidden("in_hi_page"), editor.m_strPage);
        // This last post, with the name and an empty description, must store the object that the
        // assertions below look up by name.
        editor.Post(2, "in_tx_CardName", "New Portal Handbook", "in_tx_CardDescription", "");

        List<PTObject> found = EditorClient.Stored(18, "New Portal Handbook");
        assertEquals(1, found.size());
        assertEquals(107, found.get(0).GetInt("DocumentTypeID"));
    }
}
