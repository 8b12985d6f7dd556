// Stand-in for the platform's XPFormat, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

import com.lansadex.openfoundation.internationalization.XPResourceManager;

// Fills {n} placeholders as XPResourceManager.FormatMessage does.
public class XPFormat
{
    public static String Format(String strPattern, Object[] args)
    {
        return XPResourceManager.FormatMessage(strPattern, args);
    }
}
