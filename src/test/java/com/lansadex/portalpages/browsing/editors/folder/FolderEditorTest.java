/*
 * Exercises the folder editor through EditorClient, and in one test through the directory pages
 * directly. Folders and documents are made with DirTest or put straight into PTStore with Stored.
 * Tests then post field values with action codes and check the stored fields or a reopened editor.
 * Action 2 stores the edits, 3 drops them, and 4 moves to the page named in in_hi_EditorNewPage.
 * ChooseInList posts nList * 100 + 30 to add the object picked in list nList's tree. Tests read
 * results straight from the PTObject that Stored returned.
 */
package com.lansadex.portalpages.browsing.editors.folder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.browsing.directory.DirTest;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class FolderEditorTest
{
    @Test
    void FinishStoresTheNewFolderUnderItsParentAndItReopensWithItsName()
    {
        EditorClient editor = new EditorClient();
        // Object ID 0 opens the editor for a new object, and the assertions below check that the
        // stored folder ends up with ParentFolderID 1, the value of the last argument here.
        editor.Open(17, 0, 1);
        assertEquals("FolderEditor", editor.Hidden("in_hi_space"));

        editor.Post(2, "in_tx_Name", "Contracts", "in_tx_Description", "Signed contracts");

        // Exactly one stored folder has that name, so Finish did not store it twice.
        assertEquals(1, EditorClient.Stored(17, "Contracts").size());
        PTObject folder = EditorClient.Stored(17, "Contracts").get(0);
        assertEquals("Signed contracts", folder.GetString("Description"));
        assertEquals(1, folder.GetInt("ParentFolderID"));
        assertTrue(editor.Open(17, folder.GetObjectID(), 1).contains("value=\"Contracts\""));
    }

    @Test
    void CancelStoresNothing()
    {
        EditorClient editor = new EditorClient();
        editor.Open(17, 0, 1);
        editor.Post(3, "in_tx_Name", "Never Made");
        assertTrue(EditorClient.Stored(17, "Never Made").isEmpty());
    }

    @Test
    void AnEmptyNameIsRefusedByThePagesOwnCheckWithItsMessage()
    {
        String strPage = new EditorClient().Open(17, 0, 1);
        // The name check is a client-side script; no post is made, and only the script text from
        // CheckName onward is searched for the message key.
        String strCheck = strPage.substring(strPage.indexOf("function CheckName()"));
        assertTrue(strCheck.contains("alert(\"[ptmsgs_portalbrowsingmsgs:417]\")"), strPage);
    }

    private static PTObject Stored(int nClassID, int nParentID, String strName)
    {
        // Puts an object of the given class straight into the store under the given parent,
        // without going through an editor.
        PTObject o = new PTObject(nClassID, 0, strName).Set("ParentFolderID", Integer.valueOf(nParentID));
        PTStore.Add(o);
        return o;
    }

    @Test
    void TheOrderAndFilterSettingsPostedOnThePropertiesPageAreKeptAndStoredAndTheEditViewFollowsTheOrder()
    {
        PTObject folder = Stored(17, 1, "Minutes");
        // Two documents whose names sort Eta before Zeta, so the order of the listing can be
        // checked.
        for (String strName : new String[] { "Zeta Minutes", "Eta Minutes" }) Stored(18, folder.GetObjectID(), strName);
        EditorClient editor = new EditorClient();
        String strPage = editor.Open(17, folder.GetObjectID(), 1);
        // the browsing order offers the properties documents can be sorted by
        assertTrue(strPage.replaceAll("<option value=\"1\">(<[^>]*>)*Name", "NAME").contains("NAME"), strPage);
        // One set of fields is posted twice, once while switching pages and once on Finish, and
        // the stored fields are checked against these values below.
        String[] fields = { "in_tx_Name", "Minutes", "in_tx_Description", "", "in_se_BrowsingOrderBy", "2", "in_se_EditingOrderBy", "16",
            "in_ra_FilterSettings", "2", "in_se_FilterOperator", "2", "in_se_DefaultSortFolder", "0" };

        // Moving to LocNames and back checks that the posted selections are kept across pages.
        editor.Post(4, PortalClient.Append(fields, "in_hi_EditorNewPage", "LocNames"));
        strPage = editor.Post(4, "in_hi_EditorNewPage", "FolderEditorMain");
        // A selected option and a checked radio button, both with value 2, on the returned main
        // page show that the posted values were kept.
        assertTrue(strPage.contains("<option value=\"2\" selected=\"selected\">") && strPage.contains("value=\"2\" checked=\"checked\""), strPage);
        editor.Post(2, fields);

        assertEquals(2, folder.GetInt("DefaultSearchOrderBy"));
        assertEquals(16, folder.GetInt("DefaultOrderBy"));
        assertEquals(2, folder.GetInt("ClassificationFiltersOperator"));
        assertEquals(1, folder.GetInt("Setting:2"));
        // The directory view opened with DirMode=2 must list Eta Minutes before Zeta Minutes now
        // that the editing order is stored as 16.
        String strDir = editor.m_client.Get("open=17&objID=" + folder.GetObjectID() + "&DirMode=2&mode=2");
        assertTrue(strDir.indexOf("Eta Minutes") < strDir.indexOf("Zeta Minutes"), strDir);
    }

    /** Opens the tree of the editor's n-th object list (its class given), chooses the object there and posts the list's add action. */
    private static String ChooseInList(EditorClient editor, int nList, int nClassID, int nObjectID)
    {
        // The tree window link is matched by name=Tree and the class ID, for example Class=32 for
        // the filter list, and only its query string is kept.
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("window.open\\('[^?]*\\?([^']*name=Tree&[^']*Class=" + nClassID + "[^']*)'").matcher(editor.m_strPage);
        assertTrue(link.find(), editor.m_strPage);
        // The tree page is given the pair "class,object" to choose and returns a space ID. The
        // editor post sends it as in_hi_TreeSpaceID plus the list number.
        String strTreeID = editor.m_client.ChooseInTreePage(editor.m_client.Get(link.group(1)), nClassID + "," + nObjectID);
        // The action code is nList * 100 + 30, so list 1 posts 130 and list 3 posts 330.
        return editor.Post(nList * 100 + 30, "in_hi_TreeSpaceID" + nList, strTreeID);
    }

    @Test
    void AFilterChosenInTheTreeIsStoredWithTheFolderAndListedWhenItReopens()
    {
        PTObject folder = Stored(17, 1, "Reports");
        PTObject filter = Stored(32, 0, "Quarterly Only").Set("AdminFolderID", Integer.valueOf(1));
        EditorClient editor = new EditorClient();
        editor.Open(17, folder.GetObjectID(), 1);

        assertTrue(ChooseInList(editor, 1, 32, filter.GetObjectID()).contains("Quarterly Only"), editor.m_strPage);
        editor.Post(2);

        // Finish stores the folder's filter list as exactly that one ID.
        assertEquals(java.util.List.of(Integer.valueOf(filter.GetObjectID())), folder.GetList("ClassificationFilters"));
        assertTrue(new EditorClient().Open(17, folder.GetObjectID(), 1).contains("Quarterly Only"));
    }

    @Test
    void AccessGivenOnTheSecurityPageIsStoredAndWhenConfirmedPassedToTheDocumentsAndSubfolders()
    {
        PTObject folder = Stored(17, 1, "Board");
        // A subfolder with a document inside it, so propagation can be checked two levels down.
        PTObject sub = Stored(17, folder.GetObjectID(), "Board 2024");
        PTObject card = Stored(18, sub.GetObjectID(), "Board Memo");
        EditorClient editor = new EditorClient();
        editor.Open(17, folder.GetObjectID(), 1);
        String strPage = editor.Post(4, "in_hi_EditorNewPage", "ObjectSecurity");
        assertTrue(strPage.contains("in_se_AddMember"), strPage);

        // Finish with a new member does not close the editor; it shows the PropagateACLDP_PP page,
        // which asks whether to pass the access on.
        strPage = editor.Post(2, "in_se_AddMember", "2_51", "in_se_AddAccessLevel", "3");
        assertTrue(strPage.contains("PropagateACLDP_PP"), strPage);
        // Action 70 confirms, after which the folder, the subfolder and the document all hold
        // access level 3 for member 51.
        editor.Post(70);

        assertEquals(3, folder.GetInt("MemberAccessLevel:51"));
        assertEquals(3, sub.GetInt("MemberAccessLevel:51"));
        assertEquals(3, card.GetInt("MemberAccessLevel:51"));
    }

    @Test
    void TheFolderEditedFromTheDirectoryReturnsThereWithItsNewName()
    {
        PTObject folder = Stored(17, 1, "Old Folder Name");
        PortalClient client = PortalClient.Administrator();
        String strDir = client.Get("open=17&objID=" + folder.GetObjectID() + "&DirMode=2&mode=2");
        // The hidden in_hi_spaceID field's digits are kept; if the field is missing, replaceAll
        // finds no match and returns the whole page unchanged.
        String strSpaceID = strDir.replaceAll("(?s).*name=\"in_hi_spaceID\"[^>]*value=\"(\\d+)\".*", "$1");

        // Posting DirEdit with PostToSelf 12 from the directory opens the folder editor on that
        // folder.
        String strPage = client.Post("", "in_hi_space", "Dir", "in_hi_spaceID", strSpaceID, "in_hi_control", "DirRepost", "in_hi_page", "DirEdit", "in_hi_PostToSelf", "12");
        assertTrue(strPage.contains("value=\"FolderEditor\"") && strPage.contains("value=\"Old Folder Name\""), strPage);
        String strEditorID = strPage.replaceAll("(?s).*name=\"in_hi_spaceID\"[^>]*value=\"(\\d+)\".*", "$1");
        // The editor's own space ID is needed for its Finish post, and the response is then the
        // directory again, as its in_hi_space is Dir.
        strPage = client.Post("", "in_hi_space", "FolderEditor", "in_hi_spaceID", strEditorID, "in_hi_control", "FolderEditorRepost",
            "in_hi_page", "FolderEditorMain", "in_hi_PostToSelf", "2", "in_tx_Name", "New Folder Name", "in_tx_Description", "");

        assertEquals("New Folder Name", folder.GetString("Name"));
        assertTrue(strPage.contains("New Folder Name") && strPage.contains("in_hi_space\" id=\"in_hi_space\" value=\"Dir\""), strPage);
    }

    @Test
    void ARelatedFolderChosenInTheTreeIsKeptAfterFinishAndShownInTheBrowseView()
    {
        IPTSession session = PortalClient.AdminSession();
        int nFolderID = DirTest.Folder(session, 1, "Payroll").GetObjectID();
        int nRelatedID = DirTest.Folder(session, 1, "Tax Tables").GetObjectID();
        EditorClient editor = new EditorClient();
        editor.Open(17, nFolderID, 1);
        // Related folders are chosen on the FolderEditorRR page, whose tree is list 3 for
        // ChooseInList.
        editor.Post(4, "in_hi_EditorNewPage", "FolderEditorRR");

        assertTrue(ChooseInList(editor, 3, 17, nRelatedID).contains("Tax Tables"), editor.m_strPage);
        editor.Post(2);

        EditorClient reopened = new EditorClient();
        reopened.Open(17, nFolderID, 1);
        assertTrue(reopened.Post(4, "in_hi_EditorNewPage", "FolderEditorRR").contains("Tax Tables"), reopened.m_strPage);
        // The browse view, opened with DirMode=1, must also show the related folder.
        String strBrowse = editor.m_client.Get("open=17&objID=" + nFolderID + "&DirMode=1&mode=2");
        assertTrue(strBrowse.contains("Tax Tables"), strBrowse);
    }
}
