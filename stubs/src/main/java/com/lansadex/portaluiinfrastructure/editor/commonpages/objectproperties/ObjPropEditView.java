// Stand-in for the platform's ObjPropEditView, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.objectproperties;

import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * The object's property values ("ObjPropEdit"): one field per value.
 */
public class ObjPropEditView extends EditorView
{
    public Object Create()
    {
        return new ObjPropEditView();
    }

    public String GetName()
    {
        return "ObjPropEdit";
    }

    public HTMLElement Display()
    {
        Object[][] values = ((ObjPropModel) m_model).GetPropertyValues();
        HTMLTable table = new HTMLTable();
        table.SetBorder("0");
        table.SetCellPadding("3");
        for (int i = 0; i < values.length; i++)
        {
            HTMLTableRow row = new HTMLTableRow();
            HTMLTableCell label = new HTMLTableCell();
            label.AddInnerHTMLString(XPHttpUtility.HtmlEncode(String.valueOf(values[i][0])));
            row.AddInnerHTMLElement(label);
            HTMLTableCell cell = new HTMLTableCell();
            HTMLInput input = new HTMLInput(10, ObjPropModel.INPUT_VALUE + i, ObjPropModel.INPUT_VALUE + i);
            input.SetValue(null == values[i][1] ? "" : String.valueOf(values[i][1]));
            cell.AddInnerHTMLElement(input);
            row.AddInnerHTMLElement(cell);
            table.AddInnerHTMLElement(row);
        }
        return table;
    }
}
