/*
 * Builds popup HTML that either confirms an addition or reports an error, chosen by the model's
 * IsErrorPage flag. Both layouts are a centred three-row table made of a spacer, a title table
 * with the HTML-encoded portlet name formatted into a message, and a five-row links table. The
 * link anchors carry My Page URLs from the model as their href. Their click handlers instead send
 * the opener window to a new MyPage activity space with a SetPage control, then close the popup.
 * Init must supply an IPreviewPortletModelRO and the owner before Display is called.
 */
package com.lansadex.portalpages.browsing.portletpreview;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.myportal.communities.PreviewCommunityView;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class PortletInvitationJoinView
  implements IView
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.portletpreview.PortletInvitationJoinView");
  public static final String STR_MVC_CLASS_NAME = "PortletInvitationJoin";
  private AActivitySpace m_asOwner;
  /**
   * Read-only model that supplies the page and user IDs, the page and portlet names, and both My
   * Page URLs that the layouts render.
   */
  private IPreviewPortletModelRO m_asModel;

  /**
   * Returns a fresh view with no owner or model, so Init must be called on it before Display.
   */
  public Object Create()
  {
    return new PortletInvitationJoinView();
  }

  /**
   * Builds the confirmation layout. Every element is created up front, then filled and nested from
   * the innermost tables outward.
   */
  public HTMLElement CreateConfirmOfAddPage()
  {
    HTMLTable mainTable = new HTMLTable();
    HTMLTableRow mainRow1 = new HTMLTableRow();
    HTMLTableRow mainRow2 = new HTMLTableRow();
    HTMLTableRow mainRow3 = new HTMLTableRow();
    HTMLTableCell mainRow1Cell = new HTMLTableCell();
    HTMLTableCell mainRow2Cell = new HTMLTableCell();
    HTMLTableCell mainRow3Cell = new HTMLTableCell();
    HTMLTable congratsTable = new HTMLTable();
    HTMLTableRow congratsRow = new HTMLTableRow();
    HTMLTableCell congratsCell = new HTMLTableCell();
    HTMLTable linksTable = new HTMLTable();
    HTMLTableRow linksRow1 = new HTMLTableRow();
    HTMLTableRow linksRow2 = new HTMLTableRow();
    HTMLTableRow linksRow3 = new HTMLTableRow();
    HTMLTableRow linksRow4 = new HTMLTableRow();
    HTMLTableRow linksRow5 = new HTMLTableRow();
    HTMLTableCell linksRow1Cell = new HTMLTableCell();
    HTMLTableCell linksRow2Cell = new HTMLTableCell();
    HTMLTableCell linksRow3Cell = new HTMLTableCell();
    HTMLTableCell linksRow4Cell = new HTMLTableCell();
    HTMLTableCell linksRow5Cell = new HTMLTableCell();

    // Target for the opener window: a new MyPage space whose SetPage control receives the model's
    // page ID, converted to a string.
    ASURL asurl = new ASURL(this.m_asOwner);
    asurl.SetLinkCreateNewSpace("MyPage", this.m_asOwner);
    asurl.SetControl("SetPage");
    asurl.AddControlArgument("PageID", XPConvert.ToString(this.m_asModel.GetPageID()));
    String strMyPage = this.m_asModel.GetMyPageURL();
    HTMLAnchor newMyPageAnchor = new HTMLAnchor(strMyPage);
    // The onclick redirects the window that opened this popup and then closes the popup itself,
    // while the href stays the model's My Page URL.
    newMyPageAnchor.SetOnClick("window.opener.location='" + asurl.GetURLAsString() + "';window.close();");
    newMyPageAnchor.AddInnerHTMLString(this.m_asOwner.GetString(589, "ptmsgs_portalbrowsingmsgs"));

    // Reuses the variable for a second URL that differs only in passing PageID 0 instead of the
    // model's page ID.
    asurl = new ASURL(this.m_asOwner);
    asurl.SetLinkCreateNewSpace("MyPage", this.m_asOwner);
    asurl.SetControl("SetPage");
    asurl.AddControlArgument("PageID", 0);
    String strDefMyPage = this.m_asModel.GetDefaultMyPageURL();
    HTMLAnchor defMyPageAnchor = new HTMLAnchor(strDefMyPage);
    defMyPageAnchor.SetOnClick("window.opener.location='" + asurl.GetURLAsString() + "';window.close();");
    defMyPageAnchor.AddInnerHTMLString(this.m_asOwner.GetString(590, "ptmsgs_portalbrowsingmsgs"));

    // Empty href, so the link's only action is closing the popup through onclick.
    HTMLAnchor closeAnchor = new HTMLAnchor("");
    closeAnchor.SetOnClick("window.close();");
    closeAnchor.AddInnerHTMLString(this.m_asOwner.GetString(1317, "ptmsgs_portalbrowsingmsgs"));

    String strPortletName = this.m_asModel.GetPortletName();

    mainTable.SetAlign("center");
    mainTable.SetBorder("0");
    mainTable.SetCellPadding("0");
    mainTable.SetWidth("90%");
    mainTable.SetHeight("30%");

    congratsTable.SetBorder("0");
    congratsTable.SetCellPadding("0");
    congratsTable.SetWidth("100%");

    linksTable.SetBorder("0");
    linksTable.SetCellPadding("0");
    linksTable.SetWidth("100%");

    congratsCell.SetStyleClass(PTStyleClass.ALERT_TITLE);
    // The portlet name is HTML-encoded before it is formatted into message 588, so any markup in
    // the name shows as text.
    congratsCell.AddInnerHTMLString(XPResourceManager.FormatMessage(this.m_asOwner.GetString(588, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(strPortletName)));
    PreviewCommunityView.addRowCell(congratsTable, congratsRow, congratsCell);

    linksRow1Cell.SetStyleClass(PTStyleClass.ALERT_TEXT);
    linksRow1Cell.AddInnerHTMLElement(newMyPageAnchor);
    // Rows 2 and 4 hold non-breaking spaces that act as gaps between the three link rows.
    linksRow2Cell.AddInnerHTMLString("&nbsp;");
    linksRow3Cell.SetStyleClass(PTStyleClass.ALERT_TEXT);
    linksRow3Cell.AddInnerHTMLElement(defMyPageAnchor);
    linksRow4Cell.AddInnerHTMLString("&nbsp;");
    linksRow5Cell.SetStyleClass(PTStyleClass.ALERT_TEXT);
    linksRow5Cell.AddInnerHTMLElement(closeAnchor);
    PreviewCommunityView.addRowCell(linksTable, linksRow1, linksRow1Cell);
    PreviewCommunityView.addRowCell(linksTable, linksRow2, linksRow2Cell);
    PreviewCommunityView.addRowCell(linksTable, linksRow3, linksRow3Cell);
    PreviewCommunityView.addRowCell(linksTable, linksRow4, linksRow4Cell);
    PreviewCommunityView.addRowCell(linksTable, linksRow5, linksRow5Cell);

    // Spacer row above the title table.
    mainRow1Cell.AddInnerHTMLString("&nbsp;");
    mainRow2Cell.AddInnerHTMLElement(congratsTable);
    mainRow3Cell.AddInnerHTMLElement(linksTable);

    // Rows are passed to addRowCell in top-to-bottom order: spacer, title table, links table.
    PreviewCommunityView.addRowCell(mainTable, mainRow1, mainRow1Cell);
    PreviewCommunityView.addRowCell(mainTable, mainRow2, mainRow2Cell);
    PreviewCommunityView.addRowCell(mainTable, mainRow3, mainRow3Cell);
    return mainTable;
  }

  /**
   * Builds the error layout, which mirrors CreateConfirmOfAddPage with four differences. It uses
   * the error title style and message 591. Its first link's text formats the page name into
   * message 592. A condition can leave that first link out.
   */
  public HTMLElement CreateErrorPage()
  {
    HTMLTable mainTable = new HTMLTable();
    HTMLTableRow mainRow1 = new HTMLTableRow();
    HTMLTableRow mainRow2 = new HTMLTableRow();
    HTMLTableRow mainRow3 = new HTMLTableRow();
    HTMLTableCell mainRow1Cell = new HTMLTableCell();
    HTMLTableCell mainRow2Cell = new HTMLTableCell();
    HTMLTableCell mainRow3Cell = new HTMLTableCell();
    HTMLTable errorTable = new HTMLTable();
    HTMLTableRow errorRow = new HTMLTableRow();
    HTMLTableCell errorCell = new HTMLTableCell();
    HTMLTable linksTable = new HTMLTable();
    HTMLTableRow linksRow1 = new HTMLTableRow();
    HTMLTableRow linksRow2 = new HTMLTableRow();
    HTMLTableRow linksRow3 = new HTMLTableRow();
    HTMLTableRow linksRow4 = new HTMLTableRow();
    HTMLTableRow linksRow5 = new HTMLTableRow();
    HTMLTableCell linksRow1Cell = new HTMLTableCell();
    HTMLTableCell linksRow2Cell = new HTMLTableCell();
    HTMLTableCell linksRow3Cell = new HTMLTableCell();
    HTMLTableCell linksRow4Cell = new HTMLTableCell();
    HTMLTableCell linksRow5Cell = new HTMLTableCell();

    ASURL asurl = new ASURL(this.m_asOwner);
    asurl.SetLinkCreateNewSpace("MyPage", this.m_asOwner);
    asurl.SetControl("SetPage");
    asurl.AddControlArgument("PageID", XPConvert.ToString(this.m_asModel.GetPageID()));
    String strNewMyPage = this.m_asModel.GetMyPageURL();
    HTMLAnchor newMyPageAnchor = new HTMLAnchor(strNewMyPage);
    newMyPageAnchor.SetOnClick("window.opener.location='" + asurl.GetURLAsString() + "';window.close();");
    // The page name is also HTML-encoded before it is inserted into message 592.
    newMyPageAnchor.AddInnerHTMLString(XPResourceManager.FormatMessage(this.m_asOwner.GetString(592, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(this.m_asModel.GetPageName())));

    asurl = new ASURL(this.m_asOwner);
    asurl.SetLinkCreateNewSpace("MyPage", this.m_asOwner);
    asurl.SetControl("SetPage");
    asurl.AddControlArgument("PageID", 0);
    String strDefMyPage = this.m_asModel.GetDefaultMyPageURL();
    HTMLAnchor defMyPageAnchor = new HTMLAnchor(strDefMyPage);
    defMyPageAnchor.SetOnClick("window.opener.location='" + asurl.GetURLAsString() + "';window.close();");
    defMyPageAnchor.AddInnerHTMLString(this.m_asOwner.GetString(590, "ptmsgs_portalbrowsingmsgs"));

    HTMLAnchor closeAnchor = new HTMLAnchor("");
    closeAnchor.SetOnClick("window.close();");
    closeAnchor.AddInnerHTMLString(this.m_asOwner.GetString(1317, "ptmsgs_portalbrowsingmsgs"));

    mainTable.SetAlign("center");
    mainTable.SetBorder("0");
    mainTable.SetCellPadding("0");
    mainTable.SetWidth("90%");
    mainTable.SetHeight("30%");

    errorTable.SetBorder("0");
    errorTable.SetCellPadding("0");
    errorTable.SetWidth("100%");

    linksTable.SetBorder("0");
    linksTable.SetCellPadding("0");
    linksTable.SetWidth("100%");

    errorCell.SetStyleClass(PTStyleClass.ALERT_ERROR_TITLE);

    String strPortletName = this.m_asModel.GetPortletName();
    errorCell.AddInnerHTMLString(XPResourceManager.FormatMessage(this.m_asOwner.GetString(591, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(strPortletName)));
    PreviewCommunityView.addRowCell(errorTable, errorRow, errorCell);

    // When the page ID equals the negated user ID, the first link and its spacer are left out. For
    // example, user ID 42 with page ID -42 leaves the cells of rows 1 and 2 empty, though both
    // rows are still added to the links table below. Rows 3 to 5 are filled in every case.
    if (this.m_asModel.GetPageID() != this.m_asModel.GetUserID() * -1) {
      linksRow1Cell.SetStyleClass(PTStyleClass.ALERT_TEXT);
      linksRow1Cell.AddInnerHTMLElement(newMyPageAnchor);
      linksRow2Cell.AddInnerHTMLString("&nbsp;");
    }
    linksRow3Cell.SetStyleClass(PTStyleClass.ALERT_TEXT);
    linksRow3Cell.AddInnerHTMLElement(defMyPageAnchor);
    linksRow4Cell.AddInnerHTMLString("&nbsp;");
    linksRow5Cell.SetStyleClass(PTStyleClass.ALERT_TEXT);
    linksRow5Cell.AddInnerHTMLElement(closeAnchor);
    PreviewCommunityView.addRowCell(linksTable, linksRow1, linksRow1Cell);
    PreviewCommunityView.addRowCell(linksTable, linksRow2, linksRow2Cell);
    PreviewCommunityView.addRowCell(linksTable, linksRow3, linksRow3Cell);
    PreviewCommunityView.addRowCell(linksTable, linksRow4, linksRow4Cell);
    PreviewCommunityView.addRowCell(linksTable, linksRow5, linksRow5Cell);

    mainRow1Cell.AddInnerHTMLString("&nbsp;");
    mainRow2Cell.AddInnerHTMLElement(errorTable);
    mainRow3Cell.AddInnerHTMLElement(linksTable);

    PreviewCommunityView.addRowCell(mainTable, mainRow1, mainRow1Cell);
    PreviewCommunityView.addRowCell(mainTable, mainRow2, mainRow2Cell);
    PreviewCommunityView.addRowCell(mainTable, mainRow3, mainRow3Cell);

    return mainTable;
  }

  /**
   * Picks a layout from the model's IsErrorPage flag. If either builder throws HTMLException, the
   * exception is logged and null is returned.
   */
  public HTMLElement Display() {
    HTMLElement page = null;
    try {
      if (this.m_asModel.IsErrorPage())
        page = CreateErrorPage();
      else
        page = CreateConfirmOfAddPage();
    }
    catch (HTMLException he)
    {
      log.Error(he, he.getMessage());
    }
    return page;
  }

  /**
   * This view supplies no script and returns null, not an empty script element.
   */
  public HTMLScript DisplayJavascript()
  {
    return null;
  }

  public String GetName() {
    return "PortletInvitationJoin";
  }

  /**
   * The cast throws ClassCastException if the model is not an IPreviewPortletModelRO.
   */
  public void Init(IModelRO model, AActivitySpace parent)
  {
    this.m_asModel = ((IPreviewPortletModelRO)model);
    this.m_asOwner = parent;
  }
}
