package com.lansadex.portalpages.browsing.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.IPTSession;

class LoginTest
{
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
        String strLink = strHome.substring(strHome.lastIndexOf('"', nLink) + 1, strHome.indexOf('"', nLink)).replace("&amp;", "&");

        String strPage = client.Get(strLink.substring(strLink.indexOf('?') + 1));
        assertEquals(2, CurrentUserID(client));
        assertTrue(strPage.contains("Guest"));
        assertFalse(strPage.contains("Administrator"));
    }
}
