/*
 * Tests move and copy in the object manager. Each test opens a folder's page. ChooseInTree follows
 * the folder tree URL from that page's script, picks the target folder and returns the tree's ID.
 * Post then sends the action with that tree ID and the checked objects, and the tests check where
 * the objects are stored and what each folder's page lists. Per these tests, action 51 moves
 * objects and action 52 copies them. Copying a group or a folder adds an object to the target and
 * leaves the original in place, while copying a single user is refused with a message.
 */
package com.lansadex.portalpages.admin.objmgr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.IPTObject;
import com.lansadex.server.impl.core.PTStore;

class ObjMgrMoveCopyTest
{
    /** Opens the folder tree from the object manager page, chooses the target folder in it and presses OK; returns the tree's space ID. */
    private static String ChooseInTree(PortalClient client, String strObjMgr, int nTargetID)
    {
        // The pattern needs a newline and two spaces before "strURL = '", which picks out this
        // assignment in the page's script; the group is the query string of the tree URL.
        Matcher url = Pattern.compile("\\n  strURL = '[^?]*\\?([^']*)';").matcher(strObjMgr);
        assertTrue(url.find(), strObjMgr);
        String strTree = client.Get(url.group(1));
        // A tree value joins 20 and a folder ID, in the form "20,<folderID>", and the target must
        // be offered before it is chosen.
        assertTrue(strTree.contains("value=\"20," + nTargetID + "\""), strTree);
        String strTreeID = client.ChooseInTreePage(strTree, "20," + nTargetID);
        // After the choice, the last response is the page that closes the tree, and it must call
        // treeSubmit.
        String strClose = client.m_lastResponse.GetBodyAsString();
        assertTrue(strClose.contains("treeSubmit"), strClose);
        return strTreeID;
    }

    private static String Post(PortalClient client, int nAction, int nFolderID, String strTreeID, String... values)
    {
        // ObjectIDs is always "1,2" and FolderTreeID ties the post to the tree where the target
        // was chosen; the caller supplies the checkbox fields.
        return client.Post("", PortalClient.Append(new String[] { "in_hi_space", "ObjMgr", "in_hi_control", "ObjMgrRepost", "in_hi_page", "ObjMgr",
            "in_hi_PostToSelf", String.valueOf(nAction), "in_hi_FolderID", String.valueOf(nFolderID), "in_hi_ObjectIDs", "1,2",
            "in_hi_FolderTreeID", strTreeID }, values));
    }

    @Test
    void MoveTakesTheChosenObjectsIntoTheFolderChosenInTheTree()
    {
        int nFrom = ObjMgrTest.NewFolder("Move From");
        int nTo = ObjMgrTest.NewFolder("Move To");
        int nUserID = ObjMgrTest.NewUser(nFrom, "Moving User");
        // A second user stays in the source folder, which shows that only the checked user moves.
        ObjMgrTest.NewUser(nFrom, "Staying Behind");
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=20&objID=" + nFrom + "&mode=2&ObjectIDs=1");

        String strTreeID = ChooseInTree(client, strPage, nTo);
        Post(client, 51, nFrom, strTreeID, "in_cb_Object1_ID", String.valueOf(nUserID));

        assertEquals(nTo, PTStore.Get(PTStore.USER, nUserID).GetInt("AdminFolderID"));
        assertTrue(client.Get("open=20&objID=" + nTo + "&mode=2&ObjectIDs=1").contains("Moving User"));
        assertFalse(client.Get("open=20&objID=" + nFrom + "&mode=2&ObjectIDs=1").contains("Moving User"));
    }

    @Test
    void CopyLeavesTheChosenGroupAndPutsACopyInTheFolderChosenInTheTree()
    {
        int nFrom = ObjMgrTest.NewFolder("Copy From");
        int nTo = ObjMgrTest.NewFolder("Copy To");
        IPTObject group = (IPTObject) PortalClient.AdminSession().GetUserGroups().Create(nFrom);
        group.SetName("Copied Group");
        group.Store();
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=20&objID=" + nFrom + "&mode=2&ObjectIDs=2");

        String strTreeID = ChooseInTree(client, strPage, nTo);
        Post(client, 52, nFrom, strTreeID, "in_cb_Object2_ID", String.valueOf(group.GetObjectID()));

        // The original group keeps its folder, and exactly one group must now sit in the target.
        assertEquals(nFrom, PTStore.Get(PTStore.USERGROUP, group.GetObjectID()).GetInt("AdminFolderID"));
        assertEquals(1, PTStore.Where(PTStore.USERGROUP, "AdminFolderID", Integer.valueOf(nTo)).size());
        assertTrue(client.Get("open=20&objID=" + nTo + "&mode=2&ObjectIDs=2").contains("Copied Group"));
        int nCopyID = PTStore.Where(PTStore.USERGROUP, "AdminFolderID", Integer.valueOf(nTo)).get(0).GetObjectID();
        // The copy's ID must not appear in the source folder's list. The check uses value="ID",
        // because the copy has the same name.
        assertFalse(client.Get("open=20&objID=" + nFrom + "&mode=2&ObjectIDs=2").contains("value=\"" + nCopyID + "\""));
    }

    @Test
    void ACopiedFoldersUserIsListedInTheCopyOnly()
    {
        int nFrom = ObjMgrTest.NewFolder("Copied Folder");
        int nTo = ObjMgrTest.NewFolder("Folder Copy Target");
        ObjMgrTest.NewUser(nFrom, "Folder Copy User");
        PortalClient client = PortalClient.Administrator();
        // The folder is posted from the root folder's page, as folder 1 with in_cb_Folder.
        String strPage = client.Get("open=20&objID=1&mode=2");

        String strTreeID = ChooseInTree(client, strPage, nTo);
        Post(client, 52, 1, strTreeID, "in_cb_Folder", String.valueOf(nFrom));

        // The copy is the first folder whose parent is the target, and the user copy is the first
        // user in that folder.
        int nCopyID = PTStore.Where(PTStore.ADMINFOLDER, "ParentFolderID", Integer.valueOf(nTo)).get(0).GetObjectID();
        int nUserCopyID = PTStore.Where(PTStore.USER, "AdminFolderID", Integer.valueOf(nCopyID)).get(0).GetObjectID();
        assertTrue(client.Get("open=20&objID=" + nCopyID + "&mode=2&ObjectIDs=1").contains("value=\"" + nUserCopyID + "\""));
        assertFalse(client.Get("open=20&objID=" + nFrom + "&mode=2&ObjectIDs=1").contains("value=\"" + nUserCopyID + "\""));
    }

    @Test
    void UsersAreNotCopied()
    {
        int nFrom = ObjMgrTest.NewFolder("Copy Users From");
        int nTo = ObjMgrTest.NewFolder("Copy Users To");
        int nUserID = ObjMgrTest.NewUser(nFrom, "Single User");
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=20&objID=" + nFrom + "&mode=2&ObjectIDs=1");

        String strTreeID = ChooseInTree(client, strPage, nTo);
        // Copying a user answers with message 1257 and leaves the target with no users.
        strPage = Post(client, 52, nFrom, strTreeID, "in_cb_Object1_ID", String.valueOf(nUserID));

        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:1257]"), strPage);
        assertEquals(0, PTStore.Where(PTStore.USER, "AdminFolderID", Integer.valueOf(nTo)).size());
    }
}
