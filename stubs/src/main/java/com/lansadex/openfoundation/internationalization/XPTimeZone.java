// Stand-in for the platform's XPTimeZone, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.internationalization;

import java.util.TimeZone;

// A time zone over java.util.TimeZone; the plain constructor gives this machine's zone.
public class XPTimeZone
{
    private final TimeZone m_tz;

    public XPTimeZone()
    {
        this(TimeZone.getDefault());
    }

    private XPTimeZone(TimeZone tz)
    {
        m_tz = tz;
    }

    public static XPTimeZone GetCurrentTimeZone()
    {
        return new XPTimeZone();
    }

    // An unknown ID gives GMT, as java.util.TimeZone does.
    public static XPTimeZone GetTimeZone(String strID)
    {
        return new XPTimeZone(TimeZone.getTimeZone(strID));
    }

    public TimeZone GetJavaTimeZone()
    {
        return m_tz;
    }
}
