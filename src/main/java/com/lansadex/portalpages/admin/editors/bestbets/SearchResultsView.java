/*
 * Builds the HTML for a search-results page where a user picks best-bet targets: a header, an
 * instruction or limit notice, a results table with one row per displayable item, and a pagination
 * footer. Init must run before Display, because it stores the search model and the owning activity
 * space, and takes the "BestBet" model from that owner. For each row, Display checks whether the
 * result already matches a best-bet target and draws either an add checkbox or a checked remove
 * checkbox. The script from DisplayJavascript puts the clicked index into the hidden
 * in_hi_add_delete field and posts with code 12 for add or 11 for remove.
 */
package com.lansadex.portalpages.admin.editors.bestbets;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.search.ISearchResultModelRO;
import com.lansadex.portaluiinfrastructure.search.PaginationView;
import com.lansadex.portaluiinfrastructure.search.SearchUIUtility;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLB;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class SearchResultsView
  implements IView
{
  /**
   * Used only in Display's catch block, to log an HTMLException before it is rethrown.
   */
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.bestbets.SearchResultsView");
  /**
   * Holds the same text as the literal that Display uses for checkboxes on already-selected rows;
   * Display uses the literal and not this constant, so editing one does not change the other.
   */
  protected static final String HTMLINPUT_CB_NULL = "in_cb_null";
  public static final String HTMLINPUT_SELECT_BUTTON = "in_bu_selectitem";
  
  /**
   * Returns a new instance with no models set, so Init has to be called on it before Display.
   */
  public Object Create()
  {
    return new SearchResultsView();
  }
  
  public HTMLElement Display()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    try
    {
      HTMLElement spacer = SearchUIUtility.makeSpacer(m_asOwner, "10");
      result.AddInnerHTMLElement(spacer);
      
      HTMLTable table = new HTMLTable();
      result.AddInnerHTMLElement(table);
      table.SetWidth("100%");
      table.SetBorder("0");
      table.SetCellPadding("0");
      table.SetCellSpacing("0");
      
      HTMLTableRow row = new HTMLTableRow();
      table.AddInnerHTMLElement(row);
      row.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
      
      HTMLTableCell cell = new HTMLTableCell();
      row.AddInnerHTMLElement(cell);
      cell.SetWidth("100%");
      cell.SetHeight("20");
      cell.SetVAlign("middle");
      
      HTMLSpan span = new HTMLSpan();
      span.SetStyleClass(PTStyleClass.OBJECT_HEADER);
      span.AddInnerHTMLString(m_asOwner.GetString(2406, "ptmsgs_portaladminmsgs"));
      cell.AddInnerHTMLElement(span);
      
      // A second, 10-wide header cell that holds only a non-breaking space, which leaves a gap at
      // the right of the title.
      cell = new HTMLTableCell();
      cell.SetWidth("10");
      cell.AddInnerHTMLString("&nbsp;");
      
      row.AddInnerHTMLElement(cell);
      
      spacer = SearchUIUtility.makeSpacer(m_asOwner, "10");
      result.AddInnerHTMLElement(spacer);
      
      table = new HTMLTable();
      result.AddInnerHTMLElement(table);
      table.SetWidth("100%");
      table.SetBorder("0");
      table.SetCellPadding("5");
      table.SetCellSpacing("0");
      
      row = new HTMLTableRow();
      table.AddInnerHTMLElement(row);
      row.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
      
      cell = new HTMLTableCell();
      row.AddInnerHTMLElement(cell);
      cell.SetHeight("25");
      cell.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
      // Below the maximum, the instruction text is shown; at the limit it is replaced by a bold
      // message. For example, with a maximum of 5 and 5 targets, the bold notice appears.
      if (_bbModel.GetNumTargets() < _bbModel.GetMaxTargets())
      {
        cell.AddInnerHTMLString(m_asOwner.GetString(2407, "ptmsgs_portaladminmsgs"));
      }
      else
      {
        HTMLB bold = new HTMLB();
        cell.AddInnerHTMLElement(bold);
        bold.AddInnerHTMLString(m_asOwner.GetString(169, "ptmsgs_portaladminmsgs"));
      }

      table = new HTMLTable();
      table.SetCellPadding("2");
      table.SetCellSpacing("2");
      table.SetWidth("100%");
      result.AddInnerHTMLElement(table);

      // DoAddClicked and DoRemoveClicked write into this field before posting. It starts empty, so
      // a post that comes from elsewhere carries no index.
      HTMLInput hiddenAddDel = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_add_delete", "in_hi_add_delete", "");
      hiddenAddDel.SetValue("");
      result.AddInnerHTMLElement(hiddenAddDel);

      // Until the search model is initialized, only the header, the notice and the hidden field
      // are rendered.
      if (this._searchModel.IsInitialized())
      {
        row = new HTMLTableRow();
        table.AddInnerHTMLElement(row);
        
        // The displayable count is the number of rows drawn on this page. The total counts items
        // across all pages and decides between the "no results" row and the column headers.
        int numDisplayableResults = this._searchModel.GetNumDisplayableItems();
        int totalResults = this._searchModel.GetTotalItems();
        if (0 == totalResults)
        {
          row.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
          
          cell = new HTMLTableCell();
          row.AddInnerHTMLElement(cell);
          cell.SetColSpan("4");
          cell.SetHeight("25");
          cell.SetStyleClass(PTStyleClass.OBJECT_HEADER);
          cell.AddInnerHTMLString(m_asOwner.GetString(174, "ptmsgs_portaladminmsgs"));
        }
        else
        {
          row.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
          
          cell = new HTMLTableCell();
          cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
          cell.SetAlign("middle");
          cell.SetHeight("20");
          cell.AddInnerHTMLString(m_asOwner.GetString(2451, "ptmsgs_portaladminmsgs"));
          row.AddInnerHTMLElement(cell);
          
          cell = new HTMLTableCell();
          cell.SetColSpan("2");
          cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
          cell.AddInnerHTMLString(m_asOwner.GetString(2453, "ptmsgs_portaladminmsgs"));
          row.AddInnerHTMLElement(cell);
          
          cell = new HTMLTableCell();
          cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
          cell.AddInnerHTMLString(m_asOwner.GetString(2454, "ptmsgs_portaladminmsgs"));
          row.AddInnerHTMLElement(cell);
        }
        // This uses equality, while the notice above uses <. Add boxes are disabled exactly when
        // the target count reaches the maximum.
        boolean disable = this._bbModel.GetNumTargets() == this._bbModel.GetMaxTargets();
        for (int j = 0; j < numDisplayableResults; j++)
        {
          row = new HTMLTableRow();
          table.AddInnerHTMLElement(row);
          // Even rows (0, 2, 4...) get LIST_ITEM_TWO_BG and odd rows get LIST_ITEM_ONE_BG, which
          // alternates the shading starting from the first row.
          if (0 == j % 2) {
            row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
          } else {
            row.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
          }
          cell = new HTMLTableCell();
          row.AddInnerHTMLElement(cell);
          cell.SetStyleClass(PTStyleClass.LIST_TEXT);
          cell.SetAlign("center");
          cell.SetVAlign("top");
          
          // A result of 0 means the row matches no target. A positive value is the 1-based
          // position of the matching target and is used below as the remove index.
          int index = itemIsAlreadySelectedIndex(j);

          if (index == 0)
          {
            HTMLInput cb = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, "in_cb_selectedItem", "in_cb_selectedItem", "");
            // The value and the click handler carry the row's index on this page; the third row
            // sends '2'. The handler returns false, so the box does not toggle itself, and the
            // page is redrawn after the post.
            cb.SetValue(XPConvert.ToString(j));
            cb.SetOnClick("DoAddClicked('" + j + "'); return false;");
            cb.SetDisabled(disable);
            cell.AddInnerHTMLElement(cb);
          }
          else
          {
            HTMLInput cb = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, "in_cb_null", "in_cb_null", "");
            cb.SetChecked(true);
            // Here the target index is passed, not the row index. What in_hi_add_delete means
            // therefore depends on whether the post code is 11 or 12.
            cb.SetOnClick("DoRemoveClicked('" + index + "'); return false;");
            cell.AddInnerHTMLElement(cb);
          }
          
          cell = new HTMLTableCell();
          row.AddInnerHTMLElement(cell);
          cell.SetStyleClass(PTStyleClass.LIST_TEXT);
          cell.SetAlign("center");
          cell.SetVAlign("top");
          
          // The cast expects the search model's icon to be an HTMLImg. Any other type throws a
          // ClassCastException, which the HTMLException handler does not catch.
          HTMLImg icon = (HTMLImg)this._searchModel.GetResultIcon(j);
          icon.SetAlign("absmiddle");
          icon.SetBorder("0");
          cell.AddInnerHTMLElement(icon);
          
          cell = new HTMLTableCell();
          cell.SetVAlign("top");
          row.AddInnerHTMLElement(cell);
          cell.SetStyleClass(PTStyleClass.LIST_TEXT);
          
          // The name is encoded once and used both as the bold link text and as the link title.
          String resultName = XPHttpUtility.HtmlEncode(this._searchModel.GetResultName(j));
          HTMLAnchor anchor = this._searchModel.GetResultClickthroughURL(j, false);
          anchor.SetTarget("_blank");
          
          HTMLB bold = new HTMLB();
          anchor.AddInnerHTMLElement(bold);
          bold.AddInnerHTMLString(resultName);
          
          anchor.SetTitle(resultName);
          
          cell.AddInnerHTMLElement(anchor);
          
          // A null KWIC or path skips both its line break and its text. KWIC is added as given,
          // while the path is HTML-encoded and wrapped in italics.
          String kwic = this._searchModel.GetKWIC(j);
          if (null != kwic)
          {
            cell.AddInnerHTMLElement(new HTMLBr());
            cell.AddInnerHTMLString(kwic);
          }
          String path = this._searchModel.GetResultPath(j);
          if (null != path)
          {
            cell.AddInnerHTMLElement(new HTMLBr());
            cell.AddInnerHTMLString("<i>");
            cell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(path));
            cell.AddInnerHTMLString("</i>");
          }
          cell = new HTMLTableCell();
          row.AddInnerHTMLElement(cell);
          cell.SetStyleClass(PTStyleClass.LIST_TEXT);
          cell.SetNoWrap(true);
          cell.SetVAlign("top");
          // Uses the cached formatter, so the search model is asked for it only on the first row.
          cell.AddInnerHTMLString(GetDateFormat().Format(this._searchModel.GetResultLastModified(j)));
        }
        // The footer is drawn only when there are results. An empty 25-high cell sits first,
        // followed by a right-aligned cell spanning three columns that holds the pagination
        // controls.
        if (0 < totalResults)
        {
          row = new HTMLTableRow();
          table.AddInnerHTMLElement(row);
          row.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
          
          cell = new HTMLTableCell();
          row.AddInnerHTMLElement(cell);
          cell.SetHeight("25");
          
          cell = new HTMLTableCell();
          row.AddInnerHTMLElement(cell);
          cell.SetColSpan("3");
          cell.SetStyleClass(PTStyleClass.OBJECT_HEADER);
          cell.SetAlign("right");
          cell.AddInnerHTMLElement(PaginationView.DisplayPagination(this._searchModel, this.m_asOwner));
        }
      }
      return result;
    }
    catch (HTMLException e)
    {
      // The error is logged and then wrapped, so callers see an XPException rather than the
      // HTMLException.
      log.Error(e, e.getMessage());
      throw XPException.GetInstance(e);
    }
  }
  
  /**
   * Emits two functions that differ only in the post code. Each scans every element of
   * document.mainform, sets the value of any element named in_hi_add_delete, and calls postToSelf
   * with 12 for add or 11 for remove. The page must have a form named mainform and a postToSelf
   * function.
   */
  public HTMLScript DisplayJavascript()
  {
    XPStringBuilder sb = new XPStringBuilder(1000);
    HTMLScript script = new HTMLScript("text/javaScript");
    
    sb.Append("\nfunction DoAddClicked(varInputVal) {\n");
    sb.Append("    var fElem = document.mainform;\n");
    sb.Append("    var feLen = fElem.elements.length;\n");
    sb.Append("    for (var i = 0; i < feLen; i++) {\n");
    sb.Append("        if (fElem.elements[i].name == 'in_hi_add_delete') {\n");
    sb.Append("            fElem.elements[i].value = varInputVal;\n");
    sb.Append("        }\n");
    sb.Append("    }\n");
    sb.Append("    postToSelf(12);\n");
    sb.Append("}\n");
    sb.Append("\n\nfunction DoRemoveClicked(varInputVal) {\n");
    sb.Append("    var fElem = document.mainform;\n");
    sb.Append("    var feLen = fElem.elements.length;\n");
    sb.Append("    for (var i = 0; i < feLen; i++) {\n");
    sb.Append("        if (fElem.elements[i].name == 'in_hi_add_delete') {\n");
    sb.Append("            fElem.elements[i].value = varInputVal;\n");
    sb.Append("        }\n");
    sb.Append("    }\n");
    sb.Append("    postToSelf(11);\n");
    sb.Append("}\n");
    script.AddInnerHTMLString(sb.ToString());
    return script;
  }
  
  private static final String EMPTY = "";
  /**
   * Same string that GetName returns.
   */
  public static final String STR_MVC_CLASS_NAME = "SearchResultsView";
  protected AActivitySpace m_asOwner;
  protected IBestBetModelRO _bbModel;
  protected ISearchResultModelRO _searchModel;
  /**
   * Stays null until GetDateFormat first fills it; it is kept for the life of the view.
   */
  protected XPDateFormat _dateFormat = null;
  
  public String GetName()
  {
    return "SearchResultsView";
  }
  
  /**
   * The passed model must implement ISearchResultModelRO, and the owner's "BestBet" model must
   * implement IBestBetModelRO, or a ClassCastException is thrown. Display reads both fields, so
   * Init has to come first.
   */
  public void Init(IModelRO model, AActivitySpace parent)
  {
    this._searchModel = ((ISearchResultModelRO)model);
    this.m_asOwner = parent;
    
    this._bbModel = ((IBestBetModelRO)this.m_asOwner.GetModel("BestBet"));
  }
  
  // Returns the 1-based index of the matching best bet target, or 0 if the result is not yet selected.
  private int itemIsAlreadySelectedIndex(int itemIdx)
  {
    // Both id and app are dereferenced below, so the search model has to return non-null values
    // for them.
    String id = this._searchModel.GetResultBestBetKey(itemIdx);
    String app = this._searchModel.GetResultApp(itemIdx);
    int numTargets = this._bbModel.GetNumTargets();
    // Targets are numbered from 1 up to and including numTargets, and both the id and the app must
    // match. The first match wins: with 3 targets and a match at the second, the method returns 2.
    for (int j = 1; j <= numTargets; j++) {
      if ((id.equals(this._bbModel.GetTargetId(j))) && (app.equals(this._bbModel.GetTargetApp(j)))) {
        return j;
      }
    }
    return 0;
  }
  
  protected XPDateFormat GetDateFormat()
  {
    // The format is fetched from the search model once per view and reused on later calls.
    if (this._dateFormat == null) {
      this._dateFormat = this._searchModel.GetDateFormat(this.m_asOwner);
    }
    return this._dateFormat;
  }
}
