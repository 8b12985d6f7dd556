/*
 * Tests the community editor through the portal's pages. Templates, pages and portlets are built
 * directly with the admin session, while communities are made and edited by fetching editor URLs,
 * posting action numbers and picking nodes in tree pop-ups. Results are read back from PTStore,
 * either by comparing store contents before and after or by looking objects up by name or by
 * CommunityID. Small static helpers make stored templates and named objects, open the editor on a
 * stored community and work the tree pop-ups, so each test states only its own steps.
 */
package com.lansadex.portalpages.browsing.editors.community;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.portalpages.browsing.objectselection.communities.CommunitySelectionTest;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTCommunityTemplate;
import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class CommunityEditorTest
{
    /**
     * Each call creates and stores another template with the same name, so callers use the
     * returned id and never look the template up by name.
     */
    static int CommunityTemplate()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTObject template = (IPTObject) session.GetCommunityTemplates().Create(1);
        template.SetName("Team Template");
        template.Store();
        return template.GetObjectID();
    }

    /** Creates a community through its editor from a new template; returns the new community. */
    static PTObject CreateCommunity(PortalClient client)
    {
        // The snapshot is taken before the editor opens, because opening it already stores a
        // community, as CancelLeavesNoNewCommunity asserts. The difference after the post must
        // then hold exactly one community, which is found without knowing its name or id.
        List<PTObject> before = PTStore.All(PTStore.COMMUNITY);
        String strSpaceID = PortalClient.SpaceID(client.Get("open=512&mode=0&folderID=1&ctID=" + CommunityTemplate()));
        client.Post("", "in_hi_space", "CommunityEditor", "in_hi_spaceID", strSpaceID, "in_hi_control", "CommunityEditorRepost",
            "in_hi_page", "CommunityEditorPages", "in_hi_PostToSelf", "2");
        List<PTObject> after = PTStore.All(PTStore.COMMUNITY);
        after.removeAll(before);
        assertEquals(1, after.size());
        return after.get(0);
    }

    @Test
    void FinishStoresTheCommunityInItsOwnFolder()
    {
        PortalClient client = PortalClient.Administrator();
        PTObject community = CreateCommunity(client);
        // The community's AdminFolderID must resolve to a stored admin folder.
        assertTrue(null != PTStore.Get(PTStore.ADMINFOLDER, community.GetInt("AdminFolderID")));
    }

    /** A community made in a folder is listed there, its own folder offers pages to create, and it can be joined. */
    @Test
    void ACommunityMadeInAFolderIsListedThereAndCanBeJoined()
    {
        IPTAdminFolder folder = PortalClient.AdminSession().GetAdminCatalog().CreateAdminFolder(1, 0);
        folder.SetName("Clubs");
        folder.Store();
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=512&mode=0&folderID=" + folder.GetObjectID() + "&ctID=" + CommunityTemplate());
        editor.FinishWithName("Chess Club");

        PTObject community = EditorClient.Stored(PTStore.COMMUNITY, "Chess Club").get(0);
        assertTrue(editor.m_client.Get("open=20&objID=" + folder.GetObjectID() + "&mode=2").contains("Chess Club"));
        String strOwnFolder = editor.m_client.Get("open=20&objID=" + community.GetInt("AdminFolderID") + "&mode=2");
        // The check is made on the raw option markup of the community folder's create menu, so any
        // change to that value's format fails it.
        assertTrue(strOwnFolder.contains("<option value=\"514,,-1\""), strOwnFolder);
        CommunitySelectionTest.Join(editor.m_client, community.GetObjectID());
        assertTrue(community.GetList("Users").contains(Integer.valueOf(PTStore.ADMIN_USER_ID)));
    }

    /** The object manager's create entry opens the editor with no template; the template chosen in the page's tree lets it finish. */
    @Test
    void ACommunityFromTheCreateMenuTakesTheTemplateChosenInItsTree()
    {
        IPTAdminFolder folder = PortalClient.AdminSession().GetAdminCatalog().CreateAdminFolder(1, 0);
        folder.SetName("Teams");
        folder.Store();
        int nTemplateID = CommunityTemplate();
        EditorClient editor = new EditorClient();
        String strObjMgr = editor.m_client.Get("open=20&objID=" + folder.GetObjectID() + "&mode=2");
        assertTrue(strObjMgr.contains("<option value=\"512\""), strObjMgr);
        // The script's URL is captured up to and including open=, and the community class constant
        // is added to complete it.
        editor.m_strPage = editor.m_client.Get(PortalClient.Find(strObjMgr, "var strURL = '[^?]*\\?([^']*&open=)'") + PTStore.COMMUNITY);
        // The template is picked in the editor's TemplateTree. The assertion below confirms that
        // the picked id is stored as CommunityTemplateID.
        editor.ChooseInTree("TemplateTree", "54," + nTemplateID);
        editor.FinishWithName("Go Club");

        PTObject community = EditorClient.Stored(PTStore.COMMUNITY, "Go Club").get(0);
        assertEquals(nTemplateID, community.GetInt("CommunityTemplateID"));
        assertTrue(editor.m_client.Get("open=20&objID=" + folder.GetObjectID() + "&mode=2").contains("Go Club"));
    }

    @Test
    void CancelLeavesNoNewCommunity()
    {
        int nBefore = PTStore.All(PTStore.COMMUNITY).size();
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=512&mode=0&folderID=1&ctID=" + CommunityTemplate());
        assertEquals(nBefore + 1, PTStore.All(PTStore.COMMUNITY).size(), "the editor stores the new community at once");
        // Action 3 must remove the community stored when the editor opened, bringing the count
        // back to its starting value.
        editor.Post(3);
        assertEquals(nBefore, PTStore.All(PTStore.COMMUNITY).size());
    }

    /**
     * Names and stores the object and returns it, so creating, naming and storing fit in one
     * expression. Callers cast the result back when they need a narrower type.
     */
    static IPTObject Stored(IPTObject o, String strName)
    {
        o.SetName(strName);
        o.Store();
        return o;
    }

    /** An administrator's community editor on a stored community, opened as the object links open it. */
    static EditorClient EditCommunity(int nCommunityID)
    {
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=512&objID=" + nCommunityID + "&mode=1");
        return editor;
    }

    /** Opens the tree pop-up that the page links to under the subspace, picks the object and presses OK; returns the tree's space id. */
    static String ChooseInTree(EditorClient editor, String strSubspace, String strNode)
    {
        // The subspace goes into the pattern unescaped, so it must hold no regex metacharacters.
        // The captured query has &amp; turned back into & before it is requested.
        Matcher link = Pattern.compile("window.open\\('[^?]*\\?([^']*subspace=" + strSubspace + "[^']*)'").matcher(editor.m_strPage);
        assertTrue(link.find(), editor.m_strPage);
        return editor.m_client.ChooseInTreePage(editor.m_client.Get(link.group(1).replace("&amp;", "&")), strNode);
    }

    @Test
    void ACommunityMadeFromATemplateGetsTheTemplatesPagesAndShowsTheirPortlets()
    {
        IPTSession session = PortalClient.AdminSession();
        // The portlet sits on the page template, and the page template on the community template.
        // A community made from this template is then expected to have exactly one page and to
        // show the portlet.
        IPTGadget portlet = (IPTGadget) Stored((IPTObject) session.GetGadgets().Create(1), "Team Calendar");
        IPTPage pageTemplate = (IPTPage) session.GetPageTemplates().Create(1);
        pageTemplate.AddPortlet(portlet.GetObjectID(), 1);
        Stored((IPTObject) pageTemplate, "Team Home");
        IPTObject template = (IPTObject) session.GetCommunityTemplates().Create(1);
        ((IPTCommunityTemplate) template).AddPageTemplate(((IPTObject) pageTemplate).GetObjectID());
        Stored(template, "Team Template");

        EditorClient editor = new EditorClient();
        List<PTObject> before = PTStore.All(PTStore.COMMUNITY);
        editor.m_strPage = editor.m_client.Get("open=512&mode=0&folderID=1&ctID=" + template.GetObjectID());
        // The template's page must already be listed on the editor's first page, before the
        // community is finished.
        assertTrue(editor.m_strPage.contains("Team Home"), editor.m_strPage);
        editor.FinishWithName("Marketing");

        List<PTObject> after = PTStore.All(PTStore.COMMUNITY);
        after.removeAll(before);
        assertEquals("Marketing", after.get(0).GetString("Name"));
        assertEquals(1, PTStore.Where(PTStore.PAGE, "CommunityID", Integer.valueOf(after.get(0).GetObjectID())).size());
        assertTrue(editor.m_client.Get("open=512&objID=" + after.get(0).GetObjectID() + "&mode=2").contains("Team Calendar"));
    }

    @Test
    void APageAddedFromAPageTemplateOnThePagesTabIsStoredWithTheCommunity()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTObject community = Stored((IPTObject) session.GetCommunities().Create(1), "Sales");
        IPTObject pageTemplate = Stored((IPTObject) session.GetPageTemplates().Create(1), "Two Columns");
        EditorClient editor = EditCommunity(community.GetObjectID());

        String strTreeID = ChooseInTree(editor, "NewPageSubspace", "56," + pageTemplate.GetObjectID());
        // Action 38 adds a page from the tree choice. The page shows as a row on the tab, but the
        // store holds no page for the community until the finish post, as the checks before and
        // after action 2 show.
        String strPage = editor.Post(38, "in_hi_NewPageTreeSpaceID", strTreeID);
        assertTrue(strPage.contains("in_cb_DelRow4\" class=\"formCheckboxText\" value=\"0\""), strPage);
        assertEquals(0, PTStore.Where(PTStore.PAGE, "CommunityID", Integer.valueOf(community.GetObjectID())).size());
        editor.Post(2);

        List<PTObject> pages = PTStore.Where(PTStore.PAGE, "CommunityID", Integer.valueOf(community.GetObjectID()));
        assertEquals(1, pages.size());
        assertEquals(pageTemplate.GetObjectID(), pages.get(0).GetInt("PageTemplateID"));
    }

    /** Both pages of the pages tab ticked and deleted at once leave the tab without pages, and its add link says so. */
    @Test
    void TwoPagesDeletedAtOnceLeaveThePagesTabWithoutPages()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTObject community = Stored((IPTObject) session.GetCommunities().Create(1), "Travel");
        IPTObject pageTemplate = Stored((IPTObject) session.GetPageTemplates().Create(1), "One Column");
        EditorClient editor = EditCommunity(community.GetObjectID());
        // The tree link is read again from the editor's current page on each round, and each round
        // adds one more page from the same template.
        for (int i = 0; i < 2; i++)
            editor.Post(38, "in_hi_NewPageTreeSpaceID", ChooseInTree(editor, "NewPageSubspace", "56," + pageTemplate.GetObjectID()));
        assertEquals("2", editor.Hidden("in_hi_pageCount"), editor.m_strPage);

        // Both checkbox values are posted under the one name with action 431, so two rows are
        // ticked in a single request.
        String strPage = editor.Post(431, "in_cb_DelRow4", "0", "in_cb_DelRow4", "1");
        assertFalse(strPage.contains("in_cb_DelRow4\""), strPage);
        assertEquals("0", editor.Hidden("in_hi_pageCount"), strPage);
        assertTrue(strPage.contains("[ptmsgs_portalbrowsingmsgs:314]"), strPage);
    }

    /** The create menu of the community's own folder opens the page editor with the page template chosen in its tree; the page is the community's. */
    @Test
    void APageMadeFromTheCommunityFoldersCreateMenuIsOnThePagesTab()
    {
        IPTObject pageTemplate = Stored((IPTObject) PortalClient.AdminSession().GetPageTemplates().Create(1), "Club Layout");
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=512&mode=0&folderID=1&ctID=" + CommunityTemplate());
        editor.FinishWithName("Book Club");
        PTObject community = EditorClient.Stored(PTStore.COMMUNITY, "Book Club").get(0);

        String strObjMgr = editor.m_client.Get("open=20&objID=" + community.GetInt("AdminFolderID") + "&mode=2");
        // The regex takes the URL inside StartEditor514 up to ptID=, and the page template id and
        // inherit=true are added after it.
        String strCreate = PortalClient.Find(strObjMgr, "function StartEditor514\\(myArray\\)[^']*'[^?]*\\?([^']*&ptID=)'");
        editor.m_strPage = editor.m_client.Get(strCreate + pageTemplate.GetObjectID() + "&inherit=true");
        editor.FinishWithName("Reading List");

        // A fresh editor on the community, switched to its pages page with action 4, must list the
        // new page.
        assertTrue(EditCommunity(community.GetObjectID()).Post(4, "in_hi_EditorNewPage", "CommunityEditorPages").contains("Reading List"));
    }

    @Test
    void AHeaderChosenInTheTreeIsStoredOnFinishAndNotOnCancel()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTObject community = Stored((IPTObject) session.GetCommunities().Create(1), "Support");
        IPTGadget header = (IPTGadget) session.GetGadgets().Create(1);
        // a header portlet (alignment 3), as the portlet editor's settings store it: the header tree offers only those
        header.SetAlignment(3);
        Stored(header, "Support Banner");
        // Action 3 runs before 2, each on a freshly opened editor. After 3 HeaderID stays 0, and
        // after 2 it holds the header's id. Running 2 first would store the header and leave it in
        // place when 3's check runs.
        for (int nAction : new int[] { 3, 2 })
        {
            EditorClient editor = EditCommunity(community.GetObjectID());
            editor.Post(4, "in_hi_EditorNewPage", "HeaderAndFooterSelector");
            String strTreeID = ChooseInTree(editor, "TreeHeaderSubSpace", "43," + header.GetObjectID());
            // Action 50 with the tree's space id puts the chosen header on the selector page, and
            // its name must show there before the cancel or finish.
            assertTrue(editor.Post(50, "in_hi_headerSpaceID", strTreeID).contains("Support Banner"));
            editor.Post(nAction);
            assertEquals(3 == nAction ? 0 : header.GetObjectID(), PTStore.Get(PTStore.COMMUNITY, community.GetObjectID()).GetInt("HeaderID"));
        }
    }

    @Test
    void AGroupMadeOnTheGroupsTabIsInTheCommunityFolderAndAMember()
    {
        IPTObject community = Stored((IPTObject) PortalClient.AdminSession().GetCommunities().Create(1), "Finance");
        int nFolderID = PTStore.Get(PTStore.COMMUNITY, community.GetObjectID()).GetInt("AdminFolderID");
        EditorClient editor = EditCommunity(community.GetObjectID());
        editor.Post(4, "in_hi_EditorNewPage", "CommunityGroup");
        Matcher link = Pattern.compile("CreateNew2\\('[^?]*\\?([^']*)'").matcher(editor.m_strPage);
        assertTrue(link.find(), editor.m_strPage);

        // The community editor's page is saved because the group editor's pages replace m_strPage.
        // It is put back so the final action 2 is posted from the community editor.
        String strCommunityEditor = editor.m_strPage;
        editor.m_strPage = editor.m_client.Get(link.group(1).replace("&amp;", "&"));
        assertTrue(editor.FinishWithName("Finance Team").contains("Finance Team"));
        editor.m_strPage = strCommunityEditor;
        editor.Post(2);

        PTObject group = EditorClient.Stored(PTStore.USERGROUP, "Finance Team").get(0);
        assertEquals(nFolderID, group.GetInt("AdminFolderID"));
        // Membership is read as a MemberAccessLevel entry keyed with the group's id, and that
        // entry must equal 1.
        assertEquals(1, PTStore.Get(PTStore.COMMUNITY, community.GetObjectID()).GetInt("MemberAccessLevel:" + group.GetObjectID()));
    }

    @Test
    void APortletDeletedOnThePortletsTabIsGone()
    {
        IPTSession session = PortalClient.AdminSession();
        IPTObject community = Stored((IPTObject) session.GetCommunities().Create(1), "Legal");
        // The portlet is created inside the community's own admin folder, and the portlets tab is
        // then expected to list it.
        IPTObject portlet = Stored((IPTObject) session.GetGadgets().Create(PTStore.Get(PTStore.COMMUNITY, community.GetObjectID()).GetInt("AdminFolderID")), "Contracts");
        EditorClient editor = EditCommunity(community.GetObjectID());
        assertTrue(editor.Post(4, "in_hi_EditorNewPage", "CommunityPortlet").contains("Contracts"));

        // Action 331 with row 3 ticked removes the portlet both from the page it returns and from
        // the store, with no finish post.
        assertFalse(editor.Post(331, "in_cb_DelRow3", "0").contains("Contracts"));
        assertEquals(null, PTStore.Get(PTStore.GADGET, portlet.GetObjectID()));
    }

    /** A community made from the Subcommunities tab's create link is listed on that tab when the community is edited again. */
    @Test
    void ASubcommunityMadeOnTheSubcommunitiesTabIsListedThereAgain()
    {
        IPTObject community = Stored((IPTObject) PortalClient.AdminSession().GetCommunities().Create(1), "Rowing");
        EditorClient editor = EditCommunity(community.GetObjectID());
        editor.Post(4, "in_hi_EditorNewPage", "SubcommunityList");
        // The tab's CreateNew1 link is followed with &amp; turned back into &, and a new template
        // is then picked in the editor that opens.
        editor.m_strPage = editor.m_client.Get(PortalClient.Find(editor.m_strPage, "CreateNew1\\('[^?]*\\?([^']*)'").replace("&amp;", "&"));
        editor.ChooseInTree("TemplateTree", "54," + CommunityTemplate());
        editor.FinishWithName("Junior Rowing");

        // A freshly opened editor on the parent must list the subcommunity, so the listing comes
        // from stored data and not from a page already held.
        assertTrue(EditCommunity(community.GetObjectID()).Post(4, "in_hi_EditorNewPage", "SubcommunityList").contains("Junior Rowing"));
    }
}
