package com.lansadex.portalpages.portlets;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.browsing.gateway.GatewayTest;
import com.lansadex.portalpages.browsing.myportal.editpage.EditPageLayoutTest;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTStore;

public class IntrinsicPortletsTest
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

    /**
     * A portlet drawn by the portal itself: of an intrinsic portlet web service for the portlet class (its
     * MVC name), with its user and community preferences in the space (none when null), and the portlet's
     * alignment, all made in the editors; returns its id.
     */
    public static int Portlet(String strName, String strClass, String strPrefsSpace, int nAlignment)
    {
        String[] main = { "in_tx_PortletClassIdentifier", strClass, "in_ra_Enabled", "1" };
        String[][] pages = (null == strPrefsSpace) ? new String[][] { main } : new String[][] {
            PortalClient.Append(main, "in_hi_EditorNewPage", "WebServicePrefsDP"), { "in_tx_UserPrefsSpace", strPrefsSpace, "in_tx_CommunityPrefsSpace", strPrefsSpace } };
        return GatewayTest.Portlet(strName, GatewayTest.WebService("IntrPortWS", strName + " service", 0, pages), "in_ra_GadgetAlignment", "" + nAlignment);
    }

    /** Puts portlets drawn by the portal (their MVC names) on the administrator's My Page through Add Portlets; returns the My Page. */
    private String AddIntrinsicPortlets(int nAlignment, String... classes)
    {
        for (String strClass : classes)
            m_added.add(Integer.valueOf(Portlet("Portlet " + strClass, strClass, null, nAlignment)));
        return EditPageLayoutTest.AddToMyPage(m_added.stream().mapToInt(Integer::intValue).toArray());
    }

    @Test
    void ThePortalsOwnPortletsAreDrawnOnThePageFromTheirData()
    {
        // a job that ran, for the job history
        EditorClient editor = new EditorClient();
        editor.Open(PTStore.JOB, 0, 1);
        editor.Post(4, "in_ra_Schedule", "-2", "in_hi_EditorNewPage", "LocNames");
        editor.Post(2, "in_tx_Name", "Intrinsic Nightly");
        String[] classes = { "SearchPortlet", "LoginPortlet", "JobHistoryPortlet", "SiteMapPortlet", "ManagedCommunitiesPortlet",
            "ExpertFoldersPortlet", "EODPortlet" };
        String strPage = AddIntrinsicPortlets(0, classes);

        assertFalse(strPage.contains("Exception"), strPage);
        for (int i = 0; i < classes.length; i++)
            assertTrue(strPage.contains("id=\"IntrinsicPortlet" + m_added.get(i) + "\""), classes[i] + " is drawn");
        int nSearch = strPage.indexOf("id=\"IntrinsicPortlet" + m_added.get(0) + "\"");
        assertTrue(strPage.indexOf("id=\"portletsearchbox\"", nSearch) > nSearch, "the search portlet holds a search box");
        assertTrue(strPage.contains("<input type=\"hidden\" name=\"in_hi_control\" value=\"bannerstart\">"));
        int nJobs = strPage.indexOf("id=\"IntrinsicPortlet" + m_added.get(2) + "\"");
        assertTrue(strPage.indexOf("Intrinsic Nightly", nJobs) > nJobs && strPage.indexOf("Intrinsic Nightly", nJobs) < strPage.indexOf("Portlet SiteMapPortlet"),
            "the job history lists the job that ran: " + strPage);
    }

    @Test
    void TheStandardHeaderIsDrawnAsThePageHeader()
    {
        assertTrue(AddIntrinsicPortlets(3, "StandardHeader").contains("id=\"ali-banner\""));
    }

    @Test
    void TheStandardFooterIsDrawnAsThePageFooter()
    {
        assertTrue(AddIntrinsicPortlets(4, "StandardFooter").contains("id=\"pt-footer\""));
    }
}
