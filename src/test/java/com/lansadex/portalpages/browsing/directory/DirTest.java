/*
 * Exercises the directory's browse and edit views as an administrator: creating, opening,
 * deleting, moving and copying folders and documents, submitting links, ranges, sorting, approval,
 * and the properties and send-link pop-ups. Folder, DataSource and Card build objects straight
 * through the admin session and store them, and DirRESTTest reuses the first two. Most tests open
 * a folder with open=17, read the directory space's ID from that page, and post numbered DirRepost
 * actions to that space, so the folder has to be opened before posting. Results are checked in
 * PTStore and in the lists a folder shows afterwards.
 */
package com.lansadex.portalpages.browsing.directory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.IPTCard;
import com.lansadex.server.IPTDataSource;
import com.lansadex.server.IPTFolder;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTWebService;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;
import com.lansadex.uiinfrastructure.web.PortalResponse;

public class DirTest
{
    /** A folder of the directory under the parent. */
    public static IPTFolder Folder(IPTSession session, int nParentID, String strName)
    {
        // The folder is created under the given parent ID, named, and then stored through
        // IPTServerContext.
        IPTFolder folder = session.GetCatalog().CreateFolder(nParentID);
        folder.SetName(strName);
        ((IPTServerContext) folder).Store();
        return folder;
    }

    /** A data source of a new web service that takes the documents submitted to the directory (submit type 4). */
    public static IPTDataSource DataSource(IPTSession session, String strService, String strSource)
    {
        IPTWebService service = (IPTWebService) session.GetWebServices().Create(1);
        service.SetName(strService);
        // The service's ID is read only after it is stored, and the data source is linked to it by
        // that ID.
        service.SetCardSubmitType(4);
        ((IPTServerContext) service).Store();
        IPTDataSource source = (IPTDataSource) session.GetDataSources().Create(1);
        ((IPTObject) source).SetName(strSource);
        source.SetWebServiceID(((IPTObject) service).GetObjectID());
        ((IPTServerContext) source).Store();
        return source;
    }

    /**
     * Builds a document in the catalog and places it in one folder through card setting 3, which
     * takes an array of folder IDs. Its DocumentURL is set on the PTObject that serves as the
     * invocation handler of the card's java.lang.reflect.Proxy, and then the card is stored.
     */
    public static IPTCard Card(IPTSession session, int nFolderID, String strName, String strURL)
    {
        IPTCard card = session.GetCatalog().CreateCard();
        card.SetName(strName);
        card.SetCardSettings(3, new int[] { nFolderID });
        ((PTObject) Proxy.getInvocationHandler(card)).Set("DocumentURL", strURL);
        ((IPTServerContext) card).Store();
        return card;
    }

    @Test
    void CreatingASubfolderInTheEditViewListsItUnderTheCurrentFolder()
    {
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=17&objID=1&DirMode=2&mode=2");
        // The space ID comes from the edit view of folder 1, and the pop-up and the post below
        // both use it.
        String strSpaceID = PortalClient.SpaceID(strPage);
        String strPopup = client.Get("space=Dir&spaceID=" + strSpaceID + "&control=DirRepost&page=CreateFolderDP&parentFolder=1");
        assertTrue(strPopup.contains("in_tx_FolderName") && strPopup.contains("name=\"in_bu_Done\""), strPopup);
        // The Cancel button's onclick must begin by closing the window.
        assertTrue(PortalClient.Find(strPopup, "name=\"in_bu_Cancel\"[^>]*onclick=\"([^\"]*)\"").startsWith("window.close()"), strPopup);

        // Action 11 on CreateFolderDP creates the folder from the name and description posted.
        client.Post("", "in_hi_space", "Dir", "in_hi_spaceID", strSpaceID, "in_hi_control", "DirRepost",
            "in_hi_page", "CreateFolderDP", "in_hi_PostToSelf", "11", "in_tx_FolderName", "Board Minutes",
            "in_tx_FolderDescription", "Minutes of the board");

        // Among the stored folders whose ParentFolderID is 1, one must have the new name.
        assertTrue(PTStore.Where(PTStore.FOLDER, "ParentFolderID", Integer.valueOf(1)).stream()
            .anyMatch(f -> "Board Minutes".equals(f.GetString("Name"))));
        // The browse view, DirMode 1, must list it as well.
        assertTrue(client.Get("open=17&objID=1&DirMode=1&mode=2").contains("Board Minutes"));
    }

