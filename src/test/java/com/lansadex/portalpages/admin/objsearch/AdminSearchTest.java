/*
 * Checks the admin object search space by posting its search form through an administrator
 * PortalClient and reading which administrative folder names the returned page contains. The tests
 * seed folders in two ways: the first stores them directly through the admin session's catalog,
 * and the second posts the object manager's create-folder page twice to make a parent and a child.
 * The search itself is one post that carries the form's hidden state fields and the query text.
 */
package com.lansadex.portalpages.admin.objsearch;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTStore;

class AdminSearchTest
{
    @Test
    void SearchByNameFindsTheMatchingAdministrativeFoldersOnly()
    {
        IPTSession session = PortalClient.AdminSession();
        for (String strName : new String[] { "Harbour Objects", "Inland Objects" })
        {
            // Each folder is named and stored before the search, so both names exist and only the
            // query text decides which one the page may list.
            IPTAdminFolder folder = session.GetAdminCatalog().CreateAdminFolder(1, 0);
            folder.SetName(strName);
            folder.Store();
        }
        PortalClient client = PortalClient.Administrator();
        client.Get("open=space&name=AdminObjSearch");

        String strPage = client.Post("", "in_hi_space", "AdminObjSearch", "in_hi_control", "advancedstart", "in_hi_pagemode", "admin",
            "in_hi_rs", "15:i:1", "in_hi_os_fol", "17:a:20", "in_tx_query", "Harbour");

        // The query "Harbour" matches only the first seeded name, so the page must hold it and
        // must not hold "Inland Objects". The page is passed as the message so a failure shows it.
        assertTrue(strPage.contains("Harbour Objects"), strPage);
        assertFalse(strPage.contains("Inland Objects"));
    }

    @Test
    void AFolderSearchWithSubfoldersListsTheAdministrativeFoldersInTheFolder()
    {
        PortalClient client = PortalClient.Administrator();
        client.Get("open=space&name=ObjMgr");
        client.Get("space=ObjMgr&control=ObjMgrRepost&page=CreateFolderDP&parentFolder=1");
        client.Post("", "in_hi_space", "ObjMgr", "in_hi_control", "ObjMgrRepost", "in_hi_page", "CreateFolderDP",
            "in_hi_PostToSelf", "50", "in_tx_FolderName", "Quayside Objects", "in_tx_FolderDescription", "");
        // The create-folder post returns only a page, so the new folder's ID is read back from the
        // store by name. That ID is then used to open the folder and to make it the parent of the
        // second folder.
        int nFolderID = EditorClient.Stored(PTStore.ADMINFOLDER, "Quayside Objects").get(0).GetObjectID();
        client.Get("open=20&objID=" + nFolderID + "&mode=2");
        client.Get("space=ObjMgr&control=ObjMgrRepost&page=CreateFolderDP&parentFolder=" + nFolderID);
        client.Post("", "in_hi_space", "ObjMgr", "in_hi_control", "ObjMgrRepost", "in_hi_page", "CreateFolderDP",
            "in_hi_PostToSelf", "50", "in_tx_FolderName", "Quayside Archive", "in_tx_FolderDescription", "");

        // in_hi_os_subfold is posted twice, once with the parent folder's ID and once with a true
        // flag. "Quayside" matches both names, but the test only requires the child folder to
        // appear.
        String strPage = client.Post("", "in_hi_space", "AdminObjSearch", "in_hi_control", "advancedstart", "in_hi_pagemode", "admin",
            "in_hi_rs", "15:i:1", "in_hi_os_fol", "17:a:20", "in_hi_os_subfold", "21:a:" + nFolderID, "in_hi_os_subfold", "23:b:true",
            "in_se_mainform0", "fol", "in_se_mainform1", "subfold", "in_tx_query", "Quayside");

        assertTrue(strPage.contains("Quayside Archive"), strPage);
    }
}
