package com.lansadex.portalpages.browsing.myportal.mypages;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTSession;
import com.lansadex.server.PortalObjectsFactory;

class MyPageTest
{
    @Test
    void TheHomePageShowsThePortletsStoredForTheUsersMyPage()
    {
        PortalClient client = PortalClient.Administrator();

        IPTSession session = PortalObjectsFactory.CreateSession();
        session.Connect("administrator", "admin", null);
        IPTGadget portlet = (IPTGadget) session.GetGadgets().Create(1);
        portlet.SetName("Quarterly Figures");
        portlet.Store();
        IPTPage page = (IPTPage) session.GetSessionInfo().GetCurrentMyPage(0);
        page.AddPortlet(portlet.GetObjectID(), 1);
        page.Store();

        String strPage = client.Get("open=space&name=MyPage");
        assertTrue(strPage.contains("Quarterly Figures"), strPage);
        assertTrue(strPage.contains("Administrator"));
    }
}
