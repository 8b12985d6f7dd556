/*
 * Checks that finishing a new lockbox in a single post stores it together with two property
 * objects, named by the username and password fields and linked as its ChildProperties, and that
 * the stored lockbox reopens by its id.
 */
package com.lansadex.portalpages.admin.editors.lockbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class LockboxEditorTest
{
    @Test
    void FinishStoresTheLockboxWithItsUserNameAndPasswordProperties()
    {
        EditorClient editor = new EditorClient();
        editor.OpenByName("LockboxEditor", 60, 0, "");
        editor.Post(2, "in_tx_Name", "Mail Lockbox", "in_ta_Description", "", "in_tx_Username_Name", "Mail User", "in_tx_Password_Name", "Mail Password");

        List<PTObject> lockboxes = EditorClient.Stored(60, "Mail Lockbox");
        assertEquals(1, lockboxes.size());
        PTObject user = EditorClient.Stored(PTStore.PROPERTY, "Mail User").get(0);
        PTObject password = EditorClient.Stored(PTStore.PROPERTY, "Mail Password").get(0);
        // Order is asserted: the username property must come first and the password property
        // second.
        Object[] children = (Object[]) lockboxes.get(0).Get("ChildProperties");
        assertEquals(user.GetObjectID(), PTStore.ToInt(children[0]));
        assertEquals(password.GetObjectID(), PTStore.ToInt(children[1]));

        // Reopening passes the stored id where the new lockbox passed 0.
        String strPage = editor.OpenByName("LockboxEditor", 60, lockboxes.get(0).GetObjectID(), "");
        assertTrue(strPage.contains("Mail Lockbox"), strPage);
    }
}
