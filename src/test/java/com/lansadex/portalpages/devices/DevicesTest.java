package com.lansadex.portalpages.devices;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;

class DevicesTest
{
    @Test
    void TheWMLSignInIsACardOfAWMLDeck()
    {
        String strPage = new PortalClient().Get("open=space&name=Login_WML");
        assertTrue(strPage.startsWith("<?xml") && strPage.contains("<wml>") && strPage.contains("<card id=\"LoginMain\""), strPage);
    }

    @Test
    void TheHTML32SignInPostsTheNameAndPassword()
    {
        String strPage = new PortalClient().Get("open=space&name=Login_HTML32");
        assertTrue(strPage.contains("name=\"in_tx_loginName\"") && strPage.contains("name=\"in_pw_loginPassword\""), strPage);
    }

    @Test
    void ChoosingAPageListsTheUsersMyPage()
    {
        String strPage = PortalClient.Administrator().Get("open=space&name=ChoosePageDevices_HTML32");
        assertTrue(strPage.contains("name=MyPage"), strPage);
    }
}
