/*
 * Checks the editor that gives several chosen documents the same link settings. Each test puts
 * cards in a fresh folder, posts that folder's edit view with some cards ticked to open the
 * editor, then posts Finish or Cancel with refresh fields and reads the stored values back from
 * PTStore. m_nFolderID must be set before Card or Open runs, since both build on it.
 */
package com.lansadex.portalpages.browsing.editors.multipledocumentlinksettings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.browsing.directory.DirTest;
import com.lansadex.server.IPTCard;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class MultipleCardLinkSettingsTest
{
    /**
     * Folder that holds the test's cards. The test sets it before any Card or Open call, and Open
     * reads it again for every later edit view.
     */
    private int m_nFolderID;

    private int Card(IPTSession session, String strName)
    {
        IPTCard card = session.GetCatalog().CreateCard();
        card.SetName(strName);
        // Setting 3 gets a one-element array with the folder's id; the smart sort test reads this
        // same setting back as a card's folders.
        card.SetCardSettings(3, new int[] { m_nFolderID });
        ((IPTServerContext) card).Store();
        return card.GetObjectID();
    }

    // The directory's edit view with the documents chosen, sent to the link settings editor (action 21).
    private EditorClient Open(int... cardIDs)
    {
        EditorClient editor = new EditorClient();
        String strDir = editor.m_client.Get("open=17&objID=" + m_nFolderID + "&DirMode=2&mode=2");
        // With (?s) and .* on both sides, replaceAll leaves only the captured value; if the hidden
        // field is missing, no match occurs and the whole page comes back unchanged.
        String strSpaceID = strDir.replaceAll("(?s).*name=\"in_hi_spaceID\"[^>]*value=\"([^\"]*)\".*", "$1");
        String[] fields = { "in_hi_space", "Dir", "in_hi_spaceID", strSpaceID, "in_hi_control", "DirRepost", "in_hi_page", "DirEdit", "in_hi_PostToSelf", "21" };
        // Each chosen card adds one more in_cb_document pair, as ticked checkboxes would; with no
        // ids the editor is opened with no documents.
        for (int nCardID : cardIDs)
            fields = PortalClient.Append(fields, "in_cb_document", String.valueOf(nCardID));
        editor.m_strPage = editor.m_client.Post("", fields);
        return editor;
    }

    private static PTObject Stored(int nCardID)
    {
        return PTStore.Get(PTStore.CARD, nCardID);
    }

    @Test
    void FinishGivesEveryChosenDocumentTheNewLinkSettings()
    {
        IPTSession session = PortalClient.AdminSession();
        m_nFolderID = DirTest.Folder(session, 1, "Links").GetObjectID();
        int nFirst = Card(session, "Vendor List");
        int nSecond = Card(session, "Price Sheet");
        int nOther = Card(session, "Untouched");

        EditorClient editor = Open(nFirst, nSecond);
        assertEquals("MultipleCardLinkSettings", editor.Hidden("in_hi_space"), editor.m_strPage);
        // The editor lists the chosen names joined by ", " in the order the ids were passed.
        assertTrue(editor.m_strPage.contains("Vendor List, Price Sheet"), editor.m_strPage);
        // Finish with refresh option 1, value 9, unit 5 and link validity ticked; the loop below
        // expects exactly these values on both chosen cards.
        editor.Post(2, "in_ra_refresh", "1", "in_tx_refresheveryvalue", "9", "in_se_refresheveryunit", "5", "in_cb_linkvalidity", "on");

        for (int nID : new int[] { nFirst, nSecond })
        {
            assertEquals(9, Stored(nID).GetInt("CardRefreshRateValue"));
            assertEquals(5, Stored(nID).GetInt("CardRefreshRateUnits"));
            assertEquals(Boolean.TRUE, Stored(nID).Get("CheckLinkOnly"));
        }
        // The card that was not chosen must not pick up the new value.
        assertNotEquals(9, Stored(nOther).GetInt("CardRefreshRateValue"));

        EditorClient cancelled = Open(nFirst, nSecond);
        // Cancel (action 3) with a different value 2 must leave the 9 stored by the earlier
        // Finish.
        cancelled.Post(3, "in_ra_refresh", "1", "in_tx_refresheveryvalue", "2", "in_se_refresheveryunit", "5");
        assertEquals(9, Stored(nSecond).GetInt("CardRefreshRateValue"));
    }
}
