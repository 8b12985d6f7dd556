/*
 * Tests that a user can fill the values of a credential vault lockbox in the password manager and
 * that they are stored. The lockbox and its user and password properties are made by
 * CredentialVaultManagerTest.MakeLockboxes and then looked up by name. The values are posted to
 * the editor and read back from the administrator's PropertyData. EmptyTheVault resets the shared
 * vault after each test.
 */
package com.lansadex.portalpages.browsing.portalsettings.passwordmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.admin.ptutilities.credentialvaultmanager.CredentialVaultManagerTest;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class PasswordManagerTest
{
    // the credential vault is shared by all tests: it holds no lockbox again afterwards
    @AfterEach
    void EmptyTheVault()
    {
        // Clearing ChildSections of profile page 1 removes the vault's lockboxes.
        PTStore.Get(PTStore.PROFILEPAGE, 1).Set("ChildSections", new Object[0]);
    }

    private static String Value(PTObject user, int nPropertyID)
    {
        // PropertyData holds pairs of property id and value. The first pair whose id matches gives
        // its value through String.valueOf, and null is returned if no pair matches.
        for (Object[] v : (List<Object[]>) user.Get("PropertyData"))
            if (PTStore.ToInt(v[0]) == nPropertyID)
                return String.valueOf(v[1]);
        return null;
    }

    @Test
    void TheUserFillsALockboxOfTheVaultAndItsValuesAreStored()
    {
        int nLockbox = CredentialVaultManagerTest.MakeLockboxes("Vault Lockbox")[0];
        // The lockbox's properties are found by name, as the lockbox name followed by " User" and
        // " Password".
        int nUser = EditorClient.Stored(PTStore.PROPERTY, "Vault Lockbox User").get(0).GetObjectID();
        int nPassword = EditorClient.Stored(PTStore.PROPERTY, "Vault Lockbox Password").get(0).GetObjectID();

        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=space&name=PasswordManagerAS&control=EditorStart&editorType=10");
        assertTrue(strPage.contains("Vault Lockbox User") && strPage.contains("Vault Lockbox Password"), strPage);
        // A field name is this prefix plus the field's index, so for lockbox 42 the user name goes
        // in in_tx_Item420 and the password in in_tx_Item421.
        String strItem = "in_tx_Item" + nLockbox;
        java.util.regex.Matcher input = java.util.regex.Pattern.compile("<input[^>]*name=\"" + strItem + "0\"[^>]*>").matcher(strPage);
        // The field must not be disabled, or the user could not enter a value.
        assertTrue(input.find() && !input.group().contains("disabled"), "the values can be entered");

        client.Post("", "in_hi_space", "PasswordManagerAS", "in_hi_control", "UserProfileRepost", "in_hi_page", "MainDP", "in_hi_PostToSelf", "2",
            strItem + "0", "jdoe", strItem + "1", "s3cret");
        PTObject admin = PTStore.Get(PTStore.USER, PTStore.ADMIN_USER_ID);
        assertEquals("jdoe", Value(admin, nUser));
        assertEquals("s3cret", Value(admin, nPassword));

        strPage = client.Get("open=space&name=PasswordManagerAS&control=EditorStart&editorType=10");
        // The reopened editor fills the user name field with the stored value.
        assertTrue(strPage.contains("name=\"" + strItem + "0\" value=\"jdoe\""), strPage);
    }
}
