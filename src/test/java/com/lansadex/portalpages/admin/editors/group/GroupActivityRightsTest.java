/*
 * Picks an activity right in the activity rights tree opened from the group editor's rights page,
 * and checks that finishing the new group stores exactly that right in its ActivityRights list and
 * shows it after a reopen. The right is created at the start and removed at the end, so rights
 * listed by other tests stay as they were.
 */
package com.lansadex.portalpages.admin.editors.group;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.admin.ptutilities.activitysecurity.ActivityRightsTest;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class GroupActivityRightsTest
{
    @Test
    void ARightPickedInTheActivityRightsTreeIsGrantedToTheGroupOnFinish()
    {
        EditorClient editor = new EditorClient();
        ActivityRightsTest.NewActivity(editor.m_client, "Create Reports", "urn:reports:create");
        editor.Open(2, 0, 1);
        String strPage = editor.Post(4, "in_hi_EditorNewPage", "GroupActivityRightsDP");
        // Captures the query of the tree URL that the page opens with window.open.
        Matcher m = Pattern.compile("window.open\\('[^']*\\?(open=space&name=ActivityRightsTree[^']*)'").matcher(strPage);
        assertTrue(m.find(), strPage);
        String strTree = editor.m_client.Get(m.group(1));
        // (?s) lets the match cross lines, and ((?!value=).)* keeps it from passing another
        // value=, so the id captured is the one on the node just before "Create Reports".
        int nRightID = Integer.parseInt(PortalClient.Find(strTree, "(?s)value=\"6,(\\d+)\"((?!value=).)*Create Reports"));
        // Post 130 applies the tree choice sent as in_hi_TreeSpaceID1, and the page must then list
        // the right.
        strPage = editor.Post(130, "in_hi_TreeSpaceID1", editor.m_client.ChooseInTreePage(strTree, "6," + nRightID));
        assertTrue(strPage.contains("Create Reports"), strPage);

        editor.FinishWithName("Report Writers");
        PTObject group = EditorClient.Stored(2, "Report Writers").get(0);
        assertEquals(List.of(Integer.valueOf(nRightID)), group.GetList("ActivityRights"));
        editor.Open(2, group.GetObjectID(), 1);
        assertTrue(editor.Post(4, "in_hi_EditorNewPage", "GroupActivityRightsDP").contains("Create Reports"), editor.m_strPage);
        // the right is the test's own: other tests list the rights
        PTStore.Remove(PTStore.ACTIVITYRIGHT, nRightID);
    }
}
