/*
 * Stores one authentication source of class 3, then makes a second whose partner list offers the
 * first, and checks that the choice is stored as AuthPartnerID and shown selected on reopening.
 * Each source is finished by hand: action 4 to LocNames with the page's fields, then action 2 with
 * the name.
 */
package com.lansadex.portalpages.admin.editors.authsource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;

class LansadexAuthSourceEditorTest
{
    @Test
    void FinishStoresTheSourceWithThePartnerChosenFromTheOtherSources()
    {
        EditorClient editor = new EditorClient();
        editor.Open(3, 0, 1);
        // The first source posts "0" as its partner; its ID is then found by name to become the
        // second one's choice.
        editor.Post(4, "in_se_Partners", "0", "in_hi_EditorNewPage", "LocNames");
        editor.Post(2, "in_tx_Name", "Partner Directory");
        int nPartnerID = EditorClient.Stored(3, "Partner Directory").get(0).GetObjectID();

        String strPage = editor.Open(3, 0, 1);
        assertTrue(strPage.contains("<option value=\"" + nPartnerID + "\">Partner Directory</option>"), strPage);
        editor.Post(4, "in_se_Partners", String.valueOf(nPartnerID), "in_hi_EditorNewPage", "LocNames");
        editor.Post(2, "in_tx_Name", "Main Directory");

        PTObject source = EditorClient.Stored(3, "Main Directory").get(0);
        assertEquals(nPartnerID, source.GetInt("AuthPartnerID"));
        strPage = editor.Open(3, source.GetObjectID(), 1);
        assertTrue(strPage.contains("<option value=\"" + nPartnerID + "\" selected=\"selected\">"), strPage);
    }
}
