// Stand-in for the platform's JSDatePicker, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker;

import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.pagecontrols.datepicker.ADatePickerComponent;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLInput;

/** A date text input ("in_tx_" + key). */
public class JSDatePicker extends ADatePickerComponent
{
    public String GetDateInputName()
    {
        return "in_tx_" + m_strKey;
    }

    public XPDateTime GetDateAsDateTime()
    {
        return m_dtValue;
    }

    public HTMLElement GetComponentHTML()
    {
        HTMLInput input = new HTMLInput(10, GetDateInputName(), GetDateInputName());
        input.SetValue(GetSelectedDateAsString());
        input.SetSize(14);
        return input;
    }

    public void StoreUserInput(XPHashtable htFormData)
    {
        String value = HTTPHelpers.GetArgument(htFormData, GetDateInputName());
        if (null == value)
        {
            return;
        }
        m_dtValue = null;
        if (!value.trim().isEmpty())
        {
            try
            {
                m_dtValue = GetDateFormat().Parse(value.trim());
            }
            catch (RuntimeException e)
            {
                m_pageMgr.AddErrorMessage(value);
            }
        }
    }
}
