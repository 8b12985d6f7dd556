package com.lansadex.portalpages.browsing.objectselection.communities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.IPTCommunity;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTStore;

public class CommunitySelectionTest
{
    /** A community with one page, which holds the portlets; returns its id. */
    public static int Community(String strName, int... anPortletIDs)
    {
        IPTSession session = PortalClient.AdminSession();
        IPTCommunity community = (IPTCommunity) session.GetCommunities().Create(1);
        ((IPTObject) community).SetName(strName);
        ((IPTObject) community).Store();
        IPTPage page = (IPTPage) session.GetPages().Create(community.GetAdminFolderID());
        page.SetName(strName + " Home");
        for (int nPortletID : anPortletIDs)
            page.AddPortlet(nPortletID, 1);
        ((IPTObject) page).Store();
        community.AssignPages(new int[] { ((IPTObject) page).GetObjectID() });
        return ((IPTObject) community).GetObjectID();
    }

    /** Chooses the community in the community chooser that the menu opens and finishes; returns the page shown. */
    public static String Join(PortalClient client, int nCommunityID)
    {
        String strList = Offered(client);
        String strSpaceID = PortalClient.SpaceID(strList);
        String strIndex = PortalClient.Find(strList, "name=\"in_hi_ID_(\\d+)\" value=\"" + nCommunityID + "\"");
        return client.Post("", "in_hi_space", "CommunitySelection", "in_hi_spaceID", strSpaceID, "in_hi_control", "ObjectSelectRepost",
            "in_hi_page", "CommunitySelectionTopFrame", "in_hi_PostToSelf", "2",
            "in_cb_Object", strIndex, "in_hi_ID_" + strIndex, "" + nCommunityID, "in_hi_Name_" + strIndex, "c");
    }

    /** Opens the community chooser that the menu opens; returns the list of the communities it offers. */
    static String Offered(PortalClient client)
    {
        String strFrames = client.Get("open=space&name=CommunitySelection&control=EditorStart&editorType=1&parentid=2&parentname=MyPage");
        String strSpaceID = PortalClient.Find(strFrames, "spaceID=(\\d+)&amp;control=SelectFrame");
        return client.Get("space=CommunitySelection&spaceID=" + strSpaceID + "&control=SelectFrameCheckAccess&page=CommunitySelectionTopFrame");
    }

    /** A community made in its editor from a template made in its editor, in the root folder; returns its id. */
    public static int EditorCommunity(EditorClient editor, String strName)
    {
        int nTemplateID = editor.Create(PTStore.COMMUNITYTEMPLATE, strName + " Template").GetObjectID();
        editor.m_strPage = editor.m_client.Get("open=512&mode=0&folderID=1&ctID=" + nTemplateID);
        editor.FinishWithName(strName);
        return EditorClient.Stored(PTStore.COMMUNITY, strName).get(0).GetObjectID();
    }

    @Test
    void AChosenCommunityIsJoinedAndShowsInTheMyPagesMenu()
    {
        int nChosen = Community("Chosen Gardening");
        int nOther = Community("Other Cooking");
        PortalClient client = PortalClient.Administrator();

        Join(client, nChosen);

        assertTrue(PTStore.Get(PTStore.COMMUNITY, nChosen).GetList("Users").contains(Integer.valueOf(PTStore.ADMIN_USER_ID)));
        assertFalse(PTStore.Get(PTStore.COMMUNITY, nOther).GetList("Users").contains(Integer.valueOf(PTStore.ADMIN_USER_ID)));
        String strMyPage = client.Get("open=space&name=MyPage");
        assertTrue(strMyPage.contains("Chosen Gardening"), strMyPage);
        assertFalse(strMyPage.contains("Other Cooking"), strMyPage);
    }

    /** The My Communities menu lists a joined community once, with the menu's actions. */
    @Test
    void AJoinedCommunityIsListedOnceInTheMyCommunitiesMenu()
    {
        int nCommunityID = Community("Single Rowing");
        PortalClient client = PortalClient.Administrator();
        Join(client, nCommunityID);

        String strMyPage = client.Get("open=space&name=MyPage");
        String strMenu = strMyPage.substring(strMyPage.indexOf("id=\"pt-nav-mycommunities\""));
        strMenu = strMenu.substring(0, strMenu.indexOf("</td>"));
        assertEquals(1, strMenu.split(">Single Rowing<", -1).length - 1, strMenu);
        assertTrue(strMenu.contains("name=UnsubscribeCommunities"), strMenu);
    }

    /** A community made in its editor, whose security page lists only the administrators, is not offered to a user made in the user editor. */
    @Test
    void ACommunityOnlyTheAdministratorsMayReachIsNotOfferedToAUser()
    {
        EditorClient editor = new EditorClient();
        EditorCommunity(editor, "Private Board");
        String strUserEditor = editor.m_client.Get("open=1&mode=0&folderID=1");
        editor.m_client.Post("", "in_hi_space", "UserEditor", "in_hi_spaceID", PortalClient.SpaceID(strUserEditor), "in_hi_control", "UserRepost",
            "in_hi_page", "UsrMain", "in_hi_PostToSelf", "2", "in_tx_CreateName", "rbrown", "in_pw_CreateLogin", "secret2", "in_pw_ConfirmLogin", "secret2");
        PortalClient user = new PortalClient();
        user.SignIn("rbrown", "secret2");

        String strList = Offered(user);
        assertFalse(strList.contains("Private Board"), strList);
    }
}
