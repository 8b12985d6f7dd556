/*
 * Tests the device pages (HTML 3.2 and WML) through PortalClient. Before all tests, GatewayTest's
 * local HTTP server serves a remote portlet, a search portlet is made, and both are added to the
 * administrator's My Page. After all tests, the server is stopped and both portlets are taken off
 * that page, which is then stored. The tests move from page to page by following link queries
 * found with Link and tell pages apart by their titles with Title.
 */
package com.lansadex.portalpages.devices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.browsing.gateway.GatewayTest;
import com.lansadex.portalpages.browsing.myportal.editpage.EditPageLayoutTest;
import com.lansadex.portalpages.portlets.IntrinsicPortletsTest;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;
import com.lansadex.uiinfrastructure.web.PortalRequest;
import com.sun.net.httpserver.HttpServer;

class DevicesTest
{
    /**
     * Static because the BeforeAll and AfterAll methods share them.
     */
    private static HttpServer s_remote;
    private static int s_nPortletID;
    private static int s_nSearchID;

    // a remote portlet on the administrator's My Page, taken off again after the tests
    @BeforeAll
    static void AddPortlet() throws IOException
    {
        s_remote = GatewayTest.Serve();
        s_nPortletID = GatewayTest.RemotePortlet(s_remote, "Device weather", "Sunny and warm");
        s_nSearchID = IntrinsicPortletsTest.Portlet("Device search", "SearchPortlet", null, 1);
        EditPageLayoutTest.AddToMyPage(s_nPortletID, s_nSearchID);
    }

    @AfterAll
    static void RemovePortlet()
    {
        s_remote.stop(0);
        IPTPage page = MyPage();
        page.RemovePortlet(s_nPortletID);
        page.RemovePortlet(s_nSearchID);
        page.Store();
    }

    private static IPTPage MyPage()
    {
        IPTSession session = PortalClient.AdminSession();
        // Argument 0 selects the administrator's current My Page, whose name the sign-in tests
        // look for as a link text.
        return (IPTPage) session.GetSessionInfo().GetCurrentMyPage(0);
    }

    // The query of the link (or form action) whose text or markup follows it.
    private static String Link(String strPage, String strAttribute, String strFollowing)
    {
        // Group 1 is the query after '?' in the attribute's value; the element must close and,
        // after optional whitespace, the quoted text must follow. For example,
        // href="portal?open=1&amp;x=2">Device weather yields open=1&x=2.
        Matcher m = Pattern.compile(strAttribute + "=\"[^\"]*\\?([^\"]*)\"[^>]*>\\s*" + Pattern.quote(strFollowing)).matcher(strPage);
        assertTrue(m.find(), strFollowing + " in " + strPage);
        return m.group(1).replace("&amp;", "&");
    }

    private static String Title(PortalClient client, String strPage)
    {
        Matcher m = Pattern.compile("<title>(\\w+)</title>").matcher(strPage);
        // Pages without a one-word title give their Content-Type instead, so a failed assertEquals
        // shows what kind of response came back.
        return m.find() ? m.group(1) : client.m_lastResponse.GetHeader("Content-Type");
    }

    @Test
    void AnHTML32DeviceSignsInChoosesMyPageOpensAPortletAndLogsOff()
    {
        PortalClient client = new PortalClient();
        String strPage = client.Get("open=space&name=Login_HTML32");
        assertTrue(strPage.startsWith("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2 Final//EN\">"), strPage);
        // Posts the credentials to the action of the form whose markup goes on with "<table", i.e.
        // the sign-in form.
        strPage = client.Post(Link(strPage, "action", "<table"), "in_tx_loginName", "administrator", "in_pw_loginPassword", "admin");
        assertEquals("ChoosePageDevices_HTML32", Title(client, strPage), strPage);

        strPage = client.Get(Link(strPage, "href", MyPage().GetName() + "</a>"));
        assertEquals("MyPage_HTML32", Title(client, strPage), strPage);
        assertTrue(strPage.contains("Device weather Sunny and warm</a>"), strPage);

        strPage = client.Get(Link(strPage, "href", "Device weather"));
        assertEquals("PortletDevices_HTML32", Title(client, strPage), strPage);
        assertTrue(strPage.contains("<td>Sunny and warm</td>"), strPage);

        // Reopens the My Page device view, which holds the log-off link.
        strPage = client.Get("open=space&name=MyPage&parentname=PortletDevices_HTML32&control=MyPageDevices_Devices&PageID=0");
        strPage = client.Get(Link(strPage, "href", "[ptmsgs_portalbrowsingmsgs:1426]"));
        assertEquals("Logoff_HTML32", Title(client, strPage), strPage);
        IPTSession session = (IPTSession) client.GetDispatcher().GetSession(client.GetSessionID()).GetUserSession();
        // After log-off the session stays open with user id 2, as the assertion's message has it.
        assertEquals(2, session.GetSessionInfo().GetCurrentUserID(), "the device goes on as a guest");
        strPage = client.Get(Link(strPage, "href", "[ptmsgs_portalbrowsingmsgs:1419]"));
        assertEquals("Login_HTML32", Title(client, strPage), strPage);
    }

