/*
 * Checks that opening the network search editor for a new object and finishing it with a name
 * stores exactly one class 46 object under that name.
 */
package com.lansadex.portalpages.admin.editors.netsearch;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;

class NetSearchEditorTest
{
    @Test
    void FinishStoresTheNetworkSearch()
    {
        EditorClient editor = new EditorClient();
        editor.OpenByName("NetSearchEditor", 46, 0, "");
        editor.FinishWithName("Partner Search");
        assertEquals(1, EditorClient.Stored(46, "Partner Search").size());
    }
}
