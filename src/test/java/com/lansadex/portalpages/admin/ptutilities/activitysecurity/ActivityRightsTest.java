/*
 * Checks the activity rights editors by posting their forms through an administrator PortalClient
 * and comparing the returned HTML with what the admin session reads from the store. NewActivity
 * creates a right in the custom activity editor, and CountRights counts stored rights by name.
 * ChooseGroupsAndFinish opens a right's editor from the rights list, posts a choice in its group
 * tree, links it back and finishes. Links, checkbox values and IDs are scraped from pages with
 * regular expressions, and "&amp;" is turned back into "&" before a scraped link is fetched. The
 * tests check that list edits reach the store only after the finishing post.
 */
package com.lansadex.portalpages.admin.ptutilities.activitysecurity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTActivityGroups;
import com.lansadex.server.IPTObject;

public class ActivityRightsTest
{
    private static int CountRights(String strName)
    {
        // Reads every activity right stored, not only the ones this test made, and counts the rows
        // whose column 16 text equals the name. The name is the receiver of equals, so a null cell
        // simply does not match.
        IPTSession session = PortalClient.AdminSession();
        IPTQueryResult rights = session.GetSessionInfo().QueryActivityRights();
        int nCount = 0;
        for (int i = 0; i < rights.RowCount(); i++)
        {
            if (strName.equals(rights.ItemAsString(i, 16))) nCount++;
        }
        return nCount;
    }

    /** Makes an activity right in the custom activity editor and finishes. */
    public static void NewActivity(PortalClient client, String strName, String strURI)
    {
        // The Get opens the editor space in this client before its form is posted. Only the name
        // and URI vary between callers; the description is always "Runs reports".
        client.Get("open=space&name=CustomActivityEditor&control=EditorStart&editorType=10");
        client.Post("", "in_hi_space", "CustomActivityEditor", "in_hi_control", "CustomRepost", "in_hi_page", "CustomMain",
            "in_hi_PostToSelf", "2", "in_tx_CreateName", strName, "in_tx_CreateDesc", "Runs reports", "in_tx_CreateURI", strURI);
    }

    @Test
    void FinishStoresANewActivityRightThatTheRightsListShowsAndRemoves()
    {
        PortalClient client = PortalClient.Administrator();
        NewActivity(client, "Report Runner", "urn:reports:run");
        // One creation gives exactly one right of this name. The second creation uses a different
        // URI but the same name, and the count stays at 1, so a duplicate name is not stored.
        assertEquals(1, CountRights("Report Runner"));
        NewActivity(client, "Report Runner", "urn:reports:other");
        assertEquals(1, CountRights("Report Runner"), "a second right of the same name is refused");

        String strPage = client.Get("open=space&name=MainActivityRightsEditor&control=EditorStart&editorType=10");
        assertTrue(strPage.contains("Report Runner"), strPage);
        // Captures a delete checkbox's name and its numeric value, then requires "Report Runner"
        // to follow without any other in_cb_DelRow field in between. This ties the checkbox to
        // that right's own row. DOTALL lets the gap span line breaks.
        Matcher box = Pattern.compile("name=\"(in_cb_DelRow\\d*)\"[^>]*value=\"(\\d+)\"((?!in_cb_DelRow).)*?Report Runner", Pattern.DOTALL).matcher(strPage);
        assertTrue(box.find(), strPage);
        // Posting that checkbox with 131 removes the row from the returned page. The count check
        // below shows the store still holds the right until the post of 2.
        strPage = client.Post("", "in_hi_space", "MainActivityRightsEditor", "in_hi_control", "MainActivityRightsRepost",
            "in_hi_page", "MainActivityRights", "in_hi_PostToSelf", "131", box.group(1), box.group(2));
        assertFalse(strPage.contains("Report Runner"), strPage);
        assertEquals(1, CountRights("Report Runner"), "nothing is removed before Finish");
        client.Post("", "in_hi_space", "MainActivityRightsEditor", "in_hi_control", "MainActivityRightsRepost",
            "in_hi_page", "MainActivityRights", "in_hi_PostToSelf", "2");
        assertEquals(0, CountRights("Report Runner"));
    }

