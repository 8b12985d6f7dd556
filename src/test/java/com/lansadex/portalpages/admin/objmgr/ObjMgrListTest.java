/*
 * Tests how the object manager lists a folder's objects: paging, sorting by name, and expanding
 * and collapsing a type. NewFolder fills a folder with numbered users and one group, and Post
 * sends the ObjMgr space with a chosen control and extra fields. Each test opens the folder's page
 * with a GET before posting, and reads each post's answer as the new page.
 */
package com.lansadex.portalpages.admin.objmgr;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.IPTObject;

class ObjMgrListTest
{
    /** A folder with users "Member 01" ... and one group. */
    private static int NewFolder(String strName, int nUsers)
    {
        int nFolderID = ObjMgrTest.NewFolder(strName);
        for (int i = 1; i <= nUsers; i++)
            ObjMgrTest.NewUser(nFolderID, String.format("Member %02d", i));
        // The group goes into the same folder, so the folder holds objects of two classes.
        IPTObject group = (IPTObject) PortalClient.AdminSession().GetUserGroups().Create(nFolderID);
        group.SetName("Team Group");
        group.Store();
        return nFolderID;
    }

    private static String Post(PortalClient client, String strControl, String... values)
    {
        // The extra values are appended after the space and control, as name and value pairs.
        return client.Post("", PortalClient.Append(new String[] { "in_hi_space", "ObjMgr", "in_hi_control", strControl }, values));
    }

    @Test
    void TheUsersShowAPageAtATimeAndTheNextPageShowsTheRest()
    {
        // With 30 users, the first page must end at Member 20. The second post asks for entries 21
        // to 40, of which 21 to 30 exist.
        int nFolderID = NewFolder("Many Users", 30);
        PortalClient client = PortalClient.Administrator();

        String strFirst = client.Get("open=20&objID=" + nFolderID + "&mode=2&ObjectIDs=1");
        assertTrue(strFirst.contains("Member 01") && strFirst.contains("Member 20"), strFirst);
        assertFalse(strFirst.contains("Member 21"));

        String strSecond = Post(client, "PaginationControl", "in_hi_PaginationID", "1", "in_hi_PaginateFrom", "21", "in_hi_PaginateTo", "40");
        assertTrue(strSecond.contains("Member 21") && strSecond.contains("Member 30"), strSecond);
        assertFalse(strSecond.contains("Member 20"));
    }

    @Test
    void SortingByNameDownwardsPutsTheLastNameFirst()
    {
        int nFolderID = NewFolder("Sorted Users", 3);
        PortalClient client = PortalClient.Administrator();
        String strUp = client.Get("open=20&objID=" + nFolderID + "&mode=2&ObjectIDs=1");
        assertTrue(strUp.indexOf("Member 01") < strUp.indexOf("Member 03"), strUp);

        // The test expects SortDirection 0 on header 1 to put Member 03 before Member 01.
        String strDown = Post(client, "SortControl", "in_hi_SortID", "1", "in_hi_SortHeader", "1", "in_hi_SortDirection", "0");

        assertTrue(strDown.indexOf("Member 03") < strDown.indexOf("Member 01"), strDown);
    }

    @Test
    void ExpandingATypeShowsItsObjectsAndCollapsingHidesThem()
    {
        int nFolderID = NewFolder("Typed Objects", 1);
        PortalClient client = PortalClient.Administrator();
        // With ObjectIDs=1 the group is not listed until 2 is expanded.
        assertFalse(client.Get("open=20&objID=" + nFolderID + "&mode=2&ObjectIDs=1").contains("Team Group"));

        String strExpanded = Post(client, "ObjMgrRepost", "in_hi_PostToSelf", "59", "in_hi_FolderID", String.valueOf(nFolderID),
            "in_hi_ObjectIDs", "1", "in_hi_ExpandObjectIDs", "2", "in_hi_Expand", "true");
        assertTrue(strExpanded.contains("Team Group"), strExpanded);

        // Collapsing posts the open list "1,2" and removes 2, so the users stay listed and the
        // group goes.
        String strCollapsed = Post(client, "ObjMgrRepost", "in_hi_PostToSelf", "59", "in_hi_FolderID", String.valueOf(nFolderID),
            "in_hi_ObjectIDs", "1,2", "in_hi_ExpandObjectIDs", "2", "in_hi_Expand", "false");
        assertFalse(strCollapsed.contains("Team Group"));
        assertTrue(strCollapsed.contains("Member 01"));
    }
}
