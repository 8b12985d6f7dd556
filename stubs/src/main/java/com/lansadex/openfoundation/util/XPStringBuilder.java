// Stand-in for the platform's XPStringBuilder, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

public class XPStringBuilder
{
    private final StringBuilder m_sb;

    public XPStringBuilder()
    {
        m_sb = new StringBuilder();
    }

    public XPStringBuilder(int nCapacity)
    {
        m_sb = new StringBuilder(Math.max(0, nCapacity));
    }

    public XPStringBuilder(String str)
    {
        m_sb = new StringBuilder(null == str ? "" : str);
    }

    public XPStringBuilder Append(String str)
    {
        m_sb.append(str);
        return this;
    }

    public XPStringBuilder Append(Object obj)
    {
        m_sb.append(obj);
        return this;
    }

    public XPStringBuilder Append(int n)
    {
        m_sb.append(n);
        return this;
    }

    public XPStringBuilder Append(char c)
    {
        m_sb.append(c);
        return this;
    }

    public int GetLength()
    {
        return m_sb.length();
    }

    public void SetLength(int nLength)
    {
        m_sb.setLength(nLength);
    }

    public char CharAt(int nIndex)
    {
        return m_sb.charAt(nIndex);
    }

    public String Substring(int nStart, int nEnd)
    {
        return m_sb.substring(nStart, nEnd);
    }

    public XPStringBuilder Replace(int nStart, int nEnd, String str)
    {
        m_sb.replace(nStart, nEnd, str);
        return this;
    }

    public String ToString()
    {
        return m_sb.toString();
    }

    public String toString()
    {
        return m_sb.toString();
    }
}
