/*
 * Renders a welcome screen as one HTML table: a banner row, an introductory text row, a heading
 * row, and a nested table of links with a short description under each. Init must run first,
 * because Display reads the user session, localized messages and help settings through the owning
 * activity space stored there, and reads one page ID through the model's session. Which link
 * groups appear depends on bit flags in the access type of the user's cached sub-portal info; the
 * Advanced Search and help links are added regardless. Any exception while building is logged, and
 * the rows already added are still returned.
 */
package com.lansadex.portalpages.browsing.login.createaccount;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSubPortalInfo;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Works inside the activity space framework through IView: Init wires it to its model and owner,
 * Display produces the markup, DisplayJavascript adds no script, and GetName reports a fixed name.
 */
public class WelcomeView implements IView
{
    /**
     * Shared by all instances; exceptions caught in Display are written here under the
     * "Portal_Browsing" component.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.login.createaccount.WelcomeView");
    public static final String STR_MVC_CLASS_NAME = "WelcomeView";
    static final String sFormName="lform";

    /**
     * Set only by Init, by casting the read-only model, so a model of any other type makes Init
     * throw ClassCastException. Display uses it only to reach the session for the page ID of the
     * edit link.
     */
    private CreateAccountModel m_asmModel;
    /**
     * Owning activity space, set by Init. Display depends on it for the user session, every
     * localized string, link construction and the help topic, so it must be non-null before
     * Display runs.
     */
    private AActivitySpace m_asOwner;

    /**
     * Returns a fresh instance rather than this one, so the new view has a null model and owner
     * until Init is called on it.
     */
    public Object Create()
    {
        return new WelcomeView();
    }

