/*
 * Checks two ways a portlet's preferences are edited from My Page. Both tests put a portlet on the
 * administrator's current My Page and keep its ID in m_nPortletID, and RemovePortlet takes it off
 * the page after each test. The first test serves the portlet and its preferences form from a
 * local HTTP server. It shows that a preference posted through the gateway reaches the portlet as
 * a request header. The second builds saved searches and a web service whose provider info names a
 * preferences space, follows the gateway's redirect there, picks the other search and checks which
 * results the portlet shows.
 */
package com.lansadex.portalpages.browsing.editors.editportletprefs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.browsing.gateway.GatewayTest;
import com.lansadex.portalpages.browsing.myportal.editpage.EditPageLayoutTest;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTSavedSearch;
import com.lansadex.server.IPTSearchRequest;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTWebService;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;
import com.lansadex.uiinfrastructure.web.PortalResponse;
import com.sun.net.httpserver.HttpServer;

class EditPortletPrefsTest
{
    /**
     * Set by each test once its portlet exists; it stays 0 if a test fails before that, and
     * RemovePortlet still runs with it.
     */
    private int m_nPortletID = 0;

    @AfterEach
    void RemovePortlet()
    {
        // The page comes from the admin session, the same one the portlet was added through, and
        // it is stored again so the removal persists.
        IPTPage page = (IPTPage) PortalClient.AdminSession().GetSessionInfo().GetCurrentMyPage(0);
        page.RemovePortlet(m_nPortletID);
        page.Store();
    }

    /**
     * Creates and stores a saved search for a basic English query on the given text, returning
     * only the given property and named "Search " plus the text.
     */
    private static IPTSavedSearch SavedSearch(IPTSession session, String strText, int nPropID)
    {
        IPTSavedSearch saved = (IPTSavedSearch) session.GetSavedSearches().Create(1);
        IPTSearchRequest request = session.GetSearchRequest();
        saved.SetSearchQuery(request.CreateBasicQuery(strText, "en"));
        saved.SetSearchRequest(request);
        saved.SetReturnProps(new int[] { nPropID });
        ((IPTObject) saved).SetName("Search " + strText);
        ((IPTObject) saved).Store();
        return saved;
    }

    @Test
    void ARemotePortletsPreferenceTypedOnItsRemotePageIsStoredAndSentToThePortlet() throws IOException
    {
        HttpServer remote = GatewayTest.Serve();
        remote.createContext("/weather/", exchange ->
        {
            // One handler serves both paths. The portlet path echoes the Pref-strCity header it
            // receives, and the preferences path returns a form on GET and a short confirmation on
            // POST.
            boolean bPrefs = exchange.getRequestURI().getPath().startsWith("/weather/prefs/");
            String strAnswer = !bPrefs ? "<p>Forecast for " + exchange.getRequestHeaders().getFirst("Pref-strCity") + "</p>"
                : "POST".equals(exchange.getRequestMethod()) ? "<p>Saved</p>" : "<form method='post' action='city'><input name='strCity'></form>";
            GatewayTest.AnswerHTML(exchange, strAnswer);
        });
        // The finally block stops the local server even when an assertion fails, so its port is
        // released.
        try
        {
            // the preferences page is on the portlet's remote server, in another folder than the portlet's page
            String strServer = "http://127.0.0.1:" + remote.getAddress().getPort() + "/weather/";
            int nServerID = GatewayTest.RemoteServer("Forecast host", strServer);
            // The web service is built from two editor pages. The first sets the portlet path and
            // moves to the preferences page, and the second gives the preferences path and the
            // preference name strCity.
            m_nPortletID = GatewayTest.Portlet("City forecast", GatewayTest.WebService("RemPortWS", "City forecast service", nServerID,
                new String[] { "in_tx_PortletURL", "portlet/city", "in_ra_Enabled", "1", "in_hi_EditorNewPage", "WebServicePrefsDP" },
                new String[] { "in_tx_UserPrefsURL", "prefs/city", "in_tx_Item6660", "strCity" }));
            EditPageLayoutTest.AddToMyPage(m_nPortletID);

            // the header's portlet preferences open the portlet's own preferences page from its remote server
            PortalClient client = PortalClient.Administrator();
            // My Page holds a link to the EditGadgetPrefs space; its query string is taken and
            // unescaped before it is requested.
            String strPage = client.Get(PortalClient.Find(client.Get("open=space&name=MyPage"), "\\?([^'?]*name=EditGadgetPrefs[^']*)'").replace("&amp;", "&"));
            // Only the part after the host is kept, so the preferences URL can be sent through
            // this client.
            String strPrefs = PortalClient.Find(strPage, "OpenPortletPrefsWindow\\('http://[^/]*([^']*" + m_nPortletID + "[^']*)'");
            assertTrue(client.Send("GET", strPrefs).GetBodyAsString().contains("<input name='strCity'>"));
            // its form posts through the gateway; the portlet then gets the preference
            client.SendBody(strPrefs + strServer + "prefs/city", "application/x-www-form-urlencoded", "strCity=Bergen".getBytes(StandardCharsets.UTF_8));
            strPage = client.Get("open=space&name=MyPage");
            assertTrue(strPage.contains("<p>Forecast for Bergen</p>"), strPage);
        }
        finally
        {
            remote.stop(0);
        }
    }

