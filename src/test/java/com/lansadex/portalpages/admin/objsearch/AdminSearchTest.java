package com.lansadex.portalpages.admin.objsearch;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTSession;

class AdminSearchTest
{
    @Test
    void SearchByNameFindsTheMatchingAdministrativeFoldersOnly()
    {
        IPTSession session = PortalClient.AdminSession();
        for (String strName : new String[] { "Harbour Objects", "Inland Objects" })
        {
            IPTAdminFolder folder = session.GetAdminCatalog().CreateAdminFolder(1, 0);
            folder.SetName(strName);
            folder.Store();
        }
        PortalClient client = PortalClient.Administrator();
        client.Get("open=space&name=AdminObjSearch");

        String strPage = client.Post("", "in_hi_space", "AdminObjSearch", "in_hi_control", "advancedstart", "in_hi_pagemode", "admin",
            "in_hi_rs", "15:i:1", "in_hi_os_fol", "17:a:20", "in_tx_query", "Harbour");

        assertTrue(strPage.contains("Harbour Objects"), strPage);
        assertFalse(strPage.contains("Inland Objects"));
    }
}
