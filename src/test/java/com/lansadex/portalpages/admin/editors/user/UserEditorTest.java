/*
 * Creates users by posting the user editor's main page form directly through a PortalClient signed
 * in as administrator. It then checks the store through Named and signs in as the new user. The
 * second test shows that a login name differing only by case is refused with the editor's message
 * and a 200 response.
 */
package com.lansadex.portalpages.admin.editors.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.impl.core.PTStore;

class UserEditorTest
{
    /**
     * Named matches by exact String.equals on the value, so case differences count, and equals is
     * called on strValue, so objects whose value is null never match.
     */
    static java.util.List<com.lansadex.server.impl.core.PTObject> Named(int nClassID, String strKey, String strValue)
    {
        return PTStore.All(nClassID).stream().filter(o -> strValue.equals(o.GetString(strKey))).collect(java.util.stream.Collectors.toList());
    }

    private static String Post(PortalClient client, String strPage, String strAction, String strName, String strPassword, String strConfirm)
    {
        // The space id comes from the page fetched just before, so each post goes to the editor
        // instance that page opened.
        return client.Post("", "in_hi_space", "UserEditor", "in_hi_spaceID", PortalClient.SpaceID(strPage), "in_hi_control", "UserRepost",
            "in_hi_page", "UsrMain", "in_hi_PostToSelf", strAction, "in_tx_CreateName", strName,
            "in_pw_CreateLogin", strPassword, "in_pw_ConfirmLogin", strConfirm);
    }

    @Test
    void ANewUserIsStoredAndThenSignsIn()
    {
        PortalClient client = PortalClient.Administrator();
        // Posting with action 2 and equal password fields is followed by exactly one stored user
        // named jsmith.
        Post(client, client.Get("open=1&mode=0&folderID=1"), "2", "jsmith", "secret1", "secret1");

        assertEquals(1, Named(1, "LoginName", "jsmith").size());
        String strHome = new PortalClient().SignIn("jsmith", "secret1");
        assertFalse(strHome.contains("Wrong password"), strHome);
        assertTrue(strHome.contains("<title>My Page</title>"), strHome);
    }

    @Test
    void ALoginNameAlreadyTakenIsRefusedWithTheEditorsMessage()
    {
        PortalClient client = PortalClient.Administrator();
        Post(client, client.Get("open=1&mode=0&folderID=1"), "2", "kjones", "secret1", "secret1");
        // KJones differs from kjones only by case; the message and the single stored kjones show
        // the editor ignores case, while Named does not.
        String strPage = Post(client, client.Get("open=1&mode=0&folderID=1"), "2", "KJones", "secret2", "secret2");
        assertEquals(200, client.m_lastResponse.GetStatus());
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:2409]"), strPage);
        assertEquals(1, Named(1, "LoginName", "kjones").size());
    }
}
