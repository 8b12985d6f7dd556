/*
 * Reaches the object manager's utilities through the option links in its drop-down. Links collects
 * the query string of every option whose URL carries parentname=ObjMgr. One test opens each
 * expected utility from those links and checks that no error marker renders. The other runs the
 * smart sort utility, chooses a source folder and a destination folder in its two tree pop-ups,
 * finishes, and reads the stored job back from the store.
 */
package com.lansadex.portalpages.admin.ptutilities.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class UtilitiesMenuTest
{
    /**
     * Captures the part of an option's value after '?', so /portal?space=X&parentname=ObjMgr
     * yields space=X&parentname=ObjMgr.
     */
    private static final Pattern UTILITY = Pattern.compile("<option value=\"[^\"?]*\\?([^\"]*parentname=ObjMgr[^\"]*)\">");

    /** The object manager's utilities drop-down offers every utility setting, and each opens its page without an error. */
    @Test
    void EveryUtilityOfTheObjectManagerOpens()
    {
        PortalClient client = PortalClient.Administrator();
        List<String> links = Links(client);
        // Each fragment is matched with contains; the trailing & stops one name from matching a
        // longer one, so name=ObjectApproval& does not match name=ObjectApprovalStatus&.
        for (String strName : new String[] { "name=MainActivityRightsEditor&", "name=DocumentApproval&", "name=ObjectApproval&",
            "name=AutomationServerEditor&", "name=CredentialVaultManager&", "control=ObjMgrSettings&", "name=diagnostic&", "name=DirPrefs&",
            "name=LocalizedStrings&", "name=MigrationUtilityExport&", "name=MigrationUtilityImport&", "name=ObjectLockManager&",
            "name=ObjectApprovalStatus&", "name=UserProfileManagerEditor&", "name=SearchServerTuningEditor&", "name=SmartSortEditor&",
            "name=SubportalRulesManagerAS&", "name=UserLockManager&", "subfolderID=2" })
        {
            String strLink = links.stream().filter(l -> l.contains(strName)).findFirst().orElse(null);
            assertTrue(null != strLink, strName + " missing: " + links);
            String strPage = client.Get(strLink);
            // Either error marker anywhere in the page fails the test, and the failure message
            // names the link.
            assertFalse(strPage.contains("uiErrorSERIOUS") || strPage.contains("uiErrorFRIENDLY"), strLink + ": " + strPage);
        }
    }

    private static List<String> Links(PortalClient client)
    {
        String strObjMgr = client.Get("open=space&name=ObjMgr");
        // Unescapes &amp; in each captured query so that it can be fetched as is.
        return UTILITY.matcher(strObjMgr).results().map(m -> m.group(1).replace("&amp;", "&")).collect(Collectors.toList());
    }

    /** The smart sort utility stores its sort job (folder 6) with the source and target folders chosen in its trees. */
    @Test
    void SmartSortStoresTheFoldersChosenInItsTrees()
    {
        // Two folders under parent folder 1 are added straight to the store; their ids are then
        // chosen as tree nodes "17,id".
        int nFrom = PTStore.Add(new PTObject(PTStore.FOLDER, 0, "Inbox Documents").Set("ParentFolderID", Integer.valueOf(1)));
        int nTo = PTStore.Add(new PTObject(PTStore.FOLDER, 0, "Sorted Documents").Set("ParentFolderID", Integer.valueOf(1)));
        PortalClient client = PortalClient.Administrator();
        String strLink = Links(client).stream().filter(l -> l.contains("name=SmartSortEditor&")).findFirst().get();
        String strPage = client.Get(strLink);
        // The space id is read from the page's hidden in_hi_spaceID field and is reused for every
        // post below.
        String strSpaceID = Pattern.compile("name=\"in_hi_spaceID\"[^>]*value=\"(\\d+)\"").matcher(strPage).results().findFirst().get().group(1);
        // The first pass uses action 80 and the Source tree, the second action 1080 and the
        // Destination tree. Both passes post the chosen tree's space id in
        // in_hi_CatalogFolderSpaceID.
        int nAction = 80;
        for (int nFolder : new int[] { nFrom, nTo })
        {
            Matcher tree = Pattern.compile("window.open\\('[^?]*\\?([^']*subspace=FolderTree" + (80 == nAction ? "Source" : "Destination") + "[^']*)'")
                .matcher(strPage);
            assertTrue(tree.find(), strPage);
            String strTree = client.Get(tree.group(1));
            String strTreeID = client.ChooseInTreePage(strTree, "17," + nFolder);
            strPage = client.Post("", "in_hi_space", "SmartSortEditor", "in_hi_spaceID", strSpaceID, "in_hi_control", "SmartSortEditorRepost",
                "in_hi_page", "SmartSortEditorMain", "in_hi_PostToSelf", String.valueOf(nAction), "in_hi_CatalogFolderSpaceID", strTreeID);
            nAction = 1080;
        }
        assertTrue(strPage.contains("Inbox Documents") && strPage.contains("Sorted Documents"), strPage);
        // Action 2, posted with in_cb_filter ticked, finishes the utility and stores the job.
        client.Post("", "in_hi_space", "SmartSortEditor", "in_hi_spaceID", strSpaceID, "in_hi_control", "SmartSortEditorRepost",
            "in_hi_page", "SmartSortEditorMain", "in_hi_PostToSelf", "2", "in_cb_filter", "1");
        // Exactly one class 42 object with AdminFolderID 6 is expected, holding exactly one source
        // folder and one destination folder.
        List<PTObject> jobs = PTStore.Where(42, "AdminFolderID", Integer.valueOf(6));
        assertEquals(1, jobs.size());
        assertEquals(List.of(Integer.valueOf(nFrom)), jobs.get(0).GetList("SourceFolders"));
        assertEquals(List.of(Integer.valueOf(nTo)), jobs.get(0).GetList("DestinationFolders"));
    }
}
