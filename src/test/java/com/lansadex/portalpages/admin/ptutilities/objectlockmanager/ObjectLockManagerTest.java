/*
 * Checks the object lock manager's page for class 2. Groups left open in their editors appear
 * there, ticked unlock boxes drop them from the page, and their locks are released only when
 * action 2 follows. Post adds the REPOST fields and an action to each request.
 */
package com.lansadex.portalpages.admin.ptutilities.objectlockmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;

class ObjectLockManagerTest
{
    /**
     * Hidden fields shared by every repost that Post sends; they target the
     * ObjectLockManagerClass2 page.
     */
    private static final String[] REPOST = { "in_hi_space", "ObjectLockManager", "in_hi_control", "ObjectLockManagerRepost",
        "in_hi_page", "ObjectLockManagerClass2" };

    private static String Post(PortalClient client, String strAction, String... more)
    {
        return client.Post("", PortalClient.Append(PortalClient.Append(REPOST, "in_hi_PostToSelf", strAction), more));
    }

    /** Groups left open in their editors are locked and listed; unlocking them and finishing releases them. */
    @Test
    void GroupsLeftOpenAreListedAndUnlockedOnFinish()
    {
        List<PTObject> groups = new ArrayList<PTObject>();
        // Each group is made, finished and reopened, which the test expects to lock it. The
        // Finished group is then finished again and the Cancelled one cancelled with action 3, so
        // only A and B stay open.
        for (String strName : new String[] { "Open Group A", "Open Group B", "Finished Group", "Cancelled Group" })
        {
            EditorClient editor = new EditorClient();
            editor.Open(2, 0, 1);
            editor.FinishWithName(strName);
            groups.add(EditorClient.Stored(2, strName).get(0));
            editor.Open(2, groups.get(groups.size() - 1).GetObjectID(), 1);
            if (strName.startsWith("Finished"))
                editor.Post(2);
            else if (strName.startsWith("Cancelled"))
                editor.Post(3);
        }

        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=space&name=ObjectLockManager&control=EditorStart&editorType=10");
        // Action 4 with EditorNewPage switches to the class 2 page.
        strPage = client.Post("", "in_hi_space", "ObjectLockManager", "in_hi_control", "ObjectLockManagerRepost", "in_hi_PostToSelf", "4",
            "in_hi_EditorNewPage", "ObjectLockManagerClass2");
        assertTrue(strPage.contains("Open Group A") && strPage.contains("Open Group B"), strPage);
        assertFalse(strPage.contains("Finished Group") || strPage.contains("Cancelled Group"), strPage);
        List<String> unlock = new ArrayList<String>();
        // Gathers every unlock box as a name-value pair so that all of them go in one post; with
        // only A and B open, this gives in_cb_Unlock, idA, in_cb_Unlock, idB.
        Matcher box = Pattern.compile("name=\"(in_cb_Unlock)\"[^>]*value=\"(\\d+)\"").matcher(strPage);
        while (box.find())
        {
            unlock.add(box.group(1));
            unlock.add(box.group(2));
        }

        strPage = Post(client, "10", unlock.toArray(new String[0]));
        assertFalse(strPage.contains("Open Group A"), strPage);
        // After action 10 the page has dropped the group, but its stored LockedBy is still set.
        assertTrue(0 != groups.get(0).GetInt("LockedBy"), "nothing is unlocked before Finish");

        Post(client, "2");
        // Both LockedBy values are checked in one assertion through their sum.
        assertEquals(0, groups.get(0).GetInt("LockedBy") + groups.get(1).GetInt("LockedBy"));
    }
}
