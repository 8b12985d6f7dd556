/*
 * Tests account creation from the sign-in page, which works only while the server settings allow
 * it. AllowAccountCreation switches that setting through the settings page as the administrator,
 * and an AfterEach hook switches it off again. Create follows the sign-in page's link and posts
 * the account form with the hidden values from the page. UserCount reads the user store directly
 * to see whether an account was really made.
 */
package com.lansadex.portalpages.browsing.login.createaccount;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class CreateAccountTest
{
    /** Checks or clears "allow account creation" in the server settings and presses Finish. */
    private static void AllowAccountCreation(boolean bAllow)
    {
        // Uses its own administrator client, so the calling test's client keeps its session.
        PortalClient client = PortalClient.Administrator();
        client.Get("open=space&name=SetServerSettingsAS");
        // When bAllow is false, in_cb_aucta is not posted, so the box is read as cleared; the pair
        // keeps the argument list the same length either way.
        client.Post("", "in_hi_space", "SetServerSettingsAS", "in_hi_control", "SetServerSettingsRepostControl",
            "in_hi_page", "SetServerSettingsDP", "in_hi_PostToSelf", "2", bAllow ? "in_cb_aucta" : "in_cb_none", "true");
    }

    @AfterEach
    void Reset()
    {
        // Resets the setting after every test, so a test that leaves creation allowed does not
        // affect later ones.
        AllowAccountCreation(false);
    }

    /** Follows the sign-in page's link to the create account page and posts its form as its script does. */
    private static String Create(PortalClient client, String strName, String strPassword, String strConfirm)
    {
        // Captures the query of the sign-in page's link to CreateAccountControl; the link is only
        // present while creation is allowed.
        String strLink = PortalClient.Find(client.Get("open=space&name=Login"), "href=\"[^\"?]*\\?([^\"]*control=CreateAccountControl[^\"]*)\"");
        String strPage = client.Get(strLink.replace("&amp;", "&"));
        // The space ID and the in_hi_invcode value are copied from the hidden inputs of the create
        // page and sent back with the form.
        return client.Post("", "in_hi_space", "CreateAccountAS", "in_hi_spaceID", PortalClient.Hidden(strPage, "in_hi_spaceID"),
            "in_hi_control", "CreateAccountControl", "in_hi_invcode", PortalClient.Hidden(strPage, "in_hi_invcode"),
            "in_hi_docreate", "true", "in_tx_username", strName, "in_pw_userpass", strPassword, "in_pw_confupass", strConfirm);
    }

    private static int UserCount(String strLogin)
    {
        // Counts matches without regard to case, so "Administrator" and "administrator" count as
        // the same login.
        int nCount = 0;
        for (PTObject u : PTStore.All(PTStore.USER))
            nCount += strLogin.equalsIgnoreCase(u.GetString("LoginName")) ? 1 : 0;
        return nCount;
    }

    @Test
    void TwoGuestsCreateAccountsThatThenSignIn()
    {
        AllowAccountCreation(true);
        for (String strName : new String[] { "newcomer", "latecomer" })
        {
            // Each account is created from a new guest client, and each is then checked by signing
            // in from another new client.
            String strPage = Create(new PortalClient(), strName, "welcome1", "welcome1");
            assertEquals(1, UserCount(strName), strPage);
            strPage = new PortalClient().SignIn(strName, "welcome1");
            assertTrue(strPage.contains("<title>My Page</title>"), strPage);
        }
        // listed in the object manager's folder of created accounts (8)
        String strFolder = PortalClient.Administrator().Get("open=20&objID=8&mode=2");
        assertTrue(strFolder.contains("newcomer") && strFolder.contains("latecomer"), strFolder);
    }

    @Test
    void AnEmptyNameATakenNameAMismatchedConfirmationAndAClosedPortalAreRefused()
    {
        AllowAccountCreation(true);
        PortalClient client = new PortalClient();
        String strPage = Create(client, "", "welcome1", "welcome1");
        // Refusals are checked by message key, because the page shows keys such as
        // [ptmsgs_portaladminmsgs:2483] rather than resolved text.
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:2483]"), strPage);

        strPage = Create(client, "Administrator", "another1", "another1");
        assertTrue(strPage.contains("[ptmsgs_portalbrowsingmsgs:1248]"), strPage);
        // The taken name differs only in case, and the count staying at 1 shows no second account
        // was stored.
        assertEquals(1, UserCount("administrator"));

        strPage = Create(client, "mismatched", "welcome1", "welcome2");
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:2171]"), strPage);
        assertEquals(0, UserCount("mismatched"));

        AllowAccountCreation(false);
        client = new PortalClient();
        assertFalse(client.Get("open=space&name=Login").contains("control=CreateAccountControl"));
        // Opening the create control directly, without the link, is refused with its message and
        // does not show the form.
        strPage = client.Get("space=CreateAccountAS&control=CreateAccountControl");
        assertTrue(strPage.contains("[ptmsgs_portalbrowsingmsgs:1711]"), strPage);
        assertFalse(strPage.contains("name=\"in_pw_confupass\""));
    }
}
