package com.lansadex.portalpages.admin.editors.invitation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTUser;
import com.lansadex.server.impl.core.PTObject;

class InvitationEditorTest
{
    @Test
    void FinishStoresANewInvitation()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTUser profile = (IPTUser) session.GetUsers().Create(3);
        profile.SetName("Partner Profile");
        profile.Store();
        // Sets LoginName and Password on the store record of class 1 that has the profile's id.
        com.lansadex.server.impl.core.PTStore.Get(1, profile.GetObjectID()).Set("LoginName", "partnerprofile").Set("Password", "x");
        EditorClient editor = new EditorClient();
        editor.Open(44, 0, 1);
        assertTrue(editor.m_strPage.contains("Partner Profile"), editor.m_strPage);
        editor.Post(4, "in_se_UserProf", String.valueOf(profile.GetObjectID()), "in_hi_EditorNewPage", "LocNames");
        editor.Post(2, "in_tx_Name", "Partner Invitation");

        PTObject invitation = EditorClient.Stored(44, "Partner Invitation").get(0);
        String strPage = editor.Open(44, invitation.GetObjectID(), 1);
        assertEquals(profile.GetObjectID(), invitation.GetInt("DefaultProfileID"));
        assertTrue(strPage.contains("value=\"" + profile.GetObjectID() + "\" selected"), strPage);
    }

    @Test
    void AGroupDeletedAfterTheInvitationWasStoredLeavesItsOtherGroupsStored()
    {
        IPTUser profile = (IPTUser) PortalClient.AdminSession().GetUsers().Create(3);
        profile.SetName("Team Profile");
        profile.Store();
        String strProfile = String.valueOf(profile.GetObjectID());
        EditorClient editor = new EditorClient();
        int nKept = editor.Create(2, "Invited Team").GetObjectID();
        int nGone = editor.Create(2, "Disbanded Team").GetObjectID();
        editor.Open(44, 0, 1);
        // The profile choice is sent with each tree choice and with Finish, so every repost
        // carries it.
        editor.ChooseInTree("Class=2", "2," + nKept, "in_se_UserProf", strProfile);
        editor.ChooseInTree("Class=2", "2," + nGone, "in_se_UserProf", strProfile);
        editor.FinishWithName("Team Invitation", "in_se_UserProf", strProfile);
        PTObject invitation = EditorClient.Stored(44, "Team Invitation").get(0);
        PortalClient.AdminSession().GetUserGroups().DeleteObjects(new int[] { nGone });

        editor.Open(44, invitation.GetObjectID(), 1);
        editor.Post(2, "in_se_UserProf", strProfile);
        // UserGroupIDs is read back as an array; once the reopened invitation is finished again,
        // only nKept may remain in it.
        assertEquals(List.of(nKept), Arrays.asList((Object[]) invitation.Get("UserGroupIDs")));
    }
}
