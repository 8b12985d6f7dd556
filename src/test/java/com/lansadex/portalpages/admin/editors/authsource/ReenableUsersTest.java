/*
 * Creates an authentication source for an enabled web service and stores a disabled, locked user
 * of that source, then goes through the source editor's page, its reenable pop-up and the confirm
 * pop-up. The checks follow the user's LockedStatus and whether the page shows the section and
 * count messages.
 */
package com.lansadex.portalpages.admin.editors.authsource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class ReenableUsersTest
{
    @Test
    void ReenablingTheUsersTheSourcesSynchronizationDisabledUnlocksThemAndSaysHowMany()
    {
        int nServiceID = PTStore.Add(new PTObject(PTStore.WEBSERVICE, 0, "Directory Service").Set("Enabled", Boolean.TRUE).Set("AdminFolderID", Integer.valueOf(1)));
        EditorClient editor = new EditorClient();
        // The source is opened from a URL carrying the web service's ID rather than through Open,
        // which sends no webServiceID.
        editor.m_strPage = editor.m_client.Get("open=3&mode=0&folderID=1&provEngName=RAP&webServiceID=" + nServiceID);
        editor.FinishWithName("Remote People Directory", "in_tx_AuthenticationSourceCategory", "People");
        int nSourceID = EditorClient.Stored(PTStore.AUTHSOURCE, "Remote People Directory").get(0).GetObjectID();
        PTObject user = new PTObject(PTStore.USER, 0, "Disabled User").Set("AuthenticationSourceID", Integer.valueOf(nSourceID))
            .Set("AgentDisabled", Boolean.TRUE).Set("LockedStatus", Boolean.TRUE);
        PTStore.Add(user);

        // With a nonzero object ID, OpenByName sends editorType=2, reopening the stored source
        // rather than a new one.
        editor.OpenByName("RAPAuthSourceEditor", 3, nSourceID, "");
        String strPage = editor.Post(4, "in_hi_EditorNewPage", "RemoteAuthSource4DP");
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:2660]"), strPage);
        Matcher m = Pattern.compile("window.open\\('[^']*\\?([^']*AuthSourceReenableUsersPopup[^']*)'").matcher(strPage);
        assertTrue(m.find(), strPage);
        // Post reads the hidden inputs of m_strPage, so storing the pop-up here makes action 84 go
        // to the pop-up's form, not the editor's.
        editor.m_strPage = editor.m_client.Get(m.group(1).replace("&amp;", "&"));
        assertTrue(editor.m_strPage.contains("ReenableNow"), editor.m_strPage);

        strPage = editor.Post(84);
        assertEquals(Boolean.FALSE, user.Get("LockedStatus"));
        assertEquals("AuthSourceReenableUsersConfirmPopup", editor.Hidden("in_hi_page"), strPage);
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:2666] 1"), strPage);
        // none is left disabled: the section is gone
        strPage = editor.Post(4, "in_hi_EditorNewPage", "RemoteAuthSource4DP");
        // The post carries the confirm pop-up's hidden inputs, yet the page shown must be the
        // editor's RemoteAuthSource4DP again.
        assertEquals("RemoteAuthSource4DP", editor.Hidden("in_hi_page"), strPage);
        assertTrue(!strPage.contains("[ptmsgs_portaladminmsgs:2660]"), strPage);
    }
}
