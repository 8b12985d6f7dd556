/*
 * Checks the user lock manager with a user stored as locked through the API. The user is listed;
 * ticking its delete-row box with action 10 drops it from the page, and only action 2 stores the
 * unlock.
 */
package com.lansadex.portalpages.admin.ptutilities.userlockmanager;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTUser;

class UserLockManagerTest
{
    private static IPTUser NewLockedUser(String strName)
    {
        IPTSession session = PortalClient.AdminSession();
        IPTUser user = (IPTUser) session.GetUsers().Create(1);
        user.SetName(strName);
        // The login name is the lower-cased name with spaces turned into dots, so Locked Larry
        // gives locked.larry.
        user.SetLoginName(strName.toLowerCase().replace(' ', '.'));
        user.SetLockedStatus(true);
        user.Store();
        return user;
    }

    @Test
    void UnlockAndFinishReleasesTheSelectedUser()
    {
        IPTUser user = NewLockedUser("Locked Larry");
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=space&name=UserLockManager&control=EditorStart&editorType=10");
        assertTrue(strPage.contains("Locked Larry"), strPage);

        // Captures the first delete-row box's name and value, which are posted as one pair.
        Matcher box = Pattern.compile("name=\"(in_cb_DelRow[^\"]*)\"[^>]*value=\"(\\d+)\"").matcher(strPage);
        assertTrue(box.find(), strPage);
        strPage = client.Post("", "in_hi_space", "UserLockManager", "in_hi_control", "UserLockManagerRepost", "in_hi_page", "UserLockManagerMainDP",
            "in_hi_PostToSelf", "10", box.group(1), box.group(2));
        assertFalse(strPage.contains("Locked Larry"), strPage);
        // After action 10 the user is gone from the page but still reads as locked.
        assertTrue(user.GetLockedStatus(), "nothing is stored before Finish");

        client.Post("", "in_hi_space", "UserLockManager", "in_hi_control", "UserLockManagerRepost", "in_hi_page", "UserLockManagerMainDP",
            "in_hi_PostToSelf", "2");
        assertFalse(user.GetLockedStatus());
    }
}
