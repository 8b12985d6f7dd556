/*
 * Checks the diagnostic editor through an administrator PortalClient by looking for page names,
 * bracketed strings and links in the pages it returns. ChangePage opens the editor and reads its
 * space ID and current page from hidden fields. It then posts a page change and asserts that the
 * new page is named and shows no "Exception". Before looking, two tests set up what a page
 * reports: one writes a setting that names the search host, and the other registers a remote
 * portlet served by a local HTTP server from GatewayTest.
 */
package com.lansadex.portalpages.admin.ptutilities.diagnostic;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.browsing.gateway.GatewayTest;
import com.lansadex.server.IPTServerConfigSettings;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTStore;
import com.sun.net.httpserver.HttpServer;

class DiagnosticPageTest
{
    @Test
    void TheDiagnosticEditorOffersEveryCompiledDiagnosticPage()
    {
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=space&name=diagnostic&control=EditorStart&editorType=10");
        // The editor page must carry the value "diagnostic" and must not contain "uiErrorSERIOUS".
        assertTrue(strPage.contains("value=\"diagnostic\""), strPage);
        assertFalse(strPage.contains("uiErrorSERIOUS"), strPage);
        // Each of these page names must appear in the editor page.
        for (String strPageName : new String[] { "CustomObjectsDiagnostic", "RelatedServerDiagnostic", "RemoteHostDiagnostic" })
        {
            assertTrue(strPage.contains(strPageName), strPageName + " missing: " + strPage);
        }
    }

    /** The PEI pop-up lists each kind of extension with the ones loaded (the sign-in actions among them). */
    @Test
    void PEIPopUpListsTheLoadedExtensions()
    {
        PortalClient client = PortalClient.Administrator();
        client.Get("open=space&name=diagnostic&control=EditorStart&editorType=10");
        // The PEI pop-up is fetched with the same client, after the editor has been opened.
        String strPage = client.Get("space=PEI&subspace=pei&page=PEIPopUp");
        assertTrue(strPage.contains("LoginActions") && strPage.contains("PTLoginActions"), strPage);
        assertTrue(strPage.contains("ObjectActions") && strPage.contains("[ptmsgs_portaladminmsgs:2677]"), strPage);
    }

    /** The related servers page runs its test when it is chosen: the search server is listed with its status and links to it. */
    @Test
    void RelatedServersListTheSearchServer()
    {
        IPTSession admin = PortalClient.AdminSession();
        ((IPTServerConfigSettings) admin.OpenGlobalObject(53, false)).SetSetting(79, "searchhost");
        PortalClient client = PortalClient.Administrator();
        String strPage = ChangePage(client, "RelatedServerDiagnostic");
        assertTrue(strPage.contains("[ptmsgs_portalcommonmsgs:177]") && strPage.contains("[ptmsgs_portaladminmsgs:1442]"), strPage);
        assertTrue(strPage.contains(">searchhost</a>") && strPage.contains("page=SearchStatusPopUp"), strPage);

        strPage = client.Get("space=SearchStatus&subspace=search&page=SearchStatusPopUp");
        assertTrue(strPage.contains("[ptmsgs_portalcommonmsgs:179]") && strPage.contains("searchhost"), strPage);
        // The pop-up must also show a node entry beginning "node1@(localhost".
        assertTrue(strPage.contains("[ptmsgs_portalcommonmsgs:182]") && strPage.contains("node1@(localhost"), strPage);
    }

    /**
     * The remote hosts page lists the host of each remote portlet's web service with the portlet's status; the
     * host's services pop-up lists the services on that host.
     */
    @Test
    void RemoteHostsListTheHostsOfRemotePortlets() throws IOException
    {
        HttpServer remote = GatewayTest.Serve();
        // RemotePortlet returns the portlet's ID, and the stored portlet's WebServiceID is the ID
        // the services pop-up must link with objID.
        int nService = PTStore.Get(PTStore.GADGET, GatewayTest.RemotePortlet(remote, "Diagnosed weather", "<p>sunny</p>")).GetInt("WebServiceID");
        PortalClient client = PortalClient.Administrator();
        String strPage = ChangePage(client, "RemoteHostDiagnostic");
        assertTrue(strPage.contains(">127.0.0.1:" + remote.getAddress().getPort() + "</a>") && strPage.contains("[ptmsgs_portaladminmsgs:1442]"), strPage);

        String strLink = Pattern.compile("window.open\\('[^'?]*\\?([^']*name=HostServices[^']*)'").matcher(strPage).results().findFirst().get().group(1);
        strPage = client.Get(strLink.replace("&amp;", "&"));
        // The server is stopped after the pop-up has been fetched but before the assertion. This
        // way a failing assertion does not leave the server running.
        remote.stop(0);
        assertTrue(strPage.contains(">Diagnosed weather service</a>") && strPage.contains("objID=" + nService), strPage);
    }

    /** Opens the diagnostic editor and changes to the page. */
    private static String ChangePage(PortalClient client, String strPageName)
    {
        String strPage = client.Get("open=space&name=diagnostic&control=EditorStart&editorType=10");
        // Each pattern takes its first match, and get() throws if the field is missing. The space
        // ID and the current page name are sent back so the post reaches this editor's page.
        String strSpaceID = Pattern.compile("name=\"in_hi_spaceID\"[^>]*value=\"(\\d+)\"").matcher(strPage).results().findFirst().get().group(1);
        String strCurrent = Pattern.compile("name=\"in_hi_page\"[^>]*value=\"(\\w+)\"").matcher(strPage).results().findFirst().get().group(1);
        // Posting 4 with in_hi_EditorNewPage and DiagnosticPageRepost as the control switches the
        // editor to the named page.
        strPage = client.Post("", "in_hi_space", "diagnostic", "in_hi_spaceID", strSpaceID, "in_hi_control", "DiagnosticPageRepost", "in_hi_page",
            strCurrent, "in_hi_PostToSelf", "4", "in_hi_EditorNewPage", strPageName);
        assertTrue(strPage.contains("value=\"" + strPageName + "\"") && !strPage.contains("Exception"), strPage);
        return strPage;
    }
}
