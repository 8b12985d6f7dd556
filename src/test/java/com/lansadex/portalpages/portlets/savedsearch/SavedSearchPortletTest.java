/*
 * Checks saved-search portlets end to end: saved searches built through the SavedSearchEditor or
 * straight through the session API, the portlet each gets (the first id in its PortletList), that
 * portlet drawn on the administrator's My Page, and its preferences editors writing
 * AdminGadgetSetting values on the gadget. Each test records its portlet id in m_nPortletID, and
 * RemovePortlet takes it off the administrator's current My Page after the test, since the store
 * is shared between tests. Folders under folder 1 named with a distinctive word serve as search
 * targets.
 */
package com.lansadex.portalpages.portlets.savedsearch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.browsing.directory.DirTest;
import com.lansadex.portalpages.browsing.myportal.editpage.EditPageLayoutTest;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTSavedSearch;
import com.lansadex.server.IPTSearchRequest;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class SavedSearchPortletTest
{
    /**
     * Set by each test once its portlet exists; RemovePortlet reads it after the test.
     */
    private int m_nPortletID = 0;

    @AfterEach
    void RemovePortlet()
    {
        IPTPage page = (IPTPage) PortalClient.AdminSession().GetSessionInfo().GetCurrentMyPage(0);
        page.RemovePortlet(m_nPortletID);
        // Store makes the removal persist for the next test's My Page.
        page.Store();
    }

    /** A saved search of the text, at most nMax results, that returns the property. */
    private static IPTSavedSearch SavedSearch(IPTSession session, String strText, int nMax, PTObject prop)
    {
        IPTSavedSearch saved = (IPTSavedSearch) session.GetSavedSearches().Create(1);
        IPTSearchRequest request = session.GetSearchRequest();
        // The maximum goes in as request setting 11; with nMax 2 only two of three matching
        // folders are shown later.
        request.SetSettings(11, Integer.valueOf(nMax));
        saved.SetSearchQuery(request.CreateBasicQuery(strText, "en"));
        saved.SetSearchRequest(request);
        // Only this one property is returned with each result, which is what the portlet then
        // displays.
        saved.SetReturnProps(new int[] { prop.GetObjectID() });
        ((com.lansadex.server.IPTObject) saved).Store();
        return saved;
    }

    @Test
    void ThePortletThatASavedSearchMakesShowsItsResultsOnMyPage()
    {
        DirTest.Folder(PortalClient.AdminSession(), 1, "Ledgerword archive");
        EditorClient editor = new EditorClient();
        editor.OpenByName("SavedSearchEditor", PTStore.SAVEDSEARCH, 0, "");
        // The filter form is posted while moving to LocNames: full text, top operator and the
        // directory check box.
        editor.Post(4, "in_hi_EditorNewPage", "LocNames", "in_hi_isfilterform", "true", "in_tx_fulltext", "ledgerword", "in_ra_topoperator", "and",
            "in_cb_KnowledgeDirCB", "on");
        editor.Post(2, "in_tx_Name", "Ledger search", "in_ta_Description", "");
        // Finishing the saved search gives it a portlet, taken as the first id of its PortletList.
        m_nPortletID = EditorClient.Stored(PTStore.SAVEDSEARCH, "Ledger search").get(0).GetList("PortletList").get(0).intValue();

        String strPage = EditPageLayoutTest.AddToMyPage(m_nPortletID);
        int nPortlet = strPage.indexOf("id=\"IntrinsicPortlet" + m_nPortletID + "\"");
        // nPortlet > 0 rejects a missing portlet (indexOf gives -1), and the folder name must
        // appear after the portlet's start.
        assertTrue(nPortlet > 0 && strPage.indexOf("Ledgerword archive", nPortlet) > 0, strPage);
    }

    @Test
    void TheMoreLinkOfASavedSearchPortletShowsAllTheResultsOfItsSearch()
    {
        // Letters a to l make 12 matching folders, so the first result page later reads "1 - 10 /
        // 12".
        for (char c = 'a'; c <= 'l'; c++)
            DirTest.Folder(PortalClient.AdminSession(), 1, "Moreword " + c);
        EditorClient search = new EditorClient();
        search.OpenByName("SavedSearchEditor", PTStore.SAVEDSEARCH, 0, "");
        search.FinishWithName("More search", "in_hi_isfilterform", "true", "in_tx_fulltext", "moreword", "in_ra_topoperator", "and", "in_cb_KnowledgeDirCB", "on");
        m_nPortletID = EditorClient.Stored(PTStore.SAVEDSEARCH, "More search").get(0).GetList("PortletList").get(0).intValue();
        EditPageLayoutTest.AddToMyPage(m_nPortletID);

        // the portlet's more link posts the portlet's form with its action (35 and the portlet id)
        PortalClient client = PortalClient.Administrator();
        // (?s) lets .*? span lines, and the lazy match stops at the first </form> after this
        // portlet's form.
        String strForm = PortalClient.Find(client.Get("open=space&name=MyPage"), "(?s)(<form[^>]*\"IntrinsicPortletForm" + m_nPortletID + "\".*?</form>)");
        assertTrue(strForm.contains("name=\"in_hi_resultPage" + m_nPortletID + "\""), strForm);
        // PostToSelf is "35" followed by the portlet id, so portlet 204 would post "35204", with
        // result page 1.
        String strPage = client.Post("", "in_hi_space", PortalClient.Hidden(strForm, "in_hi_space"), "in_hi_spaceID", PortalClient.Hidden(strForm, "in_hi_spaceID"),
            "in_hi_control", PortalClient.Hidden(strForm, "in_hi_control"), "in_hi_PostToSelf", "35" + m_nPortletID, "in_hi_resultPage" + m_nPortletID, "1");
        assertTrue(strPage.contains("1 - 10 / 12"), strPage);
    }

    @Test
    void ThePreferencesOfTheSavedSearchEditorsPortletShowItsDefaultDisplayPropertiesAndStoreAChange()
    {
        EditorClient search = new EditorClient();
        search.OpenByName("SavedSearchEditor", PTStore.SAVEDSEARCH, 0, "");
        search.FinishWithName("Column search");
        m_nPortletID = EditorClient.Stored(PTStore.SAVEDSEARCH, "Column search").get(0).GetList("PortletList").get(0).intValue();

        // reached from My Page's Edit Portlet Preferences, whose link of this portlet goes through the gateway
        EditPageLayoutTest.AddToMyPage(m_nPortletID);
        EditorClient prefs = new EditorClient();
        // The My Page link to EditGadgetPrefs is HTML-escaped, so &amp; is turned back into &
        // before requesting the list.
        String strList = prefs.m_client.Get(PortalClient.Find(prefs.m_client.Get("open=space&name=MyPage"), "\\?([^'?]*name=EditGadgetPrefs[^']*)'").replace("&amp;", "&"));
        // The host is cut from this portlet's preferences URL (matched by _id_), and the gateway's
        // redirect Location is read rather than followed.
        String strLocation = prefs.m_client.Send("GET", PortalClient.Find(strList, "OpenPortletPrefsWindow\\('http://[^/]*([^']*_" + m_nPortletID + "_[^']*)'")).GetLocation();
        // Only the query after '?' is passed on, as Get takes a query string.
        prefs.m_strPage = prefs.m_client.Get(strLocation.substring(strLocation.indexOf('?') + 1));
        assertFalse(prefs.m_strPage.contains("[ptmsgs_portletsmsgs:76]"), prefs.m_strPage);
        // A new portlet shows Name and Last Modified as its display properties by default.
        assertTrue(prefs.m_strPage.contains("&nbsp;Name</td>") && prefs.m_strPage.contains("&nbsp;Last Modified</td>"), prefs.m_strPage);
        // the second display property moved to the top, then finish
        prefs.Post(133, "in_hi_RowIndex1", "1", "in_hi_MoveAction1", "1");
        prefs.Post(2);
        // Entries are a property id plus an orientation letter (compare label id + "c" below), so
        // the moved entry now leads the list.
        assertEquals("4c,1c", PTStore.Get(PTStore.GADGET, m_nPortletID).Get("AdminGadgetSetting:DISPLAYFLDS"));
    }

    @Test
    void ADisplayPropertySetToShowAsARowInThePreferencesStaysARowInTheEditorAndThePortlet()
    {
        DirTest.Folder(PortalClient.AdminSession(), 1, "Rowword archive");
        EditorClient search = new EditorClient();
        search.OpenByName("SavedSearchEditor", PTStore.SAVEDSEARCH, 0, "");
        search.FinishWithName("Row search", "in_hi_isfilterform", "true", "in_tx_fulltext", "rowword", "in_ra_topoperator", "and", "in_cb_KnowledgeDirCB", "on");
        m_nPortletID = EditorClient.Stored(PTStore.SAVEDSEARCH, "Row search").get(0).GetList("PortletList").get(0).intValue();

        // the row radio of the second display property (Last Modified) posts the list's action, then finish
        EditorClient prefs = new EditorClient();
        // PrefType=1 opens the preferences space directly by name rather than through My Page.
        String strOpen = "open=space&name=SavedSearchPortletPrefs&control=EditorStart&PortletID=" + m_nPortletID + "&PrefType=1";
        prefs.m_strPage = prefs.m_client.Get(strOpen);
        // Action 136 posts both rows' orientation radios: row 0 stays c and row 1, Last Modified,
        // becomes r.
        prefs.Post(136, "in_hi_RowIndex1", "1", "in_ra_Orientation01", "c", "in_ra_Orientation11", "r");
        prefs.Post(2);
        String strReopened = prefs.m_client.Get(strOpen);
        // Reopening shows the r radio of row 1 checked, so the choice was stored.
        assertTrue(strReopened.contains("name=\"in_ra_Orientation11\" checked=\"checked\" value=\"r\""), strReopened);

        String strPage = EditPageLayoutTest.AddToMyPage(m_nPortletID);
        // Shown as a row, the property appears with a "Last Modified:" label cell in the portlet.
        assertTrue(strPage.contains(">Last Modified:</td>"), strPage);
    }

    @Test
    void ASavedSearchPortletShowsTheResultsOfItsSearchAndItsPreferencesChooseAnother()
    {
        // the results show a property of the objects found
        PTObject label = new PTObject(PTStore.PROPERTY, 0, "Snap label").Set("Type", Integer.valueOf(8)).Set("Col65536", Integer.valueOf(8));
        PTStore.Add(label);
        for (String strName : new String[] { "Snapword alpha", "Snapword beta", "Snapword gamma", "Otherword delta" })
        {
            PTObject folder = new PTObject(PTStore.FOLDER, 0, strName).Set("ParentFolderID", Integer.valueOf(1));
            PTStore.Add(folder);
            java.util.List<Object[]> values = new java.util.ArrayList<Object[]>();
            values.add(new Object[] { Integer.valueOf(label.GetObjectID()), "Label of " + strName });
            // PropertyData is a list of [property id, value] pairs; each folder gets one label
            // value naming itself.
            folder.Set("PropertyData", values);
        }
        IPTSession session = PortalClient.AdminSession();
        // Three folders match "snapword" but at most two are returned; the other search allows
        // ten.
        IPTSavedSearch snap = SavedSearch(session, "snapword", 2, label);
        IPTSavedSearch other = SavedSearch(session, "otherword", 10, label);
        snap.StoreResultPortlet("Snapshot portlet", 1, false);
        // The portlet id is reread from the store entry of the saved search after
        // StoreResultPortlet.
        m_nPortletID = PTStore.Get(PTStore.SAVEDSEARCH, ((com.lansadex.server.IPTObject) snap).GetObjectID()).GetList("PortletList").get(0).intValue();
        PortalClient client = PortalClient.Administrator();

        // the preferences editor stores its settings; then the portlet shows the results
        String strPage = client.Get("open=space&name=SavedSearchPortletPrefs&control=EditorStart&PortletID=" + m_nPortletID + "&PrefType=2");
        client.Post("", "in_hi_space", "SavedSearchPortletPrefs", "in_hi_spaceID", PortalClient.SpaceID(strPage), "in_hi_control", "SavedSearchPortletPrefsRepost", "in_hi_page", "SavedSearchPortletPrefs",
            "in_hi_PostToSelf", "2", "in_hi_savedsearchid", String.valueOf(((com.lansadex.server.IPTObject) snap).GetObjectID()));
        // The title comes from the portlet's name given to StoreResultPortlet.
        assertEquals("Snapshot portlet", PTStore.Get(PTStore.GADGET, m_nPortletID).Get("AdminGadgetSetting:SRCHTITLE"));
        assertEquals(label.GetObjectID() + "c", PTStore.Get(PTStore.GADGET, m_nPortletID).Get("AdminGadgetSetting:DISPLAYFLDS"), "the display fields are kept");

        IPTPage page = (IPTPage) session.GetSessionInfo().GetCurrentMyPage(0);
        // The portlet is put on My Page directly through the page API rather than through Add
        // Portlets.
        page.AddPortlet(m_nPortletID, 1);
        page.Store();
        strPage = client.Get("open=space&name=MyPage");
        assertTrue(strPage.contains("Label of Snapword alpha") && strPage.contains("Label of Snapword beta"), strPage);
        assertFalse(strPage.contains("Label of Snapword gamma"), "no more results than the saved search's own maximum");

        // choosing another saved search in the preferences: the portlet follows
        strPage = client.Get("open=space&name=SavedSearchPortletPrefs&control=EditorStart&PortletID=" + m_nPortletID + "&PrefType=2");
        // The same repost with the other search's id switches the portlet to that search.
        client.Post("", "in_hi_space", "SavedSearchPortletPrefs", "in_hi_spaceID", PortalClient.SpaceID(strPage), "in_hi_control", "SavedSearchPortletPrefsRepost", "in_hi_page", "SavedSearchPortletPrefs",
            "in_hi_PostToSelf", "2", "in_hi_savedsearchid", String.valueOf(((com.lansadex.server.IPTObject) other).GetObjectID()));
        strPage = client.Get("open=space&name=MyPage");
        assertTrue(strPage.contains("Label of Otherword delta"), strPage);
        // None of the first search's results may remain after the switch.
        assertFalse(strPage.contains("Label of Snapword alpha"));
    }
}
