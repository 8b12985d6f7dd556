/*
 * Builds the HTML for a directory page's related-resources area and the script that its "more"
 * links call. Init stores the directory model and the owning activity space, which Display and
 * DisplayJavascript both read, so Init must run before either of them. Display walks the category
 * IDs from the model and skips any category that the subportal access bits rule out. For each
 * remaining category it adds a heading, up to three item links, an optional "more" link and a
 * spacer to one outer table. The "more" link calls MoreRRPopup, the function written by
 * DisplayJavascript, so the page needs both outputs.
 */
package com.lansadex.portalpages.browsing.directory.relatedresources;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.portalpages.browsing.directory.IDirModelRO;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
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

public class RelatedResourcesView implements IView{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.directory.relatedresources.RelatedResourcesView");

    /**
     * Returned by GetName as this view's name.
     */
    public static final String STR_MVC_CLASS_NAME = "RelatedResources";

    // Only display 3 items in the Related Resources Areas.
    private static final int RELATED_RESOURCE_DISPLAY_LIMIT=3;

    /**
     * Set only by Init; supplies localized strings, the button construct's context and the base
     * for the popup URL.
     */
    private AActivitySpace m_asOwner;
    /**
     * Set only by Init; supplies the category IDs, the per-category query results, the user's
     * expert rights, the access type and the current folder ID.
     */
    private IDirModelRO m_asModel;

