/*
 * Gives profile community 2 a page by choosing a new page template in the user profile manager
 * editor. It then creates a user and follows the SetCommunity link with that user's ProfileID from
 * the user editor. The profile page must render and belong to community 2.
 */
package com.lansadex.portalpages.admin.editors.user;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTStore;

class UserProfilePageTest
{
    /**
     * The profile manager editor gives the profile community a page; the profile link of a stored
     * user in the user editor opens that page.
     */
    @Test
    void TheProfileLinkOfAUserShowsTheProfileCommunitysPageForThatUser()
    {
        EditorClient template = new EditorClient();
        template.OpenByName("PageTemplateEditor", PTStore.PAGETEMPLATE, 0, "");
        template.FinishWithName("Profile Layout");
        int nTemplateID = EditorClient.Stored(PTStore.PAGETEMPLATE, "Profile Layout").get(0).GetObjectID();
        EditorClient manager = new EditorClient();
        manager.m_strPage = manager.m_client.Get("open=space&name=UserProfileManagerEditor");
        // The template is chosen in the Class=56 tree; after the post a page with CommunityID 2
        // must exist, or get(0) throws.
        manager.ChooseInTree("&Class=56", PTStore.PAGETEMPLATE + "," + nTemplateID);
        manager.Post(2);
        int nPageID = PTStore.Where(PTStore.PAGE, "CommunityID", Integer.valueOf(2)).get(0).GetObjectID();

        EditorClient editor = new EditorClient();
        editor.Open(PTStore.USER, 0, PTStore.ROOT_FOLDER_ID);
        // A new user is stored from the empty editor, then reopened by id because the link checked
        // below carries ProfileID set to that id.
        editor.Post(2, "in_tx_CreateName", "pgray", "in_pw_CreateLogin", "secret3", "in_pw_ConfirmLogin", "secret3");
        int nUserID = UserEditorTest.Named(PTStore.USER, "LoginName", "pgray").get(0).GetObjectID();
        editor.Open(PTStore.USER, nUserID, PTStore.ROOT_FOLDER_ID);
        // The regex captures the query string of a server.pt URL that contains
        // control=SetCommunity and ends in this user's ProfileID; quotes bound the match.
        Matcher link = Pattern.compile("server\\.pt\\?([^'\"]*control=SetCommunity[^'\"]*ProfileID=" + nUserID + ")").matcher(editor.m_strPage);
        assertTrue(link.find(), editor.m_strPage);

        // The captured query has HTML-escaped ampersands, turned back into & before the GET.
        String strProfile = editor.m_client.Get(link.group(1).replace("&amp;", "&"));
        assertFalse(strProfile.contains("Error creating page content"), strProfile);
        // the page shown is the profile community's page: its links name it
        assertTrue(strProfile.contains("SelectorCommunityID=2&amp;SelectorObjectID=" + nPageID + "&amp;"), strProfile);
    }
}