    @Test
    void AFolderOpensInTheDirectoryWithItsPath()
    {
        IPTFolder folder = Folder(PortalClient.AdminSession(), 1, "Travel Policies");

        String strPage = PortalClient.Administrator().Get("open=17&objID=" + folder.GetObjectID() + "&DirMode=2&mode=2");

        // Only the tags are stripped, so the breadcrumb text becomes one piece while the "&gt;"
        // entity stays escaped.
        assertTrue(strPage.replaceAll("<[^>]*>", "").contains("Catalog &gt; Travel Policies"), strPage);
    }

    @Test
    void DeletingAChosenFolderRemovesItAndItsDocuments()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTFolder folder = Folder(session, 1, "Obsolete");
        IPTCard card = Card(session, folder.GetObjectID(), "Old Memo", "http://docs.example/memo.html");
        PortalClient client = PortalClient.Administrator();
        // The space ID comes from folder 1's edit view, because the deletion is posted from the
        // parent.
        String strSpaceID = PortalClient.SpaceID(client.Get("open=17&objID=1&DirMode=2&mode=2"));

        // Action 16 with in_cb_folder deletes the checked folder, and neither the folder nor its
        // card may remain in PTStore.
        client.Post("", "in_hi_space", "Dir", "in_hi_spaceID", strSpaceID, "in_hi_control", "DirRepost",
            "in_hi_page", "DirEdit", "in_hi_PostToSelf", "16", "in_cb_folder", String.valueOf(folder.GetObjectID()));

