/*
 * Checks the portlet preview page and its invitation to add the previewed portlet to My Page. The
 * remote portlets get their markup from one HTTP server that all the tests share. Each test makes
 * its own portlets through Portlet, requests the PreviewGadget space by portlet id as the
 * administrator, and checks the returned HTML. One test first disables the portlet's web service
 * in its editor. The last test posts the add form and then checks the stored page.
 */
package com.lansadex.portalpages.browsing.portletpreview;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.browsing.gateway.GatewayTest;
import com.lansadex.portalpages.browsing.myportal.editpage.EditPageLayoutTest;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTStore;
import com.sun.net.httpserver.HttpServer;

class PreviewGadgetTest
{
    /**
     * Started once before all tests and stopped after them, so every portlet made through Portlet
     * points at this one server.
     */
    private static HttpServer s_remote;

    @BeforeAll
    static void Start() throws IOException
    {
        s_remote = GatewayTest.Serve();
    }

    @AfterAll
    static void Stop()
    {
        // stop(0) closes the server at once, without waiting for exchanges in progress.
        s_remote.stop(0);
    }

    /** A remote portlet whose remote server answers with its markup. */
    private static int Portlet(String strName, String strContent)
    {
        // Returns the new portlet's object id, which the tests then pass as GadgetID.
        return GatewayTest.RemotePortlet(s_remote, strName, strContent);
    }

    @Test
    void EachPortletsPreviewShowsItsOwnContent()
    {
        // The two portlets have different markup, so a preview that reused the first one's content
        // would fail the second check.
        int nTidesID = Portlet("Tide tables", "<p>High tide at 14:02</p>"), nFerryID = Portlet("Ferry timetable", "<p>Next ferry 15:30</p>");
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=space&name=PreviewGadget&control=PreviewGadget&GadgetID=" + nTidesID + "&PreviewType=3");
        assertTrue(strPage.contains("<p>High tide at 14:02</p>"), strPage);
        strPage = client.Get("open=space&name=PreviewGadget&control=PreviewGadget&GadgetID=" + nFerryID + "&PreviewType=3");
        assertTrue(strPage.contains("<p>Next ferry 15:30</p>") && !strPage.contains("High tide"), strPage);
    }

    @Test
    void APortletOfAWebServiceDisabledInItsEditorShowsItsMessageInsteadInPreviewAndOnMyPage()
    {
        int nPortletID = Portlet("Old news", "<p>Yesterday</p>");
        EditorClient editor = new EditorClient();
        // Opens the editor of the web service behind the portlet; its id is read from the stored
        // gadget's WebServiceID.
        editor.Open(PTStore.WEBSERVICE, PTStore.Get(PTStore.GADGET, nPortletID).GetInt("WebServiceID"), PTStore.ROOT_FOLDER_ID);
        editor.Post(2, "in_ra_Enabled", "0", "in_ta_DisabledText", "Back next week");
        String strPage = PortalClient.Administrator().Get("open=space&name=PreviewGadget&control=PreviewGadget&GadgetID=" + nPortletID + "&PreviewType=3");
        assertTrue(strPage.contains("Back next week"), strPage);
        assertFalse(strPage.contains("Yesterday"), strPage);
        // The disabled text must also replace the content once the portlet is on My Page, not only
        // in the preview.
        strPage = EditPageLayoutTest.AddToMyPage(nPortletID);
        assertTrue(strPage.contains("Back next week") && !strPage.contains("Yesterday"), strPage);
    }

    @Test
    void APortletThatDoesNotExistShowsTheMessage()
    {
        // No portlet is stored with id 99999, so the page must show this message key instead of
        // any markup.
        String strPage = PortalClient.Administrator().Get("open=space&name=PreviewGadget&control=PreviewGadget&GadgetID=99999&PreviewType=3");
        assertTrue(strPage.contains("[ptmsgs_portalbrowsingmsgs:614]"), strPage);
    }

    @Test
    void TheInvitationAddsThePreviewedPortletToTheChosenPage()
    {
        int nPortletID = Portlet("Ferry times", "<p>Every hour</p>");
        IPTSession session = PortalClient.AdminSession();
        // The administrator's current My Page; the add form posts its id as the chosen page.
        IPTPage page = (IPTPage) session.GetSessionInfo().GetCurrentMyPage(0);
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=space&name=PreviewGadget&control=PreviewGadget&GadgetID=" + nPortletID + "&PreviewType=2");
        assertTrue(strPage.contains("name=\"in_se_pageMenu\""), strPage);

        // The spaceID is read from the preview page just fetched, so this post must follow that
        // Get.
        client.Post("", "in_hi_space", "PreviewGadget", "in_hi_spaceID", PortalClient.SpaceID(strPage), "in_hi_control", "AddGadget", "in_se_pageMenu", String.valueOf(page.GetObjectID()));

        assertTrue(PTStore.Get(PTStore.PAGE, page.GetObjectID()).GetList("Portlets").contains(Integer.valueOf(nPortletID)));
        assertTrue(client.Get("open=space&name=MyPage").contains("<p>Every hour</p>"));
        // Takes the portlet off the shared My Page and stores the page again, so later tests see
        // it as it was.
        page.RemovePortlet(nPortletID);
        page.Store();
    }
}
