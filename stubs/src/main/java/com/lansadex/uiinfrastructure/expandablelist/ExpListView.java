// Stand-in for the platform's ExpListView, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.expandablelist;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * The view of an expandable list: title, action bar (add, delete), column headers (sort links),
 * one row per item (check box, the subclass's cells from GetHTMLForRow, move arrows), the empty
 * list message, the list's hidden inputs and its script functions. The form is "mainform" and
 * actions post with postToSelf(n).
 */
public abstract class ExpListView extends EditorView
{
    public static final String PAGINATION_NAME = "in_hi_ExpListPagination";
    public static final String PAGINATION_PAGE = "in_hi_ExpListPage";

    protected IExpListModelRO GetListModel()
    {
        return (IExpListModelRO) m_model;
    }

    public HTMLElement Display()
    {
        IExpListModelRO model = GetListModel();
        HTMLElementCollection result = new HTMLElementCollection();
        String strTitle = model.GetSectionTitle();
        if (null != strTitle && !strTitle.isEmpty())
        {
            result.AddInnerHTMLElement(GetHeaderView(strTitle));
        }
        if (null != model.GetTableInstructions())
        {
            HTMLSpan instructions = new HTMLSpan();
            instructions.SetStyleClass(PTStyleClass.LIST_TEXT);
            instructions.AddInnerHTMLEncodedString(model.GetTableInstructions());
            result.AddInnerHTMLElement(instructions);
        }
        if (!model.GetIsListReadOnly())
        {
            AddIfNotNull(result, GetHTMLForActionBar());
        }
        AddIfNotNull(result, GetHTMLBelowActionBar());
        result.AddInnerHTMLElement(GetHTMLForList());
        result.AddInnerHTMLElement(new HTMLInput(4, model.GetUniqueString("in_hi_ColumnID"), ""));
        result.AddInnerHTMLElement(new HTMLInput(4, model.GetUniqueString("in_hi_RowIndex"), ""));
        result.AddInnerHTMLElement(new HTMLInput(4, model.GetUniqueString("in_hi_MoveAction"), ""));
        return result;
    }

    private static void AddIfNotNull(HTMLElement parent, HTMLElement child)
    {
        if (null != child)
        {
            parent.AddInnerHTMLElement(child);
        }
    }

    protected boolean GetShowCheckBoxes()
    {
        return !GetListModel().GetIsListReadOnly() && !GetListModel().IsCheckBoxesDisabled();
    }

    /** The table of rows, with its header row, pages and empty message. */
    protected HTMLTable GetHTMLForList()
    {
        IExpListModelRO model = GetListModel();
        IPTGrowableSortedArrayWrapperRO items = model.GetReadOnlyItems();
        HTMLTable table = new HTMLTable();
        table.SetWidth("100%");
        table.SetBorder("0");
        table.SetCellPadding("0");
        table.SetCellSpacing("0");
        table.AddInnerHTMLElement(GetHTMLForColumnHeaders());
        if (0 == items.GetCount())
        {
            HTMLTableRow row = new HTMLTableRow();
            HTMLTableCell cell = new HTMLTableCell();
            cell.SetColSpan(String.valueOf(GetNumColumnsSpanned()));
            cell.SetStyleClass(PTStyleClass.LIST_TEXT);
            cell.AddInnerHTMLEncodedString(null == model.GetEmptyListMessage() ? "" : model.GetEmptyListMessage());
            row.AddInnerHTMLElement(cell);
            table.AddInnerHTMLElement(row);
            return table;
        }
        int nFirst = 0;
        int nLast = items.GetCount() - 1;
        if (model instanceof ExpListModel && ((ExpListModel) model).GetIsPaginationEnabled())
        {
            nFirst = ((ExpListModel) model).GetPaginationLower();
            nLast = ((ExpListModel) model).GetPaginationUpper();
        }
        for (int i = nFirst; i <= nLast; i++)
        {
            HTMLTableRow row = new HTMLTableRow();
            if (GetShowCheckBoxes())
            {
                AddIfNotNull(row, GetHTMLForCheckBox(i));
            }
            AddIfNotNull(row, GetHTMLForRow(items, i));
            SetRowStyle(row, i, nLast);
            table.AddInnerHTMLElement(row);
        }
        if (model instanceof ExpListModel && ((ExpListModel) model).GetIsPaginationEnabled())
        {
            AddIfNotNull(table, GetHTMLForPageLinks((ExpListModel) model));
        }
        return table;
    }

    protected int GetNumColumnsSpanned()
    {
        int n = GetShowCheckBoxes() ? 1 : 0;
        for (Object[] col : GetListModel().GetArrExpListColInfo())
        {
            n += (col.length > 3 && null != col[3]) ? Math.max(1, ExpListModel.ParseInt(col[3].toString(), 1)) : 1;
        }
        return Math.max(1, n);
    }

    /** The header row: the check-all box, then each column's header (a sort link when sortable). */
    protected HTMLTableRow GetHTMLForColumnHeaders()
    {
        IExpListModelRO model = GetListModel();
        HTMLTableRow row = new HTMLTableRow();
        if (GetShowCheckBoxes())
        {
            HTMLTableCell cell = new HTMLTableCell();
            cell.SetWidth("20");
            cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
            HTMLInput checkAll = new HTMLInput(2, model.GetUniqueString("in_cb_CheckAll"));
            checkAll.SetOnClick(model.GetUniqueString("CheckRows") + "();");
            cell.AddInnerHTMLElement(checkAll);
            row.AddInnerHTMLElement(cell);
        }
        for (Object[] col : model.GetArrExpListColInfo())
        {
            HTMLTableCell cell = new HTMLTableCell();
            cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
            cell.SetNoWrap(!model.GetWrapColumnHeaders());
            if (col.length > 2 && null != col[2])
            {
                cell.SetWidth(col[2].toString());
            }
            if (col.length > 3 && null != col[3])
            {
                cell.SetColSpan(col[3].toString());
            }
            String strHeader = (col.length > 1 && null != col[1]) ? col[1].toString() : "";
            boolean bSortable = col.length > 4 && Boolean.TRUE.equals(col[4]);
            if (bSortable && !strHeader.isEmpty())
            {
                int nColumnID = ((Integer) col[0]).intValue();
                HTMLAnchor anchor = new HTMLAnchor("#");
                if (nColumnID == model.GetMainColumnSort())
                {
                    anchor.SetOnClick("postToSelf('" + model.GetUniqueInt(ExpListModel.ACTION_REVERSE_SORT) + "'); return false;");
                    anchor.AddInnerHTMLEncodedString(strHeader);
                    anchor.AddInnerHTMLString(1 == model.GetMainColumnSortDirection() ? "&nbsp;&#9650;" : "&nbsp;&#9660;");
                }
                else
                {
                    anchor.SetOnClick(model.GetUniqueString("SortBy") + "('" + nColumnID + "'); return false;");
                    anchor.AddInnerHTMLEncodedString(strHeader);
                }
                cell.AddInnerHTMLElement(anchor);
            }
            else
            {
                cell.AddInnerHTMLEncodedString(strHeader);
            }
            row.AddInnerHTMLElement(cell);
        }
        return row;
    }

    /** Previous / next links under a list shown a page at a time. */
    protected HTMLTableRow GetHTMLForPageLinks(ExpListModel model)
    {
        int nPages = model.GetPageCount();
        if (nPages <= 1)
        {
            return null;
        }
        int nPage = model.GetCurrentPage();
        HTMLTableRow row = new HTMLTableRow();
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetColSpan(String.valueOf(GetNumColumnsSpanned()));
        cell.SetStyleClass(PTStyleClass.LIST_TEXT);
        cell.SetAlign("right");
        String strName = model.GetPaginationName();
        if (nPage > 0)
        {
            HTMLAnchor previous = new HTMLAnchor("#");
            previous.SetOnClick("expListGoToPage('" + strName + "', " + (nPage - 1) + ", " + model.GetUniqueInt(0) + "); return false;");
            previous.AddInnerHTMLString("&lt;&lt;");
            cell.AddInnerHTMLElement(previous);
        }
        cell.AddInnerHTMLString("&nbsp;" + (nPage + 1) + " / " + nPages + "&nbsp;");
        if (nPage < nPages - 1)
        {
            HTMLAnchor next = new HTMLAnchor("#");
            next.SetOnClick("expListGoToPage('" + strName + "', " + (nPage + 1) + ", " + model.GetUniqueInt(0) + "); return false;");
            next.AddInnerHTMLString("&gt;&gt;");
            cell.AddInnerHTMLElement(next);
        }
        row.AddInnerHTMLElement(cell);
        return row;
    }

    protected void SetRowStyle(HTMLTableRow row, int nRowIndex, int nLastVisibleRow)
    {
        row.SetStyleClass(PTStyleClass.LIST_TEXT);
    }

    /** The cells of one row: by default each shown column's value. */
    public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO saData, int nRowIndex)
    {
        HTMLElementCollection cells = new HTMLElementCollection();
        for (Object[] col : GetListModel().GetArrExpListColInfo())
        {
            HTMLTableCell cell = new HTMLTableCell();
            cell.SetStyleClass(PTStyleClass.LIST_TEXT);
            Object value = saData.GetItem(nRowIndex, ((Integer) col[0]).intValue());
            cell.AddInnerHTMLEncodedString(null == value ? "" : value.toString());
            cells.AddInnerHTMLElement(cell);
        }
        if (GetListModel().GetEnableMoveRowActions())
        {
            cells.AddInnerHTMLElement(GetHTMLForMoveRowActions(nRowIndex));
        }
        return cells;
    }

    protected HTMLTableCell GetHTMLForCheckBox(int nRowIndex)
    {
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetAlign("center");
        cell.SetVAlign("middle");
        cell.SetStyleClass(PTStyleClass.LIST_TEXT);
        HTMLInput input = new HTMLInput(2, GetListModel().GetUniqueString("in_cb_DelRow"), GetListModel().GetDeleteIconAlt());
        input.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
        input.SetValue(String.valueOf(nRowIndex));
        cell.AddInnerHTMLElement(input);
        return cell;
    }

    /** Arrows that move the row to the top, up, down and to the bottom. */
    protected HTMLTableCell GetHTMLForMoveRowActions(int nRowIndex)
    {
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetNoWrap(true);
        cell.SetAlign("right");
        cell.SetStyleClass(PTStyleClass.LIST_TEXT);
        String strFunction = GetListModel().GetUniqueString("MoveRow");
        String[] labels = { "&#8676;", "&#8593;", "&#8595;", "&#8677;" };
        for (int nMove = ExpListModel.MOVE_TOP; nMove <= ExpListModel.MOVE_BOTTOM; nMove++)
        {
            HTMLAnchor anchor = new HTMLAnchor("#");
            anchor.SetOnClick(strFunction + "('" + nMove + "', '" + nRowIndex + "'); return false;");
            anchor.AddInnerHTMLString(labels[nMove - 1]);
            cell.AddInnerHTMLElement(anchor);
            cell.AddInnerHTMLString("&nbsp;");
        }
        return cell;
    }

    /** The bar over the list: the add action and, with rows, the delete action. */
    protected HTMLTable GetHTMLForActionBar()
    {
        HTMLTable table = new HTMLTable();
        table.SetBorder("0");
        table.SetCellPadding("0");
        table.SetCellSpacing("0");
        table.SetWidth("100%");
        HTMLTableRow row = new HTMLTableRow();
        row.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
        table.AddInnerHTMLElement(row);
        row.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());
        if (!GetListModel().IsAddButtonDisabled())
        {
            AddIfNotNull(row, GetHTMLForAddAction());
            row.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());
        }
        if (0 != GetListModel().GetReadOnlyItems().GetCount() && !GetListModel().IsCheckBoxesDisabled())
        {
            AddIfNotNull(row, GetHTMLForDeleteAction());
        }
        AddHTMLToActionBar(row);
        HTMLTableCell filler = new HTMLTableCell();
        filler.SetWidth("100%");
        filler.SetHeight("25");
        filler.AddInnerHTMLString("&nbsp;");
        row.AddInnerHTMLElement(filler);
        return table;
    }

    protected void AddHTMLToActionBar(HTMLTableRow row)
    {
    }

    protected HTMLTable GetHTMLBelowActionBar()
    {
        return null;
    }

    protected HTMLTableCell GetHTMLForEmptyCellInActionBar()
    {
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetHeight("25");
        cell.AddInnerHTMLString("&nbsp;");
        return cell;
    }

    protected HTMLTableCell GetActionCell(PTImageType img, String strLabel, String strOnClick)
    {
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetHeight("25");
        cell.SetNoWrap(true);
        cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
        HTMLAnchor anchor = new HTMLAnchor("#");
        anchor.SetOnClick(strOnClick);
        if (null != img)
        {
            anchor.AddInnerHTMLElement(GetIconImage(img));
        }
        HTMLSpan span = new HTMLSpan();
        span.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
        span.AddInnerHTMLEncodedString(null == strLabel ? "" : strLabel);
        anchor.AddInnerHTMLElement(span);
        cell.AddInnerHTMLElement(anchor);
        return cell;
    }

    protected HTMLTableCell GetHTMLForAddAction()
    {
        return GetActionCell(GetListModel().GetAddIcon(), GetListModel().GetAddLabel(), "postToSelf('" + GetListModel().GetUniqueInt(ExpListModel.ACTION_ADD) + "'); return false;");
    }

    protected HTMLTableCell GetHTMLForDeleteAction()
    {
        String strLabel = m_asOwner.GetString(59, "ptmsgs_infrastructure");
        return GetActionCell(GetListModel().GetDeleteIcon(), strLabel, GetListModel().GetUniqueString("DeleteRows") + "(); return false;");
    }

    /** The icon of an action or row; lists with icon rows show it through their GetHTMLForIcon. */
    protected HTMLImg GetIconImage(PTImageType img)
    {
        HTMLImg image = (HTMLImg) UIConstructFactory.GetConstruct(img, true, m_asOwner).GetHTMLElement();
        image.SetAlt("");
        image.SetAlign("absmiddle");
        return image;
    }

    public HTMLElement GetHeaderViewHelper(AActivitySpace asOwner, String strTitle)
    {
        return HeaderTable(strTitle);
    }

    /** The list's script: sort, delete (with its check), check all, move and the empty check. */
    public HTMLScript DisplayJavascript()
    {
        IExpListModelRO model = GetListModel();
        StringBuilder sb = new StringBuilder();
        sb.append("function ").append(model.GetUniqueString("SortBy")).append("(varColumnID)\n{\n");
        sb.append("  document.mainform.").append(model.GetUniqueString("in_hi_ColumnID")).append(".value = varColumnID;\n");
        sb.append("  postToSelf('").append(model.GetUniqueInt(ExpListModel.ACTION_SORT)).append("');\n}\n");
        sb.append("function ").append(model.GetUniqueString("CountCheckedRows")).append("()\n{\n");
        sb.append("  var frm = document.mainform; var nTotal = 0;\n");
        sb.append("  for (var i = 0; i < frm.elements.length; i++)\n  {\n");
        sb.append("    if (frm.elements[i].name == '").append(model.GetUniqueString("in_cb_DelRow")).append("' && frm.elements[i].checked) nTotal++;\n  }\n");
        sb.append("  return nTotal;\n}\n");
        sb.append("function ").append(model.GetUniqueString("DeleteRows")).append("()\n{\n");
        sb.append("  if (0 == ").append(model.GetUniqueString("CountCheckedRows")).append("())\n  {\n");
        sb.append("    alert('").append(JSHelper.escapeJS(m_asOwner.GetString(60, "ptmsgs_infrastructure"))).append("');\n    return;\n  }\n");
        if (null != model.GetDelRowConfirmMsg())
        {
            sb.append("  if (!confirm('").append(JSHelper.escapeJS(model.GetDelRowConfirmMsg())).append("')) return;\n");
        }
        sb.append("  postToSelf('").append(model.GetUniqueInt(ExpListModel.ACTION_DELETE)).append("');\n}\n");
        sb.append("function ").append(model.GetUniqueString("CheckRows")).append("()\n{\n");
        sb.append("  var frm = document.mainform;\n");
        sb.append("  var bValue = frm.").append(model.GetUniqueString("in_cb_CheckAll")).append(".checked;\n");
        sb.append("  for (var i = 0; i < frm.elements.length; i++)\n  {\n");
        sb.append("    if (frm.elements[i].name == '").append(model.GetUniqueString("in_cb_DelRow")).append("') frm.elements[i].checked = bValue;\n  }\n}\n");
        if (model.GetEnableMoveRowActions())
        {
            sb.append("function ").append(model.GetUniqueString("MoveRow")).append("(varMoveAction, varRowIndex)\n{\n");
            sb.append("  document.mainform.").append(model.GetUniqueString("in_hi_RowIndex")).append(".value = varRowIndex;\n");
            sb.append("  document.mainform.").append(model.GetUniqueString("in_hi_MoveAction")).append(".value = varMoveAction;\n");
            sb.append("  postToSelf('").append(model.GetUniqueInt(ExpListModel.ACTION_MOVE)).append("');\n}\n");
        }
        if (null != model.GetAlertMessageForEmptyList())
        {
            sb.append("function ").append(model.GetUniqueString("CheckEmptyList")).append("()\n{\n");
            if (0 == model.GetReadOnlyItems().GetCount())
            {
                sb.append("  alert('").append(JSHelper.escapeJS(model.GetAlertMessageForEmptyList())).append("');\n  return false;\n");
            }
            else
            {
                sb.append("  return true;\n");
            }
            sb.append("}\n");
        }
        HTMLScript script = new HTMLScript("text/javascript");
        script.AddInnerHTMLString(sb.toString());
        return script;
    }

    /** The hidden inputs that the page links of paged lists fill. */
    public static HTMLElement GetHiddenInputsForPagination()
    {
        HTMLElementCollection inputs = new HTMLElementCollection();
        inputs.AddInnerHTMLElement(new HTMLInput(4, PAGINATION_NAME, ""));
        inputs.AddInnerHTMLElement(new HTMLInput(4, PAGINATION_PAGE, ""));
        return inputs;
    }

    /** The script of the page links: names the list and page, then posts. */
    public static HTMLElement GetJavaScriptsForPagination(AActivitySpace asOwner)
    {
        HTMLScript script = new HTMLScript("text/javascript");
        script.AddInnerHTMLString("function expListGoToPage(strName, nPage, nAction)\n{\n"
            + "  document.mainform." + PAGINATION_NAME + ".value = strName;\n"
            + "  document.mainform." + PAGINATION_PAGE + ".value = nPage;\n"
            + "  postToSelf(nAction);\n}\n");
        return script;
    }
}
