/*
 * Renders the admin editor page for a best bet: a search-string input, an ordered list of target
 * objects, and a search box with results for finding more targets. Display builds one outer table
 * whose first row holds the trigger instructions and the target list and whose second row holds
 * the search area. Per-target controls are named by position (1 to GetNumTargets), and
 * DisplayJavascript emits client functions that look up those same checkbox names, so both must be
 * built from the same model state. Move and delete actions post back to the page through
 * postToSelf with numeric codes that the repost handling interprets.
 */
package com.lansadex.portalpages.admin.editors.bestbets;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.search.IBaseSearchResultModelRO;
import com.lansadex.portaluiinfrastructure.search.SearchUIUtility;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * View class for editing "best bet" objects.
 * 
 * @see EditorView
 */
public class BestBetEditorView
  extends EditorView
{
  /**
   * Logger for the Portal_Admin component; Display uses it to record a rendering failure before
   * rethrowing it.
   */
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.bestbets.BestBetEditorView");
  /**
   * Same text that GetName returns, so changing one without the other makes them disagree.
   */
  public static final String STR_MVC_CLASS_NAME = "BestBetEditorView";
  /**
   * Form name of the search-string text box; AddTriggerInstructions repeats this value as a
   * literal, so both must change together.
   */
  public static final String SEARCH_STRING_SETTING = "in_tx_searchstring";
  public static final String ADD_TARGET_BUTTON = "in_bu_addtarget";
  /**
   * Name of the header checkbox that toggles every per-target delete checkbox; the generated
   * DoToggleAllDeletes script looks for this exact name.
   */
  public static final String DEL_ALLTARGET_CB = "in_cb_delalltarg";
  /**
   * Prefix of each per-target delete checkbox name; GetCBName and the generated script append the
   * 1-based position to it.
   */
  public static final String DEL_TARGET_CB = "in_cb_deltarg";
  public static final String NBSP = "&nbsp;";
  
  /**
   * Factory hook that returns a new, separate view instance each time rather than this one.
   */
  public Object Create()
  {
    return new BestBetEditorView();
  }
  
  @Override
  public HTMLElement Display()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    
    IBestBetModelRO bbModel = (IBestBetModelRO)this.m_model;
    IBaseSearchResultModelRO searchModel = (IBaseSearchResultModelRO)this.m_asOwner.GetModel("SearchResult");
    try
    {
      HTMLTable myTable = new HTMLTable();
      myTable.SetWidth("100%");
      myTable.SetBorder("0");
      myTable.SetCellPadding("5");
      myTable.SetCellSpacing("0");
      result.AddInnerHTMLElement(myTable);
      
      HTMLTableRow myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      
      HTMLTableCell myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      
      // Trigger instructions and the target list share one cell, so they stack vertically above
      // the search area.
      AddTriggerInstructions(myCell, bbModel);
      
      AddBestBets(myCell, bbModel, searchModel);
      
      
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      
      AddSearchBoxAndResults(myCell, bbModel, searchModel);
      
      return result;
    }
    catch (Exception e)
    {
      log.Error(e, e.getMessage());
      throw XPException.GetInstance(e);
    }    
  }
  
  /**
   * Returns the same text as STR_MVC_CLASS_NAME.
   */
  public String GetName()
  {
    return "BestBetEditorView";
  }
  
  /**
   * Positions are 1-based. A list with a single target allows no moves at all. Otherwise only
   * position 1 cannot move up: with 3 targets, ids 2 and 3 return true and id 1 returns false.
   */
  protected boolean CanMoveUp(int id)
  {
    IBestBetModelRO bbModel = (IBestBetModelRO)this.m_model;
    int numTargets = bbModel.GetNumTargets();
    if (numTargets == 1) {
      return false;
    }
    return id > 1;
  }
  
  /**
   * Mirrors CanMoveUp: with 3 targets, ids 1 and 2 return true and id 3, the last, returns false.
   * A single target returns false.
   */
  protected boolean CanMoveDown(int id)
  {
    IBestBetModelRO bbModel = (IBestBetModelRO)this.m_model;
    int numTargets = bbModel.GetNumTargets();
    if (numTargets == 1) {
      return false;
    }
    return id < numTargets;
  }
  
  /**
   * Adds four controls in the order top, up, down, bottom, padded by non-breaking spaces. Top and
   * up both depend on CanMoveUp and down and bottom on CanMoveDown, so the first row shows
   * disabled top/up icons and the last row disabled down/bottom icons. Each enabled control posts
   * the code that BestBetRepostControl returns for that action and position.
   */
  protected void CreateButtons(HTMLTableCell holder, int id)
  {
    holder.AddInnerHTMLString("&nbsp;");
    
    HTMLElement moveElement = CreateMoveElement(BestBetRepostControl.GetMoveTopCode(id), GetTopArrow(CanMoveUp(id)), this.m_asOwner.GetString(2396, "ptmsgs_portaladminmsgs"), CanMoveUp(id));
    
    holder.AddInnerHTMLElement(moveElement);
    
    moveElement = CreateMoveElement(BestBetRepostControl.GetMoveUpCode(id), GetUpArrow(CanMoveUp(id)), this.m_asOwner.GetString(2397, "ptmsgs_portaladminmsgs"), CanMoveUp(id));
    
    holder.AddInnerHTMLElement(moveElement);
    
    moveElement = CreateMoveElement(BestBetRepostControl.GetMoveDownCode(id), GetDownArrow(CanMoveDown(id)), this.m_asOwner.GetString(2398, "ptmsgs_portaladminmsgs"), CanMoveDown(id));
    
    holder.AddInnerHTMLElement(moveElement);
    
    moveElement = CreateMoveElement(BestBetRepostControl.GetMoveBottomCode(id), GetBottomArrow(CanMoveDown(id)), this.m_asOwner.GetString(2399, "ptmsgs_portaladminmsgs"), CanMoveDown(id));
    
    holder.AddInnerHTMLElement(moveElement);
    
    holder.AddInnerHTMLString("&nbsp;");
  }
  
  /**
   * This and the next three helpers pick the normal or the greyed icon variant, so a disabled move
   * still takes up space in the row.
   */
  protected PTImageType GetTopArrow(boolean enabled)
  {
    if (enabled) {
      return PTImageType.ICON_ARROW_TOP;
    }
    return PTImageType.ICON_ARROW_TOP_DISABLED;
  }
  
  protected PTImageType GetUpArrow(boolean enabled)
  {
    if (enabled) {
      return PTImageType.ICON_ARROW_UP;
    }
    return PTImageType.ICON_ARROW_UP_DISABLED;
  }
  
  protected PTImageType GetDownArrow(boolean enabled)
  {
    if (enabled) {
      return PTImageType.ICON_ARROW_DOWN;
    }
    return PTImageType.ICON_ARROW_DOWN_DISABLED;
  }
  
  protected PTImageType GetBottomArrow(boolean enabled)
  {
    if (enabled) {
      return PTImageType.ICON_ARROW_BOTTOM;
    }
    return PTImageType.ICON_ARROW_BOTTOM_DISABLED;
  }
  
  /**
   * Always builds a 15x20 image with altText as its alt text. When disabled, the bare image is
   * returned with no link, so clicking it does nothing. When enabled, the image is wrapped in an
   * anchor to "#" whose onclick calls postToSelf with the given code, and altText is also set as
   * the anchor's pre-comment.
   */
  protected HTMLElement CreateMoveElement(int postToSelfCode, PTImageType imageType, String altText, boolean enabled)
  {
    HTMLImg image = SearchUIUtility.GetImage(this.m_asOwner, imageType, altText, "15", "20");
    if (!enabled) {
      return image;
    }
    HTMLAnchor retval = new HTMLAnchor("#");
    retval.SetOnClick("postToSelf(" + postToSelfCode + ");");
    retval.SetPreComment(altText);
    retval.AddInnerHTMLElement(image);
    return retval;
  }
  
  /**
   * Adds a header bar, an instruction paragraph and a single-row table holding the search-string
   * input, with spacers of 10, 5, 5 and 10 pixels between the pieces.
   */
  protected void AddTriggerInstructions(HTMLElement container, IBestBetModelRO bbModel)
  {
    HTMLElement spacer = SearchUIUtility.makeSpacer(this.m_asOwner, "10");
    container.AddInnerHTMLElement(spacer);
    
    HTMLTable myTable = new HTMLTable();
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellPadding("0");
    myTable.SetCellSpacing("0");
    container.AddInnerHTMLElement(myTable);
    
    HTMLTableRow myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);
    myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
    
    HTMLTableCell myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetHeight("20");
    myCell.SetWidth("100%");
    myCell.SetVAlign("middle");
    myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
    
    HTMLSpan mySpan = new HTMLSpan();
    mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
    mySpan.AddInnerHTMLString(this.m_asOwner.GetString(2392, "ptmsgs_portaladminmsgs"));
    myCell.AddInnerHTMLElement(mySpan);
    
    // Narrow 10-pixel filler cell at the right end of the header bar; the same pattern closes the
    // header in AddBestBets.
    myCell = new HTMLTableCell();
    myCell.AddInnerHTMLString("&nbsp;");
    myCell.SetWidth("10");
    myRow.AddInnerHTMLElement(myCell);
    
    spacer = SearchUIUtility.makeSpacer(this.m_asOwner, "5");
    container.AddInnerHTMLElement(spacer);
    
    myTable = new HTMLTable();
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellPadding("5");
    myTable.SetCellSpacing("0");
    container.AddInnerHTMLElement(myTable);
    
    myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);
    myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
    
    myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetWidth("100%");
    myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
    myCell.AddInnerHTMLString(this.m_asOwner.GetString(2393, "ptmsgs_portaladminmsgs"));
    
    spacer = SearchUIUtility.makeSpacer(this.m_asOwner, "5");
    container.AddInnerHTMLElement(spacer);
    
    myTable = new HTMLTable();
    container.AddInnerHTMLElement(myTable);
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellPadding("5");
    myTable.SetCellSpacing("0");
    
    myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);
    myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
    
    myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetNoWrap(true);
    myCell.SetWidth("100%");
    myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
    
    // The input is created with an empty value and then filled from the model, so a re-rendered
    // page shows the stored search string.
    HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, "in_tx_searchstring", "");
    myCell.AddInnerHTMLElement(myInput);
    
    myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
    myInput.SetValue(bbModel.GetSearchString());
    // Caps user input at 255 characters on the client; the visible width is 30 characters.
    myInput.SetMaxLength(255);
    myInput.SetSize(30);
    
    spacer = SearchUIUtility.makeSpacer(this.m_asOwner, "10");
    container.AddInnerHTMLElement(spacer);
  }
  
  /**
   * Builds three stacked tables: a section header, an action bar with the delete control, and the
   * target list. With zero targets, the list table holds only its column-header row.
   */
  protected void AddBestBets(HTMLElement container, IBestBetModelRO bbModel, IBaseSearchResultModelRO searchModel)
  {
    HTMLTable myTable = new HTMLTable();
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellPadding("0");
    myTable.SetCellSpacing("0");
    container.AddInnerHTMLElement(myTable);
    
    HTMLTableRow myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);
    myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
    
    HTMLTableCell myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetHeight("20");
    myCell.SetWidth("100%");
    myCell.SetVAlign("middle");
    myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
    
    HTMLSpan mySpan = new HTMLSpan();
    mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
    mySpan.AddInnerHTMLString(this.m_asOwner.GetString(2394, "ptmsgs_portaladminmsgs"));
    myCell.AddInnerHTMLElement(mySpan);
    
    myCell = new HTMLTableCell();
    myCell.AddInnerHTMLString("&nbsp;");
    myCell.SetWidth("10");
    myRow.AddInnerHTMLElement(myCell);
    
    myTable = new HTMLTable();
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellPadding("0");
    myTable.SetCellSpacing("0");
    container.AddInnerHTMLElement(myTable);
    
    myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);
    myRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
    
    myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetHeight("25");
    myCell.SetNoWrap(true);
    myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
    
    // Always true, so CreateDeleteElement here always returns a clickable link.
    boolean enabled = true;
    
    // The 25x25 delete icon calls CheckTargetsAndDelete, which only posts back if at least one
    // target checkbox is checked.
    HTMLElement el = CreateDeleteElement(PTImageType.ACTION_DELETE, this.m_asOwner.GetString(2450, "ptmsgs_portaladminmsgs"), "25", "25", enabled);
    
    myCell.AddInnerHTMLElement(el);
    myCell.SetWidth("25");
    
    myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetHeight("25");
    myCell.SetNoWrap(true);
    // One-pixel divider cell between the delete button and the filler cell that takes the rest of
    // the bar width.
    myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
    HTMLElement spacer = SearchUIUtility.makeSpacer(this.m_asOwner, "1");
    
    myCell.AddInnerHTMLElement(spacer);
    
    myCell = new HTMLTableCell();
    myCell.AddInnerHTMLString("&nbsp;");
    myCell.SetWidth("100%");
    myCell.SetHeight("25");
    myRow.AddInnerHTMLElement(myCell);
    
    int numTargets = bbModel.GetNumTargets();
    
    myTable = new HTMLTable();
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellPadding("0");
    myTable.SetCellSpacing("2");
    container.AddInnerHTMLElement(myTable);
    
    myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);
    myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
    
    myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
    myCell.SetAlign("center");
    myCell.SetVAlign("top");
    myCell.SetWidth("20");
    
    // Toggle-all checkbox in the column header. Its onclick calls the DoToggleAllDeletes function
    // emitted by DisplayJavascript.
    HTMLInput checkB = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, "in_cb_delalltarg", "");
    checkB.SetOnClick("DoToggleAllDeletes();");
    myCell.AddInnerHTMLElement(checkB);
    
    myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
    myCell.SetHeight("20");
    myCell.SetWidth("95%");
    myCell.AddInnerHTMLString(this.m_asOwner.GetString(2448, "ptmsgs_portaladminmsgs"));
    
    myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
    myCell.SetHeight("20");
    myCell.SetWidth("5%");
    myCell.SetColSpan("1");
    myCell.AddInnerHTMLString(this.m_asOwner.GetString(2449, "ptmsgs_portaladminmsgs"));
    
    // Empty header cell above the column that holds each row's move buttons.
    myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
    myCell.SetHeight("20");
    myCell.SetWidth("5%");
    myCell.SetColSpan("1");
    
    // j runs from 1 to numTargets inclusive, matching the 1-based ids used by CanMoveUp,
    // CanMoveDown, GetCBName and the generated script.
    for (int j = 1; j <= numTargets; j++)
    {
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      // Odd positions use the first list style and even positions the second, so target 1 gets
      // ONE, target 2 gets TWO, and so on.
      myRow.SetStyleClass(j % 2 == 1 ? PTStyleClass.LIST_ITEM_ONE_BG : PTStyleClass.LIST_ITEM_TWO_BG);
      
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetAlign("center");
      myCell.SetVAlign("top");
      myCell.SetWidth("20");
      myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
      
      // The checkbox name encodes the row position, e.g. "in_cb_deltarg2" for the second target.
      checkB = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, GetCBName(j), "");
      
      myCell.AddInnerHTMLElement(checkB);
      
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
      myCell.SetHeight("20");
      myCell.SetWidth("95%");
      // Only the first target carries the top-best-bet icon. Later rows get a 16x16 spacer image
      // instead, so the target names stay aligned.
      if (j == 1)
      {
        HTMLImg iconTBB = SearchUIUtility.GetImage(this.m_asOwner, PTImageType.ICON_SEARCH_TOPBESTBET, this.m_asOwner.GetString(1866, "ptmsgs_portalbrowsingmsgs"), "16", "16");
        
        myCell.AddInnerHTMLElement(iconTBB);
      }
      else
      {
        HTMLImg iconSpacer = SearchUIUtility.GetImage(this.m_asOwner, PTImageType.SPACER, "", "16", "16");
        
        myCell.AddInnerHTMLElement(iconSpacer);
      }
      // The target name is HTML-encoded before it is inserted as raw inner HTML, so markup
      // characters in names are shown as text.
      myCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(bbModel.GetTargetName(j)));
      
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
      myCell.SetHeight("20");
      myCell.SetWidth("5%");
      myCell.SetAlign("middle");
      myCell.SetVAlign("center");
      // Shows the 1-based position as plain text.
      myCell.AddInnerHTMLString(j + "");
      
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
      myCell.SetAlign("right");
      myCell.SetVAlign("center");
      myCell.SetNoWrap(true);
      
      // The move buttons for this row are built from the same position j.
      CreateButtons(myCell, j);
    }
    bbModel.GetMaxTargets();
  }
  
  /**
   * Appends the position to the delete-checkbox prefix: id 3 gives "in_cb_deltarg3".
   * DisplayJavascript builds the identical names, so the two formats must stay in step.
   */
  protected String GetCBName(int id)
  {
    return "in_cb_deltarg" + XPConvert.ToString(id);
  }
  
  /**
   * Adds an instruction line, then a labelled row holding the output of the owner's
   * "SearchBoxView". The results table is appended only after the search model reports it is
   * initialized, so before the first search no results area is rendered.
   */
  protected void AddSearchBoxAndResults(HTMLElement container, IBestBetModelRO bbModel, IBaseSearchResultModelRO searchModel)
  {
    HTMLTable myTable = new HTMLTable();
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellPadding("5");
    myTable.SetCellSpacing("0");
    container.AddInnerHTMLElement(myTable);
    
    HTMLTableRow myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);
    myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
    
    HTMLTableCell myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetWidth("100%");
    myCell.SetHeight("25");
    myCell.SetVAlign("middle");
    myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
    
    myCell.AddInnerHTMLString(this.m_asOwner.GetString(2395, "ptmsgs_portaladminmsgs"));
    
    HTMLElement spacer = SearchUIUtility.makeSpacer(this.m_asOwner, "5");
    container.AddInnerHTMLElement(spacer);
    
    myTable = new HTMLTable();
    container.AddInnerHTMLElement(myTable);
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellPadding("5");
    myTable.SetCellSpacing("0");
    
    myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);
    myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
    
    myCell = new HTMLTableCell();
    myCell.SetNoWrap(true);
    myRow.AddInnerHTMLElement(myCell);
    HTMLSpan mySpan = new HTMLSpan();
    myCell.AddInnerHTMLElement(mySpan);
    mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
    mySpan.AddInnerHTMLString(this.m_asOwner.GetString(2455, "ptmsgs_portaladminmsgs"));
    
    myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetNoWrap(true);
    myCell.SetWidth("100%");
    myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
    
    // The search box markup comes entirely from the sibling view registered on the owner under
    // this name.
    HTMLElement sbView = this.m_asOwner.GetView("SearchBoxView").Display();
    myCell.AddInnerHTMLElement(sbView);
    if (searchModel.IsInitialized())
    {
      myTable = new HTMLTable();
      myTable.SetWidth("100%");
      myTable.SetBorder("0");
      myTable.SetCellPadding("0");
      myTable.SetCellSpacing("0");
      container.AddInnerHTMLElement(myTable);
      
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
      
      myCell = new HTMLTableCell();
      // The results cell spans three columns even though this row contains only this one cell.
      myCell.SetColSpan("3");
      myRow.AddInnerHTMLElement(myCell);
      HTMLElement resView = this.m_asOwner.GetView("SearchResultsView").Display();
      myCell.AddInnerHTMLElement(resView);
    }
  }
  
  /**
   * Same link-or-image pattern as CreateMoveElement, but with a caller-supplied size. When
   * enabled, the onclick runs the client-side check instead of posting a code directly.
   */
  protected HTMLElement CreateDeleteElement(PTImageType imageType, String altText, String width, String height, boolean enabled)
  {
    HTMLImg image = SearchUIUtility.GetImage(this.m_asOwner, imageType, altText, width, height);
    if (!enabled) {
      return image;
    }
    HTMLAnchor retval = new HTMLAnchor("#");
    retval.SetOnClick("CheckTargetsAndDelete();");
    retval.SetPreComment(altText);
    retval.AddInnerHTMLElement(image);
    
    return retval;
  }
  
  @Override
  public HTMLScript DisplayJavascript()
  {
    try
    {
      XPStringBuilder sb = new XPStringBuilder("");
      
      sb.Append("\n\nfunction DoToggleAllDeletes() {\n");
      IBestBetModelRO bbModel = (IBestBetModelRO)this.m_model;
      int numTargets = bbModel.GetNumTargets();
      sb.Append("    var fElem = document.mainform;\n");
      sb.Append("    var feLen = fElem.elements.length;\n");
      sb.Append("    var checkVal = false;\n");
      // The first loop reads the toggle-all checkbox state into checkVal. If several elements had
      // that name, the last one scanned would win.
      sb.Append("    for (var i = 0; i < feLen; i++) {\n");
      sb.Append("        if (fElem.elements[i].name == '" + "in_cb_delalltarg" + "') {\n");
      sb.Append("            checkVal = fElem.elements[i].checked;\n");
      sb.Append("        }\n");
      sb.Append("    }\n");
      sb.Append("    for (var i = 0; i < feLen; i++) {\n");
      // For 2 targets this emits "if (... == 'in_cb_deltarg1') {...}" followed by "else if (... ==
      // 'in_cb_deltarg2') {...}". With 0 targets the element loop has an empty body and nothing is
      // toggled.
      for (int j = 1; j <= numTargets; j++)
      {
        sb.Append("    " + (j > 1 ? "else " : "") + "if (fElem.elements[i].name == '" + "in_cb_deltarg" + XPConvert.ToString(j) + "') {\n");
        sb.Append("        fElem.elements[i].checked = checkVal;\n");
        sb.Append("    }\n");
      }
      sb.Append("    }\n");
      sb.Append("    return true;\n");
      sb.Append("}\n");
      
      sb.Append("\n\nfunction CheckTargetsAndDelete() {\n");
      sb.Append("    var fElem = document.mainform;\n");
      sb.Append("    var feLen = fElem.elements.length;\n");
      sb.Append("    var bCanDelete = false;\n");
      sb.Append("    for (var i = 0; i < feLen; i++) {\n");
      // Builds the same name chain as above, but here it only records whether any per-target
      // checkbox is checked.
      for (int j = 1; j <= numTargets; j++)
      {
        sb.Append("    " + (j > 1 ? "else " : "") + "if (fElem.elements[i].name == '" + "in_cb_deltarg" + XPConvert.ToString(j) + "') {\n");
        sb.Append("        if(fElem.elements[i].checked) bCanDelete = true;\n");
        
        sb.Append("    }\n");
      }
      sb.Append("    }\n");
      sb.Append("    if(bCanDelete) {\n");
      // Posts code 11 back to the page once at least one target is selected. Otherwise the user
      // gets a localized alert and the function returns false.
      sb.Append("        postToSelf(11);\n");
      sb.Append("        return true;\n");
      sb.Append("    }\n");
      sb.Append("    else\n");
      sb.Append("    {\n");
      sb.Append("        alert('" + this.m_asOwner.GetString(2577, "ptmsgs_portaladminmsgs") + "');\n");
      sb.Append("        return false;\n");
      sb.Append("    }\n");
      sb.Append("}\n");
      
      // The generated source is added as one inner string of a script element with type
      // "text/javaScript".
      HTMLScript script = new HTMLScript("text/javaScript");
      script.AddInnerHTMLString(sb.ToString());
      
      return script;
    }
    catch (Exception e)
    {
      throw XPException.GetInstance(e);
    }
  }
}
