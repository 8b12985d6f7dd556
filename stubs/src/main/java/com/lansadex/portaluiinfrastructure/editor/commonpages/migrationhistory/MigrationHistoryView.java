// Stand-in for the platform's view of an object's migration history, which is not part of this source.
package com.lansadex.portaluiinfrastructure.editor.commonpages.migrationhistory;

import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * The migration history ("MigrationHistory"): the approval box (for administrators, in an editor)
 * and one row per migration with its date, source portal and comment.
 */
public class MigrationHistoryView extends EditorView
{
    public Object Create()
    {
        return new MigrationHistoryView();
    }

    public String GetName()
    {
        return "MigrationHistory";
    }

    public HTMLElement Display()
    {
        IMigrationHistoryModelRO model = (IMigrationHistoryModelRO) m_model;
        HTMLTable table = new HTMLTable();
        table.SetBorder("0");
        table.SetCellPadding("3");
        table.SetCellSpacing("0");
        if (!model.IsStandalone() && model.ShouldDisplayApproval())
        {
            HTMLInput box = new HTMLInput(2, MigrationHistoryPluginModel.INPUT_APPROVED, MigrationHistoryPluginModel.INPUT_APPROVED);
            box.SetValue("1");
            box.SetChecked(model.IsMigrationCheckboxChecked());
            AddRow(table, box, m_asOwner.GetString(2440, "ptmsgs_portaladminmsgs"), null);
        }
        if (0 == model.GetNumHistoryItems())
        {
            AddRow(table, null, m_asOwner.GetString(2441, "ptmsgs_portaladminmsgs"), null);
        }
        for (int i = 0; i < model.GetNumHistoryItems(); i++)
        {
            MigrationHistoryItem item = model.GetHistoryItem(i);
            String strDate = (null == item.GetMigrationDate()) ? "" : item.GetMigrationDate().toString();
            AddRow(table, null, strDate + " " + item.GetSourcePortalUUID(), item.GetComment());
        }
        return table;
    }

    private static void AddRow(HTMLTable table, HTMLElement field, String strText, String strMore)
    {
        HTMLTableRow row = new HTMLTableRow();
        HTMLTableCell cell = new HTMLTableCell();
        if (null != field)
        {
            cell.AddInnerHTMLElement(field);
        }
        cell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strText));
        row.AddInnerHTMLElement(cell);
        if (null != strMore)
        {
            HTMLTableCell more = new HTMLTableCell();
            more.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strMore));
            row.AddInnerHTMLElement(more);
        }
        table.AddInnerHTMLElement(row);
    }
}
