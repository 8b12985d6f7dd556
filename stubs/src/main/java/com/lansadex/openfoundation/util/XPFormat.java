// Stand-in for the platform's XPFormat, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

import java.text.NumberFormat;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPResourceManager;

// Fills {n} placeholders as XPResourceManager.FormatMessage does.
public class XPFormat
{
    public static String Format(String strPattern, Object[] args)
    {
        return XPResourceManager.FormatMessage(strPattern, args);
    }

    // The number as the locale writes it.
    public static String Format(XPLocale locale, double d)
    {
        return NumberFormat.getInstance(XPLocale.ToJava(locale)).format(d);
    }
}
