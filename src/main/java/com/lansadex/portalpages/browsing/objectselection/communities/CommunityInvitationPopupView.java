/*
 * Builds a standalone popup HTML page holding a ready-made invitation message for a community,
 * plus a link that opens a preview of that community. The community's name and ID come from the
 * model's temporary invitation values. Init must run before Display or InviteURLPopup, because
 * only Init sets the owning activity space and the ObjectSelectionModel. The activity space
 * supplies the localized strings, the config value and the stylesheets. Display delegates to
 * InviteURLPopup and turns an HTMLException into a logged error and a null result.
 */
package com.lansadex.portalpages.browsing.objectselection.communities;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.myportal.communities.PreviewCommunityView;
import com.lansadex.portalpages.browsing.objectselection.ObjectSelectionModel;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLPage;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;
import com.lansadex.xpshared.htmlelements.HTMLTextArea;
import com.lansadex.xpshared.htmlelements.HTMLTitle;

/**
 * Popup page showing an invitation message with a link to preview a community.
 */
public class CommunityInvitationPopupView
  implements IView
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.objectselection.communities.CommunityInvitationPopupView");

  /**
   * MVC name of this view; it matches the string GetName returns.
   */
  public static final String STR_MVC_CLASS_NAME = "CommunityInvitationPopup";
  private AActivitySpace m_asOwner;
  private ObjectSelectionModel m_asModel;

  /**
   * Returns a new, uninitialized instance; the caller has to call Init on it before any display
   * method.
   */
  public Object Create()
  {
    return new CommunityInvitationPopupView();
  }

  public HTMLElement Display()
  {
    HTMLElement page = null;
    try
    {
      page = InviteURLPopup();
    }
    catch (HTMLException e) {
      log.Error(e, "Error displaying invitation URL popup.");
    }
    return page;
  }

  /**
   * No separate script is needed, since the only client-side behaviour is the close button's
   * inline onclick handler.
   */
  public HTMLScript DisplayJavascript()
  {
    return null;
  }

  public String GetName()
  {
    return "CommunityInvitationPopup";
  }

  public void Init(IModelRO model, AActivitySpace parent)
  {
    // The model is cast to ObjectSelectionModel, so passing any other model type fails here with a
    // ClassCastException.
    m_asModel = ((ObjectSelectionModel)model);
    m_asOwner = parent;
  }

  public HTMLElement InviteURLPopup()
  {
    HTMLPage mainPage = new HTMLPage();
    HTMLHead pageHead = new HTMLHead();
    // The page title, like every visible text here, is a localized string fetched by numeric ID
    // from the portal browsing message bundle.
    HTMLTitle pageTitle = new HTMLTitle(m_asOwner.GetString(1655, "ptmsgs_portalbrowsingmsgs"));
    pageHead.AddInnerHTMLElement(pageTitle);
    HTMLBody pageBody = new HTMLBody();

    pageBody.SetStyleClass(PTStyleClass.BAN_HEADER_BG);
    HTMLTable mainTable = new HTMLTable();
    HTMLTableRow mainRow1 = new HTMLTableRow();
    HTMLTableRow mainRow2 = new HTMLTableRow();
    HTMLTableRow mainRow3 = new HTMLTableRow();
    HTMLTableRow mainRow4 = new HTMLTableRow();
    HTMLTableCell mainRow1Cell = new HTMLTableCell();
    HTMLTableCell mainRow2Cell = new HTMLTableCell();
    HTMLTableCell mainRow3Cell = new HTMLTableCell();
    HTMLTableCell mainRow4Cell = new HTMLTableCell();
    HTMLInput closeButton = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_close", m_asOwner.GetString(686, "ptmsgs_portalbrowsingmsgs"), m_asOwner.GetString(686, "ptmsgs_portalbrowsingmsgs"));

    // The button's displayed value is replaced with a different message string from the ones
    // passed to the constructor.
    closeButton.SetValue(m_asOwner.GetString(17, "ptmsgs_portalbrowsingmsgs"));
    // Clicking closes the browser window the popup runs in.
    closeButton.SetOnClick("self.close()");
    closeButton.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);

    String strCommName = m_asModel.GetTemporaryInvitationName();
    int nCommID = m_asModel.GetTemporaryInvitationID();

    HTMLTextArea message = new HTMLTextArea("100", "8");
    message.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);

    // The link uses the secure setting only when the Invitations/IsInvitationURLSecure config
    // value is exactly 1; 0 or any other value gives a non-secure link.
    boolean bIsInviteURLSecure = 1 == PTConfigHelper.GetConfigVariableAsInt("Invitations", "IsInvitationURLSecure", "value", m_asOwner);
    ASURL urlInvite = new ASURL(m_asOwner);
    // The link is built on the main server URL, passing the secure flag from config. It targets
    // the PreviewCommunity space, control and display page, with the community ID from the model
    // as a control argument.
    urlInvite.SetUseMainServerURL(true, bIsInviteURLSecure);
    urlInvite.SetLinkGetSpaceIfCached("PreviewCommunity", m_asOwner);
    urlInvite.SetControl("PreviewCommunity");
    urlInvite.AddControlArgument("PreviewType", XPConvert.ToString(2));
    urlInvite.AddControlArgument("CommunityID", XPConvert.ToString(nCommID));
    urlInvite.SetDisplayPage("PreviewCommunity");

    // The message is assembled in a fixed order: a leading newline, the invitation sentence with
    // the community name formatted into it, a blank line, an introduction line, the preview URL on
    // its own line, a blank line and a closing line.
    message.AddInnerHTMLString("\n" + XPResourceManager.FormatMessage(m_asOwner.GetString(687, "ptmsgs_portalbrowsingmsgs"), strCommName) + " \n\n" + m_asOwner.GetString(688, "ptmsgs_portalbrowsingmsgs") + "\n" + urlInvite.GetURLAsString() + "\n\n" + m_asOwner.GetString(689, "ptmsgs_portalbrowsingmsgs"));

    mainTable.SetBorder("0");
    mainTable.SetCellPadding("4");
    mainTable.SetWidth("100%");
    mainTable.SetStyleClass(PTStyleClass.BAN_HEADER_BG);
    mainRow1Cell.SetStyleClass(PTStyleClass.DIR_TEXT);
    mainRow1Cell.AddInnerHTMLString(m_asOwner.GetString(690, "ptmsgs_portalbrowsingmsgs"));
    mainRow2Cell.SetStyleClass(PTStyleClass.DIR_TEXT);
    mainRow2Cell.AddInnerHTMLElement(message);
    mainRow3Cell.AddInnerHTMLString("&nbsp;");
    mainRow4Cell.SetAlign("center");
    mainRow4Cell.SetStyleClass(PTStyleClass.BAN_TEXT);
    mainRow4Cell.AddInnerHTMLElement(closeButton);

    // Rows are appended in this order, so the page shows, top to bottom, the heading text, the
    // message area, an empty spacer row and the centred close button.
    PreviewCommunityView.addRowCell(mainTable, mainRow1, mainRow1Cell);
    PreviewCommunityView.addRowCell(mainTable, mainRow2, mainRow2Cell);
    PreviewCommunityView.addRowCell(mainTable, mainRow3, mainRow3Cell);
    PreviewCommunityView.addRowCell(mainTable, mainRow4, mainRow4Cell);

    pageBody.AddInnerHTMLElement(mainTable);

    // A failure to get stylesheet links is only logged, so the page is still returned, just
    // without those links in its head.
    try
    {
      pageHead.AddInnerHTMLElement(m_asOwner.GetStyleSheetLinks());
    }
    catch (Exception e)
    {
      log.Error(e, "Error adding stylesheets.");
    }

    mainPage.SetHead(pageHead);
    mainPage.SetBody(pageBody);
    return mainPage;
  }
}
