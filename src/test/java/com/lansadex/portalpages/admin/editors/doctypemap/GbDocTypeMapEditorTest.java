package com.lansadex.portalpages.admin.editors.doctypemap;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class GbDocTypeMapEditorTest
{
    /** Adds a mapping through the extension editor that the section's add link opens, then comes back. */
    static void AddExtension(EditorClient editor, String strExtension, int nDocTypeID)
    {
        Matcher m = Pattern.compile("open=space&name=GbDocTypeExtEditor[^']*").matcher(editor.m_strPage);
        assertTrue(m.find(), editor.m_strPage);
        String strMapPage = editor.m_strPage;
        editor.m_strPage = editor.m_client.Get(m.group());
        assertTrue(editor.m_strPage.contains("in_tx_CreateExt"), editor.m_strPage);
        editor.Post(2, "in_hi_PopUpName", "", "in_ra_SelectRow", String.valueOf(nDocTypeID), "in_tx_CreateExt", strExtension);
        editor.m_strPage = strMapPage;
        editor.Post(0);
    }

    @Test
    void AddedMappingsAreListedMovedRemovedAndStoredOnFinish()
    {
        int nReportID = PTStore.Add(new PTObject(PTStore.DOCUMENTTYPE, 0, "Report Type"));
        PTObject map = PTStore.Get(PTStore.GLOBAL, 1);
        if (null != map)
            map.Set("DocTypeMappings:1", new Object[2][0]);

        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=space&name=GbDocTypeMapEditor&control=EditorStart&editorType=10&globalObjectID=1");
        assertEquals("GbDocTypeMapMain0", editor.Hidden("in_hi_page"), editor.m_strPage);
        AddExtension(editor, "pdf", nReportID);
        AddExtension(editor, "rtf", nReportID);
        AddExtension(editor, "odt", nReportID);
        assertTrue(editor.m_strPage.indexOf("pdf") < editor.m_strPage.indexOf("rtf") && editor.m_strPage.contains("Report Type"), editor.m_strPage);

        // odt to the top, then remove rtf (now the last row)
        editor.Post(33, "in_hi_RowIndex0", "2", "in_hi_MoveAction0", "1");
        assertTrue(editor.m_strPage.indexOf("odt") < editor.m_strPage.indexOf("pdf"), editor.m_strPage);
        editor.Post(31, "in_cb_DelRow0", "2");
        assertTrue(!editor.m_strPage.contains("rtf"), editor.m_strPage);

        editor.Post(2);
        map = PTStore.Get(PTStore.GLOBAL, 1);
        assertArrayEquals(new Object[] { "odt", "pdf" }, ((Object[][]) map.Get("DocTypeMappings:1"))[0]);

        // reopened, it shows the stored mappings in their order
        String strPage = editor.m_client.Get("open=space&name=GbDocTypeMapEditor&control=EditorStart&editorType=10&globalObjectID=1");
        assertTrue(strPage.indexOf("odt") > 0 && strPage.indexOf("odt") < strPage.indexOf("pdf"), strPage);
    }

    @Test
    void AnEditThatCannotBeStoredShowsTheErrorAndKeepsTheExtensionEditorOpen()
    {
        String strMapEditor = "open=space&name=GbDocTypeMapEditor&control=EditorStart&editorType=10&globalObjectID=1";
        EditorClient first = new EditorClient();
        first.m_strPage = first.m_client.Get(strMapEditor);
        AddExtension(first, "tex", 107);
        first.Post(2);

        // both administrators open the map; the second removes tex and finishes
        first.m_strPage = first.m_client.Get(strMapEditor);
        Matcher edit = Pattern.compile("open=space&amp;name=GbDocTypeExtEditor[^']*DOCTYPE_NAME=tex&amp;[^']*ROW_INDEX=(\\d+)[^']*").matcher(first.m_strPage);
        assertTrue(edit.find(), first.m_strPage);
        EditorClient second = new EditorClient();
        second.m_strPage = second.m_client.Get(strMapEditor);
        second.Post(31, "in_cb_DelRow0", edit.group(1));
        second.Post(2);

        // the first edits tex through its link (its &amp; as the onclick writes it), a row the map no longer has:
        // the store fails, and the extension editor says so and stays open
        first.m_strPage = first.m_client.Get(edit.group().replace("&amp;", "&"));
        String strPage = first.Post(2, "in_tx_CreateExt", "txt");
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:2482]") && strPage.contains("in_tx_CreateExt"), strPage);
    }
}
