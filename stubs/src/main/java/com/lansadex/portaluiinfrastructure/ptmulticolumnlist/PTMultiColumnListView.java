// Stand-in for the platform's PTMultiColumnListView, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.ptmulticolumnlist;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectView;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;

/**
 * Shows a multi-column list: per row the object's icon and name (when objects are picked) and a
 * text input per editable column. SetEditRow(row) in the script marks a row for editing.
 */
public class PTMultiColumnListView extends SelectPTObjectView
{
    public static final String STR_MVC_CLASS_NAME = "PTMultiColumnListView";

    public Object Create()
    {
        return new PTMultiColumnListView();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    protected boolean GetAddsFromTree()
    {
        return ((IPTMultiColumnListModelRO) m_model).GetIncludePTSelect();
    }

    public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO saData, int nRowIndex)
    {
        IPTMultiColumnListModelRO model = (IPTMultiColumnListModelRO) m_model;
        HTMLElementCollection result = new HTMLElementCollection();
        for (int j = 0; j < model.GetNumColumns(); j++)
        {
            if (model.GetIncludePTSelect() && j == model.GetPTObjectPosition())
            {
                result.AddInnerHTMLElement(GetHTMLForNameColumn(saData, nRowIndex));
            }
            int nCell = model.GetDataColumn(j);
            HTMLTableCell cell = new HTMLTableCell();
            cell.SetStyleClass(PTStyleClass.LIST_TEXT);
            cell.SetNoWrap(true);
            HTMLInput input = new HTMLInput(10, model.GetUniqueString("in_tx_Item" + nCell) + nRowIndex);
            input.SetValue(XPConvert.ToString(saData.GetItem(nRowIndex, nCell)));
            input.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            input.SetDisabled(model.GetIsListReadOnly());
            cell.AddInnerHTMLElement(input);
            result.AddInnerHTMLElement(cell);
        }
        if (model.GetIncludePTSelect() && model.GetPTObjectPosition() >= model.GetNumColumns())
        {
            result.AddInnerHTMLElement(GetHTMLForNameColumn(saData, nRowIndex));
        }
        if (model.GetEnableMoveRowActions())
        {
            result.AddInnerHTMLElement(GetHTMLForMoveRowActions(nRowIndex));
        }
        return result;
    }

    /** The object's icon and name. */
    protected HTMLTableCell GetHTMLForNameColumn(IPTGrowableSortedArrayWrapperRO saData, int nRowIndex)
    {
        IPTMultiColumnListModelRO model = (IPTMultiColumnListModelRO) m_model;
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetHeight("30");
        cell.SetStyleClass(PTStyleClass.LIST_TEXT);
        cell.SetNoWrap(true);
        PTImageType img = model.GetDefaultRowIcon();
        if (null != img)
        {
            cell.AddInnerHTMLElement(GetIcon(img));
            cell.AddInnerHTMLString("&nbsp;");
        }
        cell.AddInnerHTMLEncodedString(XPConvert.ToString(saData.GetItem(nRowIndex, 3 + model.GetPTObjectPosition())));
        return cell;
    }

    /** The list and the hidden input of the row in edit mode. */
    public HTMLElement Display()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(super.Display());
        result.AddInnerHTMLElement(new HTMLInput(4, ((IPTMultiColumnListModelRO) m_model).GetUniqueString("in_hi_EditRow"), ""));
        return result;
    }

    public HTMLScript DisplayJavascript()
    {
        IPTMultiColumnListModelRO model = (IPTMultiColumnListModelRO) m_model;
        HTMLScript script = super.DisplayJavascript();
        script.AddInnerHTMLString("function SetEditRow(strEditRow)\n{\n"
            + "  document.mainform.elements['" + model.GetUniqueString("in_hi_EditRow") + "'].value = strEditRow;\n"
            + "  postToSelf('" + model.GetUniqueInt(0) + "');\n}\n");
        return script;
    }
}
