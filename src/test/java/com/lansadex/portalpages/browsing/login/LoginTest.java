/*
 * Drives the sign-in page through a PortalClient and checks the user on the server-side session
 * after each step. A new client starts as user 2, and signing in with the administrator's name and
 * password makes it user 1; the tests treat 2 as the guest and 1 as the administrator. Failed
 * sign-ins and log-off return the session to user 2. The last test posts the sign-in form directly
 * and reads the redirect's Location to see which after-sign-in addresses are kept.
 */
package com.lansadex.portalpages.browsing.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.IPTSession;

class LoginTest
{
    /**
     * Reaches past the HTML to the dispatcher's session for this client's session ID, so the check
     * does not depend on what the page prints.
     */
    private static int CurrentUserID(PortalClient client)
    {
        IPTSession session = (IPTSession) client.GetDispatcher().GetSession(client.GetSessionID()).GetUserSession();
        return session.GetSessionInfo().GetCurrentUserID();
    }

    @Test
    void TheAdministratorSignsInAndLandsOnTheHomePage()
    {
        PortalClient client = new PortalClient();
        String strPage = client.Get("");
        assertTrue(strPage.contains("name=\"in_tx_username\""), "a new browser sees the sign-in form");
        // Before any sign-in, the session already exists and belongs to user 2.
        assertEquals(2, CurrentUserID(client));

        strPage = client.SignIn("administrator", "admin");
        assertEquals(1, CurrentUserID(client));
        assertTrue(strPage.contains("<title>My Page</title>"), strPage);
        assertTrue(strPage.contains("Administrator"), "the header shows the user");
        assertFalse(strPage.contains("name=\"in_tx_username\""));
    }

    @Test
    void AWrongPasswordOrAnEmptyNameBringsTheSignInPageBackWithItsError()
    {
        PortalClient client = new PortalClient();
        String strPage = client.SignIn("administrator", "wrong");
        assertTrue(strPage.contains("name=\"in_tx_username\""));
        assertTrue(strPage.contains("Wrong password"), strPage);
        assertEquals(2, CurrentUserID(client));

        // An empty name gives a different message from a wrong password, and neither changes the
        // session's user.
        strPage = client.SignIn("", "");
        assertTrue(strPage.contains("name=\"in_tx_username\""));
        assertTrue(strPage.contains("Unknown user"), strPage);
        assertEquals(2, CurrentUserID(client));
    }

    @Test
    void LogOffEndsTheSessionAndBringsBackTheGuestsPage()
    {
        PortalClient client = PortalClient.Administrator();
        String strHome = client.Get("open=space&name=MyPage");
        int nLink = strHome.indexOf("doLogout");
        assertTrue(nLink > 0, "the header has the log-off link");
        // The link is the quoted attribute around "doLogout": the last quote before the match
        // opens it and the first quote after closes it, and then escaped ampersands are decoded.
        String strLink = strHome.substring(strHome.lastIndexOf('"', nLink) + 1, strHome.indexOf('"', nLink)).replace("&amp;", "&");

        // Only the part after '?' is passed, since Get takes a query string.
        String strPage = client.Get(strLink.substring(strLink.indexOf('?') + 1));
        assertEquals(2, CurrentUserID(client));
        assertTrue(strPage.contains("Guest"));
        assertFalse(strPage.contains("Administrator"));
    }

    @Test
    void TheAddressToGoToAfterSignInIsFollowedOnlyWithinThisSite()
    {
        // The first two addresses point at this server, one relative and one absolute; the third
        // is on another host. For that one the test expects the redirect to fall back to the My
        // Page.
        String[] addresses = { "/portal/server.pt?open=space&name=DirBrowse", "http://127.0.0.1:8080/portal/server.pt?open=space&name=DirBrowse",
            "http://www.example.com/start" };
        String[] expected = { addresses[0], addresses[1], "name=MyPage" };
        for (int i = 0; i < addresses.length; i++)
        {
            PortalClient client = new PortalClient();
            client.Get("open=space&name=Login");
            // Send returns the raw response, so the redirect's Location header can be read instead
            // of being followed.
            String strLocation = client.Send("POST", PortalClient.PORTAL, "in_hi_space", "Login", "in_hi_control", "Login", "in_hi_dologin", "true",
                "in_tx_username", "administrator", "in_pw_userpass", "admin", "in_hi_redirect", addresses[i]).GetLocation();
            // The Location must contain the expected text and never the foreign host.
            assertTrue(strLocation.contains(expected[i]) && !strLocation.contains("example.com"), strLocation);
        }
    }
}
