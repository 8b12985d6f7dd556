package com.lansadex.portalpages.admin.objmgr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class ObjMgrCreateLinksTest
{
    /** The object manager's create menu offers the classes, and its create link opens each class's editor, which stores there. */
    @Test
    void CreateLinksOpenTheEditorsOfTheirClasses()
    {
        int nFolderID = ObjMgrTest.NewFolder("Create Links");

        EditorClient editor = new EditorClient();
        PortalClient client = editor.m_client;
        String strObjMgr = client.Get("open=20&objID=" + nFolderID + "&mode=2");
        Matcher url = Pattern.compile("var strURL = '[^?]*\\?([^']*&open=)'").matcher(strObjMgr);
        assertTrue(url.find(), strObjMgr);
        String[][] classes = { { "32", "FilterEditor" }, { "37", "DocTypeEditor" }, { "44", "InvitationEditor" },
            { "55", "GadgetBundleEditor" } };
        for (String[] c : classes)
        {
            assertTrue(strObjMgr.contains("<option value=\"" + c[0] + "\""), c[0]);
            assertEquals(c[1], PortalClient.Hidden(client.Get(url.group(1) + c[0]), "in_hi_space"), c[0]);
        }

        editor.m_strPage = client.Get(url.group(1) + PTStore.DOCUMENTTYPE);
        editor.Post(4, "in_hi_EditorNewPage", "LocNames");
        editor.Post(2, "in_tx_Name", "Linked Type");
        PTObject type = EditorClient.Stored(PTStore.DOCUMENTTYPE, "Linked Type").get(0);
        assertEquals(nFolderID, type.GetInt("AdminFolderID"));
        assertEquals("DocTypeEditor", PortalClient.Hidden(client.Get("open=" + PTStore.DOCUMENTTYPE + "&objID=" + type.GetObjectID() + "&mode=1"), "in_hi_space"));
    }
}
