/*
 * Builds the body of a search-results page from the "SearchResult" model held by the owning space.
 * On success it shows a summary cell with a count message, the search term and, when results are
 * paged, the shown range. After that comes the "GroupedResultsView" output and, for ungrouped
 * paged results, the "SearchFooterView". On a search error it shows only the error message in an
 * alert span. Init must run before Display, and its model must be an ObjectSelectionModel, because
 * Display casts to it for the helper that picks message indexes.
 */
package com.lansadex.portalpages.browsing.objectselection;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.search.SearchExecutionError;
import com.lansadex.portaluiinfrastructure.search.SearchResultModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class ObjSelSearch508BodyView implements IView
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),
                               ObjSelSearch508BodyView.class.getName());
  public static final String STR_MVC_CLASS_NAME = "ObjSelSearch508Body";
  private AActivitySpace m_asOwner;
  private IObjectSelectionModelRO m_asModel;

  public HTMLElement Display()
  {
    int first, last;
    HTMLElementCollection collection = new HTMLElementCollection();
    // Looked up by name and cast, so the space must hold a SearchResultModel under "SearchResult".
    SearchResultModel searchModel = (SearchResultModel)m_asOwner.GetModel("SearchResult");
    SearchExecutionError error = searchModel.GetError();

    // A null error means the search succeeded.
    if (null == error) {

      log.Debug("Displaying 508 search results.");

      HTMLTable table = new HTMLTable();
      collection.AddInnerHTMLElement(table);

      table.SetWidth("100%");
      table.SetCellPadding("5");
      table.SetBorder("0");
      table.SetCellSpacing("0");

      HTMLTableRow row = new HTMLTableRow();
      table.AddInnerHTMLElement(row);
      row.SetStyleClass(PTStyleClass.DIR_CONTENT_BG);

      HTMLTableCell cell = new HTMLTableCell();
      row.AddInnerHTMLElement(cell);
      cell.SetVAlign("top");
      cell.SetWidth("100%");
      cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

      int totalItems = searchModel.GetTotalItems();
      String strSearch = searchModel.GetSearchString();
      int drilldownDepth = searchModel.GetDrilldownDepth();
      IObjectSelectionModelHelper helper = ((ObjectSelectionModel)m_asModel).GetSelectionModelHelper();

      // A null term or "*" counts as no search term; the helper supplies the message index, 1 when
      // drilling deeper than one level and 0 otherwise, and the message is filled with the total
      // count.
      if ((null == strSearch)||("*".equals(strSearch))) {
        if (drilldownDepth > 1) {
          cell.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(helper.Get508SearchStringMsgIndex(1), "ptmsgs_portalbrowsingmsgs"), XPConvert.ToString(totalItems)));
        }
        else {
          cell.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(helper.Get508SearchStringMsgIndex(0), "ptmsgs_portalbrowsingmsgs"), XPConvert.ToString(totalItems)));
        }                                                       
      }
      else {
        // The term is HTML-encoded because the formatted message is added as raw HTML.
        cell.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(1775, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(strSearch)));
        cell.AddInnerHTMLElement(new HTMLBr());
  
        // Deeper than one level, the message also names the breadcrumb label at the current depth,
        // encoded the same way.
        if (drilldownDepth > 1)
          cell.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(1780, "ptmsgs_portalbrowsingmsgs"), XPConvert.ToString(totalItems), XPHttpUtility.HtmlEncode(searchModel.GetBreadcrumbLabel(drilldownDepth))));
        else
          cell.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(1774, "ptmsgs_portalbrowsingmsgs"), XPConvert.ToString(totalItems)));
      }

      cell.AddInnerHTMLElement(new HTMLBr());

      // The range appears only when not every item fits, e.g. first 21 with 20 displayable gives
      // "21" to "40".
      if (searchModel.GetNumDisplayableItems() < totalItems) {
        first = searchModel.GetFirstDisplayableItem();
        last = first + searchModel.GetNumDisplayableItems() - 1;
        cell.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(1772, "ptmsgs_portalbrowsingmsgs"), XPConvert.ToString(first), XPConvert.ToString(last)));
      }
      collection.AddInnerHTMLElement(EditorView.GetShortSpacerTable());

      IView groupedResultsView = m_asOwner.GetView("GroupedResultsView");
      collection.AddInnerHTMLElement(groupedResultsView.Display());

      // The footer is added only when results are paged and there are no result groups.
      if (searchModel.GetNumDisplayableItems() < searchModel.GetTotalItems()) {
        if (0 == searchModel.GetNumResultGroups()) {
            IView searchFooterView = m_asOwner.GetView("SearchFooterView");
            collection.AddInnerHTMLElement(searchFooterView.Display());
        }
      }
    }
    else {
      HTMLSpan mySpan = new HTMLSpan();
      collection.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_TEXT);
      mySpan.AddInnerHTMLString(error.GetMessage());
      collection.AddInnerHTMLElement(EditorView.GetShortSpacerTable());
    }

    return collection;
  }


  public HTMLScript DisplayJavascript()
  {
    // This view contributes no script, so callers receive null.
    return null;
  }

  public void Init(IModelRO model, AActivitySpace space)
  {
    m_asOwner = space;
    // A model that is not an IObjectSelectionModelRO fails here with a ClassCastException.
    m_asModel = (IObjectSelectionModelRO)model;
  }

  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }

  public Object Create()
  {
    // The new instance needs Init before Display.
    return new ObjSelSearch508BodyView();
  }
}
