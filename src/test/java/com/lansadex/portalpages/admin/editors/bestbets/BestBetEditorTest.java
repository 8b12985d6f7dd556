/*
 * Opens best bets from the search tuning editor and follows their targets on the page.
 * OpenFromTuning follows a best bet's editBB link. Targets reads the names shown between the first
 * delete box and the search box, in page order, so each move or delete can be checked by comparing
 * lists. The search box is posted by hand, and its result rows are then added with the editor's
 * own actions.
 */
package com.lansadex.portalpages.admin.editors.bestbets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

public class BestBetEditorTest
{
    /** Opens a best bet from the search tuning editor's list: the new one, or the one with that trigger. */
    public static void OpenFromTuning(EditorClient editor, String strInitItem)
    {
        // The trigger must end the link right before its quote, so "0" matches inititem=0 but not
        // inititem=01; the link's &amp; are undone before the GET.
        Matcher m = Pattern.compile("editBB\\('[^']*\\?([^']*name=BestBetEditor[^']*inititem=" + strInitItem + ")'").matcher(editor.m_strPage);
        assertTrue(m.find(), editor.m_strPage);
        editor.m_strPage = editor.m_client.Get(m.group(1).replace("&amp;", "&"));
        assertEquals("BestBetEditor", editor.Hidden("in_hi_space"), editor.m_strPage);
    }

    /** The names of the targets, in their order. */
    static List<String> Targets(String strPage, String... names)
    {
        List<String> shown = new ArrayList<String>();
        // indexOf gives -1 when the first delete box is missing; the loop then never runs and the
        // list comes back empty.
        int nList = strPage.indexOf("in_cb_deltarg1");
        for (int i = nList; i >= 0 && i < strPage.length(); i++)
        {
            for (String strName : names)
            {
                // Each name is kept once, at its first place in the scan, so page text "…Bbtarget
                // Gamma…Bbtarget Alpha…Bbtarget Gamma" yields [Bbtarget Gamma, Bbtarget Alpha].
                if (strPage.startsWith(strName, i) && !shown.contains(strName))
                    shown.add(strName);
            }
            // The scan stops at the search box, so any name after it is not counted as a target.
            if (strPage.startsWith("in_tx_query", i))
                break;
        }
        return shown;
    }

    @Test
    void TargetsFoundThroughItsSearchBoxAreAddedMovedDeletedAndKeptByTheTuningEditor()
    {
        for (String strName : new String[] { "Bbtarget Alpha", "Bbtarget Beta", "Bbtarget Gamma" })
            PTStore.Add(new PTObject(PTStore.USER, 0, strName));
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=space&name=SearchServerTuningEditor&control=EditorStart&editorType=10");
        OpenFromTuning(editor, "-1");

        // the search box submits the editor's own form to its search control; the results show in the editor
        editor.m_strPage = editor.m_client.Post("", "in_hi_space", "BestBetEditor", "in_hi_spaceID", editor.Hidden("in_hi_spaceID"),
            "in_hi_control", "bannerstart", "in_hi_rs", "11:i:10", "in_hi_rs", "17:a:1", "in_tx_query", "Bbtarget");
        assertTrue(editor.m_strPage.contains("value=\"2\" onclick=\"DoAddClicked('2')"), editor.m_strPage);
        // Each action-12 post sends one result row index, 0 to 2; all three names must then be in
        // the target list.
        for (int i = 0; i < 3; i++)
            editor.Post(12, "in_tx_searchstring", "", "in_hi_add_delete", String.valueOf(i));
        List<String> added = Targets(editor.m_strPage, "Bbtarget Alpha", "Bbtarget Beta", "Bbtarget Gamma");
        assertEquals(3, added.size(), editor.m_strPage);

        // the third to the top (it changes places with the first), delete the second, the first down
        editor.Post(BestBetRepostControl.GetMoveTopCode(3), "in_tx_searchstring", "");
        // Worked example: targets [a, b, c] become [c, b, a] after row 3 goes to the top, [c, a]
        // after the second is deleted, and [a, c] after the first moves down.
        List<String> expected = new ArrayList<String>(List.of(added.get(2), added.get(1), added.get(0)));
        assertEquals(expected, Targets(editor.m_strPage, "Bbtarget Alpha", "Bbtarget Beta", "Bbtarget Gamma"));
        editor.Post(BestBetRepostControl.POSTTOSELF_ACTION_DELTARG_START + 2, "in_tx_searchstring", "");
        expected.remove(1);
        assertEquals(expected, Targets(editor.m_strPage, "Bbtarget Alpha", "Bbtarget Beta", "Bbtarget Gamma"));
        editor.Post(BestBetRepostControl.GetMoveDownCode(1), "in_tx_searchstring", "");
        expected = List.of(expected.get(1), expected.get(0));
        assertEquals(expected, Targets(editor.m_strPage, "Bbtarget Alpha", "Bbtarget Beta", "Bbtarget Gamma"));

        // Finish: the tuning editor lists the best bet, which reopens with its targets in order
        editor.Post(2, "in_tx_searchstring", "Quarterly");
        assertEquals("SearchServerTuningEditor", editor.Hidden("in_hi_space"), editor.m_strPage);
        assertTrue(editor.m_strPage.contains("quarterly"), editor.m_strPage);
        OpenFromTuning(editor, "0");
        assertEquals(expected, Targets(editor.m_strPage, "Bbtarget Alpha", "Bbtarget Beta", "Bbtarget Gamma"));
    }

    @Test
    void FinishWithoutATriggerOrATargetShowsTheEditorsMessage()
    {
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=space&name=SearchServerTuningEditor&control=EditorStart&editorType=10");
        OpenFromTuning(editor, "-1");
        // A blank trigger and a trigger with no targets each give their own message, and the
        // editor stays open after both.
        assertTrue(editor.Post(2, "in_tx_searchstring", " ").contains("[ptmsgs_portaladminmsgs:171]"), editor.m_strPage);
        assertTrue(editor.Post(2, "in_tx_searchstring", "nothing").contains("[ptmsgs_portaladminmsgs:172]"), editor.m_strPage);
        assertEquals("BestBetEditor", editor.Hidden("in_hi_space"));
    }
}
