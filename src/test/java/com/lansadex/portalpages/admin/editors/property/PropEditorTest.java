/*
 * Tests the property editor. The Post helper sends a names-page form straight through a
 * PortalClient, taking the space id from a page fetched with open=36, so the action code and name
 * can vary. Action 2 stores the property, while action 3 or an empty name stores nothing. The
 * later tests use EditorClient to check three things: managed pick list values, the searchable
 * setting after the visible box is cleared, and pick tree column fields kept across a repost.
 */
package com.lansadex.portalpages.admin.editors.property;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class PropEditorTest
{
    static String Post(PortalClient client, String strPage, String strAction, String strName)
    {
        // in_hi_spaceID must come from the page just opened, and the description is sent empty on
        // every call.
        return client.Post("", "in_hi_space", "PropEditor", "in_hi_spaceID", PortalClient.SpaceID(strPage), "in_hi_control", "PropRepost",
            "in_hi_page", "LocNames", "in_hi_PostToSelf", strAction, "in_tx_Name", strName, "in_ta_Description", "");
    }

    @Test
    void FinishStoresANewPropertyThatReopensWithItsName()
    {
        PortalClient client = PortalClient.Administrator();
        Post(client, client.Get("open=36&mode=0&folderID=1"), "2", "Sales Region");

        List<PTObject> found = EditorClient.Stored(36, "Sales Region");
        assertEquals(1, found.size());
        // Reopening by objID with page=LocNames shows the names page, which must hold the stored
        // name.
        String strPage = client.Get("open=36&mode=1&objID=" + found.get(0).GetObjectID() + "&page=LocNames");
        assertTrue(strPage.contains("Sales Region"), strPage);
    }

    @Test
    void CancelStoresNothing()
    {
        PortalClient client = PortalClient.Administrator();
        Post(client, client.Get("open=36&mode=0&folderID=1"), "3", "Cancelled Property");
        assertTrue(EditorClient.Stored(36, "Cancelled Property").isEmpty());
    }

    @Test
    void AnEmptyNameShowsTheEditorAgainAndStoresNothing()
    {
        PortalClient client = PortalClient.Administrator();
        int nBefore = PTStore.All(36).size();
        String strPage = Post(client, client.Get("open=36&mode=0&folderID=1"), "2", "");
        // Passes only if the reply is still in the PropEditor space and the count of class 36
        // objects is unchanged.
        assertTrue(strPage.contains("in_hi_space\" id=\"in_hi_space\" value=\"PropEditor\""), strPage);
        assertEquals(nBefore, PTStore.All(36).size());
    }

    /** The values of a managed pick list added on the main page are stored on Finish and listed when the property reopens. */
    @Test
    void AManagedPickListsValuesAreStoredAndListedWhenThePropertyReopens()
    {
        EditorClient editor = new EditorClient();
        editor.Open(36, 0, PTStore.ROOT_FOLDER_ID);
        editor.Post(8, "in_se_PropType", "8", "in_cb_visible", "1", "in_se_PickType", "1");
        editor.Post(130);
        editor.Post(130, "in_tx_Item10", "Red");
        // Finish repeats Item10 and adds Item11, so both values are on the final post.
        editor.FinishWithName("Colour", "in_cb_visible", "1", "in_se_PickType", "1", "in_tx_Item10", "Red", "in_tx_Item11", "Blue");

        String strPage = editor.Open(36, EditorClient.Stored(36, "Colour").get(0).GetObjectID(), PTStore.ROOT_FOLDER_ID);
        assertTrue(strPage.contains("name=\"in_tx_Item10\" value=\"Red\""), strPage);
        assertTrue(strPage.contains("name=\"in_tx_Item11\" value=\"Blue\""), strPage);
    }

    /** A searchable property saved with its visible box cleared is stored as not searchable, as it is read when it reopens. */
    @Test
    void APropertySavedInvisibleIsNoLongerStoredAsSearchable()
    {
        EditorClient editor = new EditorClient();
        PTObject property = editor.Create(36, "Cost Centre", "in_cb_visible", "1", "in_cb_searchable", "1");
        // Create ticks visible and searchable, and Characteristics:2 reads 1 before the edit.
        assertEquals(1, property.GetInt("Characteristics:2"));

        editor.Open(36, property.GetObjectID(), PTStore.ROOT_FOLDER_ID);
        // No in_cb_visible is sent, which is how an unticked box arrives, so this Finish saves the
        // property with visible cleared.
        editor.Post(2);
        assertEquals(0, property.GetInt("Characteristics:6"));
        assertEquals(0, property.GetInt("Characteristics:2"));
    }

    /** Both columns of a pick tree's column row typed on the main page are kept when the page is posted back. */
    @Test
    void BothColumnsOfAPickTreeColumnRowAreKept()
    {
        EditorClient editor = new EditorClient();
        editor.Open(36, 0, PTStore.ROOT_FOLDER_ID);
        editor.Post(8, "in_se_PropType", "8", "in_cb_visible", "1", "in_se_PickType", "3");
        // The first fields named in_tx_Item1 and in_tx_Item2 followed by digits are the two
        // columns of the column row; their exact names are read from the page rather than assumed.
        String strFirst = PortalClient.Find(editor.m_strPage, "name=\"(in_tx_Item1\\d+)\"");
        String strSecond = PortalClient.Find(editor.m_strPage, "name=\"(in_tx_Item2\\d+)\"");
        String strPage = editor.Post(8, "in_se_PropType", "8", "in_cb_visible", "1", "in_se_PickType", "3", "in_tx_PickTable", "Regions",
            strFirst, "RegionName", strSecond, "RegionCode");

        // Both typed values must come back in the reposted page, not only the first column's.
        assertTrue(strPage.contains("name=\"" + strFirst + "\" value=\"RegionName\""), strPage);
        assertTrue(strPage.contains("name=\"" + strSecond + "\" value=\"RegionCode\""), strPage);
    }
}
