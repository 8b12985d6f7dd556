/*
 * Builds a standalone HTML popup page that shows an editable invitation message with a link for
 * previewing a portlet, plus a button that closes the window. Init must run before Display,
 * because InviteURLPopup reads the owning activity space for localized strings, configuration and
 * URL building, and reads the portlet name and ID from the model. Display calls InviteURLPopup and
 * returns its page; if an HTMLException escapes, it is logged and null is returned. The link
 * targets the main server and uses a secure scheme only when the Invitations configuration says
 * so.
 */
package com.lansadex.portalpages.browsing.portletpreview;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.web.XPHttpUtility;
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

public class PortletInvitationPopupView implements IView
{
  /**
   * Shared by every instance; records failures from page building and from stylesheet lookup.
   */
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.portletpreview.PortletInvitationPopupView");
  public static final String STR_MVC_CLASS_NAME = "PortletInvitationPopup";

  /**
   * Set only by Init; supplies localized strings, configuration access and the URL base, so it
   * must be non-null before Display.
   */
  private AActivitySpace m_asOwner;
  private ObjectSelectionModel m_asModel;

  /**
   * Returns a fresh, uninitialized instance rather than this one, so the caller must call Init on
   * it.
   */
  public Object Create()
  {
    return new PortletInvitationPopupView();
  }

  public HTMLElement Display()
  {
    HTMLElement page = null;
    try{
      page = InviteURLPopup();
    }
    catch(HTMLException e)
    {
      log.Error(e,e.getMessage());
    }
    return page;
  }

  public HTMLScript DisplayJavascript()
  {
    return null;
  }

  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }

  public void Init(IModelRO model, AActivitySpace parent)
  {
    // Throws ClassCastException if the model is not an ObjectSelectionModel.
    this.m_asModel = (ObjectSelectionModel) model;
    this.m_asOwner = parent;
  }

  public HTMLElement InviteURLPopup()
  {
    // Sent to the preview page as the PreviewType control argument, as the string "2".
    final int PORTLET = 2;
    final String URL_FOR_PREVIEW_PORTLET = "InviteGadgetJS";
    final String GADGET_ID = "GadgetID";
    final String PREVIEW_TYPE = "PreviewType";
    HTMLPage mainPage = new HTMLPage();
    HTMLHead pageHead = new HTMLHead();
    HTMLTitle pageTitle = new HTMLTitle(m_asOwner.GetString(1654, "ptmsgs_portalbrowsingmsgs"));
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

    HTMLInput closeButton = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_close", m_asOwner.GetString(594, "ptmsgs_portalbrowsingmsgs"), m_asOwner.GetString(594, "ptmsgs_portalbrowsingmsgs"));
    closeButton.SetValue(m_asOwner.GetString(17, "ptmsgs_portalbrowsingmsgs"));
    // Runs in the browser and closes the popup window that shows this page.
    closeButton.SetOnClick("self.close()");
    closeButton.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);

    // The name and ID come from the model's temporary invitation, so they must be set before this
    // popup is displayed.
    String strPortletName = m_asModel.GetTemporaryInvitationName();
    int nPortletID = m_asModel.GetTemporaryInvitationID();
    HTMLTextArea message = new HTMLTextArea("100","8");
    message.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT); 
    // Only a configured value of exactly 1 gives a secure link; any other value gives a non-secure
    // one.
    boolean bIsInviteURLSecure = 1 == PTConfigHelper.GetConfigVariableAsInt("Invitations", "IsInvitationURLSecure", "value", m_asOwner);

    // For a portlet ID of 57, the link asks for a new PreviewGadget space showing the
    // InviteGadgetJS page, with PreviewType=2 and GadgetID=57.
    ASURL urlInvite = new ASURL(m_asOwner);
    urlInvite.SetUseMainServerURL(true, bIsInviteURLSecure);
    urlInvite.SetLinkCreateNewSpace("PreviewGadget", m_asOwner);
    urlInvite.SetControl("PreviewGadget");
    urlInvite.SetDisplayPage(URL_FOR_PREVIEW_PORTLET);
    urlInvite.AddControlArgument(PREVIEW_TYPE, XPConvert.ToString(PORTLET));
    urlInvite.AddControlArgument(GADGET_ID, XPConvert.ToString(nPortletID));

    // The portlet name is HTML-encoded because the text becomes the inner HTML of the textarea.
    // Blank lines separate the three parts: the formatted introduction, the link, and the closing
    // text.
    message.AddInnerHTMLString("\n" + XPResourceManager.FormatMessage(m_asOwner.GetString(595, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(strPortletName)) + "\n\n"
      + urlInvite.GetURLAsString() + "\n\n" + m_asOwner.GetString(597, "ptmsgs_portalbrowsingmsgs"));

    mainTable.SetBorder("0");
    mainTable.SetCellPadding("4");
    mainTable.SetWidth("100%");
    mainTable.SetStyleClass(PTStyleClass.BAN_HEADER_BG);

    mainRow1Cell.SetStyleClass(PTStyleClass.DIR_TEXT);
    mainRow1Cell.AddInnerHTMLString(m_asOwner.GetString(598, "ptmsgs_portalbrowsingmsgs"));
    mainRow2Cell.SetStyleClass(PTStyleClass.DIR_TEXT);
    mainRow2Cell.AddInnerHTMLElement(message);
    // A non-breaking space gives the spacer row content, so it keeps its height.
    mainRow3Cell.AddInnerHTMLString("&nbsp;");
    mainRow4Cell.SetStyleClass(PTStyleClass.BAN_TEXT);
    mainRow4Cell.SetAlign("center");
    mainRow4Cell.AddInnerHTMLElement(closeButton);

    // Rows are added in display order: heading, message, spacer, close button.
    PreviewCommunityView.addRowCell(mainTable,mainRow1, mainRow1Cell);
    PreviewCommunityView.addRowCell(mainTable,mainRow2, mainRow2Cell);
    PreviewCommunityView.addRowCell(mainTable,mainRow3, mainRow3Cell); 
    PreviewCommunityView.addRowCell(mainTable,mainRow4, mainRow4Cell); 

    pageBody.AddInnerHTMLElement(mainTable);
    try
    {
      // If the stylesheet links can't be obtained, the error is only logged and the page is still
      // returned without them.
      pageHead.AddInnerHTMLElement(m_asOwner.GetStyleSheetLinks());
    }
    catch (Exception e)
    {
      log.Error(e.getMessage());
    }
    mainPage.SetHead(pageHead);
    mainPage.SetBody(pageBody);

    return mainPage;
  }

}
