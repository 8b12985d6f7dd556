// Stand-in for the platform's EditorView, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.editor;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * A view of an editor page, bound to a model and its space.
 */
public abstract class EditorView implements IView
{
    protected AActivitySpace m_asOwner;
    protected IModelRO m_model;

    public void Init(IModelRO model, AActivitySpace asOwner)
    {
        m_model = model;
        m_asOwner = asOwner;
    }

    public HTMLElement Display()
    {
        return new HTMLElementCollection();
    }

    public HTMLScript DisplayJavascript()
    {
        return new HTMLScript("text/javascript");
    }

    /** A section header: the title over the section. */
    public HTMLElement GetHeaderView(String strTitle)
    {
        return HeaderTable(strTitle);
    }

    /** The section header table, whatever a subclass makes of GetHeaderView. */
    public static HTMLTable HeaderTable(String strTitle)
    {
        HTMLTable table = new HTMLTable();
        table.SetWidth("100%");
        table.SetBorder("0");
        table.SetCellPadding("3");
        table.SetCellSpacing("0");
        HTMLTableRow row = new HTMLTableRow();
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetStyleClass(com.lansadex.xpshared.htmlconstructs.PTStyleClass.OBJECT_SUBTITLE);
        cell.AddInnerHTMLString(com.lansadex.openfoundation.web.XPHttpUtility.HtmlEncode(null == strTitle ? "" : strTitle));
        row.AddInnerHTMLElement(cell);
        table.AddInnerHTMLElement(row);
        return table;
    }

    public static void AddEmptyRowToTable(HTMLTable table)
    {
        AddEmptyRowToTable(table, "5");
    }

    public static void AddEmptyRowToTable(HTMLTable table, String strHeight)
    {
        HTMLTableRow row = new HTMLTableRow();
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetHeight(strHeight);
        cell.AddInnerHTMLString("&nbsp;");
        row.AddInnerHTMLElement(cell);
        table.AddInnerHTMLElement(row);
    }

    public static void AddEmptyCellToRow(HTMLTableRow row)
    {
        HTMLTableCell cell = new HTMLTableCell();
        cell.AddInnerHTMLString("&nbsp;");
        row.AddInnerHTMLElement(cell);
    }

    /** Vertical space between sections. */
    public static HTMLTable GetSpacerTable()
    {
        return Spacer("15");
    }

    /** A short vertical space. */
    public static HTMLTable GetShortSpacerTable()
    {
        return Spacer("5");
    }

    private static HTMLTable Spacer(String strHeight)
    {
        HTMLTable table = new HTMLTable();
        table.SetWidth("100%");
        table.SetBorder("0");
        table.SetCellPadding("0");
        table.SetCellSpacing("0");
        HTMLTableRow row = new HTMLTableRow();
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetHeight(strHeight);
        row.AddInnerHTMLElement(cell);
        table.AddInnerHTMLElement(row);
        return table;
    }

    /** An empty cell of that width. */
    public static void AddEmptyCellToRow(HTMLTableRow row, String strWidth)
    {
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetWidth(strWidth);
        cell.AddInnerHTMLString("&nbsp;");
        row.AddInnerHTMLElement(cell);
    }
}
