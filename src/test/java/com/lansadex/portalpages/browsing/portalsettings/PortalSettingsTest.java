/*
 * Tests of the account settings editors, each run as its own new user made in the store and signed
 * in through the login. An editor is opened with OpenEditor, and its repost then sends the space,
 * control, page and PostToSelf fields with the settings. The save posts use 2, and the cancel post
 * uses 3. Results are checked on the pages rendered afterwards, in the reopened editor's HTML, or
 * in the stored user.
 */
package com.lansadex.portalpages.browsing.portalsettings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.browsing.directory.DirTest;
import com.lansadex.server.IPTObject;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class PortalSettingsTest
{
    private static String OpenEditor(PortalClient client, String strSpace)
    {
        // The reply is the editor's HTML, which the tests read to see the values it shows as
        // stored.
        return client.Get("open=space&name=" + strSpace + "&control=EditorStart&editorType=10");
    }

    private static PTObject NewUser(String strLogin, String strPassword)
    {
        // The user is made with id 0, and its login serves as both its name and its LoginName,
        // with authentication source 1.
        PTObject user = new PTObject(PTStore.USER, 0, strLogin).Set("LoginName", strLogin).Set("Password", strPassword)
            .Set("AuthenticationSourceID", Integer.valueOf(1));
        PTStore.Add(user);
        // OwnerID is set from the object id read after PTStore.Add, so the user owns itself.
        user.Set("OwnerID", Integer.valueOf(user.GetObjectID()));
        return user;
    }

    private static PortalClient SignIn(String strUser, String strPassword)
    {
        // Each call starts a new client, so every sign-in has its own session.
        PortalClient client = new PortalClient();
        client.SignIn(strUser, strPassword);
        return client;
    }

    @Test
    void TheAccountPageListsTheSettingsEditors()
    {
        String strPage = PortalClient.Administrator().Get("open=space&name=PortalSettings");
        for (String strSpace : new String[] { "DisplayOpt", "LocaleSettings", "SearchSettings", "PasswordManagerAS", "ChangePassword" })
            assertTrue(strPage.contains("name=" + strSpace + "&amp;"), strSpace + " is listed");
    }

    @Test
    void DisplayOptionsStoreTheGreetingThatTheHomePageShowsAndCancelStoresNothing()
    {
        NewUser("greeter", "secret1");
        PortalClient client = SignIn("greeter", "secret1");
        OpenEditor(client, "DisplayOpt");
        // PostToSelf 3 sends a greeting that must not be kept.
        client.Post("", "in_hi_space", "DisplayOpt", "in_hi_control", "DisplayOptRepostControl", "in_hi_page", "DisplayOptionsMainDP",
            "in_hi_PostToSelf", "3", "in_tx_greeting", "Cancelled greeting");
        assertFalse(client.Get("open=space&name=MyPage").contains("Cancelled greeting"));

        OpenEditor(client, "DisplayOpt");
        // PostToSelf 2 saves the greeting, and both My Page and the reopened editor then show it.
        client.Post("", "in_hi_space", "DisplayOpt", "in_hi_control", "DisplayOptRepostControl", "in_hi_page", "DisplayOptionsMainDP",
            "in_hi_PostToSelf", "2", "in_ra_PortalStyle", "3", "in_tx_greeting", "Good day, greeter", "in_ra_OpenWin", "1");
        assertTrue(client.Get("open=space&name=MyPage").contains("Good day, greeter"));
        assertTrue(OpenEditor(client, "DisplayOpt").contains("value=\"Good day, greeter\""));
    }

    @Test
    void ADocumentFoundBySearchOpensInANewWindowWhenTheDisplayOptionsSaySo()
    {
        NewUser("popper", "secret1");
        PortalClient client = SignIn("popper", "secret1");
        // The card's name holds "Popword", so the lower-case query below finds it.
        int nCardID = ((IPTObject) DirTest.Card(PortalClient.AdminSession(), 1, "Popword report", "http://127.0.0.1/report")).GetObjectID();
        OpenEditor(client, "DisplayOpt");
        client.Post("", "in_hi_space", "DisplayOpt", "in_hi_control", "DisplayOptRepostControl", "in_hi_page", "DisplayOptionsMainDP",
            "in_hi_PostToSelf", "2", "in_ra_PortalStyle", "3", "in_tx_greeting", "", "in_ra_OpenWin", "1");
        String strPage = client.Post("", "in_hi_space", "SearchResult", "in_hi_control", "bannerstart", "in_tx_query", "popword");
        // The capture is the whole opening anchor tag of the card's open link, so its attributes
        // can be checked for target="_blank".
        String strLink = PortalClient.Find(strPage, "(<a href=\"[^\"]*open=18&amp;objID=" + nCardID + "&amp;mode=2\"[^>]*>)");
        assertTrue(strLink.contains("target=\"_blank\""), strLink);
    }

    @Test
    void LocaleSettingsChangeTheTimeZoneAndLanguageThatPagesUse()
    {
        NewUser("traveller", "secret1");
        PortalClient client = SignIn("traveller", "secret1");
        OpenEditor(client, "LocaleSettings");
        client.Post("", "in_hi_space", "LocaleSettings", "in_hi_control", "LocaleSettingsRepost", "in_hi_page", "LocaleMain",
            "in_hi_PostToSelf", "2", "in_se_TZ", "Europe/Berlin", "in_se_Lang", "de-DE");
        String strPage = OpenEditor(client, "LocaleSettings");
        // After the save, the reopened editor marks both the time zone and the language option as
        // selected.
        assertTrue(strPage.contains("<option value=\"Europe/Berlin\" selected=\"selected\">"), strPage);
        assertTrue(strPage.contains("<option value=\"de-DE\" selected=\"selected\">"));
    }

    @Test
    void SearchSettingsLeaveOutTheObjectTypesThatTheUserUnchecks()
    {
        NewUser("searcher", "secret1");
        PortalClient client = SignIn("searcher", "secret1");
        // A folder and a user both match "settingsword", so with every type searched the count
        // shows two results.
        PTStore.Add(new PTObject(PTStore.FOLDER, 0, "Settingsword folder").Set("ParentFolderID", Integer.valueOf(1)));
        NewUser("settingsword", "x");
        String strPage = client.Post("", "in_hi_space", "SearchResult", "in_hi_control", "bannerstart", "in_tx_query", "settingsword");
        assertTrue(strPage.contains("1 - 2 / 2"), strPage);

        OpenEditor(client, "SearchSettings");
        // in_cb_ret_users is left out, as a browser leaves out an unchecked box, so users are no
        // longer searched.
        client.Post("", "in_hi_space", "SearchSettings", "in_hi_control", "EditorRepost", "in_hi_page", "SearchSettings", "in_hi_PostToSelf", "2",
            "in_cb_ret_cards", "on", "in_cb_ret_folders", "on", "in_cb_ret_communities", "on", "in_cb_ret_pages", "on",
            "in_cb_ret_portlets", "on", "in_cb_ret_content", "on", "in_ra_limitbylocale", "n", "in_se_pagesize", "20");
        assertFalse(OpenEditor(client, "SearchSettings").contains("name=\"in_cb_ret_users\" id=\"in_cb_ret_users\" class=\"formCheckboxText\" checked"));
        strPage = client.Post("", "in_hi_space", "SearchResult", "in_hi_control", "bannerstart", "in_tx_query", "settingsword");
        // Only the folder is found now, so the count falls from two to one.
        assertTrue(strPage.contains("1 - 1 / 1"), strPage);
        assertTrue(strPage.contains("Settingsword folder"));
    }

    @Test
    void ASavedSearchRenamedAgainAfterAnEmptyNameWasRefusedKeepsOnlyItsNewName()
    {
        NewUser("renamer", "secret1");
        PortalClient client = SignIn("renamer", "secret1");
        PTStore.Add(new PTObject(PTStore.FOLDER, 0, "Renameword folder").Set("ParentFolderID", Integer.valueOf(1)));
        String strPage = client.Post("", "in_hi_space", "SearchResult", "in_hi_control", "bannerstart", "in_tx_query", "renameword");
        // The search result page opens its save dialog with window.open under the window name
        // SaveSearchDP. The captured query is unescaped from "&amp;" before it is requested.
        String strPopUp = client.Get(PortalClient.Find(strPage, "window.open\\('[^']*\\?([^']*)','SaveSearchDP'").replace("&amp;", "&"));
        // The search is saved through the dialog's own space id, found in the dialog's hidden
        // in_hi_spaceID field.
        client.Post("", "in_hi_space", "SearchResult", "in_hi_spaceID", PortalClient.Hidden(strPopUp, "in_hi_spaceID"),
            "in_hi_control", "savesearch", "in_tx_ss_name", "Old name");

        String[] fields = { "in_hi_space", "SearchSettings", "in_hi_control", "EditorRepost", "in_hi_page", "SearchSettings", "in_hi_PostToSelf", "2",
            "in_cb_ret_cards", "on", "in_cb_ret_folders", "on", "in_cb_ret_users", "on", "in_cb_ret_communities", "on", "in_cb_ret_pages", "on",
            "in_cb_ret_portlets", "on", "in_cb_ret_content", "on", "in_ra_limitbylocale", "n", "in_se_pagesize", "10" };
        assertTrue(OpenEditor(client, "SearchSettings").contains("value=\"Old name\""));
        // PortalClient.Append adds the name field for the first saved search to the shared fields.
        // An empty name is refused, which the reply shows with this message key.
        strPage = client.Post("", PortalClient.Append(fields, "in_tx_ss_0", ""));
        assertTrue(strPage.contains("[ptmsgs_portalbrowsingmsgs:1861]"), strPage);
        client.Post("", PortalClient.Append(fields, "in_tx_ss_0", "New name"));
        strPage = OpenEditor(client, "SearchSettings");
        assertTrue(strPage.contains("value=\"New name\""), strPage);
        // The old name must be gone after the second rename, not kept beside the new one.
        assertFalse(strPage.contains("value=\"Old name\""), "the old name is no longer stored");
    }

    @Test
    void ChangePasswordRefusesAWrongOldPasswordAndAMismatchThenTheNewPasswordSignsIn()
    {
        PTObject user = NewUser("changer", "oldpass1");
        PortalClient client = SignIn("changer", "oldpass1");
        OpenEditor(client, "ChangePassword");
        String strPage = client.Post("", "in_hi_space", "ChangePassword", "in_hi_control", "EditorRepost", "in_hi_page", "ChangePassword",
            "in_hi_PostToSelf", "2", "in_pw_OldPassword", "wrongpass", "in_pw_NewPassword", "newpass1", "in_pw_ConfirmNewPassword", "newpass1");
        // A wrong old password is refused with this message key, and the stored password stays the
        // same.
        assertTrue(strPage.contains("[ptmsgs_portalbrowsingmsgs:1292]"), strPage);
        assertEquals("oldpass1", user.GetString("Password"));

        strPage = client.Post("", "in_hi_space", "ChangePassword", "in_hi_control", "EditorRepost", "in_hi_page", "ChangePassword",
            "in_hi_PostToSelf", "2", "in_pw_OldPassword", "oldpass1", "in_pw_NewPassword", "newpass1", "in_pw_ConfirmNewPassword", "newpass2");
        // A confirmation that differs from the new password is refused with a different key.
        assertTrue(strPage.contains("[ptmsgs_portalbrowsingmsgs:1290]"), strPage);
        assertEquals("oldpass1", user.GetString("Password"));

        client.Post("", "in_hi_space", "ChangePassword", "in_hi_control", "EditorRepost", "in_hi_page", "ChangePassword",
            "in_hi_PostToSelf", "2", "in_pw_OldPassword", "oldpass1", "in_pw_NewPassword", "newpass1", "in_pw_ConfirmNewPassword", "newpass1");
        assertEquals("newpass1", user.GetString("Password"));
        // A new client signs in with the new password and reaches My Page.
        assertTrue(SignIn("changer", "newpass1").Get("open=space&name=MyPage").contains("<title>My Page</title>"));
        // Signing in with the old password now fails, and the refusal is read from that client's
        // last response body.
        assertTrue(SignIn("changer", "oldpass1").m_lastResponse.GetBodyAsString().contains("Wrong password"), "the old password no longer signs in");
    }

    @Test
    void GuestsCannotChangeAPassword()
    {
        // A client that never signed in is a guest, so the editor refuses access.
        String strPage = OpenEditor(new PortalClient(), "ChangePassword");
        assertTrue(strPage.contains("Access to ChangePassword is denied."), strPage);
    }
}
