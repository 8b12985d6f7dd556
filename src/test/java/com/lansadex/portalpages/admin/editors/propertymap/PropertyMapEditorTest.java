/*
 * Checks that the property map editor page lists a property with its mapped field names, and that
 * posting a comma-separated list replaces those names. The test first seeds a new property and the
 * global map object directly in PTStore. It then drives the editor through EditorClient.
 */
package com.lansadex.portalpages.admin.editors.propertymap;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class PropertyMapEditorTest
{
    @Test
    void TheMapShowsAMappedPropertyAndFinishStoresItsNewFieldNames()
    {
        int nPropertyID = PTStore.Add(new PTObject(PTStore.PROPERTY, 0, "Employee Number"));
        // The global object 2 is created only when absent, so the test works whether or not the
        // store already holds it.
        if (null == PTStore.Get(PTStore.GLOBAL, 2))
            PTStore.Put(new PTObject(PTStore.GLOBAL, 2, "Property map"));
        PTObject map = PTStore.Get(PTStore.GLOBAL, 2);
        map.Set("MappedFieldNames:" + nPropertyID, new Object[][] { { "employeeID" } });

        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=space&name=PropertyMapEditor");
        assertTrue(editor.m_strPage.contains("Employee Number") && editor.m_strPage.contains("employeeID"), editor.m_strPage);

        // The text "empNo, staffID" must become one row of two names, with the space after the
        // comma gone, as the assertion below expects.
        editor.Post(2, "in_tx_propedit_" + nPropertyID, "empNo, staffID");
        assertArrayEquals(new Object[][] { { "empNo", "staffID" } }, (Object[][]) map.Get("MappedFieldNames:" + nPropertyID));
    }
}
