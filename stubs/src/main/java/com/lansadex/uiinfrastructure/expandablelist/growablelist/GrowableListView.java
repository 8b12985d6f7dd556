// Stand-in for the platform's GrowableListView, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.expandablelist.growablelist;

import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.ExpListView;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;

/** Shows a growable list: per row the icon and a text input holding the value. */
public class GrowableListView extends ExpListView
{
    public Object Create()
    {
        return new GrowableListView();
    }

    public String GetName()
    {
        return "GrowableList";
    }

    public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO saData, int nRowIndex)
    {
        IGrowableListModelRO model = (IGrowableListModelRO) m_model;
        HTMLElementCollection cells = new HTMLElementCollection();
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.LIST_TEXT);
        cell.SetNoWrap(true);
        if (null != model.GetRowIcon())
        {
            cell.AddInnerHTMLElement(GetHTMLForIcon(model.GetRowIcon()));
            cell.AddInnerHTMLString("&nbsp;");
        }
        HTMLInput input = new HTMLInput(10, model.GetUniqueString("in_tx_Item") + nRowIndex);
        Object value = saData.GetItem(nRowIndex, 1);
        input.SetValue(null == value ? "" : value.toString());
        input.SetSize(40);
        input.SetDisabled(model.GetIsListReadOnly());
        cell.AddInnerHTMLElement(input);
        cells.AddInnerHTMLElement(cell);
        if (model.GetEnableMoveRowActions())
        {
            cells.AddInnerHTMLElement(GetHTMLForMoveRowActions(nRowIndex));
        }
        return cells;
    }

    /** Adds the value check that SetClientValidationType asked for. */
    public HTMLScript DisplayJavascript()
    {
        HTMLScript script = super.DisplayJavascript();
        if (m_model instanceof GrowableListModel && 0 != ((GrowableListModel) m_model).GetClientValidationType())
        {
            GrowableListModel model = (GrowableListModel) m_model;
            String strPrefix = model.GetUniqueString("in_tx_Item");
            script.AddInnerHTMLString("function " + model.GetUniqueString("ValidateList") + "()\n{\n"
                + "  var frm = document.mainform; var seen = {};\n"
                + "  for (var i = 0; i < frm.elements.length; i++)\n  {\n"
                + "    var e = frm.elements[i];\n"
                + "    if (e.name && 0 == e.name.indexOf('" + strPrefix + "') && /^[0-9]+$/.test(e.name.substring(" + strPrefix.length() + ")))\n    {\n"
                + "      if ('' == e.value" + (2 == model.GetClientValidationType() ? " || seen[e.value]" : "") + ")\n"
                + "      {\n        alert('" + JSHelper.escapeJS(model.GetClientValidationMessage()) + "');\n        return false;\n      }\n"
                + "      seen[e.value] = true;\n    }\n  }\n  return true;\n}\n");
        }
        return script;
    }

    protected com.lansadex.xpshared.htmlelements.HTMLImg GetHTMLForIcon(com.lansadex.xpshared.htmlconstructs.PTImageType img)
    {
        return GetIconImage(img);
    }
}
