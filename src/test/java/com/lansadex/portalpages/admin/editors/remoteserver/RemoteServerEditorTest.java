/*
 * Checks the remote server editor. A post with only a base URL answers with a message page and
 * stores nothing under the empty name. Finishing with a name then stores exactly one object of
 * that class under that name.
 */
package com.lansadex.portalpages.admin.editors.remoteserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;

class RemoteServerEditorTest
{
    @Test
    void FinishStoresTheRemoteServerOnlyWithAName()
    {
        EditorClient editor = new EditorClient();
        editor.OpenByName("RemoteServerEditor", 48, 0, "");
        String strPage = editor.Post(2, "in_tx_BaseURL", "http://127.0.0.1:9/portlets/");
        assertTrue(strPage.contains("[ptmsgs_portalinfrastructure:1]"), strPage);
        assertEquals(0, EditorClient.Stored(48, "").size(), "a new object is not stored without its name");
        editor.FinishWithName("Portlet Host");
        assertEquals(1, EditorClient.Stored(48, "Portlet Host").size());
    }
}
