package com.lansadex.portalpages.admin.ptutilities.diagnostic;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;

class DiagnosticPageTest
{
    @Test
    void TheDiagnosticEditorOffersEveryCompiledDiagnosticPage()
    {
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=space&name=diagnostic&control=EditorStart&editorType=10");
        assertTrue(strPage.contains("value=\"diagnostic\""), strPage);
        assertFalse(strPage.contains("uiErrorSERIOUS"), strPage);
        for (String strPageName : new String[] { "CustomObjectsDiagnostic", "RelatedServerDiagnostic", "RemoteHostDiagnostic" })
        {
            assertTrue(strPage.contains(strPageName), strPageName + " missing: " + strPage);
        }
    }

    /** The PEI pop-up lists each kind of extension with the ones loaded (the sign-in actions among them). */
    @Test
    void PEIPopUpListsTheLoadedExtensions()
    {
        PortalClient client = PortalClient.Administrator();
        client.Get("open=space&name=diagnostic&control=EditorStart&editorType=10");
        String strPage = client.Get("space=PEI&subspace=pei&page=PEIPopUp");
        assertTrue(strPage.contains("LoginActions") && strPage.contains("PTLoginActions"), strPage);
        assertTrue(strPage.contains("ObjectActions") && strPage.contains("[ptmsgs_portaladminmsgs:2677]"), strPage);
    }

    /** The related servers and remote hosts pages open with their lists (their list control is the page's helper control). */
    @Test
    void ServerPagesOpen()
    {
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=space&name=diagnostic&control=EditorStart&editorType=10");
        String strSpaceID = java.util.regex.Pattern.compile("name=\"in_hi_spaceID\"[^>]*value=\"(\\d+)\"").matcher(strPage).results().findFirst().get().group(1);
        String strCurrent = java.util.regex.Pattern.compile("name=\"in_hi_page\"[^>]*value=\"(\\w+)\"").matcher(strPage).results().findFirst().get().group(1);
        for (String strPageName : new String[] { "RelatedServerDiagnostic", "RemoteHostDiagnostic" })
        {
            strPage = client.Post("", "in_hi_space", "diagnostic", "in_hi_spaceID", strSpaceID, "in_hi_control", "DiagnosticPageRepost", "in_hi_page",
                strCurrent, "in_hi_PostToSelf", "4", "in_hi_EditorNewPage", strPageName);
            assertTrue(strPage.contains("value=\"" + strPageName + "\"") && !strPage.contains("Exception"), strPage);
            strCurrent = strPageName;
        }
    }
}
