/*
 * Tests the main object manager pages and provides helpers that the other object manager tests in
 * this package call. NewFolder and NewUser create objects through the admin session, and Post
 * sends the object manager's form as ObjMgrRepost. The tests cover creating a subfolder from the
 * pop-up, listing a folder's objects, and deleting chosen users with the audit that follows. They
 * also cover returning to the list when an editor finishes, and the search box; for the search
 * box, Search rebuilds the post that the box's script would send.
 */
package com.lansadex.portalpages.admin.objmgr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTObject;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class ObjMgrTest
{
    static int NewFolder(String strName)
    {
        // Nothing checks for duplicate names, so each call stores a new folder and returns its ID.
        IPTAdminFolder folder = PortalClient.AdminSession().GetAdminCatalog().CreateAdminFolder(1, 0);
        folder.SetName(strName);
        folder.Store();
        return folder.GetObjectID();
    }

    static int NewUser(int nFolderID, String strName)
    {
        // The user is created in the given folder, named, stored, and its ID returned; each call
        // adds a new user.
        IPTObject user = (IPTObject) PortalClient.AdminSession().GetUsers().Create(nFolderID);
        user.SetName(strName);
        user.Store();
        return user.GetObjectID();
    }

    /** Posts the object manager's form with the values. */
    static String Post(PortalClient client, String... values)
    {
        // The values are appended after the fixed space, control and page pairs, so they must come
        // as name and value pairs.
        return client.Post("", PortalClient.Append(new String[] { "in_hi_space", "ObjMgr", "in_hi_control", "ObjMgrRepost", "in_hi_page", "ObjMgr" }, values));
    }

    @Test
    void TheCreateFolderPopUpAddsASubfolderThatTheRootLists()
    {
        PortalClient client = PortalClient.Administrator();
        client.Get("open=space&name=ObjMgr");
        // The pop-up opens with parentFolder=1, and the post that follows uses action 50 with the
        // folder's name and description.
        String strPopUp = client.Get("space=ObjMgr&control=ObjMgrRepost&page=CreateFolderDP&parentFolder=1");
        assertTrue(strPopUp.contains("in_tx_FolderName"), strPopUp);

        client.Post("", "in_hi_space", "ObjMgr", "in_hi_control", "ObjMgrRepost", "in_hi_page", "CreateFolderDP",
            "in_hi_PostToSelf", "50", "in_tx_FolderName", "Marketing Objects", "in_tx_FolderDescription", "Campaigns");

        // The folder is looked up by name among all folders; orElse(null) lets assertNotNull
        // report a missing folder instead of throwing.
        PTObject folder = PTStore.All(PTStore.ADMINFOLDER).stream().filter(f -> "Marketing Objects".equals(f.GetString("Name"))).findFirst().orElse(null);
        assertNotNull(folder);
        assertEquals(1, folder.GetInt("ParentFolderID"));
        assertTrue(client.Get("open=space&name=ObjMgr").contains("Marketing Objects"));
    }

    @Test
    void AFolderOpensFromItsObjectLinkAndListsTheObjectsOfTheExpandedTypes()
    {
        int nFolderID = NewFolder("Regional Users");
        NewUser(nFolderID, "Ada Lovelace");
        IPTObject group = (IPTObject) PortalClient.AdminSession().GetUserGroups().Create(nFolderID);
        group.SetName("Analysts");
        group.Store();
        PortalClient client = PortalClient.Administrator();

        String strPage = client.Get("open=20&objID=" + nFolderID + "&mode=2&ObjectIDs=1");
        assertTrue(strPage.contains("Regional Users"), strPage);
        assertTrue(strPage.contains("Ada Lovelace"), strPage);
        // With ObjectIDs=1 the group is not listed.
        assertFalse(strPage.contains("Analysts"));
    }

    @Test
    void AFolderHoldingOneClassOnlyOpensWithItsObjectsShown()
    {
        int nFolderID = NewFolder("Only Users");
        NewUser(nFolderID, "Grace Hopper");

        // The page is opened without ObjectIDs, yet it must list the folder's single user.
        assertTrue(PortalClient.Administrator().Get("open=20&objID=" + nFolderID + "&mode=2").contains("Grace Hopper"));
    }

    @Test
    void DeleteRemovesTheChosenObjectsOnly()
    {
        int nFolderID = NewFolder("Old Users");
        int nGone = NewUser(nFolderID, "Leaving User");
        int nKept = NewUser(nFolderID, "Staying User");
        PortalClient client = PortalClient.Administrator();
        client.Get("open=20&objID=" + nFolderID + "&mode=2&ObjectIDs=1");

        // Action 54 is posted with only nGone checked, so nKept must survive.
        String strPage = Post(client, "in_hi_PostToSelf", "54", "in_hi_FolderID", String.valueOf(nFolderID), "in_hi_ObjectIDs", "1",
            "in_cb_Object1_ID", String.valueOf(nGone));

        assertNull(PTStore.Get(PTStore.USER, nGone));
        assertNotNull(PTStore.Get(PTStore.USER, nKept));
        assertTrue(strPage.contains("Staying User"), strPage);
        assertFalse(strPage.contains("Leaving User"));
        assertFalse(strPage.contains("[ptmsgs_portaladminmsgs:2154]"), strPage);
        // the audit of deletions names the deleted user
        client.Get("open=space&name=AuditManagerEditor");
        // The audit query asks for item deletions with 20 results per page, and the result must
        // name the user as "<ID> (Leaving User)".
        strPage = client.Post("", "in_hi_space", "AuditManagerEditor", "in_hi_control", "AuditManagerRepost", "in_hi_page", "AuditQueryCentral",
            "in_hi_PostToSelf", "4", "in_hi_EditorNewPage", "AuditQueryResult", "in_cb_ItemDeletion", "on", "in_tx_ResultsPerPage", "20");
        assertTrue(strPage.contains(nGone + " (Leaving User)"), strPage);
    }

    @Test
    void FinishingAnObjectOpenedFromTheFoldersListReturnsToTheList()
    {
        int nFolderID = NewFolder("Returning Groups");
        IPTObject group = (IPTObject) PortalClient.AdminSession().GetUserGroups().Create(nFolderID);
        group.SetName("Auditors");
        group.Store();
        EditorClient editor = new EditorClient();
        String strObjMgr = editor.m_client.Get("open=20&objID=" + nFolderID + "&mode=2");
        // The link may write "&amp;" between open=2 and objID, so the pattern accepts an optional
        // "amp;" and the captured URL is unescaped before the GET.
        editor.m_strPage = editor.m_client.Get(PortalClient.Find(strObjMgr, "href=\"[^\"?]*\\?(open=2&(?:amp;)?objID=" + group.GetObjectID() + "[^\"]*)\"").replace("&amp;", "&"));
        // The editor's post with 2 and no fields must answer with the ObjMgr space, and that page
        // must list the group.
        String strPage = editor.Post(2);
        assertEquals("ObjMgr", PortalClient.Find(strPage, "name=\"in_hi_space\" id=\"in_hi_space\" value=\"(\\w+)\""), strPage);
        assertTrue(strPage.contains("Auditors"), strPage);
    }

    /**
     * Types the text into the search box of the page and presses Enter: posts the hidden inputs and the
     * selects' first options of the form that the box's script names, with the values the script sets.
     */
    private static String Search(PortalClient client, String strPage, String strText)
    {
        // The onkeydown script names its form as document.forms['name'] and sets fields as
        // f.field.value='value'; the next lines read both from it.
        String strScript = PortalClient.Find(strPage, "name=\"in_tx_query\" id=\"myID\" onkeydown=\"([^\"]*)\"");
        // (?s) lets the form span lines, and the lazy match ends at the first "</form>" after the
        // form's opening tag.
        String strForm = PortalClient.Find(strPage, "(?s)(<form[^>]*name=\"" + PortalClient.Find(strScript, "document.forms\\['(\\w+)'\\]") + "\".*?</form>)");
        List<String> fields = new ArrayList<String>();
        // Each match is either a hidden input (groups 1 and 2) or a select with its first option
        // (groups 3 and 4). Fields holds names and values in turn, for example ["in_hi_space",
        // "ObjMgr", ...].
        Matcher m = Pattern.compile("<input type=\"hidden\" name=\"(\\w+)\"[^>]*?value=\"([^\"]*)\"|<select name=\"(\\w+)\"[^>]*><option value=\"([^\"]*)\"").matcher(strForm);
        while (m.find())
            fields.addAll(List.of(null == m.group(1) ? m.group(3) : m.group(1), null == m.group(1) ? m.group(4) : m.group(2)));
        // indexOf finds the first entry with the field's name, and the value the script sets
        // replaces the entry right after it.
        for (Matcher set = Pattern.compile("f\\.(\\w+)\\.value='([^']*)'").matcher(strScript); set.find(); )
            fields.set(fields.indexOf(set.group(1)) + 1, set.group(2));
        // The typed text is added last, under in_tx_query.
        fields.addAll(List.of("in_tx_query", strText));
        return client.Post("", fields.toArray(new String[0]));
    }

    @Test
    void TheSearchBoxListsTheObjectsOfThatNameInTheAdminObjectSearch()
    {
        int nFolderID = NewFolder("Searched Users");
        for (String strName : new String[] { "omsearch Alpha", "Unrelated User", "omsearch Beta" })
            NewUser(nFolderID, strName);
        PortalClient client = PortalClient.Administrator();

        // Two of the three users contain "omsearch", and only those two may appear; the answer
        // must come from the AdminObjSearch space.
        String strPage = Search(client, client.Get("open=space&name=ObjMgr"), "omsearch");
        assertTrue(strPage.contains("omsearch Alpha") && strPage.contains("omsearch Beta"), strPage);
        assertFalse(strPage.contains("Unrelated User"));
        assertTrue(strPage.contains("name=\"in_hi_space\" id=\"in_hi_space\" value=\"AdminObjSearch\""), strPage);
    }
}
