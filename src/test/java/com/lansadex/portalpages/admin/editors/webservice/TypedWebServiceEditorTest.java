/*
 * Opens each typed web service editor in turn on one client and finishes it with a name and that
 * type's main fields. It checks that exactly one service is stored with the provider CLSID paired
 * with that editor in the table.
 */
package com.lansadex.portalpages.admin.editors.webservice;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.browsing.gateway.GatewayTest;
import com.lansadex.server.impl.core.PTStore;

class TypedWebServiceEditorTest
{
    @Test
    void EachTypedEditorStoresAWebServiceOfItsProvider()
    {
        // Each row pairs an editor space name with the ProviderCLSID its stored service must
        // carry; every name ends in WebServiceEditor for the MainFields key below.
        String[][] editors = {
            { "RAPWebServiceEditor", "{8F2AF072-EB29-42F1-9F81-EA871C95B252}" },
            { "SOAPWebServiceEditor", "{E9C41937-42FB-41DC-B6C6-59A118F8E9CA}" },
            { "IntrPortWSWebServiceEditor", "{6BD5EA2D-544C-464B-8F08-33136FCAFD6E}" },
            { "MWSWebServiceEditor", "{EE53E757-C9E2-4ea5-87B6-21CB12F3E741}" },
            { "RPPWebServiceEditor", "{F8B2100B-6D65-4E7E-9743-6ACACFD1F023}" },
            { "RemPortWSWebServiceEditor", "{61266621-F525-11D3-9BE3-0050DAC4C6FA}" },
            { "OutgoingNetworkSearchWebServiceEditor", "{4AB4F51D-FF6E-4157-8690-CD6BD2BDCF37}" },
        };
        EditorClient editor = new EditorClient();
        for (String[] e : editors)
        {
            editor.OpenByName(e[0], PTStore.WEBSERVICE, 0, "");
            // The MainFields key is the editor name without WebServiceEditor, so
            // SOAPWebServiceEditor gives SOAP. Names differ per row, so each Stored lookup finds
            // one object.
            editor.FinishWithName("Service of " + e[0], GatewayTest.MainFields(e[0].replace("WebServiceEditor", "")));
            assertEquals(1, EditorClient.Stored(PTStore.WEBSERVICE, "Service of " + e[0]).size(), e[0]);
            assertEquals(e[1], EditorClient.Stored(PTStore.WEBSERVICE, "Service of " + e[0]).get(0).GetString("ProviderCLSID"), e[0]);
        }
    }
}
