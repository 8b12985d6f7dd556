/*
 * Drives the group editor through EditorClient and then checks the store directly. The first test
 * moves a new group to its names page, finishes it with a name, and reopens it by id, expecting
 * the GroupEditor space back. The second test makes a parent group with an existing group chosen
 * in the member tree. It then opens the member group, removes the parent from that group's own
 * list and finishes, and checks that the parent's ChildGroups no longer holds the member.
 */
package com.lansadex.portalpages.admin.editors.group;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;

class GroupEditorTest
{
    @Test
    void FinishStoresANewGroup()
    {
        EditorClient editor = new EditorClient();
        editor.Open(2, 0, 1);
        editor.Post(4, "in_hi_EditorNewPage", "LocNames");
        editor.Post(2, "in_tx_Name", "Sales Team");

        // Stored returns a List, so get(0) throws if Finish stored nothing under the name, and the
        // lookup itself fails the test.
        PTObject group = EditorClient.Stored(2, "Sales Team").get(0);
        String strPage = editor.Open(2, group.GetObjectID(), 1);
        assertEquals("GroupEditor", editor.Hidden("in_hi_space"), strPage);
    }

    @Test
    void AMemberGroupListsTheGroupItIsMemberOfAndLeavesIt()
    {
        EditorClient editor = new EditorClient();
        PTObject member = editor.Create(2, "Member Team");
        editor.Open(2, 0, 1);
        editor.ChooseInTree("Class=2%2C1", "2," + member.GetObjectID());
        editor.FinishWithName("Parent Team");
        PTObject parent = EditorClient.Stored(2, "Parent Team").get(0);
        assertTrue(parent.GetList("ChildGroups").contains(Integer.valueOf(member.GetObjectID())));

        // the member group's "member of" list holds the parent; removed there, the parent lets it go
        String strPage = editor.Open(2, member.GetObjectID(), 1);
        // Captures the row number of the delete box whose row is labelled Parent Team; the box
        // carries the value 0.
        String strList = PortalClient.Find(strPage, "name=\"in_cb_DelRow(\\d+)\" [^>]*value=\"0\"></td>\\s*<td[^>]*>&nbsp;<img[^>]*>&nbsp;Parent Team<");
        // The action is the row number times 100 plus 31, so row 3 posts 331, and the box is sent
        // with the value the page gave it.
        editor.Post(Integer.parseInt(strList) * 100 + 31, "in_cb_DelRow" + strList, "0");
        editor.Post(2);
        assertFalse(parent.GetList("ChildGroups").contains(Integer.valueOf(member.GetObjectID())));
    }
}
