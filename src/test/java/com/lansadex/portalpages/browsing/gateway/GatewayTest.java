/*
 * Tests the portal's gateway, which fetches a portlet's content from its remote server, against
 * HTTP servers started on this machine. The public helpers create remote servers, web services and
 * portlets through their editors, and Newest reads the created object's id back. StartRemoteServer
 * sets up one server, remote server, web service and portlet shared by several tests, and
 * StopRemoteServer stops that server. Answer replies according to the path's ending. GatewayPath
 * builds the gateway URL from a portlet id and a target URL. Tests that start their own servers
 * stop them in finally blocks.
 */
package com.lansadex.portalpages.browsing.gateway;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.browsing.myportal.editpage.EditPageLayoutTest;
import com.lansadex.portalpages.browsing.objectselection.communities.CommunitySelectionTest;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;
import com.lansadex.uiinfrastructure.web.PortalDispatcher;
import com.lansadex.uiinfrastructure.web.PortalRequest;
import com.lansadex.uiinfrastructure.web.PortalResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class GatewayTest
{
    /** A remote server made in its editor with that base URL; returns its id. */
    public static int RemoteServer(String strName, String strBaseURL)
    {
        EditorClient editor = new EditorClient();
        editor.OpenByName("RemoteServerEditor", PTStore.GADGETCONTENTSERVER, 0, "");
        // Action 4 with in_hi_EditorNewPage saves the base URL and moves to the naming page, so
        // the next post can set the name.
        editor.Post(4, "in_tx_BaseURL", strBaseURL, "in_hi_EditorNewPage", "LocNames");
        // Finish (action 2) stores the server under the name.
        editor.Post(2, "in_tx_Name", strName, "in_ta_Description", "");
        return Newest(PTStore.GADGETCONTENTSERVER, strName);
    }

    /**
     * A web service of the provider (its engine name) made in its editor, on the remote server chosen in
     * the editor's tree (none for 0), with the fields of each page posted in turn (the main page's first;
     * a page's fields name the next page); returns its id.
     */
    public static int WebService(String strProvider, String strName, int nServerID, String[]... pages)
    {
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=47&provEngName=" + strProvider + "&mode=0&folderID=" + PTStore.ROOT_FOLDER_ID);
        // A server id of 0 skips the tree, so the service gets no remote server.
        if (0 != nServerID)
            editor.ChooseInTree("Class=48", PTStore.GADGETCONTENTSERVER + "," + nServerID);
        // Every page but the last is posted as given, since its fields name the next page. The
        // last page also gets LocNames so Finish lands on naming; with one page, i=0 and 0+1<1 is
        // false, so that page gets LocNames.
        for (int i = 0; i < pages.length; i++)
            editor.Post(4, i + 1 < pages.length ? pages[i] : PortalClient.Append(pages[i], "in_hi_EditorNewPage", "LocNames"));
        editor.Post(2, "in_tx_Name", strName, "in_ta_Description", "");
        return Newest(PTStore.WEBSERVICE, strName);
    }

    /** The fields that a user fills on the main page of a new web service of the provider (its engine name) without a remote server. */
    public static String[] MainFields(String strProvider)
    {
        // Each case gives name/value pairs for the provider's main page. Any other engine name
        // gets an empty array.
        switch (strProvider)
        {
            case "RAP":
                return new String[] { "in_tx_AuthURL", "http://directory.example/auth", "in_tx_AuthTimeout", "30", "in_se_AuthTimeoutUnits", "2",
                    "in_tx_SyncTimeout", "5", "in_se_SyncTimeoutUnits", "4" };
            case "RPP": return new String[] { "in_tx_SyncURL", "http://profiles.example/sync" };
            case "SOAP": return new String[] { "in_tx_ContainerURL", "http://content.example/container", "in_tx_DocumentURL", "http://content.example/document" };
            case "RemPortWS": return new String[] { "in_tx_PortletURL", "http://portlets.example/portlet" };
            case "IntrPortWS": return new String[] { "in_tx_PortletClassIdentifier", "SiteMapPortlet" };
            case "MWS": return new String[] { "in_tx_MigrationURL", "http://migration.example/export" };
            case "OutgoingNetworkSearch": return new String[] { "in_tx_SearchURL", "http://partner.example/search" };
            default: return new String[0];
        }
    }

    /**
     * A portlet of a remote portlet web service made in the editors, on a remote server (made in its editor)
     * at "/NAME/" of the HTTP server, which answers the portlet's URL there with the markup; returns its id.
     */
    public static int RemotePortlet(HttpServer server, String strName, String strMarkup)
    {
        // Spaces become hyphens, e.g. "East tides" becomes "/East-tides/".
        String strPath = "/" + strName.replace(' ', '-') + "/";
        // Every request under that prefix is answered with the same markup.
        server.createContext(strPath, exchange -> AnswerHTML(exchange, strMarkup));
        int nServerID = RemoteServer(strName + " host", "http://127.0.0.1:" + server.getAddress().getPort() + strPath);
        return Portlet(strName, WebService("RemPortWS", strName + " service", nServerID, new String[] { "in_tx_PortletURL", "portlet.html", "in_ra_Enabled", "1" }));
    }

    /** The id of the object of the class with that name stored last. */
    private static int Newest(int nClassID, String strName)
    {
        java.util.List<PTObject> stored = EditorClient.Stored(nClassID, strName);
        // Takes the last entry of the stored list, so a name reused across tests yields the newest
        // object. If nothing is stored, get(-1) throws IndexOutOfBoundsException.
        return stored.get(stored.size() - 1).GetObjectID();
    }

    /** Answers the request with the HTML. */
    public static void AnswerHTML(HttpExchange exchange, String strHTML) throws IOException
    {
        // The length sent must be the UTF-8 byte count, not the character count, because
        // sendResponseHeaders fixes the body length written after it.
        byte[] body = strHTML.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        // Closing the exchange ends the response.
        exchange.close();
    }

    /** An HTTP server on this machine, on a free port, started. */
    public static HttpServer Serve() throws IOException
    {
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default. Callers
        // read the chosen port from getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Started before returning; contexts can still be added afterwards, as the callers do.
        server.start();
        return server;
    }

    /** A portlet of the web service made in the portlet editor that the web service opens, with the fields of its main page; returns its id. */
    public static int Portlet(String strName, int nServiceID, String... fields)
    {
        EditorClient editor = new EditorClient();
        editor.OpenByName("PortMainPortletEditor", PTStore.GADGET, 0, "&creatorCLASSID=47&creatorID=" + nServiceID);
        // LocNames is appended so the Finish that follows lands on the naming page. With no
        // fields, that pair alone is posted.
        editor.Post(4, PortalClient.Append(fields, "in_hi_EditorNewPage", "LocNames"));
        editor.Post(2, "in_tx_Name", strName, "in_ta_Description", "");
        return Newest(PTStore.GADGET, strName);
    }

    /**
     * Non-text bytes that the binary test expects back unchanged.
     */
    private static final byte[] IMAGE = { (byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff };
    /**
     * Server, its /portlet/ URL prefix and the portlet id, all set once in StartRemoteServer and
     * read by the tests that use GatewayPath(String).
     */
    private static HttpServer s_remote;
    private static String s_strRemote;
    private static int s_nPortletID;

    @BeforeAll
    static void StartRemoteServer() throws IOException
    {
        s_remote = Serve();
        s_remote.createContext("/portlet/", GatewayTest::Answer);
        s_strRemote = "http://127.0.0.1:" + s_remote.getAddress().getPort() + "/portlet/";
        // The remote server's base URL is the server root, and the portlet URL
        // "portlet/index.html" points into the /portlet/ context that Answer serves.
        int nServerID = RemoteServer("Gateway host", "http://127.0.0.1:" + s_remote.getAddress().getPort() + "/");
        s_nPortletID = Portlet("Gateway weather", WebService("RemPortWS", "Gateway weather service", nServerID, new String[] { "in_tx_PortletURL", "portlet/index.html" }));
    }

    @AfterAll
    static void StopRemoteServer()
    {
        // Stops at once, with no delay for open exchanges.
        s_remote.stop(0);
    }

    private static void Answer(HttpExchange exchange) throws IOException
    {
        String strPath = exchange.getRequestURI().getPath();
        int nStatus = 200;
        byte[] body;
        if (strPath.endsWith(".png"))
        {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            body = IMAGE;
        }
        else if (strPath.endsWith(".js"))
        {
            exchange.getResponseHeaders().set("Content-Type", "application/javascript");
            body = "function sunny() { return '<b>'; }".getBytes(StandardCharsets.UTF_8);
        }
        else if (strPath.endsWith("form.html"))
        {
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            // Echoes the method and the request body, e.g. "<p>POST city=Oslo</p>", so a test can
            // see both were forwarded.
            body = ("<p>" + exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                + "</p>").getBytes(StandardCharsets.UTF_8);
        }
        else if (strPath.endsWith("index.html"))
        {
            // The header declares ISO-8859-1 while the body is UTF-8. The text is plain ASCII, so
            // its bytes read the same either way.
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=ISO-8859-1");
            body = "<div class='forecast'>Sunny, 21 degrees</div>".getBytes(StandardCharsets.UTF_8);
        }
        else
        {
            // Any other path, such as missing.html, gets status 404.
            nStatus = 404;
            body = "gone".getBytes(StandardCharsets.UTF_8);
        }
        // The body length goes with the status, as in AnswerHTML.
        exchange.sendResponseHeaders(nStatus, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static String GatewayPath(String strURL)
    {
        // Uses the shared portlet made in StartRemoteServer.
        return GatewayPath(s_nPortletID, strURL);
    }

    private static String GatewayPath(int nPortletID, String strURL)
    {
        // The portlet id sits in the third underscore-separated field after PTARGS. The target URL
        // follows the slash as given, either absolute or relative like "weather.js".
        return PortalClient.PORTAL + "/gateway/PTARGS_0_0_" + nPortletID + "_0_0_43/" + strURL;
    }

    @Test
    void APortletsPageIsFetchedFromItsRemoteServerThroughTheGateway()
    {
        PortalClient client = PortalClient.Administrator();
        PortalResponse response = client.Send("GET", GatewayPath(s_strRemote + "index.html"));

        assertEquals(200, response.GetStatus());
        assertTrue(response.GetBodyAsString().contains("<div class='forecast'>Sunny, 21 degrees</div>"), response.GetBodyAsString());
        // Although the remote server declared ISO-8859-1, the gateway's reply must declare UTF-8.
        assertEquals("text/html; charset=UTF-8", response.GetHeader("Content-Type"));
    }

    @Test
    void PortletsOfTwoWebServicesShowEachItsOwnServersAnswerOnMyPageAndACommunityPage() throws IOException
    {
        HttpServer east = Serve(), west = Serve();
        try
        {
            // Each portlet has its own server and markup, so each answer shows which server was
            // asked.
            int nEastID = RemotePortlet(east, "East tides", "<p>High water 06:10</p>"), nWestID = RemotePortlet(west, "West tides", "<p>High water 09:45</p>");
            String strMyPage = EditPageLayoutTest.AddToMyPage(nEastID, nWestID);
            String strCommunity = PortalClient.Administrator().Get("open=512&objID=" + CommunitySelectionTest.Community("Tide watchers", nEastID, nWestID) + "&mode=2");
            for (String strPage : new String[] { strMyPage, strCommunity })
            {
                int nEast = strPage.indexOf("East tides"), nEastAnswer = strPage.indexOf("<p>High water 06:10</p>");
                int nWest = strPage.indexOf("West tides"), nWestAnswer = strPage.indexOf("<p>High water 09:45</p>");
                // 0 < nEast also fails when a name is missing (indexOf gives -1). The chain
                // requires each title before its own answer, and East's answer before West's
                // title, so no answer sits under the wrong portlet.
                assertTrue(0 < nEast && nEast < nEastAnswer && nEastAnswer < nWest && nWest < nWestAnswer, strPage);
            }
        }
        finally
        {
            east.stop(0);
            west.stop(0);
        }
    }

    /** A portlet on the image server (whose base URL has no scheme) chosen as its remote server shows its own error on My Page, which opens as usual. */
    @Test
    void APortletOnARemoteServerWithoutASchemeShowsItsErrorOnMyPage()
    {
        // Server id 30 is chosen in the web service's tree. The assertions need only My Page's
        // title and the portlet's name, so the portlet's error must not stop the page.
        int nPortletID = Portlet("Schemeless news", WebService("RemPortWS", "Schemeless news service", 30, new String[] { "in_tx_PortletURL", "news.html", "in_ra_Enabled", "1" }));

        String strMyPage = EditPageLayoutTest.AddToMyPage(nPortletID);
        assertTrue(strMyPage.contains("<title>My Page</title>") && strMyPage.contains("Schemeless news"), strMyPage);
    }

    @Test
    void EachGatewayRequestOfASessionShowsItsOwnPortletsAnswer() throws IOException
    {
        HttpServer remote = Serve();
        // The handler echoes the request URI, query included, so each reply shows exactly what was
        // forwarded.
        remote.createContext("/portlet/", exchange -> AnswerHTML(exchange, "<p>Answer of " + exchange.getRequestURI() + "</p>"));
        try
        {
            String strHost = "http://127.0.0.1:" + remote.getAddress().getPort() + "/";
            int nServerID = RemoteServer("Weather and news host", strHost);
            int nWeatherID = Portlet("Weather", WebService("RemPortWS", "WS weather", nServerID, new String[] { "in_tx_PortletURL", "portlet/weather" }));
            int nNewsID = Portlet("News", WebService("RemPortWS", "WS news", nServerID, new String[] { "in_tx_PortletURL", "portlet/news" }));
            PortalClient client = PortalClient.Administrator();

            // Path and query "/portlet/weather/more?x=1" must reach the server intact.
            String strWeather = client.Send("GET", GatewayPath(nWeatherID, strHost + "portlet/weather/more?x=1")).GetBodyAsString();
            assertTrue(strWeather.contains("<p>Answer of /portlet/weather/more?x=1</p>"), strWeather);
            // A later request in the same session must get the news portlet's own answer, not the
            // weather one.
            String strNews = client.Send("GET", GatewayPath(nNewsID, strHost + "portlet/news")).GetBodyAsString();
            assertTrue(strNews.contains("<p>Answer of /portlet/news</p>"), strNews);
        }
        finally
        {
            remote.stop(0);
        }
    }

    @Test
    void BinaryAndScriptContentPassThroughUnchanged()
    {
        PortalClient client = PortalClient.Administrator();

        PortalResponse image = client.Send("GET", GatewayPath(s_strRemote + "sun.png"));
        assertArrayEquals(IMAGE, image.GetBody());
        assertEquals("image/png", image.GetHeader("Content-Type"));

        // A bare relative path with no host; the assertion expects it to reach Answer's .js
        // branch.
        PortalResponse script = client.Send("GET", GatewayPath("weather.js"));
        assertEquals("function sunny() { return '<b>'; }", script.GetBodyAsString());
    }

    @Test
    void AFormPostedByAGuestIsForwardedWithItsBody()
    {
        // A client that never signed in acts as a guest. The form body is sent with its content
        // type, and the echo must show POST with that body.
        PortalResponse response = new PortalClient().SendBody(GatewayPath(s_strRemote + "form.html"), "application/x-www-form-urlencoded",
            "city=Oslo".getBytes(StandardCharsets.UTF_8));

        assertTrue(response.GetBodyAsString().contains("<p>POST city=Oslo</p>"), response.GetBodyAsString());
    }

    @Test
    void TheRemoteServersErrorStatusIsPassedOn()
    {
        PortalClient client = PortalClient.Administrator();
        // missing.html falls to Answer's 404 branch, and the gateway must keep that status.
        PortalResponse response = client.Send("GET", GatewayPath(s_strRemote + "missing.html"));

        assertEquals(404, response.GetStatus());
    }

    @Test
    void AURLOffThePortletsRemoteServerShowsTheGatewayError()
    {
        PortalClient client = PortalClient.Administrator();
        // Port 1 lies outside the portlet's remote server. The reply must neither mention the
        // target path nor omit the gateway's message key.
        PortalResponse response = client.Send("GET", GatewayPath("http://127.0.0.1:1/elsewhere.html"));

        assertFalse(response.GetBodyAsString().contains("elsewhere"), response.GetBodyAsString());
        assertTrue(response.GetBodyAsString().contains("[ptmsgs_portalbrowsingmsgs:623]"), response.GetBodyAsString());
    }

    /** An in-place refresh of a portlet that fails gets the error as XML, whose extended information is the error's own text. */
    @Test
    void AFailedPortletRefreshGetsTheErrorAsXMLWithItsOwnText()
    {
        PortalClient client = PortalClient.Administrator();
        // The request is built by hand so the Host and refresh-type headers can be set. The
        // session cookie puts it in the administrator's signed-in session.
        PortalResponse response = client.GetDispatcher().Dispatch(new PortalRequest("GET", GatewayPath("http://127.0.0.1:1/elsewhere.html"))
            .SetHeader("Host", "127.0.0.1:8080").SetHeader("PT-HTTPRequest-Type", "PORTLET_REFRESH")
            .SetCookie(PortalDispatcher.SESSION_COOKIE, client.GetSessionID()));

        String strXML = response.GetBodyAsString();
        assertEquals("PORTLET_ERROR", response.GetHeader("PT-HTTPResponse-Type"), strXML);
        // (?s) lets the capture span lines, and $ anchors the match at the end of the body. The
        // greedy (.*) takes everything inside the last CDATA section before the closing tags.
        String strExtended = PortalClient.Find(strXML, "(?s)<name>Extended Error Information</name><value><!\\[CDATA\\[(.*)\\]\\]></value></field></error>$");
        // The extended text must carry the error's own sentence and must not end in a bracket.
        assertTrue(strExtended.contains("is not on the portlet's remote server.") && !strExtended.endsWith("]"), strXML);
    }
}
