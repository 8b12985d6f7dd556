/*
 * Covers the document type editor: a new type finishing with full-text indexing set, and the
 * property map of an existing type. There, mapped field names and default values are stored under
 * keys that end in each property's object id. The tests check the same PTObject they added, so
 * changes made by the Post are seen without reloading.
 */
package com.lansadex.portalpages.admin.editors.doctype;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class DocTypeEditorTest
{
    @Test
    void FinishStoresANewDocumentType()
    {
        EditorClient editor = new EditorClient();
        editor.Open(37, 0, 1);
        // The index check box is posted while moving to the names page.
        editor.Post(4, "in_cb_Index", "1", "in_hi_EditorNewPage", "LocNames");
        editor.Post(2, "in_tx_Name", "Spreadsheets");

        PTObject type = EditorClient.Stored(37, "Spreadsheets").get(0);
        // The stored value is compared as the string "true".
        assertTrue(type.GetString("FullTextIndex").equals("true"), String.valueOf(type.Get("FullTextIndex")));
    }

    @Test
    void ThePropertyMapShowsTheMappedFieldsAndStoresTheirChanges()
    {
        // The id of this object keys the type's entries MappedFieldNames:<id> and
        // DefaultValue:<id>.
        int nAuthor = PTStore.Add(new PTObject(36, 0, "Author"));
        PTObject type = new PTObject(37, 0, "Memos");
        type.Set("MappedFieldNames:" + nAuthor, new Object[][] { { "Creator" } });
        PTStore.Add(type);
        EditorClient editor = new EditorClient();
        String strPage = editor.Open(37, type.GetObjectID(), 1);
        assertTrue(strPage.contains("Author") && strPage.contains("value=\"Creator\""), strPage);

        // Item410 and Item510 are the first row's field names and default value.
        editor.Post(2, "in_tx_Item410", "Creator, Writer", "in_tx_Item510", "nobody");

        assertEquals("[[Creator, Writer]]", Arrays.deepToString((Object[][]) type.Get("MappedFieldNames:" + nAuthor)));
        assertEquals("nobody", type.GetString("DefaultValue:" + nAuthor));
    }

    @Test
    void APropertyRemovedFromTheMapLosesItsDefaultValue()
    {
        int nAuthor = PTStore.Add(new PTObject(36, 0, "Author"));
        int nDept = PTStore.Add(new PTObject(36, 0, "Department"));
        PTObject type = new PTObject(37, 0, "Circulars");
        type.Set("MappedFieldNames:" + nAuthor, new Object[][] { { "Creator" } });
        type.Set("MappedFieldNames:" + nDept, new Object[][] { { "Dept" } });
        PTStore.Add(type);
        EditorClient editor = new EditorClient();
        editor.Open(37, type.GetObjectID(), 1);
        // The second row's fields end in 11 where the first row's end in 10.
        editor.Post(2, "in_tx_Item410", "Creator", "in_tx_Item510", "nobody", "in_tx_Item411", "Dept", "in_tx_Item511", "Sales");
        assertEquals("Sales", type.GetString("DefaultValue:" + nDept));

        editor.Open(37, type.GetObjectID(), 1);
        // Post 131 with in_cb_DelRow1 marks row 1, the Department row, for removal, and the finish
        // below posts only the remaining row.
        editor.Post(131, "in_cb_DelRow1", "1", "in_tx_Item410", "Creator", "in_tx_Item510", "nobody", "in_tx_Item411", "Dept", "in_tx_Item511", "Sales");
        editor.Post(2, "in_tx_Item410", "Creator", "in_tx_Item510", "nobody");

        assertEquals("nobody", type.GetString("DefaultValue:" + nAuthor));
        // Removing the row also drops its DefaultValue entry, while the kept row's default stays.
        assertNull(type.Get("DefaultValue:" + nDept));
    }
}
