// Stand-in for the platform's ExpListPropEditView, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.expandablelist.properties;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.ExpListView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;

/**
 * Edits a list of property values: per row the property's name and an editor for its value (a
 * date/time picker for dates, else a text input).
 */
public abstract class ExpListPropEditView extends ExpListView
{
    public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO saData, int nRowIndex)
    {
        IExpListPropModelRO model = (IExpListPropModelRO) m_model;
        HTMLElementCollection result = new HTMLElementCollection();
        HTMLTableCell nameCell = new HTMLTableCell();
        nameCell.SetStyleClass(PTStyleClass.LIST_TEXT);
        nameCell.SetNoWrap(true);
        nameCell.AddInnerHTMLEncodedString(model.GetRowName(nRowIndex));
        result.AddInnerHTMLElement(nameCell);
        HTMLTableCell valueCell = new HTMLTableCell();
        valueCell.SetStyleClass(PTStyleClass.LIST_TEXT);
        valueCell.AddInnerHTMLElement(GetHTMLElementForRow(nRowIndex, model.GetRowValue(nRowIndex)));
        result.AddInnerHTMLElement(valueCell);
        return result;
    }

    /** The editor of the row's value. */
    protected HTMLElement GetHTMLElementForRow(int nRowIndex, Object oValue)
    {
        IExpListPropModelRO model = (IExpListPropModelRO) m_model;
        if (ExpListPropModel.PROPERTY_TYPE_DATE == model.GetRowType(nRowIndex))
        {
            return model.GetDateTimePickerControlManager().GetComponentHTML(model.GetUniqueDateTimePickerKey(nRowIndex));
        }
        HTMLInput input = new HTMLInput(10, model.GetRowDataKey(nRowIndex));
        input.SetValue(null == oValue ? "" : XPConvert.ToString(oValue));
        input.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
        input.SetDisabled(model.GetIsListReadOnly());
        return input;
    }
}
