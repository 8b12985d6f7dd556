/*
 * Creates a user profile through an admin session, then follows the profile link of the default
 * profile editor. That link leads to a frameset whose first frame is the top bar and whose second
 * is the body showing the profile. Finishing from the top frame must end editing as that user, so
 * MyPage shows the administrator again and no longer the profile.
 */
package com.lansadex.portalpages.admin.editors.defaultprofile;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTUser;

class EditDefaultProfileTest
{
    @Test
    void TheInvitationsProfileIsEditedAsThatUserUntilDone()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTUser profile = (IPTUser) session.GetUsers().Create(3);
        profile.SetName("Contractor Profile");
        profile.Store();
        EditorClient editor = new EditorClient();
        editor.Open(44, 0, 1);
        // Captures the query after the '?' of the profileURL script variable; the profile id is
        // appended straight onto it.
        Matcher link = Pattern.compile("var profileURL = '[^?]*\\?([^']*)'").matcher(editor.m_strPage);
        assertTrue(link.find(), editor.m_strPage);

        String strFrames = editor.m_client.Get(link.group(1) + profile.GetObjectID());
        // The first src found is the top frame and the second is the body, which is why find is
        // called twice in order.
        Matcher frames = Pattern.compile("src=\"[^?]*\\?([^\"]*)\"").matcher(strFrames);
        assertTrue(frames.find(), strFrames);
        // Attribute values escape '&' as &amp;, so the query must be unescaped before it is
        // requested.
        String strTop = frames.group(1).replace("&amp;", "&");
        assertTrue(frames.find(), strFrames);
        String strBody = editor.m_client.Get(frames.group(1).replace("&amp;", "&"));
        assertTrue(strBody.contains("Contractor Profile"), strBody);

        editor.m_strPage = editor.m_client.Get(strTop);
        editor.Post(2);
        String strMyPage = editor.m_client.Get("open=space&name=MyPage");
        assertTrue(strMyPage.contains("Administrator") && !strMyPage.contains("Contractor Profile"), strMyPage);
    }
}
