/*
 * Tests of the flyout choosers, which add a chosen portlet to a page or join a chosen community. A
 * flyout's layout comes from a web service named by a system property for each kind. OpenAndChoose
 * therefore starts a local HTTP server and registers it as a remote server with a web service. It
 * sets the property, opens the flyout, and checks that the served markup appears. It then restores
 * the property and stops the server before posting the choice. Each test checks the store and the
 * reply afterwards.
 */
package com.lansadex.portalpages.browsing.objectselection.flyout;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.browsing.gateway.GatewayTest;
import com.lansadex.portalpages.browsing.myportal.editpage.EditPageLayoutTest;
import com.lansadex.portalpages.browsing.objectselection.communities.CommunitySelectionTest;
import com.lansadex.server.impl.core.PTStore;
import com.sun.net.httpserver.HttpServer;

class FlyoutSelectionTest
{
    /**
     * This markup is what the local layout server answers, so finding it in the flyout proves the
     * layout was fetched from the service.
     */
    private static final String CHOOSER = "<div id='flyoutLayout'>Choose</div>";

    /**
     * Opens the flyout with the layout KIND drawn by a layout web service (a local HTTP server),
     * checks that the layout shows, then posts the choice that the layout's form sends.
     */
    private static String OpenAndChoose(PortalClient client, String strKind, String strOpen, String strSpace, int nChosenID) throws Exception
    {
        HttpServer layoutServer = GatewayTest.Serve();
        // Every request under /layout/ gets the same markup, whatever the file asked for.
        layoutServer.createContext("/layout/", exchange -> GatewayTest.AnswerHTML(exchange, CHOOSER));
        // For example, the kind PORTLET_SELECTION gives the setting
        // "portal.config.Layouts.PORTLET_SELECTION.value".
        String strSetting = "portal.config.Layouts." + strKind + ".value";
        try
        {
            int nServerID = GatewayTest.RemoteServer(strKind + " layout host", "http://127.0.0.1:" + layoutServer.getAddress().getPort() + "/");
            System.setProperty(strSetting, "" + GatewayTest.WebService("RemPortWS", strKind + " layout", nServerID, new String[] { "in_tx_PortletURL", "layout/flyout.html" }));
            String strFlyout = client.Get(strOpen);
            assertTrue(strFlyout.contains(CHOOSER), strFlyout);
        }
        finally
        {
            // This runs even when the assertion fails, so later tests never see the layout setting
            // or a server left running.
            System.clearProperty(strSetting);
            layoutServer.stop(0);
        }
        // The choice is posted after the layout server has stopped; it selects row 0 with the
        // chosen id, with an empty alignment.
        return client.Post("", "in_hi_space", strSpace, "in_hi_control", "ObjectSelectRepost", "in_hi_page", strSpace, "in_hi_PostToSelf", "2",
            "in_cb_Object", "0", "in_hi_ID_0", "" + nChosenID, "in_hi_Name_0", "chosen", "in_hi_Alignment_0", "");
    }

    @Test
    void ThePortletChosenInTheFlyoutIsAddedToThePage() throws Exception
    {
        int nPortletID = EditPageLayoutTest.Portlet("Flyout Weather");
        PortalClient client = PortalClient.Administrator();
        // The page id comes from the first OpenerPageID link on My Page.
        Matcher page = Pattern.compile("OpenerPageID=(\\d+)").matcher(client.Get("open=space&name=MyPage"));
        assertTrue(page.find());
        int nPageID = Integer.parseInt(page.group(1));
        // The portlet is checked as absent first, so the later check proves the flyout added it.
        assertFalse(PTStore.Get(PTStore.PAGE, nPageID).GetList("Portlets").contains(Integer.valueOf(nPortletID)));

        OpenAndChoose(client, "PORTLET_SELECTION", "open=space&name=FlyoutPortletSelection&control=EditorStart&editorType=10&parentname=MyPage&parentid=2&SelectorObjectID=" + nPageID,
            "FlyoutPortletSelection", nPortletID);

        assertTrue(PTStore.Get(PTStore.PAGE, nPageID).GetList("Portlets").contains(Integer.valueOf(nPortletID)));
    }

    @Test
    void TheCommunityChosenInTheFlyoutIsJoined() throws Exception
    {
        int nCommunityID = CommunitySelectionTest.Community("Flyout Hiking");
        PortalClient client = PortalClient.Administrator();

        OpenAndChoose(client, "COMMUNITY_SELECTION", "open=space&name=FlyoutCommunitySelection&control=EditorStart&editorType=1&parentid=2&parentname=MyPage",
            "FlyoutCommunitySelection", nCommunityID);

        // Joining adds the administrator to the community's Users list, and My Page then names the
        // community.
        assertTrue(PTStore.Get(PTStore.COMMUNITY, nCommunityID).GetList("Users").contains(Integer.valueOf(PTStore.ADMIN_USER_ID)));
        assertTrue(client.Get("open=space&name=MyPage").contains("Flyout Hiking"));
    }
}
