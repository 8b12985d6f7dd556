/*
 * Renders an editable filter query as HTML and emits the script its buttons rely on. Display reads
 * clauses and statements from the model's filter iterator and builds one query table per clause,
 * plus the action buttons from MakeButtons, an optional text search box and global elements.
 * DisplayJavascript produces the matching script. Both methods pick the JavaScript-driven
 * DynamicQueryTable or the repost-driven RepostQueryTable from the same flag. The protected
 * setters configure layout before rendering, and SetError records problems found during Display so
 * QueryContainsValidationProblemsOnRender can report them afterwards.
 */
package com.lansadex.portalpages.common.search;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.filter.FilterForm;
import com.lansadex.portaluiinfrastructure.filter.IFilterIteratorContainerRO;
import com.lansadex.portaluiinfrastructure.filter.IFilterIteratorRO;
import com.lansadex.portaluiinfrastructure.filter.QueryCondition;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerVersionMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.uiinfrastructure.statichelpers.ImgSvrURLHelper;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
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
import com.lansadex.xpshared.jsutil.JSRegistry;

public abstract class FilterView
  extends EditorLikeView
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.search.FilterView");
  private HTMLElement _textboxLabel = null;
  private String _addClauseLabel = null;
  private String _addConditionLabel = null;
  private String _propertyLabel = null;
  private String _removeClauseLabel = null;
  private String _removeConditionLabel = null;
  private String _viewTitle = "";
  private String _width = "100%";
  private boolean _allowSubclauses = true;
  private boolean _errorsNextToTextBoxes = false;
  private boolean _putTextSearchAboveButtons = false;
  private boolean _useJavascriptStatementButtons = true;
  private boolean _useCheckboxLayout = false;
  private boolean _addTestButton = false;
  private String _testButtonScript = "";
  private String _testButtonOnClickScript = "";
  /**
   * Set by SetError and reset at the start of each Display, so it reflects only the most recent
   * render.
   */
  private boolean m_bAtLeastOneErrorOccurred = false;
  private boolean _showSearchBox = true;
  /**
   * Action number written into the postToSelf call that DisplayJavascript generates.
   */
  private int _repostAction;
  /**
   * Passed to every query table as its size. In repost mode without subclauses it is also the
   * statement count at which the add-condition button is hidden.
   */
  private int m_tablesize = 10;
  
  public HTMLElement Display()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    // Cleared here so errors from an earlier render are not reported for this one.
    m_bAtLeastOneErrorOccurred = false;
    IFilterIteratorRO model = ((IFilterIteratorContainerRO)m_model).GetFilterIterator();
    
    // Locale and time zone come from the user's personal settings and fall back to the platform
    // defaults when unset; they feed the PageMgr used by the date pickers.
    String locale = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLocale", m_asOwner);
    String timezone = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strTimeZone", m_asOwner);
    
    XPLocale xpLocale = null;
    XPTimeZone xpTimeZone = null;
    if (null != locale) {
      xpLocale = new XPLocale(locale);
    } else {
      xpLocale = XPLocale.GetDefault();
    }
    if (null != timezone) {
      xpTimeZone = XPTimeZone.GetTimeZone(timezone);
    } else {
      xpTimeZone = XPTimeZone.GetCurrentTimeZone();
    }
    String strImageServerBaseURL = ImgSvrURLHelper.GetInstance().GetRootURL(m_asOwner.GetIsSecuredSpace());
    PageMgr pageMgr = new PageMgr(m_asOwner.GetAccessStyle(), xpLocale, xpTimeZone, strImageServerBaseURL, ConfigHelper.GetPortalImageServerConnectionURL(m_asOwner));
    
    JSRegistry ptJSRegistry = JSRegistry.GetRegistry(strImageServerBaseURL, ConfigHelper.GetPortalImageServerConnectionURL(m_asOwner));
    JSDateTimePickerMgr dtPickerMgr = new JSDateTimePickerMgr(ptJSRegistry, new JSDatePickerVersionMgr(), pageMgr);
    
    // The date-time picker manager is registered before any query table is rendered, because every
    // addTableToCollection call receives both dtPickerMgr and pageMgr.
    pageMgr.RegisterComponentMgr(dtPickerMgr);
    try
    {
      result.AddInnerHTMLElement(dtPickerMgr.GetJSIncludes());
      // _viewTitle starts as an empty string rather than null, so a header is added unless a
      // subclass calls SetViewTitle(null).
      if (null != _viewTitle) {
        result.AddInnerHTMLElement(super.GetHeaderView(_viewTitle, false));
      }
      HTMLElementCollection buttons = MakeButtons();
      boolean shownButtonsYet = false;
      HTMLTable buttonTable = new HTMLTable();
      HTMLTableRow myRow = null;
      HTMLTableCell myCell = null;
      // In the default layout the buttons go at the top now, either as an action bar in JavaScript
      // mode or under a plain heading row in repost mode. In the other layout they are wrapped in
      // buttonTable and added only later, at the end or inside a property-label row.
      if (!_putTextSearchAboveButtons)
      {
        if (_useJavascriptStatementButtons)
        {
          result.AddInnerHTMLElement(HTMLConstructHelpers.GetActionBar(buttons, "FilterView", m_asOwner));
        }
        else
        {
          HTMLTable table = new HTMLTable();
          table.SetWidth("100%");
          table.SetBorder("0");
          table.SetCellPadding("0");
          table.SetCellSpacing("0");
          HTMLTableRow row = new HTMLTableRow();
          row.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
          
          table.AddInnerHTMLElement(row);
          HTMLTableCell cell = new HTMLTableCell();
          row.AddInnerHTMLElement(cell);
          
          cell.SetWidth("100%");
          cell.SetHeight("20");
          cell.SetVAlign("middle");
          cell.SetStyleClass(PTStyleClass.OBJECT_HEADER);
          HTMLSpan span = new HTMLSpan();
          span.AddInnerHTMLString(m_asOwner.GetString(743, "ptmsgs_portalcommonmsgs"));
          cell.AddInnerHTMLElement(span);
          
          result.AddInnerHTMLElement(table);
          
          result.AddInnerHTMLElement(buttons);
        }
        shownButtonsYet = true;
      }
      else
      {
        buttonTable.SetWidth(_width);
        buttonTable.SetBorder("0");
        buttonTable.SetCellPadding("5");
        buttonTable.SetCellSpacing("0");
        
        myRow = new HTMLTableRow();
        buttonTable.AddInnerHTMLElement(myRow);
        
        myRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
        
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        
        HTMLBr br = new HTMLBr();
        myCell.AddInnerHTMLElement(br);
        myCell.AddInnerHTMLElement(buttons);
        br = new HTMLBr();
        myCell.AddInnerHTMLElement(br);
      }
      // The error span is added to the output before the clause loop runs; SetError then appends
      // messages to it as problems are found. It is not added when errors are shown next to text
      // boxes.
      HTMLSpan errorSpan = new HTMLSpan();
      if ((GetDoValidation()) && (!_errorsNextToTextBoxes))
      {
        errorSpan.SetStyleClass(PTStyleClass.ALERT_ERROR_TEXT);
        result.AddInnerHTMLElement(errorSpan);
      }
      if (_showSearchBox)
      {
        // The spacer separates the search box from buttons that were already placed above it, so
        // it is skipped when the buttons come later.
        if (!_putTextSearchAboveButtons) {
          result.AddInnerHTMLElement(EditorView.GetShortSpacerTable());
        }
        String strLang = XPConvert.ToString(PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", m_asOwner));
        if (_useJavascriptStatementButtons) {
          DynamicQueryTable.AddTopLevelSearchBoxAndOperator(model.GetTextSearchString(), model.GetTopLevelAllMustPass(), !_allowSubclauses, _textboxLabel, result, strLang);
        } else {
          RepostQueryTable.AddTopLevelSearchBoxAndOperator(model.GetTextSearchString(), model.GetTopLevelAllMustPass(), !_allowSubclauses, _textboxLabel, result, strLang, m_asOwner);
        }
      }
      // Hidden input in_hi_isfilterform with value "true" is included in every render.
      HTMLInput he_isaFilterform = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_isfilterform", "");
      he_isaFilterform.SetValue("true");
      result.AddInnerHTMLElement(he_isaFilterform);
      
      // Clauses are numbered from 1. The number becomes each table's id and appears in error
      // messages.
      int groupCount = 0;
      model.SetIteratorToStart();
      // Each pass handles one clause; the clause depth becomes the table's indent offset.
      while (model.GetNextClausePosition())
      {
        boolean Operator = model.GetCurrentClauseOperator();
        
        int offset = model.GetCurrentClauseDepth();
        
        groupCount++;
        IFilterQueryTable queryGroup = null;
        if (_useJavascriptStatementButtons) {
          queryGroup = new DynamicQueryTable(XPConvert.ToString(groupCount), offset, m_asOwner);
        } else {
          queryGroup = new RepostQueryTable(XPConvert.ToString(groupCount), offset, m_asOwner);
        }
        queryGroup.SetAllMustPass(Operator);
        queryGroup.SetTableSize(m_tablesize);
        
        // The blank condition serves as the template for new rows in the table. qc is a separate
        // copy that the iterator fills, so reading statements never alters the template.
        QueryCondition invisibleQuery = model.MakeQueryCondition();
        invisibleQuery.SetSelections(1, 7, "");
        
        queryGroup.SetBlankQueryCondition(invisibleQuery);
        
        QueryCondition qc = invisibleQuery.MakeDuplicate();
        qc.SetVisible(true);
        int itemcounter = 0;
        // qc is reused for every statement, so each one is duplicated into next before loading;
        // otherwise every loaded row would share one object.
        while (model.GetNextStatementAndSetQC(qc))
        {
          itemcounter++;
          QueryCondition next = qc.MakeDuplicate();
          
          // The return value tells whether the model had to add a property to the statement. It is
          // reported as an error only when validation is on.
          boolean bSetPropertyAdded = model.AddSetProperty(next);
          
          queryGroup.loadDefinedQueryCondition(next);
          // A statement whose property is absent from the condition is reported even when
          // GetDoValidation returns false.
          if (!next.ContainsProperty(next.GetStatementProperty()))
          {
            SetError(errorSpan, XPResourceManager.FormatMessage(m_asOwner.GetString(792, "ptmsgs_portalcommonmsgs"), XPConvert.ToString(next.GetStatementProperty())), XPConvert.ToString(groupCount), XPConvert.ToString(itemcounter));
          }
          if (GetDoValidation())
          {
            String strWarning = next.ValidateSelections();
            if (strWarning.length() > 0) {
              SetError(errorSpan, strWarning, XPConvert.ToString(groupCount), XPConvert.ToString(itemcounter));
            }
            if (bSetPropertyAdded) {
              SetError(errorSpan, m_asOwner.GetString(791, "ptmsgs_portalcommonmsgs"), XPConvert.ToString(groupCount), XPConvert.ToString(itemcounter));
            }
          }
        }
        // In single-clause mode the group header is hidden and the property label takes its place.
        // For example, with search-above-buttons set and an empty first clause, the buttons are
        // placed in this row, and shownButtonsYet stops buttonTable being added again at the end.
        if (!_allowSubclauses)
        {
          queryGroup.SetHideGroupHeaderRow(true);
          if (null != _propertyLabel)
          {
            HTMLElementCollection he = new HTMLElementCollection();
            he.AddInnerHTMLString(_propertyLabel);
            if ((_putTextSearchAboveButtons) && (model.GetNumItemsInFirstClause() == 0))
            {
              he.AddInnerHTMLElement(buttons);
              shownButtonsYet = true;
            }
            queryGroup.SetExtraRowBelowGroupHeader(he);
          }
        }
        // Errors are rendered next to text boxes only when validation is on and that layout was
        // chosen.
        queryGroup.addTableToCollection(result, (GetDoValidation()) && (_errorsNextToTextBoxes), dtPickerMgr, pageMgr);
      }
      // With no clauses, one empty group with id "1" is rendered at depth 0 with all-must-pass
      // set. groupCount becomes 1 so the global elements still cover one group.
      if (0 == groupCount)
      {
        groupCount = 1;
        IFilterQueryTable querylist = null;
        if (_useJavascriptStatementButtons) {
          querylist = new DynamicQueryTable("1", 0, m_asOwner);
        } else {
          querylist = new RepostQueryTable("1", 0, m_asOwner);
        }
        querylist.SetAllMustPass(true);
        
        querylist.SetTableSize(m_tablesize);
        
        QueryCondition newQuery = model.MakeQueryCondition();
        newQuery.SetSelections(1, 7, "");
        QueryCondition blankQuery = newQuery.MakeDuplicate();
        querylist.SetBlankQueryCondition(blankQuery);
        
        newQuery.SetVisible(true);
        if (!_allowSubclauses)
        {
          querylist.SetHideGroupHeaderRow(true);
          if (null != _propertyLabel)
          {
            HTMLElementCollection he = new HTMLElementCollection();
            he.AddInnerHTMLString(_propertyLabel);
            if ((_putTextSearchAboveButtons) && (model.GetNumItemsInFirstClause() == 0))
            {
              he.AddInnerHTMLElement(buttons);
              shownButtonsYet = true;
            }
            querylist.SetExtraRowBelowGroupHeader(he);
          }
        }
        querylist.addTableToCollection(result, (GetDoValidation()) && (_errorsNextToTextBoxes), dtPickerMgr, pageMgr);
      }
      // buttonTable is added only when the buttons appeared neither at the top nor inside a
      // property-label row.
      if (!shownButtonsYet) {
        result.AddInnerHTMLElement(buttonTable);
      }
      // The global elements receive the final clause count, which is at least 1.
      DynamicQueryTable.AddGlobalElements("1", groupCount, result);
      
      return result;
    }
    catch (Exception e)
    {
      log.Error(e, "FilterView::Display An error occured when trying to display the HTML.");
      throw new XPException(m_asOwner.GetString(199, "ptmsgs_portalcommonmsgs"), e);
    }
  }
  
  /**
   * Returns the script matching the table type Display rendered. The submit command posts back
   * with the configured action; for example, an action of 5 gives a tab, then "postToSelf(5);" and
   * a newline.
   */
  public HTMLScript DisplayJavascript()
  {
    HTMLScript script = null;
    try
    {
      String submitCommand = "\tpostToSelf(" + XPConvert.ToString(_repostAction) + ");\n";
      if (_useJavascriptStatementButtons) {
        script = (HTMLScript)DynamicQueryTable.GetJavaScript(submitCommand, m_asOwner);
      } else {
        script = (HTMLScript)RepostQueryTable.GetJavaScript(submitCommand);
      }
      // The test script is appended only when the test button is enabled and a script was set.
      // This happens in either mode, although MakeButtons adds the test button itself only in
      // JavaScript mode.
      if ((_addTestButton) && (_testButtonScript != null)) {
        script.AddInnerHTMLString(_testButtonScript);
      }
      return script;
    }
    catch (Exception e)
    {
      log.Error(e, "FilterView::Display An error occured when trying to display the HTML.");
      throw new XPException(m_asOwner.GetString(199, "ptmsgs_portalcommonmsgs"), e);
    }
  }
  
  /**
   * Builds the action buttons. In JavaScript mode it returns the buttons themselves, and clause
   * buttons appear only when subclauses are allowed. In repost mode the condition buttons sit in a
   * one-row action-bar table, and the clause buttons are appended after that table.
   */
  private HTMLElementCollection MakeButtons()
  {
    IFilterIteratorRO model = ((IFilterIteratorContainerRO)m_model).GetFilterIterator();
    HTMLElementCollection result = new HTMLElementCollection();
    String strLang = XPConvert.ToString(PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", m_asOwner));
    if (_useJavascriptStatementButtons)
    {
      result.AddInnerHTMLElement(DynamicQueryTable.GetAddConditionButton(_addConditionLabel, strLang, m_asOwner));
      result.AddInnerHTMLElement(DynamicQueryTable.GetRemoveLastConditionButton(_removeConditionLabel, strLang, m_asOwner));
      if (_allowSubclauses)
      {
        result.AddInnerHTMLElement(DynamicQueryTable.GetAddNewClauseButton(_addClauseLabel, strLang, m_asOwner));
        result.AddInnerHTMLElement(DynamicQueryTable.GetRemoveClauseButton(_removeClauseLabel, strLang, m_asOwner));
      }
      if (_addTestButton) {
        result.AddInnerHTMLElement(DynamicQueryTable.GetTestButton(m_asOwner.GetString(2600, "ptmsgs_portaladminmsgs"), _testButtonOnClickScript, m_asOwner));
      }
    }
    else
    {
      boolean showAddStmtButton = true;
      boolean showRemoveStmtButton = true;
      
      HTMLTable table = new HTMLTable();
      table.SetBorder("0");
      table.SetCellPadding("0");
      table.SetCellSpacing("0");
      table.SetWidth("100%");
      result.AddInnerHTMLElement(table);
      
      HTMLTableRow row = new HTMLTableRow();
      row.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
      table.AddInnerHTMLElement(row);
      // When subclauses are allowed, both condition buttons are always shown. In single-clause
      // mode, remove is hidden when the first clause is empty and add is hidden at the table size.
      // For example, with size 10, 10 statements leave only the remove button.
      if (!_allowSubclauses)
      {
        int numStmts = model.GetNumItemsInFirstClause();
        if (0 == numStmts) {
          showRemoveStmtButton = false;
        }
        if (m_tablesize == numStmts) {
          showAddStmtButton = false;
        }
      }
      if (showAddStmtButton)
      {
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetHeight("25");
        cell.SetNoWrap(true);
        row.AddInnerHTMLElement(cell);
        cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
        cell.AddInnerHTMLElement(RepostQueryTable.GetAddConditionButton(_addConditionLabel, strLang));
        
        // Each visible button cell is followed by a divider cell holding a 1x1 spacer image.
        cell = new HTMLTableCell();
        cell.SetHeight("25");
        cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
        row.AddInnerHTMLElement(cell);
        
        PTConstruct construct = ConstructFactory.GetConstruct(PTImageType.SPACER, true);
        HTMLImg img = (HTMLImg)construct.GetHTMLElement();
        img.SetWidth(XPConvert.ToString(1));
        img.SetHeight("1");
        img.SetAlign("absmiddle");
        cell.AddInnerHTMLElement(img);
      }
      if (showRemoveStmtButton)
      {
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetHeight("25");
        cell.SetNoWrap(true);
        row.AddInnerHTMLElement(cell);
        cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
        cell.AddInnerHTMLElement(RepostQueryTable.GetRemoveLastConditionButton(_removeConditionLabel, strLang));
        
        cell = new HTMLTableCell();
        cell.SetHeight("25");
        cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
        row.AddInnerHTMLElement(cell);
        
        PTConstruct construct = ConstructFactory.GetConstruct(PTImageType.SPACER, true);
        HTMLImg img = (HTMLImg)construct.GetHTMLElement();
        img.SetWidth(XPConvert.ToString(1));
        img.SetHeight("1");
        img.SetAlign("absmiddle");
        cell.AddInnerHTMLElement(img);
      }
      // A full-width filler cell at the end keeps the button cells packed to the left.
      HTMLTableCell cell = new HTMLTableCell();
      cell.SetWidth("100%");
      cell.AddInnerHTMLString("&nbsp;");
      row.AddInnerHTMLElement(cell);
      if (_allowSubclauses)
      {
        result.AddInnerHTMLElement(RepostQueryTable.GetAddNewClauseButton(_addClauseLabel, strLang));
        result.AddInnerHTMLElement(RepostQueryTable.GetRemoveClauseButton(_removeClauseLabel, strLang));
      }
    }
    return result;
  }
  
  /**
   * Meaningful only after Display has run, since the flag is set during rendering.
   */
  public boolean QueryContainsValidationProblemsOnRender()
  {
    return m_bAtLeastOneErrorOccurred;
  }
  
  /**
   * Returns true here. It controls the error span, the selection checks, the set-property warning
   * and errors next to text boxes.
   */
  protected boolean GetDoValidation()
  {
    return true;
  }
  
  protected boolean GetUseJavascriptStatementButtons()
  {
    return _useJavascriptStatementButtons;
  }
  
  protected void SetAddClauseLabel(String label)
  {
    _addClauseLabel = label;
  }
  
  protected void SetAddConditionLabel(String label)
  {
    _addConditionLabel = label;
  }
  
  protected void SetAllowSubclauses(boolean allow)
  {
    _allowSubclauses = allow;
  }
  
  protected void SetErrorsNextToTextBoxes(boolean errorsNextToTextBoxes)
  {
    _errorsNextToTextBoxes = errorsNextToTextBoxes;
  }
  
  protected void SetPropertyLabel(String label)
  {
    _propertyLabel = label;
  }
  
  protected void SetRemoveClauseLabel(String label)
  {
    _removeClauseLabel = label;
  }
  
  protected void SetRemoveConditionLabel(String label)
  {
    _removeConditionLabel = label;
  }
  
  protected void SetRepostAction(int action)
  {
    _repostAction = action;
  }
  
  protected void SetShowSearchBox(boolean show)
  {
    _showSearchBox = show;
  }
  
  /**
   * Sets the table size passed to every query table and the repost-mode limit for the
   * add-condition button.
   */
  protected void SetStatementCount(int size)
  {
    m_tablesize = size;
  }
  
  /**
   * One-way switch: once set, the buttons are no longer rendered at the top of the view.
   */
  protected void SetTextSearchAboveButtons()
  {
    _putTextSearchAboveButtons = true;
  }
  
  protected void SetTextboxLabel(HTMLElement element)
  {
    _textboxLabel = element;
  }
  
  /**
   * Affects both MakeButtons, which adds the test button in JavaScript mode, and
   * DisplayJavascript, which appends _testButtonScript.
   */
  public void SetAddTestButton()
  {
    _addTestButton = true;
  }
  
  protected void SetUseJavascriptStatementButtons(boolean use)
  {
    _useJavascriptStatementButtons = use;
  }
  
  protected void SetViewTitle(String title)
  {
    _viewTitle = title;
  }
  
  protected void SetWidth(String width)
  {
    _width = width;
  }
  
  public void SetUseCheckboxLayout()
  {
    _useCheckboxLayout = true;
  }
  
  public void SetTestButtonScript(String script)
  {
    _testButtonScript = script;
  }
  
  public void SetTestButtonOnClickScript(String script)
  {
    _testButtonOnClickScript = script;
  }
  
  /**
   * Builds its own temporary date-time picker manager from the activity space, separate from the
   * one Display creates, and returns that manager's pre-form content.
   */
  public static HTMLElementCollection GetPagePreFormContent(AActivitySpace asOwner)
  {
    JSDateTimePickerMgr mgr = FilterForm.MakeTempDateTimePickerMgr(asOwner);
    return mgr.GetPagePreFormContent();
  }
  
  /**
   * Always marks that an error occurred. Text is appended only when errors are not shown next to
   * text boxes. With subclauses, the message names both the group and the item, for example group
   * 2 and item 3; without subclauses, only the item number is used.
   */
  private void SetError(HTMLElement _error, String _message, String _groupcnt, String _itemcnt)
  {
    m_bAtLeastOneErrorOccurred = true;
    if (!_errorsNextToTextBoxes)
    {
      if (_allowSubclauses) {
        _error.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(201, "ptmsgs_portalcommonmsgs"), XPConvert.ToString(_groupcnt), XPConvert.ToString(_itemcnt), _message));
      } else {
        _error.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(736, "ptmsgs_portalcommonmsgs"), XPConvert.ToString(_itemcnt), _message));
      }
      _error.AddInnerHTMLElement(new HTMLBr());
    }
  }
}
