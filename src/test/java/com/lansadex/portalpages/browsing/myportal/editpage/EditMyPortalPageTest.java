/*
 * Tests the editor for creating an extra My Page. Each test opens a new editor and posts its form
 * with a PostToSelf action and a page name. The stored pages are then counted by name, or in
 * total. In these tests action 2 finishes and stores the page, and action 3 cancels.
 */
package com.lansadex.portalpages.browsing.myportal.editpage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTStore;

class EditMyPortalPageTest
{
    private static String OpenNewMyPageEditor(PortalClient client)
    {
        // CreateMyPage=true opens the editor for a new page, and only its space ID is kept for the
        // later post.
        return PortalClient.SpaceID(client.Get("open=space&name=EditMyPortalPage&control=EditorStart&CreateMyPage=true&editorType=10"));
    }

    @Test
    void FinishStoresASecondMyPageAndReturnsToTheMyPage()
    {
        PortalClient client = PortalClient.Administrator();
        String strSpaceID = OpenNewMyPageEditor(client);

        String strPage = client.Post("", "in_hi_space", "EditMyPortalPage", "in_hi_spaceID", strSpaceID, "in_hi_control", "EditPageRepost",
            "in_hi_page", "EditMyPortalPage", "in_hi_PostToSelf", "2", "in_tx_PageName", "Second Page");

        assertEquals(1, EditorClient.Stored(PTStore.PAGE, "Second Page").size());
        assertTrue(strPage.contains("id=\"pt-nav-mypage\""), strPage);
    }

    @Test
    void CancelStoresNoPage()
    {
        PortalClient client = PortalClient.Administrator();
        String strSpaceID = OpenNewMyPageEditor(client);

        client.Post("", "in_hi_space", "EditMyPortalPage", "in_hi_spaceID", strSpaceID, "in_hi_control", "EditPageRepost",
            "in_hi_page", "EditMyPortalPage", "in_hi_PostToSelf", "3", "in_tx_PageName", "Never Stored");

        assertEquals(0, EditorClient.Stored(PTStore.PAGE, "Never Stored").size());
    }

    @Test
    void AnEmptyPageNameShowsTheEditorsMessageAndStoresNothing()
    {
        PortalClient client = PortalClient.Administrator();
        String strSpaceID = OpenNewMyPageEditor(client);
        // The total is taken before posting, so an empty name can be shown to store nothing at
        // all.
        int nPages = PTStore.All(PTStore.PAGE).size();

        String strPage = client.Post("", "in_hi_space", "EditMyPortalPage", "in_hi_spaceID", strSpaceID, "in_hi_control", "EditPageRepost",
            "in_hi_page", "EditMyPortalPage", "in_hi_PostToSelf", "2", "in_tx_PageName", "");

        assertEquals(nPages, PTStore.All(PTStore.PAGE).size());
        assertFalse(strPage.contains("Exception"), strPage);
        // The editor comes back with its name field and message 527 instead of an exception page.
        assertTrue(strPage.contains("in_tx_PageName") && strPage.contains("[ptmsgs_portalcommonmsgs:527]"), strPage);
    }
}
