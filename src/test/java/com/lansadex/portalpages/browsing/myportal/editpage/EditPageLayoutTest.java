/*
 * Drives the My Page editor the way its browser scripts do, and checks the page's stored portlet
 * columns and layout type in the store. OpenAndAdd signs in, opens the editor and its portlet
 * chooser, and ticks the given portlets. It then reposts the editor with the columns the page
 * already holds, and sets the fields that Repost and Page read, so they must come after it. Repost
 * sends the editor form with an action code, a layout and three comma-separated column lists.
 * AddToMyPage combines both steps for other test classes.
 */
package com.lansadex.portalpages.browsing.myportal.editpage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

/** The My Page editor's layout: portlets added through the portlet chooser, removed, moved, and the page layout. */
public class EditPageLayoutTest
{
    /**
     * Set by OpenAndAdd, and used by every later Repost.
     */
    private PortalClient m_client;
    private String m_strPageID;
    /**
     * Replaced whenever the editor is opened again, because each opening has its own space ID.
     */
    private String m_strSpaceID;
    /**
     * Posted back as in_hi_AddGadgetSpaceID, which ties the chooser to this editor.
     */
    private String m_strChooserID;

    /**
     * Creates and stores a portlet through the administrator's session and returns its object ID.
     */
    public static int Portlet(String strName)
    {
        IPTSession session = PortalClient.AdminSession();
        IPTGadget portlet = (IPTGadget) session.GetGadgets().Create(1);
        portlet.SetName(strName);
        portlet.Store();
        return portlet.GetObjectID();
    }

    /** Puts the portlets (alone) in the first column of the administrator's My Page through the editor's portlet chooser; returns the My Page. */
    public static String AddToMyPage(int... anPortletIDs)
    {
        EditPageLayoutTest editor = new EditPageLayoutTest();
        editor.OpenAndAdd(anPortletIDs);
        // Arrays.toString gives "[5, 9]", and stripping brackets and spaces leaves "5,9" for
        // column 0.
        String strColumn = java.util.Arrays.toString(anPortletIDs).replaceAll("[\\[\\] ]", "");
        // Action 2 finishes the editor with layout 1, all portlets in the first column and the
        // other two columns empty.
        return editor.Repost("2", "1", strColumn, "", "");
    }

    /** Opens the editor of the administrator's My Page and adds the portlets through the chooser it opens. */
    private String OpenAndAdd(int... anPortletIDs)
    {
        m_client = PortalClient.Administrator();
        m_strPageID = PortalClient.Find(m_client.Get("open=space&name=MyPage"), "OpenerPageID=(\\d+)");
        String strEditor = m_client.Get("open=space&name=EditMyPortalPage&control=EditorStart&OpenerPageID=" + m_strPageID + "&editorType=10&parentid=2&parentname=MyPage");
        m_strSpaceID = PortalClient.SpaceID(strEditor);
        // The editor's script keeps the chooser URL in myInputArg, and fetching its query returns
        // the chooser frameset.
        String strFrames = m_client.Get(PortalClient.Find(strEditor, "myInputArg = '[^']*\\?([^']*GadgetSelection[^']*EditorStart[^']*)'"));
        // The regex matches the escaped "&amp;" because it reads the raw HTML of the frameset.
        m_strChooserID = PortalClient.Find(strFrames, "spaceID=(\\d+)&amp;control=SelectFrame");
        String strList = m_client.Get("space=GadgetSelection&spaceID=" + m_strChooserID + "&control=SelectFrameCheckAccess&page=GadgetSelectionTopFrame");
        String[] post = { "in_hi_space", "GadgetSelection", "in_hi_spaceID", m_strChooserID, "in_hi_control", "ObjectSelectRepost",
            "in_hi_page", "GadgetSelectionTopFrame", "in_hi_PostToSelf", "2" };
        for (int nID : anPortletIDs)
        {
            // Each listed portlet has a row index, found from the hidden in_hi_ID_<index> that
            // holds its ID. Ticking a portlet posts that index as in_cb_Object together with the
            // row's ID, name and alignment fields.
            String strIndex = PortalClient.Find(strList, "name=\"in_hi_ID_(\\d+)\" value=\"" + nID + "\"");
            post = PortalClient.Append(post, "in_cb_Object", strIndex, "in_hi_ID_" + strIndex, "" + nID, "in_hi_Name_" + strIndex, "n", "in_hi_Alignment_" + strIndex, "");
        }
        String strClose = m_client.Post("", post);
        // The chooser's closing script tells the editor to add the chosen portlets.
        assertTrue(strClose.contains("parent.opener.oRAddPortlets();"), strClose);
        // the editor's script posts the columns as the page holds them
        String[] columns = { "", "", "" };
        // Rebuilds the column lists from the stored page. For example, portlet 5 in column 0 and
        // portlet 9 in column 2 give {"5,", "", "9,"}. A stored column outside 0 to 2 would throw
        // here.
        for (Integer id : Page().GetList("Portlets"))
            columns[Page().GetInt("Column:" + id)] += id + ",";
        // Action 36 reposts and stays in the editor, so the returned page is the editor itself.
        return Repost("36", "1", columns[0], columns[1], columns[2]);
    }

