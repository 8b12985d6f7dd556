/*
 * Checks the page editor both ways: finishing with a name stores one page, while posting action 3
 * from the names page stores nothing under the typed name.
 */
package com.lansadex.portalpages.admin.editors.page;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTStore;

class PageEditorTest
{
    @Test
    void FinishStoresThePage()
    {
        EditorClient editor = new EditorClient();
        editor.OpenByName("PageEditor", PTStore.PAGE, 0, "");
        editor.FinishWithName("Team News");
        assertEquals(1, EditorClient.Stored(PTStore.PAGE, "Team News").size());
    }

    @Test
    void CancelStoresNothing()
    {
        EditorClient editor = new EditorClient();
        editor.OpenByName("PageEditor", PTStore.PAGE, 0, "");
        editor.Post(4, "in_hi_EditorNewPage", "LocNames");
        // The name is sent with the action 3 post itself, so a page would be found under it if
        // that post stored one.
        editor.Post(3, "in_tx_Name", "Cancelled Page", "in_ta_Description", "");
        assertTrue(EditorClient.Stored(PTStore.PAGE, "Cancelled Page").isEmpty());
    }
}