    /**
     * Leaves both fields null, so Display or DisplayJavascript would fail on them until Init has
     * run.
     */
    public RelatedResourcesView()
    {
    }
    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IView#Create()
     */
    public Object Create()
    {
        // Returns a fresh instance with no model or owner; the caller must call Init on it before
        // use.
        return new RelatedResourcesView();
    }

    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IView#Display()
     */
    public HTMLElement Display()
    {
        // The outer table is returned in every case: empty when there are no IDs, and partly
        // filled if an exception stops the loop.
        HTMLTable mainTable = new HTMLTable();
        mainTable.SetBorder("0");
        mainTable.SetWidth("100%");
        mainTable.SetCellPadding("0");
        mainTable.SetCellSpacing("0");
        try
        {
            // A null array yields the empty outer table; an empty array gives the same result
            // through the loop.
            int[] arrRelatedResourceIDs = m_asModel.GetRelatedResourceIDs();
            if(null == arrRelatedResourceIDs)
                return mainTable;
            for(int i=0; i < arrRelatedResourceIDs.length; i++)
            {
                HTMLTableRow myRow = null;
                HTMLTableCell myCell = null;
                HTMLTable sectionTable = null;
                int nRRCategoryID = arrRelatedResourceIDs[i];
                // The result may be null; it is fetched before the access checks below, which may
                // then discard it.
                IASQueryResult asqr = m_asModel.GetRelatedResource(nRRCategoryID);

                int nNumRRToDisplay = 0;
                boolean bHasSelfSelectExpertRightOnFolder = m_asModel.HasSelfSelectExpertRightOnThisFolder();
                boolean bDisplaySelfSelectBanner = false;
                // category 74: related experts
                boolean bRelatedExperts = (arrRelatedResourceIDs[i] == 74) ? true : false;
                // True when the user is already a related expert, which suppresses the add-me
                // action bar.
                boolean bIsRelatedExpert = m_asModel.IsRelatedExpert();
                boolean bShowMore = false;
                int nAccessType = m_asModel.GetSubPortalAccessType();
                // related communities need access bit 2
                if( (arrRelatedResourceIDs[i] == 71) && ((nAccessType & 2) == 0))
                    continue;

                // related portlets need access bit 1 or bit 2
                if( (arrRelatedResourceIDs[i] == 73) && ((nAccessType & 1) == 0) && ((nAccessType & 2) == 0))
                    continue;

                // A category is entered when it has results, or when it is the experts category
                // and the user may self-select, even with no results.
                if(null != asqr || (true == bHasSelfSelectExpertRightOnFolder && true == bRelatedExperts))
                {

                    if(null == asqr)
                        nNumRRToDisplay = 0;
                    else
                        nNumRRToDisplay = asqr.GetCount();

                    //get the banner table and write it out
                    bDisplaySelfSelectBanner = ( (true == bRelatedExperts) && (true == bHasSelfSelectExpertRightOnFolder) && (false == bIsRelatedExpert));

                    // The heading appears only if there is at least one item or an add-me bar, so
                    // an empty result set with no bar draws nothing here.
                    if( (nNumRRToDisplay != 0) || (bDisplaySelfSelectBanner) )
                    {
                        // Errors while building the heading are logged here, so the item list
                        // below is still rendered.
                        try
                        {
                            //add the menu banner
                            myRow = new HTMLTableRow();
                            // Each section sits in its own one-cell row of the outer table, so
                            // sections stack vertically.
                            mainTable.AddInnerHTMLElement(myRow);

                            myCell = new HTMLTableCell();
                            myCell.SetWidth("100%");
                            myRow.AddInnerHTMLElement(myCell);

                            sectionTable = new HTMLTable();
                            sectionTable.SetBorder("0");
                            sectionTable.SetWidth("100%");
                            sectionTable.SetCellPadding("0");
                            sectionTable.SetCellSpacing("0");
                            myCell.AddInnerHTMLElement(sectionTable);

                            myRow = new HTMLTableRow();
                            sectionTable.AddInnerHTMLElement(myRow);
                            myRow.SetStyleClass(PTStyleClass.MENU_HEADER_BG);

                            myCell = new HTMLTableCell();
                            myRow.AddInnerHTMLElement(myCell);
                            myCell.SetWidth("100%");
                            myCell.SetHeight("20");

                            String strBannerTitle = m_asModel.GetRelatedResourceString(arrRelatedResourceIDs[i]);
                            PTConstruct construct = UIConstructFactory.GetConstruct(PTBannerType.MENU);
                            // Puts the localized category title into the banner construct's title
                            // placeholder.
                            construct.ReplaceNestedElementsWithHTMLString(PTBannerType.MENU.GetElementName("banner_title_enid"), strBannerTitle);

                            myCell.AddInnerHTMLElement(construct.GetHTMLElement());

                            if(true == bDisplaySelfSelectBanner)
                            {
                                myRow = new HTMLTableRow();
                                // The action bar goes into a new row of the outer table, not the
                                // heading's table, so it renders as a separate band below the
                                // heading.
                                mainTable.AddInnerHTMLElement(myRow);

                                myCell = new HTMLTableCell();
                                myRow.AddInnerHTMLElement(myCell);

                                sectionTable = new HTMLTable();
                                sectionTable.SetBorder("0");
                                sectionTable.SetWidth("100%");
                                sectionTable.SetCellPadding("0");
                                sectionTable.SetCellSpacing("0");
                                myCell.AddInnerHTMLElement(sectionTable);

                                myRow = new HTMLTableRow();
                                sectionTable.AddInnerHTMLElement(myRow);
                                myRow.SetStyleClass(PTStyleClass.ACTIONBAR_DIR_BG);

                                myCell = new HTMLTableCell();
                                myRow.AddInnerHTMLElement(myCell);
                                myCell.SetHeight("25");

                                PTConstruct bannerConstruct = UIConstructFactory.GetConstruct(PTBannerType.DIRECTORY_ACTION_BAR);
                                myCell.AddInnerHTMLElement(bannerConstruct.GetHTMLElement());

                                PTConstruct buttonAddExpertConstruct = UIConstructFactory.GetConstruct(PTButtonType.ADD_ME_ACTIONBAR, true, m_asOwner);
                                buttonAddExpertConstruct.ReplaceNestedElementsWithHTMLString(PTButtonType.ADD_ME_ACTIONBAR.TITLE_ELEMENT_NAME, m_asOwner.GetString(136, "ptmsgs_portalbrowsingmsgs"));
                                HTMLAnchor myAnchor = (HTMLAnchor)buttonAddExpertConstruct.GetNestedElement(PTButtonType.ADD_ME_ACTIONBAR.ANCHOR_ELEMENT_NAME);
                                // An href of "#" with "return false" keeps the browser from
                                // following the link, so only the postToSelf call runs.
                                myAnchor.SetHRef("#");
                                myAnchor.SetOnClick("postToSelf(29); return false;");

                                // The add-me button is placed in the action bar's extendable cell.
                                bannerConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, buttonAddExpertConstruct.GetHTMLElement());
                            }

                        } catch (Exception e)
                        {
                            log.Error(e, "Error in RelatedResourcesViews::Display: ");
                        }

                    }


                    // Example: with 5 results only 3 rows are drawn and bShowMore adds the "more"
                    // link; with exactly 3 results there is no link.
                    if(nNumRRToDisplay > RELATED_RESOURCE_DISPLAY_LIMIT)
                    {
                        nNumRRToDisplay = RELATED_RESOURCE_DISPLAY_LIMIT;
                        bShowMore = true;
                    }

                }

                // The count is still 0 when the category was not entered at the check above or
                // when the result set is empty.
                if(0 < nNumRRToDisplay)
                {
                    myRow = new HTMLTableRow();
                    mainTable.AddInnerHTMLElement(myRow);

                    myCell = new HTMLTableCell();
                    myRow.AddInnerHTMLElement(myCell);

                    sectionTable = new HTMLTable();
                    sectionTable.SetBorder("0");
                    sectionTable.SetWidth("100%");
                    sectionTable.SetCellPadding("0");
                    sectionTable.SetCellSpacing("0");
                    myCell.AddInnerHTMLElement(sectionTable);

                    // Rows are read from index 0 upward, so the first results in query order are
                    // the ones displayed.
                    for(int j=0; j < nNumRRToDisplay; j++)
                    {
                        // Column 16 supplies the link text and column 1 the object ID that the
                        // opener script uses.
                        String strValue = (String)asqr.GetFields(j, 16);
                        int nObjectID = XPConvert.ToInteger(asqr.GetFields(j, 1));
                        String strJSURL = "";

                        myRow = new HTMLTableRow();
                        sectionTable.AddInnerHTMLElement(myRow);
                        myRow.SetStyleClass(PTStyleClass.MENU_TEXT);


                        myCell = new HTMLTableCell();
                        myRow.AddInnerHTMLElement(myCell);
                        myCell.SetHeight("20");

                        HTMLImg myImg = null;
                        // Each category chooses an opener object type and an icon; only 73 opens
                        // in a new 500 by 500 window, named from "43_" plus the object ID, so
                        // object 12 reuses the window named from "43_12".
                        switch (nRRCategoryID)
                        {
                        case 71:
                            strJSURL = PTOpenerLinks.GetJSOpenInSameWindow(PTOpenerLinks.GetOpenerJSURLOpenObjID(512, nObjectID, null, 2));
                            myImg = (HTMLImg)PTImageType.ICON_COMMUNITY.GetHTMLElement();
                            break;
                        case 72:
                            strJSURL = PTOpenerLinks.GetJSOpenInSameWindow(PTOpenerLinks.GetOpenerJSURLOpenObjID(17, nObjectID, null, 2));
                            myImg = (HTMLImg)PTImageType.ICON_FOLDER.GetHTMLElement();
                            break;
                        case 73:
                            strJSURL = PTOpenerLinks.GetJSOpenInNewWindow(PTOpenerLinks.GetOpenerJSURLOpenObjID(43, nObjectID, null, 2), PTOpenerLinks.GetWindowName("43_" + nObjectID), "500", "500", true);
                            myImg = (HTMLImg)PTImageType.ICON_PORTLET.GetHTMLElement();
                            break;
                        case 74:
                        case 75:
                            strJSURL = PTOpenerLinks.GetJSOpenInSameWindow(PTOpenerLinks.GetOpenerJSURLOpenObjID(1, nObjectID, null, 2));
                            myImg = (HTMLImg)PTImageType.ICON_USER.GetHTMLElement();
                            break;
                        default:
                            break;
                        }
                        HTMLAnchor myAnchor = new HTMLAnchor("#");
                        // The script opens the object, and "return false" stops the "#" href from
                        // jumping the page.
                        myAnchor.SetOnClick(strJSURL + "; return false;");

                        myAnchor.AddInnerHTMLElement(myImg);
                        myAnchor.AddInnerHTMLString("&nbsp;");
                        // The text is HTML-encoded because it is added as an HTML string, so
                        // markup in a name shows as text.
                        myAnchor.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strValue));

                        myCell.AddInnerHTMLElement(myAnchor);
                    }

                    if(bShowMore)
                    {
                        // The "more" row goes into the same section table, right-aligned under the
                        // items.
                        myRow = new HTMLTableRow();
                        sectionTable.AddInnerHTMLElement(myRow);
                        myRow.SetStyleClass(PTStyleClass.MENU_TEXT);


                        myCell = new HTMLTableCell();
                        myRow.AddInnerHTMLElement(myCell);
                        myCell.SetHeight("20");
                        myCell.SetAlign("right");

                        HTMLAnchor myAnchor = new HTMLAnchor("#");
                        // Calls the function written by DisplayJavascript. Category 74 in folder
                        // 200 gives "MoreRRPopup(74,200); return false;".
                        myAnchor.SetOnClick("MoreRRPopup(" + nRRCategoryID + "," + m_asModel.GetCurrentFolderID() + "); return false;");
                        // The link text is a localized string from the owner.
                        myAnchor.AddInnerHTMLString(m_asOwner.GetString(135, "ptmsgs_portalbrowsingmsgs"));

                        myCell.AddInnerHTMLElement(myAnchor);
                    }
                } else if ( (74 == nRRCategoryID) && bHasSelfSelectExpertRightOnFolder)
                {
                    myRow = new HTMLTableRow();
                    mainTable.AddInnerHTMLElement(myRow);

                    myCell = new HTMLTableCell();
                    myRow.AddInnerHTMLElement(myCell);

                    HTMLTable sectionTable2 = new HTMLTable();
                    sectionTable2.SetBorder("0");
                    sectionTable2.SetWidth("100%");
                    sectionTable2.SetCellPadding("0");
                    sectionTable2.SetCellSpacing("0");
                    myCell.AddInnerHTMLElement(sectionTable2);


                    myRow = new HTMLTableRow();
                    sectionTable2.AddInnerHTMLElement(myRow);
                    myRow.SetStyleClass(PTStyleClass.MENU_TEXT);

                    myCell = new HTMLTableCell();
                    myRow.AddInnerHTMLElement(myCell);
                    myCell.SetHeight("20");
                    myCell.AddInnerHTMLString(m_asOwner.GetString(1217, "ptmsgs_portalbrowsingmsgs"));

                    myRow = new HTMLTableRow();
                    sectionTable2.AddInnerHTMLElement(myRow);
                    myRow.SetStyleClass(PTStyleClass.MENU_TEXT);

                    myCell = new HTMLTableCell();
                    myRow.AddInnerHTMLElement(myCell);
                    myCell.SetHeight("20");

                    HTMLAnchor myAnchor = new HTMLAnchor("#");
                    myAnchor.AddInnerHTMLString(m_asOwner.GetString(1218, "ptmsgs_portalbrowsingmsgs"));
                    myAnchor.SetHRef("#");
                    // Posts the page with the same action as the add-me button in the action bar.
                    myAnchor.SetOnClick("postToSelf(29); return false;");

                    myCell.AddInnerHTMLElement(myAnchor);
                } else
                {
                    // nothing shown for this category, so no spacer either
                    continue;
                }

