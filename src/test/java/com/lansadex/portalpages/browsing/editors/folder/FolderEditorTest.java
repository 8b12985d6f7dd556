package com.lansadex.portalpages.browsing.editors.folder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;

class FolderEditorTest
{
    @Test
    void FinishStoresTheNewFolderUnderItsParentAndItReopensWithItsName()
    {
        EditorClient editor = new EditorClient();
        editor.Open(17, 0, 1);
        assertEquals("FolderEditor", editor.Hidden("in_hi_space"));

        editor.Post(2, "in_tx_Name", "Contracts", "in_tx_Description", "Signed contracts");

        assertEquals(1, EditorClient.Stored(17, "Contracts").size());
        PTObject folder = EditorClient.Stored(17, "Contracts").get(0);
        assertEquals("Signed contracts", folder.GetString("Description"));
        assertEquals(1, folder.GetInt("ParentFolderID"));
        assertTrue(editor.Open(17, folder.GetObjectID(), 1).contains("value=\"Contracts\""));
    }

    @Test
    void CancelStoresNothing()
    {
        EditorClient editor = new EditorClient();
        editor.Open(17, 0, 1);
        editor.Post(3, "in_tx_Name", "Never Made");
        assertTrue(EditorClient.Stored(17, "Never Made").isEmpty());
    }

    @Test
    void AnEmptyNameIsRefusedByThePagesOwnCheckWithItsMessage()
    {
        String strPage = new EditorClient().Open(17, 0, 1);
        String strCheck = strPage.substring(strPage.indexOf("function CheckName()"));
        assertTrue(strCheck.contains("alert(\"[ptmsgs_portalbrowsingmsgs:417]\")"), strPage);
    }
}
