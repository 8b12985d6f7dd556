/*
 * Creates a group in the root folder and picks it for a new user in the user editor's group tree,
 * then finishes with login fields. It checks both the group's Users list and the reopened editor
 * page.
 */
package com.lansadex.portalpages.admin.editors.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class UserGroupsTest
{
    /** A group chosen in the user's group tree holds the new user after Finish; the user reopens with it listed. */
    @Test
    void GroupChosenInTheTreeHoldsTheUser()
    {
        int nGroupID = PTStore.Add(new PTObject(PTStore.USERGROUP, 0, "Field Sales").Set("AdminFolderID", Integer.valueOf(PTStore.ROOT_FOLDER_ID)));
        EditorClient editor = new EditorClient();
        editor.Open(PTStore.USER, 0, PTStore.ROOT_FOLDER_ID);
        // The group is not shown before it is chosen, so its later appearance comes from the tree
        // choice.
        assertFalse(editor.m_strPage.contains("Field Sales"));
        String[] login = { "in_tx_CreateName", "mgreen", "in_pw_CreateLogin", "secret2", "in_pw_ConfirmLogin", "secret2" };
        // The login fields are posted with the tree choice and again with the final post, so the
        // form holds them at both points.
        String strPage = editor.ChooseInTree("&Class=2&", PTStore.USERGROUP + "," + nGroupID, login);
        assertTrue(strPage.contains("Field Sales"), strPage);
        editor.Post(2, login);

        PTObject user = UserEditorTest.Named(PTStore.USER, "LoginName", "mgreen").get(0);
        // Users holds Integer ids, so the user's id is boxed before contains.
        assertTrue(PTStore.Get(PTStore.USERGROUP, nGroupID).GetList("Users").contains(Integer.valueOf(user.GetObjectID())));
        assertTrue(editor.Open(PTStore.USER, user.GetObjectID(), PTStore.ROOT_FOLDER_ID).contains("Field Sales"), editor.m_strPage);
        // The reopened page must still be the user editor, not another space.
        assertEquals("UserEditor", editor.Hidden("in_hi_space"));
    }
}
