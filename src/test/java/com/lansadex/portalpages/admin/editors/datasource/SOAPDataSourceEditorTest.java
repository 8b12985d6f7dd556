/*
 * Creates a data source for an enabled web service, finishes it with a name, and checks that the
 * stored source keeps the service id passed in the editor URL and reopens in the same editor.
 */
package com.lansadex.portalpages.admin.editors.datasource;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class SOAPDataSourceEditorTest
{
    @Test
    void FinishStoresANewDataSourceOfAWebService()
    {
        // Its id is passed as webServiceID when the new data source editor opens.
        int nServiceID = PTStore.Add(new PTObject(PTStore.WEBSERVICE, 0, "Content Service").Set("Enabled", Boolean.TRUE).Set("AdminFolderID", Integer.valueOf(1)));
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=35&objID=0&mode=0&folderID=1&provEngName=SOAP&webServiceID=" + nServiceID);
        assertEquals("SOAPDataSourceEditor", editor.Hidden("in_hi_space"), editor.m_strPage);
        editor.FinishWithName("Content Source");
        PTObject source = EditorClient.Stored(35, "Content Source").get(0);
        // The service id reaches the stored object only through the webServiceID parameter of the
        // opening URL.
        assertEquals(nServiceID, source.GetInt("WebServiceID"));
        editor.Open(35, source.GetObjectID(), 1);
        assertEquals("SOAPDataSourceEditor", editor.Hidden("in_hi_space"), editor.m_strPage);
    }
}
