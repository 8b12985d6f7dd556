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
}