    /**
     * Builds the table top-down, appending each row to its parent right after creating it and
     * filling its cells afterwards; the order of appends is the order rows appear. Table
     * attributes are set before the try block, so if the first statement inside fails (for example
     * Init never ran and the owner is null, giving a NullPointerException caught below) the caller
     * still gets an empty styled table rather than null.
     */
    public HTMLElement Display() {
        // create the main table
        HTMLTable myTable = new HTMLTable();
        // Full width with no border, padding or spacing, so vertical spacing comes only from the
        // spacer rows and the cell heights below.
        myTable.SetWidth("100%");
        myTable.SetStyleClass(PTStyleClass.LOGIN_TEXT);
        myTable.SetBorder("0");
        myTable.SetCellPadding("0");
        myTable.SetCellSpacing("0");
        try {
            // The cast assumes the owner's user session is an IPTSession; the sub-portal info
            // reached through it supplies the access type that decides which link groups are
            // shown.
            IPTSubPortalInfo ptSubPortalInfo = ((IPTSession)m_asOwner.GetUserSession()).GetSessionInfo().GetCurrentUserCachedSubPortalInfo();
            // Read once and tested as a bit set: value 1 gates the two My Page links, 2 the
            // community link, 4 the directory link. For example 5 (binary 101) shows the My Page
            // and directory groups but not the community group, while 0 leaves only Advanced
            // Search and help.
            int nAccessType =ptSubPortalInfo.GetAccessType();
            HTMLTableCell myCell;
            // Banner row: a left cell holding two non-breaking spaces, matching the blank first
            // column used by the content rows below, and a right cell with the title text.
            HTMLTableRow myRow = new HTMLTableRow();
            myRow.SetStyleClass(PTStyleClass.BAN_HEADER_BG);
            myTable.AddInnerHTMLElement(myRow);

            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.BAN_HEADER);
            myRow.AddInnerHTMLElement(myCell);
            myCell.AddInnerHTMLString("&nbsp;");
            myCell.AddInnerHTMLString("&nbsp;");

            // A fixed height of 30 and no wrapping keep the banner title on one line at a constant
            // height.
            myCell = new HTMLTableCell();
            myCell.SetHeight("30");
            myCell.SetStyleClass(PTStyleClass.BAN_HEADER);
            myCell.SetNoWrap(true);
            myRow.AddInnerHTMLElement(myCell);
            // Every visible string is fetched from the "ptmsgs_portalbrowsingmsgs" message set by
            // numeric index through the owner, so wording changes belong in that message set
            // rather than here.
            myCell.AddInnerHTMLString(m_asOwner.GetString(7, "ptmsgs_portalbrowsingmsgs"));
            //Create the main row
            myRow = new HTMLTableRow();
            // Main content row, with the same blank first cell, then the introductory text in a
            // cell of height 50.
            myRow.SetStyleClass(PTStyleClass.DIR_CONTENT_BG);
            myTable.AddInnerHTMLElement(myRow);
            //This is the icon
            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.DIR_CONTENT_BG);
            myRow.AddInnerHTMLElement(myCell);
            myCell.AddInnerHTMLString("&nbsp;");
            myCell.AddInnerHTMLString("&nbsp;");
            //And this is the text
            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.DIR_CONTENT_TEXT);
            myCell.SetHeight("50");
            myRow.AddInnerHTMLElement(myCell);
            myCell.AddInnerHTMLString(m_asOwner.GetString(8, "ptmsgs_portalbrowsingmsgs"));

            //Small top spacer row
            myRow = new HTMLTableRow();
            // Spacer rows carry a single cell of fixed height holding a non-breaking space so the
            // cell has content; the row's style class is set after it is attached, which still
            // applies because the attached row is this same object.
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.DIR_TEXT);
            myCell = new HTMLTableCell();
            myCell.SetHeight("10");
            myCell.SetStyleClass(PTStyleClass.DIR_TEXT);
            myCell.AddInnerHTMLString("&nbsp;");
            myCell.SetAutoFit(true);
            myRow.AddInnerHTMLElement(myCell);
            //Create main table header
            myRow = new HTMLTableRow();
            // Heading row above the links, again a blank first cell followed by the text.
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.DIR_HEADER_BG);
            //Header icon cell
            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.DIR_TEXT);
            myRow.AddInnerHTMLElement(myCell);
            myCell.AddInnerHTMLString("&nbsp;");
            myCell.AddInnerHTMLString("&nbsp;");
            //Header text
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetHeight("20");
            myCell.SetStyleClass(PTStyleClass.DIR_TEXT);
            myCell.AddInnerHTMLString(m_asOwner.GetString(9, "ptmsgs_portalbrowsingmsgs"));

            //Small spacer row
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.DIR_TEXT);
            myCell = new HTMLTableCell();
            myCell.SetHeight("20");
            myCell.SetStyleClass(PTStyleClass.DIR_TEXT);
            myCell.AddInnerHTMLString("&nbsp;");
            myCell.SetAutoFit(true);
            myRow.AddInnerHTMLElement(myCell);

            //Create the row that will hold the table of links
            myRow = new HTMLTableRow();
            // Last row of the outer table: an empty first cell indents the nested links table held
            // in the second cell.
            myTable.AddInnerHTMLElement(myRow);
            HTMLTable linksTable; //The table of links
            //The first cell is going to be empty - just to indent things
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            //This cell will hold the links table
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            // The nested table is attached while still empty; rows added to it further down still
            // appear, since the attached table is this same object.
            linksTable = new HTMLTable();
            myCell.AddInnerHTMLElement(linksTable);

            // Reused for every link below, not only the home page one; each group assigns a new
            // ASURL before configuring it, so no control or arguments carry over from the previous
            // link.
            ASURL homePageUrl;
            //Home page link, if i am allowed to do it
            PTConstruct myConstruct;
            HTMLImg myImg;
            // Each link group adds the same three rows to linksTable: an icon cell beside the
            // link, a description row whose first cell is two non-breaking spaces so the text sits
            // under the link column, then a spacer of height 10.
            if (( 1 & nAccessType) != 0 ) {
                //Do my row
                homePageUrl = new ASURL(m_asOwner);
                //Get MyPage
                homePageUrl.SetLinkGetSpaceIfCached("MyPage", m_asOwner);
                // The link targets the "MyPage" space, obtained through SetLinkGetSpaceIfCached,
                // and carries the "SetPage" control with PageID 0 as its only argument.
                homePageUrl.SetControl("SetPage");
                homePageUrl.AddControlArgument("PageID", 0);
                homePageUrl.AddInnerHTMLString(m_asOwner.GetString(10, "ptmsgs_portalbrowsingmsgs"));
                //add the icon
                myRow = new HTMLTableRow();
                myRow.SetStyleClass(PTStyleClass.LOGIN_TEXT);
                linksTable.AddInnerHTMLElement(myRow);

                myCell = new HTMLTableCell();
                myCell.SetStyleClass(PTStyleClass.LOGIN_TEXT);
                myRow.AddInnerHTMLElement(myCell);
                // Icons come from ConstructFactory; the cast to HTMLImg relies on the image-type
                // construct returning an image element, otherwise a ClassCastException ends the
                // build here and is caught below.
                myConstruct = ConstructFactory.GetConstruct(PTImageType.ICON_MYPAGE);
                myImg = (HTMLImg) myConstruct.GetHTMLElement();
                myImg.SetAlt(m_asOwner.GetString(10, "ptmsgs_portalbrowsingmsgs"));
                myCell.AddInnerHTMLElement(myImg);
                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                // The URL's inner text was set before this call, so the element produced here
                // already holds the link label.
                myCell.AddInnerHTMLElement(homePageUrl.GetURLAsHTMLElement());

                //First message
                myRow = new HTMLTableRow();
                myRow.SetStyleClass(PTStyleClass.LOGIN_TEXT);
                linksTable.AddInnerHTMLElement(myRow);
                myCell = new HTMLTableCell();
                myCell.SetStyleClass(PTStyleClass.LOGIN_TEXT);
                myRow.AddInnerHTMLElement(myCell);
                myCell.AddInnerHTMLString("&nbsp;");
                myCell.AddInnerHTMLString("&nbsp;");
                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.AddInnerHTMLString(m_asOwner.GetString(11, "ptmsgs_portalbrowsingmsgs"));

                //spacer between links
                myRow = new HTMLTableRow();
                linksTable.AddInnerHTMLElement(myRow);
                myRow.SetStyleClass(PTStyleClass.DIR_TEXT);
                myCell = new HTMLTableCell();
                myCell.SetHeight("10");
                myCell.SetStyleClass(PTStyleClass.DIR_TEXT);
                myCell.AddInnerHTMLString("&nbsp;");
                myCell.SetAutoFit(true);
                myRow.AddInnerHTMLElement(myCell);


                //Edit my portal page link
                homePageUrl = new ASURL(m_asOwner);
                // Second My Page link starts an editor: control "EditorStart" with an opener page
                // ID and an editor type as arguments.
                homePageUrl.SetLinkGetSpaceIfCached("EditMyPortalPage", m_asOwner);
                homePageUrl.SetControl("EditorStart");
                // The opener page ID comes through the model's session rather than the owner's,
                // taking the object ID of the entry returned by GetCurrentMyPage(0).
                homePageUrl.AddControlArgument("OpenerPageID", m_asmModel.GetSession().GetSessionInfo().GetCurrentMyPage(0).GetObjectID());
                homePageUrl.AddControlArgument("editorType", 10);
                homePageUrl.AddInnerHTMLString(m_asOwner.GetString(12, "ptmsgs_portalbrowsingmsgs"));
                //add the   icon
                myRow = new HTMLTableRow();
                myRow.SetStyleClass(PTStyleClass.LOGIN_TEXT);
                linksTable.AddInnerHTMLElement(myRow);
                myCell = new HTMLTableCell();
                myCell.SetStyleClass(PTStyleClass.LOGIN_TEXT);
                myRow.AddInnerHTMLElement(myCell);
                // Same icon and alt text as the first My Page link; only the link label and the
                // description below it differ.
                myConstruct = ConstructFactory.GetConstruct(PTImageType.ICON_MYPAGE);
                myImg = (HTMLImg) myConstruct.GetHTMLElement();
                myImg.SetAlt(m_asOwner.GetString(10, "ptmsgs_portalbrowsingmsgs"));
                myCell.AddInnerHTMLElement(myImg);
                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.AddInnerHTMLElement(homePageUrl.GetURLAsHTMLElement());

                //Second message
                myRow = new HTMLTableRow();
                myRow.SetStyleClass(PTStyleClass.LOGIN_TEXT);
                linksTable.AddInnerHTMLElement(myRow);
                myCell = new HTMLTableCell();
                myCell.SetStyleClass(PTStyleClass.LOGIN_TEXT);
                myRow.AddInnerHTMLElement(myCell);
                myCell.AddInnerHTMLString("&nbsp;");
                myCell.AddInnerHTMLString("&nbsp;");
                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.AddInnerHTMLString(m_asOwner.GetString(13, "ptmsgs_portalbrowsingmsgs"));

                //spacer between links
                myRow = new HTMLTableRow();
                linksTable.AddInnerHTMLElement(myRow);
                myRow.SetStyleClass(PTStyleClass.DIR_TEXT);
                myCell = new HTMLTableCell();
                myCell.SetHeight("10");
                myCell.SetStyleClass(PTStyleClass.DIR_TEXT);
                myCell.AddInnerHTMLString("&nbsp;");
                myCell.SetAutoFit(true);
                myRow.AddInnerHTMLElement(myCell);
            }
            //Now do the Create a Community row, if i am alloweed
            if (( 2 & nAccessType) != 0) {
                //Do communities row
                homePageUrl = new ASURL(m_asOwner);
                //Get CommunitySelection browser
                homePageUrl.SetLinkGetSpaceIfCached("CommunitySelection", m_asOwner);
                // Community group, shown when bit value 2 is set; it uses the same "EditorStart"
                // control and editor type as the edit link but with no opener page argument.
                homePageUrl.SetControl("EditorStart");
                homePageUrl.AddControlArgument("editorType", 10);
                homePageUrl.AddInnerHTMLString(m_asOwner.GetString(14, "ptmsgs_portalbrowsingmsgs"));
                //add the icon
                myRow = new HTMLTableRow();
                myRow.SetStyleClass(PTStyleClass.LOGIN_TEXT);
                linksTable.AddInnerHTMLElement(myRow);
                myCell = new HTMLTableCell();
                myCell.SetStyleClass(PTStyleClass.LOGIN_TEXT);
                myRow.AddInnerHTMLElement(myCell);
                myConstruct = ConstructFactory.GetConstruct(PTImageType.ICON_COMMUNITY);
                myImg = (HTMLImg) myConstruct.GetHTMLElement();
                myImg.SetAlt(m_asOwner.GetString(14, "ptmsgs_portalbrowsingmsgs"));
                myCell.AddInnerHTMLElement(myImg);
                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.AddInnerHTMLElement(homePageUrl.GetURLAsHTMLElement());

                //First message
                myRow = new HTMLTableRow();
                myRow.SetStyleClass(PTStyleClass.LOGIN_TEXT);
                linksTable.AddInnerHTMLElement(myRow);
                myCell = new HTMLTableCell();
                myCell.SetStyleClass(PTStyleClass.LOGIN_TEXT);
                myRow.AddInnerHTMLElement(myCell);
                myCell.AddInnerHTMLString("&nbsp;");
                myCell.AddInnerHTMLString("&nbsp;");
                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.AddInnerHTMLString(m_asOwner.GetString(15, "ptmsgs_portalbrowsingmsgs"));

                //spacer between links
                myRow = new HTMLTableRow();
                linksTable.AddInnerHTMLElement(myRow);
                myRow.SetStyleClass(PTStyleClass.DIR_TEXT);
                myCell = new HTMLTableCell();
                myCell.SetHeight("10");
                myCell.SetStyleClass(PTStyleClass.DIR_TEXT);
                myCell.AddInnerHTMLString("&nbsp;");
                myCell.SetAutoFit(true);
                myRow.AddInnerHTMLElement(myCell);
            }
            //Now do the Directory row, if i am alloweed
            if (( 4 & nAccessType) != 0) {
                //Do Directory row
                homePageUrl = new ASURL(m_asOwner);
                // Directory group, shown when bit value 4 is set; it uses the "DirRepost" control
                // and adds no control arguments.
                homePageUrl.SetLinkGetSpaceIfCached("Dir", m_asOwner);
                homePageUrl.SetControl("DirRepost");
                homePageUrl.AddInnerHTMLString(m_asOwner.GetString(1582, "ptmsgs_portalbrowsingmsgs"));
                //add the icon
                myRow = new HTMLTableRow();
                myRow.SetStyleClass(PTStyleClass.LOGIN_TEXT);
                linksTable.AddInnerHTMLElement(myRow);
                myCell = new HTMLTableCell();
                myCell.SetStyleClass(PTStyleClass.LOGIN_TEXT);
                myRow.AddInnerHTMLElement(myCell);
                myConstruct = ConstructFactory.GetConstruct(PTImageType.ICON_KNOWLEDGE_DIRECTORY);
                myImg = (HTMLImg) myConstruct.GetHTMLElement();
                myImg.SetAlt(m_asOwner.GetString(1582, "ptmsgs_portalbrowsingmsgs"));
                myCell.AddInnerHTMLElement(myImg);
                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.AddInnerHTMLElement(homePageUrl.GetURLAsHTMLElement());

                //First message
                myRow = new HTMLTableRow();
                myRow.SetStyleClass(PTStyleClass.LOGIN_TEXT);
                linksTable.AddInnerHTMLElement(myRow);
                myCell = new HTMLTableCell();
                myCell.SetStyleClass(PTStyleClass.LOGIN_TEXT);
                myRow.AddInnerHTMLElement(myCell);
                myCell.AddInnerHTMLString("&nbsp;");
                myCell.AddInnerHTMLString("&nbsp;");
                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.AddInnerHTMLString(m_asOwner.GetString(1583, "ptmsgs_portalbrowsingmsgs"));

                //spacer between links
                myRow = new HTMLTableRow();
                linksTable.AddInnerHTMLElement(myRow);
                myRow.SetStyleClass(PTStyleClass.DIR_TEXT);
                myCell = new HTMLTableCell();
                myCell.SetHeight("10");
                myCell.SetStyleClass(PTStyleClass.DIR_TEXT);
                myCell.AddInnerHTMLString("&nbsp;");
                myCell.SetAutoFit(true);
                myRow.AddInnerHTMLElement(myCell);
            }
            //Now do the Advanced Search, it's allowed for everybody
            //Do Advanced Search row
            homePageUrl = new ASURL(m_asOwner);
            //First, get ready to activate the editor
            homePageUrl.SetLinkGetSpaceIfCached("AdvancedSearch", m_asOwner);
            // Added for every user, outside any access check, so the links table always holds at
            // least this group and the help group.
            homePageUrl.SetControl("EditorStart");
            homePageUrl.AddControlArgument("editorType", 10);
            homePageUrl.AddInnerHTMLString(m_asOwner.GetString(1584, "ptmsgs_portalbrowsingmsgs"));
            //add the icon
            myRow = new HTMLTableRow();
            myRow.SetStyleClass(PTStyleClass.LOGIN_TEXT);
            linksTable.AddInnerHTMLElement(myRow);
            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.LOGIN_TEXT);
            myRow.AddInnerHTMLElement(myCell);
            myConstruct = ConstructFactory.GetConstruct(PTImageType.ICON_SEARCH);
            myImg = (HTMLImg) myConstruct.GetHTMLElement();
            myImg.SetAlt(m_asOwner.GetString(1584, "ptmsgs_portalbrowsingmsgs"));
            myCell.AddInnerHTMLElement(myImg);
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.AddInnerHTMLElement(homePageUrl.GetURLAsHTMLElement());

            //First message
            myRow = new HTMLTableRow();
            myRow.SetStyleClass(PTStyleClass.LOGIN_TEXT);
            linksTable.AddInnerHTMLElement(myRow);
            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.LOGIN_TEXT);
            myRow.AddInnerHTMLElement(myCell);
            myCell.AddInnerHTMLString("&nbsp;");
            myCell.AddInnerHTMLString("&nbsp;");
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.AddInnerHTMLString(m_asOwner.GetString(1585, "ptmsgs_portalbrowsingmsgs"));

            //spacer between links
            myRow = new HTMLTableRow();
            linksTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.DIR_TEXT);
            myCell = new HTMLTableCell();
            myCell.SetHeight("10");
            myCell.SetStyleClass(PTStyleClass.DIR_TEXT);
            myCell.AddInnerHTMLString("&nbsp;");
            myCell.SetAutoFit(true);
            myRow.AddInnerHTMLElement(myCell);

            //Now get the help link
            if (m_asOwner.GetIsAccessStyleStandard())
            {
                // The help topic is stored on the owner before GetHelpAnchor is called, so the
                // topic chosen for the current access style is already set when the anchor is
                // requested.
                m_asOwner.SetHelpTopic("webhelp");
            }
            else
            {
                m_asOwner.SetHelpTopic("PT_MyPages");
            }
            HTMLAnchor myAnchor = HTMLConstructHelpers.GetHelpAnchor(m_asOwner);
            // Removes whatever content the helper placed inside the anchor so that only the
            // localized label added next is shown as its text.
            myAnchor.ClearInnerHTMLElements();
            myAnchor.AddInnerHTMLString(m_asOwner.GetString(1586, "ptmsgs_portalbrowsingmsgs"));

            //Do Help row
            myRow = new HTMLTableRow();
            myRow.SetStyleClass(PTStyleClass.LOGIN_TEXT);
            linksTable.AddInnerHTMLElement(myRow);
            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.LOGIN_TEXT);
            myRow.AddInnerHTMLElement(myCell);
            myConstruct = ConstructFactory.GetConstruct(PTImageType.ICON_HELP);
            myImg = (HTMLImg) myConstruct.GetHTMLElement();
            myImg.SetAlt(m_asOwner.GetString(1586, "ptmsgs_portalbrowsingmsgs"));
            myCell.AddInnerHTMLElement(myImg);
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            // The help anchor sits where the other groups place their URL element, so it lines up
            // in the same two-column layout.
            myCell.AddInnerHTMLElement(myAnchor);

            //First message
            myRow = new HTMLTableRow();
            myRow.SetStyleClass(PTStyleClass.LOGIN_TEXT);
            linksTable.AddInnerHTMLElement(myRow);
            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.LOGIN_TEXT);
            myRow.AddInnerHTMLElement(myCell);
            myCell.AddInnerHTMLString("&nbsp;");
            myCell.AddInnerHTMLString("&nbsp;");
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.AddInnerHTMLString(m_asOwner.GetString(1587, "ptmsgs_portalbrowsingmsgs"));

            //spacer between links
            myRow = new HTMLTableRow();
            // A final spacer closes the help group like every other group.
            linksTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.DIR_TEXT);
            myCell = new HTMLTableCell();
            myCell.SetHeight("10");
            myCell.SetStyleClass(PTStyleClass.DIR_TEXT);
            myCell.AddInnerHTMLString("&nbsp;");
            myCell.SetAutoFit(true);
            myRow.AddInnerHTMLElement(myCell);
        }
        catch (HTMLException he) {
            // HTMLException is caught first so its log line is prefixed "he:"; any other
            // exception, including a NullPointerException or ClassCastException from the casts
            // above, is logged with "ex:". Neither is rethrown.
            log.Error("he: " + he);
        }
        catch (Exception ex) {
            log.Error("ex: " + ex);
        }
        // Returns the outer table whether or not building finished; after an exception it holds
        // only the rows appended before the failure.
        return myTable;
    }                 

    /**
     * Contributes no script: callers receive null rather than an empty script element.
     */
    public HTMLScript DisplayJavascript()
    {
        return null;
    }

    /**
     * Returns the same constant for every instance, whether or not Init has run.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Stores the model and owner that Display relies on; this is the only place either field is
     * set, so it must be called before Display.
     */
    public void Init(IModelRO model, AActivitySpace parent)
    {
        m_asmModel  = (CreateAccountModel)model;
        m_asOwner = parent;
    }
}
