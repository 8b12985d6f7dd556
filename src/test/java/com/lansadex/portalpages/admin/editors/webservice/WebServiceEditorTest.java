/*
 * Fetches the web service create link for class 47 in folder 1 as administrator. Without a
 * provider the page is the web service editor with a Finish button; with the RemPortWS provider a
 * new service starts with Enabled set to 1.
 */
package com.lansadex.portalpages.admin.editors.webservice;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;

class WebServiceEditorTest
{
    @Test
    void TheCreateLinkOfTheClassOpensTheWebServiceEditor()
    {
        String strPage = PortalClient.Administrator().Get("open=47&mode=0&folderID=1");
        assertTrue(strPage.contains("id=\"in_hi_space\" value=\"WebServiceEditor\""), strPage);
        assertTrue(strPage.contains("in_bu_Finish"), strPage);
    }

    @Test
    void ANewWebServiceOpensEnabled()
    {
        String strPage = PortalClient.Administrator().Get("open=47&provEngName=RemPortWS&mode=0&folderID=1");
        assertTrue(strPage.contains("name=\"in_ra_Enabled\" class=\"formRadio\" value=\"1\" checked=\"checked\""), strPage);
    }
}
