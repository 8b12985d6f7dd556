/*
 * Checks the smart sort editor. Folders, cards and filters are put straight into PTStore, then the
 * editor is opened, a source and a destination folder are picked in its two tree windows, and
 * Finish is posted with the options given. Results are read from the stored objects of class 42,
 * from the folders' directory pages and from the card objects themselves. SmartSort is the path
 * every sorting test takes; AddFolder drives a tree window, and Filtered hangs a classification
 * filter on a folder.
 */
package com.lansadex.portalpages.browsing.editors.smartsort;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class SmartSortEditorTest
{
    private static PTObject Folder(int nParentID, String strName)
    {
        PTObject folder = new PTObject(PTStore.FOLDER, 0, strName).Set("ParentFolderID", Integer.valueOf(nParentID));
        PTStore.Add(folder);
        return folder;
    }

    private static PTObject Card(int nFolderID, String strName)
    {
        PTObject card = new PTObject(PTStore.CARD, 0, strName).Set("ParentFolderID", Integer.valueOf(nFolderID));
        PTStore.Add(card);
        return card;
    }

    /** Picks the folder in the group's tree and posts the add action the tree link names. */
    private static String AddFolder(EditorClient editor, String strTreeSpace, PTObject folder)
    {
        // Finds the window.open link whose query names the tree subspace and fetches that query as
        // the tree page.
        Matcher link = Pattern.compile("window.open\\('[^?]*\\?([^']*subspace=" + strTreeSpace + "[^']*)'").matcher(editor.m_strPage);
        assertTrue(link.find(), editor.m_strPage);
        String strTree = editor.m_client.Get(link.group(1));
        // a subfolder shows once its parent is opened
        Matcher parent = Pattern.compile("name=\"(in_su_TreeExpand_\\d+)\"[^<]*<input type=\"hidden\" name=\"in_hi_TreeShown\" value=\"17," + folder.GetInt("ParentFolderID") + "\"").matcher(strTree);
        // The parent is expanded only when the folder itself is not yet on the page and the
        // parent's button exists; otherwise the tree page is used as fetched.
        if (!strTree.contains("value=\"17," + folder.GetObjectID() + "\"") && parent.find())
            strTree = editor.m_client.Post("", "in_hi_space", "Tree", "in_hi_spaceID", PortalClient.SpaceID(strTree), "in_hi_control", "TreeRepost", parent.group(1), "+");
        // Returns the tree space id that the editor's add action needs.
        String strTreeID = editor.m_client.ChooseInTreePage(strTree, "17," + folder.GetObjectID());
        // The source tree posts action 80 and the destination tree action 1080.
        int nAction = "FolderTreeSource".equals(strTreeSpace) ? 80 : 1080;
        return editor.Post(nAction, "in_hi_CatalogFolderSpaceID", strTreeID, "in_cb_filter", "1");
    }

    /** Sorts the source folder into the destination through the editor; Finish posts the options given. */
    private static EditorClient SmartSort(PTObject source, PTObject destination, String... options)
    {
        EditorClient editor = new EditorClient();
        String strPage = editor.OpenByName("SmartSortEditor", 42, 0, "&bForceSaveInFolder=true&folderID=6");
        assertEquals("SmartSortEditor", editor.Hidden("in_hi_space"), strPage);
        AddFolder(editor, "FolderTreeSource", source);
        strPage = AddFolder(editor, "FolderTreeDestination", destination);
        // Both folder names must now show on the editor page before Finish.
        assertTrue(strPage.contains(source.GetString("Name")) && strPage.contains(destination.GetString("Name")), strPage);
        editor.Post(2, options);
        return editor;
    }

    private static PTObject Filtered(PTObject folder, String strText)
    {
        // The filter's name and its search string are both the given text.
        PTObject filter = new PTObject(PTStore.FILTER, 0, strText).Set("SearchString", strText);
        PTStore.Add(filter);
        // Appends the filter's id to the folder's ClassificationFilters list in place and returns
        // the same folder, so calls can be chained.
        folder.GetList("ClassificationFilters").add(Integer.valueOf(filter.GetObjectID()));
        return folder;
    }

    @Test
    void ANewDocumentOfTheSourceFolderLandsInTheSubfolderWhoseFilterItPasses()
    {
        PTObject inbox = Folder(1, "Sort Inbox");
        PTObject invoices = Filtered(Folder(inbox.GetObjectID(), "Sorted Invoices"), "invoice");
        Card(inbox.GetObjectID(), "Invoice 1042");
        Card(inbox.GetObjectID(), "Staff Memo");

        // With filtering ticked, "Invoice 1042" is expected in the invoices folder and "Staff
        // Memo" is not.
        EditorClient editor = SmartSort(inbox, invoices, "in_cb_filter", "1");

        // Some stored smart sort object of class 42 must list the destination folder.
        assertTrue(PTStore.All(42).stream().anyMatch(t -> t.GetList("DestinationFolders").contains(Integer.valueOf(invoices.GetObjectID()))));
        String strInvoices = editor.m_client.Get("open=17&objID=" + invoices.GetObjectID() + "&DirMode=1&mode=2");
        assertTrue(strInvoices.contains("Invoice 1042"), strInvoices);
        assertFalse(strInvoices.contains("Staff Memo"), strInvoices);
        // Without in_cb_move the source still lists the document, so sorting copied it.
        assertTrue(editor.m_client.Get("open=17&objID=" + inbox.GetObjectID() + "&DirMode=1&mode=2").contains("Invoice 1042"), "a copy stays");
    }

    @Test
    void MovedDocumentsLeaveTheSourceFolderAndUntickedFiltersLetEveryDocumentThrough()
    {
        PTObject inbox = Folder(1, "Move Inbox");
        PTObject archive = Filtered(Folder(1, "Move Archive"), "invoice");
        PTObject memo = Card(inbox.GetObjectID(), "Canteen Menu");

        // Only in_cb_move is posted. The filter stays unticked, so "Canteen Menu" must move even
        // though it lacks the filter text "invoice".
        SmartSort(inbox, archive, "in_cb_move", "1");

        // Reads the PTObject that was handed to PTStore.Add, so the assertion relies on the move
        // changing that same instance.
        assertEquals(archive.GetObjectID(), memo.GetInt("ParentFolderID"));
        // CardSetting:3 holds an int array; it is boxed to a list to compare against exactly one
        // entry, the archive's id.
        assertEquals(java.util.List.of(Integer.valueOf(archive.GetObjectID())),
            java.util.Arrays.stream((int[]) memo.Get("CardSetting:3")).boxed().toList());
    }

    @Test
    void FinishWithoutFoldersShowsTheEditorsMessageAndStoresNothing()
    {
        int nBefore = PTStore.All(42).size();
        EditorClient editor = new EditorClient();
        editor.OpenByName("SmartSortEditor", 42, 0, "&bForceSaveInFolder=true&folderID=6");

        String strPage = editor.Post(2, "in_cb_filter", "1");

        // Finish with no folders chosen returns the two message keys side by side.
        assertTrue(strPage.contains("[ptmsgs_portalbrowsingmsgs:1246][ptmsgs_portalbrowsingmsgs:1247]"), strPage);
        // Comparing counts taken before and after shows that Finish added no class-42 object.
        assertEquals(nBefore, PTStore.All(42).size());
    }
}
