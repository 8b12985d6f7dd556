package com.lansadex.portalpages.browsing.sitemap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class SiteMapTest
{
    private static final String EDIT = "space=SiteMap&control=SetSiteMap&CommunityID=1&Mode=1";

    @Test
    void TheSiteMapShowsItsFoldersAndAddedWebLinks()
    {
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=space&name=SiteMap&control=SetSiteMap&CommunityID=1&Mode=1");
        assertTrue(strPage.contains("&quot;Site Map&quot;"), strPage);

        client.Post("", "in_hi_space", "SiteMap", "in_hi_control", "SiteMapRepost", "in_hi_page", "CreateFolderDP",
            "in_hi_PostToSelf", "83", "in_tx_FolderName", "Partner sites", "in_tx_FolderDescription", "Our partners");
        PTObject folder = EditorClient.Stored(PTStore.SITEMAPFOLDER, "Partner sites").get(0);
        assertEquals(1, folder.GetInt("ParentFolderID"));
        strPage = client.Get(EDIT + "&FolderID=1");
        assertTrue(strPage.contains("Partner sites"), "the new folder is listed");

        client.Get(EDIT + "&FolderID=" + folder.GetObjectID());
        client.Post("", "in_hi_space", "SiteMap", "in_hi_control", "SiteMapRepost", "in_hi_page", "SiteMapCreateWebLinkDP",
            "in_hi_PostToSelf", "18", "in_tx_LinkName", "Example partner", "in_tx_LinkDesc", "A partner", "in_tx_LinkURL", "http://partner.example/");
        PTObject link = EditorClient.Stored(PTStore.SITEMAPLINK, "Example partner").get(0);
        assertEquals("http://partner.example/", link.GetString("LinkURL"));
        assertEquals(folder.GetObjectID(), link.GetInt("ParentFolderID"));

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

        String strPage = client.Post("", "in_hi_space", "SiteMap", "in_hi_control", "SiteMapRepost", "in_hi_page", "SiteMap",
            "in_hi_PostToSelf", "81", "in_cb_Folder", String.valueOf(folder.GetObjectID()));

        assertEquals(0, EditorClient.Stored(PTStore.SITEMAPFOLDER, "Old partners").size());
        assertFalse(strPage.contains("[ptmsgs_portalbrowsingmsgs:1620]"), strPage);
    }

    @Test
    void EditWebLinkChangesTheStoredLinkOnFinishOnly()
    {
        PortalClient client = PortalClient.Administrator();
        PTObject folder = new PTObject(PTStore.SITEMAPFOLDER, 0, "Links to edit").Set("ParentFolderID", Integer.valueOf(1));
        PTStore.Add(folder);
        PTObject link = new PTObject(PTStore.SITEMAPLINK, 0, "Old name").Set("ParentFolderID", Integer.valueOf(folder.GetObjectID()))
            .Set("LinkClassID", Integer.valueOf(517)).Set("LinkURL", "http://old.example/");
        PTStore.Add(link);

        String strPage = client.Get("open=space&name=EditWebLink&page=EditWebLink&control=SetLink&FolderID=" + folder.GetObjectID() + "&LinkID=" + link.GetObjectID());
        assertTrue(strPage.contains("value=\"Old name\""), strPage);
        assertTrue(strPage.contains("value=\"http://old.example/\""));

        client.Post("", "in_hi_space", "EditWebLink", "in_hi_control", "RepostControl", "in_hi_page", "EditWebLink", "in_hi_PostToSelf", "3",
            "in_tx_LinkName", "Cancelled name", "in_tx_LinkDesc", "", "in_tx_LinkURL", "http://cancelled.example/");
        assertEquals("Old name", link.GetString("Name"));

        client.Get("open=space&name=EditWebLink&page=EditWebLink&control=SetLink&FolderID=" + folder.GetObjectID() + "&LinkID=" + link.GetObjectID());
        client.Post("", "in_hi_space", "EditWebLink", "in_hi_control", "RepostControl", "in_hi_page", "EditWebLink", "in_hi_PostToSelf", "2",
            "in_tx_LinkName", "New name", "in_tx_LinkDesc", "Changed", "in_tx_LinkURL", "http://new.example/");
        assertEquals("New name", link.GetString("Name"));
        assertEquals("http://new.example/", link.GetString("LinkURL"));
    }
}
