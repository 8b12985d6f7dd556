/*
 * Tests the migration history page. One test carries a new user through an export and import
 * package and checks that the user's history shows the package's source portal UUID and message
 * 1200. The other test checks that the page, opened without its start control, answers 200 with
 * message 2441.
 */
package com.lansadex.portalpages.admin.migrationhistory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.IPTMigrationManager;
import com.lansadex.server.IPTObject;

class MigrationHistoryTest
{
    /**
     * JUnit fills this with a new temporary directory for each test, so the package file does not
     * outlive the test.
     */
    @TempDir
    File m_dir;

    @Test
    void AnImportedObjectShowsWhenAndFromWhichPortalItCame()
    {
        // Creates the user in folder 1 and stores it, so that it has an object ID to export.
        IPTObject user = (IPTObject) PortalClient.AdminSession().GetUsers().Create(1);
        user.SetName("Imported Ivan");
        user.Store();
        IPTMigrationManager mm = (IPTMigrationManager) PortalClient.AdminSession().OpenGlobalObject(56, false);
        String strFile = new File(m_dir, "package.pte").getPath();
        // The order matters: the export is started on the file, the user is exported and stored in
        // the package, and EndExport closes it before the same file is opened for import.
        mm.InitializeForExport(strFile);
        mm.StoreObjectInExportPackage(mm.ExportObject(1, user.GetObjectID(), null));
        mm.EndExport();
        mm.InitializeForImport(strFile);
        XPArrayList users = new XPArrayList();
        users.Add(mm.RetrieveObjectFromImportPackage(0, 1));
        // PerformImport receives an array holding one list, and that list holds the object read
        // back from the package.
        mm.PerformImport(new XPArrayList[] { users }, true, true, true, true);
        // The history page must show this UUID.
        String strSource = mm.GetPackageSourcePortalUUID();

        // control=EditorStart, together with the class and object IDs, opens the history of that
        // user.
        String strPage = PortalClient.Administrator().Get("open=space&name=MigrationHistory&control=EditorStart&classID=1&objectID=" + user.GetObjectID());

        assertTrue(strPage.contains(strSource), strPage);
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:1200]"));
    }

    @Test
    void OpenedWithoutItsStartItShowsNoHistory()
    {
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("space=MigrationHistory");

        assertEquals(200, client.m_lastResponse.GetStatus(), strPage);
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:2441]"), strPage);
    }
}
