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
import com.lansadex.server.impl.core.PTStore;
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
        editor.Post(4, "in_tx_BaseURL", strBaseURL, "in_hi_EditorNewPage", "LocNames");
        editor.Post(2, "in_tx_Name", strName, "in_ta_Description", "");
        return EditorClient.Stored(PTStore.GADGETCONTENTSERVER, strName).get(0).GetObjectID();
    }

    /**
     * A web service of the provider (its engine name) made in its editor, on the remote server chosen in
     * the editor's tree, with the fields of each page posted in turn (the main page's first; a page's
     * fields name the next page); returns its id.
     */
    public static int WebService(String strProvider, String strName, int nServerID, String[]... pages)
    {
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=47&provEngName=" + strProvider + "&mode=0&folderID=" + PTStore.ROOT_FOLDER_ID);
        editor.ChooseInTree("Class=48", PTStore.GADGETCONTENTSERVER + "," + nServerID);
        for (int i = 0; i < pages.length; i++)
            editor.Post(4, i + 1 < pages.length ? pages[i] : PortalClient.Append(pages[i], "in_hi_EditorNewPage", "LocNames"));
        editor.Post(2, "in_tx_Name", strName, "in_ta_Description", "");
        return EditorClient.Stored(PTStore.WEBSERVICE, strName).get(0).GetObjectID();
    }

    /** A portlet of the web service made in the portlet editor that the web service opens; returns its id. */
    public static int Portlet(String strName, int nServiceID)
    {
        EditorClient editor = new EditorClient();
        editor.OpenByName("PortMainPortletEditor", PTStore.GADGET, 0, "&creatorCLASSID=47&creatorID=" + nServiceID);
        editor.FinishWithName(strName);
        return EditorClient.Stored(PTStore.GADGET, strName).get(0).GetObjectID();
    }

    private static final byte[] IMAGE = { (byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff };
    private static HttpServer s_remote;
    private static String s_strRemote;
    private static int s_nPortletID;

    @BeforeAll
    static void StartRemoteServer() throws IOException
    {
        s_remote = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s_remote.createContext("/portlet/", GatewayTest::Answer);
        s_remote.start();
        s_strRemote = "http://127.0.0.1:" + s_remote.getAddress().getPort() + "/portlet/";
        int nServerID = RemoteServer("Gateway host", "http://127.0.0.1:" + s_remote.getAddress().getPort() + "/");
        s_nPortletID = Portlet("Gateway weather", WebService("RemPortWS", "Gateway weather service", nServerID, new String[] { "in_tx_PortletURL", "portlet/index.html" }));
    }

    @AfterAll
    static void StopRemoteServer()
    {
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
            body = ("<p>" + exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                + "</p>").getBytes(StandardCharsets.UTF_8);
        }
        else if (strPath.endsWith("index.html"))
        {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=ISO-8859-1");
            body = "<div class='forecast'>Sunny, 21 degrees</div>".getBytes(StandardCharsets.UTF_8);
        }
        else
        {
            nStatus = 404;
            body = "gone".getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(nStatus, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static String GatewayPath(String strURL)
    {
        return PortalClient.PORTAL + "/gateway/PTARGS_0_0_" + s_nPortletID + "_0_0_43/" + strURL;
    }

    @Test
    void APortletsPageIsFetchedFromItsRemoteServerThroughTheGateway()
    {
        PortalClient client = PortalClient.Administrator();
        PortalResponse response = client.Send("GET", GatewayPath(s_strRemote + "index.html"));

        assertEquals(200, response.GetStatus());
        assertTrue(response.GetBodyAsString().contains("<div class='forecast'>Sunny, 21 degrees</div>"), response.GetBodyAsString());
        assertEquals("text/html; charset=UTF-8", response.GetHeader("Content-Type"));
    }

    @Test
    void BinaryAndScriptContentPassThroughUnchanged()
    {
        PortalClient client = PortalClient.Administrator();

        PortalResponse image = client.Send("GET", GatewayPath(s_strRemote + "sun.png"));
        assertArrayEquals(IMAGE, image.GetBody());
        assertEquals("image/png", image.GetHeader("Content-Type"));

        PortalResponse script = client.Send("GET", GatewayPath("weather.js"));
        assertEquals("function sunny() { return '<b>'; }", script.GetBodyAsString());
    }

    @Test
    void AFormPostedByAGuestIsForwardedWithItsBody()
    {
        PortalResponse response = new PortalClient().SendBody(GatewayPath(s_strRemote + "form.html"), "application/x-www-form-urlencoded",
            "city=Oslo".getBytes(StandardCharsets.UTF_8));

        assertTrue(response.GetBodyAsString().contains("<p>POST city=Oslo</p>"), response.GetBodyAsString());
    }

    @Test
    void TheRemoteServersErrorStatusIsPassedOn()
    {
        PortalClient client = PortalClient.Administrator();
        PortalResponse response = client.Send("GET", GatewayPath(s_strRemote + "missing.html"));

        assertEquals(404, response.GetStatus());
    }

    @Test
    void AURLOffThePortletsRemoteServerShowsTheGatewayError()
    {
        PortalClient client = PortalClient.Administrator();
        PortalResponse response = client.Send("GET", GatewayPath("http://127.0.0.1:1/elsewhere.html"));

        assertFalse(response.GetBodyAsString().contains("elsewhere"), response.GetBodyAsString());
        assertTrue(response.GetBodyAsString().contains("[ptmsgs_portalbrowsingmsgs:623]"), response.GetBodyAsString());
    }
}