        assertNull(PTStore.Get(PTStore.FOLDER, folder.GetObjectID()));
        assertNull(PTStore.Get(PTStore.CARD, card.GetObjectID()));
        assertFalse(client.Get("open=17&objID=1&DirMode=2&mode=2").contains("Obsolete"));
    }

    @Test
    void OpeningADocumentGoesToItsLink()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTCard card = Card(session, Folder(session, 1, "Handbooks").GetObjectID(), "Handbook", "http://docs.example/handbook.pdf");
        PortalClient client = PortalClient.Administrator();

        // The response is read as the server sent it, so the 302 status and its Location header
        // can be checked.
        PortalResponse response = client.Send("GET", PortalClient.PORTAL + "?open=18&objID=" + card.GetObjectID() + "&mode=2");

        assertEquals(302, response.GetStatus());
        assertEquals("http://docs.example/handbook.pdf", response.GetLocation());
    }

    @Test
    void OpeningADeletedDocumentShowsTheErrorPageWithItsError()
    {
        int nFolderID = Folder(PortalClient.AdminSession(), 1, "Withdrawn").GetObjectID();
        // The document is submitted through the edit view, and its ID comes back as a string.
        String strCardID = Submitted(nFolderID, "Withdrawn Memo");
        PortalClient client = PortalClient.Administrator();
        String strSpaceID = PortalClient.SpaceID(client.Get("open=17&objID=" + nFolderID + "&DirMode=2&mode=2"));
        // Action 16 with in_cb_document deletes the document before it is opened.
        client.Post("", "in_hi_space", "Dir", "in_hi_spaceID", strSpaceID, "in_hi_control", "DirRepost",
            "in_hi_page", "DirEdit", "in_hi_PostToSelf", "16", "in_cb_document", strCardID);

        String strPage = client.Get("open=18&objID=" + strCardID + "&mode=2");

        // m_lastResponse holds the GET above, which must answer 200 with message 1685 instead of a
        // redirect.
        assertEquals(200, client.m_lastResponse.GetStatus(), strPage);
        assertTrue(strPage.contains("[ptmsgs_portalbrowsingmsgs:1685]"), strPage);
    }

    @Test
    void TheFolderEditorOpensAnExistingFolderWithItsName()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTFolder folder = Folder(session, 1, "Engineering Specs");

        // mode=1 opens the folder's editor, not a DirMode view, and the page must show the
        // folder's name.
        String strPage = PortalClient.Administrator().Get("open=17&objID=" + folder.GetObjectID() + "&mode=1");

        assertTrue(strPage.contains("Engineering Specs"), strPage);
    }
    @Test
    void AFoldersDocumentsAreListedByNameInTheBrowseAndTheEditView()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTFolder folder = Folder(session, 1, "Benefits");
        Card(session, folder.GetObjectID(), "Dental Plan", "http://docs.example/dental.html");
        PortalClient client = PortalClient.Administrator();

        // The same document must appear in both the browse view, DirMode 1, and the edit view,
        // DirMode 2.
        assertTrue(client.Get("open=17&objID=" + folder.GetObjectID() + "&DirMode=1&mode=2").contains("Dental Plan"));
        assertTrue(client.Get("open=17&objID=" + folder.GetObjectID() + "&DirMode=2&mode=2").contains("Dental Plan"));
    }

    @Test
    void GoingToARangeShowsOnlyThoseDocuments()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTFolder folder = Folder(session, 1, "Ranges");
        // Three documents, whose names and creation order are both alpha, beta, gamma.
        for (String strName : new String[] { "Doc Alpha", "Doc Beta", "Doc Gamma" }) Card(session, folder.GetObjectID(), strName, "http://docs.example/x");
        PortalClient client = PortalClient.Administrator();
        String strSpaceID = PortalClient.SpaceID(client.Get("open=17&objID=" + folder.GetObjectID() + "&DirMode=2&mode=2"));

        // Action 32 with From 2 and To 3 must show the second and third documents only.
        String strPage = client.Post("", "in_hi_space", "Dir", "in_hi_spaceID", strSpaceID, "in_hi_control", "DirRepost",
            "in_hi_page", "DirEdit", "in_hi_PostToSelf", "32", "in_tx_From", "2", "in_tx_To", "3");

        assertFalse(strPage.contains("Doc Alpha"), strPage);
        assertTrue(strPage.contains("Doc Beta") && strPage.contains("Doc Gamma"), strPage);
    }

    @Test
    void TheBrowseViewListsOnlyTheDocumentsOfTheFolder()
    {
        IPTSession session = PortalClient.AdminSession();
        // A document in another folder, so that a listing which mixes folders would fail the
        // check.
        Card(session, Folder(session, 1, "Elsewhere").GetObjectID(), "Stray Memo", "http://docs.example/stray");
        IPTFolder folder = Folder(session, 1, "Here");
        Card(session, folder.GetObjectID(), "Local Memo", "http://docs.example/local");

        String strPage = PortalClient.Administrator().Get("open=17&objID=" + folder.GetObjectID() + "&DirMode=1&mode=2");

        assertTrue(strPage.contains("Local Memo"));
        assertFalse(strPage.contains("Stray Memo"));
    }
    /** Submits a named link into the folder of the directory space with the simple submit's two posts, the first with the further fields given. */
    private static void Submit(PortalClient client, String strSpaceID, int nSourceID, String strURL, String strName, String... more)
    {
        // Action 23 posts the data source, the link, the name and any extra pairs.
        client.Post("", PortalClient.Append(new String[] { "in_hi_space", "Dir", "in_hi_spaceID", strSpaceID, "in_hi_control", "DirRepost", "in_hi_page", "DirCardSubmitSimple",
            "in_hi_PostToSelf", "23", "in_se_CardDataSource", String.valueOf(nSourceID),
            "in_hi_CardPath", strURL, "in_cb_SupplyName", "on", "in_tx_CardName", strName }, more));
        // Action 24 posts no document fields, so it depends on what action 23 left in the space;
        // the order of the two posts matters.
        client.Post("", "in_hi_space", "Dir", "in_hi_spaceID", strSpaceID, "in_hi_control", "DirRepost", "in_hi_page", "DirCardSubmitSimple",
            "in_hi_PostToSelf", "24");
    }

    @Test
    void TheSimpleSubmitStoresANamedLinkInTheFolderAndItOpensThere()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTDataSource source = DataSource(session, "Document service", "Team Share");
        IPTFolder folder = Folder(session, 1, "Travel");
        PortalClient client = PortalClient.Administrator();
        String strSpaceID = PortalClient.SpaceID(client.Get("open=17&objID=" + folder.GetObjectID() + "&DirMode=2&mode=2"));
        // The submit page must offer the data source by its name.
        assertTrue(client.Get("space=Dir&spaceID=" + strSpaceID + "&page=DirCardSubmitSimple").contains("Team Share"));

        Submit(client, strSpaceID, source.GetObjectID(), "http://docs.example/travel.pdf", "Travel Guide");

        PTObject card = EditorClient.Stored(PTStore.CARD, "Travel Guide").get(0);
        // The stored card must point to the data source chosen on submit.
        assertEquals(source.GetObjectID(), card.GetInt("DataSourceID"));
        assertTrue(client.Get("open=17&objID=" + folder.GetObjectID() + "&DirMode=2&mode=2").contains("Travel Guide"));
        // Opening the document must redirect to the link that was submitted.
        PortalResponse response = client.Send("GET", PortalClient.PORTAL + "?open=18&objID=" + card.GetObjectID() + "&mode=2");
        assertEquals("http://docs.example/travel.pdf", response.GetLocation());
    }

    @Test
    void TheSimpleSubmitRefusesTheTopFolder()
    {
        // The card count is taken before the post, because a refused submit leaves no name to look
        // up.
        int nBefore = PTStore.All(PTStore.CARD).size();
        PortalClient client = PortalClient.Administrator();
        String strSpaceID = PortalClient.SpaceID(client.Get("open=17&objID=1&DirMode=2&mode=2"));

        // Folder 1's space, with data source 0 and no name.
        client.Post("", "in_hi_space", "Dir", "in_hi_spaceID", strSpaceID, "in_hi_control", "DirRepost", "in_hi_page", "DirCardSubmitSimple",
            "in_hi_PostToSelf", "23", "in_se_CardDataSource", "0", "in_hi_CardPath", "http://docs.example/top.pdf");
        client.Post("", "in_hi_space", "Dir", "in_hi_spaceID", strSpaceID, "in_hi_control", "DirRepost", "in_hi_page", "DirCardSubmitSimple",
            "in_hi_PostToSelf", "24");

        assertEquals(nBefore, PTStore.All(PTStore.CARD).size());
    }

    @Test
    void ChosenDocumentsAreDeletedWhenTheWarningIsConfirmed()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTFolder folder = Folder(session, 1, "Drafts");
        IPTCard card = Card(session, folder.GetObjectID(), "Draft Budget", "http://docs.example/budget.xls");
        Card(session, folder.GetObjectID(), "Final Budget", "http://docs.example/final.xls");
        PortalClient client = PortalClient.Administrator();
        String strSpaceID = PortalClient.SpaceID(client.Get("open=17&objID=" + folder.GetObjectID() + "&DirMode=2&mode=2"));

        // With DeleteFolders=false, the warning shows message 22 and its confirm calls action 16,
        // and folder message 23 must not appear.
        String strWarning = client.Get("space=Dir&spaceID=" + strSpaceID + "&control=DirCheckDelete&DeleteFolders=false");
        assertTrue(strWarning.contains("[ptmsgs_portalbrowsingmsgs:22]") && strWarning.contains("submitDirNoRefresh(16)"), strWarning);
        assertFalse(strWarning.contains("[ptmsgs_portalbrowsingmsgs:23]"), strWarning);
        // Only the checked document is posted, so the other document must stay listed.
        String strPage = client.Post("", "in_hi_space", "Dir", "in_hi_spaceID", strSpaceID, "in_hi_control", "DirRepost",
            "in_hi_page", "DirEdit", "in_hi_PostToSelf", "16", "in_cb_document", String.valueOf(card.GetObjectID()));

        assertNull(PTStore.Get(PTStore.CARD, card.GetObjectID()));
        assertFalse(strPage.contains("Draft Budget"), strPage);
        assertTrue(strPage.contains("Final Budget"), strPage);
    }

    @Test
    void AFolderChosenForLaterDeletionIsDeletedByItsJob()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTFolder folder = Folder(session, 1, "Archive 2019");
        // A subfolder, which must be deleted along with its parent.
        IPTFolder sub = Folder(session, folder.GetObjectID(), "Q1");
        PortalClient client = PortalClient.Administrator();
        String strSpaceID = PortalClient.SpaceID(client.Get("open=17&objID=1&DirMode=2&mode=2"));

        // With DeleteFolders=true, the warning shows message 23 and confirms with action 33.
        String strWarning = client.Get("space=Dir&spaceID=" + strSpaceID + "&control=DirCheckDelete&DeleteFolders=true");
        assertTrue(strWarning.contains("[ptmsgs_portalbrowsingmsgs:23]") && strWarning.contains("submitDirNoRefresh(33)"), strWarning);
        // Action 33 records a job instead of deleting the folder at once.
        client.Post("", "in_hi_space", "Dir", "in_hi_spaceID", strSpaceID, "in_hi_control", "DirRepost",
            "in_hi_page", "DirEdit", "in_hi_PostToSelf", "33", "in_cb_folder", String.valueOf(folder.GetObjectID()));
        // The job is found among the jobs in the jobs folder by the folder ID in its JobList;
        // get() throws when there is none, so the test fails at this point.
        PTObject job = PTStore.Where(PTStore.JOB, "AdminFolderID", Integer.valueOf(PTStore.JOBS_FOLDER_ID)).stream()
            .filter(j -> j.GetList("JobList").contains(Integer.valueOf(folder.GetObjectID()))).findFirst().get();
        assertTrue(null != PTStore.Get(PTStore.FOLDER, folder.GetObjectID()), "kept until its job runs");

        // the object manager's run once
        client.Get("open=20&objID=" + PTStore.JOBS_FOLDER_ID + "&mode=2&ObjectIDs=256");
        // Action 56, with the job's check box, runs the job once, and it must remove both the
        // folder and its subfolder.
        client.Post("", "in_hi_space", "ObjMgr", "in_hi_control", "ObjMgrRepost", "in_hi_page", "ObjMgr", "in_hi_PostToSelf", "56",
            "in_hi_FolderID", String.valueOf(PTStore.JOBS_FOLDER_ID), "in_hi_ObjectIDs", "256", "in_cb_Object256_ID", String.valueOf(job.GetObjectID()));

        assertNull(PTStore.Get(PTStore.FOLDER, folder.GetObjectID()));
        assertNull(PTStore.Get(PTStore.FOLDER, sub.GetObjectID()));
    }

    @Test
    void TheUserWhoAddsHimselfAsExpertIsListedInTheFoldersRelatedResources()
    {
        IPTFolder folder = Folder(PortalClient.AdminSession(), 1, "Tax Law");
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=17&objID=" + folder.GetObjectID() + "&DirMode=1&mode=2");
        // A folder with no experts added shows message 136.
        assertTrue(strPage.contains("[ptmsgs_portalbrowsingmsgs:136]"), strPage);
        // The split length is one more than the number of occurrences, unless the page ends with
        // the name; the check only needs it to grow.
        int nNamesBefore = strPage.split("Administrator").length;

        // Action 29 on DirBrowse adds the signed-in user, and afterwards the name appears more
        // often and message 136 is gone.
        strPage = client.Post("", "in_hi_space", "Dir", "in_hi_spaceID", PortalClient.SpaceID(strPage), "in_hi_control", "DirRepost",
            "in_hi_page", "DirBrowse", "in_hi_PostToSelf", "29");

        assertTrue(strPage.split("Administrator").length > nNamesBefore, strPage);
        assertFalse(strPage.contains("[ptmsgs_portalbrowsingmsgs:136]"), strPage);
    }

    @Test
    void TheSendLinkPopupOffersTheDocumentsOwnLink()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTCard card = Card(session, Folder(session, 1, "Shared").GetObjectID(), "Org Chart", "http://docs.example/org.pdf");
        PortalClient client = PortalClient.Administrator();
        String strSpaceID = PortalClient.SpaceID(client.Get("open=17&objID=1&DirMode=1&mode=2"));

        String strPopup = client.Get("space=Dir&spaceID=" + strSpaceID + "&control=DirRepost&page=SendDocPopUpDP&cardID=" + card.GetObjectID());

        // "&amp;" is unescaped first, so the regex can match a link that carries open=18, the
        // card's ID and mode=2.
        assertTrue(strPopup.replace("&amp;", "&").matches("(?s).*open=18&objID=" + card.GetObjectID() + "&[^<]*mode=2.*"), strPopup);
        assertTrue(strPopup.contains("mailto:?body="), strPopup);
    }

    @Test
    void TheNameColumnPickedSortsTheDocumentsAndPickedAgainReversesThem()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTFolder folder = Folder(session, 1, "Sorted");
        // The documents are created out of alphabetical order, so sorting shows in the list.
        for (String strName : new String[] { "Bravo Memo", "Alpha Memo", "Charlie Memo" }) Card(session, folder.GetObjectID(), strName, "http://docs.example/m");
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=17&objID=" + folder.GetObjectID() + "&DirMode=1&mode=2");

        // sortBy=1 lists the documents from alpha to charlie, and the page then offers sortBy=-1
        // to reverse the order.
        strPage = client.Get("space=Dir&spaceID=" + PortalClient.SpaceID(strPage) + "&control=DirRepost&sortBy=1");
        assertTrue(strPage.indexOf("Alpha Memo") < strPage.indexOf("Bravo Memo") && strPage.indexOf("Bravo Memo") < strPage.indexOf("Charlie Memo"), strPage);
        assertTrue(strPage.contains("sortBy=-1"), strPage);
        // The space ID is read again from the sorted page before the reverse order is asked for.
        strPage = client.Get("space=Dir&spaceID=" + PortalClient.SpaceID(strPage) + "&control=DirRepost&sortBy=-1");
        assertTrue(strPage.indexOf("Charlie Memo") < strPage.indexOf("Bravo Memo") && strPage.indexOf("Bravo Memo") < strPage.indexOf("Alpha Memo"), strPage);
    }

    /** The folder's browse view. */
    private static String Listed(int nFolderID)
    {
        // A new administrator client on each call, so the view opened does not depend on the state
        // of a caller's client.
        return PortalClient.Administrator().Get("open=17&objID=" + nFolderID + "&DirMode=1&mode=2");
    }

    /** Submits a named link into the folder through its edit view; returns the document's id. */
    private static String Submitted(int nFolderID, String strName)
    {
        PortalClient client = PortalClient.Administrator();
        String strSpaceID = PortalClient.SpaceID(client.Get("open=17&objID=" + nFolderID + "&DirMode=2&mode=2"));
        // Each call makes a new service and data source for the submit.
        Submit(client, strSpaceID, DataSource(PortalClient.AdminSession(), "Service", "Share").GetObjectID(), "http://docs.example/" + nFolderID, strName);
        return String.valueOf(EditorClient.Stored(PTStore.CARD, strName).get(0).GetObjectID());
    }

    /** In the folder's edit view, opens the move or copy tree that the page gives, chooses the target there and posts the action with the checked items. */
    private static void MoveOrCopy(int nFrom, int nTo, String strKind, String... checked)
    {
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=17&objID=" + nFrom + "&DirMode=2&mode=2");
        // (?s) lets .*? cross lines within the Open<Kind>TargetFolderTree function, up to the sURL
        // it assigns; the query string of that URL is captured.
        String strTree = PortalClient.Find(strPage, "(?s)function Open" + strKind + "TargetFolderTree\\(\\).*?var sURL = \"[^?]*\\?([^\"]*)\"");
        // The target is chosen as class 17 with the target folder's ID.
        client.ChooseInTreePage(client.Get(strTree), "17," + nTo);
        // Action 13 moves, any other kind posts action 14; the checked pairs are added after the
        // hidden fields.
        client.Post("", PortalClient.Append(new String[] { "in_hi_space", "Dir", "in_hi_spaceID", PortalClient.SpaceID(strPage), "in_hi_control", "DirRepost",
            "in_hi_page", "DirEdit", "in_hi_PostToSelf", "Move".equals(strKind) ? "13" : "14" }, checked));
        // The answer to the post must have status 200, and its body is the failure message.
        assertEquals(200, client.m_lastResponse.GetStatus(), client.m_lastResponse.GetBodyAsString());
    }

    @Test
    void MovedDocumentsAreInTheFolderChosenInTheTreeAndNotInTheirOwn()
    {
        IPTSession session = PortalClient.AdminSession();
        int nFrom = Folder(session, 1, "Move Source").GetObjectID();
        int nTo = Folder(session, 1, "Move Target").GetObjectID();

        // Both Submitted calls run as arguments before MoveOrCopy, so the two documents exist in
        // the source before the move.
        MoveOrCopy(nFrom, nTo, "Move", "in_cb_document", Submitted(nFrom, "Moved Memo"), "in_cb_document", Submitted(nFrom, "Moved Plan"));

        String strTarget = Listed(nTo);
        String strSource = Listed(nFrom);
        assertTrue(strTarget.contains("Moved Memo") && strTarget.contains("Moved Plan"), strTarget);
        assertFalse(strSource.contains("Moved Memo") || strSource.contains("Moved Plan"), strSource);
    }

    @Test
    void CopiedDocumentsAreInBothFoldersAndACopiedFolderBringsItsDocuments()
    {
        IPTSession session = PortalClient.AdminSession();
        int nFrom = Folder(session, 1, "Copy Source").GetObjectID();
        int nTo = Folder(session, 1, "Copy Target").GetObjectID();
        int nSub = Folder(session, nFrom, "Copied Minutes").GetObjectID();
        // The subfolder gets a document, so the copy can be checked for carrying it.
        Submitted(nSub, "Minutes Draft");

        // A document and the subfolder are copied in the same post.
        MoveOrCopy(nFrom, nTo, "Copy", "in_cb_document", Submitted(nFrom, "Copied Memo"), "in_cb_folder", String.valueOf(nSub));

        assertTrue(Listed(nFrom).contains("Copied Memo"));
        assertTrue(Listed(nTo).contains("Copied Memo") && Listed(nTo).contains("Copied Minutes"), Listed(nTo));
        // The copied subfolder is taken as the first folder under the target, and it must list the
        // subfolder's document.
        assertTrue(Listed(PTStore.Where(PTStore.FOLDER, "ParentFolderID", Integer.valueOf(nTo)).get(0).GetObjectID()).contains("Minutes Draft"));
        assertTrue(Listed(nSub).contains("Minutes Draft"));

        // deleted in the copy's folder, the document stays in its own
        PortalClient client = PortalClient.Administrator();
        String strSpaceID = PortalClient.SpaceID(client.Get("open=17&objID=" + nTo + "&DirMode=2&mode=2"));
        // The first card named "Copied Memo" is deleted with action 16 in the target's space, and
        // the source must still list it afterwards.
        client.Post("", "in_hi_space", "Dir", "in_hi_spaceID", strSpaceID, "in_hi_control", "DirRepost",
            "in_hi_page", "DirEdit", "in_hi_PostToSelf", "16", "in_cb_document", EditorClient.Stored(PTStore.CARD, "Copied Memo").get(0).GetObjectID() + "");
        assertFalse(Listed(nTo).contains("Copied Memo"));
        assertTrue(Listed(nFrom).contains("Copied Memo"));
    }

    @Test
    void TheEditButtonOfADocumentsPropertiesOpensItsEditorInTheDirectoryWindow()
    {
        int nFolderID = Folder(PortalClient.AdminSession(), 1, "Properties").GetObjectID();
        String strCardID = Submitted(nFolderID, "Holiday Rota");
        PortalClient client = PortalClient.Administrator();
        String strSpaceID = PortalClient.SpaceID(client.Get("open=17&objID=" + nFolderID + "&DirMode=1&mode=2"));
        // The properties pop-up is opened first, so that action 30 is posted from it.
        client.Get("space=Dir&spaceID=" + strSpaceID + "&control=DirRepost&page=DirCardProperties&cardID=" + strCardID);

        String strPopup = client.Post("", "in_hi_space", "Dir", "in_hi_spaceID", strSpaceID, "in_hi_control", "DirRepost",
            "in_hi_page", "DirCardProperties", "in_hi_PostToSelf", "30");

        // The query string of the URL that the pop-up's script loads for CardEditor is captured,
        // and it must carry the card's ID.
        String strEditor = PortalClient.Find(strPopup, "oWin.location='[^?']*\\?([^']*name=CardEditor[^']*)'");
        assertTrue(strEditor.contains("objectID=" + strCardID), strEditor);
        assertTrue(client.Get(strEditor).contains("value=\"Holiday Rota\""));
    }

    @Test
    void ADocumentsPropertiesListItsNameDescriptionAndURLAsSubmitted()
    {
        int nFolderID = Folder(PortalClient.AdminSession(), 1, "Handbooks").GetObjectID();
        PortalClient client = PortalClient.Administrator();
        String strSpaceID = PortalClient.SpaceID(client.Get("open=17&objID=" + nFolderID + "&DirMode=2&mode=2"));
        // The extra pairs supply the description as well as the name.
        Submit(client, strSpaceID, DataSource(PortalClient.AdminSession(), "Service", "Share").GetObjectID(), "http://docs.example/leave.pdf",
            "Leave Handbook", "in_cb_SupplyDescription", "on", "in_tx_CardDescription", "Rules for annual leave");
        String strCardID = String.valueOf(EditorClient.Stored(PTStore.CARD, "Leave Handbook").get(0).GetObjectID());

        String strPopup = client.Get("space=Dir&spaceID=" + strSpaceID + "&control=DirRepost&page=DirCardProperties&cardID=" + strCardID);
        for (String strValue : new String[] { "Leave Handbook", "Rules for annual leave", "http://docs.example/leave.pdf" })
        {
            // Each submitted value must appear inside its own text span.
            assertTrue(strPopup.contains("<span class=\"listText\">" + strValue + "</span>"), strPopup);
        }
    }

    @Test
    void ALinkPropertyOfADocumentLinksOnlyToAWebAddress()
    {
        // A property of class 36 is created with type 8 and its flags turned on, and its ID is
        // posted later as in_se_NewProperty.
        String strSite = String.valueOf(new EditorClient().Create(36, "Project Site", "in_se_PropType", "8", "in_cb_url", "1", "in_cb_cardprop", "1",
            "in_cb_readonly", "1", "in_cb_visible", "1").GetObjectID());
        int nFolderID = Folder(PortalClient.AdminSession(), 1, "Projects").GetObjectID();
        // A web address and a script value, to compare how each is shown.
        for (String strValue : new String[] { "http://projects.example/plan", "javascript:void(0)" })
        {
            int nCardID = Card(PortalClient.AdminSession(), nFolderID, "Plan " + strValue, "http://docs.example/plan.pdf").GetObjectID();
            EditorClient editor = new EditorClient();
            // Opens the card in an editor of class 18, within its folder.
            editor.Open(18, nCardID, nFolderID);
            String[] main = { "in_tx_Name", "Plan " + strValue, "in_tx_Description", "", "in_tx_CrawlerTag", "", "in_se_NewProperty", strSite, "in_tx_Item130", strValue };
            // The same fields are posted with actions 1330, 0 and 2 in turn, so every post carries
            // the property value in in_tx_Item130.
            editor.Post(1330, main);
            editor.Post(0, main);
            editor.Post(2, main);
            PortalClient client = PortalClient.Administrator();
            String strSpaceID = PortalClient.SpaceID(client.Get("open=17&objID=" + nFolderID + "&DirMode=2&mode=2"));
            String strPopup = client.Get("space=Dir&spaceID=" + strSpaceID + "&control=DirRepost&page=DirCardProperties&cardID=" + nCardID);
            // a web address is a link; any other value is shown as text
            assertTrue(strPopup.contains(strValue.startsWith("http") ? "<a href=\"" + strValue + "\"" : "<span class=\"listText\">" + strValue + "</span>"), strPopup);
        }
    }

    @Test
    void AnUnapprovedDocumentIsNotListedInTheBrowseViewUntilItIsApprovedAgain()
    {
        int nFolderID = Folder(PortalClient.AdminSession(), 1, "Pending").GetObjectID();
        String strCardID = Submitted(nFolderID, "Draft Handbook");
        PortalClient client = PortalClient.Administrator();
        // The shared fields are posted with action 20 and then with action 19.
        String[] post = { "in_hi_space", "Dir", "in_hi_spaceID", PortalClient.SpaceID(client.Get("open=17&objID=" + nFolderID + "&DirMode=2&mode=2")),
            "in_hi_control", "DirRepost", "in_hi_page", "DirEdit", "in_cb_document", strCardID };

        // After action 20 the browse view must not list the document.
        client.Post("", PortalClient.Append(post, "in_hi_PostToSelf", "20"));
        assertFalse(Listed(nFolderID).contains("Draft Handbook"));
        // After action 19 the browse view lists it again.
        client.Post("", PortalClient.Append(post, "in_hi_PostToSelf", "19"));
        assertTrue(Listed(nFolderID).contains("Draft Handbook"));
    }

    @Test
    void DocumentsAreStillSubmittedAfterTheDirectoryPreferencesAreSaved()
    {
        EditorClient prefs = new EditorClient();
        // The preferences are opened, and the document type select is read from them.
        String strSelect = PortalClient.Find(prefs.OpenByName("DirPrefs", 0, 0, ""), "(?s)name=\"in_se_DefaultDocType\"(.*?)</select>");
        Matcher chosen = Pattern.compile("value=\"(\\d+)\" selected").matcher(strSelect);
        // The selected option is posted back when one is selected; otherwise the first option's
        // value is posted.
        prefs.Post(2, "in_se_DefaultDocType", chosen.find() ? chosen.group(1) : PortalClient.Find(strSelect, "value=\"(\\d+)\""));

        int nFolderID = Folder(PortalClient.AdminSession(), 1, "After Preferences").GetObjectID();
        PortalClient client = PortalClient.Administrator();
        // A submit after the preferences are saved must still store the document, and the document
        // must be listed.
        Submit(client, PortalClient.SpaceID(client.Get("open=17&objID=" + nFolderID + "&DirMode=2&mode=2")),
            DataSource(PortalClient.AdminSession(), "Service", "Share").GetObjectID(), "http://docs.example/prefs.pdf", "Expense Guide");

        assertTrue(Listed(nFolderID).contains("Expense Guide"));
    }
}
