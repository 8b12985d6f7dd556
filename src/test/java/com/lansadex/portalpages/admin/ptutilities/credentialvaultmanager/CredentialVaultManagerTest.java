package com.lansadex.portalpages.admin.ptutilities.credentialvaultmanager;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTProfilePage;
import com.lansadex.server.IPTSession;

class CredentialVaultManagerTest
{
    private static int NewLockbox(IPTSession session, String strName)
    {
        IPTObject section = (IPTObject) session.GetProfileSections().Create(1);
        section.SetName(strName);
        section.Store();
        return section.GetObjectID();
    }

    @Test
    void RemovingALockboxAndFinishingStoresTheVaultWithoutIt()
    {
        IPTSession session = PortalClient.AdminSession();
        int nKeep = NewLockbox(session, "Mail Lockbox");
        int nDrop = NewLockbox(session, "Old Lockbox");
        IPTProfilePage vault = (IPTProfilePage) session.GetProfilePages().Open(1, false);
        vault.SetChildSections(new Object[] { Integer.valueOf(nKeep), Integer.valueOf(nDrop) });

        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=space&name=CredentialVaultManager&control=EditorStart&editorType=10");
        assertTrue(strPage.contains("Mail Lockbox") && strPage.contains("Old Lockbox"), strPage);
        Matcher box = Pattern.compile("name=\"(in_cb_DelRow1)\"[^>]*value=\"(\\d+)\"").matcher(strPage);
        assertTrue(box.find(strPage.lastIndexOf("in_cb_DelRow1", strPage.indexOf("Old Lockbox")) - 6), strPage);
        strPage = client.Post("", "in_hi_space", "CredentialVaultManager", "in_hi_control", "CredentialVaultManagerRepost",
            "in_hi_page", "CredentialVaultManagerMainDP", "in_hi_PostToSelf", "131", box.group(1), box.group(2));
        assertFalse(strPage.contains("Old Lockbox"), strPage);
        assertEquals(2, vault.GetChildSections().length, "nothing is stored before Finish");

        client.Post("", "in_hi_space", "CredentialVaultManager", "in_hi_control", "CredentialVaultManagerRepost",
            "in_hi_page", "CredentialVaultManagerMainDP", "in_hi_PostToSelf", "2");
        assertArrayEquals(new Object[] { Integer.valueOf(nKeep) }, vault.GetChildSections());
        assertThrows(RuntimeException.class, () -> session.GetProfileSections().Open(nDrop, false), "the removed lockbox is deleted");
    }
}
