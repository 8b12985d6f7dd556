/*
 * Exercises the site map portlet's preferences editor by posting its forms directly. Community
 * builds a portlet, a community holding it and that community's page, and keeps the portlet and
 * page ids in fields that Open needs, so each test calls Community first. Open starts the editor
 * and returns the space id that every later post echoes back. One test adds a web link and
 * finishes, then checks the stored folder tree and the rendered page. The other cancels and checks
 * that the folder the editor made is gone.
 */
package com.lansadex.portalpages.portlets.sitemap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.portlets.IntrinsicPortletsTest;
import com.lansadex.portalpages.browsing.objectselection.communities.CommunitySelectionTest;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class SiteMapPortletPrefsTest
{
    /**
     * Set by Community and read by Open; JUnit's default lifecycle gives each test method its own
     * instance, so tests do not share these.
     */
    private int m_nPortletID;
    private int m_nPageID;

    /** A community whose page holds a site map (links) portlet; returns the community id. */
    private int Community(String strName)
    {
        m_nPortletID = IntrinsicPortletsTest.Portlet(strName + " links", "SiteMapPortlet", "SiteMapPortletPrefs", 1);
        int nCommunityID = CommunitySelectionTest.Community(strName, m_nPortletID);
        // Takes the first stored page whose CommunityID matches, which assumes the new community
        // has at least one page.
        m_nPageID = PTStore.Where(PTStore.PAGE, "CommunityID", Integer.valueOf(nCommunityID)).get(0).GetObjectID();
        return nCommunityID;
    }

    private String Open(PortalClient client, int nCommunityID)
    {
        String strPage = client.Get("open=space&name=SiteMapPortletPrefs&control=EditorStart&PortletID=" + m_nPortletID + "&PageID=" + m_nPageID
            + "&CommunityID=" + nCommunityID + "&PrefType=3");
        // The [^>]* keeps the match inside the in_hi_spaceID tag, so the value of a later tag
        // cannot be captured.
        Matcher m = Pattern.compile("name=\"in_hi_spaceID\"[^>]*value=\"(\\d+)\"").matcher(strPage);
        assertTrue(m.find(), strPage);
        return m.group(1);
    }

    @Test
    void AWebLinkAddedInTheCommunityPreferencesShowsInThePortletAfterFinish()
    {
        int nCommunityID = Community("Links team");
        PortalClient client = PortalClient.Administrator();
        // The link is absent before any edit, so finding it later shows that the editor added it.
        assertFalse(client.Get("open=512&objID=" + nCommunityID + "&mode=2").contains("Team wiki"));

        String strSpaceID = Open(client, nCommunityID);
        // Fills the create-web-link dialog; its reply must resubmit the opener's form and close
        // the pop-up.
        String strPage = client.Post("", "in_hi_space", "SiteMapPortletPrefs", "in_hi_spaceID", strSpaceID, "in_hi_control", "SiteMapPortletPrefsRepost",
            "in_hi_page", "SiteMapCreateWebLinkDP", "in_hi_PostToSelf", "18", "in_tx_LinkName", "Team wiki", "in_tx_LinkDesc", "Our wiki",
            "in_tx_LinkURL", "http://wiki.example/");
        assertTrue(strPage.contains("window.opener.document.mainform.submit();") && strPage.contains("window.close();"), strPage);
        // PostToSelf 2 on the main preferences page is the finish step, per the assertion below;
        // it also sends a link count of 5 and ticks the description box.
        strPage = client.Post("", "in_hi_space", "SiteMapPortletPrefs", "in_hi_spaceID", strSpaceID, "in_hi_control", "SiteMapPortletPrefsRepost",
            "in_hi_page", "SiteMapPortletPrefs", "in_hi_PostToSelf", "2", "in_tx_numlinks", "5", "in_cb_description", "on");
        assertTrue(strPage.contains("window.close();"), "Finish closes the preferences pop-up: " + strPage);

        // the links folder hangs below the community's own site map root
        PTObject community = PTStore.Get(PTStore.COMMUNITY, nCommunityID);
        PTObject link = EditorClient.Stored(PTStore.SITEMAPLINK, "Team wiki").get(0);
        // The link's parent is the portlet's links folder, and that folder's parent must be the
        // community's SiteMapRootID: two levels down, not directly under the root.
        assertEquals(community.GetInt("SiteMapRootID"), PTStore.Get(PTStore.SITEMAPFOLDER, link.GetInt("ParentFolderID")).GetInt("ParentFolderID"));

        strPage = client.Get("open=512&objID=" + nCommunityID + "&mode=2");
        // Searching from the portlet's element id onward ties the name and URL to this portlet's
        // markup; the nPortlet > 0 check also rules out -1 when the id is missing.
        int nPortlet = strPage.indexOf("id=\"IntrinsicPortlet" + m_nPortletID + "\"");
        assertTrue(nPortlet > 0 && strPage.indexOf("Team wiki", nPortlet) > 0 && strPage.indexOf("http://wiki.example/", nPortlet) > 0, strPage);
    }

    @Test
    void CancelDeletesTheLinksFolderMadeForThePortlet()
    {
        int nCommunityID = Community("Cancel team");
        PortalClient client = PortalClient.Administrator();
        // Counting before and after keeps the check independent of folders left by other tests, as
        // long as nothing else adds folders in between.
        int nFolders = PTStore.All(PTStore.SITEMAPFOLDER).size();
        String strSpaceID = Open(client, nCommunityID);
        // Opening the editor alone creates exactly one folder.
        assertEquals(nFolders + 1, PTStore.All(PTStore.SITEMAPFOLDER).size(), "the editor makes the portlet's folder");
        // PostToSelf 3 is the cancel step named by the test; the reply is not checked, only that
        // the folder count returns to its start.
        client.Post("", "in_hi_space", "SiteMapPortletPrefs", "in_hi_spaceID", strSpaceID, "in_hi_control", "SiteMapPortletPrefsRepost",
            "in_hi_page", "SiteMapPortletPrefs", "in_hi_PostToSelf", "3");
        assertEquals(nFolders, PTStore.All(PTStore.SITEMAPFOLDER).size());
    }
}
