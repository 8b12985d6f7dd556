/*
 * Checks the experience editor in three ways: its layout page, the guest user tree opened from its
 * login page, and login settings that must survive Finish and reopening.
 * NewExperienceWithLoginSettings builds an experience with both login radios set to 0 and returns
 * its id. Two tests use it. The last test deletes the experience in the object manager and checks
 * that its guest login goes with it.
 */
package com.lansadex.portalpages.admin.editors.subportal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTStore;

class SubPortalEditorTest
{
    @Test
    void FinishStoresTheExperienceAndItsLayoutPageShows()
    {
        EditorClient editor = new EditorClient();
        editor.OpenByName("SubPortalEditor", PTStore.SUBPORTAL, 0, "");
        String strLayout = editor.Post(4, "in_hi_EditorNewPage", "SubPortalLayout");
        // The hidden in_hi_page field names the page now shown, which confirms the move.
        assertTrue(strLayout.contains("id=\"in_hi_page\" value=\"SubPortalLayout\""), strLayout);
        editor.FinishWithName("Partner Experience");
        assertEquals(1, EditorClient.Stored(PTStore.SUBPORTAL, "Partner Experience").size());
    }

    @Test
    void TheGuestTreeOffersTheGuestUsersOnly()
    {
        EditorClient editor = new EditorClient();
        editor.OpenByName("SubPortalEditor", PTStore.SUBPORTAL, 0, "");
        String strPage = editor.Post(4, "in_hi_EditorNewPage", "SubPortalLogin");
        // The tree URL is taken from the window.open call carrying a Filter parameter, and its
        // captured query is fetched with the same client.
        String strTree = editor.m_client.Get(PortalClient.Find(strPage, "window.open\\('[^?]*\\?([^']*Filter=[^']*)'"));
        // Guest must be listed and Administrator must not, so the tree is restricted to guest
        // users.
        assertTrue(strTree.contains(">Guest<") && !strTree.contains(">Administrator<"), strTree);
    }

    /** Makes an experience in its editor with a login and a logout setting (0) chosen on its Login Settings page; returns its id. */
    private static int NewExperienceWithLoginSettings(EditorClient editor, String strName)
    {
        editor.OpenByName("SubPortalEditor", PTStore.SUBPORTAL, 0, "");
        // The radios are posted with Finish while the Login Settings page is shown.
        editor.Post(4, "in_hi_EditorNewPage", "SubPortalLogin");
        editor.FinishWithName(strName, "in_ra_login", "0", "in_ra_logout", "0");
        return EditorClient.Stored(PTStore.SUBPORTAL, strName).get(0).GetObjectID();
    }

    /** Login settings chosen while making the experience are kept on Finish and shown when it reopens. */
    @Test
    void LoginSettingsOfANewExperienceAreKept()
    {
        int nID = NewExperienceWithLoginSettings(new EditorClient(), "Guest Experience");

        EditorClient reopened = new EditorClient();
        reopened.OpenByName("SubPortalEditor", PTStore.SUBPORTAL, nID, "");
        String strPage = reopened.Post(4, "in_hi_EditorNewPage", "SubPortalLogin");
        // The pattern allows other attributes between name and value but expects checked right
        // after value="0".
        for (String strRadio : new String[] { "in_ra_login", "in_ra_logout" })
            assertTrue(Pattern.compile("name=\"" + strRadio + "\"[^>]*value=\"0\" checked").matcher(strPage).find(), strPage);
    }

    /** Deleting an experience in the object manager deletes the guest login that its Login Settings page made. */
    @Test
    void DeletingAnExperienceDeletesItsGuestLogin()
    {
        EditorClient editor = new EditorClient();
        int nID = NewExperienceWithLoginSettings(editor, "Leaving Experience");
        // The guest login made by the login settings is found by its SubPortalID; get(0) throws if
        // none was made.
        int nLoginID = PTStore.Where(PTStore.GUESTLOGIN, "SubPortalID", Integer.valueOf(nID)).get(0).GetObjectID();

        // The delete goes through the object manager with the client that made the experience;
        // both store lookups must then return null.
        EditorClient.DeleteInObjMgr(editor.m_client, 1, 8, nID);
        assertNull(PTStore.Get(PTStore.SUBPORTAL, nID));
        assertNull(PTStore.Get(PTStore.GUESTLOGIN, nLoginID));
    }
}
