/*
 * Renders the main page of an authentication source editor as a tree of HTML elements, plus the
 * page's script. Display builds the page from top to bottom: hidden inputs that carry tree state,
 * the category property, an optional template picker and, unless the model's sync mode is 2, the
 * group-to-profile table and the new-groups folder row. Labels come from the portal admin message
 * bundle through the owner, and data comes from the read-only model that GetModel returns. Links
 * and buttons do one of two things: they open one of three tree pickers, whose script
 * DisplayJavascript emits, or they post the page back with an action that
 * AuthSourceRepostControl.makeAction builds from a numeric code and a group id.
 */
package com.lansadex.portalpages.admin.editors.authsource;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.helpers.Spacer;
import com.lansadex.portalpages.common.helpers.TreeHelper;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Abstract base for the editor view. It reads m_model as IAuthSourceModelRO and m_asOwner, both
 * inherited from EditorView, and Display also casts the owner to AuthSourceEditorAS, so it must be
 * used with those types.
 */
public abstract class AuthSourceMainView extends EditorView
{
  /**
   * Shared logger for the Portal_Admin component; each failure path logs here before it rethrows a
   * localized exception.
   */
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.authsource.AuthSourceMainView");
  /**
   * Form field and tree names that this page posts. The methods below write the same values as
   * literals, so a rename must change both the constant and each literal.
   */
  public static final String HTMLINPUT_AuthenticationSourceCategory = "in_tx_AuthenticationSourceCategory";
  public static final String HTMLINPUT_TEMPLATES = "in_se_Templates";
  public static final String HTMLINPUT_PROFILES_ = "in_se_Profiles_";
  public static final String JAVASCRIPT_CREATEDEFAULTPROFILE = "createDefaultProfile";
  public static final String HTMLCHECKBOX_GROUP = "in_cb_group";
  public static final String ADMINFOLDERTREESPACE = "FolderTree";
  public static final String ADMINFOLDERTREESPACE_NEWGROUP = "FolderTreeNG";
  public static final String USERGROUPTREESPACE = "UserGroupTree";
  public static final String HTMLHIDDEN_TREEREPOST = "in_hi_TreeRepostAction";
  public static final String HTMLHIDDEN_SPACEID_ADMINFOLDERTREESPACE = "in_hi_SpaceID_AF";
  public static final String HTMLHIDDEN_SPACEID_ADMINFOLDERTREESPACE_NEWGROUP = "in_hi_SpaceID_AFNG";
  public static final String HTMLHIDDEN_SPACEID_USERGROUPTREESPACE = "in_hi_SpaceID_UG";
  public static final String HTMLBUTTON_BROWSE_ = "in_bu_browse_";
  /**
   * One static spacer built from "15" and shared by every instance; display appends it to the
   * given collection between page sections.
   */
  static Spacer spacer15 = new Spacer("15");
  /**
   * Background class of the last group row drawn. DisplayGroupList resets it to null and
   * DisplayGroupListItem flips it for each row, so the rows alternate only within one call of
   * DisplayGroupList.
   */
  protected PTStyleClass m_styleListItem = null;

  /**
   * Builds the whole page into one collection in a fixed top-to-bottom order, bracketed by begin
   * and end HTML comments. An exception from any section is logged and rethrown as an XPException
   * that carries message 112 and the cause, so a caller gets either the full page or nothing.
   */
  @Override
  public HTMLElement Display()
  {
    try
    {
      HTMLElementCollection result = new HTMLElementCollection();

      HTMLComment myComment = new HTMLComment("Begin: Display AuthSourceMainView");
      result.AddInnerHTMLElement(myComment);

      DisplayHiddenInputs(result);

      DisplayCommonProperties(result);

      spacer15.display(result);

      // The template section appears only when the owner wants it and the model's editor type is
      // 1; otherwise the page goes straight to the profile sections.
      if ((((AuthSourceEditorAS)this.m_asOwner).WantTemplatesSection()) && (1 == ((IAuthSourceModelRO)this.m_model).GetEditorType()))
      {
        DisplayTemplateSelectionHeader(result);
        DisplayTemplateSelectionBody(result);

        spacer15.display(result);
      }

      // When supportSyncMode returns 2, all profile parts are left out: the header, action bar,
      // help text, group table and new-groups folder. Only the hidden inputs, the category and the
      // optional templates remain.
      int mode = GetModel().supportSyncMode();
      if (mode != 2)
      {
        DisplayDefaultProfilesHeader(result);

        DisplayProfilesActionBar(result);

        DisplayDefaultProfilesMiniHelp(result);

        // The profile table is fetched once here, and every group row's pull-down in
        // DisplayGroupList uses it.
        Object[][] profiles = GetModel().defaultProfiles();
        DisplayGroupList(result, profiles);

        spacer15.display(result);

        DisplayNewGroupsFolderHeader(result);

        DisplayNewGroupsFolder(result);
      }

      myComment = new HTMLComment("End: Display AuthSourceMainView");
      result.AddInnerHTMLElement(myComment);

      return result;
    }
    catch (Exception e)
    {
      log.Error("AuthSourceMainView::Display The following error occured when trying to display the HTML: " + e.getMessage());
      throw new XPException(this.m_asOwner.GetString(112, "ptmsgs_portaladminmsgs"), e);
    }
  }

