/*
 * Drives the approval pages as a signed-in administrator through PortalClient, after setting up
 * users and cards directly through the admin session or the store. Each test posts an approval
 * form and then checks the stored status values and the pages shown afterwards. Migration requests
 * go through the object manager in RequestMigration. RowOf finds the numbered radio row of a named
 * item so that each post targets the right row. The checked statuses are MigrationStatus 1 after a
 * request, 2 after approval (radio value 1) and 3 after rejection (radio value 2).
 */
package com.lansadex.portalpages.admin.approval;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.browsing.directory.DirTest;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTDataSource;
import com.lansadex.server.IPTObject;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class ApprovalTest
{
    /**
     * Creates a fresh admin folder named after the user and stores the user in it, then returns
     * the user's object ID. Each AdminSession call connects a new administrator session.
     */
    private static int NewUser(String strName)
    {
        IPTAdminFolder folder = PortalClient.AdminSession().GetAdminCatalog().CreateAdminFolder(1, 0);
        folder.SetName("Folder of " + strName);
        folder.Store();
        IPTObject user = (IPTObject) PortalClient.AdminSession().GetUsers().Create(folder.GetObjectID());
        user.SetName(strName);
        user.Store();
        return user.GetObjectID();
    }

    /** Asks in the object manager for the user to be approved for migration. */
    private static void RequestMigration(PortalClient client, int nUserID, String strComment)
    {
        // The folder comes from the stored user record. The GET opens the object manager on that
        // folder before the form is posted to it.
        int nFolderID = PTStore.Get(PTStore.USER, nUserID).GetInt("AdminFolderID");
        client.Get("open=20&objID=" + nFolderID + "&mode=2&ObjectIDs=1");
        // The user is selected through the in_cb_Object1_ID checkbox, and the request comment
        // travels in in_hi_Comment.
        client.Post("", "in_hi_space", "ObjMgr", "in_hi_control", "ObjMgrRepost", "in_hi_page", "ObjMgr", "in_hi_PostToSelf", "57",
            "in_hi_FolderID", String.valueOf(nFolderID), "in_hi_ObjectIDs", "1", "in_cb_Object1_ID", String.valueOf(nUserID),
            "in_hi_Comment", strComment);
    }

    @Test
    void AnObjectAskedForMigrationIsApprovedAndItsRequestorSeesItApproved()
    {
        int nUserID = NewUser("Migrating Mary");
        PortalClient client = PortalClient.Administrator();
        RequestMigration(client, nUserID, "for the test portal");
        // A pending migration request leaves MigrationStatus at 1.
        assertEquals(1, PTStore.Get(PTStore.USER, nUserID).GetInt("MigrationStatus"));

        String strPage = client.Get("open=space&name=ObjectApproval");
        assertTrue(strPage.contains("Migrating Mary"), strPage);
        assertTrue(strPage.contains("for the test portal"), strPage);
        // The row number depends on the order of the rendered page, so it is read from the page
        // rather than assumed.
        int nRow = RowOf(strPage, "in_ra_ap_User_", "Migrating Mary");
        client.Post("", "in_hi_space", "ObjectApproval", "in_hi_control", "ApprovalControl", "in_hi_PostToSelf", "10",
            "in_hi_ApprovalType", "User", "in_ra_ap_User_" + nRow, "1");

        // Approval sets the status to 2 and removes the user from the approval list. The status
        // page then shows the user with message 541.
        assertEquals(2, PTStore.Get(PTStore.USER, nUserID).GetInt("MigrationStatus"));
        assertFalse(client.Get("open=space&name=ObjectApproval").contains("Migrating Mary"));
        String strStatus = client.Get("open=space&name=ObjectApprovalStatus");
        assertTrue(strStatus.contains("Migrating Mary") && strStatus.contains("[ptmsgs_portalcommonmsgs:541]"), strStatus);
    }

    @Test
    void TheStatusMenuLabelsAKindWithItsPluralNameID()
    {
        PortalClient client = PortalClient.Administrator();
        RequestMigration(client, NewUser("Labelled Lena"), "");
        String strStatus = client.Get("open=space&name=ObjectApprovalStatus");
        assertTrue(strStatus.contains("Labelled Lena"), strStatus);
        // A label built from ID -1 would mean the kind's plural name ID was not found.
        assertFalse(strStatus.contains("[ptmsgs_portaladminmsgs:-1]"), strStatus);
    }

    @Test
    void ARejectedObjectShowsRejectedToItsRequestor()
    {
        int nUserID = NewUser("Refused Rita");
        PortalClient client = PortalClient.Administrator();
        RequestMigration(client, nUserID, "");
        String strPage = client.Get("open=space&name=ObjectApproval");
        client.Post("", "in_hi_space", "ObjectApproval", "in_hi_control", "ApprovalControl", "in_hi_PostToSelf", "10",
            "in_hi_ApprovalType", "User", "in_ra_ap_User_" + RowOf(strPage, "in_ra_ap_User_", "Refused Rita"), "2");

        // Radio value 2 rejects, which gives MigrationStatus 3.
        assertEquals(3, PTStore.Get(PTStore.USER, nUserID).GetInt("MigrationStatus"));
        assertTrue(client.Get("open=space&name=ObjectApprovalStatus").contains("[ptmsgs_portalcommonmsgs:543]"));
    }

    private static int NewCard(String strName)
    {
        // The card starts with Col8388608 set to 1. PTStore.Add returns the new card's ID.
        PTObject card = new PTObject(PTStore.CARD, 0, strName).Set("ParentFolderID", Integer.valueOf(1)).Set("OwnerID", Integer.valueOf(1))
            .Set("Col8388608", Integer.valueOf(1));
        return PTStore.Add(card);
    }

    @Test
    void ASubmittedDocumentIsApprovedAndAnotherRejected()
    {
        int nKept = NewCard("Quarterly Report");
        int nGone = NewCard("Spam Flyer");
        PortalClient client = PortalClient.Administrator();

        String strPage = client.Get("open=space&name=DocumentApproval");
        assertTrue(strPage.contains("Quarterly Report") && strPage.contains("Spam Flyer"), strPage);
        client.Post("", "in_hi_space", "DocumentApproval", "in_hi_control", "DocumentApprovalControl", "in_hi_PostToSelf", "10",
            "in_hi_ApprovalType", "Document", "in_ra_ap_Document_" + RowOf(strPage, "in_ra_ap_Document_", "Quarterly Report"), "1",
            "in_ra_ap_Document_" + RowOf(strPage, "in_ra_ap_Document_", "Spam Flyer"), "2");

        // The approved card's column becomes 2, while the rejected card is removed from the store
        // altogether.
        assertEquals(2, PTStore.Get(PTStore.CARD, nKept).GetInt("Col8388608"));
        assertNull(PTStore.Get(PTStore.CARD, nGone));
        String strAfter = client.Get("open=space&name=DocumentApproval");
        assertFalse(strAfter.contains("Quarterly Report") || strAfter.contains("Spam Flyer"), strAfter);
    }

    /** A document renamed and rejected in the same submission is discarded without a save error. */
    @Test
    void ADocumentRenamedAndRejectedAtOnceIsDiscardedWithoutASaveError()
    {
        int nGone = NewCard("Draft Memo");
        PortalClient client = PortalClient.Administrator();

        String strPage = client.Get("open=space&name=DocumentApproval");
        int nRow = RowOf(strPage, "in_ra_ap_Document_", "Draft Memo");
        // The rename field and the rejection are posted for the same row. The test passes only if
        // the card is gone and message 2419 is absent from the resulting page.
        strPage = client.Post("", "in_hi_space", "DocumentApproval", "in_hi_control", "DocumentApprovalControl", "in_hi_PostToSelf", "10",
            "in_hi_ApprovalType", "Document", "in_ra_ap_Document_" + nRow, "2", "in_tx_apname_Document_" + nRow, "Final Memo");

        assertNull(PTStore.Get(PTStore.CARD, nGone));
        assertFalse(strPage.contains("[ptmsgs_portaladminmsgs:2419]"), strPage);
    }

    /** A document submitted in the directory and unapproved there waits for approval under the name of the user who submitted it. */
    @Test
    void AnUnapprovedDocumentShowsWhoSubmittedIt()
    {
        IPTDataSource source = DirTest.DataSource(PortalClient.AdminSession(), "Approval service", "Approval Share");
        int nFolderID = DirTest.Folder(PortalClient.AdminSession(), 1, "Awaiting Approval").GetObjectID();
        PortalClient client = PortalClient.Administrator();
        // Opens the directory in edit mode on the folder. Every later post must carry the space ID
        // read from that page.
        String strSpaceID = PortalClient.SpaceID(client.Get("open=17&objID=" + nFolderID + "&DirMode=2&mode=2"));
        // The shared field array keeps the page name at index 7, which is swapped to DirEdit
        // before the last post.
        String[] post = { "in_hi_space", "Dir", "in_hi_spaceID", strSpaceID, "in_hi_control", "DirRepost", "in_hi_page", "DirCardSubmitSimple" };
        client.Post("", PortalClient.Append(post, "in_hi_PostToSelf", "23", "in_se_CardDataSource", String.valueOf(source.GetObjectID()),
            "in_hi_CardPath", "http://docs.example/expenses.pdf", "in_cb_SupplyName", "on", "in_tx_CardName", "Expense Policy"));
        client.Post("", PortalClient.Append(post, "in_hi_PostToSelf", "24"));
        post[7] = "DirEdit";
        // The submitted card is found in the store by its name, and its ID ticks its checkbox on
        // the edit page.
        client.Post("", PortalClient.Append(post, "in_hi_PostToSelf", "20", "in_cb_document",
            String.valueOf(EditorClient.Stored(PTStore.CARD, "Expense Policy").get(0).GetObjectID())));

        String strPage = client.Get("open=space&name=DocumentApproval");
        // The pattern matches a cell holding Administrator that follows the Expense Policy input.
        // The (?!</tr>) guard keeps the match from crossing into another table row.
        assertTrue(Pattern.compile("value=\"Expense Policy\"((?!</tr>).)*>Administrator</td>", Pattern.DOTALL).matcher(strPage).find(), strPage);
    }

    /** The row of the item named strName: its choices come before its name. */
    private static int RowOf(String strPage, String strPrefix, String strName)
    {
        // Looks backwards from the first occurrence of the name to the nearest preceding prefix
        // and keeps the text after it. For "in_ra_ap_User_3 ... Migrating Mary", the kept text
        // begins "3 ...". The name must follow at least one prefixed field.
        String strRest = strPage.substring(strPage.lastIndexOf(strPrefix, strPage.indexOf(strName)) + strPrefix.length());
        // Only the leading digits are kept and parsed, so in that example the result is 3.
        return Integer.parseInt(strRest.replaceAll("(?s)^(\\d+).*", "$1"));
    }
}