    /** The rights list holds the built-in right to create rights (1), so it offers Add, which opens the editor of a new right. */
    @Test
    void TheRightsListOffersAddWhichOpensTheEditorOfANewRight()
    {
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=space&name=MainActivityRightsEditor&control=EditorStart&editorType=10");
        assertTrue(strPage.contains("onclick=\"CreateProperty(); return false;\""), strPage);
        // The Add button calls CreateProperty(). The test captures the query string that the
        // script passes to window.open and fetches it. The page it opens must carry
        // CustomActivityEditor as its in_hi_space, which proves Add leads to the editor of a new
        // right.
        String strEditor = client.Get(PortalClient.Find(strPage, "function CreateProperty\\(\\)\\s*\\{\\s*window.open\\('[^?]*\\?([^']*)'").replace("&amp;", "&"));
        assertEquals("CustomActivityEditor", PortalClient.Hidden(strEditor, "in_hi_space"), strEditor);
    }

    /** A group chosen in the tree of an activity right's editor holds that right after Finish. */
    @Test
    void GroupChosenInTheTreeIsGrantedTheRight()
    {
        IPTSession session = PortalClient.AdminSession();
        // The group is named and stored before the editor is used, so its ID exists to be chosen
        // as the tree node "2,<ID>".
        IPTObject group = (IPTObject) session.GetUserGroups().Create(1);
        group.SetName("Report Readers");
        group.Store();
        PortalClient client = PortalClient.Administrator();
        NewActivity(client, "Report Reader", "urn:reports:read");

        String strPage = client.Get("open=space&name=MainActivityRightsEditor&control=EditorStart&editorType=10");
        // The rights list encodes the space in the name as "+", so the link is found by
        // activityName=Report+Reader. The activity ID is then read from that same link's query for
        // the holders query below.
        Matcher edit = Pattern.compile("EditObject\\d*\\('[^?]*\\?([^']*activityName=Report\\+Reader[^']*)'").matcher(strPage);
        assertTrue(edit.find(), strPage);
        String strActivityID = Pattern.compile("activityID=(\\d+)").matcher(edit.group(1)).results().findFirst().get().group(1);
        strPage = client.Get(edit.group(1).replace("&amp;", "&"));
        // The editor's space ID is read from its hidden field and sent with both later posts to
        // this editor.
        String strSpaceID = Pattern.compile("name=\"in_hi_spaceID\"[^>]*value=\"(\\d+)\"").matcher(strPage).results().findFirst().get().group(1);
        Matcher tree = Pattern.compile("window.open\\('[^?]*\\?([^']*name=Tree&[^']*control=StartTree[^']*)'").matcher(strPage);
        assertTrue(tree.find(), strPage);
        String strTree = client.Get(tree.group(1));
        // ChooseInTreePage picks the group's node and returns the tree's space ID. Posting that ID
        // as in_hi_TreeSpaceID2 with 230 brings the choice into the editor, whose page must then
        // name the group; the post of 2 finishes.
        String strTreeID = client.ChooseInTreePage(strTree, "2," + group.GetObjectID());
        strPage = client.Post("", "in_hi_space", "CustomActivityEditor", "in_hi_spaceID", strSpaceID, "in_hi_control", "CustomRepost",
            "in_hi_page", "CustomMain", "in_hi_PostToSelf", "230", "in_hi_TreeSpaceID2", strTreeID);
        assertTrue(strPage.contains("Report Readers"), strPage);
        client.Post("", "in_hi_space", "CustomActivityEditor", "in_hi_spaceID", strSpaceID, "in_hi_control", "CustomRepost",
            "in_hi_page", "CustomMain", "in_hi_PostToSelf", "2");

        // The holders come from the global object opened with 55, queried by the activity ID. The
        // loop ORs every row's column 1 against the group's ID, so the row order does not matter.
        IPTQueryResult holders = ((IPTActivityGroups) session.OpenGlobalObject(55, false)).QueryAllGroups(Integer.parseInt(strActivityID));
        boolean bHeld = false;
        for (int i = 0; i < holders.RowCount(); i++)
        {
            bHeld |= group.GetObjectID() == holders.ItemAsInt(i, 1);
        }
        assertTrue(bHeld);
    }