  /**
   * Emits the page script: three tree pickers and the select-all helper. Each tree is keyed by a
   * tree name, the hidden input that holds its space id and the shared hidden repost-action input,
   * so these names must match the ones DisplayHiddenInputs writes and the ones the opening anchors
   * use. The helper relies on the header checkbox being the first element named in_cb_group in
   * document.mainform, which holds because DisplayGroupListHeader adds it before any row. Failures
   * are logged and rethrown as HTMLException with message 112.
   */
  @Override
  public HTMLScript DisplayJavascript()
  {
    HTMLScript myScript = new HTMLScript("text/javaScript");
    try
    {
      // Admin folder tree used by the change-folder link in each group row; it is given no id
      // list.
      myScript.AddInnerHTMLString(TreeHelper.makeTreeJavascript(this.m_asOwner, "FolderTree", "in_hi_SpaceID_AF", "in_hi_TreeRepostAction", this.m_asOwner.GetString(104, "ptmsgs_portaladminmsgs"), this.m_asOwner.GetString(105, "ptmsgs_portaladminmsgs"), 20, 1, 1, false, true, null));

      // Joins the model's alien-group and mapped-group lists into one string for the user-group
      // tree below.
      String hideids = GetModel().joinLists(GetModel().listOfAlienGroups(), GetModel().listOfMappedGroups());

      // User-group tree that the add action in DisplayProfilesActionBar opens; it is the only tree
      // given the joined list, as its final argument.
      myScript.AddInnerHTMLString(TreeHelper.makeTreeJavascript(this.m_asOwner, "UserGroupTree", "in_hi_SpaceID_UG", "in_hi_TreeRepostAction", this.m_asOwner.GetString(101, "ptmsgs_portaladminmsgs"), this.m_asOwner.GetString(102, "ptmsgs_portaladminmsgs"), 2, 1, 2, true, false, hideids));

      // Folder tree for the new-groups folder button. Unlike the first folder tree, it also takes
      // the model's new-groups folder list as an extra argument.
      myScript.AddInnerHTMLString(TreeHelper.makeTreeJavascript(this.m_asOwner, "FolderTreeNG", "in_hi_SpaceID_AFNG", "in_hi_TreeRepostAction", this.m_asOwner.GetString(104, "ptmsgs_portaladminmsgs"), this.m_asOwner.GetString(105, "ptmsgs_portaladminmsgs"), 20, 1, 1, false, true, null, GetModel().listOfNewGroupsFolder()));

      // Sets every enabled group checkbox to the state of the first (header) checkbox
      myScript.AddInnerHTMLString("function CheckAllAsFirst() { \nvar frm = document.mainform; \nvar len = frm.elements.length; \nvar state = -1; \nvar i = 0; \nfor(i=0 ; i<len ; i++) { \nif(frm.elements[i].name == 'in_cb_group') { \nif(state<0) \nstate=frm.elements[i].checked; \nelse if(!frm.elements[i].disabled) \nfrm.elements[i].checked = state; \n} \n} \n} \n");

      return myScript;
    }
    catch (Exception ee)
    {
      log.Error("AuthSourceMainView.DisplayJavascript couldn't add javascript to the HTMLScript element: " + ee.getMessage());
      throw new HTMLException(this.m_asOwner.GetString(112, "ptmsgs_portaladminmsgs") + " (Javascript) " + ee);
    }
  }

  /**
   * Gets an image construct from UIConstructFactory for the type and owner, casts its element to
   * HTMLImg, and sets the alt text, a zero border and the given width and height strings, for
   * example "18" and "20" for group icons. A factory failure, or a construct whose element is not
   * an image, is logged and rethrown as XPException with message 112 and " (Image)".
   */
  protected HTMLImg GetImage(PTImageType type, String alt, String w, String h)
  {
    try
    {
      PTConstruct myConstruct = UIConstructFactory.GetConstruct(type, true, this.m_asOwner);

      HTMLImg myImg = (HTMLImg)myConstruct.GetHTMLElement();

      myImg.SetAlt(alt);
      myImg.SetBorder("0");
      myImg.SetWidth(w);
      myImg.SetHeight(h);

      return myImg;
    }
    catch (Exception e)
    {
      log.Error("AuthSourceMainView.GetImage couldn't get image: " + e.getMessage());
      throw new XPException(this.m_asOwner.GetString(112, "ptmsgs_portaladminmsgs") + " (Image)", e);
    }
  }

