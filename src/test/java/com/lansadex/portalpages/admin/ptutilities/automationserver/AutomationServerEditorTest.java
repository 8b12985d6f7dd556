/*
 * Checks the automation server editor through an EditorClient and then reads the job server
 * registrations and job assignments from the admin session's scheduler. The current page is kept
 * in m_strPage, and pages opened by following a scraped link are stored back into it. The first
 * test adds a server in the pop-up, then opens its job folders editor from the list, chooses a
 * folder in the tree and finishes. The second test removes a server that was registered directly
 * and checks it stays registered until the finishing post.
 */
package com.lansadex.portalpages.admin.ptutilities.automationserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.IPTQueryResult;

class AutomationServerEditorTest
{
    /** A server added through the pop-up is registered and listed; its job folders editor assigns the folder chosen in the tree. */
    @Test
    void AddedServerRunsTheJobFolderChosenForIt()
    {
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=space&name=AutomationServerEditor");
        // After the pop-up's name and address are posted with 11, the page must list the name and
        // show the bracketed string. The scheduler must already report one status row for the
        // server.
        String strPage = editor.Post(11, "in_hi_PopUpName", "jobhost-a", "in_hi_PopUpNetAddr", "jobhost-a.example");
        assertTrue(strPage.contains("jobhost-a") && strPage.contains("[ptmsgs_portaladminmsgs:1442]"), strPage);
        assertEquals(1, PortalClient.AdminSession().GetScheduler().QueryJobServerStatus("jobhost-a").RowCount());

        Matcher edit = Pattern.compile("EditObject1\\('[^?]*\\?([^']*)'").matcher(strPage);
        assertTrue(edit.find(), strPage);
        editor.m_strPage = editor.m_client.Get(edit.group(1).replace("&amp;", "&"));
        Matcher tree = Pattern.compile("window.open\\('[^?]*\\?([^']*name=Tree&[^']*control=StartTree[^']*)'").matcher(editor.m_strPage);
        assertTrue(tree.find(), editor.m_strPage);
        // the Add button's script opens the tree by the form's input that keeps the tree's space ID
        String strInput = PortalClient.Find(editor.m_strPage, "OpenTree\\d*\\(document.mainform.(in_hi_TreeSpaceID\\d*)\\)");
        // The script's input name must also exist as a form field on the page, because the tree's
        // space ID is posted under that same name with 230.
        assertTrue(editor.m_strPage.contains("name=\"" + strInput + "\""), editor.m_strPage);
        String strTree = editor.m_client.Get(tree.group(1));
        // The tree node "20,1" is chosen. After the post with 230, the editor page must show
        // "Admin Objects", and the post of 2 finishes.
        String strTreeID = editor.m_client.ChooseInTreePage(strTree, "20,1");
        strPage = editor.Post(230, strInput, strTreeID);
        assertTrue(strPage.contains("Admin Objects"), strPage);
        editor.Post(2);

        IPTQueryResult assigned = PortalClient.AdminSession().GetScheduler().QueryJobAssignmentsByServer("jobhost-a");
        assertEquals(1, assigned.RowCount());
        // Exactly one assignment row exists, and its column 2048 must be 1, the same number as the
        // second part of the chosen node "20,1".
        assertEquals(1, assigned.ItemAsInt(0, 2048));
    }

    /** A server removed from the list is unregistered on Finish, not before. */
    @Test
    void RemovedServerIsUnregisteredOnFinish()
    {
        PortalClient.AdminSession().GetScheduler().RegisterJobServer("jobhost-b", "jobhost-b.example");
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=space&name=AutomationServerEditor");
        // Captures the DelRow1 checkbox value in the row whose link text is jobhost-b, without
        // crossing another DelRow1. DOTALL lets the row span line breaks.
        Matcher row = Pattern.compile("DelRow1\"[^>]*value=\"(\\d+)\"((?!DelRow1).)*>jobhost-b</a>", Pattern.DOTALL).matcher(editor.m_strPage);
        assertTrue(row.find(), editor.m_strPage);
        String strPage = editor.Post(131, "in_cb_DelRow1", row.group(1));
        // Checking for "jobhost-b<" matches only the closing of the link text, so the row must be
        // gone from the page. The server is still registered at this point.
        assertTrue(!strPage.contains("jobhost-b<"), strPage);
        assertEquals(1, PortalClient.AdminSession().GetScheduler().QueryJobServerStatus("jobhost-b").RowCount());

        editor.Post(2);
        // Only after Post(2) does the scheduler stop reporting the server.
        assertEquals(0, PortalClient.AdminSession().GetScheduler().QueryJobServerStatus("jobhost-b").RowCount());
    }
}
