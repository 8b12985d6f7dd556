package com.lansadex.portalpages.browsing.editors.userprofile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTStore;

class UserProfileEditorTest
{
    /**
     * Until a profile page exists the editor answers with its own error. The administrator makes one
     * through the pages: a property of users, an intrinsic web service with profile data, and its
     * portlet whose admin preferences hold a category with the property. Then the administrator
     * and a user given right 40 open My Account › profile from the header and store a value.
     */
    @Test
    void AProfilePageMadeThroughThePagesOpensFromMyAccountAndKeepsWhatIsTyped()
    {
        PortalClient admin = new PortalClient();
        String strHome = admin.SignIn("administrator", "admin");
        String strNone = admin.Get(Link(admin.Get(Link(strHome, "PortalSettings")), "UserProfileEditor"));
        assertTrue(200 == admin.m_lastResponse.GetStatus() && strNone.contains("[ptmsgs_userprofile:1]"), strNone);

        EditorClient editor = new EditorClient();
        editor.Open(PTStore.PROPERTY, 0, PTStore.ROOT_FOLDER_ID);
        editor.FinishWithName("Favourite Colour");
        String strProperty = PTStore.PROPERTY + "," + EditorClient.Stored(PTStore.PROPERTY, "Favourite Colour").get(0).GetObjectID();
        editor.m_strPage = editor.m_client.Get("open=space&name=ObjPropMapEditor");
        String strUserRow = PortalClient.Find(editor.m_strPage, "(?s)classtypenames:1\\].*?propertyTreeOpen\\d*\\((\\d+)");
        editor.m_client.ChooseInTreePage(editor.m_client.Get(PortalClient.Find(editor.m_strPage, "window.open\\('[^?]*\\?([^']*name=Tree&[^']*)'")), strProperty);
        editor.Post(Integer.parseInt(PortalClient.Find(editor.m_strPage, "function propertyTreeGetValue\\d*\\(\\)\\s*\\{\\s*postToSelf\\('(\\d+)'")),
            PortalClient.Find(editor.m_strPage, "document.mainform.(in_hi_RowIndex\\d*).value"), strUserRow);
        editor.Post(2);

        editor.m_strPage = editor.m_client.Get("open=47&provEngName=IntrPortWS&mode=0&folderID=" + PTStore.ROOT_FOLDER_ID);
        editor.Post(4, "in_tx_PortletClassIdentifier", "EODPortlet", "in_hi_EditorNewPage", "AdvSettingsDP");
        editor.Post(4, "in_cb_Profile", "1", "in_hi_EditorNewPage", "WebServicePrefsDP");
        editor.Post(4, "in_tx_AdminPrefsSpace", "EODPortletPrefs", "in_hi_EditorNewPage", "LocNames");
        editor.Post(2, "in_tx_Name", "Profile Service", "in_ta_Description", "");
        int nServiceID = EditorClient.Stored(PTStore.WEBSERVICE, "Profile Service").get(0).GetObjectID();
        // the portlet editor's admin preferences button opens the category editor for the new portlet
        String strPortlet = editor.OpenByName("PortMainPortletEditor", PTStore.GADGET, 0, "&creatorCLASSID=47&creatorID=" + nServiceID);
        editor.m_strPage = editor.m_client.Get(PortalClient.Find(strPortlet, "window.open\\('[^?]*\\?([^']*name=EODPortletPrefs[^']*)'").replace("&amp;", "&"));
        editor.Post(73, "in_hi_NewCtg", "Tastes", "in_hi_NewCtgDesc", "");
        editor.ChooseInTree("Class=36", strProperty);
        editor.Post(2);
        editor.m_strPage = strPortlet;
        editor.FinishWithName("About Me");

        editor.Open(PTStore.USER, 0, PTStore.ROOT_FOLDER_ID);
        editor.Post(2, "in_tx_CreateName", "pblue", "in_pw_CreateLogin", "secret4", "in_pw_ConfirmLogin", "secret4");
        editor.Open(PTStore.USERGROUP, 0, PTStore.ROOT_FOLDER_ID);
        editor.ChooseInTree("Class=2%2C1", PTStore.USER + "," + EditorClient.Stored(PTStore.USER, "pblue").get(0).GetObjectID());
        editor.Post(4, "in_hi_EditorNewPage", "GroupActivityRightsDP");
        editor.ChooseInTree("name=ActivityRightsTree", PTStore.ACTIVITYRIGHT + ",40");
        editor.FinishWithName("Profile Editors");

        Type(admin, strHome, "Teal");
        PortalClient user = new PortalClient();
        Type(user, user.SignIn("pblue", "secret4"), "Olive");
    }

    /** The link to that space on the page. */
    private static String Link(String strPage, String strSpace)
    {
        return PortalClient.Find(strPage, "\\?([^\"']*name=" + strSpace + "&amp;[^\"']*)").replace("&amp;", "&");
    }

    /** Opens the profile from the header's My Account, types the value, finishes, and sees it on reopening. */
    private static void Type(PortalClient client, String strHome, String strValue)
    {
        String strLink = Link(client.Get(Link(strHome, "PortalSettings")), "UserProfileEditor");
        String strPage = client.Get(strLink);
        client.Post("", "in_hi_space", PortalClient.Hidden(strPage, "in_hi_space"), "in_hi_spaceID", PortalClient.SpaceID(strPage),
            "in_hi_control", PortalClient.Hidden(strPage, "in_hi_control"), "in_hi_page", PortalClient.Hidden(strPage, "in_hi_page"),
            "in_hi_PostToSelf", "2", PortalClient.Find(strPage, "name=\"(in_tx_Item\\d+)\""), strValue);
        String strReopened = client.Get(strLink);
        assertTrue(strReopened.contains("Tastes") && strReopened.contains("value=\"" + strValue + "\""), strReopened);
    }
}
