// Stand-in for the platform's XPCalendar, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

import java.util.Calendar;

// Over java.util.Calendar; field numbers are those of java.util.Calendar (1 year, 2 month, 5 day,
// 10 hour, 12 minute...). Months given to GetInstance count from 1.
public class XPCalendar
{
    private final Calendar m_cal;

    private XPCalendar(Calendar cal)
    {
        m_cal = cal;
    }

    public static XPCalendar GetInstance()
    {
        return new XPCalendar(Calendar.getInstance());
    }

    public static XPCalendar GetInstance(int nYear, int nMonth, int nDay)
    {
        return GetInstance(nYear, nMonth, nDay, 0, 0, 0);
    }

    public static XPCalendar GetInstance(int nYear, int nMonth, int nDay, int nHour, int nMinute, int nSecond)
    {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(nYear, nMonth - 1, nDay, nHour, nMinute, nSecond);
        return new XPCalendar(cal);
    }

    public void Add(int nField, int nAmount)
    {
        m_cal.add(nField, nAmount);
    }

    public void Set(int nField, int nValue)
    {
        m_cal.set(nField, nValue);
    }

    public void SetTime(XPDateTime dt)
    {
        m_cal.setTimeInMillis(dt.GetTimeInMilliSeconds());
    }

    public XPDateTime GetTime()
    {
        return new XPDateTime(m_cal.getTimeInMillis());
    }
}
