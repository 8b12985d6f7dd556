// Stand-in for the platform's MultiColumnListView, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.expandablelist.multicolumnlist;

import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.ExpListView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;

/** Shows a multi-column list: per row the icon and one input per column. */
public class MultiColumnListView extends ExpListView
{
    public Object Create()
    {
        return new MultiColumnListView();
    }

    public String GetName()
    {
        return "MultiColumnList";
    }

    public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO saData, int nRowIndex)
    {
        IMultiColumnListModelRO model = (IMultiColumnListModelRO) m_model;
        HTMLElementCollection cells = new HTMLElementCollection();
        String[] keys = model.GetFormDataKeys();
        for (int c = 0; c < keys.length; c++)
        {
            HTMLTableCell cell = new HTMLTableCell();
            cell.SetStyleClass(PTStyleClass.LIST_TEXT);
            cell.SetNoWrap(true);
            if (0 == c && null != model.GetRowIcon())
            {
                cell.AddInnerHTMLElement(GetHTMLForIcon(model.GetRowIcon()));
                cell.AddInnerHTMLString("&nbsp;");
            }
            Object value = saData.GetItem(nRowIndex, c + 1);
            String strValue = (null == value) ? "" : value.toString();
            HTMLInput input;
            if (keys[c].startsWith("in_cb_"))
            {
                input = new HTMLInput(2, model.GetUniqueString(keys[c]) + nRowIndex);
                input.SetValue("1");
                input.SetChecked(!strValue.isEmpty());
            }
            else
            {
                input = new HTMLInput(10, model.GetUniqueString(keys[c]) + nRowIndex);
                input.SetValue(strValue);
            }
            input.SetDisabled(model.GetIsListReadOnly());
            cell.AddInnerHTMLElement(input);
            cells.AddInnerHTMLElement(cell);
        }
        if (model.GetEnableMoveRowActions())
        {
            cells.AddInnerHTMLElement(GetHTMLForMoveRowActions(nRowIndex));
        }
        return cells;
    }

    protected com.lansadex.xpshared.htmlelements.HTMLImg GetHTMLForIcon(com.lansadex.xpshared.htmlconstructs.PTImageType img)
    {
        return GetIconImage(img);
    }
}
