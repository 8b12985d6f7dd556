/*
 * Exercises the document editor through EditorClient. Each test makes a document, opens it, posts
 * field values with an action code, and then reads the result from PTStore or from a freshly
 * opened editor. Here action 2 stores the edits (Finish), and 3 leaves the stored object as it was
 * (Cancel). Action 4 moves to the page named in in_hi_EditorNewPage. Opening a new EditorClient
 * checks what was stored, not what the open editing session still holds.
 */
package com.lansadex.portalpages.browsing.editors.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.browsing.directory.DirTest;
import com.lansadex.server.IPTCard;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTStore;

class CardEditorTest
{
    /**
     * Creates a document through the admin session's catalog, filed in folder 1, and stores it, so
     * each test starts from a stored object with a known name.
     */
    private static IPTCard Card(String strName)
    {
        IPTSession session = PortalClient.AdminSession();
        IPTCard card = session.GetCatalog().CreateCard();
        card.SetName(strName);
        card.SetCardSettings(3, new int[] { 1 });
        ((IPTServerContext) card).Store();
        return card;
    }

    @Test
    void FinishStoresTheDocumentsNewNameAndDescription()
    {
        IPTCard card = Card("Draft Report");
        EditorClient editor = new EditorClient();
        String strPage = editor.Open(18, card.GetObjectID(), 1);
        assertEquals("CardEditor", editor.Hidden("in_hi_space"), strPage);
        assertTrue(strPage.contains("value=\"Draft Report\""), strPage);

        editor.Post(2, "in_tx_Name", "Final Report", "in_tx_Description", "Approved in March", "in_tx_CrawlerTag", "");

        assertEquals("Final Report", PTStore.Get(18, card.GetObjectID()).GetString("Name"));
        assertEquals("Approved in March", PTStore.Get(18, card.GetObjectID()).GetString("Description"));
    }

    @Test
    void CancelKeepsTheStoredName()
    {
        IPTCard card = Card("Kept Name");
        EditorClient editor = new EditorClient();
        editor.Open(18, card.GetObjectID(), 1);

        editor.Post(3, "in_tx_Name", "Thrown Away");

        assertEquals("Kept Name", PTStore.Get(18, card.GetObjectID()).GetString("Name"));
    }

    /**
     * These are the main page fields that later posts repeat, so the editor's main page always
     * receives a complete form; Main appends test-specific pairs after them.
     */
    private static final String[] MAIN = { "in_tx_Name", "Travel Costs", "in_tx_Description", "", "in_tx_CrawlerTag", "" };

    private static String[] Main(String... more)
    {
        return PortalClient.Append(MAIN, more);
    }

    @Test
    void APropertyAddedOnThePropertiesListIsKeptOnRepostAndStoredOnFinish()
    {
        // Makes a property that the card does not have yet, so the add list has something to
        // offer; its object ID is read after PTStore.Add.
        com.lansadex.server.impl.core.PTObject region = new com.lansadex.server.impl.core.PTObject(36, 0, "Sales Region")
            .Set("Type", Integer.valueOf(8)).Set("Characteristics:11", Integer.valueOf(1));
        PTStore.Add(region);
        IPTCard card = Card("Travel Costs");
        EditorClient editor = new EditorClient();
        editor.Open(18, card.GetObjectID(), 1);
        String strRegion = String.valueOf(region.GetObjectID());

        // the properties list's add action (list 13) offers the properties not on the card
        assertTrue(editor.Post(1330, Main()).matches("(?s).*<option value=\"" + strRegion + "\">(<[^>]*>)*Sales Region.*"), editor.m_strPage);
        // Action 0 reposts without storing, and the page must echo the typed value, which shows
        // the added property survives the round trip.
        String strPage = editor.Post(0, Main("in_se_NewProperty", strRegion, "in_tx_Item130", "EMEA"));
        assertTrue(strPage.contains("name=\"in_tx_Item130\" value=\"EMEA\""), strPage);
        editor.Post(2, Main("in_se_NewProperty", strRegion, "in_tx_Item130", "EMEA"));

        // A fresh client reads what Finish stored rather than the editing session's copy.
        strPage = new EditorClient().Open(18, card.GetObjectID(), 1);
        assertTrue(strPage.contains("Sales Region") && strPage.contains("name=\"in_tx_Item130\" value=\"EMEA\""), strPage);
    }

    @Test
    void TheChosenLanguageIsKeptAcrossPagesAndStoredOnFinish()
    {
        IPTCard card = Card("Travel Costs");
        EditorClient editor = new EditorClient();
        editor.Open(18, card.GetObjectID(), 1);

        // The language is chosen while moving to the link settings page, and the next post moves
        // back, so the check below shows it was carried across pages before Finish.
        editor.Post(4, Main("in_se_CardLanguage", "fr", "in_hi_EditorNewPage", "CardEditorLinkSettings"));
        String strPage = editor.Post(4, "in_hi_EditorNewPage", "CardEditorMain");
        assertTrue(strPage.contains("<option value=\"fr\" selected=\"selected\">"), strPage);
        editor.Post(2, Main("in_se_CardLanguage", "fr"));

        assertEquals("fr", PTStore.Get(18, card.GetObjectID()).GetString("ContentLanguage"));
    }

    @Test
    void KeywordsTypedOnTheMainPageAreStoredAndShownWhenItReopens()
    {
        IPTCard card = Card("Travel Costs");
        EditorClient editor = new EditorClient();
        editor.Open(18, card.GetObjectID(), 1);

        editor.Post(2, Main("in_ta_Keywords", "mileage\nper diem"));

        String strPage = new EditorClient().Open(18, card.GetObjectID(), 1);
        // The newline between the two keywords must come back unchanged inside the textarea.
        assertTrue(strPage.contains(">mileage\nper diem</textarea>"), strPage);
    }

    @Test
    void TheDocumentsFoldersAreListedWithLinksToTheDirectory()
    {
        IPTSession session = PortalClient.AdminSession();
        // Two folders are made under folder 1, named by the loop index: index 0 gives Finance and
        // index 1 gives Audits.
        int[] folders = new int[2];
        for (int i = 0; i < 2; i++)
        {
            folders[i] = DirTest.Folder(session, 1, i == 0 ? "Finance" : "Audits").GetObjectID();
        }
        IPTCard card = session.GetCatalog().CreateCard();
        card.SetName("Audit Plan");
        card.SetCardSettings(3, folders);
        ((IPTServerContext) card).Store();

        // Escaped ampersands are turned back so the subfolder link can be matched as plain query
        // text.
        String strPage = new EditorClient().Open(18, card.GetObjectID(), folders[0]).replace("&amp;", "&");

        assertTrue(strPage.contains("/Catalog/Finance</a>") && strPage.contains("/Catalog/Audits</a>"), strPage);
        // The second folder's link uses the OpenSubFolder control with that folder's ID.
        assertTrue(strPage.contains("control=OpenSubFolder&subfolderID=" + folders[1]), strPage);
    }
}
