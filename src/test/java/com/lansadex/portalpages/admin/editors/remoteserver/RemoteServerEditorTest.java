package com.lansadex.portalpages.admin.editors.remoteserver;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;

class RemoteServerEditorTest
{
    @Test
    void FinishStoresTheRemoteServer()
    {
        EditorClient editor = new EditorClient();
        editor.OpenByName("RemoteServerEditor", 48, 0, "");
        editor.FinishWithName("Portlet Host");
        assertEquals(1, EditorClient.Stored(48, "Portlet Host").size());
    }
}
