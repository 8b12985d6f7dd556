package com.lansadex.portalpages.admin.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;

class ObjectCreatedDialogueTest
{
    private static final String POPUP = "window.open\\('[^?]*\\?([^']*page=ObjDependencies)'";

    /**
     * An operation created from the objects page: the page Finish returns to opens the editor's
     * dialogue, which names it and whose "add to existing job" opens its job page in that page.
     */
    @Test
    void FinishingANewObjectOpensTheCreatedDialogueWhoseJobLinkOpensTheJobPage()
    {
        EditorClient editor = new EditorClient();
        String strObjects = editor.m_client.Get("open=space&name=ObjMgr&control=AdminRedirect");
        editor.m_strPage = editor.m_client.Get(PortalClient.Find(strObjects, "var strURL = '[^?]*\\?([^']*)'") + "58");
        String strBack = editor.FinishWithName("Dialogue Backup", "in_ta_cmdline", "backup.sh", "in_tx_timeout", "30");

        String strDialogue = editor.m_client.Get(PortalClient.Find(strBack, POPUP));
        assertTrue(strDialogue.contains("<b>Dialogue Backup</b>"), strDialogue);
        // the link runs the opener's ObjEditor_OpenEditor with the arguments the dialogue gives it
        String[] names = PortalClient.Find(strBack, "function ObjEditor_OpenEditor\\(([^)]*)\\)").split(", ");
        String[] values = PortalClient.Find(strDialogue, "function AddToExistingJob\\(\\)[^}]*ObjEditor_OpenEditor\\('(.*)'\\);").split("','");
        String strURL = PortalClient.Find(strBack, "function ObjEditor_OpenEditor[^{]*\\{\\s*window.location.href = '[^?]*\\?(.*)';");
        for (int i = 0; i < names.length; i++)
            strURL = strURL.replace("'+" + names[i] + "+'", values[i]);
        editor.m_strPage = editor.m_client.Get(strURL);
        assertEquals("SetJob", editor.Hidden("in_hi_page"), editor.m_strPage);
        assertTrue(editor.m_strPage.contains("Dialogue Backup"), editor.m_strPage);
    }

    /** Finishing an object that was already stored shows no dialogue. */
    @Test
    void FinishingAStoredObjectOpensNoDialogue()
    {
        EditorClient editor = new EditorClient();
        int nID = editor.Create(58, "Stored Backup", "in_ta_cmdline", "backup.sh", "in_tx_timeout", "30").GetObjectID();
        editor.Open(58, nID, 1);
        assertFalse(editor.FinishWithName("Stored Backup", "in_ta_cmdline", "backup.sh", "in_tx_timeout", "30").matches("(?s).*" + POPUP + ".*"));
    }
}
