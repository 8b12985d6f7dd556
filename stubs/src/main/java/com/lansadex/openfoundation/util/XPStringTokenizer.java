// Stand-in for the platform's XPStringTokenizer, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

import java.util.StringTokenizer;

public class XPStringTokenizer
{
    private final StringTokenizer m_tokenizer;

    public XPStringTokenizer(String str, String strDelimiters)
    {
        this(str, strDelimiters, false);
    }

    public XPStringTokenizer(String str, String strDelimiters, boolean bReturnDelimiters)
    {
        m_tokenizer = new StringTokenizer(null == str ? "" : str, strDelimiters, bReturnDelimiters);
    }

    public boolean HasMoreTokens()
    {
        return m_tokenizer.hasMoreTokens();
    }

    public boolean HasMoreElements()
    {
        return m_tokenizer.hasMoreTokens();
    }

    public String GetNextToken()
    {
        return m_tokenizer.nextToken();
    }

    public String GetNextElement()
    {
        return m_tokenizer.nextToken();
    }

    // Tokens not yet read.
    public int GetTokenCount()
    {
        return m_tokenizer.countTokens();
    }
}
