/*
 * Checks that the bundle editor stores a named bundle that reopens with its name on the names
 * page, and that Finish with an empty name leaves the editor open and adds no bundle.
 */
package com.lansadex.portalpages.admin.editors.portletbundle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTStore;

class GadgetBundleEditorTest
{
    @Test
    void FinishStoresTheBundleWhichReopensWithItsName()
    {
        EditorClient editor = new EditorClient();
        editor.OpenByName("GadgetBundleEditor", PTStore.GADGETBUNDLE, 0, "");
        editor.FinishWithName("Sales Bundle");

        assertEquals(1, EditorClient.Stored(PTStore.GADGETBUNDLE, "Sales Bundle").size());
        int nID = EditorClient.Stored(PTStore.GADGETBUNDLE, "Sales Bundle").get(0).GetObjectID();
        editor.OpenByName("GadgetBundleEditor", PTStore.GADGETBUNDLE, nID, "");
        assertTrue(editor.Post(4, "in_hi_EditorNewPage", "LocNames").contains("value=\"Sales Bundle\""), editor.m_strPage);
    }

    @Test
    void AnEmptyNameKeepsTheEditorOpenAndStoresNothing()
    {
        EditorClient editor = new EditorClient();
        editor.OpenByName("GadgetBundleEditor", PTStore.GADGETBUNDLE, 0, "");
        // Counted after the editor opens, so only the Finish post can change the total.
        int nBefore = PTStore.All(PTStore.GADGETBUNDLE).size();
        String strPage = editor.FinishWithName("");
        // A reply still carrying GadgetBundleEditor in in_hi_space shows that the editor came back
        // instead of closing.
        assertTrue(strPage.contains("id=\"in_hi_space\" value=\"GadgetBundleEditor\""), strPage);
        assertEquals(nBefore, PTStore.All(PTStore.GADGETBUNDLE).size());
    }
}
