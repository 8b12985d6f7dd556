/*
 * Drives a file upload end to end through the portal's HTTP front. A local HTTP server runs on the
 * portal's dispatcher, and a remote server and a SOAP web service are registered pointing back at
 * that same server. A data source is then made on that service in its editor. Each upload reads
 * the folder's directory page, reposts to pick the data source, takes the upload URL from the
 * returned script and sends a multipart post to it. The test checks that both cards are listed in
 * the folder and that opening each one through the gateway returns exactly its uploaded bytes. The
 * server and the data source id are static state, set up once and shared by every test.
 */
package com.lansadex.portalpages.browsing.directory;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.browsing.gateway.GatewayTest;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;
import com.lansadex.uiinfrastructure.web.PortalResponse;
import com.lansadex.uiinfrastructure.web.PortalServer;
import com.sun.net.httpserver.HttpServer;

/** The simple submit of an uploaded file: it posts through the gateway to the repository's upload service. */
class DirUploadTest
{
    /**
     * The contents include a zero byte, high-bit bytes and a CR LF pair, so the exact byte
     * comparison fails on any text decoding or line-ending change on the way through.
     */
    private static final byte[] CONTRACT = { '%', 'P', 'D', 'F', 0, (byte) 0xff, (byte) 0x80, '\r', '\n', 7 };
    /**
     * Its bytes differ from the other file's, so each opened card is checked against its own
     * content and not one both could share.
     */
    private static final byte[] INVOICE = { 'P', 'K', 3, 4, (byte) 0xfe, 0, '\n', 9 };
    private static final PortalClient s_client = PortalClient.Administrator();
    private static HttpServer s_server;
    private static int s_nDataSourceID;

    /** A remote server at this program's own upload service, a SOAP content web service on it with uploads on, and its data source, made in their editors. */
    @BeforeAll
    static void Start() throws IOException
    {
        // Port 0 lets the operating system choose a free port; the port actually bound is read
        // back on the next line to build the remote server's URL.
        s_server = PortalServer.Start(s_client.GetDispatcher(), 0);
        // The remote server's base URL points at this same process, so the gateway's outgoing
        // requests come back into the portal's own upload service.
        int nServerID = GatewayTest.RemoteServer("Upload host", "http://127.0.0.1:" + s_server.getAddress().getPort() + "/portal/docupload/");
        int nServiceID = GatewayTest.WebService("SOAP", "Upload repository", nServerID,
            new String[] { "in_tx_ContainerURL", "container", "in_tx_DocumentURL", "document", "in_tx_UploadURL", "upload", "in_hi_EditorNewPage", "AdvSettingsDP" },
            new String[] { "in_cb_CardSubmitUpload", "1" });
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=35&objID=0&mode=0&folderID=1&provEngName=SOAP&webServiceID=" + nServiceID);
        editor.FinishWithName("Upload share");
        // The first stored object found under this name supplies the data source id that every
        // upload selects.
        s_nDataSourceID = EditorClient.Stored(35, "Upload share").get(0).GetObjectID();
    }

    @AfterAll
    static void Stop()
    {
        s_server.stop(0);
    }

    /** Submits the file into the folder: the data source chosen in the edit view, the multipart post to the URL that the page gives, then its return. */
    private static void Upload(int nFolderID, String strFileName, byte[] file, String strName)
    {
        // Reposting from this directory page with the data source id selects that source; the page
        // it returns carries the upload URL in a script variable.
        String strDir = s_client.Get("open=17&objID=" + nFolderID + "&DirMode=2&mode=2");
        String strPage = s_client.Post("", "in_hi_space", "Dir", "in_hi_spaceID", PortalClient.SpaceID(strDir), "in_hi_control", "DirRepost",
            "in_hi_page", "DirCardSubmitSimple", "in_hi_PostToSelf", "31", "in_se_CardDataSource", String.valueOf(s_nDataSourceID));
        Matcher url = Pattern.compile("var wsURL = \"([^\"]*)\"").matcher(strPage);
        assertTrue(url.find(), strPage);
        // The in_hi_DUCheckName=Y parameter is added to the scraped URL, and the next assertion
        // requires that the URL go through the gateway.
        String strUploadURL = url.group(1) + "&in_hi_DUCheckName=Y";
        assertTrue(strUploadURL.contains("/gateway/PTARGS_"), strUploadURL);

        // The URL is cut so it starts at PortalClient.PORTAL, which drops the scheme, host and
        // port from the absolute URL taken from the page.
        PortalResponse response = s_client.SendMultipart(strUploadURL.substring(strUploadURL.indexOf(PortalClient.PORTAL)), "in_fi_CardURLTemp",
            strFileName, "application/octet-stream", file, "in_se_CardDataSource", String.valueOf(s_nDataSourceID), "in_tx_CardName", strName);
        // The post must answer with a redirect. Everything after the first '?' of its Location is
        // then requested, following it as a browser would.
        assertEquals(302, response.GetStatus(), response.GetBodyAsString());
        String strLocation = response.GetLocation();
        s_client.Get(strLocation.substring(strLocation.indexOf('?') + 1));
    }

    /** The bytes that the document opens with (OpenDoc, then the gateway URL it gives). */
    private static byte[] Opened(String strName)
    {
        PTObject card = EditorClient.Stored(PTStore.CARD, strName).get(0);
        // Opening the card answers with a redirect to the gateway URL. That URL, cut to start at
        // the portal path, is fetched, and its raw body is returned.
        String strGateway = s_client.Send("GET", PortalClient.PORTAL + "?open=18&objID=" + card.GetObjectID() + "&mode=2").GetLocation();
        return s_client.Send("GET", strGateway.substring(strGateway.indexOf(PortalClient.PORTAL))).GetBody();
    }

    @Test
    void TwoUploadedFilesAreListedInTheFolderAndEachOpensWithItsOwnBytes()
    {
        int nFolderID = DirTest.Folder(PortalClient.AdminSession(), 1, "Scans").GetObjectID();

        Upload(nFolderID, "contract.pdf", CONTRACT, "Signed Contract");
        Upload(nFolderID, "invoice.zip", INVOICE, "Paid Invoice");

        String strDir = s_client.Get("open=17&objID=" + nFolderID + "&DirMode=2&mode=2");
        assertTrue(strDir.contains("Signed Contract") && strDir.contains("Paid Invoice"), strDir);
        assertArrayEquals(CONTRACT, Opened("Signed Contract"));
        assertArrayEquals(INVOICE, Opened("Paid Invoice"));
    }
}
