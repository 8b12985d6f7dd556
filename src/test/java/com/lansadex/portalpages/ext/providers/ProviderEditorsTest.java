package com.lansadex.portalpages.ext.providers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class ProviderEditorsTest
{
    static List<PTObject> Named(int nClassID, String strName)
    {
        return PTStore.All(nClassID).stream().filter(o -> strName.equals(o.GetString("Name"))).collect(Collectors.toList());
    }

    static String Space(String strPage)
    {
        Matcher m = Pattern.compile("name=\"in_hi_space\" id=\"in_hi_space\" value=\"(\\w+)\"").matcher(strPage);
        return m.find() ? m.group(1) : null;
    }

    static String Field(String strPage, String strName)
    {
        Matcher m = Pattern.compile("name=\"" + strName + "\" id=\"" + strName + "\" value=\"(\\w*)\"").matcher(strPage);
        assertTrue(m.find(), strPage);
        return m.group(1);
    }

    // Posts the editor's name page with the action (2 finish, 3 cancel).
    static String PostName(PortalClient client, String strPage, String strAction, String strName, String... more)
    {
        String[] fields = { "in_hi_space", Space(strPage), "in_hi_spaceID", Field(strPage, "in_hi_spaceID"),
            "in_hi_control", Field(strPage, "in_hi_control"), "in_hi_page", "LocNames", "in_hi_PostToSelf", strAction,
            "in_tx_Name", strName, "in_ta_Description", "" };
        String[] all = java.util.Arrays.copyOf(fields, fields.length + more.length);
        System.arraycopy(more, 0, all, fields.length, more.length);
        return client.Post("", all);
    }

    @Test
    void TheWebDataSourceEditorStoresAWWWDataSourceThatReopensInIt()
    {
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=35&mode=0&folderID=1&provEngName=WWW");
        assertEquals("WWWDataSourceEditor", Space(strPage), strPage);
        PostName(client, strPage, "2", "Intranet Pages");
        List<PTObject> found = Named(35, "Intranet Pages");
        assertEquals(1, found.size());
        strPage = client.Get("open=35&mode=1&objID=" + found.get(0).GetObjectID());
        assertEquals("WWWDataSourceEditor", Space(strPage), strPage);
    }
}
