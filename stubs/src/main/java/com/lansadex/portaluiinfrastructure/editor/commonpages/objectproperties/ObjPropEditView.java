// Stand-in for the platform's ObjPropEditView, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.objectproperties;

import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portaluiinfrastructure.expandablelist.properties.ExpListPropEditView;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * The object's property values ("ObjPropEdit"): per visible row the property name (on the first
 * value of a property), the value's field (a date picker for dates, GetHTMLForDate) and an action
 * cell (GetHTMLForRowAction: Remove for the further values of a multi-valued property, which sets
 * the hidden row index and posts the list's delete action).
 */
public class ObjPropEditView extends ExpListPropEditView
{
    protected String m_strRowHeight = "25";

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
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(super.Display());
        result.AddInnerHTMLElement(new HTMLInput(4, ((ObjPropModel) m_model).GetUniqueString("in_hi_RowIndex"), ""));
        return result;
    }

    public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO saData, int nRowIndex)
    {
        ObjPropModel model = (ObjPropModel) m_model;
        HTMLElementCollection result = new HTMLElementCollection();
        if (!CheckRowIsVisible(nRowIndex))
        {
            return result;
        }
        HTMLTableCell nameCell = new HTMLTableCell();
        nameCell.SetHeight(m_strRowHeight);
        if (CheckRowIsFirstForProperty(nRowIndex))
        {
            nameCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(model.GetRowName(nRowIndex)));
        }
        result.AddInnerHTMLElement(nameCell);
        HTMLTableCell valueCell = new HTMLTableCell();
        valueCell.AddInnerHTMLElement(7 == model.GetRowType(nRowIndex) ? GetHTMLForDate(nRowIndex)
            : GetHTMLElementForRow(nRowIndex, model.GetRowValue(nRowIndex)));
        result.AddInnerHTMLElement(valueCell);
        result.AddInnerHTMLElement(GetHTMLForRowAction(nRowIndex));
        return result;
    }

    protected HTMLTableRow GetHTMLForColumnHeaders()
    {
        return GetHTMLForSubHeader();
    }

    /** The row over the values: the property and value headings. */
    protected HTMLTableRow GetHTMLForSubHeader()
    {
        HTMLTableRow row = new HTMLTableRow();
        for (int nID : new int[] { 97, 98 })
        {
            HTMLTableCell cell = new HTMLTableCell();
            cell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(m_asOwner.GetString(nID, "ptmsgs_portalinfrastructure")));
            row.AddInnerHTMLElement(cell);
        }
        return row;
    }

    protected boolean CheckRowIsVisible(int nRowIndex)
    {
        return ((IObjPropModelRO) m_model).CheckRowIsVisible(nRowIndex);
    }

    /** Whether the row is the first value of its property. */
    protected boolean CheckRowIsFirstForProperty(int nRowIndex)
    {
        ObjPropModel model = (ObjPropModel) m_model;
        return 0 == nRowIndex || model.GetRowPropertyID(nRowIndex - 1) != model.GetRowPropertyID(nRowIndex);
    }

    /** The further values of a multi-valued property can be removed. */
    protected boolean CheckRowIsRemovable(int nRowIndex)
    {
        return ((IObjPropModelRO) m_model).CheckRowIsMultiValued(nRowIndex) && !CheckRowIsFirstForProperty(nRowIndex);
    }

    protected HTMLElement GetHTMLForDate(int nRowIndex)
    {
        return GetHTMLElementForRow(nRowIndex, ((ObjPropModel) m_model).GetRowValue(nRowIndex));
    }

    protected HTMLTableCell GetHTMLForRowAction(int nRowIndex)
    {
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetHeight(m_strRowHeight);
        if (!((IObjPropModelRO) m_model).CheckRowIsReadOnly(nRowIndex) && CheckRowIsRemovable(nRowIndex))
        {
            cell.AddInnerHTMLElement(GetDeleteAnchor(nRowIndex));
        }
        return cell;
    }

    /** Remove: sets the hidden row index and posts the list's delete action. */
    protected HTMLAnchor GetDeleteAnchor(int nRowIndex)
    {
        ObjPropModel model = (ObjPropModel) m_model;
        HTMLAnchor anchor = new HTMLAnchor("#");
        anchor.AddInnerHTMLString(XPHttpUtility.HtmlEncode(m_asOwner.GetString(18, "ptmsgs_portalbrowsingmsgs")));
        anchor.SetOnClick("document.mainform." + model.GetUniqueString("in_hi_RowIndex") + ".value='" + nRowIndex
            + "'; postToSelf(" + model.GetUniqueInt(31) + "); return false;");
        return anchor;
    }

    /** A value's field: where the list's rows are fixed, only the rows the model makes read-only are disabled. */
    protected HTMLElement GetHTMLElementForRow(int nRowIndex, Object oValue)
    {
        HTMLElement element = super.GetHTMLElementForRow(nRowIndex, oValue);
        if (element instanceof HTMLInput)
        {
            ((HTMLInput) element).SetDisabled(((IObjPropModelRO) m_model).CheckRowIsReadOnly(nRowIndex));
        }
        return element;
    }
}
