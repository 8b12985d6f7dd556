/*
 * Drives the search server tuning and settings editors as an administrator over HTTP posts, then
 * checks both the pages they return and what reached the store. Open keeps the page shown on
 * opening a space in an EditorClient, so later calls can read that page's hidden fields, such as
 * the space ID. The static initializer sets a system property before any test opens an editor.
 * Config reads the global settings object that the editors write on finish, so the assertions
 * compare the posted fields with the stored settings. Tests that depend on setting 30 seed it
 * themselves rather than relying on its current value.
 */
package com.lansadex.portalpages.admin.serversettings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.admin.editors.bestbets.BestBetEditorTest;
import com.lansadex.server.IPTServerConfigSettings;
import com.lansadex.server.IPTUser;
import com.lansadex.server.impl.core.PTBestBets;
import com.lansadex.server.impl.core.PTStore;

class SearchServerPagesTest
{
    static
    {
        // Runs once, when the class is loaded, so the property is set before any test here opens
        // an editor; ServerSettingsTest calls the same method from its own initializer.
        ShowIndexingStatus();
    }

    /** The search server editor shows its indexing status pages when the configuration names them. */
    static void ShowIndexingStatus()
    {
        // A system property is global to the JVM, so once it is set it also holds for any later
        // test class in the same process.
        System.setProperty("portal.config.Search.IndexingStatus.value", "on");
    }

    private static IPTServerConfigSettings Config()
    {
        // Global object 53 is opened from the admin session with false as its second argument and
        // cast to the config settings interface; each assertion calls this again rather than
        // keeping one object in a field.
        return (IPTServerConfigSettings) PortalClient.AdminSession().OpenGlobalObject(53, false);
    }

    private static EditorClient Open(String strSpace)
    {
        EditorClient editor = new EditorClient();
        // The page shown on opening is kept in m_strPage, so hidden fields of that form, such as
        // in_hi_spaceID, can be read from it afterwards.
        editor.m_strPage = editor.m_client.Get("open=space&name=" + strSpace);
        return editor;
    }

    @Test
    void ABestBetMadeInItsSubEditorIsListedAndStoredWhenTheTuningEditorFinishes()
    {
        // A user is stored first so that the search run inside the best bet sub-editor has an
        // object to find by its name.
        IPTUser user = (IPTUser) PortalClient.AdminSession().GetObjectManagers(1).Create(1);
        user.SetName("Travel Desk Team");
        user.Store();
        EditorClient tuning = Open("SearchServerTuningEditor");
        // After the sub-editor is opened from the tuning page, its space ID is read from the
        // current page, because the posts that follow address the sub-editor's space and not the
        // tuning editor's.
        BestBetEditorTest.OpenFromTuning(tuning, "-1");
        String strID = tuning.Hidden("in_hi_spaceID");

        // the search box runs in the sub-editor's own space, and a result becomes a target
        String strPage = tuning.m_client.Post("", "in_hi_space", "BestBetEditor", "in_hi_spaceID", strID, "in_hi_control", "bannerstart",
            "in_tx_query", "travel desk team", "in_hi_rs", "11:i:10");
        // The first search result is offered as a check box with value 0, and the next post
        // selects it.
        assertTrue(strPage.contains("name=\"in_cb_selectedItem\" id=\"in_cb_selectedItem\" value=\"0\""), strPage);
        // Action 12 is posted with in_hi_add_delete 0 and the search string still empty; the final
        // assertion expects the found user to be the stored target.
        tuning.m_client.Post("", "in_hi_space", "BestBetEditor", "in_hi_spaceID", strID, "in_hi_control", "BestBetRepost",
            "in_hi_page", "BestBetEditorDP", "in_hi_PostToSelf", "12", "in_hi_add_delete", "0", "in_tx_searchstring", "");
        // The search string is sent with surrounding spaces and mixed case, and the list then
        // shows it as "travel desk", so " Travel Desk " is trimmed and lowercased before it is
        // listed.
        strPage = tuning.m_client.Post("", "in_hi_space", "BestBetEditor", "in_hi_spaceID", strID, "in_hi_control", "BestBetRepost",
            "in_hi_page", "BestBetEditorDP", "in_hi_PostToSelf", "2", "in_tx_searchstring", " Travel Desk ");

        assertTrue(strPage.contains("travel desk</a>"), strPage);
        assertTrue(PTBestBets.Targets("travel desk").isEmpty(), "stored only when the tuning editor finishes");
        // The sub-editor's answer is set as the tuning editor's current page before action 2 is
        // posted, so finishing starts from the list that now holds the new best bet.
        tuning.m_strPage = strPage;
        tuning.Post(2);
        // Only the first stored target is compared, and it is compared by object ID.
        assertEquals(user.GetObjectID(), PTBestBets.Targets("travel desk").get(0).GetObjectID());
    }

