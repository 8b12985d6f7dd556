package com.lansadex.portalpages.admin.ptutilities.objectlockmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTUserGroup;

class ObjectLockManagerTest
{
    private static final String[] REPOST = { "in_hi_space", "ObjectLockManager", "in_hi_control", "ObjectLockManagerRepost",
        "in_hi_page", "ObjectLockManagerClass2" };

    private static String Post(PortalClient client, String strAction, String... more)
    {
        return client.Post("", PortalClient.Append(PortalClient.Append(REPOST, "in_hi_PostToSelf", strAction), more));
    }

    @Test
    void UnlockThenFinishReleasesTheLock()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTUserGroup group = (IPTUserGroup) session.GetUserGroups().Create(1);
        group.SetName("Locked Group");
        group.Store();
        ((IPTServerContext) group).LockObject();
        assertEquals(1, ((IPTServerContext) group).GetLockState());

        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=space&name=ObjectLockManager&control=EditorStart&editorType=10");
        Matcher page = Pattern.compile("ObjectLockManagerClass2\\b").matcher(strPage);
        assertTrue(page.find(), strPage);
        strPage = client.Post("", "in_hi_space", "ObjectLockManager", "in_hi_control", "ObjectLockManagerRepost", "in_hi_PostToSelf", "4",
            "in_hi_EditorNewPage", "ObjectLockManagerClass2");
        assertTrue(strPage.contains("Locked Group"), strPage);
        Matcher box = Pattern.compile("name=\"in_cb_Unlock\"[^>]*value=\"(\\d+)\"").matcher(strPage);
        assertTrue(box.find(), strPage);

        strPage = Post(client, "10", "in_cb_Unlock", box.group(1));
        assertFalse(strPage.contains("Locked Group"), strPage);
        assertEquals(1, ((IPTServerContext) group).GetLockState(), "nothing is unlocked before Finish");

        Post(client, "2");
        assertEquals(0, ((IPTServerContext) group).GetLockState());
    }
}
