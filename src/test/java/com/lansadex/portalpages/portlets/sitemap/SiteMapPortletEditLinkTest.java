/*
 * Checks that the edit link shown for a site map portlet on its community page leads, through a
 * gateway redirect, to that portlet's own preferences editor. It builds the portlet and a
 * community holding it, finds the link in the page, follows it, and then loads the redirect
 * target.
 */
package com.lansadex.portalpages.portlets.sitemap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.portlets.IntrinsicPortletsTest;
import com.lansadex.portalpages.browsing.objectselection.communities.CommunitySelectionTest;
import com.lansadex.uiinfrastructure.web.PortalResponse;

class SiteMapPortletEditLinkTest
{
    @Test
    void ThePortletsOwnEditLinkOnTheCommunityPageOpensItsPreferencesEditor()
    {
        int nPortletID = IntrinsicPortletsTest.Portlet("Edit link links", "SiteMapPortlet", "SiteMapPortletPrefs", 1);
        int nCommunityID = CommunitySelectionTest.Community("Edit link team", nPortletID);

        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=512&objID=" + nCommunityID + "&mode=2");
        Matcher m = Pattern.compile("OpenNewWindow\\('http://[^/]*([^']*/gateway/PTARGS_[^']*)'").matcher(strPage);
        assertTrue(m.find(), strPage);
        PortalResponse response = client.Send("GET", m.group(1));
        assertEquals(302, response.GetStatus());
        String strLocation = response.GetLocation();
        assertTrue(strLocation.contains("name=SiteMapPortletPrefs&") && strLocation.contains("PortletID=" + nPortletID), strLocation);
        // Only the query after '?' is passed on, the same bare query form the other Get calls in
        // this test use.
        strPage = client.Get(strLocation.substring(strLocation.indexOf('?') + 1));
        // The editor page is recognized by its hidden in_hi_space input naming
        // SiteMapPortletPrefs.
        assertTrue(strPage.contains("name=\"in_hi_space\" id=\"in_hi_space\" value=\"SiteMapPortletPrefs\""), strPage);
    }
}
