package com.lansadex.portalpages.admin.editors.doctype;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;

class DocTypeEditorTest
{
    @Test
    void FinishStoresANewDocumentType()
    {
        EditorClient editor = new EditorClient();
        editor.Open(37, 0, 1);
        editor.Post(4, "in_cb_Index", "1", "in_hi_EditorNewPage", "LocNames");
        editor.Post(2, "in_tx_Name", "Spreadsheets");

        PTObject type = EditorClient.Stored(37, "Spreadsheets").get(0);
        assertTrue(type.GetString("FullTextIndex").equals("true"), String.valueOf(type.Get("FullTextIndex")));
    }
}
