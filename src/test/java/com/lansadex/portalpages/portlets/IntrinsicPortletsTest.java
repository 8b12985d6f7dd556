package com.lansadex.portalpages.portlets;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.browsing.myportal.editpage.EditPageLayoutTest;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTStore;

class IntrinsicPortletsTest
{
    private final List<Integer> m_added = new ArrayList<Integer>();

    // the store is shared by all tests: the portlets leave the administrator's page again
    @AfterEach
    void RemovePortlets()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTPage page = (IPTPage) session.GetSessionInfo().GetCurrentMyPage(0);
        for (Integer id : m_added)
            page.RemovePortlet(id.intValue());
        page.Store();
    }

    /** Puts a portlet drawn by the portal (its MVC name) on the administrator's My Page; returns its id. */
    private int AddIntrinsicPortlet(String strClass, int nAlignment)
    {
        int nPortletID = EditPageLayoutTest.Portlet("Portlet " + strClass);
        PTStore.Get(PTStore.GADGET, nPortletID).Set("IntrinsicClassName", strClass).Set("Alignment", Integer.valueOf(nAlignment));
        IPTPage page = (IPTPage) PortalClient.AdminSession().GetSessionInfo().GetCurrentMyPage(0);
        page.AddPortlet(nPortletID, 1);
        page.Store();
        m_added.add(Integer.valueOf(nPortletID));
        return nPortletID;
    }

    @Test
    void ThePortalsOwnPortletsAreDrawnOnThePage()
    {
        PortalClient client = PortalClient.Administrator();
        String[] classes = { "SearchPortlet", "LoginPortlet", "JobHistoryPortlet", "SiteMapPortlet", "ManagedCommunitiesPortlet",
            "ExpertFoldersPortlet", "EODPortlet" };
        int[] ids = new int[classes.length];
        for (int i = 0; i < classes.length; i++)
            ids[i] = AddIntrinsicPortlet(classes[i], 0);

        String strPage = client.Get("open=space&name=MyPage");
        assertFalse(strPage.contains("Exception"), strPage);
        for (int i = 0; i < classes.length; i++)
            assertTrue(strPage.contains("id=\"IntrinsicPortlet" + ids[i] + "\""), classes[i] + " is drawn");
        int nSearch = strPage.indexOf("id=\"IntrinsicPortlet" + ids[0] + "\"");
        assertTrue(strPage.indexOf("id=\"portletsearchbox\"", nSearch) > nSearch, "the search portlet holds a search box");
        assertTrue(strPage.contains("<input type=\"hidden\" name=\"in_hi_control\" value=\"bannerstart\">"));
    }

    @Test
    void TheStandardHeaderIsDrawnAsThePageHeader()
    {
        PortalClient client = PortalClient.Administrator();
        AddIntrinsicPortlet("StandardHeader", 3);
        String strPage = client.Get("open=space&name=MyPage");
        assertTrue(strPage.contains("id=\"ali-banner\""), strPage);
    }

    @Test
    void TheStandardFooterIsDrawnAsThePageFooter()
    {
        PortalClient client = PortalClient.Administrator();
        AddIntrinsicPortlet("StandardFooter", 4);
        String strPage = client.Get("open=space&name=MyPage");
        assertTrue(strPage.contains("id=\"pt-footer\""), strPage);
    }
}