                // The spacer is added only after categories that produced content, because the
                // other branch continues past it.
                myRow = new HTMLTableRow();
                mainTable.AddInnerHTMLElement(myRow);

                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.AddInnerHTMLElement(DirConstants.CreateSpacerTable(10, 225));

            }
        }catch (Exception e ) {
            // Any exception stops the remaining categories; what was built so far is still
            // returned.
            log.Error(e, "Error in SetServerSettingsModel::Finish: ");
        }
        return mainTable;
    }

    public HTMLScript DisplayJavascript() {
        HTMLScript myScript = new HTMLScript("text/javaScript");
        XPStringBuilder sb = new XPStringBuilder(100);
        // The popup URL points at the cached activity space with control DirRepost and display
        // page RelatedResourcesMorePopupDP; the category and folder are appended in script.
        ASURL myMoreRRURL = new ASURL(this.m_asOwner);
        myMoreRRURL.SetLinkGetCachedSpace(this.m_asOwner);
        myMoreRRURL.SetControl("DirRepost");
        myMoreRRURL.SetDisplayPage("RelatedResourcesMorePopupDP");
        try
        {
            // The builder is replaced with a larger one before any text is appended, so the
            // earlier instance is never used.
            sb = new XPStringBuilder(200);
            sb.Append("function ").Append("MoreRRPopup").Append("(rrCategoryID, rrFolderID)\n");
            sb.Append("{\n");
            // Produces window.open('<url>&rrCategory='+rrCategoryID+'&subfolderID='+rrFolderID, so
            // MoreRRPopup(74,200) opens the URL with rrCategory=74&subfolderID=200.
            sb.Append("  window.open('").Append(myMoreRRURL.GetURLAsString()).Append("&").Append("rrCategory").Append("='+").Append("rrCategoryID").Append("+'&").Append("subfolderID").Append("='+").Append("rrFolderID");
            // The fixed window name '_blank1' means that later "more" clicks reuse the same popup
            // window.
            sb.Append(", ").Append("'_blank1', 'location=no,menubar=no,scrollbars=yes,height=550,width=600');\n");
            sb.Append("}\n");

            myScript.AddInnerHTMLString(sb.ToString());
            return myScript;
        } catch (HTMLException he) {
            log.Error(he, "DirEditDP::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.getMessage());
            // The HTML error is rethrown as an XPException with a localized message, and the
            // original is kept as its cause.
            throw new XPException(m_asOwner.GetString(138, "ptmsgs_portalbrowsingmsgs"), he);
        }
    }

    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IView#GetName()
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IView#Init(com.lansadex.uiinfrastructure.activityspace.IModelRO, com.lansadex.uiinfrastructure.activityspace.AActivitySpace)
     */
    public void Init(IModelRO model, AActivitySpace parent)
    {
        // The model must implement IDirModelRO; any other model makes this cast throw
        // ClassCastException.
        m_asModel = (IDirModelRO)model;
        m_asOwner = parent;

    }
}
