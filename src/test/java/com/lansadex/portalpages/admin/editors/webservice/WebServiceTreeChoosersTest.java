/*
 * Tests that choices made in the tree pop-ups of the remote portlet web service editor end up in
 * the stored service. Each test opens a new editor through OpenRemotePortletService and posts the
 * main fields while moving to one of the editor's pages. It then chooses an item in the tree named
 * by the request, checks the returned page and finishes the editor under a name. Last, it reads
 * the stored object's ProviderInfo property bag and checks the chosen value there.
 */
package com.lansadex.portalpages.admin.editors.webservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.admin.ptutilities.credentialvaultmanager.CredentialVaultManagerTest;
import com.lansadex.portalpages.browsing.gateway.GatewayTest;
import com.lansadex.server.impl.core.PTStore;

class WebServiceTreeChoosersTest
{
    /**
     * Opens the editor for a new object in the root folder and keeps that page in m_strPage, so
     * the editor's next post starts from it.
     */
    private static EditorClient OpenRemotePortletService()
    {
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=47&provEngName=RemPortWS&mode=0&folderID=" + PTStore.ROOT_FOLDER_ID);
        return editor;
    }

    /** A lockbox of the credential vault chosen in its tree is shown on the authentication page and stored with the service. */
    @Test
    void LockboxChosenInTheCredentialVaultTreeIsStored()
    {
        // Makes a lockbox named "Mail Vault" and keeps the first ID of the returned array.
        int nLockboxID = CredentialVaultManagerTest.MakeLockboxes("Mail Vault")[0];

        EditorClient editor = OpenRemotePortletService();
        editor.Post(4, PortalClient.Append(GatewayTest.MainFields("RemPortWS"), "in_hi_EditorNewPage", "AuthenticationDP"));
        // The tree value joins PTStore.PROFILESECTION and the lockbox ID with a comma, in the form
        // "<section>,<lockboxID>".
        String strPage = editor.ChooseInTree("name=CredVaultTree&", PTStore.PROFILESECTION + "," + nLockboxID);
        assertTrue(strPage.contains("Mail Vault"), strPage);
        editor.FinishWithName("Mail Service");

        IXPPropertyBag info = (IXPPropertyBag) EditorClient.Stored(PTStore.WEBSERVICE, "Mail Service").get(0).Get("ProviderInfo");
        assertEquals(nLockboxID, info.ReadAsInt("PTC_LOCKBOX_ID"));
    }

    /** A user information property chosen in its tree joins the list of the user information page and is stored with the service. */
    @Test
    void UserInfoChosenInItsTreeIsStored()
    {
        // UserInfoMap is set to an array of IDs and an array of names, one entry each, pairing 901
        // with CostCenter, so the tree has an entry to offer.
        PTStore.Get(PTStore.GLOBAL, 58).Set("UserInfoMap", new Object[][] { { Integer.valueOf(901) }, { "CostCenter" } });
        EditorClient editor = OpenRemotePortletService();
        editor.Post(4, PortalClient.Append(GatewayTest.MainFields("RemPortWS"), "in_hi_EditorNewPage", "UserInfoDP"));
        // After "-1,0" is chosen in the tree, the page must list CostCenter as an input value.
        String strPage = editor.ChooseInTree("name=UserInfoTree&", "-1,0");
        assertTrue(strPage.contains("value=\"CostCenter\""), strPage);
        editor.FinishWithName("Cost Service");

        IXPPropertyBag info = (IXPPropertyBag) EditorClient.Stored(PTStore.WEBSERVICE, "Cost Service").get(0).Get("ProviderInfo");
        // The settings are read as a one-dimensional object array, and the test only checks that
        // CostCenter is among them.
        assertTrue(Arrays.asList(info.ReadAsObject1DArray("PTC_HTTPGADGET_USERINFOSETTINGS")).contains("CostCenter"));
    }
}
