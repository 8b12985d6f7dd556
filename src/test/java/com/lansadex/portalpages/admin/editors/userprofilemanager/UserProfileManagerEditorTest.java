/*
 * Sets the profile community's LastModified to a known old value, opens and posts the user profile
 * manager editor, and expects LastModified changed, showing the post stored community 2.
 */
package com.lansadex.portalpages.admin.editors.userprofilemanager;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class UserProfileManagerEditorTest
{
    @Test
    void FinishStoresTheUserProfileCommunity()
    {
        PTObject profile = PTStore.Get(PTStore.COMMUNITY, 2);
        Date before = new Date(0);
        // The fixed value cannot equal the time of a new store, so any change comes from the post.
        profile.Set("LastModified", before);
        EditorClient editor = new EditorClient();
        String strPage = editor.m_client.Get("open=space&name=UserProfileManagerEditor");
        editor.m_strPage = strPage;
        assertTrue(strPage.contains("value=\"UserProfileManagerEditor\""), strPage);
        editor.Post(2);
        assertFalse(before.equals(profile.Get("LastModified")));
    }
}