  /**
   * Adds a link that opens the admin folder tree picker for one group row. The repost action is
   * built from code 92 and the group id, and the tree anchor is made with the user's locale
   * language. The link shows a folder icon and text, both taken from message 106.
   */
  protected void DisplayChangeAdminFolderConstruct(HTMLTableCell myCell, int id)
  {
    String strLang = PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(this.m_asOwner).GetLanguage();

    HTMLAnchor myAnchor = TreeHelper.makeTreeAnchor("FolderTree", "in_hi_SpaceID_AF", AuthSourceRepostControl.makeAction(92, id), strLang);

    myCell.AddInnerHTMLElement(myAnchor);

    HTMLImg myImg = GetImage(PTImageType.ICON_FOLDER, this.m_asOwner.GetString(106, "ptmsgs_portaladminmsgs"), "18", "20");

    myImg.SetAlign("absMiddle");

    myAnchor.AddInnerHTMLElement(myImg);

    myAnchor.AddInnerHTMLString("&nbsp;");
    myAnchor.AddInnerHTMLString(this.m_asOwner.GetString(106, "ptmsgs_portaladminmsgs"));

    myCell.AddInnerHTMLString("&nbsp;");
  }

  /**
   * Same picker for the single new-groups folder, but drawn as a text button. Only the onclick
   * script of a tree anchor built for FolderTreeNG is copied onto the button, and the action is
   * built with id 0 since the method takes no group id.
   */
  protected void DisplayChangeAdminFolderConstruct_NewGroup(HTMLTableCell myCell)
  {
    String strLang = PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(this.m_asOwner).GetLanguage();

    HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_browse_ng", "");

    myCell.AddInnerHTMLElement(myInput);

    myInput.SetValue(this.m_asOwner.GetString(106, "ptmsgs_portaladminmsgs"));
    myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);

    myInput.SetOnClick(TreeHelper.makeTreeAnchor("FolderTreeNG", "in_hi_SpaceID_AFNG", AuthSourceRepostControl.makeAction(87, 0), strLang).GetOnClick());

