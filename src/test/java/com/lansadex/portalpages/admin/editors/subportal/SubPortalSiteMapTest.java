/*
 * Adds a web link to a new experience through the navigation page's pop-up. The pop-up is reached
 * by direct GET and POST requests on the SubPortalRepost control, using the editor's space id. The
 * test then checks the stored link's URL and that its parent folder is the experience's mandatory
 * links folder.
 */
package com.lansadex.portalpages.admin.editors.subportal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class SubPortalSiteMapTest
{
    /** A web link made in the navigation page's pop-up is listed there, and Finish stores it in the experience's mandatory links folder. */
    @Test
    void WebLinkAddedOnTheNavigationPageIsStoredWithTheExperience()
    {
        EditorClient editor = new EditorClient();
        editor.Open(PTStore.SUBPORTAL, 0, PTStore.ROOT_FOLDER_ID);
        editor.Post(4, "in_hi_EditorNewPage", "SubPortalNavigation");
        // The space id ties the pop-up's requests to this editor; it is read from the page just
        // shown.
        String strSpaceID = editor.Hidden("in_hi_spaceID");
        String strPopUp = editor.m_client.Get("space=SubPortalEditor&spaceID=" + strSpaceID + "&control=SubPortalRepost&page=SiteMapCreateWebLinkDP&in_hi_PostToSelf=71");
        assertTrue(strPopUp.contains("in_tx_LinkURL"), strPopUp);
        // This post sends the link fields with in_hi_PostToSelf 18 and must answer with a script
        // that closes the pop-up.
        String strClose = editor.m_client.Post("", "in_hi_space", "SubPortalEditor", "in_hi_spaceID", strSpaceID, "in_hi_control", "SubPortalRepost",
            "in_hi_page", "SiteMapCreateWebLinkDP", "in_hi_PostToSelf", "18", "in_tx_LinkName", "Partner Help", "in_tx_LinkDesc", "", "in_tx_LinkURL", "http://help.example/");
        assertTrue(strClose.contains("window.close()"), strClose);

        // Showing the navigation page again proves the editor holds the link before Finish stores
        // anything.
        assertTrue(editor.Post(4, "in_hi_EditorNewPage", "SubPortalNavigation").contains("Partner Help"), editor.m_strPage);
        editor.FinishWithName("Partner Portal");

        PTObject experience = EditorClient.Stored(PTStore.SUBPORTAL, "Partner Portal").get(0);
        PTObject link = EditorClient.Stored(PTStore.SITEMAPLINK, "Partner Help").get(0);
        assertEquals("http://help.example/", link.GetString("LinkURL"));
        // The link's ParentFolderID equal to the experience's MandatoryLinksID ties the stored
        // link to that experience.
        assertEquals(experience.GetInt("MandatoryLinksID"), link.GetInt("ParentFolderID"));
    }
}
