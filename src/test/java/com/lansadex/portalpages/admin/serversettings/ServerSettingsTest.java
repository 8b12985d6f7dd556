/*
 * Posts the forms of the server settings editors as an administrator, covering general settings,
 * the audit manager, group sync map, object property map, and search settings and tuning, then
 * checks the stored global objects or the pages shown again. PostSettings and PostAudit first open
 * the space with a GET and then post hidden fields naming the space, control, page and action
 * number, with the test's own pairs added by PortalClient.Append. ChooseInTree follows the tree
 * pop-up link in an editor page, and the test then posts the action number read from the page's
 * script so that the chosen object comes back into the form. One test resets setting 14 in a
 * finally block, so the value it turned on does not stay on for later tests.
 */
package com.lansadex.portalpages.admin.serversettings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.admin.serversettings.search.ThesaurusSettingsView;
import com.lansadex.server.IPTACLSyncMap;
import com.lansadex.server.IPTObjectPropertyMap;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTServerConfigSettings;
import com.lansadex.server.IPTUser;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class ServerSettingsTest
{
    static
    {
        // Sets the same property as SearchServerPagesTest before these tests run, whichever class
        // loads first.
        SearchServerPagesTest.ShowIndexingStatus();
    }

    private static IPTServerConfigSettings Config()
    {
        return (IPTServerConfigSettings) PortalClient.AdminSession().OpenGlobalObject(53, false);
    }

    @Test
    void TheServerSettingsLinkOpensEachSettingsEditor()
    {
        PortalClient client = PortalClient.Administrator();
        for (String strName : new String[] { "AuditManagerEditor", "SetServerSettingsAS", "GlobalACLSyncMap", "ObjPropMapEditor", "SearchServerSettingsEditor", "SearchServerTuningEditor" })
        {
            // Each space is opened with control EditorStart and must show a Finish button; the
            // space name is added to the failure message.
            String strPage = client.Get("open=space&name=" + strName + "&control=EditorStart");
            assertTrue(strPage.contains("name=\"in_bu_Finish\""), strName + ": " + strPage);
        }
    }

    @Test
    void FinishStoresTheGeneralSettingsAndSignInThenLocksAccounts()
    {
        // A user with a known login and password, so that wrong and right sign-ins can be tried
        // afterwards.
        IPTUser user = (IPTUser) PortalClient.AdminSession().GetObjectManagers(1).Create(1);
        user.SetName("Lock Test");
        user.SetLoginName("locktest");
        user.SetPassword("right");
        user.Store();
        PortalClient client = PortalClient.Administrator();
        // The space is opened before the post, so that the post addresses it.
        client.Get("open=space&name=SetServerSettingsAS");
        try
        {
            // Action 2 posts in_cb_eal with thresholds of 10, 1 and 30; the assertions then expect
            // settings 14 and 12 to read 1.
            client.Post("", "in_hi_space", "SetServerSettingsAS", "in_hi_control", "SetServerSettingsRepostControl",
                "in_hi_page", "SetServerSettingsDP", "in_hi_PostToSelf", "2", "in_cb_eal", "true",
                "in_tx_mttfl", "10", "in_tx_nfa", "1", "in_tx_mtla", "30");
            assertEquals(1, Config().GetSettingAsInt(14));
            assertEquals(1, Config().GetSettingAsInt(12));
            String strReopened = client.Get("open=space&name=SetServerSettingsAS");
            // [^>]* keeps the match inside the one input tag, so the value 30 must belong to
            // in_tx_mtla.
            assertTrue(strReopened.matches("(?s).*name=\"in_tx_mtla\"[^>]*value=\"30\".*"), strReopened);

            // Two wrong sign-ins, each from a new client, and then the right password, which must
            // be answered with "is locked".
            new PortalClient().SignIn("locktest", "wrong");
            new PortalClient().SignIn("locktest", "wrong");
            String strPage = new PortalClient().SignIn("locktest", "right");
            assertTrue(strPage.contains("is locked"), strPage);
        }
        finally
        {
            // Runs even when an assertion fails, so the value turned on above is set back to 0.
            Config().SetSetting(14, 0);
        }
    }

    /** Opens the general settings and posts their form on the page with the action and fields. */
    private static String PostSettings(PortalClient client, String strPage, String strAction, String... fields)
    {
        // The GET opens the space first, so that the post that follows lands in it.
        client.Get("open=space&name=SetServerSettingsAS");
        return client.Post("", PortalClient.Append(new String[] { "in_hi_space", "SetServerSettingsAS", "in_hi_control", "SetServerSettingsRepostControl",
            "in_hi_page", strPage, "in_hi_PostToSelf", strAction }, fields));
    }

    @Test
    void ThePortalURLsStoredOnFinishShowWhenTheSettingsAreOpenedAgain()
    {
        PortalClient client = PortalClient.Administrator();
        // Action 4 moves the editor from the main page to PortalURLsDP.
        PostSettings(client, "SetServerSettingsDP", "4", "in_hi_EditorNewPage", "PortalURLsDP");
        // Action 2 on the URL page posts both address fields.
        client.Post("", "in_hi_space", "SetServerSettingsAS", "in_hi_control", "SetServerSettingsRepostControl",
            "in_hi_page", "PortalURLsDP", "in_hi_PostToSelf", "2", "in_tx_pwsu", "http://portal.example/", "in_tx_dfu", "http://files.example/");
        // Opening the settings again and moving to the URL page must show the stored values in the
        // two text fields.
        String strPage = PostSettings(client, "SetServerSettingsDP", "4", "in_hi_EditorNewPage", "PortalURLsDP");
        assertEquals("http://portal.example/", PortalClient.Hidden(strPage, "in_tx_pwsu"));
        assertEquals("http://files.example/", PortalClient.Hidden(strPage, "in_tx_dfu"));
    }

    @Test
    void CancelLeavesTheGeneralSettingsAsStored()
    {
        PortalClient client = PortalClient.Administrator();
        client.Get("open=space&name=SetServerSettingsAS");
        // The stored value is read first, so the post can send a different one, the stored value
        // plus 7.
        int nStored = Config().GetSettingAsInt(13);
        // Action 3 posts the changed value, and afterwards the stored value must not have moved.
        client.Post("", "in_hi_space", "SetServerSettingsAS", "in_hi_control", "SetServerSettingsRepostControl",
            "in_hi_page", "SetServerSettingsDP", "in_hi_PostToSelf", "3", "in_tx_mtla", String.valueOf(nStored + 7));
        assertEquals(nStored, Config().GetSettingAsInt(13));
    }

    /** Opens the audit manager and posts its form on the page with the action and fields; returns the page shown then. */
    private static String PostAudit(PortalClient client, String strPage, String strAction, String... fields)
    {
        // The space is opened before each post, so every call starts from the audit manager's
        // space.
        client.Get("open=space&name=AuditManagerEditor");
        return client.Post("", PortalClient.Append(new String[] { "in_hi_space", "AuditManagerEditor", "in_hi_control", "AuditManagerRepost",
            "in_hi_page", strPage, "in_hi_PostToSelf", strAction }, fields));
    }

    /** The audit messages of the type (its check box on the query page). */
    private static String QueryAudit(PortalClient client, String strType)
    {
        // The type is sent as a check box field set to "on", and 20 results per page are asked
        // for.
        return PostAudit(client, "AuditQueryCentral", "4", "in_hi_EditorNewPage", "AuditQueryResult", strType, "on", "in_tx_ResultsPerPage", "20");
    }

    @Test
    void TheAuditQueryShowsTheSignInsOnlyWhenAskedFor()
    {
        PortalClient client = PortalClient.Administrator();
        // Action 2 on the manager page turns on login auditing only.
        PostAudit(client, "AuditManager", "2", "in_cb_UserLogin", "on");
        // A new client signs in, and that sign-in is the one the query must list for user 1.
        new PortalClient().SignIn("administrator", "admin");
        assertTrue(QueryAudit(client, "in_cb_UserLogin").contains("Login class 1 1 (Administrator)"));
        // A query for deletions must not list any login record.
        assertFalse(QueryAudit(client, "in_cb_ItemDeletion").contains("Login class 1"));
    }

    /** A property made in its editor while item changes are audited is found by its name in the audit query. */
    @Test
    void AStoredPropertyIsFoundByItsNameInTheAuditQuery()
    {
        PortalClient client = PortalClient.Administrator();
        // Item changes are turned on, with login and deletion auditing as well.
        PostAudit(client, "AuditManager", "2", "in_cb_ItemChange", "on", "in_cb_UserLogin", "on", "in_cb_ItemDeletion", "on");
        PTObject property = new EditorClient().Create(PTStore.PROPERTY, "Audited Region");
        // The query filters by item name, and the record must read "Store class 36", then the
        // property's ID and its name in parentheses.
        String strPage = PostAudit(client, "AuditQueryCentral", "4", "in_hi_EditorNewPage", "AuditQueryResult", "in_cb_ItemChange", "on",
            "in_tx_ItemName", "Audited Region", "in_tx_ResultsPerPage", "20");
        assertTrue(strPage.contains("Store class 36 " + property.GetObjectID() + " (Audited Region)"), strPage);
    }

    @Test
    void OnlyTheTurnedOnTypesAreRecordedAndADiscardRemovesTheTypesItNames()
    {
        PortalClient client = PortalClient.Administrator();
        // Only login and deletion auditing are on, so the user stored below produces no change
        // record.
        PostAudit(client, "AuditManager", "2", "in_cb_UserLogin", "on", "in_cb_ItemDeletion", "on");
        new PortalClient().SignIn("administrator", "admin");
        IPTUser user = (IPTUser) PortalClient.AdminSession().GetObjectManagers(1).Create(1);
        user.SetName("Unaudited Uma");
        user.Store();
        // The user is deleted through object manager 1, which must produce a deletion record.
        PortalClient.AdminSession().GetObjectManagers(1).Delete(user.GetObjectID());
        assertFalse(QueryAudit(client, "in_cb_ItemChange").contains("Unaudited Uma"), "item changes are not turned on");
        // The trailing space after the ID keeps one ID from matching another that merely starts
        // with it, as 12 would match 123 without it.
        String strDeletion = "Delete class 1 " + user.GetObjectID() + " ";
        assertTrue(QueryAudit(client, "in_cb_ItemDeletion").contains(strDeletion));

        // discard the sign-ins of the day that the page shows
        String strDay = PortalClient.Hidden(client.Get("open=space&name=AuditManagerEditor"), "in_tx_DeletionDP");
        // After this post the assertions expect the login records gone and the deletion record
        // still listed.
        PostAudit(client, "AuditManager", "2", "in_cb_UserLogin", "on", "in_cb_ItemDeletion", "on", "in_tx_DeletionDP", strDay,
            "in_cb_DeleteUserLogin", "on", "in_cb_DeleteAction", "on");
        assertFalse(QueryAudit(client, "in_cb_UserLogin").contains("Login class 1 1 (Administrator)"));
        assertTrue(QueryAudit(client, "in_cb_ItemDeletion").contains(strDeletion));
    }

    @Test
    void TheGroupSyncMapListsTheStoredMappingsAndFinishKeepsThem()
    {
        // Global object 3 is cast to the sync map interface; after ClearMappings(1), only the
        // mapping added here is stored.
        IPTACLSyncMap map = (IPTACLSyncMap) PortalClient.AdminSession().OpenGlobalObject(3, false);
        map.ClearMappings(1);
        map.AddMapping(1, "CN=Sales", "Everyone");
        PortalClient client = PortalClient.Administrator();
        client.Get("open=space&name=GlobalACLSyncMap");
        // Action 4 moves to the group map page, which must list the stored external group.
        String strPage = client.Post("", "in_hi_space", "GlobalACLSyncMap", "in_hi_control", "GlobalACLSyncMapRepost",
            "in_hi_page", "GlobalACLSyncMapMainDP", "in_hi_PostToSelf", "4", "in_hi_EditorNewPage", "GlobalACLSyncMapGroupMapDP");
        assertTrue(strPage.contains("CN=Sales"), strPage);

        // Action 2 finishes from the group map page, and the mapping must still be returned for
        // "Everyone".
        client.Post("", "in_hi_space", "GlobalACLSyncMap", "in_hi_control", "GlobalACLSyncMapRepost",
            "in_hi_page", "GlobalACLSyncMapGroupMapDP", "in_hi_PostToSelf", "2");
        assertEquals("CN=Sales", map.QueryMappingsForItem(3, "Everyone").ItemAsString(0, 65536));
    }

    /** Chooses objects ("classID,objectID") in the tree pop-up that the page's link opens; returns the tree's space ID. */
    private static String ChooseInTree(EditorClient editor, String strObject)
    {
        // The regex takes the query string of the window.open URL that contains name=Tree, and
        // [^?]* skips the path in front of it.
        String strTree = editor.m_client.Get(PortalClient.Find(editor.m_strPage, "window.open\\('[^?]*\\?([^']*name=Tree&[^']*)'"));
        // ChooseInTreePage picks the object given as "classID,objectID" in that tree page and
        // returns the tree's space ID.
        return editor.m_client.ChooseInTreePage(strTree, strObject);
    }

    @Test
    void AGroupChosenInTheTreeIsMappedToTheExternalGroupsTypedForIt()
    {
        ((IPTACLSyncMap) PortalClient.AdminSession().OpenGlobalObject(3, false)).ClearMappings(1);
        // The EditorClient keeps the opened page, so the actions and field names below can be read
        // from it.
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=space&name=GlobalACLSyncMap");
        editor.Post(4, "in_hi_EditorNewPage", "GlobalACLSyncMapGroupMapDP");
        // Chooses object 1 of class 2 in the tree.
        String strTreeID = ChooseInTree(editor, "2,1");
        // The action number comes from OnReturnFromTree's postToSelf call, and the field name from
        // "Input=" in the page; the tree's space ID is posted in that field to bring the choice
        // back.
        String strPage = editor.Post(Integer.parseInt(PortalClient.Find(editor.m_strPage, "function OnReturnFromTree\\d*\\(\\)\\s*\\{\\s*postToSelf\\('(\\d+)'")),
            PortalClient.Find(editor.m_strPage, "Input=([a-zA-Z_0-9]+)"), strTreeID);
        assertTrue(strPage.contains(">Administrators</td>"), strPage);

        // the edit button of the row's second column turns it into a text box
        strPage = editor.Post(Integer.parseInt(PortalClient.Find(strPage, "function SetEditRow[^}]*postToSelf\\('(\\d+)'")), "in_hi_EditRow2", "0", "in_hi_EditColumn", "1");
        // The name of the first text input on the page is the cell now open for editing.
        String strInput = PortalClient.Find(strPage, "<input type=\"text\" name=\"([a-zA-Z_0-9]+)\"");
        // Finishing with "CN=Admins, CN=Root" stores two rows, the second being "CN=Root", so the
        // text is split at the comma and the space after it is dropped.
        editor.Post(2, "in_hi_EditColumn", "1", strInput, "CN=Admins, CN=Root");

        IPTQueryResult mapped = ((IPTACLSyncMap) PortalClient.AdminSession().OpenGlobalObject(3, false)).QueryMappingsForItem(3, "Administrators");
        // The row count counts only this test's mappings, because the map was cleared at the
        // start.
        assertEquals(2, mapped.RowCount());
        assertEquals("CN=Root", mapped.ItemAsString(1, 65536));
    }

    @Test
    void APropertyChosenThroughThePluginIsMappedToTheClassOnFinish()
    {
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=space&name=ObjPropMapEditor");
        // Chooses object 2 of class 36 in the property tree.
        ChooseInTree(editor, "36,2");
        // The action number comes from propertyTreeGetValue's script, and the row index field's
        // name from the page; row 0 receives the choice.
        String strPage = editor.Post(Integer.parseInt(PortalClient.Find(editor.m_strPage, "function propertyTreeGetValue\\d*\\(\\)\\s*\\{\\s*postToSelf\\('(\\d+)'")),
            PortalClient.Find(editor.m_strPage, "document.mainform.(in_hi_RowIndex\\d*).value"), "0");
        assertTrue(strPage.contains(">Description</td>"), strPage);
        editor.Post(2);

        // The class ID is read from the icon file name shown on the page.
        int nClassID = Integer.parseInt(PortalClient.Find(strPage, "icon_class(\\d+)\\.gif"));
        // Global object 4 is cast to the property map interface and asked for the mappings of that
        // class, with -1 as the second argument.
        IPTQueryResult mapped = ((IPTObjectPropertyMap) PortalClient.AdminSession().OpenGlobalObject(4, false)).QueryClassPropertyMappings(nClassID, -1);
        // Row 0, column 1 must hold 2, which is the ID of the property chosen in the tree.
        assertEquals(2, mapped.ItemAsInt(0, 1));
        // The reopened editor must show row 0 paired with "36,2".
        assertTrue(editor.m_client.Get("open=space&name=ObjPropMapEditor").contains("(0, '36,2')"));
    }

    @Test
    void TheSearchStatusPopUpShowsTheClusterAndItsNode()
    {
        PortalClient client = PortalClient.Administrator();
        client.Get("open=space&name=SearchServerSettingsEditor");
        // The pop-up is fetched by a GET after the space is opened, and it must show the node and
        // the state RUNNING.
        String strPage = client.Get("space=SearchServerSettingsEditor&page=SearchServerSettingsPopUp");
        assertTrue(strPage.contains("node1@(localhost:)"), strPage);
        assertTrue(strPage.contains("RUNNING"), strPage);
    }

    @Test
    void TheThesaurusSettingIsStoredOnFinish()
    {
        PortalClient client = PortalClient.Administrator();
        client.Get("open=space&name=SearchServerTuningEditor");
        // Action 4 moves the tuning editor to the ThesaurusSettings page.
        client.Post("", "in_hi_space", "SearchServerTuningEditor", "in_hi_control", "SearchServerTuningEditorRepost",
            "in_hi_page", "BestBetsList", "in_hi_PostToSelf", "4", "in_hi_EditorNewPage", "ThesaurusSettings");
        // Action 2 posts the apply check box named by the view's constant, and setting 31 must
        // then read 1.
        client.Post("", "in_hi_space", "SearchServerTuningEditor", "in_hi_control", "SearchServerTuningEditorRepost",
            "in_hi_page", "ThesaurusSettings", "in_hi_PostToSelf", "2", ThesaurusSettingsView.APPLY_THESAURUS_CB, "on");
        assertEquals(1, Config().GetSettingAsInt(31));
    }
}
