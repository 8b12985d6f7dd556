/*
 * Checks a network search from this portal to a second portal on the same machine. Each test
 * starts a fresh PortalDispatcher behind a local HttpServer on a free port. It then stores an
 * incoming network search for the other portal to accept, and builds the outgoing one through its
 * editor pages with the URL, identity and password. Finally it runs a network search with that
 * source chosen. Results must link into the other portal, and a wrong password must be refused
 * with a message.
 */
package com.lansadex.portalpages.browsing.search.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.server.impl.core.PTFederatedSearch;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;
import com.lansadex.uiinfrastructure.web.PortalDispatcher;
import com.lansadex.uiinfrastructure.web.PortalRequest;
import com.lansadex.uiinfrastructure.web.PortalResponse;
import com.sun.net.httpserver.HttpServer;

class NetworkSearchTest
{
    /**
     * Created anew before each test and stopped after it, so each test gets its own port.
     */
    private HttpServer m_otherPortal;

    /** The other portal: a second dispatcher served over HTTP on this machine, on a free port. */
    @BeforeEach
    void StartTheOtherPortal() throws IOException
    {
        PortalDispatcher dispatcher = new PortalDispatcher();
        // Port 0 lets the system choose a free port, which OtherPortalURL reads back.
        m_otherPortal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        m_otherPortal.createContext("/", exchange -> {
            // Only the method, the raw path without its query string, the Host header and the body
            // are passed to the dispatcher.
            PortalRequest request = new PortalRequest(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath());
            request.SetHeader("Host", exchange.getRequestHeaders().getFirst("Host"));
            request.SetBody(exchange.getRequestBody().readAllBytes());
            PortalResponse response = dispatcher.Dispatch(request);
            byte[] body = response.GetBody();
            // A length of -1 tells HttpServer there is no response body; otherwise the exact
            // length is announced.
            exchange.sendResponseHeaders(response.GetStatus(), 0 == body.length ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(body);
            }
            exchange.close();
        });
        m_otherPortal.start();
    }

    @AfterEach
    void StopTheOtherPortal()
    {
        m_otherPortal.stop(0);
    }

    private String OtherPortalURL()
    {
        // The base URL stored by the outgoing search; result links are expected to start with it.
        return "http://127.0.0.1:" + m_otherPortal.getAddress().getPort() + "/portal/";
    }

    /** The admin objects of an outgoing network search; returns the network search's id, made in its editor. */
    private static int OutgoingNetworkSearch(EditorClient editor, String strName, String strBaseURL, String strIdentity, String strPassword)
    {
        // The remote server object holds the other portal's base URL.
        PTObject server = new PTObject(PTStore.GADGETCONTENTSERVER, 0, strName + " server").Set("URL", strBaseURL);
        PTStore.Add(server);
        IXPPropertyBag info = PortalObjectsFactory.CreatePropertyBag();
        // The search URL is given relative to the server's base URL.
        info.Write("PTC_HTTPSWS_SEARCHURL", "server.pt" + PortalDispatcher.NETWORK_SEARCH_PATH);
        // The web service ties the outgoing provider to that remote server and search path, in
        // admin folder 1.
        PTObject ws = new PTObject(PTStore.WEBSERVICE, 0, strName + " service").Set("ProviderCLSID", PTFederatedSearch.OUTGOING)
            .Set("RemoteServerID", Integer.valueOf(server.GetObjectID())).Set("ProviderInfo", info).Set("AdminFolderID", Integer.valueOf(1));
        PTStore.Add(ws);

        // Opens the network search editor for that web service and checks that the right editor
        // space came back before posting its pages.
        editor.m_strPage = editor.m_client.Get("open=46&mode=0&folderID=1&provEngName=OutgoingNetworkSearch&webServiceID=" + ws.GetObjectID());
        assertEquals("OutgoingNetworkSearchNetworkSearchEditor", editor.Hidden("in_hi_space"));
        // Sends the identity and password, with the confirmation equal to the password.
        editor.Post(4, "in_hi_EditorNewPage", "LocNames", "in_ra_Authentication", "1", "in_tx_Identity", strIdentity,
            "in_pw_Password", strPassword, "in_pw_Confirm", strPassword);
        editor.Post(2, "in_tx_Name", strName, "in_ta_Description", "");
        // Finds the stored search by name, so each test uses a different name; get(0) takes the
        // first match.
        PTObject stored = EditorClient.Stored(PTStore.NETSEARCH, strName).get(0);
        assertEquals(PTFederatedSearch.OUTGOING, stored.GetString("SearchProviderCLSID"));
        return stored.GetObjectID();
    }