    /** Posts the editor as its script does: the action, the layout type and each column's portlets. */
    private String Repost(String strAction, String strLayout, String strColumn0, String strColumn1, String strColumn2, String... extra)
    {
        // Extra name and value pairs go after the fixed fields, for example in_hi_deleteID for a
        // removal.
        return m_client.Post("", PortalClient.Append(new String[] { "in_hi_space", "EditMyPortalPage", "in_hi_spaceID", m_strSpaceID, "in_hi_control", "EditPageRepost",
            "in_hi_page", "EditMyPortalPage", "in_hi_PostToSelf", strAction, "in_tx_PageName", "My Page", "in_hi_AddGadgetSpaceID", m_strChooserID,
            "in_hi_pagelayouttype", strLayout, "in_hi_gadgetorder0", strColumn0, "in_hi_gadgetorder1", strColumn1, "in_hi_gadgetorder2", strColumn2 }, extra));
    }

    private PTObject Page()
    {
        // Reads the page again from the store on each call, so assertions see the latest stored
        // values.
        return PTStore.Get(PTStore.PAGE, Integer.parseInt(m_strPageID));
    }

    @Test
    void ChosenPortletsShowInTheEditorAndOnTheMyPageAfterFinish()
    {
        int nAlpha = Portlet("Alpha Chosen"), nBeta = Portlet("Beta Chosen");
        String strEditor = OpenAndAdd(nAlpha, nBeta);
        assertTrue(strEditor.contains("deletePortlet('" + nAlpha + "')") && strEditor.contains("deletePortlet('" + nBeta + "')"), strEditor);

        // Finishing with Beta in column 0, Alpha in column 2 and layout 2 lets the My Page order
        // show Beta before Alpha.
        String strMyPage = Repost("2", "2", "" + nBeta, "", "" + nAlpha);

        assertEquals(0, Page().GetInt("Column:" + nBeta));
        assertEquals(2, Page().GetInt("Column:" + nAlpha));
        assertEquals(2, Page().GetInt("PageType"));
        assertTrue(strMyPage.indexOf("Beta Chosen") >= 0 && strMyPage.indexOf("Beta Chosen") < strMyPage.indexOf("Alpha Chosen"), strMyPage);
    }

    @Test
    void ARemovedPortletLeavesTheEditorAndThePage()
    {
        int nAlpha = Portlet("Alpha Removed"), nBeta = Portlet("Beta Removed");
        OpenAndAdd(nAlpha, nBeta);

        // Action 39 with in_hi_deleteID removes Alpha from the editor only. The finish that
        // follows posts only Beta, which is what leaves Alpha off the page.
        String strEditor = Repost("39", "1", nAlpha + "," + nBeta, "", "", "in_hi_deleteID", "" + nAlpha);
        assertFalse(strEditor.contains("deletePortlet('" + nAlpha + "')"), strEditor);
        String strMyPage = Repost("2", "1", "" + nBeta, "", "");

        assertFalse(Page().GetList("Portlets").contains(Integer.valueOf(nAlpha)));
        assertFalse(strMyPage.contains("Alpha Removed"), strMyPage);
        assertTrue(strMyPage.contains("Beta Removed"), strMyPage);
    }

    @Test
    void AMoveBetweenColumnsAndANewLayoutAreStored()
    {
        int nAlpha = Portlet("Alpha Moved");
        OpenAndAdd(nAlpha);
        Repost("2", "1", "" + nAlpha, "", "");
        assertEquals(0, Page().GetInt("Column:" + nAlpha));

        // A second editor is opened on the same page, and its new space ID replaces the old one
        // before the repost.
        String strEditor = m_client.Get("open=space&name=EditMyPortalPage&control=EditorStart&OpenerPageID=" + m_strPageID + "&editorType=10&parentid=2&parentname=MyPage");
        m_strSpaceID = PortalClient.SpaceID(strEditor);
        // Layout 0 with Alpha moved to the middle column; both are checked in the store
        // afterwards.
        Repost("2", "0", "", "" + nAlpha, "");

        assertEquals(1, Page().GetInt("Column:" + nAlpha));
        assertEquals(0, Page().GetInt("PageType"));
    }
}
