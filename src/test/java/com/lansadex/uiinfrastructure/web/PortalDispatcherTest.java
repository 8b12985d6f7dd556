/*
 * Drives the dispatcher through PortalClient. Two clients on one dispatcher keep separate session
 * cookies and users. A login form post must reach the open Login space and come back as a 302 to
 * MyPage. A path other than the portal path gets 404.
 */
package com.lansadex.uiinfrastructure.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;

/** The dispatch rules that the sign-in, home page and log-off rest on. */
class PortalDispatcherTest
{
    @Test
    void TheSessionCookieKeepsEachBrowsersSpacesAndUser()
    {
        PortalClient admin = PortalClient.Administrator();
        // Shares the administrator's dispatcher but not its cookie, so it gets its own session and
        // stays a guest.
        PortalClient other = new PortalClient(admin.GetDispatcher());
        other.Get("open=space&name=Login");

        assertNotNull(admin.GetSessionID());
        assertNotEquals(admin.GetSessionID(), other.GetSessionID());
        assertTrue(admin.Get("open=space&name=MyPage").contains("Administrator"));
        assertTrue(other.Get("open=space&name=MyPage").contains("Guest"));
    }

    @Test
    void HiddenInputsReachTheOpenSpaceAndAControlsRedirectBecomesA302()
    {
        PortalClient client = new PortalClient();
        String strPage = client.Get("open=space&name=Login");
        // (?s) lets .* span line breaks, so the whole page collapses to the captured id; if no
        // input matches, replaceAll leaves the page unchanged.
        String strSpaceID = strPage.replaceAll("(?s).*name=\"in_hi_spaceID\"[^>]*value=\"([0-9]+)\".*", "$1");

        // The in_hi_ inputs name the space, its id and the control; a valid administrator login
        // must answer with a redirect, not a page.
        PortalResponse response = client.Send("POST", PortalClient.PORTAL, "in_hi_space", "Login", "in_hi_spaceID", strSpaceID,
            "in_hi_control", "Login", "in_hi_dologin", "true", "in_tx_username", "administrator", "in_pw_userpass", "admin");

        assertEquals(302, response.GetStatus());
        assertTrue(response.GetLocation().contains("name=MyPage"), response.GetLocation());
    }

    @Test
    void OnlyThePortalPathIsServed()
    {
        assertEquals(404, new PortalClient().Send("GET", "/portal/other.pt").GetStatus());
    }
}
