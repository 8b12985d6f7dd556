// Stand-in for the platform's XPRegex, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

import java.util.regex.Pattern;

// Over java.util.regex; option 1 ignores case.
public class XPRegex
{
    private final Pattern m_pattern;

    public XPRegex(String strPattern, int nOptions)
    {
        m_pattern = Pattern.compile(strPattern, (0 != (nOptions & 1)) ? Pattern.CASE_INSENSITIVE : 0);
    }

    // True when the pattern matches anywhere in the text.
    public boolean IsMatch(String str)
    {
        return m_pattern.matcher(str).find();
    }
}
