/*
 * Tests the DirPrefs editor through EditorClient, where Post(2, ...) finishes the editor and
 * stores the posted fields in the portal's config settings. Settings reads these settings back as
 * global object 53. The directory page (open=17) then shows whether the stored values take effect.
 * Here that means the documents per page and an added property column with sorting. The settings
 * are shared with other tests, so Restore posts the defaults again after each test and clears
 * setting 68.
 */
package com.lansadex.portalpages.common.dirprefs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.browsing.directory.DirTest;
import com.lansadex.server.IPTCard;
import com.lansadex.server.IPTFolder;
import com.lansadex.server.IPTServerConfigSettings;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;

class DirPrefsTest
{
    /**
     * Opens global object 53 through the administrator session as the config settings; the tests
     * read setting 58 from it, which holds the documents-per-page value that Finish stores.
     */
    private static IPTServerConfigSettings Settings()
    {
        IPTSession session = PortalClient.AdminSession();
        return (IPTServerConfigSettings) session.OpenGlobalObject(53, false);
    }

    @AfterEach
    void Restore()
    {
        // the settings are the portal's own: other tests see the defaults again
        EditorClient editor = new EditorClient();
        // The editor must be opened before its Finish post, which the EditorClient sends to the
        // opened editor.
        editor.OpenByName("DirPrefs", 0, 0, "");
        editor.Post(2, "in_tx_NumDocsPerPage", "20", "in_se_NumFolderColumns", "3");
        // Cleared separately from the editor post, since the defaults posted above do not reset
        // it.
        Settings().SetSetting(68, "");
    }

    @Test
    void FinishStoresHowManyDocumentsAPageShowsAndTheDirectoryFollows()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTFolder folder = DirTest.Folder(session, 1, "Paged");
        for (String strName : new String[] { "Memo One", "Memo Two", "Memo Three" })
        {
            IPTCard card = session.GetCatalog().CreateCard();
            card.SetName(strName);
            // Card setting 3 holds the folders the document is filed in; Store is needed before
            // the directory lists the card.
            card.SetCardSettings(3, new int[] { folder.GetObjectID() });
            ((IPTServerContext) card).Store();
        }
        EditorClient editor = new EditorClient();
        String strPage = editor.OpenByName("DirPrefs", 0, 0, "");
        assertTrue(strPage.contains("in_tx_NumDocsPerPage"), strPage);

        // Two documents per page splits the three memos into a page of two and a page of one.
        editor.Post(2, "in_tx_NumDocsPerPage", "2", "in_se_NumFolderColumns", "2");

        assertEquals(2, Settings().GetSettingAsInt(58));
        // Reopening the editor shows the stored value in the field; the regex keeps only the
        // digits of its value attribute.
        assertEquals("2", editor.OpenByName("DirPrefs", 0, 0, "").replaceAll("(?s).*name=\"in_tx_NumDocsPerPage\"[^>]*value=\"(\\d+)\".*", "$1"));
        String strDir = editor.m_client.Get("open=17&objID=" + folder.GetObjectID() + "&DirMode=1&mode=2");
        assertTrue(strDir.contains("Memo One") && strDir.contains("Memo Two"), strDir);
        assertFalse(strDir.contains("Memo Three"), strDir);
        // the next page's link shows the rest
        java.util.regex.Matcher next = java.util.regex.Pattern.compile("href=\"[^\"?]*\\?([^\"]*control=DirRepost[^\"]*subfolderID=" + folder.GetObjectID() + "[^\"]*)\"").matcher(strDir);
        assertTrue(next.find(), strDir);
        // The link comes from HTML, so "&amp;" is turned back into '&' before the query is
        // requested.
        strDir = editor.m_client.Get(next.group(1).replace("&amp;", "&"));
        assertTrue(strDir.contains("Memo Three") && !strDir.contains("Memo One"), strDir);
    }

    @Test
    void ANegativeNumberOfDocumentsShowsTheEditorsMessageAndStoresNothing()
    {
        EditorClient editor = new EditorClient();
        editor.OpenByName("DirPrefs", 0, 0, "");

        String strPage = editor.Post(2, "in_tx_NumDocsPerPage", "-4");

        assertTrue(strPage.contains("[ptmsgs_portalcommonmsgs:503]"), strPage);
        // Only checks that -4 was not stored; the value actually held is left open.
        assertFalse(-4 == Settings().GetSettingAsInt(58));
    }

    @Test
    void AColumnPickedInThePreferencesShowsInTheDirectoryAndSortsItsDocuments()
    {
        // A property object of class 36 with Type 8 and characteristic 2 set to 1; adding it to
        // the store lets the editor offer it as a column.
        com.lansadex.server.impl.core.PTObject priority = new com.lansadex.server.impl.core.PTObject(36, 0, "Priority")
            .Set("Type", Integer.valueOf(8)).Set("Characteristics:2", Integer.valueOf(1));
        com.lansadex.server.impl.core.PTStore.Add(priority);
        IPTSession session = PortalClient.AdminSession();
        IPTFolder folder = DirTest.Folder(session, 1, "Tickets");
        String[][] tickets = { { "Ticket A", "2-medium" }, { "Ticket B", "1-high" }, { "Ticket C", "3-low" } };
        for (String[] ticket : tickets)
        {
            IPTCard card = session.GetCatalog().CreateCard();
            card.SetName(ticket[0]);
            card.SetCardSettings(3, new int[] { folder.GetObjectID() });
            ((IPTServerContext) card).Store();
            // Each card gets its own priority value through an override on its property values,
            // after Store has given the card an id.
            card.GetPropertyValues().Add(priority.GetObjectID()).SetOverrideValue(ticket[1]);
        }
        EditorClient editor = new EditorClient();
        editor.OpenByName("DirPrefs", 0, 0, "");
        // Action 130 lists the properties that can be added; the chosen one is then posted with
        // Finish as in_se_NewProperty.
        assertTrue(editor.Post(130).contains(">Priority<"), editor.m_strPage);
        editor.Post(2, "in_se_NewProperty", String.valueOf(priority.GetObjectID()));

        String strDir = editor.m_client.Get("open=17&objID=" + folder.GetObjectID() + "&DirMode=1&mode=2");
        assertTrue(strDir.contains("sortBy=" + priority.GetObjectID()) && strDir.contains("1-high"), strDir);
        // The directory's hidden space id is needed to repost the same space with a sort order.
        String strSpaceID = strDir.replaceAll("(?s).*name=\"in_hi_spaceID\"[^>]*value=\"(\\d+)\".*", "$1");
        strDir = editor.m_client.Get("space=Dir&spaceID=" + strSpaceID + "&control=DirRepost&sortBy=" + priority.GetObjectID());

        // Sorted by the text values "1-high" < "2-medium" < "3-low", so Ticket B comes first, then
        // A, then C.
        assertTrue(strDir.indexOf("Ticket B") < strDir.indexOf("Ticket A") && strDir.indexOf("Ticket A") < strDir.indexOf("Ticket C"), strDir);
    }
}