    @Test
    void ABestBetWithoutTargetsIsRefusedAndNotListed()
    {
        EditorClient tuning = Open("SearchServerTuningEditor");
        BestBetEditorTest.OpenFromTuning(tuning, "-1");
        // Finishing the sub-editor with a search string but no targets must show message 172.
        String strPage = tuning.Post(2, "in_tx_searchstring", "no targets here");
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:172]"), strPage);
        // Reopening the tuning space in the same client shows its list again, and the refused
        // string must not be there.
        assertFalse(tuning.m_client.Get("open=space&name=SearchServerTuningEditor").contains("no targets here"));
    }

    @Test
    void BannerFieldAliasesAreAddedRemovedAndStoredOnFinish()
    {
        Config().SetSetting(30, "PT1[2.0]");
        EditorClient tuning = Open("SearchServerTuningEditor");
        // Action 4 with in_hi_EditorNewPage moves the tuning editor to the named page.
        tuning.Post(4, "in_hi_EditorNewPage", "BannerFieldAlias");
        // Action 81 with one row posted adds a second row, which shows up as in_se_typeSelector_1.
        String strPage = tuning.Post(81, "in_hi_numFields", "1", "in_se_typeSelector_0", "1", "in_tx_weightInput_0", "2.0");
        assertTrue(strPage.contains("name=\"in_se_typeSelector_1\""), strPage);
        // Action 91 with in_cb_row_ 0 removes row 0 of two, so the row left is the former second
        // row, with type 2 selected.
        strPage = tuning.Post(91, "in_hi_numFields", "2", "in_se_typeSelector_0", "1", "in_tx_weightInput_0", "2.0",
            "in_se_typeSelector_1", "2", "in_tx_weightInput_1", "1.5", "in_cb_row_", "0");
        assertFalse(strPage.contains("name=\"in_se_typeSelector_1\""), strPage);
        assertTrue(strPage.contains("<option value=\"2\" selected=\"selected\""), strPage);

        // Finishing with one row of type 2 and weight 1.5 replaces the seeded "PT1[2.0]" with
        // "PT2[1.5]".
        tuning.Post(2, "in_hi_numFields", "1", "in_se_typeSelector_0", "2", "in_tx_weightInput_0", "1.5");
        assertEquals("PT2[1.5]", Config().GetSettingAsString(30));
    }

    @Test
    void WithoutAliasesLeavingThePageIsNoErrorAndAddFieldAddsARow()
    {
        // An empty setting gives the alias page no rows, so in_hi_numFields reads "0".
        Config().SetSetting(30, "");
        EditorClient tuning = Open("SearchServerTuningEditor");
        tuning.Post(4, "in_hi_EditorNewPage", "BannerFieldAlias");
        assertEquals("0", tuning.Hidden("in_hi_numFields"), tuning.m_strPage);
        // Leaving the page with a row count of zero must not give message 2567.
        String strPage = tuning.Post(4, "in_hi_EditorNewPage", "BestBetsList", "in_hi_numFields", tuning.Hidden("in_hi_numFields"));
        assertFalse(strPage.contains("[ptmsgs_portaladminmsgs:2567]"), strPage);

        tuning.Post(4, "in_hi_EditorNewPage", "BannerFieldAlias");
        // Adding a field when the count is 0 creates row index 0, and it must do so without
        // message 2567.
        strPage = tuning.Post(81, "in_hi_numFields", tuning.Hidden("in_hi_numFields"));
        assertTrue(strPage.contains("name=\"in_se_typeSelector_0\"") && !strPage.contains("[ptmsgs_portaladminmsgs:2567]"), strPage);
    }

    @Test
    void AliasesNamingOnePropertyTwiceOrNoneAtAllAreRefused()
    {
        Config().SetSetting(30, "PT1[2.0]");
        EditorClient tuning = Open("SearchServerTuningEditor");
        tuning.Post(4, "in_hi_EditorNewPage", "BannerFieldAlias");
        // Removing the only row and posting action 91 gives message 2566.
        String strPage = tuning.Post(91, "in_hi_numFields", "1", "in_se_typeSelector_0", "1", "in_tx_weightInput_0", "2.0", "in_cb_row_", "0");
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:2566]"), strPage);

        tuning.Post(81, "in_hi_numFields", "1", "in_se_typeSelector_0", "1", "in_tx_weightInput_0", "2.0");
        // On finish, two rows naming the same type 1 give message 2568, and the stored setting
        // stays as seeded.
        strPage = tuning.Post(2, "in_hi_numFields", "2", "in_se_typeSelector_0", "1", "in_tx_weightInput_0", "2.0",
            "in_se_typeSelector_1", "1", "in_tx_weightInput_1", "1.0");
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:2568]"), strPage);
        assertEquals("PT1[2.0]", Config().GetSettingAsString(30));
    }

    /** The main page's fields, and any others. */
    private static String[] Settings(String strHost, String strPort, String... others)
    {
        // The other fields of the main page get fixed values, so only the host and the port vary
        // between posts; the extra pairs are joined to these through PortalClient.Append.
        String[] fields = new String[] { "in_tx_IndexingHostName", strHost, "in_tx_IndexingPortNumber", strPort,
            "in_tx_MaxTermsForKeywordHighlighting", "50", "in_tx_MaxCharsPerDocument", "1000", "in_tx_NumCardsPerBulkImport", "10",
            "in_tx_FileSizePerBulkImport", "100", "in_tx_NumberOfDaysBetweenRepair", "7" };
        return PortalClient.Append(fields, others);
    }

    @Test
    void TheSearchServerSettingsAreStoredOnFinishAndABadPortIsRefused()
    {
        EditorClient editor = Open("SearchServerSettingsEditor");
        // Port 80 is refused with message 2036 naming the port, and the host posted with it must
        // not become the value of setting 79.
        String strPage = editor.Post(2, Settings("badporthost", "80"));
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:2036] = 80"), strPage);
        assertFalse("badporthost".equals(Config().GetSettingAsString(79)));

        editor.Post(2, Settings("searchhost", "15250"));
        assertEquals("searchhost", Config().GetSettingAsString(79));
        assertEquals(15250, Config().GetSettingAsInt(80));
        // A fresh editor opened after the finish shows the repair interval 7 that came from
        // Settings' fixed values.
        strPage = Open("SearchServerSettingsEditor").m_strPage;
        assertTrue(strPage.contains("name=\"in_tx_NumberOfDaysBetweenRepair\" class=\"formInputBoxText\" value=\"7\""), strPage);
    }

    @Test
    void TheIndexingStatusCountsTheStoreAndKeepsTheTypesChosenInItsPopUp()
    {
        EditorClient editor = Open("SearchServerSettingsEditor");
        // Valid main fields are posted along with the move to the IndexingStatus page, so that
        // leaving the main page is not refused.
        editor.Post(4, Settings("searchhost", "15250", "in_hi_EditorNewPage", "IndexingStatus"));
        // The pop-up is fetched by a GET on the editor's own space ID, and it must offer type 2.
        String strPopUp = editor.m_client.Get("space=SearchServerSettingsEditor&spaceID=" + editor.Hidden("in_hi_spaceID") + "&page=IndexingStatusPopUp");
        assertTrue(strPopUp.contains("<option value=\"2\">"), strPopUp);

        // the pop-up posts its choice with the page's form; a row is removed by its check box
        String strPage = editor.Post(61, "in_se_AddCategorySelect", "2", "in_cb_addAllUnused", "false");
        assertTrue(strPage.contains("name=\"in_cb_checkone\" value=\"2\""), strPage);
        // The row for type 2 must show the number of objects of that type in PTStore.
        int nGroups = PTStore.All(2).size();
        // (?s) lets .* run across lines, and the lazy .*? stops at the first tag end after the
        // type 2 check box, so the count must be the next text, as in ">5<" when PTStore holds
        // five such objects.
        assertTrue(strPage.matches("(?s).*value=\"2\" class=\"formCheckboxText\">.*?>" + nGroups + "<.*"), strPage);
        // Action 41 with the check box of row 33 removes that row before the finish with action 2.
        editor.Post(41, "in_cb_checkone", "33", "in_cb_addAllUnused", "false");
        editor.Post(2);

        // A new editor opened on the settings space shows what the finish kept: row 2 and no row
        // 33.
        editor = Open("SearchServerSettingsEditor");
        strPage = editor.Post(4, Settings("searchhost", "15250", "in_hi_EditorNewPage", "IndexingStatus"));
        assertTrue(strPage.contains("name=\"in_cb_checkone\" value=\"2\""), strPage);
        assertFalse(strPage.contains("name=\"in_cb_checkone\" value=\"33\""), strPage);
    }
}
