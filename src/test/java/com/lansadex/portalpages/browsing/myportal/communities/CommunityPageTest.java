package com.lansadex.portalpages.browsing.myportal.communities;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.browsing.myportal.editpage.EditPageLayoutTest;
import com.lansadex.portalpages.browsing.objectselection.communities.CommunitySelectionTest;
import com.lansadex.server.IPTSession;

class CommunityPageTest
{
    @Test
    void TheAdministratorSeesTheCommunitysPortlets()
    {
        PortalClient client = PortalClient.Administrator();
        int nCommunityID = CommunitySelectionTest.Community("Engineering", EditPageLayoutTest.Portlet("Build Status"));

        String strPage = client.Get("open=512&objID=" + nCommunityID + "&mode=2");
        assertTrue(strPage.contains("Build Status"), strPage);
        assertTrue(strPage.contains("Engineering"), strPage);
    }

    @Test
    void AMemberSeesTheCommunitysPortlets()
    {
        IPTSession session = PortalClient.AdminSession();
        com.lansadex.server.IPTObject user = (com.lansadex.server.IPTObject) session.GetUsers().Create(1);
        user.SetName("Member");
        ((com.lansadex.server.IPTUser) user).SetLoginName("member");
        user.Store();
        com.lansadex.server.impl.core.PTStore.Get(com.lansadex.server.impl.core.PTStore.USER, user.GetObjectID()).Set("Password", "pw");
        int nCommunityID = CommunitySelectionTest.Community("Sales", EditPageLayoutTest.Portlet("Pipeline"));
        com.lansadex.server.impl.core.PTStore.Get(com.lansadex.server.impl.core.PTStore.COMMUNITY, nCommunityID).GetList("Users").add(Integer.valueOf(user.GetObjectID()));

        PortalClient client = new PortalClient();
        client.SignIn("member", "pw");
        String strPage = client.Get("open=512&objID=" + nCommunityID + "&mode=2");
        assertTrue(strPage.contains("Pipeline"), strPage);
    }
}
