/*
 * Fills the two pages of a new web data source, finishes it, then reopens it and checks that the
 * values posted on each page come back on that page.
 */
package com.lansadex.portalpages.admin.editors.datasource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;

class WWWDataSourceEditorTest
{
    @Test
    void FinishStoresANewWebDataSourceThatReopensWithItsPages()
    {
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=35&objID=0&mode=0&folderID=1&provEngName=WWW");
        assertEquals("WWWDataSourceEditor", editor.Hidden("in_hi_space"), editor.m_strPage);
        // Moving to ProxyConfig posts the first page's fields: the username, the password twice
        // and the display radio.
        editor.Post(4, "in_hi_EditorNewPage", "ProxyConfig", "in_tx_Username", "crawler", "in_pw_Password", "pw1", "in_pw_Confirm", "pw1", "in_ra_DisplayPage", "0");
        // The proxy address and port are posted while moving on to the names page, and are read
        // back later on ProxyConfig.
        editor.Post(4, "in_hi_EditorNewPage", "LocNames", "in_tx_Address", "proxy.example.com", "in_tx_port", "8088");
        editor.Post(2, "in_tx_Name", "Intranet Web", "in_ta_Description", "");

        PTObject source = EditorClient.Stored(35, "Intranet Web").get(0);
        String strPage = editor.Open(35, source.GetObjectID(), 1);
        assertEquals("WWWDataSourceEditor", editor.Hidden("in_hi_space"), strPage);
        assertTrue(strPage.contains("value=\"crawler\""), strPage);
        strPage = editor.Post(4, "in_hi_EditorNewPage", "ProxyConfig");
        assertTrue(strPage.contains("value=\"proxy.example.com\"") && strPage.contains("value=\"8088\""), strPage);
    }
}
