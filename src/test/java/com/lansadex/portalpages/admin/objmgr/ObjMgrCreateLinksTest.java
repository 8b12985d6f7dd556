package com.lansadex.portalpages.admin.objmgr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class ObjMgrCreateLinksTest
{
    /** The object manager's create menu offers the classes, and its create link opens each class's editor, which stores there. */
    @Test
    void CreateLinksOpenTheEditorsOfTheirClasses()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTAdminFolder folder = session.GetAdminCatalog().CreateAdminFolder(1, 0);
        folder.SetName("Create Links");
        folder.Store();

        PortalClient client = PortalClient.Administrator();
        String strObjMgr = client.Get("open=20&objID=" + folder.GetObjectID() + "&mode=2");
        Matcher url = Pattern.compile("var strURL = '[^?]*\\?([^']*&open=)'").matcher(strObjMgr);
        assertTrue(url.find(), strObjMgr);
        String[][] classes = { { "32", "FilterEditor" }, { "37", "DocTypeEditor" }, { "44", "InvitationEditor" },
            { "55", "GadgetBundleEditor" } };
        for (String[] c : classes)
        {
            assertTrue(strObjMgr.contains("<option value=\"" + c[0] + "\""), c[0]);
            assertEquals(c[1], PortalClient.Hidden(client.Get(url.group(1) + c[0]), "in_hi_space"), c[0]);
        }

        String strEditor = client.Get(url.group(1) + PTStore.DOCUMENTTYPE);
        String[] hidden = { "in_hi_space", PortalClient.Hidden(strEditor, "in_hi_space"), "in_hi_spaceID", PortalClient.Hidden(strEditor, "in_hi_spaceID"), "in_hi_control",
            PortalClient.Hidden(strEditor, "in_hi_control") };
        strEditor = client.Post("", Join(hidden, "in_hi_page", PortalClient.Hidden(strEditor, "in_hi_page"), "in_hi_PostToSelf", "4", "in_hi_EditorNewPage", "LocNames"));
        client.Post("", Join(hidden, "in_hi_page", PortalClient.Hidden(strEditor, "in_hi_page"), "in_hi_PostToSelf", "2", "in_tx_Name", "Linked Type"));
        PTObject type = PTStore.All(PTStore.DOCUMENTTYPE).stream().filter(o -> "Linked Type".equals(o.GetString("Name"))).findFirst().get();
        assertEquals(folder.GetObjectID(), type.GetInt("AdminFolderID"));
        assertEquals("DocTypeEditor", PortalClient.Hidden(client.Get("open=" + PTStore.DOCUMENTTYPE + "&objID=" + type.GetObjectID() + "&mode=1"), "in_hi_space"));
    }

    private static String[] Join(String[] first, String... rest)
    {
        String[] all = java.util.Arrays.copyOf(first, first.length + rest.length);
        System.arraycopy(rest, 0, all, first.length, rest.length);
        return all;
    }
}