    myCell.AddInnerHTMLString("&nbsp;");
  }

  /**
   * Draws the section header from message 1722 and a one-row table: a label cell 150 wide and a
   * value cell for the authentication source category.
   */
  protected void DisplayCommonProperties(HTMLElementCollection result)
  {
    result.AddInnerHTMLElement(super.GetHeaderView(this.m_asOwner.GetString(1722, "ptmsgs_portaladminmsgs")));

    HTMLComment myComment = new HTMLComment("Begin: DisplayCommonProperties AuthSourceMainView");
    result.AddInnerHTMLElement(myComment);

    HTMLTable myTable = new HTMLTable();
    result.AddInnerHTMLElement(myTable);
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellPadding("5");
    myTable.SetCellSpacing("0");

    HTMLTableRow myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);
    myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
    HTMLTableCell myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetWidth("150");

    // The tooltip anchor is opened and closed as raw strings around the span element, so the
    // opening string, the span and the closing string must be added in this order to nest
    // correctly.
    myCell.AddInnerHTMLString("<a title=\"" + this.m_asOwner.GetString(2072, "ptmsgs_portaladminmsgs") + "\" >");

    HTMLSpan mySpan = new HTMLSpan();
    myCell.AddInnerHTMLElement(mySpan);
    myCell.AddInnerHTMLString("</a>");

    mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);

    mySpan.AddInnerHTMLString(this.m_asOwner.GetString(2049, "ptmsgs_portaladminmsgs"));

    myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetAlign("left");

    // The category is shown as encoded read-only text only when the editor type is 2 and the
    // category is not empty. In every other case, including type 2 with an empty category, an
    // editable input named in_tx_AuthenticationSourceCategory is prefilled with the current value.
    if ((2 == GetModel().GetEditorType()) && (!((IAuthSourceModelRO)this.m_model).GetAuthSourceCategory().equals("")))
    {
      myCell.AddInnerHTMLEncodedString(((IAuthSourceModelRO)this.m_model).GetAuthSourceCategory());
    }
    else
    {
      HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, "in_tx_AuthenticationSourceCategory", "");

      myCell.AddInnerHTMLElement(myInput);
      myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
      myInput.SetValue(((IAuthSourceModelRO)this.m_model).GetAuthSourceCategory());
      myInput.SetSize(28);
    }

    myComment = new HTMLComment("End: DisplayCommonProperties AuthSourceMainView");
    result.AddInnerHTMLElement(myComment);
  }

  /**
   * Adds a pull-down named in_se_Profiles_ followed by the group id, so each row posts its own
   * choice. profiles is read as two parallel rows, with ids in row 0 and names in row 1, and the
   * loop stops at the first null id, so row 0 must hold a null after the last profile. Example:
   * ids {5, 7, null} and userid 7 give options 5 and 7, with 7 selected. If no id equals userid,
   * no option is marked and the browser shows the first.
   */
  protected void DisplayDefaultProfilesForGroup(HTMLTableCell myCell, int id, int userid, Object[][] profiles)
  {
    HTMLSelect mySelect = new HTMLSelect("in_se_Profiles_" + id, "");

    myCell.AddInnerHTMLString("&nbsp;");
    myCell.AddInnerHTMLElement(mySelect);
    mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);

    int selectedProfileId = userid;

    for (int i = 0; profiles[0][i] != null; i++)
    {
      int profileId = XPConvert.ToInteger(profiles[0][i]);
      String profileName = (String)profiles[1][i];
      HTMLOption myOption = new HTMLOption(XPConvert.ToString(profileId));

      mySelect.AddInnerHTMLElement(myOption);
      myOption.AddInnerHTMLString(XPHttpUtility.HtmlEncode(profileName));

      if (profileId == selectedProfileId)
        myOption.SetSelected(true);
    }
  }

  /**
   * Section header from message 1725.
   */
  protected void DisplayDefaultProfilesHeader(HTMLElementCollection result)
  {
    result.AddInnerHTMLElement(super.GetHeaderView(this.m_asOwner.GetString(1725, "ptmsgs_portaladminmsgs")));
  }

  /**
   * One-row table holding the help text from message 99 in an OBJECT_TEXT span.
   */
  protected void DisplayDefaultProfilesMiniHelp(HTMLElementCollection result)
  {
    HTMLComment myComment = new HTMLComment("Begin: AuthSourceMainView.DisplayDefaultProfilesMiniHelp");
    result.AddInnerHTMLElement(myComment);

    HTMLTable myTable = new HTMLTable();
    result.AddInnerHTMLElement(myTable);
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellPadding("5");
    myTable.SetCellSpacing("0");

    HTMLTableRow myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);
    myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
    HTMLTableCell myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);

    HTMLSpan mySpan = new HTMLSpan();
    myCell.AddInnerHTMLElement(mySpan);

    mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);

    mySpan.AddInnerHTMLString(this.m_asOwner.GetString(99, "ptmsgs_portaladminmsgs"));

    myComment = new HTMLComment("End: AuthSourceMainView.DisplayDefaultProfilesMiniHelp");
    result.AddInnerHTMLElement(myComment);
  }

  /**
   * Draws the group table: a header row, then one row per mapped group. mappedGroups(0) is read as
   * four parallel rows: id, name, profile id and folder id at indexes 0 to 3. groupsOrder maps
   * each display position j to the column i to read, so the table follows the model's order rather
   * than the array's. Example: if groupsOrder gives 2, 0, 1 for j = 0..2, column 2 is drawn first.
   */
  protected void DisplayGroupList(HTMLElementCollection result, Object[][] profiles)
  {
    HTMLComment myComment = new HTMLComment("Begin: AuthSourceMainView.DisplayGroupList");
    result.AddInnerHTMLElement(myComment);

    HTMLTable myTable = new HTMLTable();
    result.AddInnerHTMLElement(myTable);
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellPadding("0");
    myTable.SetCellSpacing("2");

    DisplayGroupListHeader(myTable);

    // Reset before the first row so that it always gets LIST_ITEM_TWO_BG, whatever an earlier
    // render left in the field.
    this.m_styleListItem = null;

    Object[][] groups = GetModel().mappedGroups(0);

    // The row count comes from the length of the id row; the other three rows must be at least
    // that long.
    for (int j = 0; j < groups[0].length; j++)
    {
      int i = GetModel().groupsOrder(j);

      int id = XPConvert.ToInteger(groups[0][i]);
      String name = (String)groups[1][i];
      int userid = XPConvert.ToInteger(groups[2][i]);
      int folderid = XPConvert.ToInteger(groups[3][i]);

      DisplayGroupListItem(myTable, id, name, userid, folderid, profiles);
    }

    myComment = new HTMLComment("End: AuthSourceMainView.DisplayGroupList");
    result.AddInnerHTMLElement(myComment);
  }

  /**
   * Header row with six columns to match each item row: a master checkbox, then labels from
   * messages 102, 1726 and 107. The last label spans the folder name, change-folder and
   * move-button columns.
   */
  protected void DisplayGroupListHeader(HTMLTable myTable)
  {
    HTMLTableRow myRow = new HTMLTableRow();
    myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
    myTable.AddInnerHTMLElement(myRow);

    HTMLTableCell myCell = new HTMLTableCell();
    myCell.SetWidth("20");
    myCell.SetVAlign("center");
    myCell.SetAlign("middle");
    myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
    myRow.AddInnerHTMLElement(myCell);

    // This checkbox shares the name in_cb_group with the row checkboxes, so CheckAllAsFirst finds
    // it first. Its value is -1 rather than a group id, and clicking it copies its state to every
    // enabled row.
    HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, "in_cb_group", this.m_asOwner.GetString(108, "ptmsgs_portaladminmsgs"));

    myInput.SetChecked(false);
    myInput.SetValue("-1");
    myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
    myInput.SetOnClick("CheckAllAsFirst();");

    myCell.AddInnerHTMLElement(myInput);

    myCell = new HTMLTableCell();
    myCell.SetHeight("20");
    myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
    myRow.AddInnerHTMLElement(myCell);

    HTMLSpan mySpan = new HTMLSpan();
    myCell.AddInnerHTMLElement(mySpan);
    mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
    mySpan.AddInnerHTMLString(this.m_asOwner.GetString(102, "ptmsgs_portaladminmsgs"));

    myCell = new HTMLTableCell();
    myCell.SetHeight("20");
    myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
    myRow.AddInnerHTMLElement(myCell);

    mySpan = new HTMLSpan();
    myCell.AddInnerHTMLElement(mySpan);
    mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
    mySpan.AddInnerHTMLString(this.m_asOwner.GetString(1726, "ptmsgs_portaladminmsgs"));

    myCell = new HTMLTableCell();
    myCell.SetHeight("20");
    myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
    myRow.AddInnerHTMLElement(myCell);

    mySpan = new HTMLSpan();
    myCell.AddInnerHTMLElement(mySpan);
    mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
    mySpan.AddInnerHTMLString(this.m_asOwner.GetString(107, "ptmsgs_portaladminmsgs"));
    myCell.SetColSpan("3");
  }

  /**
   * Draws one group row of six cells: checkbox, name, profile pull-down, folder name,
   * change-folder link and move buttons. A group id of 0 gets a disabled checkbox, a plain icon
   * and name with no open link, and no move buttons. It still gets a profile pull-down and a
   * change-folder link.
   */
  protected void DisplayGroupListItem(HTMLTable myTable, int id, String name, int userid, int folderid, Object[][] profiles)
  {
    HTMLTableRow myRow = new HTMLTableRow();

    // Alternate the row background between the two list item styles
    this.m_styleListItem = ((this.m_styleListItem != null) && (this.m_styleListItem != PTStyleClass.LIST_ITEM_ONE_BG) ? PTStyleClass.LIST_ITEM_ONE_BG : PTStyleClass.LIST_ITEM_TWO_BG);

    // Trace of the toggle above: null gives TWO, TWO gives ONE and ONE gives TWO, so the rows read
    // TWO, ONE, TWO and so on.
    myRow.SetStyleClass(this.m_styleListItem);
    myTable.AddInnerHTMLElement(myRow);

    HTMLTableCell myCell = new HTMLTableCell();
    myCell.SetWidth("20");
    myCell.SetVAlign("center");
    myCell.SetAlign("middle");
    myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
    myRow.AddInnerHTMLElement(myCell);

    HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, "in_cb_group", this.m_asOwner.GetString(109, "ptmsgs_portaladminmsgs") + " \"" + name + "\"");

    myInput.SetChecked(false);
    myInput.SetValue(XPConvert.ToString(id));
    myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
    // Disabled for id 0, which also makes CheckAllAsFirst leave it unchanged.
    myInput.SetDisabled(id == 0);

    myCell.AddInnerHTMLElement(myInput);

    myCell = new HTMLTableCell();
    myCell.SetHeight("20");
    myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
    myRow.AddInnerHTMLElement(myCell);

    if (id != 0)
    {
      HTMLAnchor myAnchor = new HTMLAnchor("#");
      // Script that opens the group in the same window; the appended return false stops the "#"
      // href from also navigating.
      String openGroupURL = PTOpenerLinks.GetJSOpenInSameWindow(PTOpenerLinks.GetOpenerJSURLOpenObjID(2, id, null, 1));
      myAnchor.SetOnClick(openGroupURL + "; return false;");

      HTMLImg myImg = GetImage(PTImageType.ICON_GROUP, this.m_asOwner.GetString(102, "ptmsgs_portaladminmsgs"), "18", "20");

      myImg.SetAlign("absMiddle");
      myAnchor.AddInnerHTMLElement(myImg);

      myAnchor.AddInnerHTMLString("&nbsp;");
      myAnchor.AddInnerHTMLString(XPHttpUtility.HtmlEncode(name));
      myCell.AddInnerHTMLElement(myAnchor);
    }
    else
    {
      HTMLImg myImg = GetImage(PTImageType.ICON_GROUP, this.m_asOwner.GetString(102, "ptmsgs_portaladminmsgs"), "18", "20");

      myImg.SetAlign("absMiddle");
      myCell.AddInnerHTMLElement(myImg);
      myCell.AddInnerHTMLString("&nbsp;" + XPHttpUtility.HtmlEncode(name));
    }
    myCell.AddInnerHTMLString("&nbsp;");

    myCell = new HTMLTableCell();
    myCell.SetHeight("20");
    myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
    myRow.AddInnerHTMLElement(myCell);

    DisplayDefaultProfilesForGroup(myCell, id, userid, profiles);

    myCell = new HTMLTableCell();
    myCell.SetHeight("20");
    myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
    myRow.AddInnerHTMLElement(myCell);

    // The folder name is HTML-encoded here because folderName may return a folder's localized
    // name.
    myCell.AddInnerHTMLString("&nbsp;" + XPHttpUtility.HtmlEncode(folderName(folderid)));

    myCell = new HTMLTableCell();
    myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
    myCell.SetHeight("20");
    myCell.SetNoWrap(true);
    myRow.AddInnerHTMLElement(myCell);

    // The change-folder link goes in its own no-wrap cell; the next cell, right-aligned at 1%
    // width, holds the move buttons.
    DisplayChangeAdminFolderConstruct(myCell, id);
    myCell = new HTMLTableCell();
    myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
    myCell.SetHeight("20");
    myCell.SetAlign("right");
    myCell.SetWidth("1%");
    myCell.SetNoWrap(true);
    myRow.AddInnerHTMLElement(myCell);
    // Move buttons appear only for nonzero ids; the id 0 row keeps an empty cell so the column
    // count stays six.
    if (id != 0)
    {
      DisplayMoveUpDownConstruct(myCell, id);
    }
  }

  /**
   * Writes the hidden inputs that the tree scripts and post-backs read. The three tree space ids
   * are each empty when the model returns null. The tree repost action starts empty on every
   * render.
   */
  protected void DisplayHiddenInputs(HTMLElementCollection result)
  {
    HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_SpaceID_AF", "");
    result.AddInnerHTMLElement(myInput);
    myInput.SetValue(GetModel().lastTreeSpaceId_ADMINFOLDERTREESPACE() == null ? "" : GetModel().lastTreeSpaceId_ADMINFOLDERTREESPACE());

    myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_SpaceID_AFNG", "");
    result.AddInnerHTMLElement(myInput);
    myInput.SetValue(GetModel().lastTreeSpaceId_ADMINFOLDERTREESPACE() == null ? "" : GetModel().lastTreeSpaceId_ADMINFOLDERTREESPACE());

    myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_SpaceID_UG", "");
    result.AddInnerHTMLElement(myInput);
    myInput.SetValue(GetModel().lastTreeSpaceId_USERGROUPTREESPACE() == null ? "" : GetModel().lastTreeSpaceId_USERGROUPTREESPACE());

    myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_TreeRepostAction", "");

    result.AddInnerHTMLElement(myInput);
    myInput.SetValue("");
  }

  /**
   * Adds top, up, down and bottom buttons for one group. The button types and the action codes 96,
   * 95, 94 and 93 are paired by index, so both arrays must keep the same order and at least the
   * loop's four entries. For each button, the construct's title element is emptied and its anchor
   * is set to post the page back with the action and group id; return false stops navigation to
   * "#". Failures are logged and rethrown as XPException with message 112 and " (Construct)".
   */
  protected void DisplayMoveUpDownConstruct(HTMLTableCell myCell, int id)
  {
    PTButtonType[] myType = { PTButtonType.TOP, PTButtonType.UP, PTButtonType.DOWN, PTButtonType.BOTTOM };

    int[] myAction = { 96, 95, 94, 93 };
    try
    {
      for (int i = 0; i < 4; i++)
      {
        PTConstruct myConstruct = UIConstructFactory.GetConstruct(myType[i], true, this.m_asOwner);

        myConstruct.ReplaceNestedElementsWithHTMLString(myType[i].TITLE_ELEMENT_NAME, "");

        HTMLAnchor myAnchor = (HTMLAnchor)myConstruct.GetNestedElement(myType[i].ANCHOR_ELEMENT_NAME);
        myAnchor.SetHRef("#");
        myAnchor.SetOnClick("postToSelf(" + AuthSourceRepostControl.makeAction(myAction[i], id) + ")" + "; return false;");

        myCell.AddInnerHTMLElement(myConstruct.GetHTMLElement());
      }
      return;
    }
    catch (Exception e)
    {
      log.Error("AuthSourceMainView.DisplayMoveUpDownConstruct couldn't create construct: " + e.getMessage());
      throw new XPException(this.m_asOwner.GetString(112, "ptmsgs_portaladminmsgs") + " (Construct)", e);
    }
  }

  /**
   * One-row table with four cells: the label from message 1728, the encoded name of the model's
   * new-groups folder, the browse button from DisplayChangeAdminFolderConstruct_NewGroup and an
   * empty cell at 30% width.
   */
  protected void DisplayNewGroupsFolder(HTMLElementCollection result)
  {
    HTMLComment myComment = new HTMLComment("Begin: AuthSourceMainView.DisplayNewGroupsFolder");
    result.AddInnerHTMLElement(myComment);

    HTMLTable myTable = new HTMLTable();
    result.AddInnerHTMLElement(myTable);
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellPadding("5");
    myTable.SetCellSpacing("0");

    HTMLTableRow myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);
    myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

    HTMLTableCell myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetWidth("150");

    HTMLSpan mySpan = new HTMLSpan();
    myCell.AddInnerHTMLElement(mySpan);

    mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);

    mySpan.AddInnerHTMLString(this.m_asOwner.GetString(1728, "ptmsgs_portaladminmsgs"));

    myCell = new HTMLTableCell();
    myCell.SetHeight("20");
    myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
    myCell.SetAlign("left");
    myRow.AddInnerHTMLElement(myCell);

    // Id 0 makes folderName return the default message 110 instead of opening a folder.
    int folderid = ((IAuthSourceModelRO)this.m_model).newGroupFolderId();

    myCell.AddInnerHTMLEncodedString(folderName(folderid));

    myCell = new HTMLTableCell();
    myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
    myCell.SetHeight("20");
    myCell.SetNoWrap(true);
    myRow.AddInnerHTMLElement(myCell);

    DisplayChangeAdminFolderConstruct_NewGroup(myCell);

    myCell = new HTMLTableCell();
    myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
    myCell.SetHeight("20");
    myCell.SetNoWrap(true);
    myCell.SetWidth("30%");
    myRow.AddInnerHTMLElement(myCell);

    myComment = new HTMLComment("End: AuthSourceMainView.DisplayNewGroupsFolder");
    result.AddInnerHTMLElement(myComment);
  }

  /**
   * Section header from message 1727.
   */
  protected void DisplayNewGroupsFolderHeader(HTMLElementCollection result)
  {
    result.AddInnerHTMLElement(super.GetHeaderView(this.m_asOwner.GetString(1727, "ptmsgs_portaladminmsgs")));
  }

  /**
   * Action bar with two buttons separated by divider cells that hold a 1x1 spacer. The add button
   * opens the user-group tree with an action of code 98 and id 0. The delete button posts back
   * action 99, also with id 0. A final cell 100% wide pushes the buttons to the left.
   */
  protected void DisplayProfilesActionBar(HTMLElementCollection result)
  {
    HTMLComment myComment = new HTMLComment("Begin: AuthSourceMainView.DisplayProfilesActionBar");
    result.AddInnerHTMLElement(myComment);

    HTMLTable myTable = new HTMLTable();
    result.AddInnerHTMLElement(myTable);
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellPadding("0");
    myTable.SetCellSpacing("0");

    HTMLTableRow myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);
    myRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);

    HTMLTableCell myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetHeight("25");
    myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
    myCell.SetNoWrap(true);

    String strLang = PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(this.m_asOwner).GetLanguage();

    HTMLAnchor myAnchor = TreeHelper.makeTreeAnchor("UserGroupTree", "in_hi_SpaceID_UG", AuthSourceRepostControl.makeAction(98, 0), strLang);

    myCell.AddInnerHTMLElement(myAnchor);
    myAnchor.AddInnerHTMLString("&nbsp;");

    // The add anchor holds two images, an add marker 6 by 25 and a group icon, followed by the
    // label from message 101.
    HTMLImg myImg = GetImage(PTImageType.ACTION_ADD, this.m_asOwner.GetString(101, "ptmsgs_portaladminmsgs"), "6", "25");

    myImg.SetAlign("absMiddle");
    myAnchor.AddInnerHTMLElement(myImg);

    myImg = GetImage(PTImageType.ICON_GROUP, this.m_asOwner.GetString(64, "ptmsgs_portaladminmsgs"), "18", "20");

    myImg.SetAlign("absMiddle");
    myAnchor.AddInnerHTMLElement(myImg);

    HTMLSpan mySpan = new HTMLSpan();
    myAnchor.AddInnerHTMLElement(mySpan);
    mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);

    mySpan.AddInnerHTMLString("&nbsp;" + this.m_asOwner.GetString(101, "ptmsgs_portaladminmsgs") + "&nbsp;" + "&nbsp;");

    myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetHeight("25");
    myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);

    myImg = GetImage(PTImageType.SPACER, "", "1", "1");
    myCell.AddInnerHTMLElement(myImg);

    myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetHeight("25");
    myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
    myCell.SetNoWrap(true);
    myAnchor = new HTMLAnchor("#");
    myAnchor.SetOnClick("postToSelf(" + AuthSourceRepostControl.makeAction(99, 0) + ")" + "; return false;");

    myCell.AddInnerHTMLElement(myAnchor);
    myAnchor.AddInnerHTMLString("&nbsp;");

    myImg = GetImage(PTImageType.ACTION_DELETE, this.m_asOwner.GetString(100, "ptmsgs_portaladminmsgs"), "25", "25");

    myImg.SetAlign("absMiddle");
    myAnchor.AddInnerHTMLElement(myImg);

    myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetHeight("25");
    myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
    myImg = GetImage(PTImageType.SPACER, "", "1", "1");
    myCell.AddInnerHTMLElement(myImg);

    myCell = new HTMLTableCell();
    myCell.SetHeight("25");
    myCell.SetWidth("100%");
    myCell.AddInnerHTMLString("&nbsp;");
    myRow.AddInnerHTMLElement(myCell);

    myComment = new HTMLComment("End: AuthSourceMainView.DisplayProfilesActionBar");
    result.AddInnerHTMLElement(myComment);
  }

  /**
   * One-row table with the label from message 1723 and a pull-down named in_se_Templates. With
   * numTemplates at 2, the options are -1, 0 and 1: -1 shows message 1724 and the others show
   * encoded template names. The option equal to selectedTemplate is marked, so a selection outside
   * -1..n-1 marks none.
   */
  protected void DisplayTemplateSelectionBody(HTMLElementCollection result)
  {
    HTMLComment myComment = new HTMLComment("Begin: DisplayTemplateSelectionBody AuthSourceMainView");
    result.AddInnerHTMLElement(myComment);

    HTMLTable myTable = new HTMLTable();
    result.AddInnerHTMLElement(myTable);
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellPadding("5");
    myTable.SetCellSpacing("0");

    HTMLTableRow myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);
    myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

    HTMLTableCell myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetWidth("150");

    HTMLSpan mySpan = new HTMLSpan();
    myCell.AddInnerHTMLElement(mySpan);

    mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);

    mySpan.AddInnerHTMLString(this.m_asOwner.GetString(1723, "ptmsgs_portaladminmsgs"));

    myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetAlign("left");

    HTMLSelect mySelect = new HTMLSelect("in_se_Templates", "");

    myCell.AddInnerHTMLElement(mySelect);
    mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);

    // Read once; templateName and selectedTemplate are still called for each option in the loop.
    int n = GetModel().numTemplates();

    // Option -1 is the "no template" entry
    for (int i = -1; i < n; i++)
    {
      HTMLOption myOption = new HTMLOption(XPConvert.ToString(i));

      mySelect.AddInnerHTMLElement(myOption);
      myOption.AddInnerHTMLString(i == -1 ? this.m_asOwner.GetString(1724, "ptmsgs_portaladminmsgs") : XPHttpUtility.HtmlEncode(GetModel().templateName(i)));

      if (i == GetModel().selectedTemplate()) {
        myOption.SetSelected(true);
      }
    }

    myComment = new HTMLComment("End: DisplayTemplateSelectionBody AuthSourceMainView");
    result.AddInnerHTMLElement(myComment);
  }

  /**
   * Section header from message 94.
   */
  protected void DisplayTemplateSelectionHeader(HTMLElementCollection result)
  {
    result.AddInnerHTMLElement(super.GetHeaderView(this.m_asOwner.GetString(94, "ptmsgs_portaladminmsgs")));
  }

  /**
   * Returns a display name for an admin folder id. Id 0 returns message 110 without touching the
   * session. Otherwise the folder is opened through the admin catalog of the user session and its
   * localized name is returned. Any exception falls back to message 111, a colon and the id; for
   * example, id 42 gives message 111 followed by ": 42".
   */
  protected String folderName(int id)
  {
    String result = this.m_asOwner.GetString(110, "ptmsgs_portaladminmsgs");

    if (id != 0)
    {
      IPTSession ptSession = (IPTSession)this.m_asOwner.GetUserSession();
      try
      {
        IPTAdminFolder ptFolder = ptSession.GetAdminCatalog().OpenAdminFolder(id, false);
        result = ptFolder.GetLocalizedName();
      }
      catch (Exception e)
      {
        result = this.m_asOwner.GetString(111, "ptmsgs_portaladminmsgs") + ": " + XPConvert.ToString(id);
      }
    }
    return result;
  }

  /**
   * Typed view of the inherited model; the cast throws ClassCastException if m_model is of another
   * type.
   */
  protected IAuthSourceModelRO GetModel()
  {
    return (IAuthSourceModelRO)this.m_model;
  }
}
