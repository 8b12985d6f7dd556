// Stand-in for the platform's XPDateTime, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

import java.util.Date;

// A point in time, in milliseconds since 1970-01-01 UTC.
public class XPDateTime
{
    private final long m_lMillis;

    public XPDateTime()
    {
        m_lMillis = System.currentTimeMillis();
    }

    public XPDateTime(long lMillis)
    {
        m_lMillis = lMillis;
    }

    public long GetTimeInMilliSeconds()
    {
        return m_lMillis;
    }

    public boolean Before(XPDateTime other)
    {
        return m_lMillis < other.m_lMillis;
    }

    public String ToString()
    {
        return new Date(m_lMillis).toString();
    }

    public String toString()
    {
        return ToString();
    }

    public boolean equals(Object obj)
    {
        return (obj instanceof XPDateTime) && ((XPDateTime) obj).m_lMillis == m_lMillis;
    }

    public int hashCode()
    {
        return Long.hashCode(m_lMillis);
    }
}
