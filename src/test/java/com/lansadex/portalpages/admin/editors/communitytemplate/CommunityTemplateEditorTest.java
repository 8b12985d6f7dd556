/*
 * Stores a new community template of class 54 through its editor, and edits a stored template's
 * list of page templates. For the edit, a move and a delete are reposted before Finish, and the
 * order they leave in PageTemplates is compared.
 */
package com.lansadex.portalpages.admin.editors.communitytemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class CommunityTemplateEditorTest
{
    @Test
    void FinishStoresANewTemplate()
    {
        EditorClient editor = new EditorClient();
        editor.Open(54, 0, 1);
        editor.Post(4, "in_hi_EditorNewPage", "LocNames");
        editor.Post(2, "in_tx_Name", "Team Template");

        PTObject template = EditorClient.Stored(54, "Team Template").get(0);
        String strPage = editor.Open(54, template.GetObjectID(), 1);
        assertEquals("CommTemp", editor.Hidden("in_hi_space"), strPage);
        assertTrue(strPage.contains("Team Template"), strPage);
    }

    @Test
    void PageTemplatesMovedAndDeletedAreStoredInTheirOrder()
    {
        // The page templates are added straight to the store and listed by ID in PageTemplates, so
        // the editor opens with three rows.
        int nAlpha = PTStore.Add(new PTObject(56, 0, "Alpha Pages"));
        int nBeta = PTStore.Add(new PTObject(56, 0, "Beta Pages"));
        int nGamma = PTStore.Add(new PTObject(56, 0, "Gamma Pages"));
        PTObject template = new PTObject(54, 0, "Project Template");
        template.GetList("PageTemplates").addAll(List.of(nAlpha, nBeta, nGamma));
        PTStore.Add(template);
        EditorClient editor = new EditorClient();
        String strPage = editor.Open(54, template.GetObjectID(), 1);
        assertTrue(strPage.indexOf("Alpha Pages") < strPage.indexOf("Gamma Pages"), strPage);

        // The expected [Gamma, Beta] follows from [Alpha, Beta, Gamma] → [Gamma, Alpha, Beta] once
        // row 2 goes to the top, then row 1 (Alpha) is deleted.
        strPage = editor.Post(133, "in_hi_RowIndex1", "2", "in_hi_MoveAction1", "1");
        assertTrue(strPage.indexOf("Gamma Pages") < strPage.indexOf("Alpha Pages"), strPage);
        editor.Post(131, "in_cb_DelRow1", "1");
        editor.Post(2);

        // The list is read from the object added above, after Finish with no names page.
        assertEquals(List.of(nGamma, nBeta), template.GetList("PageTemplates"));
    }
}
