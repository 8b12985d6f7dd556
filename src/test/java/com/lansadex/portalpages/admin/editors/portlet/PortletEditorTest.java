/*
 * Tests portlet templates and portlets tied to a web service. The editors are opened by name with
 * creatorCLASSID=47 and the service's id in the query. After Finish, each test checks either that
 * the stored object carries the service's id, or that a portlet can be made from the stored
 * template. The first and third tests remove what they stored afterwards, the portlet and template
 * before the service.
 */
package com.lansadex.portalpages.admin.editors.portlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.browsing.gateway.GatewayTest;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class PortletEditorTest
{
    @Test
    void TheCreateLinkOfPortletsStoresAPortletOfTheChosenTemplateOnFinish()
    {
        EditorClient editor = new EditorClient();
        int nServiceID = GatewayTest.WebService("RemPortWS", "Storm Service", 0, GatewayTest.MainFields("RemPortWS"));
        editor.OpenByName("PortTempPortletEditor", PTStore.GADGETTEMPLATE, 0, "&creatorCLASSID=47&creatorID=" + nServiceID);
        editor.FinishWithName("Storm Template");
        PTObject template = EditorClient.Stored(PTStore.GADGETTEMPLATE, "Storm Template").get(0);
        String strPage = editor.Open(PTStore.GADGET, 0, 1);
        // The new-portlet page is expected to offer PortMainPortletEditor as an option value.
        assertTrue(strPage.contains("value=\"PortMainPortletEditor\""), strPage);
        // in_ra_PTCreateFrom carries the id of the template just stored, so the portlet is made
        // from it.
        editor.FinishWithName("Weather Portlet", "in_ra_PTCreateFrom", String.valueOf(template.GetObjectID()));
        assertEquals(1, EditorClient.Stored(PTStore.GADGET, "Weather Portlet").size());
        // the pages that list remote services stay as the other tests left them
        PTStore.Remove(PTStore.GADGET, EditorClient.Stored(PTStore.GADGET, "Weather Portlet").get(0).GetObjectID());
        PTStore.Remove(PTStore.GADGETTEMPLATE, template.GetObjectID());
        PTStore.Remove(PTStore.WEBSERVICE, nServiceID);
    }

    @Test
    void APortletTemplateMadeFromAWebServiceIsStoredWithIt()
    {
        PTObject service = new PTObject(PTStore.WEBSERVICE, 0, "Weather Service");
        // The service is built straight in the store with a provider CLSID and admin folder 1
        // instead of through an editor.
        service.Set("ProviderCLSID", "{61266621-F525-11D3-9BE3-0050DAC4C6FA}").Set("AdminFolderID", Integer.valueOf(1));
        int nServiceID = PTStore.Add(service);
        EditorClient editor = new EditorClient();
        editor.OpenByName("PortTempPortletEditor", PTStore.GADGETTEMPLATE, 0, "&creatorCLASSID=47&creatorID=" + nServiceID);
        editor.FinishWithName("Weather Template");

        assertEquals(1, EditorClient.Stored(PTStore.GADGETTEMPLATE, "Weather Template").size());
        // The template is expected to keep as WebServiceID the id passed in creatorID.
        assertEquals(nServiceID, EditorClient.Stored(PTStore.GADGETTEMPLATE, "Weather Template").get(0).GetInt("WebServiceID"));
    }

    @Test
    void APortletOpenedFromAWebServiceShowsItOnItsMainPageAndIsStoredWithIt()
    {
        PTObject service = new PTObject(PTStore.WEBSERVICE, 0, "Forecast Service");
        service.Set("ProviderCLSID", "{61266621-F525-11D3-9BE3-0050DAC4C6FA}").Set("AdminFolderID", Integer.valueOf(1));
        int nServiceID = PTStore.Add(service);
        EditorClient editor = new EditorClient();
        String strPage = editor.OpenByName("PortMainPortletEditor", PTStore.GADGET, 0, "&creatorCLASSID=47&creatorID=" + nServiceID);
        // Opening from the service lands on the PortletMain page, which names the service.
        assertEquals("PortletMain", editor.Hidden("in_hi_page"));
        assertTrue(strPage.contains("Forecast Service"), strPage);
        editor.FinishWithName("Forecast Portlet");

        PTObject portlet = EditorClient.Stored(PTStore.GADGET, "Forecast Portlet").get(0);
        assertEquals(nServiceID, portlet.GetInt("WebServiceID"));
        // the pages that list remote services stay as the other tests left them
        PTStore.Remove(PTStore.GADGET, portlet.GetObjectID());
        PTStore.Remove(PTStore.WEBSERVICE, nServiceID);
    }
}
