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
import com.lansadex.server.IPTDataSource;
import com.lansadex.server.IPTFolder;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;
import com.lansadex.uiinfrastructure.web.PortalResponse;
import com.lansadex.uiinfrastructure.web.PortalServer;
import com.sun.net.httpserver.HttpServer;

/** The simple submit of an uploaded file: it posts through the gateway to the repository's upload service. */
class DirUploadTest
{
    private static final byte[] FILE = { '%', 'P', 'D', 'F', 0, (byte) 0xff, (byte) 0x80, '\r', '\n', 7 };
    private static final PortalClient s_client = PortalClient.Administrator();
    private static HttpServer s_server;
    private static int s_nDataSourceID;

    @BeforeAll
    static void Start() throws IOException
    {
        s_server = PortalServer.Start(s_client.GetDispatcher(), 0);
        IPTSession session = PortalClient.AdminSession();
        int nServerID = GatewayTest.RemoteServer("Upload host", "http://127.0.0.1:" + s_server.getAddress().getPort() + "/portal/docupload/");
        int nServiceID = GatewayTest.WebService("SOAP", "Upload repository", nServerID,
            new String[] { "in_tx_UploadURL", "upload", "in_hi_EditorNewPage", "AdvSettingsDP" }, new String[] { "in_cb_CardSubmitUpload", "1" });
        IPTDataSource source = (IPTDataSource) session.GetDataSources().Create(1);
        ((IPTObject) source).SetName("Upload share");
        source.SetWebServiceID(nServiceID);
        ((IPTServerContext) source).Store();
        s_nDataSourceID = source.GetObjectID();
    }

    @AfterAll
    static void Stop()
    {
        s_server.stop(0);
    }

    @Test
    void AnUploadedFileIsStoredInTheFolderAndOpensByteForByte()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTFolder folder = DirTest.Folder(session, 1, "Scans");
        String strDir = s_client.Get("open=17&objID=" + folder.GetObjectID() + "&DirMode=2&mode=2");
        String strPage = s_client.Post("", "in_hi_space", "Dir", "in_hi_spaceID", PortalClient.SpaceID(strDir), "in_hi_control", "DirRepost",
            "in_hi_page", "DirCardSubmitSimple", "in_hi_PostToSelf", "31", "in_se_CardDataSource", String.valueOf(s_nDataSourceID));
        Matcher url = Pattern.compile("var wsURL = \"([^\"]*)\"").matcher(strPage);
        assertTrue(url.find(), strPage);
        String strUploadURL = url.group(1) + "&in_hi_DUCheckName=Y";
        assertTrue(strUploadURL.contains("/gateway/PTARGS_"), strUploadURL);

        PortalResponse response = s_client.SendMultipart(strUploadURL.substring(strUploadURL.indexOf(PortalClient.PORTAL)), "in_fi_CardURLTemp",
            "contract.pdf", "application/pdf", FILE, "in_se_CardDataSource", String.valueOf(s_nDataSourceID), "in_tx_CardName", "Signed Contract");
        assertEquals(302, response.GetStatus(), response.GetBodyAsString());
        String strLocation = response.GetLocation();
        s_client.Get(strLocation.substring(strLocation.indexOf('?') + 1));

        PTObject card = EditorClient.Stored(PTStore.CARD, "Signed Contract").get(0);
        assertTrue(s_client.Get("open=17&objID=" + folder.GetObjectID() + "&DirMode=2&mode=2").contains("Signed Contract"));
        PortalResponse opened = s_client.Send("GET", PortalClient.PORTAL + "?open=18&objID=" + card.GetObjectID() + "&mode=2");
        String strGateway = opened.GetLocation();
        PortalResponse document = s_client.Send("GET", strGateway.substring(strGateway.indexOf(PortalClient.PORTAL)));
        assertArrayEquals(FILE, document.GetBody());
    }
}
