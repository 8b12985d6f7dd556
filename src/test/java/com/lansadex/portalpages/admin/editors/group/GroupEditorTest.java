package com.lansadex.portalpages.admin.editors.group;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;

class GroupEditorTest
{
    @Test
    void FinishStoresANewGroup()
    {
        EditorClient editor = new EditorClient();
        editor.Open(2, 0, 1);
        editor.Post(4, "in_hi_EditorNewPage", "LocNames");
        editor.Post(2, "in_tx_Name", "Sales Team");

        PTObject group = EditorClient.Stored(2, "Sales Team").get(0);
        String strPage = editor.Open(2, group.GetObjectID(), 1);
        assertEquals("GroupEditor", editor.Hidden("in_hi_space"), strPage);
    }
}
