package com.lansadex.portalpages.admin.editors.savedsearch;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTStore;

class SavedSearchEditorTest
{
    @Test
    void FinishStoresTheSavedSearch()
    {
        EditorClient editor = new EditorClient();
        editor.OpenByName("SavedSearchEditor", PTStore.SAVEDSEARCH, 0, "");
        editor.FinishWithName("Open Invoices");
        assertEquals(1, EditorClient.Stored(PTStore.SAVEDSEARCH, "Open Invoices").size());
    }
}
