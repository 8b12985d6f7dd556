/*
 * Renders the login settings section of the subportal editor and the browser script it relies on.
 * Display reads the guest user, the guest tree subspace, the redirect flags and the SSO vendor
 * values from the read-only subportal model. It turns them into header panels, radio groups, a
 * checkbox and hidden inputs. DisplayJavascript emits openGuestTree, guestSubmit and CheckGuest.
 * The button built in Display calls openGuestTree with the hidden tree input, so both methods must
 * agree on the form name "mainform" and on the input names. The tree popup writes its selection
 * into that hidden input and then calls guestSubmit to post the form back.
 */
package com.lansadex.portalpages.admin.editors.subportal;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Editor view that reads the subportal model through ISubPortalModelRO and is registered under
 * STR_MVC_CLASS_NAME.
 */
public class LoginSettingsView extends EditorView
{
  /**
   * One logger is shared by every instance; it is used only in the two catch blocks, which log
   * before rethrowing.
   */
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.subportal.LoginSettingsView");

  /**
   * Returned by GetName, so it must stay equal to the name this view is registered under.
   */
  public static final String STR_MVC_CLASS_NAME = "SubPortalLoginSettings"; 

  /**
   * Display writes these input names as literal strings rather than through the constants, so
   * renaming one means changing both places.
   */
  public static final String HTMLHIDDEN_SELECTED_GUEST = "in_hi_guest";
  public static final String HTMLHIDDEN_GUEST_TREE_SUBSPACEID = "in_hi_guest_tree";

  public static final String HTMLBUTTON_SELECT_GUEST = "in_bu_selectguest"; 

  public static final String HTMLRADIO_LOGIN = "in_ra_login";
  public static final String HTMLRADIO_LOGOUT = "in_ra_logout";
  public static final String HTMLCHECKBOX_SSO = "in_cb_sso";
  /**
   * Same string as the subspace key literal in DisplayJavascript; the two are not linked in code.
   */
  public static final String GUEST_TREE_SUBSPACE = "SubportalGuestTree";

  /**
   * Factory hook that returns a new, unconfigured view each time it is called.
   */
  public Object Create() {
    return new LoginSettingsView();
  }

  public String GetName() {
    return STR_MVC_CLASS_NAME; 
  }

  /**
   * Builds three panels in order: the guest user, the login and logout redirect choices, and
   * single sign-on. Any exception, including a failed cast of m_model, is logged and rethrown as
   * an XPException with a localized message, so a partial collection is never returned.
   */
  public HTMLElement Display() {
    HTMLElementCollection result = new HTMLElementCollection();
    try
    {
      // This first span is added empty; the variable is then reused for later spans.
      HTMLSpan mySpan = new HTMLSpan();
      result.AddInnerHTMLElement(mySpan);

      result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(2804, "ptmsgs_portaladminmsgs")));

      HTMLTable myTable = new HTMLTable();
      result.AddInnerHTMLElement(myTable);
      myTable.SetWidth("100%");
      myTable.SetBorder("0");
      myTable.SetCellPadding("5");
      myTable.SetCellSpacing("0");

