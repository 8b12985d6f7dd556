// Stand-in for the platform's XPDateFormat, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPTimeZone;

// Over java.text.DateFormat; styles are 0 full, 1 long, 2 medium, 3 short.
public class XPDateFormat
{
    private final DateFormat m_format;

    private XPDateFormat(DateFormat format, XPTimeZone tz)
    {
        m_format = format;
        if (null != tz)
        {
            m_format.setTimeZone(tz.GetJavaTimeZone());
        }
    }

    public static XPDateFormat GetDateInstance(int nStyle)
    {
        return new XPDateFormat(DateFormat.getDateInstance(nStyle), null);
    }

    public static XPDateFormat GetDateInstance(int nStyle, XPLocale locale, XPTimeZone tz)
    {
        return new XPDateFormat(DateFormat.getDateInstance(nStyle, XPLocale.ToJava(locale)), tz);
    }

    public static XPDateFormat GetTimeInstance(int nStyle)
    {
        return new XPDateFormat(DateFormat.getTimeInstance(nStyle), null);
    }

    public static XPDateFormat GetTimeInstance(int nStyle, XPLocale locale, XPTimeZone tz)
    {
        return new XPDateFormat(DateFormat.getTimeInstance(nStyle, XPLocale.ToJava(locale)), tz);
    }

    public static XPDateFormat GetDateTimeInstance(int nDateStyle, int nTimeStyle)
    {
        return new XPDateFormat(DateFormat.getDateTimeInstance(nDateStyle, nTimeStyle), null);
    }

    public static XPDateFormat GetDateTimeInstance(int nDateStyle, int nTimeStyle, XPLocale locale, XPTimeZone tz)
    {
        return new XPDateFormat(DateFormat.getDateTimeInstance(nDateStyle, nTimeStyle, XPLocale.ToJava(locale)), tz);
    }

    public String Format(XPDateTime dt)
    {
        return m_format.format(new Date(dt.GetTimeInMilliSeconds()));
    }

    public XPDateTime Parse(String str)
    {
        try
        {
            return new XPDateTime(m_format.parse(str).getTime());
        }
        catch (ParseException | NullPointerException e)
        {
            throw new XPFormatException("Cannot parse the date \"" + str + "\"");
        }
    }

    public String ToPattern()
    {
        return (m_format instanceof SimpleDateFormat) ? ((SimpleDateFormat) m_format).toPattern() : "";
    }
}
