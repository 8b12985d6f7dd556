package com.lansadex.portalpages.browsing.editors.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.IPTCard;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.server.impl.core.PTStore;

class CardEditorTest
{
    private static IPTCard Card(String strName)
    {
        IPTSession session = PortalObjectsFactory.CreateSession();
        session.Connect("administrator", "admin", null);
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
}
