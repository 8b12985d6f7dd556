/*
 * Checks that a layout picked in the layout chooser reaches the My Page editor. The test opens the
 * editor for the administrator's My Page and follows the chooser link found in the editor's
 * script. It then posts a choice to the chooser and checks the closing script that hands the
 * choice back. Last, it reposts the editor with that layout and checks that the editor shows it.
 */
package com.lansadex.portalpages.browsing.layoutselection;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;

class LayoutSelectionEditorTest
{
    @Test
    void TheChosenLayoutGoesToThePageEditorWhichShowsIt()
    {
        PortalClient client = PortalClient.Administrator();
        // The My Page's ID is read from the OpenerPageID parameter in its own links, because the
        // editor URL needs it.
        String strPageID = PortalClient.Find(client.Get("open=space&name=MyPage"), "OpenerPageID=(\\d+)");
        String strEditor = client.Get("open=space&name=EditMyPortalPage&control=EditorStart&OpenerPageID=" + strPageID + "&editorType=10&parentid=2&parentname=MyPage");
        String strEditorID = PortalClient.SpaceID(strEditor);
        // The regex finds the window.open call whose URL names LayoutSelectionEditor and
        // EditorStart and keeps only the query after '?'. The escaped ampersands are then decoded
        // so Get receives plain parameters.
        String strChooser = client.Get(PortalClient.Find(strEditor, "window.open\\('[^?]*\\?([^']*LayoutSelectionEditor[^']*EditorStart[^']*)'").replace("&amp;", "&"));
        assertTrue(strChooser.contains("name=\"in_ra_Layout\""), strChooser);
        assertTrue(strChooser.contains("window.opener.document.mainform.in_hi_pagelayouttype.value"), strChooser);

        // Posts layout 3 as the chosen radio value, with the chooser's own space ID taken from its
        // page.
        String strClose = client.Post("", "in_hi_space", "LayoutSelectionEditor", "in_hi_spaceID", PortalClient.SpaceID(strChooser),
            "in_hi_control", "SelectLayout", "in_hi_page", "LayoutSelection", "in_hi_PostToSelf", "2", "in_ra_Layout", "3");
        assertTrue(strClose.contains("window.opener.oRSelectLayout();"), strClose);

        // the opener's script copies the choice into its layout input and reposts the editor
        String strAfter = client.Post("", "in_hi_space", "EditMyPortalPage", "in_hi_spaceID", strEditorID, "in_hi_control", "EditPageRepost",
            "in_hi_page", "EditMyPortalPage", "in_hi_PostToSelf", "40", "in_tx_PageName", "My Page", "in_hi_pagelayouttype", "3",
            "in_hi_gadgetorder0", "", "in_hi_gadgetorder1", "", "in_hi_gadgetorder2", "");
        // The editor echoes the posted layout in its hidden input, which shows the choice survived
        // the repost.
        assertTrue(strAfter.contains("id=\"in_hi_pagelayouttype\" value=\"3\""), strAfter);
    }
}
