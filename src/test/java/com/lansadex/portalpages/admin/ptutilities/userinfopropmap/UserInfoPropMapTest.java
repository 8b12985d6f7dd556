/*
 * Tests the user information property map page against the map in global object 58, read through
 * the API session. Each test first sets the map to a known state, then edits it with an
 * EditorClient on the UserInfoPropMap space and finishes with action 2. The map is read back as
 * two parallel rows: property ids in row 0 and field names in row 1.
 */
package com.lansadex.portalpages.admin.ptutilities.userinfopropmap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTProfileManager;
import com.lansadex.server.IPTSession;

class UserInfoPropMapTest
{
    /** A property chosen in the tree and mapped to user information fields is stored on Finish and shows when the map opens again. */
    @Test
    void MappedPropertyIsStoredAndShownAgain()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTObject property = (IPTObject) session.GetProperties().Create(1);
        property.SetName("Office Phone");
        property.Store();
        ((IPTProfileManager) session.OpenGlobalObject(58, true)).SetUserInfoMap(new Object[2][0]);

        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=space&name=UserInfoPropMap");
        Matcher tree = Pattern.compile("window.open\\('[^?]*\\?([^']*name=Tree&[^']*control=StartTree[^']*)'").matcher(editor.m_strPage);
        assertTrue(tree.find(), editor.m_strPage);
        String strTree = editor.m_client.Get(tree.group(1));
        String strTreeID = editor.m_client.ChooseInTreePage(strTree, "36," + property.GetObjectID());
        // Action 130 adds the property chosen in the tree as a row, and the name of that row's
        // text field is then captured.
        String strPage = editor.Post(130, "in_hi_TreeSpaceID1", strTreeID);
        assertTrue(strPage.contains("Office Phone"), strPage);
        Matcher field = Pattern.compile("name=\"(in_tx_Item\\w+)\"").matcher(strPage);
        assertTrue(field.find(), strPage);

        // The fields are typed comma-separated and stored as one column each under the same
        // property id, so the loop below yields phone;telephoneNumber;.
        editor.Post(2, field.group(1), "phone, telephoneNumber");
        Object[][] map = (Object[][]) ((IPTProfileManager) session.OpenGlobalObject(58, false)).GetUserInfoMap();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < map[0].length; i++)
        {
            if (property.GetObjectID() == ((Number) map[0][i]).intValue()) sb.append(map[1][i]).append(';');
        }
        assertEquals("phone;telephoneNumber;", sb.toString(), editor.m_strPage);

        // A new EditorClient opens the page again, so what it shows comes from the stored map.
        strPage = new EditorClient().m_client.Get("open=space&name=UserInfoPropMap");
        assertTrue(strPage.contains("Office Phone") && strPage.contains("phone, telephoneNumber"), strPage);
    }

    /** Removing the last mapped row and finishing clears that property's mapping. */
    @Test
    void RemovingAllRowsClearsTheStoredMapping()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTObject property = (IPTObject) session.GetProperties().Create(1);
        property.SetName("Pager");
        property.Store();
        ((IPTProfileManager) session.OpenGlobalObject(58, true)).SetUserInfoMap(new Object[][] { { property.GetObjectID() }, { "pager" } });

        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=space&name=UserInfoPropMap");
        // Action 131, posted with in_cb_DelRow1, removes the mapped row before action 2 finishes.
        editor.Post(131, "in_cb_DelRow1", "0");
        editor.Post(2);

        Object[][] map = (Object[][]) ((IPTProfileManager) session.OpenGlobalObject(58, false)).GetUserInfoMap();
        // No column may still carry the property's id; an empty map passes.
        for (int i = 0; i < map[0].length; i++)
        {
            assertTrue(property.GetObjectID() != ((Number) map[0][i]).intValue(), editor.m_strPage);
        }
    }
}
