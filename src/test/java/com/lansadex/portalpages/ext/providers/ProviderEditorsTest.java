/*
 * Drives the portal's provider-specific editors through a scripted administrator client that posts
 * forms the way a browser does, then checks what the store holds. Space, Field and Tabs scrape
 * hidden fields and menu links out of the returned HTML with regular expressions. Post and
 * PostName rebuild the editor's hidden state from the page they are given, so each call must be
 * fed the page the previous call returned. Add seeds prerequisite objects straight into PTStore,
 * CreateAndReopen runs the open, visit tabs, finish and reopen cycle, and Submit does the same for
 * the advanced document submit.
 */
package com.lansadex.portalpages.ext.providers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.browsing.gateway.GatewayTest;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class ProviderEditorsTest
{
    /**
     * Provider CLSIDs written as ProviderCLSID on seeded objects and compared against stored ones;
     * the editor itself is picked by provEngName in each query.
     */
    static final String SOAP = "{E9C41937-42FB-41DC-B6C6-59A118F8E9CA}";
    static final String WWW = "{C0DD5910-8ADA-11D2-A0C6-0060979C42D8}";
    static final String RAP = "{8F2AF072-EB29-42F1-9F81-EA871C95B252}";
    static final String PWS = "{F8B2100B-6D65-4E7E-9743-6ACACFD1F023}";
    static final String OUTGOING = "{4AB4F51D-FF6E-4157-8690-CD6BD2BDCF37}";

    static String Space(String strPage)
    {
        // The pattern needs name, id and value in exactly this attribute order, and \w+ rejects an
        // empty value; a miss returns null so the caller's assertEquals reports the whole page.
        Matcher m = Pattern.compile("name=\"in_hi_space\" id=\"in_hi_space\" value=\"(\\w+)\"").matcher(strPage);
        return m.find() ? m.group(1) : null;
    }

    static String Field(String strPage, String strName)
    {
        // Unlike Space, an empty value matches through \w*, and a missing field fails the test at
        // once with the page as message; strName is placed into the regex as is, so it must hold
        // no regex metacharacters.
        Matcher m = Pattern.compile("name=\"" + strName + "\" id=\"" + strName + "\" value=\"(\\w*)\"").matcher(strPage);
        assertTrue(m.find(), strPage);
        return m.group(1);
    }

    // The pages that the editor's menu links to.
    static List<String> Tabs(String strPage)
    {
        // Captures the second argument of each goToPage call in page order; a page linked twice is
        // kept twice and so visited twice.
        Matcher m = Pattern.compile("goToPage\\('\\w+', '(\\w+)'").matcher(strPage);
        List<String> tabs = new ArrayList<String>();
        while (m.find())
            tabs.add(m.group(1));
        return tabs;
    }

    // Posts the editor's current page with the action (2 finish, 3 cancel, 4 change page) and fields.
    static String Post(PortalClient client, String strPage, String strAction, String... more)
    {
        // The hidden state is copied from the page just returned, so posts must be chained on the
        // latest page; in_hi_page names the page being left, and the extra pairs in more follow
        // these through Append.
        String[] fields = { "in_hi_space", Space(strPage), "in_hi_spaceID", Field(strPage, "in_hi_spaceID"),
            "in_hi_control", Field(strPage, "in_hi_control"), "in_hi_page", Field(strPage, "in_hi_page"), "in_hi_PostToSelf", strAction };
        return client.Post("", PortalClient.Append(fields, more));
    }

    // Posts the editor's name page with the action (2 finish, 3 cancel).
    static String PostName(PortalClient client, String strPage, String strAction, String strName, String... more)
    {
        // in_hi_page is fixed to LocNames rather than read from the page, so this post always
        // claims to come from the name page; the description goes empty.
        String[] fields = { "in_hi_space", Space(strPage), "in_hi_spaceID", Field(strPage, "in_hi_spaceID"),
            "in_hi_control", Field(strPage, "in_hi_control"), "in_hi_page", "LocNames", "in_hi_PostToSelf", strAction,
            "in_tx_Name", strName, "in_ta_Description", "" };
        return client.Post("", PortalClient.Append(fields, more));
    }

    // An object of the provider that an editor needs chosen first, as the administrator made it.
    static int Add(int nClassID, String strName, String strCLSID, Object... values)
    {
        // Every seeded object is enabled and sits in admin folder 1, the same folder the editor
        // queries pass as folderID=1.
        PTObject o = new PTObject(nClassID, 0, strName).Set("ProviderCLSID", strCLSID).Set("Enabled", Boolean.TRUE)
            .Set("AdminFolderID", Integer.valueOf(1));
        // values are name/value pairs; with three values, i=0 sets the first pair and i=2 stops
        // because 3 < 3 is false, so an odd last element is ignored.
        for (int i = 0; i + 1 < values.length; i += 2)
            o.Set((String) values[i], values[i + 1]);
        // The id returned here is what the tests put into webServiceID or dataSourceID of the
        // editor query.
        return PTStore.Add(o);
    }

    /**
     * Opens the editor for a new object, shows each of its pages (posting the main page's fields with
     * each change of page, as the browser posts the form), finishes it under the name, and reopens the
     * stored object in the same editor, whose pages all open again; returns the object.
     */
    static PTObject CreateAndReopen(String strQuery, int nClassID, String strSpace, String strName, String... mainFields)
    {
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get(strQuery);
        assertEquals(strSpace, Space(strPage), strPage);
        // With main fields, the first post targets the page already shown, so the fields reach the
        // editor before any tab is left.
        if (mainFields.length > 0)
            strPage = Post(client, strPage, "4", PortalClient.Append(mainFields, "in_hi_EditorNewPage", Field(strPage, "in_hi_page")));
        // The tab list is read once from the main page's menu; each move repeats the main fields,
        // as the browser's form does.
        for (String strTab : Tabs(strPage))
        {
            strPage = Post(client, strPage, "4", PortalClient.Append(mainFields, "in_hi_EditorNewPage", strTab));
            // A page change the editor refuses, such as a failed check, leaves in_hi_page
            // unchanged and fails here.
            assertEquals(strTab, Field(strPage, "in_hi_page"), strPage);
        }
        // The finish result page is ignored; success is judged only by what the store then holds.
        PostName(client, strPage, "2", strName);
        List<PTObject> found = EditorClient.Stored(nClassID, strName);
        // Exactly one match is required, so each test uses a name no other test in the shared
        // store uses.
        assertEquals(1, found.size());
        // mode=1 with objID opens the stored object, where mode=0 with folderID opened a new one.
        strPage = client.Get("open=" + nClassID + "&mode=1&objID=" + found.get(0).GetObjectID());
        assertEquals(strSpace, Space(strPage), strPage);
        assertTrue(strPage.contains(strName), strPage);
        for (String strTab : Tabs(strPage))
        {
            strPage = Post(client, strPage, "4", PortalClient.Append(mainFields, "in_hi_EditorNewPage", strTab));
            assertEquals(strTab, Field(strPage, "in_hi_page"), strPage);
        }
        return found.get(0);
    }

    @Test
    void TheWebDataSourceEditorStoresAWWWDataSourceThatReopensInIt()
    {
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=35&mode=0&folderID=1&provEngName=WWW");
        assertEquals("WWWDataSourceEditor", Space(strPage), strPage);
        // The WWW data source is finished straight from its first page, with no tabs visited.
        PostName(client, strPage, "2", "Intranet Pages");
        List<PTObject> found = EditorClient.Stored(35, "Intranet Pages");
        assertEquals(1, found.size());
        strPage = client.Get("open=35&mode=1&objID=" + found.get(0).GetObjectID());
        assertEquals("WWWDataSourceEditor", Space(strPage), strPage);
    }

    @Test
    void TheSOAPDataSourceEditorStoresADataSourceOfTheChosenWebService()
    {
        int nService = Add(47, "Records Service", SOAP);
        // The webServiceID in the query preselects the service, which must come back as the stored
        // WebServiceID.
        PTObject ds = CreateAndReopen("open=35&mode=0&folderID=1&provEngName=SOAP&webServiceID=" + nService, 35, "SOAPDataSourceEditor", "Records");
        assertEquals(nService, ds.GetInt("WebServiceID"));
        assertEquals(SOAP, ds.GetString("ProviderCLSID"));
    }

    @Test
    void TheSOAPCrawlerEditorStoresACrawlerOfTheChosenDataSource()
    {
        // The inner Add seeds a service whose id is set on the source as WebServiceID before the
        // crawler editor opens on that source.
        int nSource = Add(35, "Records Source", SOAP, "WebServiceID", Integer.valueOf(Add(47, "Records Source Service", SOAP)));
        PTObject crawler = CreateAndReopen("open=38&mode=0&folderID=1&provEngName=SOAP&dataSourceID=" + nSource, 38, "SOAPCrawlerEditor", "Records Crawler");
        assertEquals(nSource, crawler.GetInt("DataSourceID"));
    }

    @Test
    void TheWebCrawlerEditorStoresACrawlerOfTheChosenDataSource()
    {
        int nSource = Add(35, "Web Source", WWW);
        PTObject crawler = CreateAndReopen("open=38&mode=0&folderID=1&provEngName=WWW&dataSourceID=" + nSource, 38, "WWWCrawlerEditor", "Web Crawler");
        assertEquals(nSource, crawler.GetInt("DataSourceID"));
    }

    @Test
    void TheRemoteAuthSourceEditorStoresASourceOfTheChosenWebService()
    {
        int nService = Add(47, "Directory Service", RAP);
        // The category is sent as a main field on every post because this editor refuses to finish
        // or change page without one.
        PTObject source = CreateAndReopen("open=3&mode=0&folderID=1&provEngName=RAP&webServiceID=" + nService, 3, "RAPAuthSourceEditor",
            "Remote Directory", "in_tx_AuthenticationSourceCategory", "Remote");
        assertEquals(nService, source.GetInt("WebServiceID"));
    }

    @Test
    void AReopenedRemoteAuthSourceShowsItsCategoryAndFinishesAgain()
    {
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=3&mode=0&folderID=1&provEngName=RAP&webServiceID=" + Add(47, "People Service", RAP));
        // The inner Post moves from the main page to LocNames carrying the category, and its
        // returned page is what PostName finishes.
        PostName(client, Post(client, strPage, "4", "in_tx_AuthenticationSourceCategory", "People", "in_hi_EditorNewPage", "LocNames"), "2", "People Directory");
        strPage = client.Get("open=3&mode=1&objID=" + EditorClient.Stored(3, "People Directory").get(0).GetObjectID());
        // On reopen the category shows as plain text and its input is gone, so it cannot be edited
        // after creation.
        assertTrue(strPage.contains(">People<") && !strPage.contains("in_tx_AuthenticationSourceCategory"), strPage);
        // Renaming and finishing again must succeed with no category field posted.
        PostName(client, strPage, "2", "People Directory West");
        assertEquals(1, EditorClient.Stored(3, "People Directory West").size());
    }

    @Test
    void TheRemoteAuthSourceEditorRefusesASourceWithoutACategory()
    {
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=3&mode=0&folderID=1&provEngName=RAP&webServiceID=" + Add(47, "Second Directory", RAP));
        // Finishing from the main page without a category returns the page with both message keys,
        // and nothing is stored.
        strPage = PostName(client, strPage, "2", "No Category");
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:2055] [ptmsgs_portaladminmsgs:3122]"), strPage);
        assertEquals(0, EditorClient.Stored(3, "No Category").size());
    }

    @Test
    void TheRemoteAuthSourceEditorStaysOnAPageWithoutACategory()
    {
        EditorClient editor = new EditorClient();
        // The web service is made through its own editor here rather than seeded with Add.
        editor.OpenByName("RAPWebServiceEditor", PTStore.WEBSERVICE, 0, "");
        editor.FinishWithName("Page Check Service", PortalClient.Append(GatewayTest.MainFields("RAP"), "in_ra_Enabled", "1"));
        editor.m_strPage = editor.m_client.Get("open=3&mode=0&folderID=1&provEngName=RAP&webServiceID="
            + EditorClient.Stored(PTStore.WEBSERVICE, "Page Check Service").get(0).GetObjectID());
        // The main page's name is kept to prove that a refused move stays on it.
        String strMain = editor.Hidden("in_hi_page");
        // An empty category makes the move to LocNames fail with message 3122, and in_hi_page
        // stays the main page.
        String strPage = editor.Post(4, "in_tx_AuthenticationSourceCategory", "", "in_hi_EditorNewPage", "LocNames");
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:3122]"), strPage);
        assertEquals(strMain, editor.Hidden("in_hi_page"), strPage);
        // With a category, the same request reaches LocNames.
        strPage = editor.Post(4, "in_tx_AuthenticationSourceCategory", "Checked", "in_hi_EditorNewPage", "LocNames");
        assertEquals("LocNames", editor.Hidden("in_hi_page"), strPage);
    }

    @Test
    void TheRemoteProfileSourceEditorStoresASourceOfTheChosenWebService()
    {
        int nService = Add(47, "Profile Service", PWS);
        PTObject source = CreateAndReopen("open=7&mode=0&folderID=1&provEngName=RAP&webServiceID=" + nService, 7, "RAPProfileSourceEditor",
            "Remote Profiles", "in_ra_uniqukey", "0", "in_hi_uniquekey_prop_space", "");
        // The service was seeded with the PWS CLSID, yet the source stores RAP, matching
        // provEngName=RAP.
        assertEquals(RAP, source.GetString("ProviderCLSID"));
    }

    @Test
    void TheIncomingNetworkSearchEditorStoresASearchThatReopensInIt()
    {
        CreateAndReopen("open=46&mode=0&folderID=1&provEngName=IncomingNetworkSearch", 46, "IncomingNetworkSearchNetworkSearchEditor", "Partner Portal");
    }

    @Test
    void TheOutgoingNetworkSearchEditorStoresASearchOfTheChosenWebService()
    {
        int nService = Add(47, "Partner Search", OUTGOING);
        CreateAndReopen("open=46&mode=0&folderID=1&provEngName=OutgoingNetworkSearch&webServiceID=" + nService, 46,
            "OutgoingNetworkSearchNetworkSearchEditor", "Partner Search Out");
    }

    @Test
    void AnEditorLeftWithAnEmptyNameOrCancelledStoresNothing()
    {
        PortalClient client = PortalClient.Administrator();
        String strQuery = "open=38&mode=0&folderID=1&provEngName=WWW&dataSourceID=" + Add(35, "Cancelled Source", WWW);
        // An empty name is refused with the infrastructure message and the page stays in the
        // crawler editor.
        String strPage = PostName(client, client.Get(strQuery), "2", "");
        assertTrue(strPage.contains("[ptmsgs_portalinfrastructure:1]"), strPage);
        assertEquals("WWWCrawlerEditor", Space(strPage));
        // A fresh editor is cancelled with action 3 under a name that must then be absent from the
        // store.
        PostName(client, client.Get(strQuery), "3", "Never Stored");
        assertEquals(0, EditorClient.Stored(38, "Never Stored").size());
    }

    @Test
    void ACrawlerEditorWithoutADataSourceDoesNotOpen()
    {
        // No dataSourceID in the query, so the editor shows message 230 instead of opening.
        String strPage = PortalClient.Administrator().Get("open=38&mode=0&folderID=1&provEngName=WWW");
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:230]"), strPage);
    }

    // The advanced document submit: the document's location, then its name page, then Finish.
    static PTObject Submit(String strSpace, int nSource, String strName, String... location)
    {
        PTObject type = new PTObject(PTStore.DOCUMENTTYPE, 0, "Submitted document");
        PTStore.Add(type);
        // The new type's id goes into Setting:71 of global object 53, and the stored document is
        // later checked to carry that same type id.
        PTStore.Get(PTStore.GLOBAL, 53).Set("Setting:71", Integer.valueOf(type.GetObjectID()));
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=space&name=" + strSpace + "&control=EditorStart&editorType=1&classID=18&ParentFolder=1&dataSourceID=" + nSource);
        // Location pairs come first, then fixed type radio 0 and language en, moving to the
        // space's name page, e.g. WWWCardSubmitAdvancedName.
        strPage = Post(client, strPage, "4", PortalClient.Append(location, "in_ra_DocType", "0", "in_se_CardLanguage", "en", "in_hi_EditorNewPage", strSpace + "Name"));
        assertEquals(strSpace + "Name", Field(strPage, "in_hi_page"), strPage);
        // Finishes from the name page with the card's name and description; the stored document is
        // then found by that name.
        Post(client, strPage, "2", "in_tx_CardName", strName, "in_tx_CardDescription", "Submitted");
        List<PTObject> found = EditorClient.Stored(18, strName);
        assertEquals(1, found.size());
        assertEquals(type.GetObjectID(), found.get(0).GetInt("DocumentTypeID"));
        assertEquals(nSource, found.get(0).GetInt("DataSourceID"));
        return found.get(0);
    }

    @Test
    void TheAdvancedWebSubmitStoresADocumentOfTheURL()
    {
        PTObject doc = Submit("WWWCardSubmitAdvanced", Add(35, "Submit Web Source", WWW), "Submitted Handbook", "in_tx_CardURL", "http://intranet.example/handbook.html");
        assertEquals("http://intranet.example/handbook.html", doc.GetString("DocumentURL"));
    }

    @Test
    void TheAdvancedSOAPSubmitStoresADocumentOfThePath()
    {
        // The service carries CardSubmitType 1 and the source refers to it; the path is sent
        // through the hidden in_hi_CardPath field.
        int nService = Add(47, "Submit Service", SOAP, "CardSubmitType", Integer.valueOf(1));
        PTObject doc = Submit("SOAPCardSubmitAdvanced", Add(35, "Submit SOAP Source", SOAP, "WebServiceID", Integer.valueOf(nService)), "Submitted Report",
            "in_hi_CardPath", "/share/report.doc");
        assertEquals("/share/report.doc", doc.GetString("DocumentURL"));
    }

    @Test
    void TheAdvancedSOAPSubmitOfAnUploadingServiceSendsTheWholeReturnURL()
    {
        int nServerID = GatewayTest.RemoteServer("Submit upload host", "http://content.example/");
        // The first array fills the service's main page and moves to AdvSettingsDP; the second
        // sets the file path and upload check boxes there.
        int nServiceID = GatewayTest.WebService("SOAP", "Submit upload service", nServerID,
            new String[] { "in_tx_ContainerURL", "container", "in_tx_DocumentURL", "document", "in_tx_UploadURL", "upload", "in_hi_EditorNewPage", "AdvSettingsDP" },
            new String[] { "in_cb_CardSubmitFilePath", "1", "in_cb_CardSubmitUpload", "1" });
        EditorClient editor = new EditorClient();
        // objID=0 with mode=0 opens a new data source with the service preselected.
        editor.m_strPage = editor.m_client.Get("open=35&objID=0&mode=0&folderID=1&provEngName=SOAP&webServiceID=" + nServiceID);
        editor.FinishWithName("Submit upload share");
        int nSource = EditorClient.Stored(35, "Submit upload share").get(0).GetObjectID();

        String strPage = PortalClient.Administrator().Get("open=space&name=SOAPCardSubmitAdvanced&control=EditorStart&editorType=1&classID=18&ParentFolder=1&dataSourceID=" + nSource);
        String strAction = PortalClient.Find(strPage, "document\\.mainform\\.action = \"([^\"]*)\"");
        String strReturn = null;
        // The query part after '?' is split on '&'; if there were no '?', indexOf gives -1 and the
        // whole action string is split.
        for (String strArg : strAction.substring(strAction.indexOf('?') + 1).split("&"))
            if (strArg.startsWith("in_hi_ReturnURL="))
                strReturn = URLDecoder.decode(strArg.substring("in_hi_ReturnURL=".length()), StandardCharsets.UTF_8);
        // Finding control=CardSubmitAdvancedSOAP in the decoded value shows that the return URL's
        // own query stayed inside one encoded argument and was not cut at its '&'.
        assertTrue(null != strReturn && strReturn.contains("control=CardSubmitAdvancedSOAP"), strAction);
    }
}
