/*
 * Drives the typed web service editors, opened from the object manager's create menu or directly
 * with open=47 and a provider in the jobs folder. The tests move between pages by posting
 * in_hi_EditorNewPage with the fields of the page being left. They check that values reappear when
 * a page shows again, that Finish stores them with the service, and that a reopened service shows
 * its ticked boxes. One test checks that a refused user configuration URL keeps the editor on its
 * page.
 */
package com.lansadex.portalpages.admin.editors.webservice;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.browsing.gateway.GatewayTest;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class WebServicePluginPagesTest
{
    /** The object manager's create menu offers each provider's web service, and its link opens that provider's editor. */
    @Test
    void CreateLinksOpenTheTypedEditors()
    {
        EditorClient editor = new EditorClient();
        // The object manager is opened on the jobs folder; its script holds the create URL ending
        // in &open= that the menu's option values complete.
        String strObjMgr = editor.m_client.Get("open=20&objID=" + PTStore.JOBS_FOLDER_ID + "&mode=2");
        // Group 1 is the query string up to and including open=, to which the class id and
        // provider are appended below.
        Matcher url = Pattern.compile("var strURL = '[^?]*\\?([^']*&open=)'").matcher(strObjMgr);
        assertTrue(url.find(), strObjMgr);
        for (String strProvider : new String[] { "IntrPortWS", "OutgoingNetworkSearch", "RAP", "RPP", "RemPortWS", "SOAP" })
        {
            // Each option value is class 47, the provider name and 0, and the matching link must
            // open a space named after the provider.
            assertTrue(strObjMgr.contains("<option value=\"47," + strProvider + ",0\""), strProvider);
            editor.m_strPage = editor.m_client.Get(url.group(1) + "47&provEngName=" + strProvider);
            assertEquals(strProvider + "WebServiceEditor", editor.Hidden("in_hi_space"));
        }
    }

    /** What is typed on a plugin page, a list row included, is there when the page shows again, and Finish stores it with the service. */
    @Test
    void PluginPagesKeepWhatWasPostedAndFinishStoresIt()
    {
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=47&provEngName=RemPortWS&mode=0&folderID=" + PTStore.JOBS_FOLDER_ID);
        // The portlet URL belongs to the main page and goes with the move to the preferences page.
        editor.Post(4, "in_tx_PortletURL", "http://weather.example/portlet", "in_hi_EditorNewPage", "WebServicePrefsDP");
        // The preferences URL is posted on its own before the list rows; the page shown again
        // below must still carry it.
        editor.Post(66630, "in_tx_UserPrefsURL", "http://weather.example/prefs");
        // The list rows Item6660 and Item6661 go with the move back to the main page, which must
        // still show the portlet URL.
        editor.Post(4, "in_tx_Item6660", "strCity", "in_tx_Item6661", "strUnits", "in_hi_EditorNewPage", "WebServiceMainDP");
        assertTrue(editor.m_strPage.contains("value=\"http://weather.example/portlet\""), editor.m_strPage);

        // Returning to the preferences page shows both the separately posted URL and the second
        // list row, so the editor kept both.
        String strPrefs = editor.Post(4, "in_hi_EditorNewPage", "WebServicePrefsDP");
        assertTrue(strPrefs.contains("value=\"http://weather.example/prefs\""), strPrefs);
        assertTrue(strPrefs.contains("name=\"in_tx_Item6661\" value=\"strUnits\""), strPrefs);
        editor.FinishWithName("Weather Service");

        PTObject service = EditorClient.Stored(PTStore.WEBSERVICE, "Weather Service").get(0);
        // ProviderInfo is a property bag; the portlet URL is read as a string and the preference
        // rows as a one-dimensional array in posted order.
        IXPPropertyBag info = (IXPPropertyBag) service.Get("ProviderInfo");
        assertEquals("http://weather.example/portlet", info.ReadAsString("PTC_HTTPGADGET_URL"));
        assertArrayEquals(new Object[] { "strCity", "strUnits" }, info.ReadAsObject1DArray("PTC_HTTPGADGET_USERPREFS"));
    }

    /** The user information ticked on its page is ticked again when the service reopens. */
    @Test
    void TheTickedUserInformationIsTickedWhenTheServiceReopens()
    {
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=47&provEngName=RemPortWS&mode=0&folderID=" + PTStore.JOBS_FOLDER_ID);
        editor.Post(4, "in_tx_PortletURL", "http://staff.example/portlet", "in_hi_EditorNewPage", "UserInfoDP");
        // The ticked boxes are posted with Finish while UserInfoDP is shown; each box's value
        // repeats its name after in_cb_.
        editor.FinishWithName("Staff Service", "in_cb_Title", "Title", "in_cb__ProfileUserName", "_ProfileUserName");

        // Opening the stored service by id and moving to UserInfoDP shows the ticked state loaded
        // from storage.
        editor.Open(PTStore.WEBSERVICE, EditorClient.Stored(PTStore.WEBSERVICE, "Staff Service").get(0).GetObjectID(), PTStore.JOBS_FOLDER_ID);
        String strPage = editor.Post(4, "in_hi_EditorNewPage", "UserInfoDP");
        assertTrue(strPage.contains("name=\"in_cb_Title\" class=\"formRadio\" value=\"Title\" checked"), strPage);
        assertTrue(strPage.contains("name=\"in_cb__ProfileUserName\" class=\"formRadio\" value=\"_ProfileUserName\" checked"), strPage);
    }

    /** Without a remote server, a user configuration URL that is no URL keeps the advanced URL page with its error, also when the admin one is empty. */
    @Test
    void AUserConfigURLThatIsNoURLIsRefusedWithoutARemoteServer()
    {
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=47&provEngName=SOAP&mode=0&folderID=" + PTStore.JOBS_FOLDER_ID);
        // Append adds the page move to SOAP's main fields, so the main page is filled in when it
        // is left for the advanced URL page.
        editor.Post(4, PortalClient.Append(GatewayTest.MainFields("SOAP"), "in_hi_EditorNewPage", "AdvURLSettingsDP"));
        // An empty admin URL and a user URL that is no URL are posted while leaving for the main
        // page.
        String strPage = editor.Post(4, "in_tx_RemoteConfigAdmin", "", "in_tx_RemoteConfigUser", "no url", "in_hi_EditorNewPage", "WebServiceMainDP");
        // in_hi_page still naming AdvURLSettingsDP shows the move was refused and the editor
        // stayed on the advanced page.
        assertEquals("AdvURLSettingsDP", editor.Hidden("in_hi_page"));
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:2625]"), strPage);
    }

    /** A disabled message with an ampersand shows as typed when the service reopens, and Finish there keeps it as stored. */
    @Test
    void ADisabledMessageIsKeptAsTypedWhenTheServiceReopens()
    {
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=47&provEngName=RemPortWS&mode=0&folderID=" + PTStore.JOBS_FOLDER_ID);
        // The disabled text holds a raw ampersand and Enabled is 0; everything is posted with
        // Finish from the main page.
        editor.FinishWithName("Lab Service", "in_tx_PortletURL", "http://lab.example/portlet", "in_ra_Enabled", "0", "in_ta_DisabledText", "Closed for R&D");

        PTObject service = EditorClient.Stored(PTStore.WEBSERVICE, "Lab Service").get(0);
        editor.Open(PTStore.WEBSERVICE, service.GetObjectID(), PTStore.JOBS_FOLDER_ID);
        // The reopened textarea shows the text escaped once as &amp;.
        assertTrue(editor.m_strPage.contains(">Closed for R&amp;D</textarea>"), editor.m_strPage);
        // This Finish posts only the name, so the stored message keeps the single escaped form
        // seen in the textarea, not a doubly escaped one.
        editor.FinishWithName("Lab Service");
        assertEquals("Closed for R&amp;D", service.GetString("DisabledMessage"));
    }

    /** The devices page offers the user interfaces, and the one ticked is ticked when the service reopens. */
    @Test
    void TheTickedDeviceIsTickedWhenTheServiceReopens()
    {
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=47&provEngName=RemPortWS&mode=0&folderID=" + PTStore.JOBS_FOLDER_ID);
        editor.Post(4, "in_tx_PortletURL", "http://phone.example/portlet", "in_hi_EditorNewPage", "WebServiceDevicesDP");
        // The device box value is a user interface URI, posted with Finish from the devices page.
        editor.FinishWithName("Phone Service", "in_cb_Device", "http://www.lansadex.com/uis/wml");

        editor.Open(PTStore.WEBSERVICE, EditorClient.Stored(PTStore.WEBSERVICE, "Phone Service").get(0).GetObjectID(), PTStore.JOBS_FOLDER_ID);
        String strPage = editor.Post(4, "in_hi_EditorNewPage", "WebServiceDevicesDP");
        // The reopened devices page must tick the same URI.
        assertTrue(strPage.contains("name=\"in_cb_Device\" class=\"formRadio\" value=\"http://www.lansadex.com/uis/wml\" checked"), strPage);
    }
}
