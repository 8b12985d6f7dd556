// Stand-in for the platform's JSDateTimePicker, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker;

import java.util.Calendar;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.pagecontrols.datepicker.ADatePickerComponent;
import com.lansadex.uiinfrastructure.pagecontrols.timepicker.TimePicker;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;

/**
 * A date text input (sub-component 0) and hour (1-12), minute and AM/PM lists (sub-component 1).
 */
public class JSDateTimePicker extends ADatePickerComponent
{
    public String GetDateInputName()
    {
        return "in_tx_" + m_strKey;
    }

    public String GetHoursInputName()
    {
        return "in_se_" + m_strKey + "_Hours";
    }

    public String GetMinutesInputName()
    {
        return "in_se_" + m_strKey + "_Minutes";
    }

    public String GetAMPMInputName()
    {
        return "in_se_" + m_strKey + "_AMPM";
    }

    /** The script object that can set the date text (see JSDatePickerMgr.GetPagePreFormContent). */
    public String GetPTDatepickerVarName()
    {
        return "ptDatePicker_" + m_strKey;
    }

    public String GetDateTimeAsString()
    {
        if (null == m_dtValue)
        {
            return null;
        }
        return XPDateFormat.GetDateTimeInstance(2, 3, new XPLocale("en", "US"), m_pageMgr.GetTimeZone()).Format(m_dtValue);
    }

    private Calendar GetCalendar()
    {
        Calendar cal = Calendar.getInstance(m_pageMgr.GetTimeZone().GetJavaTimeZone());
        if (null != m_dtValue)
        {
            cal.setTimeInMillis(m_dtValue.GetTimeInMilliSeconds());
        }
        return cal;
    }

    public HTMLElement GetComponentHTML()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(GetSubComponentHTMLByIndex(0));
        result.AddInnerHTMLString("&nbsp;");
        result.AddInnerHTMLElement(GetSubComponentHTMLByIndex(1));
        return result;
    }

    public HTMLElement GetSubComponentHTMLByIndex(int nIndex)
    {
        if (0 == nIndex)
        {
            HTMLInput input = new HTMLInput(10, GetDateInputName(), GetDateInputName());
            input.SetValue(GetSelectedDateAsString());
            input.SetSize(14);
            return input;
        }
        Calendar cal = GetCalendar();
        return TimePicker.GetTimeHTML(m_strKey, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
    }

    /** Reads the date text and the time lists; an empty date clears the value. */
    public void StoreUserInput(XPHashtable htFormData)
    {
        String value = HTTPHelpers.GetArgument(htFormData, GetDateInputName());
        if (null == value)
        {
            return;
        }
        if (value.trim().isEmpty())
        {
            m_dtValue = null;
            return;
        }
        try
        {
            XPDateTime date = GetDateFormat().Parse(value.trim());
            Calendar cal = Calendar.getInstance(m_pageMgr.GetTimeZone().GetJavaTimeZone());
            cal.setTimeInMillis(date.GetTimeInMilliSeconds());
            int nHour = HTTPHelpers.GetArgumentAsInt(htFormData, GetHoursInputName(), 12) % 12;
            if ("PM".equals(HTTPHelpers.GetArgument(htFormData, GetAMPMInputName())))
            {
                nHour += 12;
            }
            cal.set(Calendar.HOUR_OF_DAY, nHour);
            cal.set(Calendar.MINUTE, HTTPHelpers.GetArgumentAsInt(htFormData, GetMinutesInputName(), 0));
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            m_dtValue = new XPDateTime(cal.getTimeInMillis());
        }
        catch (RuntimeException e)
        {
            m_pageMgr.AddErrorMessage(value);
        }
    }
}
