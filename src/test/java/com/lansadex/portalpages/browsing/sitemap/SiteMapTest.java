/*
 * Checks the site map's edit view: making folders and web links, deleting folders together with
 * what they hold, and editing a link through its pop-up. It also covers the Subcommunities link
 * and the members page of a group that is deleted meanwhile. Pages are driven through the SiteMap
 * space as the administrator. Many posts act on the folder opened by the last Get, so tests open a
 * folder before posting into it. Created objects are found again in PTStore by name with
 * EditorClient.Stored, which needs names to be unique.
 */
package com.lansadex.portalpages.browsing.sitemap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.browsing.objectselection.communities.CommunitySelectionTest;
import com.lansadex.server.IPTObject;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class SiteMapTest
{
    /**
     * The edit view of community 1's site map; tests append FolderID to open a given folder.
     */
    private static final String EDIT = "space=SiteMap&control=SetSiteMap&CommunityID=1&Mode=1";

    /** Opens the folder in the site map's edit view and adds a subfolder through its create folder pop-up: the new folder's id. */
    private static int NewFolder(PortalClient client, int nParentID, String strName)
    {
        // Opening the parent first makes the create folder post below add the new folder inside
        // it.
        client.Get(EDIT + "&FolderID=" + nParentID);
        client.Post("", "in_hi_space", "SiteMap", "in_hi_control", "SiteMapRepost", "in_hi_page", "CreateFolderDP",
            "in_hi_PostToSelf", "83", "in_tx_FolderName", strName, "in_tx_FolderDescription", "");
        // Looks the folder up by name; if two folders share that name, get(0) takes the first.
        return EditorClient.Stored(PTStore.SITEMAPFOLDER, strName).get(0).GetObjectID();
    }

    @Test
    void TheSiteMapShowsItsFoldersAndAddedWebLinks()
    {
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=space&name=SiteMap&control=SetSiteMap&CommunityID=1&Mode=1");
        // The title appears in quotes, encoded as &quot;.
        assertTrue(strPage.contains("&quot;Site Map&quot;"), strPage);

        client.Post("", "in_hi_space", "SiteMap", "in_hi_control", "SiteMapRepost", "in_hi_page", "CreateFolderDP",
            "in_hi_PostToSelf", "83", "in_tx_FolderName", "Partner sites", "in_tx_FolderDescription", "Our partners");
        PTObject folder = EditorClient.Stored(PTStore.SITEMAPFOLDER, "Partner sites").get(0);
        // No FolderID was opened, and the new folder is expected directly in folder 1.
        assertEquals(1, folder.GetInt("ParentFolderID"));
        strPage = client.Get(EDIT + "&FolderID=1");
        assertTrue(strPage.contains("Partner sites"), "the new folder is listed");

        // Opens the new folder so the web link post below is made inside it, as the ParentFolderID
        // check then proves.
        client.Get(EDIT + "&FolderID=" + folder.GetObjectID());
        client.Post("", "in_hi_space", "SiteMap", "in_hi_control", "SiteMapRepost", "in_hi_page", "SiteMapCreateWebLinkDP",
            "in_hi_PostToSelf", "18", "in_tx_LinkName", "Example partner", "in_tx_LinkDesc", "A partner", "in_tx_LinkURL", "http://partner.example/");
        PTObject link = EditorClient.Stored(PTStore.SITEMAPLINK, "Example partner").get(0);
        assertEquals("http://partner.example/", link.GetString("LinkURL"));
        assertEquals(folder.GetObjectID(), link.GetInt("ParentFolderID"));

        // Requests the same folder with Mode=0 instead of 1 and expects the link's name and URL in
        // the page.
        strPage = client.Get("space=SiteMap&control=SetSiteMap&CommunityID=1&Mode=0&FolderID=" + folder.GetObjectID());
        assertTrue(strPage.contains("Example partner"), strPage);
        assertTrue(strPage.contains("http://partner.example/"), strPage);
    }

    @Test
    void DeleteRemovesTheCheckedFolderWithoutAnError()
    {
        PortalClient client = PortalClient.Administrator();
        client.Get("open=space&name=SiteMap&control=SetSiteMap&CommunityID=1&Mode=1");
        client.Post("", "in_hi_space", "SiteMap", "in_hi_control", "SiteMapRepost", "in_hi_page", "CreateFolderDP",
            "in_hi_PostToSelf", "83", "in_tx_FolderName", "Old partners", "in_tx_FolderDescription", "");
        PTObject folder = EditorClient.Stored(PTStore.SITEMAPFOLDER, "Old partners").get(0);

        // Posts the site map form with the folder's box checked.
        String strPage = client.Post("", "in_hi_space", "SiteMap", "in_hi_control", "SiteMapRepost", "in_hi_page", "SiteMap",
            "in_hi_PostToSelf", "81", "in_cb_Folder", String.valueOf(folder.GetObjectID()));

        assertEquals(0, EditorClient.Stored(PTStore.SITEMAPFOLDER, "Old partners").size());
        // The folder must be gone and the page must not carry this message key.
        assertFalse(strPage.contains("[ptmsgs_portalbrowsingmsgs:1620]"), strPage);
    }

    @Test
    void DeleteRemovesTheCheckedFolderWithItsSubfoldersAndLinks()
    {
        PortalClient client = PortalClient.Administrator();
        // Retired regions goes under folder 1 and Retired north inside it. NewFolder last opened
        // Retired regions, so the link posted next is made in Retired regions as well.
        int nFolderID = NewFolder(client, 1, "Retired regions");
        NewFolder(client, nFolderID, "Retired north");
        client.Post("", "in_hi_space", "SiteMap", "in_hi_control", "SiteMapRepost", "in_hi_page", "SiteMapCreateWebLinkDP",
            "in_hi_PostToSelf", "18", "in_tx_LinkName", "Retired harbour", "in_tx_LinkDesc", "", "in_tx_LinkURL", "http://harbour.example/");

        // Back at folder 1, where the checked box names the parent folder to delete.
        client.Get(EDIT + "&FolderID=1");
        client.Post("", "in_hi_space", "SiteMap", "in_hi_control", "SiteMapRepost", "in_hi_page", "SiteMap",
            "in_hi_PostToSelf", "81", "in_cb_Folder", String.valueOf(nFolderID));

        // Deleting only the parent must also remove its subfolder and its link.
        assertEquals(0, EditorClient.Stored(PTStore.SITEMAPFOLDER, "Retired north").size());
        assertEquals(0, EditorClient.Stored(PTStore.SITEMAPLINK, "Retired harbour").size());
    }

    @Test
    void EditWebLinkFromTheSiteMapChangesTheStoredLinkOnItsOKOnly()
    {
        PortalClient client = PortalClient.Administrator();
        int nFolderID = NewFolder(client, 1, "Links to edit");
        client.Get(EDIT + "&FolderID=" + nFolderID);
        client.Post("", "in_hi_space", "SiteMap", "in_hi_control", "SiteMapRepost", "in_hi_page", "SiteMapCreateWebLinkDP",
            "in_hi_PostToSelf", "18", "in_tx_LinkName", "Old name", "in_tx_LinkDesc", "", "in_tx_LinkURL", "http://old.example/");
        PTObject link = EditorClient.Stored(PTStore.SITEMAPLINK, "Old name").get(0);
        // Reads the EditWebLink pop-up's query from the site map's OpenPreviewWindow call, turning
        // &amp; back into &.
        String strEdit = PortalClient.Find(client.Get(EDIT + "&FolderID=" + nFolderID), "OpenPreviewWindow\\('[^?]*\\?([^']*name=EditWebLink[^']*)'").replace("&amp;", "&");

        // Cancel runs first, then Done. The second pass fetches the pop-up again and must still
        // see the old name and URL, which proves Cancel stored nothing.
        for (String strButton : new String[] { "in_bu_Cancel", "in_bu_Done" })
        {
            String strPage = client.Get(strEdit);
            assertTrue(strPage.contains("value=\"Old name\"") && strPage.contains("value=\"http://old.example/\""), strPage);
            // Each button's own postToSelf number is read from its onclick, so the post acts as a
            // click on that button.
            client.Post("", "in_hi_space", "EditWebLink", "in_hi_spaceID", PortalClient.SpaceID(strPage), "in_hi_control", "RepostControl", "in_hi_page", "EditWebLink",
                "in_hi_PostToSelf", PortalClient.Find(strPage, "name=\"" + strButton + "\"[^>]*onclick=\"postToSelf\\((\\d+)\\)"),
                "in_tx_LinkName", "New name", "in_tx_LinkDesc", "Changed", "in_tx_LinkURL", "http://new.example/");
        }
        // Read from the object fetched before the edit, which must now hold the values posted with
        // Done.
        assertEquals("New name", link.GetString("Name"));
        assertEquals("http://new.example/", link.GetString("LinkURL"));
    }

    /** The Subcommunities link of a community's site map shows the communities made in its folder. */
    @Test
    void TheSubcommunitiesLinkOfACommunitysSiteMapListsItsSubcommunities()
    {
        int nCommunityID = CommunitySelectionTest.Community("Harbour Club");
        // Created through the admin session's communities in the community's admin folder, then
        // named and stored.
        IPTObject subcommunity = (IPTObject) PortalClient.AdminSession().GetCommunities().Create(PTStore.Get(PTStore.COMMUNITY, nCommunityID).GetInt("AdminFolderID"));
        subcommunity.SetName("Harbour Juniors");
        subcommunity.Store();
        PortalClient client = PortalClient.Administrator();

        String strSiteMap = client.Get("open=space&name=SiteMap&control=SetSiteMap&CommunityID=" + nCommunityID + "&Mode=0");
        // Follows the site map's link whose query ends with page=SubCommunities, turning &amp;
        // back into &.
        String strPage = client.Get(PortalClient.Find(strSiteMap, "href=\"[^\"?]*\\?([^\"]*page=SubCommunities)\"").replace("&amp;", "&"));
        assertTrue(strPage.contains("Harbour Juniors"), strPage);
    }

    /** A group chosen on the members page and then deleted in the object manager: the members page says the group cannot be reached. */
    @Test
    void TheMembersPageOfADeletedGroupSaysTheGroupCannotBeReached()
    {
        // Made through the editor with class number 2, the same number used below to delete the
        // group and look it up.
        PTObject group = new EditorClient().Create(2, "Night Shift");
        PortalClient client = PortalClient.Administrator();
        client.Get("open=space&name=SiteMap&control=SetSiteMap&CommunityID=1&Mode=0");
        // The group is chosen here by GroupID; the later request gives none.
        String strPage = client.Get("space=SiteMap&control=SetGroup&page=Members&CommunityID=1&GroupID=" + group.GetObjectID());
        assertTrue(strPage.contains("Night Shift"), strPage);

        EditorClient.DeleteInObjMgr(client, PTStore.ROOT_FOLDER_ID, 2, group.GetObjectID());
        assertEquals(0, EditorClient.Stored(2, "Night Shift").size());

        // No GroupID this time, so the page works from the group chosen before, which is now
        // deleted.
        strPage = client.Get("space=SiteMap&page=Members");
        assertTrue(strPage.contains("uiErrorFRIENDLY\">[ptmsgs_portalbrowsingmsgs:602]"), strPage);
        // The page must show the friendly error and no text of a null failure.
        assertFalse(strPage.contains("NullPointer") || strPage.contains("is null"), strPage);
    }
}
