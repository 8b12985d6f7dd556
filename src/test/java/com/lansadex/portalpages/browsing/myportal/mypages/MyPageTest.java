/*
 * Tests of the user's My Page that drive the portal over HTTP as the administrator and check both
 * the HTML it returns and the objects in PTStore. Some tests change the store directly and then
 * expect the next request to render that change. Others post the same form fields a browser would
 * post, after first reading the space id or URL that an earlier reply holds. Navigation and
 * SaveMyPage are shared steps: one cuts out the navigation bar, and the other runs the page
 * editor's open-then-save sequence.
 */
package com.lansadex.portalpages.browsing.myportal.mypages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.browsing.myportal.editpage.EditPageLayoutTest;
import com.lansadex.portalpages.portlets.IntrinsicPortletsTest;
import com.lansadex.server.IPTPage;
import com.lansadex.server.impl.core.PTStore;

class MyPageTest
{
    @Test
    void TheHomePageShowsThePortletsStoredForTheUsersMyPage()
    {
        PortalClient client = PortalClient.Administrator();

        int nPortletID = EditPageLayoutTest.Portlet("Quarterly Figures");
        // The session's first My Page is changed in place: the portlet goes into column 1, and
        // Store persists it so the following request sees it.
        IPTPage page = (IPTPage) PortalClient.AdminSession().GetSessionInfo().GetCurrentMyPage(0);
        page.AddPortlet(nPortletID, 1);
        page.Store();

        String strPage = client.Get("open=space&name=MyPage");
        // The whole page is the failure message, so a failing run shows what was rendered instead.
        assertTrue(strPage.contains("Quarterly Figures"), strPage);
        // The same page also names the signed-in user.
        assertTrue(strPage.contains("Administrator"));
    }

    private static String Navigation(String strPage)
    {
        // A page without the pt-nav table fails here with the page as its message, rather than in
        // substring with an index of -1.
        int nStart = strPage.indexOf("<table id=\"pt-nav\">");
        assertTrue(nStart >= 0, strPage);
        // The slice ends at the first "</table>" after the opening tag, so it covers the
        // navigation bar only up to its first closing table tag.
        return strPage.substring(nStart, strPage.indexOf("</table>", nStart));
    }

    private static String SaveMyPage(PortalClient client, String strEditorQuery, String strName)
    {
        // The GET opens an editor space, and its reply gives the space id that the repost must
        // name; the POST cannot come first.
        String strSpaceID = PortalClient.SpaceID(client.Get(strEditorQuery));
        return client.Post("", "in_hi_space", "EditMyPortalPage", "in_hi_spaceID", strSpaceID, "in_hi_control", "EditPageRepost",
            "in_hi_page", "EditMyPortalPage", "in_hi_PostToSelf", "2", "in_tx_PageName", strName);
    }

    @Test
    void ASecondMyPageIsReachedFromTheNavigationRenamedAndDeleted()
    {
        PortalClient client = PortalClient.Administrator();
        // CreateMyPage=true makes the editor start on a new page, so saving it with a name creates
        // a second My Page.
        String strPage = SaveMyPage(client, "open=space&name=EditMyPortalPage&control=EditorStart&CreateMyPage=true&editorType=10", "Projects");
        // Matching ">Projects<" finds the name as link text rather than inside an attribute.
        assertTrue(Navigation(strPage).contains(">Projects<"), Navigation(strPage));
        // The id is read from the store by name, and the first match is taken, so this relies on
        // only one page being named Projects.
        String strPageID = String.valueOf(EditorClient.Stored(PTStore.PAGE, "Projects").get(0).GetObjectID());

        strPage = client.Get("open=518&objID=1&PageID=" + strPageID + "&mode=2");
        assertTrue(strPage.contains("<h2 class=\"banSubheader\">Projects</h2>"), strPage);

        // OpenerPageID starts the editor on the existing page, so saving under a new name renames
        // it instead of creating another page.
        strPage = SaveMyPage(client, "open=space&name=EditMyPortalPage&control=EditorStart&OpenerPageID=" + strPageID + "&editorType=10", "Plans");
        assertTrue(strPage.contains("<h2 class=\"banSubheader\">Plans</h2>"), strPage);
        assertTrue(Navigation(strPage).contains(">Plans<"));

        // After the delete, the page is gone from both the navigation bar and the store, where Get
        // returns null.
        strPage = client.Get("open=space&name=MyPage&control=DeletePage&PageID=" + strPageID);
        assertFalse(Navigation(strPage).contains(">Plans<"), Navigation(strPage));
        assertTrue(null == PTStore.Get(PTStore.PAGE, Integer.parseInt(strPageID)));
    }

    /** The title bar's collapse link leaves the portlet's title bar with its expand link and no content, until it is expanded. */
    @Test
    void ACollapsedPortletShowsItsTitleBarWithoutItsContent()
    {
        int nPortletID = IntrinsicPortletsTest.Portlet("Folded Search", "SearchPortlet", null, 0);
        EditPageLayoutTest.AddToMyPage(nPortletID);
        PortalClient client = PortalClient.Administrator();
        // The regex captures the query string after '?' of the collapse link whose href ends with
        // "=" and the portlet id. It is still HTML-escaped, so each "&amp;" is turned back into
        // "&" before the link is requested.
        String strCollapse = PortalClient.Find(client.Get("open=space&name=MyPage"), "href=\"[^\"?]*\\?([^\"]*control=CollapsePortlet[^\"]*=" + nPortletID + ")\"");

        String strPage = client.Get(strCollapse.replace("&amp;", "&"));
        assertTrue(strPage.contains("Folded Search") && strPage.contains("control=ExpandPortlet"), strPage);
        // The search box is part of the portlet's content, so its absence shows that the content
        // is folded away.
        assertFalse(strPage.contains("id=\"portletsearchbox\""), strPage);
        // The same query with the control switched to ExpandPortlet unfolds the portlet again.
        strPage = client.Get(strCollapse.replace("&amp;", "&").replace("CollapsePortlet", "ExpandPortlet"));
        assertTrue(strPage.contains("id=\"portletsearchbox\""), strPage);
    }

    /** A session preference set through the URL that My Page's script gives is read back as XML with its value whole. */
    @Test
    void ASessionPreferenceSetFromMyPageIsReadBackWithItsValueWhole() throws Exception
    {
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=space&name=MyPage");
        // Both URLs are taken from assignments in My Page's script, and only the query string
        // after '?' is captured.
        String strSet = PortalClient.Find(strPage, "SET_SESSION_PREFS_URL = '[^?']*\\?([^']*)'");
        String strGet = PortalClient.Find(strPage, "GET_SESSION_PREFS_URL = '[^?']*\\?([^']*)'");

        // The value holds '[' and '>', so reading it back checks that these characters survive the
        // round trip.
        assertEquals("true", client.Post(strSet, "_lastlink", "[[Home]]> Projects"));
        // An empty _lastlink parameter names the preference to read back.
        String strXML = client.Get(strGet + "&_lastlink=");
        // The reply is parsed as XML, so an unescaped '>' or a broken document fails the parse;
        // the text of the first value element is then compared.
        assertEquals("[[Home]]> Projects", DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(strXML))).getElementsByTagName("value").item(0).getTextContent(), strXML);
    }
}
