/*
 * Tests the page template editor. A finished template must be stored once, and its pages tab must
 * list a page that refers to it. A default page name typed on its own tab must survive storing and
 * reopening the template.
 */
package com.lansadex.portalpages.admin.editors.pagetemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class PageTemplateEditorTest
{
    @Test
    void FinishStoresTheTemplateAndItsPagesPageListsThePagesMadeFromIt()
    {
        EditorClient editor = new EditorClient();
        editor.OpenByName("PageTemplateEditor", PTStore.PAGETEMPLATE, 0, "");
        editor.FinishWithName("Two Column Template");
        assertEquals(1, EditorClient.Stored(PTStore.PAGETEMPLATE, "Two Column Template").size());
        int nID = EditorClient.Stored(PTStore.PAGETEMPLATE, "Two Column Template").get(0).GetObjectID();

        // a page made from the template names it in its template column
        PTStore.Add(new PTObject(PTStore.PAGE, 0, "Made From Template").Set("Col134217728", Integer.valueOf(nID)));
        // The page was added straight to the store rather than through the page editor.
        editor.OpenByName("PageTemplateEditor", PTStore.PAGETEMPLATE, nID, "");
        String strPages = editor.Post(4, "in_hi_EditorNewPage", "PageTempPages");
        assertTrue(strPages.contains("Made From Template"), strPages);
    }

    @Test
    void TheDefaultPageNameTypedIsKept()
    {
        EditorClient editor = new EditorClient();
        editor.OpenByName("PageTemplateEditor", PTStore.PAGETEMPLATE, 0, "");
        editor.Post(4, "in_hi_EditorNewPage", "PageTemplateDefaultPageName");
        // The asserted value is what the field holds before anything is typed.
        assertEquals("[ptmsgs_portaladminmsgs:559]", editor.Hidden("in_tx_Name"));
        // in_tx_Name is the field on both tabs: sent with the switch to LocNames it holds the
        // default page name, while on LocNames it holds the template's own name.
        editor.Post(4, "in_hi_EditorNewPage", "LocNames", "in_tx_Name", "Team Home");
        editor.Post(2, "in_tx_Name", "Team Template", "in_ta_Description", "");

        editor.OpenByName("PageTemplateEditor", PTStore.PAGETEMPLATE, EditorClient.Stored(PTStore.PAGETEMPLATE, "Team Template").get(0).GetObjectID(), "");
        editor.Post(4, "in_hi_EditorNewPage", "PageTemplateDefaultPageName");
        assertEquals("Team Home", editor.Hidden("in_tx_Name"));
    }
}