    @Test
    void AWMLDeviceGetsEachPageAsAWMLDeck()
    {
        PortalClient client = new PortalClient();
        String strPage = client.Get("open=space&name=Login_WML");
        assertTrue(strPage.startsWith("<?xml") && strPage.contains("<card id=\"LoginMain\""), strPage);
        // In WML the sign-in target is the go element's href, followed by its postfield elements.
        strPage = client.Post(Link(strPage, "href", "<postfield"), "in_tx_loginName", "administrator", "in_pw_loginPassword", "admin");
        assertTrue(client.m_lastResponse.GetHeader("Content-Type").startsWith("text/vnd.wap.wml"), strPage);

        strPage = client.Get(Link(strPage, "href", MyPage().GetName() + "</a>"));
        assertTrue(strPage.contains("<wml>") && strPage.contains("Device weather"), strPage);
        strPage = client.Get(Link(strPage, "href", "Device weather"));
        assertTrue(strPage.contains("<wml>") && strPage.contains("Sunny and warm"), strPage);
    }

    @Test
    void ThePortletPageShowsARemoteAndAnIntrinsicPortletsContentOnWMLInACard()
    {
        PortalClient client = PortalClient.Administrator();
        // GadgetIndex picks a portlet of the page by position: index 0 gives the remote portlet
        // and index 1 the search portlet.
        String strPortlet = "open=space&name=PortletDevices&control=PortletDevices_Devices&PageID=0&CommunityID=0&parentname=";
        assertTrue(client.Get(strPortlet + "MyPage_HTML32&GadgetIndex=0").contains("<td>Sunny and warm</td>"));
        String strPage = client.Get(strPortlet + "MyPage_HTML32&GadgetIndex=1");
        assertTrue(strPage.contains("<td><div id=\"IntrinsicPortlet" + s_nSearchID + "\">") && strPage.contains("id=\"portletsearchbox\""), strPage);
        strPage = client.Get(strPortlet + "MyPage_WML&GadgetIndex=0");
        assertTrue(strPage.contains("<wml>\n<card id=\"Portlet" + s_nPortletID + "\" title=\"Device weather\"><p>Sunny and warm</p></card>"), strPage);
        strPage = client.Get(strPortlet + "MyPage_WML&GadgetIndex=1");
        assertTrue(Pattern.compile("<wml>\\n<card id=\"Portlet" + s_nSearchID + "\"[^>]*><p><div id=\"IntrinsicPortlet" + s_nSearchID + "\">.*portletsearchbox.*</p></card>", Pattern.DOTALL).matcher(strPage).find(), strPage);
    }

    @Test
    void AWMLDeckShowsAPageNameWithAnAmpersandAsText()
    {
        PortalClient client = PortalClient.Administrator();
        // %26 encodes '&', so the page name is "Sales & Marketing", and the deck must write it as
        // "&amp;".
        String strPage = client.Get("open=space&name=MyPage&parentname=MyPage_WML&control=MyPageDevices_Devices&PageID=0&PageName=Sales+%26+Marketing");
        assertTrue(strPage.contains("<b>Sales &amp; Marketing</b>"), strPage);
    }

    @Test
    void AWMLBrowserAskingForTheSignInGetsTheWMLSignIn()
    {
        PortalClient client = new PortalClient();
        // No device sign-in space is named here; the Accept header alone makes the plain Login
        // space answer in WML.
        PortalRequest request = new PortalRequest("GET", PortalClient.PORTAL + "?open=space&name=Login").SetHeader("Accept", "text/vnd.wap.wml");
        String strPage = client.GetDispatcher().Dispatch(request).GetBodyAsString();
        assertTrue(strPage.contains("<card id=\"LoginMain\""), strPage);
    }

    @Test
    void AFailureOnADevicePageShowsTheDevicesErrorPageLeadingToItsSignIn()
    {
        PortalClient client = PortalClient.Administrator();
        // This PageID makes the portlet page end in the device error card, whose link with message
        // 1738 must lead back to the WML sign-in.
        String strPage = client.Get("open=space&name=PortletDevices&parentname=MyPage_WML&control=PortletDevices_Devices&PageID=999999&CommunityID=0");
        assertTrue(strPage.contains("<card id=\"Error\""), strPage);
        strPage = client.Get(Link(strPage, "href", "[ptmsgs_portalbrowsingmsgs:1738]"));
        assertTrue(strPage.contains("<card id=\"LoginMain\""), strPage);
    }

    @Test
    void AUsersNumericNameAndPINSignInOnADevice()
    {
        // The numeric name and PIN are posted in the same loginName and password fields as the
        // text login; PIN 9999 is wrong and 1234 is right.
        PTStore.Add(new PTObject(PTStore.USER, 0, "Field Worker").Set("LoginName", "fieldworker").Set("Password", "secret")
            .Set("NumericUserName", "4711").Set("NumericPassword", "1234"));
        PortalClient client = new PortalClient();
        client.Get("open=space&name=Login_WML");
        String strPage = client.Post("open=space&name=Login&parentname=Login_WML&control=Login_Devices&login_dologin=true",
            "in_tx_loginName", "4711", "in_pw_loginPassword", "9999");
        assertTrue(strPage.contains("<card id=\"LoginMain\""), "a wrong PIN stays on the sign-in: " + strPage);
        strPage = client.Post("open=space&name=Login&parentname=Login_WML&control=Login_Devices&login_dologin=true",
            "in_tx_loginName", "4711", "in_pw_loginPassword", "1234");
        assertTrue(strPage.contains("My Page"), strPage);
    }
}
