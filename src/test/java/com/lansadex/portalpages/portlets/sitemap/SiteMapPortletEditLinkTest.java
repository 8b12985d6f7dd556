package com.lansadex.portalpages.portlets.sitemap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.IPTCommunity;
import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTStore;
import com.lansadex.uiinfrastructure.web.PortalResponse;

class SiteMapPortletEditLinkTest
{
    @Test
    void ThePortletsOwnEditLinkOnTheCommunityPageOpensItsPreferencesEditor()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTGadget portlet = (IPTGadget) session.GetGadgets().Create(1);
        portlet.SetName("Edit link links");
        portlet.Store();
        int nPortletID = portlet.GetObjectID();
        PTStore.Get(PTStore.GADGET, nPortletID).Set("IntrinsicClassName", "SiteMapPortlet");
        IPTCommunity community = (IPTCommunity) session.GetCommunities().Create(1);
        ((IPTObject) community).SetName("Edit link team");
        ((IPTObject) community).Store();
        IPTPage page = (IPTPage) session.GetPages().Create(community.GetAdminFolderID());
        page.SetName("Edit link team Home");
        page.AddPortlet(nPortletID, 1);
        ((IPTObject) page).Store();
        int nPageID = ((IPTObject) page).GetObjectID();
        community.AssignPages(new int[] { nPageID });

        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=512&objID=" + ((IPTObject) community).GetObjectID() + "&mode=2");
        Matcher m = Pattern.compile("OpenNewWindow\\('http://[^/]*([^']*/gateway/PTARGS_[^']*)'").matcher(strPage);
        assertTrue(m.find(), strPage);
        PortalResponse response = client.Send("GET", m.group(1));
        assertEquals(302, response.GetStatus());
        String strLocation = response.GetLocation();
        assertTrue(strLocation.contains("name=SiteMapPortletPrefs&") && strLocation.contains("PortletID=" + nPortletID), strLocation);
        strPage = client.Get(strLocation.substring(strLocation.indexOf('?') + 1));
        assertTrue(strPage.contains("name=\"in_hi_space\" id=\"in_hi_space\" value=\"SiteMapPortletPrefs\""), strPage);
    }
}
