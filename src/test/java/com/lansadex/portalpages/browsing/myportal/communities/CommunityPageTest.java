/*
 * Opens community pages as the administrator and as a member and checks their content. The first
 * two tests build communities through helpers in other test classes. They then add membership by
 * writing the user's ID into the community's Users list in the store. The third test makes a
 * community in its editor, joins it, and follows the link that the My Page shows for it.
 */
package com.lansadex.portalpages.browsing.myportal.communities;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.browsing.myportal.editpage.EditPageLayoutTest;
import com.lansadex.portalpages.browsing.objectselection.communities.CommunitySelectionTest;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTStore;

class CommunityPageTest
{
    @Test
    void TheAdministratorSeesTheCommunitysPortlets()
    {
        PortalClient client = PortalClient.Administrator();
        // The helper is given a name and the ID of a newly created portlet, and the page is
        // expected to show both.
        int nCommunityID = CommunitySelectionTest.Community("Engineering", EditPageLayoutTest.Portlet("Build Status"));

        // open=512 with objID and mode=2 is the URL form the tests use to open a community.
        String strPage = client.Get("open=512&objID=" + nCommunityID + "&mode=2");
        assertTrue(strPage.contains("Build Status"), strPage);
        assertTrue(strPage.contains("Engineering"), strPage);
    }

    @Test
    void AMemberSeesTheCommunitysPortlets()
    {
        IPTSession session = PortalClient.AdminSession();
        // The user is made and stored through the administrator's session API. The password is
        // then written straight into the store record, so the member can sign in with "pw".
        com.lansadex.server.IPTObject user = (com.lansadex.server.IPTObject) session.GetUsers().Create(1);
        user.SetName("Member");
        ((com.lansadex.server.IPTUser) user).SetLoginName("member");
        user.Store();
        com.lansadex.server.impl.core.PTStore.Get(com.lansadex.server.impl.core.PTStore.USER, user.GetObjectID()).Set("Password", "pw");
        int nCommunityID = CommunitySelectionTest.Community("Sales", EditPageLayoutTest.Portlet("Pipeline"));
        // Membership is given by appending the user's ID to the community's Users list in the
        // store, without going through any page.
        com.lansadex.server.impl.core.PTStore.Get(com.lansadex.server.impl.core.PTStore.COMMUNITY, nCommunityID).GetList("Users").add(Integer.valueOf(user.GetObjectID()));

        PortalClient client = new PortalClient();
        client.SignIn("member", "pw");
        String strPage = client.Get("open=512&objID=" + nCommunityID + "&mode=2");
        assertTrue(strPage.contains("Pipeline"), strPage);
    }

    /** A community made in its editor without pages, joined and opened from its My Communities link, shows its banner and the page code's message. */
    @Test
    void ACommunityWithoutPagesOpensWithItsBannerAndMessage()
    {
        EditorClient editor = new EditorClient();
        int nCommunityID = CommunitySelectionTest.EditorCommunity(editor, "Empty Club");
        CommunitySelectionTest.Join(editor.m_client, nCommunityID);
        // Captures "communityID,pageID" from the My Page's templateURLRedirect('C,…') call. For
        // example, "7,12" becomes objID=7&PageID=12 on the next line.
        String strLink = PortalClient.Find(editor.m_client.Get("open=space&name=MyPage"), "templateURLRedirect\\('C,(" + nCommunityID + ",\\d+)'");

        String strPage = editor.m_client.Get("open=512&objID=" + strLink.replace(",", "&PageID=") + "&mode=2");
        assertTrue(strPage.contains("<h1 class=\"banHeader\">Empty Club</h1>"), strPage);
        assertTrue(strPage.contains("function templateURLRedirect("), strPage);
        assertTrue(strPage.contains("[ptmsgs_portalbrowsingmsgs:1823]"), strPage);
        // A community without pages must still render, showing message 1823 instead of an error.
        assertFalse(strPage.contains("Error creating page content"), strPage);
    }
}
