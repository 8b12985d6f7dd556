package com.lansadex.portalpages.admin.editors.subportal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTStore;

class SubPortalEditorTest
{
    @Test
    void FinishStoresTheExperienceAndItsLayoutPageShows()
    {
        EditorClient editor = new EditorClient();
        editor.OpenByName("SubPortalEditor", PTStore.SUBPORTAL, 0, "");
        String strLayout = editor.Post(4, "in_hi_EditorNewPage", "SubPortalLayout");
        assertTrue(strLayout.contains("id=\"in_hi_page\" value=\"SubPortalLayout\""), strLayout);
        editor.FinishWithName("Partner Experience");
        assertEquals(1, EditorClient.Stored(PTStore.SUBPORTAL, "Partner Experience").size());
    }

    @Test
    void TheGuestTreeOffersTheGuestUsersOnly()
    {
        EditorClient editor = new EditorClient();
        editor.OpenByName("SubPortalEditor", PTStore.SUBPORTAL, 0, "");
        String strPage = editor.Post(4, "in_hi_EditorNewPage", "SubPortalLogin");
        String strTree = editor.m_client.Get(PortalClient.Find(strPage, "window.open\\('[^?]*\\?([^']*Filter=[^']*)'"));
        assertTrue(strTree.contains(">Guest<") && !strTree.contains(">Administrator<"), strTree);
    }
}
