/*
 * Follows how a portlet chosen inside a bundle reaches a My Page, posting what each step's script
 * would post in a browser. A bundle holding the portlet is made in the store, and the page editor
 * is opened on the administrator's My Page. The portlet chooser is opened from a URL in the
 * editor's script. The bundle's chooser is opened as its sub-space, and the choice travels back
 * through chooser reposts. The editor then takes the portlets and stores the page on Finish.
 * Because scripts do not run here, each reply is checked for the opener call that would trigger
 * the next post.
 */
package com.lansadex.portalpages.browsing.objectselection.portlets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.browsing.myportal.editpage.EditPageLayoutTest;
import com.lansadex.server.IPTGadgetBundle;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class PortletInBundleSelectionTest
{
    @Test
    void APortletChosenInABundleIsAddedToThePage()
    {
        IPTSession session = PortalClient.AdminSession();
        int nPortletID = EditPageLayoutTest.Portlet("Bundled weather");
        // The bundle is created in folder 1 and holds the portlet; its id is read only after
        // Store.
        IPTGadgetBundle bundle = (IPTGadgetBundle) session.GetGadgetBundles().Create(1);
        bundle.AddGadgetEx(nPortletID);
        ((IPTObject) bundle).SetName("Outdoor bundle");
        ((IPTObject) bundle).Store();
        int nBundleID = ((IPTObject) bundle).GetObjectID();

        PortalClient client = PortalClient.Administrator();
        // The first OpenerPageID on My Page gives the page that the editor and the choosers work
        // on.
        String strPageID = PortalClient.Find(client.Get("open=space&name=MyPage"), "OpenerPageID=(\\d+)");
        String strEditor = client.Get("open=space&name=EditMyPortalPage&control=EditorStart&OpenerPageID=" + strPageID + "&editorType=10&parentid=2&parentname=MyPage");
        // The editor page holds the chooser's URL in its script variable myInputArg, and the query
        // string after '?' is captured.
        String strFrames = client.Get(PortalClient.Find(strEditor, "myInputArg = '[^']*\\?([^']*GadgetSelection[^']*EditorStart[^']*)'"));
        // The frameset writes the space id before an HTML-escaped "&amp;control=SelectFrame", and
        // the regex matches that escaped form.
        String strChooserID = PortalClient.Find(strFrames, "spaceID=(\\d+)&amp;control=SelectFrame");
        String strList = client.Get("space=GadgetSelection&spaceID=" + strChooserID + "&control=SelectFrameCheckAccess&page=GadgetSelectionTopFrame");
        // The bundle's row opens it through openBundle with a hidden input named in_hi_bundleASID
        // plus the bundle id.
        assertTrue(strList.contains("openBundle(document.mainform.in_hi_bundleASID" + nBundleID), strList);
        assertTrue(strList.contains("function openBundle(") && strList.contains("function selectBundle("), "the bundle row's buttons have their script: " + strList);

        // the bundle's chooser opens as a sub-space of the portlet chooser, as the bundle link opens it
        String strBundle = client.Get("open=space&name=PortletInBundleSelection&parentname=GadgetSelection&parentid=" + strChooserID
            + "&control=EditorStart&editorType=10&SelectorPageID=" + strPageID + "&Form=mainform&Submit=ORaddPortletsFromBundle&subspace=Bundle"
            + nBundleID + "&Input=in_hi_bundleASID" + nBundleID + "&SelectorObjectID=" + nBundleID);
        String strBundleID = PortalClient.SpaceID(strBundle);
        // The row index is found from the hidden id field that holds the portlet's id, and the
        // checkbox, id, name and alignment fields then use that index.
        String strIndex = PortalClient.Find(strBundle, "name=\"in_hi_ID_(\\d+)\" value=\"" + nPortletID + "\"");
        String strClose = client.Post("", "in_hi_space", "PortletInBundleSelection", "in_hi_spaceID", strBundleID, "in_hi_control", "ObjectSelectRepost",
            "in_hi_page", "PortletInBundleSelection", "in_hi_PostToSelf", "2", "in_cb_Object", strIndex, "in_hi_ID_" + strIndex, "" + nPortletID,
            "in_hi_Name_" + strIndex, "Bundled weather", "in_hi_Alignment_" + strIndex, "2");
        // The close reply calls the portlet chooser's ORaddPortletsFromBundle, which makes the
        // chooser post 40.
        assertTrue(strClose.contains("opener.ORaddPortletsFromBundle();"), strClose);
        // the chooser takes the bundle's choice (its script posts 40), then finishes
        String strChooser = client.Post("", "in_hi_space", "GadgetSelection", "in_hi_spaceID", strChooserID, "in_hi_control", "ObjectSelectRepost",
            "in_hi_page", "GadgetSelectionTopFrame", "in_hi_PostToSelf", "40", "in_hi_currentBundle", "" + nBundleID);
        strIndex = PortalClient.Find(strChooser, "name=\"in_hi_ID_(\\d+)\" value=\"" + nPortletID + "\"");
        // The chooser now lists the bundle's portlet under its own row index, with its checkbox
        // already checked.
        assertTrue(Pattern.compile("name=\"in_cb_Object\"[^>]* value=\"" + strIndex + "\"[^>]*checked").matcher(strChooser).find(), strChooser);
        strClose = client.Post("", "in_hi_space", "GadgetSelection", "in_hi_spaceID", strChooserID, "in_hi_control", "ObjectSelectRepost",
            "in_hi_page", "GadgetSelectionTopFrame", "in_hi_PostToSelf", "2", "in_cb_Object", strIndex, "in_hi_ID_" + strIndex, "" + nPortletID,
            "in_hi_Name_" + strIndex, "Bundled weather", "in_hi_Alignment_" + strIndex, "");
        // Finishing the chooser calls the editor's oRAddPortlets, which in a browser makes the
        // editor post 36.
        assertTrue(strClose.contains("opener.oRAddPortlets();"), strClose);

        // the page editor takes the chooser's portlets (its script posts 36, with the columns as the page holds them); Finish stores the page
        PTObject page = PTStore.Get(PTStore.PAGE, Integer.parseInt(strPageID));
        // Each portlet's "Column:<id>" value picks the order string it is appended to, with a
        // trailing comma. For example, portlets 7 and 9 in column 1 give columns[1] = "7,9,". A
        // column outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        String[] columns = { "", "", "" };
        for (Integer id : page.GetList("Portlets"))
            columns[page.GetInt("Column:" + id)] += id + ",";
        // The later edits address this array from its end: the last element is the PostToSelf
        // value, and length - 7 is the column 0 order. Fields added after in_hi_gadgetorder0 would
        // shift those positions.
        String[] editor = { "in_hi_space", "EditMyPortalPage", "in_hi_spaceID", PortalClient.SpaceID(strEditor),
            "in_hi_control", "EditPageRepost", "in_hi_page", "EditMyPortalPage", "in_tx_PageName", "My Page", "in_hi_AddGadgetSpaceID", strChooserID,
            "in_hi_pagelayouttype", "1", "in_hi_gadgetorder0", columns[0], "in_hi_gadgetorder1", columns[1], "in_hi_gadgetorder2", columns[2], "in_hi_PostToSelf", "36" };
        String strEdited = client.Post("", editor);
        // After the post of 36, the editor lists the portlet with its delete link; only the later
        // Finish puts it in the store.
        assertTrue(strEdited.contains("deletePortlet('" + nPortletID + "')"), strEdited);
        editor[editor.length - 1] = "2";
        // The new portlet is appended to column 0's order, so "5," becomes "5,12" for portlet 12,
        // and an empty column gives just "12".
        editor[editor.length - 7] = columns[0] + nPortletID;
        String strMyPage = client.Post("", editor);

        assertTrue(PTStore.Get(PTStore.PAGE, Integer.parseInt(strPageID)).GetList("Portlets").contains(Integer.valueOf(nPortletID)));
        assertTrue(strMyPage.contains("Bundled weather"), strMyPage);
    }
}
