package com.lansadex.portalpages.browsing.login.createaccount;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portaluiinfrastructure.login.PTLoginHelper;
import com.lansadex.server.IPTServerConfigSettings;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTService;
import com.lansadex.server.impl.core.PTStore;

class CreateAccountTest
{
    private static void AllowAccountCreation(boolean bAllow)
    {
        // as the server settings editor does
        ((IPTServerConfigSettings) PTService.Global(null, 53)).SetSetting(10, bAllow ? 1 : 0);
        PTLoginHelper.SetAllowUserCreation(null, null, bAllow);
    }

    @AfterEach
    void Reset()
    {
        AllowAccountCreation(false);
    }

    private static String Create(PortalClient client, String strName, String strPassword, String strConfirm)
    {
        client.Get("space=CreateAccountAS&control=CreateAccountControl");
        return client.Post("", "in_hi_space", "CreateAccountAS", "in_hi_control", "CreateAccountControl", "in_hi_docreate", "true",
            "in_tx_username", strName, "in_pw_userpass", strPassword, "in_pw_confupass", strConfirm);
    }

    private static int UserCount(String strLogin)
    {
        int nCount = 0;
        for (PTObject u : PTStore.All(PTStore.USER))
            nCount += strLogin.equalsIgnoreCase(u.GetString("LoginName")) ? 1 : 0;
        return nCount;
    }

    @Test
    void AGuestCreatesAnAccountThatThenSignsIn()
    {
        AllowAccountCreation(true);
        PortalClient client = new PortalClient();
        assertTrue(client.Get("open=space&name=Login").contains("control=CreateAccountControl"), "the sign-in page links to it");

        Create(client, "newcomer", "welcome1", "welcome1");
        assertEquals(1, UserCount("newcomer"));
        IPTSession session = (IPTSession) client.GetDispatcher().GetSession(client.GetSessionID()).GetUserSession();
        assertEquals("newcomer", session.GetUser().GetLoginName(), "the new account is signed in");

        String strPage = new PortalClient().SignIn("newcomer", "welcome1");
        assertTrue(strPage.contains("<title>My Page</title>"), strPage);
    }

    @Test
    void ATakenNameAMismatchedConfirmationAndAClosedPortalAreRefused()
    {
        AllowAccountCreation(true);
        PortalClient client = new PortalClient();
        String strPage = Create(client, "Administrator", "another1", "another1");
        assertTrue(strPage.contains("[ptmsgs_portalbrowsingmsgs:1248]"), strPage);
        assertEquals(1, UserCount("administrator"));

        strPage = Create(client, "mismatched", "welcome1", "welcome2");
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:2171]"), strPage);
        assertEquals(0, UserCount("mismatched"));

        AllowAccountCreation(false);
        client = new PortalClient();
        assertFalse(client.Get("open=space&name=Login").contains("control=CreateAccountControl"));
        strPage = client.Get("space=CreateAccountAS&control=CreateAccountControl");
        assertTrue(strPage.contains("[ptmsgs_portalbrowsingmsgs:1711]"), strPage);
        assertFalse(strPage.contains("name=\"in_pw_confupass\""));
    }
}
