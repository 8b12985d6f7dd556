/*
 * Builds the HTML for a popup that lists the communities using the previewed portlet. Display
 * stacks a header bar, made of the portlet name and a close button, above the list that showLinks
 * builds. Each list link calls the JavaScript function that DisplayJavascript emits, which sends
 * the opener window to a community preview. Init must run before Display, because both builders
 * read the owner and model fields it sets. Any failure while building is caught in Display and
 * turned into an error table.
 */
package com.lansadex.portalpages.browsing.portletpreview;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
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
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class PreviewCommPortletListView
  implements IView
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.portletpreview.PreviewCommPortletListView");

  public static final String STR_MVC_CLASS_NAME = "PreviewCommPortletList";
  public static String HTMLINPUT_ADD = "in_bu_add";
  public static String HTMLINPUT_CLOSE = "in_bu_close";
  public static String HTMLINPUT_DESCRIPTION = "in_bu_description";
  public static String HTMLSELECT_PAGEMENU = "in_se_pageMenu";

  /**
   * Both the generated function definition and each anchor's onclick are built from this field, so
   * renaming it keeps the two in step.
   */
  public static String JSFUNCTION_SETURLANDFOCUS = "SetUrlAndFocus";

  public static final String JAVASCRIPT_PREVIEW_COMMUNITY = "previewCommunity";
  /**
   * Supplies every localized string through GetString(id, bundle) and is the context for the URLs
   * built in showLinks; set only by Init.
   */
  private AActivitySpace m_asOwner;
  /**
   * Supplies the portlet name, the read-access flag, the portlet type and the list of communities;
   * set only by Init.
   */
  private PreviewPortletModel m_asModel;

  public Object Create()
  {
    return new PreviewCommPortletListView();
  }

  /**
   * Row one holds the header bar and row two the community list. If either builder throws, for
   * example the XPException from showLinks, the partly built table is dropped and an error table
   * is returned in its place.
   */
  public HTMLElement Display()
  {
    HTMLTable mainTable = new HTMLTable();
    HTMLTableRow row1 = new HTMLTableRow();
    HTMLTableCell cell1 = new HTMLTableCell();
    HTMLTableRow row2 = new HTMLTableRow();
    HTMLTableCell cell2 = new HTMLTableCell();
    mainTable.SetBorder("0");
    mainTable.SetCellPadding("4");
    mainTable.SetCellSpacing("0");
    mainTable.SetWidth("100%");

    try
    {
      cell1.AddInnerHTMLElement(DisplayBar());
      cell2.AddInnerHTMLElement(showLinks());
      row1.AddInnerHTMLElement(cell1);
      row2.AddInnerHTMLElement(cell2);
      mainTable.AddInnerHTMLElement(row1);
      mainTable.AddInnerHTMLElement(row2);
      return mainTable;
    }
    catch (Exception e)
    {
      log.Error(e, "PreviewCommPortletListView.Display()");
      HTMLTable errorTable = new HTMLTable();
      HTMLTableRow errorRow = new HTMLTableRow();
      HTMLTableCell errorCell = new HTMLTableCell();
      HTMLBr errorBr = new HTMLBr();
      // Building the error table can throw HTMLException, so it has its own guard; the error table
      // is returned even if it is only partly filled.
      try
      {
        errorTable.AddInnerHTMLElement(errorRow);
        errorRow.AddInnerHTMLElement(errorCell);
        // The localized message comes first, then a line break, then the exception's own message.
        errorCell.AddInnerHTMLString(m_asOwner.GetString(1322, "ptmsgs_portalbrowsingmsgs"));
        errorCell.AddInnerHTMLElement(errorBr);
        errorCell.AddInnerHTMLString(e.getMessage());
      }
      catch (HTMLException he)
      {
        log.Error(he, "Error displaying error.");
      }
      return errorTable;
    }
  }

  /**
   * The function sets window.opener.location and returns false, so an anchor whose onclick is
   * "return SetUrlAndFocus(...)" cancels its "#" href. The popup stays on its page while the
   * window that opened it loads the URL.
   */
  public HTMLScript DisplayJavascript()
  {
    HTMLScript script = new HTMLScript("text/javascript");
    XPStringBuilder sb = new XPStringBuilder(100);

    sb.Append("\n function " + JSFUNCTION_SETURLANDFOCUS + "(strURL) {\n");
    sb.Append("\twindow.opener.location=strURL;\n");
    sb.Append(" return false;\n");
    sb.Append("}\n");

    script.AddInnerHTMLString(sb.ToString());

    return script;
  }

  public String GetName()
  {
    return "PreviewCommPortletList";
  }

  /**
   * The cast throws ClassCastException unless the model is a PreviewPortletModel.
   */
  public void Init(IModelRO model, AActivitySpace parent)
  {
    m_asModel = (PreviewPortletModel)model;
    m_asOwner = parent;
  }

  /**
   * Builds a left cell with message 1651, formatted with the HTML-encoded portlet name, and a
   * right cell with a button that closes the popup window.
   */
  private HTMLTable DisplayBar()
  {
    HTMLTable table = new HTMLTable();
    HTMLTableRow mainRow = new HTMLTableRow();
    HTMLTableCell mainCell1 = new HTMLTableCell();
    HTMLTableCell mainCell2 = new HTMLTableCell();

    HTMLInput close = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLINPUT_CLOSE, m_asOwner.GetString(612, "ptmsgs_portalbrowsingmsgs"), m_asOwner.GetString(612, "ptmsgs_portalbrowsingmsgs"));

    String cancelString = "self.close()";

    // The label shown on the button is message 17, set after the button is constructed.
    close.SetValue(m_asOwner.GetString(17, "ptmsgs_portalbrowsingmsgs"));
    close.SetOnClick(cancelString);
    close.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);

    table.SetStyleClass(PTStyleClass.BAN_HEADER_BG);
    table.SetBorder("0");
    table.SetCellPadding("4");
    table.SetCellSpacing("0");
    table.SetWidth("100%");
    table.SetHeight("40");
    table.SetBGColor("#D6D3CE");

    mainCell1.SetAlign("left");
    mainCell1.SetStyleClass(PTStyleClass.BAN_GREETING_TEXT);
    mainCell1.AddInnerHTMLString("&nbsp;");
    // The name is encoded before it is inserted into the markup as a raw string.
    mainCell1.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(1651, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(m_asModel.GetPortletName())));
    mainRow.AddInnerHTMLElement(mainCell1);

    mainCell2.SetAlign("right");
    mainCell2.SetStyleClass(PTStyleClass.BAN_TEXT);
    mainCell2.AddInnerHTMLElement(close);
    mainCell2.AddInnerHTMLString("&nbsp;");

    // mainRow holds only the left cell at this point, and it is never added to the table here. The
    // right cell and the row reach the table only through PreviewCommunityView.addRowCell.
    PreviewCommunityView.addRowCell(table, mainRow, mainCell2);
    return table;
  }

  /**
   * The list sits inside several nested tables: masterBar holds a header bar (message 1658) and a
   * bordered table, which wraps inner2, which wraps inner3. Every list row goes into inner3.
   */
  private HTMLTable showLinks()
  {
    HTMLTable masterBar = new HTMLTable();

    masterBar.SetCellPadding("0");
    masterBar.SetBorder("0");
    masterBar.SetCellSpacing("10");
    masterBar.SetWidth("100%");
    masterBar.SetSummary(m_asOwner.GetString(1319, "ptmsgs_portalbrowsingmsgs"));

    HTMLTableRow masterBarRow = new HTMLTableRow();
    HTMLTableCell masterBarCell = new HTMLTableCell();

    masterBar.AddInnerHTMLElement(masterBarRow);
    masterBarRow.AddInnerHTMLElement(masterBarCell);

    HTMLTable descBar = new HTMLTable();

    descBar.SetCellPadding("0");
    descBar.SetBorder("0");
    descBar.SetCellSpacing("0");
    descBar.SetWidth("100%");
    descBar.SetSummary(m_asOwner.GetString(1319, "ptmsgs_portalbrowsingmsgs"));

    HTMLTableRow descBarRow = new HTMLTableRow();
    HTMLTableCell descBarCell = new HTMLTableCell();
    descBar.AddInnerHTMLElement(descBarRow);
    descBarRow.AddInnerHTMLElement(descBarCell);

    descBarRow.SetStyleClass(PTStyleClass.PLATPORTLET_HEADER_BG);
    descBarCell.SetWidth("100%");
    descBarCell.SetHeight("18");
    descBarCell.SetVAlign("middle");
    descBarCell.SetStyleClass(PTStyleClass.CUSTOMAPP_TEXT);
    descBarCell.SetNoWrap(true);

    HTMLSpan span = new HTMLSpan();
    span.SetStyleClass(PTStyleClass.PLATPORTLET_NARROW_HEADER);
    span.AddInnerHTMLString(m_asOwner.GetString(1658, "ptmsgs_portalbrowsingmsgs"));

    descBarCell.AddInnerHTMLElement(span);

    masterBarCell.AddInnerHTMLElement(descBar);

    HTMLTable inner1 = new HTMLTable();
    inner1.SetCellPadding("0");
    inner1.SetBorder("0");
    inner1.SetCellSpacing("0");
    inner1.SetWidth("100%");
    inner1.SetSummary(m_asOwner.GetString(1319, "ptmsgs_portalbrowsingmsgs"));
    inner1.SetStyleClass(PTStyleClass.PLATPORTLET_BORDER);

    HTMLTableRow inner1BarRow = new HTMLTableRow();
    HTMLTableCell inner1BarCell = new HTMLTableCell();

    inner1.AddInnerHTMLElement(inner1BarRow);
    inner1BarRow.AddInnerHTMLElement(inner1BarCell);

    masterBarCell.AddInnerHTMLElement(inner1);

    HTMLTable inner2 = new HTMLTable();
    inner2.SetCellPadding("0");
    inner2.SetBorder("0");
    inner2.SetCellSpacing("5");
    inner2.SetWidth("100%");
    inner2.SetSummary(m_asOwner.GetString(1319, "ptmsgs_portalbrowsingmsgs"));

    HTMLTableRow inner2BarRow = new HTMLTableRow();
    HTMLTableCell inner2BarCell = new HTMLTableCell();

    inner2.AddInnerHTMLElement(inner2BarRow);
    inner2BarRow.AddInnerHTMLElement(inner2BarCell);

    inner1BarCell.AddInnerHTMLElement(inner2);

    HTMLTable inner3 = new HTMLTable();
    inner3.SetCellPadding("2");
    inner3.SetBorder("0");
    inner3.SetCellSpacing("2");
    inner3.SetWidth("100%");
    inner3.SetSummary(m_asOwner.GetString(1325, "ptmsgs_portalbrowsingmsgs"));

    inner2BarCell.AddInnerHTMLElement(inner3);

    // Row index used for striping: even rows get LIST_ITEM_ONE_BG and odd rows LIST_ITEM_TWO_BG.
    // Three communities give rows 0, 1 and 2, styled one, two, one. Each single-message branch
    // starts at 0, so its row always gets LIST_ITEM_ONE_BG.
    int count = 0;

    // Without read access, only message 614 is shown and no communities are looked up.
    if (!m_asModel.UserHasReadAccess())
    {
      HTMLTableRow inner3BarRow = new HTMLTableRow();
      HTMLTableCell inner3BarCell = new HTMLTableCell();
      inner3.AddInnerHTMLElement(inner3BarRow);
      inner3BarRow.AddInnerHTMLElement(inner3BarCell);

      if (count % 2 == 0)
        inner3BarRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
      else
        inner3BarRow.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);

      inner3BarCell.SetWidth("100%");
      inner3BarCell.SetStyleClass(PTStyleClass.LIST_TEXT);
      inner3BarCell.SetNoWrap(true);
      inner3BarCell.AddInnerHTMLString(m_asOwner.GetString(614, "ptmsgs_portalbrowsingmsgs"));
      count++;
    }
    else
    {
      // Communities are listed only when the portlet type equals 1 or the model forces community
      // preview; otherwise a single row shows message 1323.
      if ((1 == m_asModel.GetPortletType()) || (m_asModel.GetAlwaysUseCommunityPreview()))
      {
        XPArrayList list = null;
        try
        {
          // If the model returns null, the GetSize call throws, and the catch below turns that
          // into the localized XPException.
          list = m_asModel.GetAllCommunitiesUsingPortlet();
          if (list.GetSize() > 0)
          {
            IXPEnumerator iter = list.GetEnumerator();
            while (iter.MoveNext())
            {
	          // Each element must be a CommunityInviteItem; any other type throws
	          // ClassCastException, which the catch below also converts.
	          CommunityInviteItem item = (CommunityInviteItem)iter.GetCurrent();
	
	          // The link opens a new PreviewCommunity activity space with the PreviewCommunity
	          // control, and passes PreviewType 2 and this community's ID as arguments.
	          ASURL urlInvite = new ASURL(m_asOwner);
	          urlInvite.SetLinkCreateNewSpace("PreviewCommunity", m_asOwner);
	          urlInvite.SetControl("PreviewCommunity");
	          urlInvite.AddControlArgument("PreviewType", XPConvert.ToString(2));
	          urlInvite.AddControlArgument("CommunityID", XPConvert.ToString(item.GetCommunityID()));
	
	          HTMLAnchor myAnchor = new HTMLAnchor("#");
	          myAnchor.SetOnClick("return " + JSFUNCTION_SETURLANDFOCUS + "('" + urlInvite.GetURLAsString() + "');");
	          // The community name is added in encoded form rather than as raw markup.
	          myAnchor.AddInnerHTMLEncodedString(item.GetCommunityName());
	
	          // The post-increment gives this row the current index and advances it for the next
	          // row.
	          AddPreviewListRow(count++, inner3, myAnchor);
	        }
          }
          else
          {
            // An empty list gives a single row with message 1320 instead of links.
            HTMLTableRow inner3BarRow = new HTMLTableRow();
            HTMLTableCell inner3BarCell = new HTMLTableCell();
            inner3.AddInnerHTMLElement(inner3BarRow);
            inner3BarRow.AddInnerHTMLElement(inner3BarCell);

            if (count % 2 == 0)
              inner3BarRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
            else
              inner3BarRow.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);

	        inner3BarCell.SetWidth("100%");
            inner3BarCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            inner3BarCell.SetNoWrap(true);
            inner3BarCell.AddInnerHTMLString(m_asOwner.GetString(1320, "ptmsgs_portalbrowsingmsgs"));
            count++;
          }
        }
        catch (Exception e)
        {
          // The full exception is logged here, and only the localized message 1322 travels up to
          // Display. Display shows that message in place of the whole page, so rows already added
          // to inner3 are not displayed.
          log.Error(e, "Error Getting List of Communities Using This Portlet");
          throw new XPException(m_asOwner.GetString(1322, "ptmsgs_portalbrowsingmsgs"));
        }
      }
      else
      {
        HTMLTableRow inner3BarRow = new HTMLTableRow();
        HTMLTableCell inner3BarCell = new HTMLTableCell();
        inner3.AddInnerHTMLElement(inner3BarRow);
        inner3BarRow.AddInnerHTMLElement(inner3BarCell);

        if (count % 2 == 0)
          inner3BarRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
        else
          inner3BarRow.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);

        inner3BarCell.SetWidth("100%");
        inner3BarCell.SetStyleClass(PTStyleClass.LIST_TEXT);
        inner3BarCell.SetNoWrap(true);
        inner3BarCell.AddInnerHTMLString(m_asOwner.GetString(1323, "ptmsgs_portalbrowsingmsgs"));
        count++;
      }
    }

    return masterBar;
  }

  /**
   * Adds one striped, full-width, no-wrap row holding the anchor to the given table, with the
   * stripe chosen by the parity of count. A null anchor adds no row.
   */
  protected static void AddPreviewListRow(int count, HTMLTable table, HTMLAnchor anchor)
  {
    if (null == anchor) {
      return;
    }
    HTMLTableRow inner3BarRow = new HTMLTableRow();
    HTMLTableCell inner3BarCell = new HTMLTableCell();
    table.AddInnerHTMLElement(inner3BarRow);
    inner3BarRow.AddInnerHTMLElement(inner3BarCell);

    if (count % 2 == 0)
      inner3BarRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
    else {
      inner3BarRow.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
    }
    inner3BarCell.SetWidth("100%");
    inner3BarCell.SetStyleClass(PTStyleClass.LIST_TEXT);
    inner3BarCell.SetNoWrap(true);
    inner3BarCell.AddInnerHTMLElement(anchor);
  }
}
