package com.lansadex.portalpages.browsing.myportal.communities;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTSession;

class CommunityPageTest
{
    /** A community with one page that holds a portlet; returns the community id. */
    static int Community(String strName, String strPortlet)
    {
        IPTSession session = PortalClient.AdminSession();
        IPTGadget portlet = (IPTGadget) session.GetGadgets().Create(1);
        portlet.SetName(strPortlet);
        portlet.Store();
        com.lansadex.server.IPTCommunity community = (com.lansadex.server.IPTCommunity) session.GetCommunities().Create(1);
        ((com.lansadex.server.IPTObject) community).SetName(strName);
        ((com.lansadex.server.IPTObject) community).Store();
        IPTPage page = (IPTPage) session.GetPages().Create(community.GetAdminFolderID());
        page.SetName(strName + " Home");
        page.AddPortlet(portlet.GetObjectID(), 1);
        ((com.lansadex.server.IPTObject) page).Store();
        community.AssignPages(new int[] { ((com.lansadex.server.IPTObject) page).GetObjectID() });
        return ((com.lansadex.server.IPTObject) community).GetObjectID();
    }

    @Test
    void TheAdministratorSeesTheCommunitysPortlets()
    {
        PortalClient client = PortalClient.Administrator();
        int nCommunityID = Community("Engineering", "Build Status");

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
        int nCommunityID = Community("Sales", "Pipeline");
        com.lansadex.server.impl.core.PTStore.Get(com.lansadex.server.impl.core.PTStore.COMMUNITY, nCommunityID).GetList("Users").add(Integer.valueOf(user.GetObjectID()));

        PortalClient client = new PortalClient();
        client.SignIn("member", "pw");
        String strPage = client.Get("open=512&objID=" + nCommunityID + "&mode=2");
        assertTrue(strPage.contains("Pipeline"), strPage);
    }
}
