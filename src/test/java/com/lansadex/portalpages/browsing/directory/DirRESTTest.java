/*
 * Posts JSON to the directory's REST control for a folder, then checks the status, the JSON answer
 * and the stored card, and that a missing content URL and a guest are refused. PostJSON sends the
 * body with the folder ID in the query string. The folder and the data source come from DirTest's
 * helpers, so the document has a service it can be submitted through.
 */
package com.lansadex.portalpages.browsing.directory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.browsing.directory.DirTest;
import com.lansadex.server.IPTDataSource;
import com.lansadex.server.IPTFolder;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;
import com.lansadex.uiinfrastructure.web.PortalResponse;

/** The directory's REST call that submits a document into a folder. */
class DirRESTTest
{
    private static PortalResponse PostJSON(PortalClient client, int nFolderID, String strJSON)
    {
        // SendBody posts raw bytes with the given content type, so the JSON is encoded as UTF-8
        // here.
        return client.SendBody(PortalClient.PORTAL + "?open=space&name=Dir&control=DirREST&folderID=" + nFolderID, "application/json",
            strJSON.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void APostedDocumentIsStoredInTheFolderAndAnsweredAsJSON()
    {
        IPTSession session = PortalClient.AdminSession();
        // The data source's ID is sent as a string in the JSON.
        IPTDataSource source = DirTest.DataSource(session, "REST service", "REST Share");
        IPTFolder folder = DirTest.Folder(session, 1, "Reports");

        PortalResponse response = PostJSON(PortalClient.Administrator(), folder.GetObjectID(), "{\"document\": {\"name\": \"Q3 Report\", \"description\": \"Sales\", \"datasourceid\": \""
            + source.GetObjectID() + "\", \"contenturl\": \"http://docs.example/q3.pdf\"}}");

        // The first stored card with that name.
        PTObject card = EditorClient.Stored(PTStore.CARD, "Q3 Report").get(0);
        // Status 201 is expected, and the body is added to the failure message.
        assertEquals(201, response.GetStatus(), response.GetBodyAsString());
        assertTrue(response.GetBodyAsString().contains("\"objectid\": \"" + card.GetObjectID() + "\""), response.GetBodyAsString());
        assertTrue(response.GetBodyAsString().contains("\"folderid\": \"" + folder.GetObjectID() + "\""), response.GetBodyAsString());
        assertEquals("Sales", card.GetString("Description"));
        // The folder's edit view must list the new document.
        assertTrue(PortalClient.Administrator().Get("open=17&objID=" + folder.GetObjectID() + "&DirMode=2&mode=2").contains("Q3 Report"));
    }

    @Test
    void ADocumentWithoutItsContentURLAnswersTheError()
    {
        // The post goes to folder 1 and leaves out contenturl.
        PortalResponse response = PostJSON(PortalClient.Administrator(), 1, "{\"document\": {\"name\": \"Nothing\", \"datasourceid\": \"1\"}}");

        // The answer must carry 2030, and no card with that name may be stored.
        assertTrue(response.GetBodyAsString().contains("2030"), response.GetBodyAsString());
        assertTrue(EditorClient.Stored(PTStore.CARD, "Nothing").isEmpty());
    }

    @Test
    void AGuestIsRefused()
    {
        PortalClient guest = new PortalClient();
        // The guest loads the login space and never signs in.
        guest.Get("open=space&name=Login");

        PortalResponse response = PostJSON(guest, 1, "{\"document\": {\"name\": \"Anonymous\"}}");

        assertTrue(response.GetBodyAsString().contains("\"error\""), response.GetBodyAsString());
    }
}
