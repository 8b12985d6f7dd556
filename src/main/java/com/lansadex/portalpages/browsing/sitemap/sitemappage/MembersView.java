/*
 * Renders the group part of the Members page from the SiteMapModel given to Init: an optional
 * breadcrumb trail, a folder banner naming the current group, and a grid of its subgroups laid out
 * in columns. Init must run before Display, because every helper reads m_asModel and m_asOwner.
 * When the model reports the site map as disabled, the breadcrumb trail and the banner's go-up
 * button are both left out. Each subgroup is either a link that reloads the Members page for that
 * group, or plain text when the model says the group is not accessible. The banner and breadcrumb
 * sections catch any exception, while the groups section catches only HTMLException.
 */
package com.lansadex.portalpages.browsing.sitemap.sitemappage;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.htmlconstructs.UIListItem;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.ElementName;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTBreadcrumbPath;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class MembersView
  implements IView
{
  private static OpenLogger log;
  public static final String STR_MVC_CLASS_NAME = "Members";
  protected AActivitySpace m_asOwner;
  protected SiteMapModel m_asModel;
  
  public MembersView() {}
  
  public Object Create()
  {
    // Returns a new, uninitialised view, so the caller must call Init on it before Display.
    return new MembersView();
  }
  
  public HTMLElement Display()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    try
    {
      if (!m_asModel.SiteMapDisabled()) {
        result.AddInnerHTMLElement(DisplayBreadCrumbs());
      }
      result.AddInnerHTMLElement(DisplayBanner());
      result.AddInnerHTMLElement(DisplayGroups());
    }
    catch (HTMLException he)
    {
      log.Error(he, he.getMessage());
    }
    return result;
  }
  
  public HTMLScript DisplayJavascript()
  {
    return new HTMLScript("text/javascript");
  }
  
  public String GetName()
  {
    return "Members";
  }
  
  /**
   * The model must be a SiteMapModel, or the cast throws ClassCastException.
   */
  public void Init(IModelRO model, AActivitySpace parent)
  {
    m_asModel = ((SiteMapModel)model);
    m_asOwner = parent;
  }
  
  private HTMLElement DisplayBanner()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    try
    {
      PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTBannerType.FOLDER, true, m_asOwner);
      

      PTConstruct myImage = UIConstructFactory.GetConstruct(PTImageType.ICON_MEMBER, true, m_asOwner);
      myConstruct.ReplaceNestedElementsWithElement(PTBannerType.FOLDER.FOLDER_IMG_CONTAINER_ELEMENT_NAME, myImage.GetHTMLElement());
      

      ElementName eNameBanner = PTBannerType.FOLDER.GetElementName("banner_title_enid");
      // The group name is HTML-encoded, wrapped in double quotes with a trailing space, and passed
      // as the argument of message 1624, so a name such as A&B reaches the banner as "A&amp;B" .
      myConstruct.ReplaceNestedElementsWithHTMLString(eNameBanner, XPResourceManager.FormatMessage(m_asOwner.GetString(1624, "ptmsgs_portalbrowsingmsgs"), new StringBuilder().append("\"").append(XPHttpUtility.HtmlEncode(m_asModel.GetCurrentGroupName())).append("\" ").toString()));
      // This is the same site-map check that controls the breadcrumbs, so the go-up button and the
      // trail always appear or disappear together.
      if (!m_asModel.SiteMapDisabled())
      {
        PTConstruct myButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.GO_UP, true, m_asOwner);
        

        ElementName elementName = PTButtonType.GO_UP.GetElementName("button_title_enid");
        // Message 949 is used as the button label here and as the alt and title text on the button
        // images below.
        myButtonConstruct.ReplaceNestedElementsWithHTMLString(elementName, m_asOwner.GetString(949, "ptmsgs_portalbrowsingmsgs"));
        ConstructFactory.SetAltOnButtonImages(myButtonConstruct, m_asOwner.GetString(949, "ptmsgs_portalbrowsingmsgs"));
        ConstructFactory.SetTitleOnButtonImages(myButtonConstruct, m_asOwner.GetString(949, "ptmsgs_portalbrowsingmsgs"));
        

        ASURL asurl = m_asModel.GetGroupGoUpURL();
        // The anchor is found by its element name inside the button construct, and its href points
        // to the model's go-up URL.
        HTMLAnchor anchor = (HTMLAnchor)myButtonConstruct.GetNestedElement(PTButtonType.GO_UP.GetElementName("button_anchor_enid"));
        anchor.SetHRef(asurl.GetURLAsString());
        


        myConstruct.AddElementToNestedElement(PTBannerType.FOLDER.GetElementName("banner_extcell_enid"), myButtonConstruct.GetHTMLElement());
      }
      result.AddInnerHTMLElement(myConstruct.GetHTMLElement());
    }
    catch (Exception e)
    {
      log.Error(e, e.getMessage());
    }
    return result;
  }
  
  private HTMLElement DisplayBreadCrumbs() {
    HTMLElementCollection myGroup = new HTMLElementCollection();
    HTMLElement result = myGroup;
    try
    {
      myGroup.AddInnerHTMLElement(GetBreadcrumbPath().GetPathAsHTMLElement());
      // The line break separates the trail from the banner that Display adds next.
      myGroup.AddInnerHTMLElement(new HTMLBr());
    }
    catch (Exception e)
    {
      log.Error(e, new StringBuilder().append("Error creating Members Section: ").append(e.getMessage()).toString());
    }
    return result;
  }
  
  private HTMLElement DisplayGroups() {
    HTMLElementCollection myGroup = new HTMLElementCollection();
    HTMLElement result = myGroup;
    HTMLBr br = new HTMLBr();
    

    // If the count lookup fails, a friendly error is raised for the current user and the count
    // stays 0, so the page shows the "no groups" message.
    int nSubGroupCount = 0;
    try
    {
      nSubGroupCount = m_asModel.GetSubGroupCount();
    }
    catch (Exception e)
    {
      UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, e.getMessage(), e.getMessage());
      UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
    }
    // The column count is read outside any try block and must be positive whenever there are
    // subgroups, because the count is divided by it below.
    int nNumCols = m_asModel.GetFolderColumnCount();
    
    try
    {
      if (nSubGroupCount == 0)
      {

        HTMLSpan mySpan = new HTMLSpan();
        mySpan.AddInnerHTMLString(m_asOwner.GetString(950, "ptmsgs_portalbrowsingmsgs"));
        mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
        myGroup.AddInnerHTMLElement(mySpan);
        myGroup.AddInnerHTMLElement(br);
      }
      else
      {
        IASQueryResult asqrSubGroups = null;
        try
        {
          asqrSubGroups = m_asModel.GetSubGroups();
        }
        catch (Exception e)
        {
          UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, e.getMessage(), e.getMessage());
          UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
          // If the subgroup list cannot be fetched, the error is raised and the still-empty
          // collection is returned, so no table is drawn.
          return result;
        }
        HTMLTable groupTable = new HTMLTable();
        groupTable.SetWidth("100%");
        groupTable.SetStyleClass(PTStyleClass.OBJECT_DIRECTORY_TEXT);
        
        HTMLTableRow row = new HTMLTableRow();
        groupTable.AddInnerHTMLElement(row);
        row.SetVAlign("top");
        
        // Ceiling division. For example, 5 subgroups in 2 columns gives 5 / 2 = 2 with remainder
        // 1, so there are 3 rows.
        int nRowCount = nSubGroupCount / nNumCols;
        if (nSubGroupCount % nNumCols != 0) {
          nRowCount++;
        }
        int nFolderIndexRef = 0;
        int count = 0;
        // The grid is filled column by column: with 5 items in 2 columns, column 0 holds items 0
        // to 2 and column 1 holds items 3 and 4, followed by one &nbsp; filler. Every cell is set
        // to 50% width whatever the column count.
        for (int i = 0; i < nNumCols; i++)
        {
          HTMLTableCell cell = new HTMLTableCell();
          cell.SetVAlign("top");
          cell.SetWidth("50%");
          
          row.AddInnerHTMLElement(cell);
          for (int j = 0; j < nRowCount; j++)
          {
            if (count >= nSubGroupCount) {
              cell.AddInnerHTMLString("&nbsp;");

            }
            else
            {
              // In the query result, field 1 is used as the group ID and field 16 as the group
              // name. The model decides from the ID whether the group is shown as a link.
              if (m_asModel.IsGroupAccessible(XPConvert.ToInteger(asqrSubGroups.GetFields(nFolderIndexRef, 1))))
              {
                // The link reopens the cached activity space on the Members page and runs the
                // SetGroup control with this group's ID and the community ID.
                ASURL asurl = new ASURL(m_asOwner);
                asurl.SetLinkGetCachedSpace(m_asOwner);
                asurl.SetDisplayPage("Members");
                asurl.SetControl("SetGroup");
                asurl.AddControlArgument("GroupID", XPConvert.ToString(asqrSubGroups.GetFields(nFolderIndexRef, 1)));
                asurl.AddControlArgument("CommunityID", m_asModel.GetCommunityID());
                
                UIListItem itemConstruct = new UIListItem(XPHttpUtility.HtmlEncode((String)asqrSubGroups.GetFields(nFolderIndexRef, 16)), asurl.GetURLAsString(), m_asOwner);
                
                itemConstruct.SetItemTypeImage(PTImageType.ICON_GROUP, m_asOwner.GetString(1650, "ptmsgs_portalbrowsingmsgs"));
                itemConstruct.SetRowStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
                
                cell.AddInnerHTMLElement(itemConstruct.GetItemAsTable());
              }
              else
              {
                // A group that cannot be opened is drawn by hand to look like a list item, with
                // the group icon and the encoded name but no link.
                HTMLTable itemTable = new HTMLTable();
                cell.AddInnerHTMLElement(itemTable);
                itemTable.SetCellPadding("3");
                itemTable.SetCellSpacing("0");
                itemTable.SetWidth("100%");
                

                HTMLTableRow itemRow = new HTMLTableRow();
                itemTable.AddInnerHTMLElement(itemRow);
                itemRow.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
                

                HTMLTableCell itemCell = new HTMLTableCell();
                itemRow.AddInnerHTMLElement(itemCell);
                itemCell.SetColSpan("1");
                itemCell.SetAlign("center");
                itemCell.SetHeight("30");
                itemCell.SetVAlign("top");
                itemCell.SetWidth("0%");
                itemCell.SetStyleClass(PTStyleClass.LIST_TEXT);
                

                PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_GROUP, true, m_asOwner);
                HTMLImg itemImg = (HTMLImg)myConstruct.GetHTMLElement();
                itemCell.AddInnerHTMLElement(itemImg);
                itemImg.SetAlt(m_asOwner.GetString(1650, "ptmsgs_portalbrowsingmsgs"));
                itemImg.SetBorder("0");
                itemImg.SetWidth("16");
                itemImg.SetHeight("20");
                

                itemCell = new HTMLTableCell();
                itemRow.AddInnerHTMLElement(itemCell);
                itemCell.SetColSpan("1");
                itemCell.SetVAlign("middle");
                itemCell.SetHeight("30");
                itemCell.SetWidth("100%");
                
                HTMLSpan itemSpan = new HTMLSpan();
                itemCell.AddInnerHTMLElement(itemSpan);
                itemSpan.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
                itemSpan.AddInnerHTMLEncodedString((String)asqrSubGroups.GetFields(nFolderIndexRef, 16));
                

                // Spacer images, 1 by 13 and 1 by 1 pixels, sit around a line break beneath the
                // name to set the item's height.
                myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER, true, m_asOwner);
                itemImg = (HTMLImg)myConstruct.GetHTMLElement();
                itemCell.AddInnerHTMLElement(itemImg);
                itemImg.SetWidth("1");
                itemImg.SetHeight("13");
                itemImg.SetBorder("0");
                
                itemCell.AddInnerHTMLElement(new HTMLBr());
                
                itemImg = (HTMLImg)myConstruct.GetHTMLElement();
                itemCell.AddInnerHTMLElement(itemImg);
                itemImg.SetWidth("1");
                itemImg.SetHeight("1");
                itemImg.SetBorder("0");
              }
              // Both counters move only when a real item is placed, so nFolderIndexRef always
              // matches the next unread row of the query result.
              nFolderIndexRef++;
              count++;
            }
          }
        }
        if (nSubGroupCount > 0) {
          myGroup.AddInnerHTMLElement(groupTable);
        }
      }
    }
    catch (HTMLException he) {
      log.Error(he, "Error in Members Section creating groups table.");
    }
    return result;
  }
  
  /**
   * Splits the model's group path on backslashes and pairs each segment by position with the
   * parent group IDs. For example, the path "Sales\East" makes "Sales" a link to the group with ID
   * oIDs[0], and "East" the plain-text end of the trail. The ID array must therefore hold at least
   * one fewer entry than there are path segments.
   */
  private PTBreadcrumbPath GetBreadcrumbPath() {
    PTBreadcrumbPath myCrumbs = new PTBreadcrumbPath();
    XPStringTokenizer strPath = new XPStringTokenizer(m_asModel.GetGroupPath(), "\\");
    Object[] oIDs = m_asModel.GetParentGroupIDs();
    
    // The first crumb always links back to the SiteMap page, keeping the current community ID and
    // mode, and uses the site map root name as its text.
    ASURL myURL = new ASURL(m_asOwner);
    myURL.SetLinkGetCachedSpace(m_asOwner);
    myURL.SetControl("SetSiteMap");
    myURL.SetDisplayPage("SiteMap");
    myURL.AddControlArgument("CommunityID", XPConvert.ToString(m_asModel.GetCommunityID()));
    myURL.AddControlArgument("Mode", XPConvert.ToString(m_asModel.GetMode()));
    myURL.AddInnerHTMLString(m_asModel.GetSiteMapRootName());
    myCrumbs.appendAnchorItem((HTMLAnchor)myURL.GetURLAsHTMLElement());
    
    // With parent groups, the Members crumb (message 948) is a SetGroup link that carries no
    // GroupID. Without parent groups, it is plain text.
    if (0 != oIDs.length)
    {
      myURL = new ASURL(m_asOwner);
      myURL.SetLinkGetCachedSpace(m_asOwner);
      myURL.SetDisplayPage("Members");
      myURL.SetControl("SetGroup");
      myURL.AddInnerHTMLString(m_asOwner.GetString(948, "ptmsgs_portalbrowsingmsgs"));
      myCrumbs.appendAnchorItem((HTMLAnchor)myURL.GetURLAsHTMLElement());
    }
    else
    {
      myCrumbs.appendTextItem(m_asOwner.GetString(948, "ptmsgs_portalbrowsingmsgs"));
    }
    int i = 0;
    int end = strPath.GetTokenCount();
    while (strPath.HasMoreTokens())
    {
      // Every segment except the last becomes a link. The last is the current group, so it is
      // shown as text only.
      if (i < end - 1)
      {
        // Path segments are URL-decoded as UTF-8 before display, and the link text is added
        // through the encoding method so the name is escaped.
        String strName = XPHttpUtility.UrlDecode(strPath.GetNextToken(), "UTF-8");
        

        myURL = new ASURL(m_asOwner);
        myURL.SetLinkGetCachedSpace(m_asOwner);
        myURL.SetControl("SetGroup");
        myURL.AddControlArgument("GroupID", XPConvert.ToString(oIDs[i]));
        myURL.AddInnerHTMLEncodedString(strName);
        
        myCrumbs.appendAnchorItem((HTMLAnchor)myURL.GetURLAsHTMLElement());
      }
      else
      {
        String strName = XPHttpUtility.UrlDecode(strPath.GetNextToken(), "UTF-8");
        

        // The final segment is HTML-encoded explicitly, because appendTextItem receives a plain
        // string.
        myCrumbs.appendTextItem(XPHttpUtility.HtmlEncode(strName));
      }
      i++;
    }
    return myCrumbs;
  }
  
  static
  {
    log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), MembersView.class.getCanonicalName());
  }
}
