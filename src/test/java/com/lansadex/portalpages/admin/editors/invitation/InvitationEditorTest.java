package com.lansadex.portalpages.admin.editors.invitation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
}
