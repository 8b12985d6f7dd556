/*
 * Checks the site map folder editor on a folder made under a new community's site map root. Links
 * added on the editor's links page stay in the editor until Finish stores them as site map links
 * of the folder, and Cancel stores none. The site map space must show a stored link, and in its
 * edit mode it must offer a link that opens the same editor. Each test makes its own community,
 * and the site map URLs use the id that CommunitySiteMapFolder saved last.
 */
package com.lansadex.portalpages.browsing.editors.sitemap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.IPTCommunity;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSiteMapFolder;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class SiteMapFolderEditorTest
{
    /**
     * Overwritten by every CommunitySiteMapFolder call, so a test must call that before building a
     * site map URL with it.
     */
    private static int s_nCommunityID;

    /** A folder in a new community's site map (its root shows no links of its own). */
    private static int CommunitySiteMapFolder(String strName)
    {
        IPTSession session = PortalClient.AdminSession();
        IPTObject community = (IPTObject) session.GetCommunities().Create(1);
        community.SetName(strName);
        community.Store();
        s_nCommunityID = community.GetObjectID();
        // The stored community is opened again by id to reach its site map root.
        IPTSiteMapFolder root = ((IPTCommunity) session.GetCommunities().Open(community.GetObjectID(), false)).GetSiteMapRoot();
        // The subfolder is named after the community plus " links", e.g. "Travel links", with an
        // empty description.
        return ((IPTObject) root.CreateSubfolder(strName + " links", "")).GetObjectID();
    }

    /** Opens the folder's editor as the object links do and adds a web link on its links page. */
    private static EditorClient AddLink(int nFolderID, String strName, String strURL)
    {
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=" + PTStore.SITEMAPFOLDER + "&objID=" + nFolderID + "&mode=1");
        // Action 18 adds the link. The returned page must list the name, and the editor keeps that
        // page for the posts that follow.
        assertTrue(editor.Post(18, "in_tx_LinkName", strName, "in_tx_LinkDesc", "", "in_tx_LinkURL", strURL).contains(strName), editor.m_strPage);
        return editor;
    }

    @Test
    void ALinkAddedToACommunitysSiteMapFolderIsStoredOnFinishAndShownInTheSiteMap()
    {
        int nFolderID = CommunitySiteMapFolder("Travel");
        EditorClient editor = AddLink(nFolderID, "Airline", "http://airline.example/");
        // Before Finish nothing is stored for the folder, because the new link exists only in the
        // editor.
        assertEquals(0, PTStore.Where(PTStore.SITEMAPLINK, "ParentFolderID", Integer.valueOf(nFolderID)).size());
        editor.Post(2);

        assertEquals("http://airline.example/", PTStore.Where(PTStore.SITEMAPLINK, "ParentFolderID", Integer.valueOf(nFolderID)).get(0).GetString("LinkURL"));
        // Mode=0 is the plain site map view; the rename test uses Mode=1 to get edit links.
        String strPage = editor.m_client.Get("open=space&name=SiteMap&control=SetSiteMap&Mode=0&CommunityID=" + s_nCommunityID + "&FolderID=" + nFolderID);
        assertTrue(strPage.contains("Airline") && strPage.contains("http://airline.example/"), strPage);
    }

    @Test
    void TheSiteMapsEditLinkOpensTheFolderEditorWhichRenamesTheFolder()
    {
        int nFolderID = CommunitySiteMapFolder("Cycling");
        EditorClient editor = new EditorClient();
        String strSiteMap = editor.m_client.Get("open=space&name=SiteMap&control=SetSiteMap&Mode=1&CommunityID=" + s_nCommunityID + "&FolderID=" + nFolderID);
        // Captures the query part of the preview-window URL that opens SiteMapFolderEditor with
        // EditType=0; "&amp;" is unescaped because the URL was taken from HTML.
        editor.m_strPage = editor.m_client.Get(PortalClient.Find(strSiteMap, "OpenLargePreviewWindow\\('[^?]*\\?([^']*name=SiteMapFolderEditor[^']*EditType=0[^']*)'").replace("&amp;", "&"));
        editor.Post(2, "in_tx_Name", "Cycling routes", "in_ta_Description", "");
        assertEquals("Cycling routes", PTStore.Get(PTStore.SITEMAPFOLDER, nFolderID).GetString("Name"));
    }

    @Test
    void ALinkAddedAfterANewOneWasRemovedKeepsTheOtherNewLink()
    {
        int nFolderID = CommunitySiteMapFolder("Sailing");
        EditorClient editor = AddLink(nFolderID, "Harbour", "http://harbour.example/");
        editor.Post(18, "in_tx_LinkName", "Marina", "in_tx_LinkDesc", "", "in_tx_LinkURL", "http://marina.example/");
        // Action 11 deletes the rows whose checkboxes are posted. The regex takes the checkbox
        // value of the row labelled Harbour, so only that new link goes.
        editor.Post(11, "in_cb_DelRow", PortalClient.Find(editor.m_strPage, "value=\"(517,\\d+)\"></td>\\s*<td[^>]*>&nbsp;<img[^>]*>&nbsp;Harbour<"));
        // Adding after a removal must keep Marina, the other link not yet stored.
        editor.Post(18, "in_tx_LinkName", "Regatta", "in_tx_LinkDesc", "", "in_tx_LinkURL", "http://regatta.example/");
        editor.Post(2);

        // A TreeSet makes the comparison ignore the order of the stored links.
        Set<String> names = new TreeSet<String>();
        for (PTObject link : PTStore.Where(PTStore.SITEMAPLINK, "ParentFolderID", Integer.valueOf(nFolderID)))
            names.add(link.GetString("Name"));
        assertEquals(Set.of("Marina", "Regatta"), names);
    }

    @Test
    void CancelStoresNoLink()
    {
        int nFolderID = CommunitySiteMapFolder("Hiking");
        // Cancel is posted straight after the add, so the link never reaches Finish.
        AddLink(nFolderID, "Trails", "http://trails.example/").Post(3);
        assertEquals(0, PTStore.Where(PTStore.SITEMAPLINK, "ParentFolderID", Integer.valueOf(nFolderID)).size());
    }
}
