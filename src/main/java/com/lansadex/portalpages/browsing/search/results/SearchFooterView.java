package com.lansadex.portalpages.browsing.search.results;

import com.lansadex.portaluiinfrastructure.search.PaginationView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/** The footer for a search with multiple pages of results. */
public class SearchFooterView extends SearchResultView
{
    /** The name of this class for debugging purposes */
    public static final String STR_MVC_CLASS_NAME = "SearchFooterView";

    /**
    * Create a new view object.
    * @see com.lansadex.uiinfrastructure.activityspace.IView#Create()
    */
    public Object Create()
    {
        return new SearchFooterView();
    }

    /**
    * Show the page controls only if there is more than one page and, outside 508 mode, only one group.
    * @see com.lansadex.portalpages.browsing.search.results.SearchResultView#DisplaySearchView()
    */
    public HTMLElement DisplaySearchView()
    {
        // No footer when all results fit on one page. For example, 20 items at 20 per page returns
        // null; 21 items shows pagination.
        if (_model.GetTotalItems() <= _model.GetItemsPerPage())
        {
            return null;
        }
        // Outside 508 mode, a search with more than one result group gets no footer from this
        // view.
        if (false == is508()
                && _model.GetNumResultGroups() > 1)
        {
            return null;
        }
        HTMLTable table = new HTMLTable();
        table.SetCellSpacing("0");
        table.SetCellPadding("3");
        table.SetWidth("100%");
        HTMLTableRow row = new HTMLTableRow();
        table.AddInnerHTMLElement(row);
        HTMLTableCell cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        // 508 mode uses left-aligned 508-style pagination. Otherwise standard pagination is
        // right-aligned.
        if (is508())
        {
            row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
            cell.SetAlign("left");
            cell.SetStyleClass(PTStyleClass.LIST_TEXT);
            cell.AddInnerHTMLElement(PaginationView.Display508StylePagination(_model, m_asOwner));
        }
        else
        {
            row.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            cell.SetHeight("25");
            cell.SetVAlign("middle");
            cell.SetAlign("right");
            cell.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
            cell.AddInnerHTMLElement(PaginationView.DisplayPagination(_model, m_asOwner));
        }

        return table;
    }

    /**
    * @return The name of this class for debugging purposes
    * @see com.lansadex.uiinfrastructure.activityspace.IView#GetName()
    */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
}