    /** Swapping a group of a right for another in its editor revokes the right from the one and grants it to the other. */
    @Test
    void SwappingAGroupInTheEditorMovesTheRight()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTObject oldGroup = (IPTObject) session.GetUserGroups().Create(1);
        oldGroup.SetName("Report Auditors");
        oldGroup.Store();
        IPTObject newGroup = (IPTObject) session.GetUserGroups().Create(1);
        newGroup.SetName("Report Checkers");
        newGroup.Store();
        PortalClient client = PortalClient.Administrator();
        NewActivity(client, "Report Auditor", "urn:reports:audit");
        // The first call shows and checks only the old group. The second shows both groups but
        // checks only the new one. The assertions below expect that second call to revoke the
        // right from the old group and grant it to the new one.
        String strOld = "2," + oldGroup.GetObjectID();
        String strNew = "2," + newGroup.GetObjectID();
        String strActivityID = ChooseGroupsAndFinish(client, "Report Auditor", "in_hi_TreeShown", strOld, "in_cb_TreeNode", strOld);
        ChooseGroupsAndFinish(client, "Report Auditor", "in_hi_TreeShown", strOld, "in_hi_TreeShown", strNew, "in_cb_TreeNode", strNew);

        IPTQueryResult holders = ((IPTActivityGroups) session.OpenGlobalObject(55, false)).QueryAllGroups(Integer.parseInt(strActivityID));
        boolean bOld = false, bNew = false;
        for (int i = 0; i < holders.RowCount(); i++)
        {
            bOld |= oldGroup.GetObjectID() == holders.ItemAsInt(i, 1);
            bNew |= newGroup.GetObjectID() == holders.ItemAsInt(i, 1);
        }
        assertFalse(bOld, "the removed group loses the right");
        assertTrue(bNew, "the added group gets the right");
    }

    /** Opens the right's editor from the rights list, posts the choice in its group tree and finishes; gives the right's id. */
    private static String ChooseGroupsAndFinish(PortalClient client, String strName, String... treeChoice)
    {
        String strPage = client.Get("open=space&name=MainActivityRightsEditor&control=EditorStart&editorType=10");
        // Spaces in the name become "+", as in the list's links, and Pattern.quote makes the rest
        // of the name match literally. For example, "Report Auditor" is matched as
        // activityName=Report+Auditor.
        Matcher edit = Pattern.compile("EditObject\\d*\\('[^?]*\\?([^']*activityName=" + Pattern.quote(strName.replace(' ', '+')) + "[^']*)'").matcher(strPage);
        assertTrue(edit.find(), strPage);
        String strActivityID = Pattern.compile("activityID=(\\d+)").matcher(edit.group(1)).results().findFirst().get().group(1);
        strPage = client.Get(edit.group(1).replace("&amp;", "&"));
        String strSpaceID = PortalClient.SpaceID(strPage);
        Matcher tree = Pattern.compile("window.open\\('[^?]*\\?([^']*name=Tree&[^']*control=StartTree[^']*)'").matcher(strPage);
        assertTrue(tree.find(), strPage);
        String strTree = client.Get(tree.group(1));
        String strTreeID = PortalClient.SpaceID(strTree);
        // The tree's own form is posted directly. Its space name is read from the tree page, its
        // space ID is the tree's, and in_su_TreeOK submits OK. The treeChoice pairs are appended
        // after these, so callers must pass field names and values alternately.
        client.Post("", PortalClient.Append(new String[] { "in_hi_space", PortalClient.Hidden(strTree, "in_hi_space"),
            "in_hi_spaceID", strTreeID, "in_hi_control", "TreeRepost", "in_su_TreeOK", "OK" }, treeChoice));
        // The editor then takes the tree's result through 230 and is finished with 2. The ID
        // returned was read from the list link before the editor opened.
        client.Post("", "in_hi_space", "CustomActivityEditor", "in_hi_spaceID", strSpaceID, "in_hi_control", "CustomRepost",
            "in_hi_page", "CustomMain", "in_hi_PostToSelf", "230", "in_hi_TreeSpaceID2", strTreeID);
        client.Post("", "in_hi_space", "CustomActivityEditor", "in_hi_spaceID", strSpaceID, "in_hi_control", "CustomRepost",
            "in_hi_page", "CustomMain", "in_hi_PostToSelf", "2");
        return strActivityID;
    }
}
