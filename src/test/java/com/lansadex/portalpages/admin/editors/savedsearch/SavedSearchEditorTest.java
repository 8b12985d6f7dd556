/*
 * Drives the saved search editor through its main, display fields, location names and results
 * pages with EditorClient, and checks what each page keeps, shows and stores. Every test starts a
 * fresh client. A post naming in_hi_EditorNewPage moves the editor to that page, carrying the
 * fields of the page being left. Stored searches are found again by name through
 * EditorClient.Stored. Reopening by object id in a new client checks that settings survive
 * storage.
 */
package com.lansadex.portalpages.admin.editors.savedsearch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTStore;

class SavedSearchEditorTest
{
    @Test
    void FinishStoresTheSavedSearch()
    {
        EditorClient editor = new EditorClient();
        editor.OpenByName("SavedSearchEditor", PTStore.SAVEDSEARCH, 0, "");
        // Only the name is posted, so the editor's defaults alone must be enough for one search to
        // be stored.
        editor.FinishWithName("Open Invoices");
        assertEquals(1, EditorClient.Stored(PTStore.SAVEDSEARCH, "Open Invoices").size());
    }

    @Test
    void TheQueryPageKeepsItsTextAcrossPages()
    {
        EditorClient editor = new EditorClient();
        editor.OpenByName("SavedSearchEditor", PTStore.SAVEDSEARCH, 0, "");
        // The filter form fields go with the move away from the query page. The next post returns
        // to SrchMain carrying only display page fields, so the fulltext value seen there must
        // have been kept by the editor.
        editor.Post(4, "in_hi_EditorNewPage", "ResultFormatDP", "in_hi_isfilterform", "true", "in_tx_fulltext", "quarterly",
            "in_ra_topoperator", "and", "in_cb_KnowledgeDirCB", "on");
        String strPage = editor.Post(4, "in_hi_EditorNewPage", "SrchMain", "in_se_OrderProp", "0", "in_tx_MaxResults", "10");
        assertTrue(strPage.contains("name=\"in_tx_fulltext\" value=\"quarterly\""), strPage);
    }

    @Test
    void TheDisplayFieldsPageListsTheDefaultFieldsAndOrdersByAProperty()
    {
        EditorClient editor = new EditorClient();
        editor.OpenByName("SavedSearchEditor", PTStore.SAVEDSEARCH, 0, "");
        String strPage = editor.Post(4, "in_hi_EditorNewPage", "ResultFormatDP");
        // the default properties 1 and 4 by their names
        assertTrue(strPage.contains("&nbsp;Name"), strPage);
        assertTrue(strPage.contains("&nbsp;Last Modified"), strPage);
        // text properties other than the name cannot order the results
        assertTrue(strPage.contains("<option value=\"1\">Name"), strPage);
        assertFalse(strPage.contains("<option value=\"2\">"), strPage);
        // With no order property chosen yet, no direction choice is offered at all.
        assertFalse(strPage.contains("in_ra_Direction"), strPage);

        // Posting the order property and count with action 1 redisplays the same page, now with
        // Name selected and the direction radios shown, descending checked by default.
        strPage = editor.Post(1, "in_se_OrderProp", "1", "in_tx_MaxResults", "7");
        assertTrue(strPage.contains("<option value=\"1\" selected=\"selected\">Name"), strPage);
        assertTrue(strPage.contains("value=\"dsc\" checked=\"checked\""), strPage);
        // Leaving for LocNames with asc overrides the default dsc seen above, so the reopened page
        // must show asc.
        editor.Post(4, "in_hi_EditorNewPage", "LocNames", "in_se_OrderProp", "1", "in_ra_Direction", "asc", "in_tx_MaxResults", "7");
        // Name and description are posted from the location names page, after which the search is
        // found by name to get its id.
        editor.Post(2, "in_tx_Name", "Ordered Search", "in_ta_Description", "");

        int nID = EditorClient.Stored(PTStore.SAVEDSEARCH, "Ordered Search").get(0).GetObjectID();
        // A second client reopens the stored id, so the values checked next are those kept with
        // the object: order by Name, asc and a maximum of 7.
        EditorClient reopened = new EditorClient();
        reopened.OpenByName("SavedSearchEditor", PTStore.SAVEDSEARCH, nID, "");
        strPage = reopened.Post(4, "in_hi_EditorNewPage", "ResultFormatDP");
        assertTrue(strPage.contains("<option value=\"1\" selected=\"selected\">Name"), strPage);
        assertTrue(strPage.contains("value=\"asc\" checked=\"checked\""), strPage);
        assertTrue(strPage.contains("name=\"in_tx_MaxResults\" value=\"7\""), strPage);
    }