    /** The other portal's incoming network search: it lets a portal of that identity and password search as its guest. */
    private static void IncomingNetworkSearch(String strIdentity, String strPassword)
    {
        // Stored in the same PTStore that the tests' folders go into, which the other dispatcher
        // also searches, as the first test's results show; guest access is allowed.
        PTStore.Add(new PTObject(PTStore.NETSEARCH, 0, "From " + strIdentity).Set("SearchProviderCLSID", PTFederatedSearch.INCOMING)
            .Set("FederatedPortalIdentity", strIdentity).Set("PortalAuthPassword", strPassword).Set("AllowGuestAccess", Boolean.TRUE));
    }

    private static String Search(EditorClient editor, String strQuery, int nSourceID)
    {
        String strPage = editor.m_client.Get("open=space&name=NetworkSearch&control=NetworkSearch");
        // The source's checkbox must be offered before posting; the pattern needs name before
        // value but allows other attributes between them.
        Matcher source = Pattern.compile("name=\"in_cb_source\"[^>]*value=\"" + nSourceID + "\"").matcher(strPage);
        assertTrue(source.find(), "the location can be chosen: " + strPage);
        return editor.m_client.Post("", "in_hi_space", "NetworkSearch", "in_hi_control", "NetworkSearch",
            "in_tx_query", strQuery, "in_cb_source", String.valueOf(nSourceID), "in_hi_results", "1");
    }

    @Test
    void TheResultsOfTheOtherPortalShowWithLinksIntoIt()
    {
        // The description must also come back among the results.
        PTObject folder = new PTObject(PTStore.FOLDER, 0, "Farword folder").Set("ParentFolderID", Integer.valueOf(1)).Set("Description", "Kept far away");
        PTStore.Add(folder);
        IncomingNetworkSearch("partner-portal", "pw1");
        EditorClient editor = new EditorClient();
        int nSource = OutgoingNetworkSearch(editor, "Partner portal", OtherPortalURL(), "partner-portal", "pw1");

        String strPage = Search(editor, "farword", nSource);
        assertTrue(strPage.contains("Farword folder") && strPage.contains("Kept far away"), strPage);
        // The link points into the other portal's server.pt with the folder's id, with & written
        // as &amp; in the HTML.
        assertTrue(strPage.contains("href=\"" + OtherPortalURL() + "server.pt?open=17&amp;objID=" + folder.GetObjectID() + "&amp;mode=2\""), strPage);
    }

    @Test
    void AnotherPortalThatDoesNotKnowThePasswordIsRefused()
    {
        PTStore.Add(new PTObject(PTStore.FOLDER, 0, "Lockword folder").Set("ParentFolderID", Integer.valueOf(1)));
        IncomingNetworkSearch("guessing-portal", "right");
        EditorClient editor = new EditorClient();
        // Same identity as the incoming search but a different password.
        int nSource = OutgoingNetworkSearch(editor, "Guessing portal", OtherPortalURL(), "guessing-portal", "wrong");

        String strPage = Search(editor, "lockword", nSource);
        // The folder must not be shown, and the refusal message must name the identity.
        assertFalse(strPage.contains("Lockword folder"), strPage);
        assertTrue(strPage.contains("does not accept network searches from guessing-portal"), strPage);
    }
}
