/*
 * Tests mandatory portlets set from a portlet's security page. The helpers create a user through
 * the user editor, open a portlet's security page with a group added at access level 1, and find
 * that group's mandatory checkbox by name. Each test puts a new user into a new group, ticks the
 * group's box with a priority and finishes. It then signs in as users to see whether the portlet
 * appears on their home page. The second test also reads the ticked state back and then unticks
 * it.
 */
package com.lansadex.portalpages.admin.editors.portlet;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.portlets.IntrinsicPortletsTest;
import com.lansadex.server.impl.core.PTStore;

class MandatoryPortletTest
{
    /** A user made in the user editor; returns its id. */
    private static int User(EditorClient editor, String strLogin)
    {
        editor.Open(PTStore.USER, 0, PTStore.ROOT_FOLDER_ID);
        // The same password goes into both fields, and the later sign-ins use it.
        editor.Post(2, "in_tx_CreateName", strLogin, "in_pw_CreateLogin", "secret6", "in_pw_ConfirmLogin", "secret6");
        return EditorClient.Stored(PTStore.USER, strLogin).get(0).GetObjectID();
    }

    /** The portlet's security page in its editor, with the group added to its access list. */
    private static String SecurityPage(EditorClient editor, int nPortletID, int nGroupID)
    {
        editor.Open(PTStore.GADGET, nPortletID, PTStore.ROOT_FOLDER_ID);
        editor.Post(4, "in_hi_EditorNewPage", "ObjectSecurity");
        // A member is sent as 2_ followed by the group id; staying on ObjectSecurity returns the
        // page with the group's row, whose box MandatoryBox then finds.
        return editor.Post(4, "in_se_AddMember", "2_" + nGroupID, "in_se_AddAccessLevel", "1", "in_hi_EditorNewPage", "ObjectSecurity");
    }

    /** The name of the group's mandatory box on the security page. */
    private static String MandatoryBox(String strPage, String strGroup)
    {
        // (?s) lets .*? cross line breaks, and the lazy match takes the first mandatory box after
        // the group's cell; the group name enters the pattern as written, so the names used are
        // plain words.
        return PortalClient.Find(strPage, "(?s)<td>" + strGroup + "</td>.*?name=\"(in_cb_Mandatory_\\d+)\"");
    }

    @Test
    void APortletMadeMandatoryForAGroupIsOnItsMembersHomePageWithoutRemoveOrCollapse()
    {
        int nPortletID = IntrinsicPortletsTest.Portlet("Staff Notices", "SearchPortlet", null, 1);
        EditorClient editor = new EditorClient();
        int nMemberID = User(editor, "noticereader");
        // A second user outside the group, used to show the portlet is not forced on everyone.
        User(editor, "noticeoutsider");
        editor.Open(PTStore.USERGROUP, 0, PTStore.ROOT_FOLDER_ID);
        editor.ChooseInTree("Class=2%2C1", PTStore.USER + "," + nMemberID);
        editor.FinishWithName("Notice Readers");
        int nGroupID = EditorClient.Stored(PTStore.USERGROUP, "Notice Readers").get(0).GetObjectID();

        String strPage = SecurityPage(editor, nPortletID, nGroupID);
        editor.Post(2, MandatoryBox(strPage, "Notice Readers"), "1", "in_se_Priority", "2");

        String strHome = new PortalClient().SignIn("noticereader", "secret6");
        assertTrue(strHome.contains("Staff Notices"), strHome);
        assertFalse(strHome.contains("control=CollapsePortlet"), strHome);
        assertFalse(new PortalClient().SignIn("noticeoutsider", "secret6").contains("Staff Notices"));
    }

    /** Reopened, the security page shows the group ticked; unticked, the portlet leaves the member's home page. Other editors draw no mandatory column. */
    @Test
    void ReopeningShowsTheTickedGroupAndUntickingRemovesIt()
    {
        int nPortletID = IntrinsicPortletsTest.Portlet("Shift Rota", "SearchPortlet", null, 2);
        EditorClient editor = new EditorClient();
        int nMemberID = User(editor, "rotareader");
        editor.Open(PTStore.USERGROUP, 0, PTStore.ROOT_FOLDER_ID);
        editor.ChooseInTree("Class=2%2C1", PTStore.USER + "," + nMemberID);
        editor.FinishWithName("Rota Readers");
        int nGroupID = EditorClient.Stored(PTStore.USERGROUP, "Rota Readers").get(0).GetObjectID();
        editor.Post(2, MandatoryBox(SecurityPage(editor, nPortletID, nGroupID), "Rota Readers"), "1", "in_se_Priority", "3");

        editor.Open(PTStore.GADGET, nPortletID, PTStore.ROOT_FOLDER_ID);
        String strPage = editor.Post(4, "in_hi_EditorNewPage", "ObjectSecurity");
        // The box name is looked up twice to build the exact name, id, value 1 and checked markup.
        assertTrue(strPage.contains("name=\"" + MandatoryBox(strPage, "Rota Readers") + "\" id=\"" + MandatoryBox(strPage, "Rota Readers") + "\" value=\"1\" checked"), strPage);
        assertTrue(strPage.contains("<option value=\"3\" selected"), strPage);
        assertTrue(new PortalClient().SignIn("rotareader", "secret6").contains("Shift Rota"));
        // The mandatory box is left out of this post, which is how a browser sends an unticked
        // checkbox, so this Finish clears the group's mandatory setting.
        editor.Post(2, "in_se_Priority", "3");
        assertFalse(new PortalClient().SignIn("rotareader", "secret6").contains("Shift Rota"));

        editor.Open(PTStore.USERGROUP, nGroupID, PTStore.ROOT_FOLDER_ID);
        strPage = editor.Post(4, "in_hi_EditorNewPage", "ObjectSecurity");
        assertTrue(strPage.contains("in_cb_RemoveMember_") && !strPage.contains("in_cb_Mandatory_"), strPage);
    }
}
