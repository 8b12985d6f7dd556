/*
 * Tests the CheckDelete pop-up of the object manager, opened after the root folder's page is
 * loaded. With DeleteFolders=true the answer must show messages 1211, 1216 and 1213. With
 * DeleteFolders=false it must show neither 1216 nor 1213 and must show 1214 instead. ObjectIDPairs
 * is empty in both requests.
 */
package com.lansadex.portalpages.admin.objmgr;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;

class ObjMgrPopUpsTest
{
    @Test
    void DeletingFoldersWarnsOfTheirContentsAndOffersToDeleteLater()
    {
        PortalClient client = PortalClient.Administrator();
        client.Get("open=20&objID=1&mode=2");

        String strFolders = client.Get("space=ObjMgr&control=CheckDelete&DeleteFolders=true&ObjectIDPairs=");
        assertTrue(strFolders.contains("[ptmsgs_portaladminmsgs:1211]"), strFolders);
        assertTrue(strFolders.contains("[ptmsgs_portaladminmsgs:1216]") && strFolders.contains("[ptmsgs_portaladminmsgs:1213]"), strFolders);

        String strObjects = client.Get("space=ObjMgr&control=CheckDelete&DeleteFolders=false&ObjectIDPairs=");
        assertFalse(strObjects.contains("[ptmsgs_portaladminmsgs:1216]") || strObjects.contains("[ptmsgs_portaladminmsgs:1213]"), strObjects);
        assertTrue(strObjects.contains("[ptmsgs_portaladminmsgs:1214]"));
    }
}
