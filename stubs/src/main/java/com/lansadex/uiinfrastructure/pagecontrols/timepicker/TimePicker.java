// Stand-in for the platform's TimePicker, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.pagecontrols.timepicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLSelect;

/** Hour (1-12), minute and AM/PM lists; the time is written as the locale's short time. */
public class TimePicker extends ATimePicker
{
    private int m_nHour = 0;
    private int m_nMinute = 0;

    private static DateFormat GetFormat(XPLocale locale, TimeZone tz)
    {
        DateFormat format = DateFormat.getTimeInstance(DateFormat.SHORT, XPLocale.ToJava(locale));
        format.setTimeZone(tz);
        return format;
    }

    protected void SetTime(String strTime)
    {
        if (null == strTime || strTime.trim().isEmpty())
        {
            return;
        }
        try
        {
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.setTime(GetFormat(m_pageMgr.GetLocale(), TimeZone.getTimeZone("UTC")).parse(strTime.trim()));
            m_nHour = cal.get(Calendar.HOUR_OF_DAY);
            m_nMinute = cal.get(Calendar.MINUTE);
        }
        catch (ParseException e)
        {
            m_pageMgr.AddErrorMessage(strTime);
        }
    }

    public String GetTimeAsString()
    {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTimeInMillis(0);
        cal.set(Calendar.HOUR_OF_DAY, m_nHour);
        cal.set(Calendar.MINUTE, m_nMinute);
        return GetFormat(m_pageMgr.GetLocale(), TimeZone.getTimeZone("UTC")).format(cal.getTime());
    }

    /** Writes a short time of one locale as another locale writes it (unreadable: unchanged). */
    public static String TransformTimeToNewLocale(String strTime, XPLocale fromLocale, XPLocale toLocale, XPTimeZone timeZone)
    {
        if (null == strTime || strTime.trim().isEmpty())
        {
            return strTime;
        }
        TimeZone tz = (null == timeZone) ? TimeZone.getDefault() : timeZone.GetJavaTimeZone();
        try
        {
            Date time = GetFormat(fromLocale, tz).parse(strTime.trim());
            return GetFormat(toLocale, tz).format(time);
        }
        catch (ParseException e)
        {
            return strTime;
        }
    }

    public HTMLElement GetComponentHTML()
    {
        return GetTimeHTML(m_strKey, m_nHour, m_nMinute);
    }

    /** The hour, minute and AM/PM lists of the key ("in_se_" + key + "_Hours" ...) showing that time. */
    public static HTMLElement GetTimeHTML(String strKey, int nHourOfDay, int nMinute)
    {
        HTMLElementCollection result = new HTMLElementCollection();
        int nHour12 = nHourOfDay % 12;
        result.AddInnerHTMLElement(GetSelect("in_se_" + strKey + "_Hours", 1, 12, (0 == nHour12) ? 12 : nHour12, false));
        result.AddInnerHTMLString(":");
        result.AddInnerHTMLElement(GetSelect("in_se_" + strKey + "_Minutes", 0, 59, nMinute, true));
        HTMLSelect ampm = new HTMLSelect("in_se_" + strKey + "_AMPM", null);
        HTMLOption am = new HTMLOption("AM", "AM");
        HTMLOption pm = new HTMLOption("PM", "PM");
        (nHourOfDay < 12 ? am : pm).SetSelected(true);
        ampm.AddInnerHTMLElement(am);
        ampm.AddInnerHTMLElement(pm);
        result.AddInnerHTMLElement(ampm);
        return result;
    }

    private static HTMLSelect GetSelect(String strName, int nFrom, int nTo, int nSelected, boolean bTwoDigits)
    {
        HTMLSelect select = new HTMLSelect(strName, null);
        for (int i = nFrom; i <= nTo; i++)
        {
            HTMLOption option = new HTMLOption(String.valueOf(i), (bTwoDigits && i < 10) ? "0" + i : String.valueOf(i));
            option.SetSelected(i == nSelected);
            select.AddInnerHTMLElement(option);
        }
        return select;
    }

    public void StoreUserInput(XPHashtable htFormData)
    {
        String strHour = HTTPHelpers.GetArgument(htFormData, "in_se_" + m_strKey + "_Hours");
        if (null == strHour)
        {
            return;
        }
        try
        {
            m_nHour = Integer.parseInt(strHour.trim()) % 12;
            if ("PM".equals(HTTPHelpers.GetArgument(htFormData, "in_se_" + m_strKey + "_AMPM")))
            {
                m_nHour += 12;
            }
            String strMinute = HTTPHelpers.GetArgument(htFormData, "in_se_" + m_strKey + "_Minutes");
            m_nMinute = (null == strMinute) ? 0 : Integer.parseInt(strMinute.trim());
        }
        catch (NumberFormatException e)
        {
            m_pageMgr.AddErrorMessage(strHour);
        }
    }
}
