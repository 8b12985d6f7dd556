/*
 * Creates an external operation whose owner is picked on its SetJob page. Action 4 opens SetJob
 * with the first page's fields; the user tree link there is followed and node "1,2" checked.
 * Action 20 then returns the tree's space ID, and Finish stores the owner.
 */
package com.lansadex.portalpages.admin.editors.common.setjob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTStore;

class ChangeOwnerTest
{
    /** The owner chosen in the user tree of an editor's Set Job page becomes the object's owner on Finish. */
    @Test
    void TheOwnerChosenInTheTreeIsStored()
    {
        EditorClient editor = new EditorClient();
        editor.Open(PTStore.EXTERNALOPERATION, 0, 1);
        String strPage = editor.Post(4, "in_ta_cmdline", "owner.sh", "in_tx_timeout", "30", "in_hi_EditorNewPage", "SetJob");
        assertTrue(strPage.contains("Administrator"), strPage);
        Matcher url = Pattern.compile("window.open\\('[^?]*\\?([^']*name=Tree&[^']*)'").matcher(strPage);
        assertTrue(url.find(), strPage);
        // The link is fetched as matched, with no &amp; undone, because this pattern takes plain
        // ampersands.
        String strTree = editor.m_client.Get(url.group(1));
        String strTreeID = editor.m_client.ChooseInTreePage(strTree, "1,2");

        // The page must then name the chosen user, and the stored OwnerID must equal
        // PTStore.GUEST_USER_ID.
        strPage = editor.Post(20, "in_hi_OwnerTreeSpaceID", strTreeID);
        assertTrue(strPage.contains("Guest"), strPage);
        editor.FinishWithName("Owned Operation");

        assertEquals(PTStore.GUEST_USER_ID, EditorClient.Stored(PTStore.EXTERNALOPERATION, "Owned Operation").get(0).GetInt("OwnerID"));
    }
}
