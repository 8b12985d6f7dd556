/*
 * Drives the folder editor of class 20 through EditorClient as an administrator: a new folder is
 * opened in folder 1, posted with an action, and the store is then searched by name to see what
 * was kept. Each test makes its own EditorClient, so the hidden inputs Post sends come from that
 * test's last page.
 */
package com.lansadex.portalpages.admin.editors.adminfolder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;

class AdminFolderEditorTest
{
    @Test
    void FinishStoresTheNewFolderAndItReopensWithItsName()
    {
        EditorClient editor = new EditorClient();
        // Object ID 0 makes Open send mode=0, a new object; the stored folder's ParentFolderID
        // must then equal this folder ID, 1.
        editor.Open(20, 0, 1);
        assertEquals("AdminFolderEditor", editor.Hidden("in_hi_space"));
        // Unlike FinishWithName, action 2 is posted from the first page itself, with the name and
        // description sent as plain fields.
        editor.Post(2, "in_tx_Name", "Sales Admin", "in_ta_Description", "Sales objects");

        assertEquals(1, EditorClient.Stored(20, "Sales Admin").size());
        PTObject folder = EditorClient.Stored(20, "Sales Admin").get(0);
        assertEquals("Sales objects", folder.GetString("Description"));
        assertEquals(1, folder.GetInt("ParentFolderID"));
        String strPage = editor.Open(20, folder.GetObjectID(), 1);
        assertTrue(strPage.contains("value=\"Sales Admin\""), strPage);
    }

    @Test
    void CancelStoresNothing()
    {
        EditorClient editor = new EditorClient();
        editor.Open(20, 0, 1);
        editor.Post(3, "in_tx_Name", "Never Stored");
        assertTrue(EditorClient.Stored(20, "Never Stored").isEmpty());
    }

    @Test
    void AnEmptyNameShowsTheEditorsMessageAndStoresNothing()
    {
        EditorClient editor = new EditorClient();
        editor.Open(20, 0, 1);
        // All folders are counted rather than searched by name, since an empty name cannot be
        // looked up.
        int nBefore = com.lansadex.server.impl.core.PTStore.All(20).size();
        String strPage = editor.Post(2, "in_tx_Name", "");
        assertEquals(nBefore, com.lansadex.server.impl.core.PTStore.All(20).size());
        assertEquals("AdminFolderEditor", editor.Hidden("in_hi_space"), strPage);
        assertTrue(strPage.contains("[ptmsgs_portalinfrastructure:1]"), strPage);
    }
}