      HTMLTableRow myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);

      HTMLTableCell myCell = new HTMLTableCell();
      myCell.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
      myCell.SetColSpan("2");
      myCell.SetHeight("25");
      myRow.AddInnerHTMLElement(myCell);
      myCell.AddInnerHTMLString(m_asOwner.GetString(2808, "ptmsgs_portaladminmsgs"));

      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);

      // Every model read in this method casts m_model to ISubPortalModelRO, so the model must
      // implement that interface.
      String strSelectedGuest = ((ISubPortalModelRO)this.m_model).GetGuestUserName();
      int nSelectedGuestID = ((ISubPortalModelRO)this.m_model).GetGuestUserID();
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
      myCell.SetWidth("25%");
      myCell.SetNoWrap(true);
      mySpan = new HTMLSpan();
      mySpan.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
      mySpan.AddInnerHTMLEncodedString(m_asOwner.GetString(3033, "ptmsgs_portaladminmsgs"));
      myCell.AddInnerHTMLElement(mySpan);
      myCell.AddInnerHTMLEncodedString(" ");

      // With no guest name, only the label is shown; the ID below is still written to the hidden
      // field.
      if (strSelectedGuest != null) {
        mySpan = new HTMLSpan();
        mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
        mySpan.AddInnerHTMLEncodedString(strSelectedGuest);
        myCell.AddInnerHTMLElement(mySpan);
      }

      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
      myCell.SetWidth("75%");
      myCell.SetNoWrap(true);

      // The hidden inputs go into the top-level collection, outside any table, so they post with
      // the form regardless of layout. The guest ID is written as its decimal string.
      HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_guest", "");
      result.AddInnerHTMLElement(myInput);
      myInput.SetValue(XPConvert.ToString(nSelectedGuestID));
      myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_guest_tree", "");
      result.AddInnerHTMLElement(myInput);

      String strGuestTreeSubSpaceID = ((ISubPortalModelRO)this.m_model).GetGuestTreeSubSpaceID();
      // A null subspace ID is written as an empty string, which is the value openGuestTree tests
      // to choose between opening a new tree and reopening an existing one.
      if (null == strGuestTreeSubSpaceID) myInput.SetValue("");
      else
        myInput.SetValue(strGuestTreeSubSpaceID);
      myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_selectguest", "");
      myCell.AddInnerHTMLElement(myInput);
      myInput.SetValue(m_asOwner.GetString(3032, "ptmsgs_portaladminmsgs"));
      myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
      // Calls the openGuestTree function emitted by DisplayJavascript and passes the hidden tree
      // input, so the page form must be named mainform.
      myInput.SetOnClick("openGuestTree(document.mainform.in_hi_guest_tree);");

      result.AddInnerHTMLElement(EditorView.GetSpacerTable());

      result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(2805, "ptmsgs_portaladminmsgs")));

      myTable = new HTMLTable();
      result.AddInnerHTMLElement(myTable);
      myTable.SetWidth("100%");
      myTable.SetBorder("0");
      myTable.SetCellPadding("5");
      myTable.SetCellSpacing("0");

      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);

      myCell = new HTMLTableCell();
      myCell.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
      myCell.SetColSpan("2");
      myCell.SetHeight("25");
      myRow.AddInnerHTMLElement(myCell);
      myCell.AddInnerHTMLString(m_asOwner.GetString(2809, "ptmsgs_portaladminmsgs"));

      myCell.AddInnerHTMLElement(new HTMLBr());
      mySpan = new HTMLSpan();
      mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
      mySpan.AddInnerHTMLString(m_asOwner.GetString(3036, "ptmsgs_portaladminmsgs"));

      myCell.AddInnerHTMLElement(mySpan);
      // The login and logout groups use the same two labels; array position i maps to the posted
      // value loginOptionValues[i].
      String[] loginOptions = { 
        m_asOwner.GetString(2812, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(2813, "ptmsgs_portaladminmsgs") };

      String[] loginOptionValues = { 
        "0", "1" };

      // The checked index equals the posted value: GetGuestRedirectToLogin true gives 1, so the
      // radio with value "1" is checked, and false gives 0.
      int selectedLoginOption = 0;
      if (((ISubPortalModelRO)m_model).GetGuestRedirectToLogin())
        selectedLoginOption = 1;
      else {
        selectedLoginOption = 0;
      }
      // One table row per option; all radios share the name in_ra_login, so the browser posts a
      // single value of "0" or "1".
      for (int i = 0; i < loginOptions.length; i++) {
        myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);

        myCell = new HTMLTableCell();
        myCell.SetWidth("1%");
        myCell.SetAlign("center");
        myRow.AddInnerHTMLElement(myCell);
        myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, "in_ra_login", loginOptions[i]);
        myCell.AddInnerHTMLElement(myInput);
        myInput.SetValue(loginOptionValues[i]);
        if (i == selectedLoginOption) myInput.SetChecked(true);

        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetWidth("99%");
        mySpan = new HTMLSpan();
        mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
        mySpan.AddInnerHTMLString(loginOptions[i]);
        myCell.AddInnerHTMLElement(mySpan);
      }

      // The logout choices get their own table with no new header or spacer, so they appear
      // directly under the login choices in the same panel.
      myTable = new HTMLTable();
      result.AddInnerHTMLElement(myTable);
      myTable.SetWidth("100%");
      myTable.SetBorder("0");
      myTable.SetCellPadding("5");
      myTable.SetCellSpacing("0");

      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);

      myCell = new HTMLTableCell();
      myCell.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
      myCell.SetColSpan("2");
      myCell.SetHeight("25");
      myRow.AddInnerHTMLElement(myCell);
      myCell.AddInnerHTMLString(m_asOwner.GetString(2810, "ptmsgs_portaladminmsgs"));

      myCell.AddInnerHTMLElement(new HTMLBr());
      mySpan = new HTMLSpan();
      mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
      mySpan.AddInnerHTMLString(m_asOwner.GetString(3037, "ptmsgs_portaladminmsgs"));

      myCell.AddInnerHTMLElement(mySpan);
      String[] logoutOptions = { 
        m_asOwner.GetString(2812, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(2813, "ptmsgs_portaladminmsgs") };

      String[] logoutOptionValues = { 
        "0", "1" };

      // Same mapping as the login group: GetRedirectOnLogout true checks the radio with value "1".
      int selectedLogoutOption = 0;
      if (((ISubPortalModelRO)m_model).GetRedirectOnLogout())
        selectedLogoutOption = 1;
      else {
        selectedLogoutOption = 0;
      }
      for (int i = 0; i < logoutOptions.length; i++) {
        myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);

        myCell = new HTMLTableCell();
        myCell.SetWidth("1%");
        myCell.SetAlign("center");
        myRow.AddInnerHTMLElement(myCell);
        myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, "in_ra_logout", logoutOptions[i]);
        myCell.AddInnerHTMLElement(myInput);
        myInput.SetValue(logoutOptionValues[i]);
        if (i == selectedLogoutOption) myInput.SetChecked(true);

        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetWidth("99%");
        mySpan = new HTMLSpan();
        mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
        mySpan.AddInnerHTMLString(logoutOptions[i]);
        myCell.AddInnerHTMLElement(mySpan);
      }

      result.AddInnerHTMLElement(EditorView.GetSpacerTable());

      result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(2806, "ptmsgs_portaladminmsgs")));

      myTable = new HTMLTable();
      result.AddInnerHTMLElement(myTable);
      myTable.SetWidth("100%");
      myTable.SetBorder("0");
      myTable.SetCellPadding("5");
      myTable.SetCellSpacing("0");

      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);

      myCell = new HTMLTableCell();
      myCell.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
      myCell.SetColSpan("2");
      myCell.SetHeight("25");
      myRow.AddInnerHTMLElement(myCell);
      myCell.AddInnerHTMLString(m_asOwner.GetString(2811, "ptmsgs_portaladminmsgs"));
      // Both vendor values are read once and used only to set the checkbox state below.
      int nSSOVendor = ((ISubPortalModelRO)m_model).GetSSOVendor();
      int nDefaultSSOVendor = ((ISubPortalModelRO)m_model).GetDefaultSSOVendor();
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);

      myCell = new HTMLTableCell();
      myCell.SetWidth("1%");
      myCell.SetAlign("center");
      myRow.AddInnerHTMLElement(myCell);
      myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, "in_cb_sso", m_asOwner.GetString(2814, "ptmsgs_portaladminmsgs"));
      myCell.AddInnerHTMLElement(myInput);
      // A checked box posts "0"; an unchecked one posts nothing.
      myInput.SetValue("0");
      // When the default SSO vendor is 0 the checkbox is forced on and locked
      if (0 == nDefaultSSOVendor) {
        myInput.SetChecked(true);
        myInput.SetDisabled(true);
      }
      else if (0 == nSSOVendor) myInput.SetChecked(true);

      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetWidth("99%");
      mySpan = new HTMLSpan();
      mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
      mySpan.AddInnerHTMLString(m_asOwner.GetString(2814, "ptmsgs_portaladminmsgs"));
      myCell.AddInnerHTMLElement(mySpan);
    }
    catch (Exception e)
    {
      // The log gets the raw exception message, and the caller gets a localized XPException that
      // wraps the original.
      log.Error(e, "LoginSettingsView::Display The following error occured when trying to display the HTML: " + e.getMessage());

      throw new XPException(m_asOwner.GetString(2820, "ptmsgs_portaladminmsgs"), e);
    }

    return result;
  }

  /**
   * Returns a script with three functions that the markup from Display depends on. Only
   * HTMLException is caught here; it is logged and rethrown as XPException.
   */
  public HTMLScript DisplayJavascript() {
    String strFormName = "mainform";
    ASURL oldGuestTreeURL = null;

    // URL that opens the guest tree in a new space under the subspace key. Its arguments tell the
    // tree to write its selection into in_hi_guest_tree on form mainform and then call
    // guestSubmit.
    ASURL newGuestTreeURL = new ASURL(m_asOwner);
    newGuestTreeURL.SetLinkCreateNewSpace("Tree", m_asOwner);
    newGuestTreeURL.SetSubSpaceKey("SubportalGuestTree");
    newGuestTreeURL.SetControl("StartTree");
    newGuestTreeURL.AddControlArgument("RootID", "1");
    newGuestTreeURL.AddControlArgument("Multi", XPConvert.ToString(false));
    newGuestTreeURL.AddControlArgument("SubmitMd", XPConvert.ToString(1));
    newGuestTreeURL.AddControlArgument("Form", strFormName);
    newGuestTreeURL.AddControlArgument("Input", "in_hi_guest_tree");
    newGuestTreeURL.AddControlArgument("Submit", "guestSubmit");
    newGuestTreeURL.AddControlArgument("Title", m_asOwner.GetString(3032, "ptmsgs_portaladminmsgs"));
    newGuestTreeURL.AddControlArgument("SubTitle", m_asOwner.GetString(3032, "ptmsgs_portaladminmsgs"));
    newGuestTreeURL.AddControlArgument("Access", 3);
    newGuestTreeURL.AddControlArgument("Class", XPConvert.ToString(1));
    // Builds the Filter argument as three comma-separated values.
    XPStringBuilder filter = new XPStringBuilder(100);
    filter.Append(1);
    filter.Append(",");
    filter.Append(-2147483648);
    filter.Append(",");
    filter.Append(1);
    newGuestTreeURL.AddControlArgument("Filter", filter.ToString());

    // Base URL for reopening an existing tree; the script appends the spaceID parameter at run
    // time.
    oldGuestTreeURL = new ASURL(m_asOwner);
    oldGuestTreeURL.SetLinkCreateNewSpace("Tree", m_asOwner);

    oldGuestTreeURL.IsSubSpace();

    HTMLScript myScript = new HTMLScript("text/javaScript");
    try
    {
      XPStringBuilder sb = new XPStringBuilder(200);
      sb.Append("function ").Append("openGuestTree").Append("(myInput)\n");
      sb.Append("{\n");
      sb.Append("  if (myInput.value == '') {\n");
      // Both branches open the window named '_blank3', so a second click reuses the same popup
      // window rather than adding another.
      sb.Append("    window.open('").Append(newGuestTreeURL.GetURLAsString()).Append("', '_blank3', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
      sb.Append("  } else {\n");
      // The quoting closes the JavaScript string after "spaceID=" and concatenates myInput.value,
      // so the browser supplies the stored subspace ID when the button is clicked.
      sb.Append("    window.open('").Append(oldGuestTreeURL.GetURLAsString()).Append("&").Append("spaceID").Append("=' + myInput.value").Append(", '_blank3', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
      sb.Append("  }\n");
      sb.Append("}\n");
      myScript.AddInnerHTMLString(sb.ToString());

      sb = new XPStringBuilder(100);
      // Named in the tree URL's Submit argument; it posts the page back with the guest-tree submit
      // action from SubPortalRepostControl.
      sb.Append("function guestSubmit()\n");
      sb.Append("{\n");
      sb.Append("  postToSelf(").Append(SubPortalRepostControl.POSTTOSELF_ACTION_GUESTTREESUBMIT).Append(");\n");
      sb.Append("}\n");
      myScript.AddInnerHTMLString(sb.ToString());

      sb = new XPStringBuilder(100);
      // Reads in_hi_guest on mainform, shows a localized alert and returns false when the value is
      // empty; otherwise it returns true.
      sb.Append("function CheckGuest()\n");
      sb.Append("{\n");
      sb.Append("  if (document.mainform.in_hi_guest.value == '') { \n");
      sb.Append("\t\talert(\"" + m_asOwner.GetString(3034, "ptmsgs_portaladminmsgs") + "\");\n");
      sb.Append("      return false;\n");
      sb.Append("  }\n");
      sb.Append("  return true;\n");
      sb.Append("}\n");
      myScript.AddInnerHTMLString(sb.ToString());
    } catch (HTMLException e) {
      log.Error(e, "LoginSettingsView::DisplayJavascript The following error occured when trying to display the JavaScript: " + e.GetMessage());

      throw new XPException(m_asOwner.GetString(3035, "ptmsgs_portaladminmsgs"), e);
    }

    return myScript;
  }
}