    @Test
    void ANegativeResultCountKeepsTheEditorOnThePageWithItsMessage()
    {
        EditorClient other = new EditorClient();
        other.OpenByName("SavedSearchEditor", PTStore.SAVEDSEARCH, 0, "");
        other.Post(4, "in_hi_EditorNewPage", "LocNames");
        // Name and description are set on the way back to the display page, so only the negative
        // count can block storing.
        other.Post(4, "in_hi_EditorNewPage", "ResultFormatDP", "in_tx_Name", "Too Few", "in_ta_Description", "");
        // -3 is posted as the maximum number of results.
        String strPage = other.Post(2, "in_se_OrderProp", "0", "in_tx_MaxResults", "-3");
        // in_hi_page still naming ResultFormatDP shows the editor did not leave the page after the
        // refused value.
        assertEquals("ResultFormatDP", other.Hidden("in_hi_page"));
        assertTrue(strPage.contains("Maximum Items displayed must be a Positive Number"), strPage);
        assertTrue(strPage.contains("name=\"in_tx_MaxResults\" value=\"-3\""), strPage);
        assertEquals(0, EditorClient.Stored(PTStore.SAVEDSEARCH, "Too Few").size());
    }

    @Test
    void AReopenedSearchKeepsItsTypesAndSubfoldersAndListsWhatItFinds()
    {
        // a saved search in the default profiles folder, below the root
        EditorClient target = new EditorClient();
        target.Open(PTStore.SAVEDSEARCH, 0, 3);
        target.FinishWithName("Quarterly Figures");
        EditorClient editor = new EditorClient();
        editor.OpenByName("SavedSearchEditor", PTStore.SAVEDSEARCH, 0, "");
        // Folder 2 is searched with Sub_Folders ticked, which is how the search reaches the target
        // made in folder 3, as checked on the results page below.
        editor.Post(4, "in_hi_EditorNewPage", "LocNames", "in_hi_isfilterform", "true", "in_tx_fulltext", "figures", "in_ra_topoperator", "and",
            "in_cb_AdminDirCB", "2", "in_cb_ADTYPE_", "33", "in_cb_Sub_Folders", "64");
        editor.Post(2, "in_tx_Name", "Figures Finder", "in_ta_Description", "");

        EditorClient reopened = new EditorClient();
        String strPage = reopened.OpenByName("SavedSearchEditor", PTStore.SAVEDSEARCH, EditorClient.Stored(PTStore.SAVEDSEARCH, "Figures Finder").get(0).GetObjectID(), "");
        // The list starts with the page switch to SavSrchResult and then gathers each checked
        // box's name and value, so it doubles as the post body that replays the reopened main
        // page.
        List<String> checked = new ArrayList<String>(List.of("in_hi_EditorNewPage", "SavSrchResult"));
        // The regex expects checked="checked" before value=, the attribute order the page writes,
        // and captures the box name and its value.
        Matcher m = Pattern.compile("name=\"(in_cb_\\w+)\"[^>]*checked=\"checked\" value=\"(\\w+)\"").matcher(strPage);
        while (m.find())
            checked.addAll(List.of(m.group(1), m.group(2)));
        // The expected order is the page's order, AdminDirCB, Sub_Folders, then ADTYPE_, not the
        // order in which they were posted.
        assertEquals(List.of("in_hi_EditorNewPage", "SavSrchResult", "in_cb_AdminDirCB", "2", "in_cb_Sub_Folders", "64", "in_cb_ADTYPE_", "33"), checked);
        // the results page, reached from the main page as shown, lists the search in the subfolder
        strPage = reopened.Post(4, checked.toArray(new String[0]));
        assertTrue(strPage.contains("Quarterly Figures"), strPage);
    }
}
