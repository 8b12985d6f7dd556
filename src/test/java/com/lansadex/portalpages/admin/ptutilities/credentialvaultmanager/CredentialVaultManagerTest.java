/*
 * Checks the credential vault manager through administrator pages. MakeLockboxes creates lockboxes
 * through the manager's Create Lockbox pop-up with one EditorClient, finishes once, and then looks
 * up each new lockbox's ID in the store by name. One test checks that each listed lockbox's edit
 * link opens a page showing its name. The other removes a row and checks that the vault's child
 * sections change only after the finishing post, and that the removed lockbox is deleted.
 */
package com.lansadex.portalpages.admin.ptutilities.credentialvaultmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.IPTProfilePage;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTStore;

public class CredentialVaultManagerTest
{
    private static final String MANAGER = "open=space&name=CredentialVaultManager&control=EditorStart&editorType=10";

    /**
     * Makes each lockbox (with its user name and password properties) in the manager's Create Lockbox
     * pop-up, then finishes the manager; returns the lockboxes' IDs.
     */
    public static int[] MakeLockboxes(String... names)
    {
        EditorClient manager = new EditorClient();
        int[] ids = new int[names.length];
        manager.m_strPage = manager.m_client.Get(MANAGER);
        for (String strName : names)
        {
            // On each pass the pop-up link is taken from CreateLockbox's window.open in the
            // current page, and that page becomes m_strPage before the pop-up's fields are posted
            // with 2.
            manager.m_strPage = manager.m_client.Get(PortalClient.Find(manager.m_strPage, "function CreateLockbox\\(\\)\\s*\\{\\s*window.open\\('[^?]*\\?([^']*)'"));
            manager.Post(2, "in_tx_Name", strName, "in_ta_Description", "", "in_tx_Username_Name", strName + " User", "in_tx_Password_Name", strName + " Password");
        }
        manager.Post(2);
        for (int i = 0; i < names.length; i++)
            ids[i] = EditorClient.Stored(PTStore.PROFILESECTION, names[i]).get(0).GetObjectID();
        return ids;
    }

    @Test
    void LockboxesMadeInTheManagerAreListedAndOpen()
    {
        MakeLockboxes("Vault HR", "Vault IT");
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get(MANAGER);
        for (String strName : new String[] { "Vault HR", "Vault IT" })
        {
            // Takes the EditObject1 link whose anchor text is the lockbox's name. The page that
            // link opens must hold the name as an input value.
            String strEdit = PortalClient.Find(strPage, "EditObject1\\('[^?]*\\?([^']*)','\\d+'\\); return false;\"[^>]*>" + strName + "<");
            assertTrue(client.Get(strEdit.replace("&amp;", "&")).contains("value=\"" + strName + "\""), strName);
        }
        assertTrue(client.Get(MANAGER).contains("Vault IT"), "the manager opens again");
    }

    @Test
    void RemovingALockboxAndFinishingStoresTheVaultWithoutIt()
    {
        int[] ids = MakeLockboxes("Kept Lockbox", "Old Lockbox");
        IPTSession session = PortalClient.AdminSession();
        // The vault is the profile page opened with ID 1. Its child section count is taken before
        // any edit, to compare against later.
        IPTProfilePage vault = (IPTProfilePage) session.GetProfilePages().Open(1, false);
        int nSections = vault.GetChildSections().length;

        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get(MANAGER);
        assertTrue(strPage.contains("Kept Lockbox") && strPage.contains("Old Lockbox"), strPage);
        Matcher box = Pattern.compile("name=\"(in_cb_DelRow1)\"[^>]*value=\"(\\d+)\"").matcher(strPage);
        // The search starts at the last in_cb_DelRow1 before "Old Lockbox" minus 6, the length of
        // name=". This lets the pattern's leading name=" match, so the captured value belongs to
        // that lockbox's row.
        assertTrue(box.find(strPage.lastIndexOf("in_cb_DelRow1", strPage.indexOf("Old Lockbox")) - 6), strPage);
        strPage = client.Post("", "in_hi_space", "CredentialVaultManager", "in_hi_control", "CredentialVaultManagerRepost",
            "in_hi_page", "CredentialVaultManagerMainDP", "in_hi_PostToSelf", "131", box.group(1), box.group(2));
        assertFalse(strPage.contains("Old Lockbox"), strPage);
        assertEquals(nSections, vault.GetChildSections().length, "nothing is stored before Finish");

        client.Post("", "in_hi_space", "CredentialVaultManager", "in_hi_control", "CredentialVaultManagerRepost",
            "in_hi_page", "CredentialVaultManagerMainDP", "in_hi_PostToSelf", "2");
        List<Object> sections = Arrays.asList(vault.GetChildSections());
        // The child sections are compared as Integer IDs: the kept lockbox's ID must remain and
        // the removed one's must be gone.
        assertTrue(sections.contains(Integer.valueOf(ids[0])) && !sections.contains(Integer.valueOf(ids[1])), sections.toString());
        assertThrows(RuntimeException.class, () -> session.GetProfileSections().Open(ids[1], false), "the removed lockbox is deleted");
    }
}
