/*
 * Exercises the tree pop-ups that the group editor opens to choose members and parents. The first
 * test plays the round trip by hand. It reads the tree link from the editor page and fetches the
 * tree. It posts the tree's OK with a user ticked and checks that the reply writes the tree's id
 * into the opener's field. It then posts the editor's return action with that id.
 * NewGroupWithMember does the same choice through ChooseInTree and FinishWithName, so the later
 * tests can build group chains and check which groups each tree leaves out.
 */
package com.lansadex.portalpages.admin.editors.group;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;

class GroupMemberTreeTest
{
    /** The members tree opens from the group editor, shows the users, and its selection becomes a member. */
    @Test
    void MemberChosenInTheTreeIsStored()
    {
        EditorClient editor = new EditorClient();
        editor.Open(2, 0, 1);
        // Captures the query string of the window.open call for the tree whose Class parameter is
        // 2%2C1, the URL-encoded form of 2,1.
        Matcher link = Pattern.compile("window.open\\('[^?]*\\?([^']*name=Tree&[^']*Class=2%2C1[^']*)'").matcher(editor.m_strPage);
        assertTrue(link.find());
        String strTree = editor.m_client.Get(link.group(1));
        assertTrue(strTree.contains("value=\"1,2\""), strTree);
        // The tree runs in its own space; its id is posted back to the tree and is also the value
        // the editor receives when the tree closes.
        String strTreeID = PortalClient.Hidden(strTree, "in_hi_spaceID");
        // The name of the editor field the tree fills on close, read from the Input parameter of
        // the link.
        String strInput = Pattern.compile("Input=([a-zA-Z_0-9]+)").matcher(link.group(1)).results().findFirst().get().group(1);

        // in_hi_TreeShown is sent twice so that both nodes count as shown, while only 1,2 is
        // ticked.
        String strClose = editor.m_client.Post("", "in_hi_space", "Tree", "in_hi_spaceID", strTreeID, "in_hi_control", "TreeRepost",
            "in_hi_TreeShown", "1,1", "in_hi_TreeShown", "1,2", "in_cb_TreeNode", "1,2", "in_su_TreeOK", "OK");
        assertTrue(strClose.contains("'" + strInput + "'].value = '" + strTreeID + "'") && strClose.contains("window.close()"), strClose);

        // The search starts at OnReturnFromTree so that the first postToSelf number found is the
        // one that script posts, not another action earlier on the page.
        String strAdd = Pattern.compile("postToSelf\\('(\\d+)'\\)").matcher(editor.m_strPage.substring(editor.m_strPage.indexOf("OnReturnFromTree"))).results().findFirst().get().group(1);
        String strPage = editor.Post(Integer.parseInt(strAdd), strInput, strTreeID);
        assertTrue(strPage.contains("Guest"), strPage);
        editor.Post(4, "in_hi_EditorNewPage", "LocNames");
        editor.Post(2, "in_tx_Name", "Tree Members");

        PTObject group = EditorClient.Stored(2, "Tree Members").get(0);
        assertTrue(group.GetList("Users").contains(Integer.valueOf(2)), String.valueOf(group.GetList("Users")));
    }

    // A new group made in the group editor with the group chosen in its member tree; returns its id.
    private static int NewGroupWithMember(EditorClient editor, String strName, int nMemberID)
    {
        editor.Open(2, 0, 1);
        editor.ChooseInTree("Class=2%2C1", "2," + nMemberID);
        editor.FinishWithName(strName);
        // get(0) takes the first stored match and throws when none exists, so the names given here
        // are kept distinct.
        return EditorClient.Stored(2, strName).get(0).GetObjectID();
    }

    /** A group's member tree hides the group itself and every group above it, not only its direct parents. */
    @Test
    void TheMemberTreeHidesTheGroupAndAllItsAncestors()
    {
        EditorClient editor = new EditorClient();
        int nLow = editor.Create(2, "Ancestry Low").GetObjectID();
        int nOther = editor.Create(2, "Ancestry Other").GetObjectID();
        // Builds the chain in which Top holds Mid and Mid holds Low, with Other outside it; Low's
        // member tree must hide Low and both ancestors but still offer Other.
        int nMid = NewGroupWithMember(editor, "Ancestry Mid", nLow);
        int nTop = NewGroupWithMember(editor, "Ancestry Top", nMid);

        editor.Open(2, nLow, 1);
        String strTree = editor.m_client.Get(PortalClient.Find(editor.m_strPage, "window.open\\('[^?]*\\?([^']*name=Tree&[^']*Class=2%2C1[^']*)'"));
        assertTrue(strTree.contains("value=\"2," + nOther + "\""), strTree);
        for (int nHidden : new int[] { nLow, nMid, nTop })
            assertFalse(strTree.contains("value=\"2," + nHidden + "\""), strTree);
    }

    /** An existing group's parent tree hides its member groups, so none of them can become its parent. */
    @Test
    void TheParentTreeOfAGroupHidesItsMemberGroups()
    {
        EditorClient editor = new EditorClient();
        int nMember = editor.Create(2, "Nested Member").GetObjectID();
        int nOther = editor.Create(2, "Nested Other").GetObjectID();
        int nGroup = NewGroupWithMember(editor, "Nested Holder", nMember);

        editor.Open(2, nGroup, 1);
        // Class=2 followed by & or the closing quote picks the parent tree link and skips the
        // member tree's Class=2%2C1 link.
        String strTree = editor.m_client.Get(PortalClient.Find(editor.m_strPage, "window.open\\('[^?]*\\?([^']*name=Tree&[^']*Class=2[&'][^']*)'"));
        assertTrue(strTree.contains("value=\"2," + nOther + "\""), strTree);
        assertFalse(strTree.contains("value=\"2," + nMember + "\""), strTree);
    }
}