    @Test
    void APortletsPreferencesOpenFromMyPageThroughTheGatewayAndThePortletShowsTheChange()
    {
        IPTSession session = PortalClient.AdminSession();
        // Each folder below carries a value for this text property, so the results shown reveal
        // which saved search ran.
        PTObject label = new PTObject(PTStore.PROPERTY, 0, "Pref label").Set("Type", Integer.valueOf(8));
        PTStore.Add(label);
        // Each folder name holds one of the two search words, and its label value is "Label of "
        // plus the name.
        for (String strName : new String[] { "Prefword one", "Otherpref two" })
        {
            PTObject folder = new PTObject(PTStore.FOLDER, 0, strName).Set("ParentFolderID", Integer.valueOf(1));
            PTStore.Add(folder);
            java.util.List<Object[]> values = new java.util.ArrayList<Object[]>();
            values.add(new Object[] { Integer.valueOf(label.GetObjectID()), "Label of " + strName });
            folder.Set("PropertyData", values);
        }
        IPTSavedSearch first = SavedSearch(session, "prefword", label.GetObjectID());
        IPTSavedSearch other = SavedSearch(session, "otherpref", label.GetObjectID());
        // the portal's own portlet provider runs the portlet; its web service names the preferences space
        IPTWebService ws = (IPTWebService) session.GetWebServices().Create(1);
        ws.SetProviderCLSID("{6BD5EA2D-544C-464B-8F08-33136FCAFD6E}");
        ws.SetSupportsPersonalization(1);
        ws.GetProviderInfo().Write("PTC_I_GADGET_PREFS_SPACE", "SavedSearchPortletPrefs");
        ws.GetProviderInfo().Write("PTC_I_GADGET_CLASSID", "SavedSearchPortlet");
        ((IPTObject) ws).SetName("Saved search service");
        ((IPTObject) ws).Store();
        // Stores a results portlet for the first search; the store lists the portlet's ID on the
        // saved search, which is read just below.
        first.StoreResultPortlet("Results portlet", 1, false);
        m_nPortletID = PTStore.Get(PTStore.SAVEDSEARCH, ((IPTObject) first).GetObjectID()).GetList("PortletList").get(0).intValue();
        // Ties the portlet to the web service and sets the label property among its display
        // fields, so its results show the label text.
        PTStore.Get(PTStore.GADGET, m_nPortletID).Set("WebServiceID", Integer.valueOf(((IPTObject) ws).GetObjectID()))
            .Set("AdminGadgetSetting:DISPLAYFLDS", label.GetObjectID() + "c");
        IPTPage page = (IPTPage) session.GetSessionInfo().GetCurrentMyPage(0);
        page.AddPortlet(m_nPortletID, 1);
        page.Store();

        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=space&name=MyPage");
        Matcher m = Pattern.compile("\\?([^'?]*name=EditGadgetPrefs[^']*)'").matcher(strPage);
        assertTrue(m.find(), strPage);
        strPage = client.Get(m.group(1).replace("&amp;", "&"));

        // the portlet's own preferences link goes through the gateway to the space its web service names
        m = Pattern.compile("OpenPortletPrefsWindow\\('http://[^/]*([^']*)'").matcher(strPage);
        assertTrue(m.find(), strPage);
        PortalResponse response = client.Send("GET", m.group(1));
        // The gateway answers with a redirect, and its target must name the preferences space and
        // carry the portlet ID.
        assertEquals(302, response.GetStatus());
        String strLocation = response.GetLocation();
        assertTrue(strLocation.contains("name=SavedSearchPortletPrefs&") && strLocation.contains("PortletID=" + m_nPortletID), strLocation);

        // the preferences choose the other saved search; Finish stores it and the portlet shows its results
        strPage = client.Get(strLocation.substring(strLocation.indexOf('?') + 1));
        // Posts the preferences page with in_hi_PostToSelf 2 and the other search's ID; the
        // returned page must list only the second folder's label.
        strPage = client.Post("", "in_hi_space", "SavedSearchPortletPrefs", "in_hi_spaceID", PortalClient.SpaceID(strPage), "in_hi_control", "SavedSearchPortletPrefsRepost",
            "in_hi_page", "SavedSearchPortletPrefs", "in_hi_PostToSelf", "2", "in_hi_savedsearchid", String.valueOf(((IPTObject) other).GetObjectID()));

        assertTrue(strPage.contains("Label of Otherpref two"), strPage);
        assertFalse(strPage.contains("Label of Prefword one"), strPage);
    }
}
