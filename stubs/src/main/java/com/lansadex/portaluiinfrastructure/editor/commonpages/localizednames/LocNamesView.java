// Stand-in for the platform's view of an object's localized names, which is not part of this source.
package com.lansadex.portaluiinfrastructure.editor.commonpages.localizednames;

import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * The names of the object in other languages ("LocNames"): one row per language, and an empty
 * row to add one.
 */
public class LocNamesView extends EditorView
{
    public Object Create()
    {
        return new LocNamesView();
    }

    public String GetName()
    {
        return "LocNames";
    }

    public HTMLElement Display()
    {
        ILocNamesModelRO model = (ILocNamesModelRO) m_model;
        HTMLTable table = new HTMLTable();
        table.SetBorder("0");
        table.SetCellPadding("3");
        table.SetCellSpacing("0");
        HTMLTableRow header = new HTMLTableRow();
        for (int nID : new int[] { 420, 417, 418 })
        {
            HTMLTableCell cell = new HTMLTableCell();
            cell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(m_asOwner.GetString(nID, "ptmsgs_portalinfrastructure")));
            header.AddInnerHTMLElement(cell);
        }
        table.AddInnerHTMLElement(header);
        String[][] rows = model.GetLocalizedNames();
        for (int i = 0; i <= rows.length; i++)
        {
            String[] values = (i < rows.length) ? rows[i] : new String[] { "", "", "" };
            HTMLTableRow row = new HTMLTableRow();
            String[] names = { LocNamesModel.INPUT_LOC_LANGUAGE + i, LocNamesModel.INPUT_LOC_NAME + i, LocNamesModel.INPUT_LOC_DESCRIPTION + i };
            for (int c = 0; c < 3; c++)
            {
                HTMLInput input = new HTMLInput(10, names[c], names[c]);
                input.SetValue(values[c]);
                input.SetSize(0 == c ? 8 : 30);
                HTMLTableCell cell = new HTMLTableCell();
                cell.AddInnerHTMLElement(input);
                row.AddInnerHTMLElement(cell);
            }
            table.AddInnerHTMLElement(row);
        }
        return table;
    }
}
