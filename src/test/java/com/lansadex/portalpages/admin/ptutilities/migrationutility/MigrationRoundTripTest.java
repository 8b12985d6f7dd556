/*
 * Round-trips objects through the migration export and import spaces. Export chooses an object in
 * the export's object tree, walks the export pages to a named package, runs the export task
 * through Run and downloads the .pte file; Import uploads those bytes, lists the objects and runs
 * the import task. Between the two calls the tests remove the object from the store, so only the
 * import can bring it back. Post fills the hidden fields that every repost to
 * MigrationRepostControl carries, and Run polls the status pop-up until its task ends.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTStore;
import com.lansadex.uiinfrastructure.web.PortalResponse;

class MigrationRoundTripTest
{
    /** A group chosen in the export's object tree is downloaded as a package; uploaded and imported, it is stored again. */
    @Test
    void ExportedPackageImportsItsObjects()
    {
        IPTSession session = PortalClient.AdminSession();
        // Made through the API session and stored, so it has an object id for the tree node
        // "2,id".
        IPTObject group = (IPTObject) session.GetUserGroups().Create(1);
        group.SetName("Migrating Group");
        group.Store();

        PortalClient client = PortalClient.Administrator();
        byte[] pkg = Export(client, "2," + group.GetObjectID(), "Migrating Group");

        // The group is removed and its absence checked, so the later count of 1 can only come from
        // the import.
        PTStore.Remove(2, group.GetObjectID());
        assertEquals(0, EditorClient.Stored(2, "Migrating Group").size());

        Import(client, pkg, "Migrating Group");
        assertEquals(1, EditorClient.Stored(2, "Migrating Group").size());
    }

    /** A page template made in its editor keeps, exported and imported, the default page name typed on its page. */
    @Test
    void AnImportedPageTemplateKeepsItsDefaultPageName()
    {
        EditorClient editor = new EditorClient();
        // Opens a new page template (id 0), moves to its default page name page, and finishes with
        // the template's name plus Project Home in in_tx_Name.
        editor.OpenByName("PageTemplateEditor", PTStore.PAGETEMPLATE, 0, "");
        editor.Post(4, "in_hi_EditorNewPage", "PageTemplateDefaultPageName");
        editor.FinishWithName("Migrating Template", "in_tx_Name", "Project Home");
        int nTemplateID = EditorClient.Stored(PTStore.PAGETEMPLATE, "Migrating Template").get(0).GetObjectID();
        byte[] pkg = Export(editor.m_client, PTStore.PAGETEMPLATE + "," + nTemplateID, "Migrating Template");
        PTStore.Remove(PTStore.PAGETEMPLATE, nTemplateID);
        Import(editor.m_client, pkg, "Migrating Template");

        // The template is found again by name, since nTemplateID named the object that was
        // removed.
        editor.OpenByName("PageTemplateEditor", PTStore.PAGETEMPLATE, EditorClient.Stored(PTStore.PAGETEMPLATE, "Migrating Template").get(0).GetObjectID(), "");
        editor.Post(4, "in_hi_EditorNewPage", "PageTemplateDefaultPageName");
        assertEquals("Project Home", editor.Hidden("in_tx_Name"));
    }

    /** The export's tree of global objects lists each map once, in its maps folder. */
    @Test
    void TheGlobalObjectsTreeListsEachMapOnceInItsFolder()
    {
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=space&name=MigrationUtilityExport");
        // Follows the export page's pop-up link for the global objects tree.
        String strTree = client.Get(PortalClient.Find(strPage, "window.open\\('[^?]*\\?([^']*control=GlobalObjsStartTree[^']*)'").replace("&amp;", "&"));
        // The tempered group forbids another in_su_Tree name between the expand field and the
        // label, so the match is the expand field nearest before the node labelled with message
        // 3186.
        String strMaps = PortalClient.Find(strTree, "name=\"(in_su_TreeExpand_\\d+)\"[^>]*>((?!in_su_Tree).)*?\\[ptmsgs_portaladminmsgs:3186\\]");
        // Posting that field with + to TreeRepost expands the node, and the returned tree is then
        // counted.
        strTree = client.Post("", "in_hi_space", PortalClient.Hidden(strTree, "in_hi_space"), "in_hi_spaceID", PortalClient.SpaceID(strTree),
            "in_hi_control", "TreeRepost", strMaps, "+");
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts the
        // occurrences of message 1545; for example, "a[X]b[X]" splits into 3 pieces, which is 2
        // occurrences.
        assertEquals(1, strTree.split(Pattern.quote("[ptmsgs_portaladminmsgs:1545]"), -1).length - 1, strTree);
    }

    /** Chooses the object ("classID,objectID") in the export's object tree and exports it as a package; returns the downloaded package. */
    private static byte[] Export(PortalClient client, String strNode, String strName)
    {
        String strPage = client.Get("open=space&name=MigrationUtilityExport");
        String strSpaceID = PortalClient.Hidden(strPage, "in_hi_spaceID");
        Matcher tree = Pattern.compile("window.open\\('[^?]*\\?([^']*subspace=AdminObjTree999[^']*)'").matcher(strPage);
        assertTrue(tree.find(), strPage);
        String strTreeID = client.ChooseInTreePage(client.Get(tree.group(1).replace("&amp;", "&")), strNode);
        // Action 99930 hands the tree's space id to the resources page, which must then list the
        // chosen object by name.
        strPage = Post(client, "MigrationUtilityExport", strSpaceID, "MigrationExportPortalResources", "99930", "in_hi_AdminTreeSpaceID999", strTreeID);
        assertTrue(strPage.contains(strName), strPage);
        // Action 4 moves to the main page. Action 2 with a package name brings up AreYouSure, and
        // action 27 returns the page whose script opens the status pop-up.
        Post(client, "MigrationUtilityExport", strSpaceID, "MigrationExportPortalResources", "4", "in_hi_EditorNewPage", "MigrationExportMain");
        strPage = Post(client, "MigrationUtilityExport", strSpaceID, "MigrationExportMain", "2", "in_tx_PackageName", "Round Trip");
        assertTrue(strPage.contains("name=AreYouSure"), strPage);
        String strDownload = Run(client, Post(client, "MigrationUtilityExport", strSpaceID, "MigrationExportMain", "27", "in_tx_PackageName", "Round Trip"));
        // The page that Run returns carries a FileDownload link. That response's
        // Content-disposition names the package, and its body is the package.
        Matcher link = Pattern.compile("href=\"[^\"?]*\\?([^\"]*name=FileDownload[^\"]*)\"").matcher(strDownload);
        assertTrue(link.find(), strDownload);
        client.Get(link.group(1).replace("&amp;", "&"));
        assertTrue(client.m_lastResponse.GetHeader("Content-disposition").contains("Round Trip.pte"));
        return client.m_lastResponse.GetBody();
    }

    /** Uploads the package on the import pages and imports the objects it lists. */
    private static void Import(PortalClient client, byte[] pkg, String strName)
    {
        String strPage = client.Get("open=space&name=MigrationUtilityImport");
        String strSpaceID = PortalClient.Hidden(strPage, "in_hi_spaceID");
        // Upload follows a redirect if there is one, so the returned page lists the package.
        strPage = Upload(client, strSpaceID, pkg);
        assertTrue(strPage.contains("Round Trip"), strPage);
        strPage = Post(client, "MigrationUtilityImport", strSpaceID, "MigrationImportMain", "4", "in_hi_EditorNewPage", "MigrationImportPortalResources");
        assertTrue(strPage.contains(strName), strPage);
        // Action 2 is posted before action 27, whose page starts the import task that Run waits
        // for; Run's result is not checked here.
        Post(client, "MigrationUtilityImport", strSpaceID, "MigrationImportPortalResources", "2");
        Run(client, Post(client, "MigrationUtilityImport", strSpaceID, "MigrationImportPortalResources", "27"));
    }

    /** The download space serves only the file its export link names: opened without one, it says there is no file. */
    @Test
    void DownloadSpaceOpenedWithoutAFileSaysSo()
    {
        String strPage = PortalClient.Administrator().Get("open=space&name=MigrationFileDownload");
        assertTrue(strPage.contains("No file to download: the link names no file"), strPage);
    }

    private static String Post(PortalClient client, String strSpace, String strSpaceID, String strPage, String strAction, String... more)
    {
        // Every post names the space, its id, MigrationRepostControl, the page and the action;
        // extra name-value pairs go after these.
        String[] fields = { "in_hi_space", strSpace, "in_hi_spaceID", strSpaceID, "in_hi_control", "MigrationRepostControl", "in_hi_page", strPage,
            "in_hi_PostToSelf", strAction };
        return client.Post("", PortalClient.Append(fields, more));
    }

    /** Opens the status pop-up the page's script names (it starts the task) and polls it until the task is done. */
    private static String Run(PortalClient client, String strPage)
    {
        // The pop-up link carries action 10 and starts the task; the same link with action 11 is
        // used to poll.
        Matcher status = Pattern.compile("window.open\\('[^?]*\\?([^']*MigrationStatusPopupDP[^']*)'").matcher(strPage);
        assertTrue(status.find(), strPage);
        String strPoll = status.group(1).replace("in_hi_PostToSelf=10", "in_hi_PostToSelf=11");
        client.Get(status.group(1));
        // Polls up to 100 times, 50 ms apart, about 5 seconds. A page that no longer names
        // MigrationStatusPopupDP means the task ended; on timeout or interrupt Run returns "",
        // which fails Export's link search.
        for (int i = 0; i < 100; i++)
        {
            String strResult = client.Get(strPoll);
            if (!strResult.contains("MigrationStatusPopupDP"))
                return strResult;
            try
            {
                Thread.sleep(50);
            }
            catch (InterruptedException e)
            {
                break;
            }
        }
        return "";
    }

    private static String Upload(PortalClient client, String strSpaceID, byte[] pkg)
    {
        PortalResponse response = client.SendMultipart(PortalClient.PORTAL, "in_fi_File", "Round Trip.pte", "application/octet-stream", pkg,
            "in_hi_space", "MigrationUtilityImport", "in_hi_spaceID", strSpaceID, "in_hi_control", "MigrationRepostControl",
            "in_hi_page", "MigrationImportMain", "in_hi_PostToSelf", "13", "in_ra_FileType", "file");
        // A 3xx status is a redirect, and the query part of its Location is fetched through the
        // same client; for example, /portal?space=X gives space=X. Any other status returns the
        // body.
        return (response.GetStatus() / 100 == 3) ? client.Get(response.GetLocation().substring(response.GetLocation().indexOf('?') + 1)) : response.GetBodyAsString();
    }
}
