/*
 * Tests the create links of a folder's object manager page. The first test finds the create URL
 * prefix in the page's script and appends class IDs to open each class's editor. It then creates a
 * document type through that prefix and checks that the type is stored in the folder and opens in
 * its editor. The second test stores enabled web services of three providers and two profile
 * sources, then follows the script functions of the create menu. It checks that each entry's tree
 * lists only the matching objects, and that the entry's editor URL, completed with a service ID,
 * opens the RAP profile source editor.
 */
package com.lansadex.portalpages.admin.objmgr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.browsing.gateway.GatewayTest;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class ObjMgrCreateLinksTest
{
    /** The object manager's create menu offers the classes, and its create link opens each class's editor, which stores there. */
    @Test
    void CreateLinksOpenTheEditorsOfTheirClasses()
    {
        int nFolderID = ObjMgrTest.NewFolder("Create Links");

        EditorClient editor = new EditorClient();
        PortalClient client = editor.m_client;
        String strObjMgr = client.Get("open=20&objID=" + nFolderID + "&mode=2");
        // The captured group is the query string up to and including "&open=", so appending a
        // class ID gives that class's create URL, for example "...&open=32".
        Matcher url = Pattern.compile("var strURL = '[^?]*\\?([^']*&open=)'").matcher(strObjMgr);
        assertTrue(url.find(), strObjMgr);
        // Each pair holds a class ID and the space that its create URL must open, which is read
        // from the in_hi_space hidden input.
        String[][] classes = { { "32", "FilterEditor" }, { "37", "DocTypeEditor" }, { "44", "InvitationEditor" },
            { "55", "GadgetBundleEditor" } };
        for (String[] c : classes)
        {
            assertTrue(strObjMgr.contains("<option value=\"" + c[0] + "\""), c[0]);
            assertEquals(c[1], PortalClient.Hidden(client.Get(url.group(1) + c[0]), "in_hi_space"), c[0]);
        }

        // The same prefix with PTStore.DOCUMENTTYPE opens a new document type editor. The two
        // posts move to the LocNames page and then send the name, after which the type must be
        // stored.
        editor.m_strPage = client.Get(url.group(1) + PTStore.DOCUMENTTYPE);
        editor.Post(4, "in_hi_EditorNewPage", "LocNames");
        editor.Post(2, "in_tx_Name", "Linked Type");
        PTObject type = EditorClient.Stored(PTStore.DOCUMENTTYPE, "Linked Type").get(0);
        // The type must land in the folder whose page supplied the link.
        assertEquals(nFolderID, type.GetInt("AdminFolderID"));
        assertEquals("DocTypeEditor", PortalClient.Hidden(client.Get("open=" + PTStore.DOCUMENTTYPE + "&objID=" + type.GetObjectID() + "&mode=1"), "in_hi_space"));
    }

    /** The tree that the create menu's entry of the class and provider opens ("OpenTreeCLASSPROVIDER"). */
    private static String ProviderTree(PortalClient client, String strObjMgr, String strEntry)
    {
        // Captures the query of the URL that the entry's OpenTree function passes to window.open;
        // for example, entry "7RAP" matches "function OpenTree7RAP() { window.open('...?query'".
        return client.Get(PortalClient.Find(strObjMgr, "function OpenTree" + strEntry + "\\(\\)\\s*\\{\\s*window.open\\('[^?]*\\?([^']*)'"));
    }

    /** The profile source has its create entry, and each entry's web service tree offers the services of its provider only. */
    @Test
    void ProviderEntriesOfferTheWebServicesOfTheirProvider()
    {
        EditorClient editor = new EditorClient();
        for (String strProvider : new String[] { "SOAP", "RAP", "RPP" })
        {
            // Each provider gets an enabled web service named "Chooser <provider>", made through
            // that provider's own editor.
            editor.OpenByName(strProvider + "WebServiceEditor", PTStore.WEBSERVICE, 0, "");
            editor.FinishWithName("Chooser " + strProvider, PortalClient.Append(GatewayTest.MainFields(strProvider), "in_ra_Enabled", "1"));
        }
        PortalClient client = editor.m_client;
        int nSOAPServiceID = EditorClient.Stored(PTStore.WEBSERVICE, "Chooser SOAP").get(0).GetObjectID();
        // One profile source is made on WWW and one on the SOAP service. substring(12, 15) takes
        // the three characters after "provEngName=", so the names become "Chooser Source WWW" and
        // "Chooser Source SOA".
        for (String strSource : new String[] { "provEngName=WWW", "provEngName=SOAP&webServiceID=" + nSOAPServiceID })
        {
            editor.m_strPage = client.Get("open=35&mode=0&folderID=1&" + strSource);
            editor.FinishWithName("Chooser Source " + strSource.substring(12, 15));
        }
        String strObjMgr = client.Get("open=20&objID=" + ObjMgrTest.NewFolder("Provider Entries") + "&mode=2");
        // The create menu must offer the entry whose option value is "7,RAP,-1".
        assertTrue(strObjMgr.contains("<option value=\"7,RAP,-1\""), strObjMgr);

        // Each entry's tree is checked against all three names, so a tree that lists every service
        // fails the test.
        String strTree = ProviderTree(client, strObjMgr, "7RAP");
        assertTrue(strTree.contains("Chooser RPP") && !strTree.contains("Chooser RAP") && !strTree.contains("Chooser SOAP"), strTree);
        strTree = ProviderTree(client, strObjMgr, "35SOAP");
        assertTrue(strTree.contains("Chooser SOAP") && !strTree.contains("Chooser RAP") && !strTree.contains("Chooser RPP"), strTree);
        strTree = ProviderTree(client, strObjMgr, "38SOAP");
        assertTrue(strTree.contains("Chooser Source SOA") && !strTree.contains("Chooser Source WWW"), strTree);

        // the entry's script opens the profile source editor with the web service chosen in the tree
        String strEditor = PortalClient.Find(strObjMgr, "(?s)function StartEditor7RAP\\(myArray\\).*?window.location = '[^?]*\\?([^']*)'");
        int nServiceID = EditorClient.Stored(PTStore.WEBSERVICE, "Chooser RPP").get(0).GetObjectID();
        // The (?s) flag above lets ".*?" cross the lines of the StartEditor7RAP function. The
        // captured URL ends where the chosen service's ID is appended.
        assertEquals("RAPProfileSourceEditor", PortalClient.Hidden(client.Get(strEditor + nServiceID), "in_hi_space"));
    }
}
